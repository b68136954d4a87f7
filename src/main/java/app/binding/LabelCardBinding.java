/*
 * Inflates layout_label_card and returns a binding of its ConstraintLayout root and label text,
 * doing the inflating and the lookups in one method. The layout must contain both a badgeImage
 * view and a labelText view, though only the label is kept. The first absent id decides the
 * exception message.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylerix.watch.R;

public final class LabelCardBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView labelText;

    public LabelCardBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView labelText) {
        this.rootView = rootView;
        this.labelText = labelText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /**
     * The parent, if any, only supplies layout params; this method does not attach the root.
     */
    @NonNull
    public static LabelCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        View root = inflater.inflate(R.layout.layout_label_card, parent, false);
        int i = R.id.badgeImage;
        if (((AppCompatImageView) ViewBindings.findChildViewById(root, R.id.badgeImage)) != null) {
            ConstraintLayout card = (ConstraintLayout) root;
            View iconImage = ViewBindings.findChildViewById(root, R.id.labelText);
            if (iconImage != null) {
                return new LabelCardBinding(card, (AppCompatTextView) iconImage);
            }
            // This line is reached only when badgeImage was found but labelText was not. It moves
            // i to the id that actually failed, so the message names labelText.
            i = R.id.labelText;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(i)));
    }
}
