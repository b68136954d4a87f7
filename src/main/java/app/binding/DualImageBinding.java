/*
 * Keeps a ConstraintLayout root and two image views, and returns the root from getRoot. It finds
 * nothing itself, so whoever builds it must pass views taken from the intended layout.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class DualImageBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView firstImage;
    @NonNull
    public final AppCompatImageView selectedColorForeground;

    /**
     * Arguments map to fields in declaration order.
     */
    public DualImageBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView firstImage, @NonNull AppCompatImageView selectedColorForeground) {
        this.rootView = rootView;
        this.firstImage = firstImage;
        this.selectedColorForeground = selectedColorForeground;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
