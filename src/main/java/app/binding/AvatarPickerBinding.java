/*
 * Finds the avatar picker's three views under a root and keeps them as final fields. bind is the
 * only way to build one, because the constructor is private. It pairs avatar_action_button with
 * actionButton, avatar_placeholder with profileIconPlaceholder and avatar_image with secondIcon.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.sylerix.watch.R;

/**
 * A picture with its placeholder and the button that picks a new one (views avatar_placeholder,
 * avatar_image and avatar_action_button under the given root).
 */
public final class AvatarPickerBinding {
    @NonNull public final FloatingActionButton actionButton;
    @NonNull public final ImageView profileIconPlaceholder;
    @NonNull public final ImageView secondIcon;

    private AvatarPickerBinding(@NonNull FloatingActionButton actionButton, @NonNull ImageView profileIconPlaceholder,
            @NonNull ImageView secondIcon) {
        this.actionButton = actionButton;
        this.profileIconPlaceholder = profileIconPlaceholder;
        this.secondIcon = secondIcon;
    }

    @NonNull
    public static AvatarPickerBinding bind(@NonNull View root) {
        return new AvatarPickerBinding(find(root, R.id.avatar_action_button), find(root, R.id.avatar_placeholder),
                find(root, R.id.avatar_image));
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T find(View root, int id) {
        View v = root.findViewById(id);
        if (v == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return (T) v;
    }
}
