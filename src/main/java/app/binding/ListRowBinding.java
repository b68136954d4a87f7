/*
 * Holds the seven views of a list row, so an adapter can set its images and texts through fields.
 * getRoot returns the LinearLayout root, and instances are made only through the constructor.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

/**
 * A watch row of the device list (action, badge and profile images, title, subtitle, initials) under a LinearLayout root. The constructor arguments
 * follow the field order one to one.
 */
public final class ListRowBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final AppCompatImageView actionImage;
    @NonNull
    public final AppCompatImageView badgeImage;
    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    public final AppCompatTextView subtitleText;
    @NonNull
    public final AppCompatImageView profileImage;
    @NonNull
    public final AppCompatTextView profileInitials;

    public ListRowBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView actionImage, @NonNull AppCompatImageView badgeImage, @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView subtitleText, @NonNull AppCompatImageView profileImage, @NonNull AppCompatTextView profileInitials) {
        this.rootView = rootView;
        this.actionImage = actionImage;
        this.badgeImage = badgeImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.profileImage = profileImage;
        this.profileInitials = profileInitials;
    }

    /**
     * Returns the LinearLayout root rather than any child view; that root is the view to place in
     * the list.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
