/*
 * Inflates the row_setup_step_card layout and binds its icon, title and subtitle, checking them in
 * that order. Each successful lookup moves viewId on to the next id, so a failure throws a
 * NullPointerException naming the first view not found. Once all three are found, they go into the
 * binding with the root, and getRoot returns that root for the caller to attach.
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

public final class ItemCardBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final AppCompatTextView title;

    @NonNull
    public final AppCompatTextView subtitle;

    public ItemCardBinding(@NonNull LinearLayout rootLayout,
                           @NonNull AppCompatImageView icon,
                           @NonNull AppCompatTextView title,
                           @NonNull AppCompatTextView subtitle) {
        this.rootLayout = rootLayout;
        this.icon = icon;
        this.title = title;
        this.subtitle = subtitle;
    }

    @NonNull
    public static ItemCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        // attachToRoot is false, so the card is never added to parent here, and a null parent is
        // accepted.
        View root = inflater.inflate(R.layout.row_setup_step_card, parent, false);
        int viewId = R.id.icon;
        AppCompatImageView iconView = (AppCompatImageView) ViewBindings.findChildViewById(root, R.id.icon);
        if (iconView != null) {
            viewId = R.id.title;
            AppCompatTextView titleView = (AppCompatTextView) ViewBindings.findChildViewById(root, R.id.title);
            if (titleView != null) {
                // If the icon and title are present but this id is absent, the exception names
                // visible_subtitle.
                viewId = R.id.visible_subtitle;
                AppCompatTextView subtitleView = (AppCompatTextView) ViewBindings.findChildViewById(root, R.id.visible_subtitle);
                if (subtitleView != null) {
                    // The root is cast to LinearLayout, so a layout with any other top element
                    // throws ClassCastException here.
                    return new ItemCardBinding((LinearLayout) root, iconView, titleView, subtitleView);
                }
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
