package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

/**
 * A row of three images and three texts under a LinearLayout root. The constructor arguments
 * follow the field order one to one.
 */
public final class ListRowBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final AppCompatImageView badgeImage;
    @NonNull
    public final AppCompatImageView iconImage;
    @NonNull
    public final AppCompatTextView subtitleText;
    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    public final AppCompatImageView actionImage;
    @NonNull
    public final AppCompatTextView valueText;

    public ListRowBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView badgeImage, @NonNull AppCompatImageView iconImage, @NonNull AppCompatTextView subtitleText, @NonNull AppCompatTextView titleText, @NonNull AppCompatImageView actionImage, @NonNull AppCompatTextView valueText) {
        this.rootView = rootView;
        this.badgeImage = badgeImage;
        this.iconImage = iconImage;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
        this.actionImage = actionImage;
        this.valueText = valueText;
    }

    /**
     * Returns the LinearLayout root typed as View, as ViewBinding requires.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
