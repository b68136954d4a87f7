/*
 * Wraps a ConstraintLayout root that must contain an image view with id imageView, and exposes
 * both as typed fields. Only bind is offered, so the caller always supplies an already inflated
 * view.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylerix.watch.R;

public final class AvatarBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView avatarImage;

    public AvatarBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView avatarImage) {
        this.rootView = rootView;
        this.avatarImage = avatarImage;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static AvatarBinding bind(@NonNull View view) {
        // Only one child view is required, so the id used in the error message is fixed rather
        // than tracked through a variable.
        View imageView = ViewBindings.findChildViewById(view, R.id.imageView);
        if (imageView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.imageView)));
        }
        // Both casts assume the layout's view types; a different root type or image type fails
        // with ClassCastException.
        return new AvatarBinding((ConstraintLayout) view, (AppCompatImageView) imageView);
    }
}
