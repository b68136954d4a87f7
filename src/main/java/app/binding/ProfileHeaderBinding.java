/*
 * Binds the profile header from an inflated view, looking up its five child views by id in the
 * private constructor. It fails with a NullPointerException that names the first missing id. The
 * picture, initials and placeholder are three separate views, and the binding holds all three
 * without choosing which one is visible.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.sylerix.watch.R;

/**
 * The profile header of the best-friend screen: title, picture (or initials, or a placeholder)
 * and the action button that scans a friend's code.
 */
public final class ProfileHeaderBinding implements ViewBinding {
    @NonNull private final View rootView;
    @NonNull public final TextView titleText;
    @NonNull public final FloatingActionButton actionButton;
    @NonNull public final AppCompatImageView profileIv;
    @NonNull public final AppCompatImageView profileIconPlaceholder;
    @NonNull public final TextView profileInitialsView;

    private ProfileHeaderBinding(@NonNull View rootView) {
        this.rootView = rootView;
        titleText = find(rootView, R.id.profile_title_text);
        actionButton = find(rootView, R.id.profile_action_button);
        profileIv = find(rootView, R.id.profile_iv);
        profileIconPlaceholder = find(rootView, R.id.profile_icon_placeholder);
        profileInitialsView = find(rootView, R.id.profile_initials_view);
    }

    /**
     * Each result is cast to the type of the field it fills, so a layout view of another class
     * fails at that assignment. A missing id throws here, before any later lookup runs.
     */
    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View root, int id) {
        View v = root.findViewById(id);
        if (v == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return (T) v;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ProfileHeaderBinding bind(@NonNull View view) {
        return new ProfileHeaderBinding(view);
    }
}
