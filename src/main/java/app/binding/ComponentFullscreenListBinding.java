/*
 * Binds the full-screen list layout by finding each child view by id once, when the binding is
 * built, and keeping it in a final field. The header and the loading overlay are wrapped in their
 * own bindings instead of being held as bare views. Callers get an instance through bind on a view
 * that is already inflated. A missing id stops construction, so every field is non-null once bind
 * returns.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.sylerix.watch.R;
import com.sylerix.watch.customui.LoadingButton;
import com.sylerix.watch.customui.ToggleSwitch;

/**
 * A full-screen list (rest times): header image, an all-on/off switch with title and subtitle,
 * the list, a bottom button and the loading overlay.
 */
public final class ComponentFullscreenListBinding implements ViewBinding {
    @NonNull private final View rootView;
    @NonNull public final AvatarBinding avatar;
    @NonNull public final ToggleSwitch notifySwitch;
    @NonNull public final TextView titleText;
    @NonNull public final TextView subtitleText;
    @NonNull public final RecyclerView recyclerView;
    @NonNull public final LoadingButton submitButton;
    @NonNull public final LoadingLayoutBinding loadingLayout;

    private ComponentFullscreenListBinding(@NonNull View rootView) {
        this.rootView = rootView;
        avatar = AvatarBinding.bind(find(rootView, R.id.defaultHeaderLayout));
        notifySwitch = find(rootView, R.id.notify_switch);
        titleText = find(rootView, R.id.title_text);
        subtitleText = find(rootView, R.id.subtitle_text);
        recyclerView = find(rootView, R.id.recyclerView);
        submitButton = find(rootView, R.id.submit_button);
        // LoadingLayoutBinding.bind casts the view it receives, so the view with id loading_state
        // must itself be an ImageView or this line throws ClassCastException.
        loadingLayout = LoadingLayoutBinding.bind(find(rootView, R.id.loading_state));
    }

    /**
     * The result type is inferred from the field being assigned, so a view of the wrong class
     * surfaces as a ClassCastException at that assignment, not here. A missing id throws a
     * NullPointerException whose message carries the full resource name in package:id/name form.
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
    public static ComponentFullscreenListBinding bind(@NonNull View view) {
        return new ComponentFullscreenListBinding(view);
    }
}
