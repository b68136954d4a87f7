/*
 * Binds the views of the action_panel layout to typed fields, so callers reach its two choice
 * layouts and the cancel button without their own lookups. A caller either inflates the layout,
 * optionally adding it to a parent, or passes an already inflated root to bind. Both paths end in
 * bind, which finds each child by id and throws as soon as one is absent. The binding holds view
 * references only.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.sylerix.watch.R;

/**
 * The locate choice panel (layout action_panel): locate once, explorer mode and a cancel button.
 */
public final class ActionPanelBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final ConstraintLayout layoutLocateOnce;
    @NonNull
    public final ConstraintLayout layoutExplorerMode;
    @NonNull
    public final MaterialButton cancelButton;

    public ActionPanelBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout layoutLocateOnce, @NonNull ConstraintLayout layoutExplorerMode, @NonNull MaterialButton cancelButton) {
        this.rootView = rootView;
        this.layoutLocateOnce = layoutLocateOnce;
        this.layoutExplorerMode = layoutExplorerMode;
        this.cancelButton = cancelButton;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is not
     * attached anywhere.
     */
    @NonNull
    public static ActionPanelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActionPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, a non-null parent only supplies layout params, and attaching is
        // left to the attachToParent flag. When that flag is true, addView is called on parent, so
        // parent must not be null.
        View root = inflater.inflate(R.layout.action_panel, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ActionPanelBinding bind(@NonNull View rootView) {
        int id = R.id.layout_locate_once;
        ConstraintLayout layoutLocateOnce = ViewBindings.findChildViewById(rootView, id);
        if (layoutLocateOnce != null) {
            id = R.id.layout_explorer_mode;
            ConstraintLayout layoutExplorerMode = ViewBindings.findChildViewById(rootView, id);
            if (layoutExplorerMode != null) {
                id = R.id.cancel_button;
                MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
                if (cancelButton != null) {
                    return new ActionPanelBinding((ConstraintLayout) rootView, layoutLocateOnce, layoutExplorerMode, cancelButton);
                }
            }
        }
        // id still holds the last id tried, so the message names the first missing view. For
        // example, if layout_locate_once is found but layout_explorer_mode is not, the message
        // ends with the resource name of layout_explorer_mode.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
