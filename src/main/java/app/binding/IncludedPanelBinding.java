/*
 * Binds layout_included_panel, whose LinearLayout root holds a content LinearLayout and an
 * included layout. inflate creates the view tree detached, attaches it only when asked and when a
 * parent exists, then calls bind. bind looks up both children in order and wraps the included view
 * through HeaderBinding.bind. The result is stored as the nested includedLayout binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylerix.watch.R;

public final class IncludedPanelBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final HeaderBinding includedLayout;

    public IncludedPanelBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout contentLayout, @NonNull HeaderBinding includedLayout) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.includedLayout = includedLayout;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static IncludedPanelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_included_panel, parent, false);
        // Both conditions must hold before addView is called. A null parent with attachToParent
        // true therefore leaves the root unattached instead of failing.
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IncludedPanelBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of the labelled block with id set to the missing view. The
        // code after the block then builds the error message from that id.
        missingId: {
            id = R.id.content_layout;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.included_layout;
            View includedLayout = ViewBindings.findChildViewById(rootView, id);
            if (includedLayout == null) {
                break missingId;
            }

            // The included view is fetched as a plain View, and HeaderBinding.bind turns it into
            // the nested binding.
            return new IncludedPanelBinding((LinearLayout) rootView, contentLayout,
                    HeaderBinding.bind(includedLayout));
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
