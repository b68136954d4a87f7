/*
 * Binds the geofence list layout from a view that is already inflated. The header subtree is
 * wrapped in an AvatarBinding and the list is found by id, both during construction. Both lookups
 * go through AvatarPickerBinding's static find helper rather than a private copy.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.sylerix.watch.R;

/** The geofence list: a header image (the loading spinner) and the list. */
public final class GeofenceListBinding implements ViewBinding {
    @NonNull public final View root;
    @NonNull public final AvatarBinding avatar;
    @NonNull public final RecyclerView list;

    private GeofenceListBinding(@NonNull View root) {
        this.root = root;
        avatar = AvatarBinding.bind(AvatarPickerBinding.find(root, R.id.defaultHeaderLayout));
        list = AvatarPickerBinding.find(root, R.id.recyclerView);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static GeofenceListBinding bind(@NonNull View view) {
        return new GeofenceListBinding(view);
    }
}
