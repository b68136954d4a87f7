package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.sylerix.watch.R;

/**
 * The loading overlay included in the list screens (layout_loading): its root is the loading view.
 */
public final class LoadingLayoutBinding implements ViewBinding {
    @NonNull
    public final View loadingView;

    private LoadingLayoutBinding(@NonNull View loadingView) {
        this.loadingView = loadingView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return loadingView;
    }

    @NonNull
    public static LoadingLayoutBinding bind(@NonNull View view) {
        return new LoadingLayoutBinding(view);
    }
}
