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
    public final AppCompatImageView secondImage;
    @NonNull
    public final AppCompatImageView firstImage;

    /**
     * The second argument becomes secondImage and the third becomes firstImage, the reverse of
     * what their position suggests.
     */
    public DualImageBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView imageView2, @NonNull AppCompatImageView imageView) {
        this.rootView = rootView;
        this.secondImage = imageView2;
        this.firstImage = imageView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
