package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for a row layout exposing its root and icon. Fields are final and set once.
 */
public final class ImageTextRowBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final AppCompatImageView icon;

    public ImageTextRowBinding(@NonNull LinearLayout rootLayout,
                               @NonNull AppCompatImageView icon) {
        this.rootLayout = rootLayout;
        this.icon = icon;
    }

    @NonNull
    public static ImageTextRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        // attachToRoot is false, so the caller attaches the returned view to parent itself.
        View root = inflater.inflate(2131493090, parent, false);
        int viewId = 2131296599;
        AppCompatImageView iconView = (AppCompatImageView) ViewBindings.findChildViewById(root, 2131296599);
        if (iconView != null) {
            // The label view must also exist in the layout, or inflate throws.
            viewId = 2131296600;
            AppCompatTextView labelView = (AppCompatTextView) ViewBindings.findChildViewById(root, 2131296600);
            if (labelView != null) {
                return new ImageTextRowBinding((LinearLayout) root, iconView);
            }
        }
        // viewId names the first child whose lookup returned null.
        String resourceName = root.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }
}
