/*
 * Holds nine views under a ConstraintLayout root: an inner ConstraintLayout, a SwitchCompat, an
 * icon image and five text views. They are exposed as fields, with getRoot returning the root. No
 * lookup exists here, so instances are built only by passing already found views to the
 * constructor.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class SettingsItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout rowLayout;
    @NonNull
    public final SwitchCompat toggleSwitch;
    @NonNull
    public final AppCompatImageView iconImage;
    @NonNull
    public final AppCompatTextView captionText;
    @NonNull
    public final AppCompatTextView footerText;
    @NonNull
    public final AppCompatTextView subtitleText;
    @NonNull
    public final AppCompatTextView valueText;
    @NonNull
    public final AppCompatTextView titleText;

    /**
     * Argument order differs from field order: icon, caption, row layout, footer, title, switch,
     * subtitle, value. Five of the arguments are text views, so two swapped text arguments still
     * compile but fill the wrong fields.
     */
    public SettingsItemBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView iconImage, @NonNull AppCompatTextView captionText, @NonNull ConstraintLayout rowLayout, @NonNull AppCompatTextView footerText, @NonNull AppCompatTextView titleText, @NonNull SwitchCompat toggleSwitch, @NonNull AppCompatTextView subtitleText, @NonNull AppCompatTextView valueText) {
        this.rootView = rootView;
        this.rowLayout = rowLayout;
        this.toggleSwitch = toggleSwitch;
        this.iconImage = iconImage;
        this.captionText = captionText;
        this.footerText = footerText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
