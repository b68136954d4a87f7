/*
 * Wraps the loading overlay, whose layout root is itself the image that is shown. The binding
 * therefore holds a single view, and getRoot returns it typed as an ImageView.
 */
package app.binding;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.sylerix.watch.R;

/**
 * The loading overlay included in the list screens (layout_loading): its root is the loading view.
 */
public final class LoadingLayoutBinding implements ViewBinding {
    @NonNull
    public final ImageView loadingView;

    private LoadingLayoutBinding(@NonNull ImageView loadingView) {
        this.loadingView = loadingView;
    }

    @Override
    @NonNull
    public ImageView getRoot() {
        return loadingView;
    }

    @NonNull
    public static LoadingLayoutBinding bind(@NonNull android.view.View view) {
        // The cast is the only check: a view that is not an ImageView throws ClassCastException
        // here.
        return new LoadingLayoutBinding((ImageView) view);
    }
}
