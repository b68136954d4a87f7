/*
 * Inflates layout_plain_recycler, whose root is itself a RecyclerView, and wraps it so that
 * rootView and listView refer to the same object. No child lookup is needed; the only checks are
 * on the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.sylerix.watch.R;

public final class PlainRecyclerBinding implements ViewBinding {
    @NonNull
    public final RecyclerView rootView;

    @NonNull
    public final RecyclerView listView;

    public PlainRecyclerBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.listView = recyclerView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /**
     * Defaults to not attaching, so the parent only supplies layout params.
     */
    @NonNull
    public static PlainRecyclerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        return inflate(inflater, parent, false);
    }

    @NonNull
    public static PlainRecyclerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_plain_recycler, parent, false);
        // Checks the root for null before the cast. The cast below fails with ClassCastException
        // if the layout root is not a RecyclerView.
        if (root == null) {
            throw new NullPointerException("rootView");
        }
        RecyclerView recycler = (RecyclerView) root;
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        // The same view is passed twice, once as the root and once as the list.
        return new PlainRecyclerBinding(recycler, recycler);
    }
}
