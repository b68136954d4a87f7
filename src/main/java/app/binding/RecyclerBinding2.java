/*
 * Wraps a single RecyclerView that serves both as the exposed list field and as the root returned
 * by getRoot.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class RecyclerBinding2 implements ViewBinding {
    @NonNull
    public final RecyclerView recyclerView;

    public RecyclerBinding2(@NonNull RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return recyclerView;
    }
}
