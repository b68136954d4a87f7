/*
 * Holds the two views of the geofence emoji screen, passed in ready-made through the public
 * constructor and stored unchecked. getRoot returns the ConstraintLayout given first.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.sylerix.watch.customui.LoadingButton;

/** The geofence emoji screen: the emoji grid and the save button. */
public final class GeofenceEmojiBinding implements ViewBinding {
    @NonNull public final ConstraintLayout root;
    @NonNull public final RecyclerView recyclerView;
    @NonNull public final LoadingButton btnSave;

    /**
     * recyclerView and btnSave have different types, so a swapped call does not compile.
     */
    public GeofenceEmojiBinding(@NonNull ConstraintLayout root, @NonNull RecyclerView recyclerView, @NonNull LoadingButton btnSave) {
        this.root = root;
        this.recyclerView = recyclerView;
        this.btnSave = btnSave;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
