/*
 * Wraps a RecyclerView root for ViewBinding. getRoot hands back the first constructor argument,
 * and no lookup or inflate method exists here.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class RecyclerWrapperBinding implements ViewBinding {
    @NonNull
    public final RecyclerView rootView;

    public RecyclerWrapperBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
