/*
 * Binds the map screen from the fragment_map layout. inflate creates the view tree and hands it to
 * bind, which finds every child view by id and passes them to the constructor. bind works from a
 * fixed id table, and the constructor call depends on that table's order. It fails fast with a
 * NullPointerException naming the first id it cannot find. getRoot returns the ConstraintLayout
 * that is the layout's root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.gms.maps.MapView;
import com.sylerix.watch.R;

/**
 * The map screen (layout fragment_map): the map, the heads column, the bottom nav bar, the
 * locate / hearts / own-position / map-type / explorer buttons and the tracking-off banners.
 */
public final class MapFragmentBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final MapView map;
    @NonNull
    public final RecyclerView headsView;
    @NonNull
    public final RecyclerView navView;
    @NonNull
    public final AppCompatImageButton hearts;
    @NonNull
    public final AppCompatImageButton locateDevice;
    @NonNull
    public final ProgressBar locateDeviceProgress;
    @NonNull
    public final AppCompatImageButton locateParent;
    @NonNull
    public final AppCompatImageButton mapType;
    @NonNull
    public final AppCompatTextView trackingAllDisabled;
    @NonNull
    public final LinearLayout trackingSelectedDisabled;
    @NonNull
    public final AppCompatTextView trackingOffTitle;
    @NonNull
    public final AppCompatImageView trackingOffProfileView;
    @NonNull
    public final AppCompatTextView trackingOffProfileInitials;
    @NonNull
    public final AppCompatImageButton trackingMode;

    /**
     * Public so bind can pass in the resolved views. The fifteen arguments must keep the field
     * order.
     */
    public MapFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull MapView map, @NonNull RecyclerView headsView, @NonNull RecyclerView navView, @NonNull AppCompatImageButton hearts, @NonNull AppCompatImageButton locateDevice, @NonNull ProgressBar locateDeviceProgress, @NonNull AppCompatImageButton locateParent, @NonNull AppCompatImageButton mapType, @NonNull AppCompatTextView trackingAllDisabled, @NonNull LinearLayout trackingSelectedDisabled, @NonNull AppCompatTextView trackingOffTitle, @NonNull AppCompatImageView trackingOffProfileView, @NonNull AppCompatTextView trackingOffProfileInitials, @NonNull AppCompatImageButton trackingMode) {
        this.rootView = rootView;
        this.map = map;
        this.headsView = headsView;
        this.navView = navView;
        this.hearts = hearts;
        this.locateDevice = locateDevice;
        this.locateDeviceProgress = locateDeviceProgress;
        this.locateParent = locateParent;
        this.mapType = mapType;
        this.trackingAllDisabled = trackingAllDisabled;
        this.trackingSelectedDisabled = trackingSelectedDisabled;
        this.trackingOffTitle = trackingOffTitle;
        this.trackingOffProfileView = trackingOffProfileView;
        this.trackingOffProfileInitials = trackingOffProfileInitials;
        this.trackingMode = trackingMode;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static MapFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, so the returned view is the layout root that bind casts to
        // ConstraintLayout, not the parent.
        View root = inflater.inflate(R.layout.fragment_map, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static MapFragmentBinding bind(@NonNull View rootView) {
        // Index k of this table must match the view argument at views[k] in the constructor call
        // below, so adding a view means updating both. For example, views[5] is cast to
        // ProgressBar on the assumption that it holds locate_device_progress.
        int[] ids = {R.id.map, R.id.heads_view, R.id.nav_view, R.id.hearts, R.id.locate_device, R.id.locate_device_progress, R.id.locate_parent, R.id.map_type, R.id.tracking_all_disabled, R.id.tracking_selected_disabled, R.id.tracking_off_title, R.id.tracking_off_profile_view, R.id.tracking_off_profile_initials, R.id.tracking_mode};
        View[] views = new View[ids.length];
        for (int k = 0; k < ids.length; k++) {
            // findChildViewById searches only the root's descendants, never the root itself. That
            // is why the root is absent from the table and is cast directly.
            views[k] = ViewBindings.findChildViewById(rootView, ids[k]);
            if (views[k] == null) {
                String missingId = rootView.getResources().getResourceName(ids[k]);
                // The loop stops at the first missing id, so only that one is reported even when
                // several are absent.
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        }
        // The casts are unchecked. If the layout root is not a ConstraintLayout, or a found view's
        // class differs from its slot, this throws ClassCastException after every id was found.
        return new MapFragmentBinding((ConstraintLayout) rootView, (MapView) views[0], (RecyclerView) views[1], (RecyclerView) views[2], (AppCompatImageButton) views[3], (AppCompatImageButton) views[4], (ProgressBar) views[5], (AppCompatImageButton) views[6], (AppCompatImageButton) views[7], (AppCompatTextView) views[8], (LinearLayout) views[9], (AppCompatTextView) views[10], (AppCompatImageView) views[11], (AppCompatTextView) views[12], (AppCompatImageButton) views[13]);
    }
}
