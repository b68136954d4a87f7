/*
 * Collects a ConstraintLayout root, a LoadingButton, a RecyclerView and two nested bindings,
 * AvatarBinding and LoadingLayoutBinding, for one screen and exposes them as fields. Instances
 * come only from the constructor.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.sylerix.watch.customui.LoadingButton;

public final class ListScreenBinding2 implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AvatarBinding includedLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final LoadingButton loadingButton;

    @NonNull
    public final LoadingLayoutBinding loadingState;

    /**
     * The LoadingButton comes first in the arguments, and loadingState is assigned first in the
     * body. Assignment order does not matter, because each field is set exactly once.
     */
    public ListScreenBinding2(@NonNull ConstraintLayout rootView, @NonNull LoadingButton loadingButton, @NonNull AvatarBinding includedLayout, @NonNull RecyclerView recyclerView, @NonNull LoadingLayoutBinding loadingState) {
        this.loadingState = loadingState;
        this.rootView = rootView;
        this.includedLayout = includedLayout;
        this.recyclerView = recyclerView;
        this.loadingButton = loadingButton;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
