/*
 * Holds the views of one feed event so that an adapter can bind them without searching by id. The
 * caller creates the views and passes them in; nothing here looks them up.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * An event of the activity feed: the watch's picture or initials, the message, the time, the
 * geofence emoji and an SOS mark. The constructor arguments follow the field order.
 */
public final class CardMainBinding implements ViewBinding {
    /**
     * The view that getRoot returns.
     */
    @NonNull public final ConstraintLayout rootView;
    @NonNull public final AppCompatTextView avatarInitials;
    @NonNull public final AppCompatImageView avatarView;
    @NonNull public final AppCompatTextView line1Text;
    @NonNull public final AppCompatTextView line2Text;
    @NonNull public final AppCompatTextView line3Text;
    @NonNull public final AppCompatTextView line4Text;

    public CardMainBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView avatarInitials,
            @NonNull AppCompatImageView avatarView, @NonNull AppCompatTextView line1Text,
            @NonNull AppCompatTextView line2Text, @NonNull AppCompatTextView line3Text,
            @NonNull AppCompatTextView line4Text) {
        this.rootView = rootView;
        this.avatarInitials = avatarInitials;
        this.avatarView = avatarView;
        this.line1Text = line1Text;
        this.line2Text = line2Text;
        this.line3Text = line3Text;
        this.line4Text = line4Text;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
