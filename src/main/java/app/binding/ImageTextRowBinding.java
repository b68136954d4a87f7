/*
 * Inflates the row_setup_step_image layout, checks that its icon and text views exist, and wraps
 * the root and icon. inflate checks the children in order and throws a NullPointerException naming
 * the first one not found, while getRoot hands the root back to the caller.
 */
package app.binding;

import com.sylerix.watch.R;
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
        // With attachToRoot false, parent may be null and is used only for layout parameters, so
        // the row is never added to it here.
        View root = inflater.inflate(R.layout.row_setup_step_image, parent, false);
        // viewId tracks the id being checked; with the icon found but device_text absent, it ends
        // as R.id.device_text and the message names that entry.
        int viewId = R.id.device_icon;
        AppCompatImageView iconView = (AppCompatImageView) ViewBindings.findChildViewById(root, R.id.device_icon);
        if (iconView != null) {
            viewId = R.id.device_text;
            AppCompatTextView labelView = (AppCompatTextView) ViewBindings.findChildViewById(root, R.id.device_text);
            if (labelView != null) {
                return new ImageTextRowBinding((LinearLayout) root, iconView);
            }
        }
        String resourceName = root.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }
}
