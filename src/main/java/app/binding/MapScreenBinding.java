/*
 * Binds the foot-prints layout: inflate creates the view tree and may attach it, and bind finds
 * fourteen required children by id and wraps them with the root. bind works from an id array whose
 * positions match the constructor's argument order, and it fails on the first id not found.
 * inflate ends in bind, so a binding built over an existing view is the same kind as one from
 * inflate.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.sylerix.watch.R;
import com.sylerix.watch.customui.InterceptedMapView;
import com.warkiz.widget.IndicatorSeekBar;

/**
 * The foot-prints screen (fragment_foot_prints): the day row (date title, previous/next day), the
 * map with zoom and play buttons, the loading marker, the map-type icon, the state text and the
 * playback slider.
 */
public final class MapScreenBinding implements ViewBinding {
    @NonNull public final ScrollView root;
    /** the day row: tapping it opens the date picker */
    @NonNull public final LinearLayout headerRow;
    @NonNull public final AppCompatTextView title;
    @NonNull public final AppCompatImageView previousDay;
    @NonNull public final AppCompatImageView nextDay;
    @NonNull public final AppCompatTextView informationText;
    @NonNull public final FloatingActionButton zoomInButton;
    @NonNull public final FloatingActionButton zoomOutButton;
    /** play / pause */
    @NonNull public final FloatingActionButton locateButton;
    @NonNull public final AppCompatImageView markerIcon;
    @NonNull public final InterceptedMapView mapView;
    /** the map type */
    @NonNull public final AppCompatImageView shareIcon;
    /**
     * This ScrollView is a descendant of the root ScrollView, found by
     * foot_prints_scroll_container.
     */
    @NonNull public final ScrollView scrollContainer;
    /** the playback row: tapping it plays or stops */
    @NonNull public final LinearLayout detailsRow;
    @NonNull public final IndicatorSeekBar radiusSeekBar;

    /**
     * Stores each argument as given, with no checks, so bind is the place where presence and types
     * are enforced.
     */
    public MapScreenBinding(@NonNull ScrollView root, @NonNull LinearLayout headerRow,
            @NonNull AppCompatTextView title, @NonNull AppCompatImageView previousDay,
            @NonNull AppCompatImageView nextDay, @NonNull AppCompatTextView informationText,
            @NonNull FloatingActionButton zoomInButton, @NonNull FloatingActionButton zoomOutButton,
            @NonNull FloatingActionButton locateButton, @NonNull AppCompatImageView markerIcon,
            @NonNull InterceptedMapView mapView, @NonNull AppCompatImageView shareIcon,
            @NonNull ScrollView scrollContainer, @NonNull LinearLayout detailsRow,
            @NonNull IndicatorSeekBar radiusSeekBar) {
        this.root = root;
        this.headerRow = headerRow;
        this.title = title;
        this.previousDay = previousDay;
        this.nextDay = nextDay;
        this.informationText = informationText;
        this.zoomInButton = zoomInButton;
        this.zoomOutButton = zoomOutButton;
        this.locateButton = locateButton;
        this.markerIcon = markerIcon;
        this.mapView = mapView;
        this.shareIcon = shareIcon;
        this.scrollContainer = scrollContainer;
        this.detailsRow = detailsRow;
        this.radiusSeekBar = radiusSeekBar;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static MapScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToRoot false and adding the view afterwards makes inflate return
        // the layout root rather than parent, which bind needs for its ScrollView cast.
        View view = inflater.inflate(R.layout.fragment_foot_prints, parent, false);
        // When attachToParent is true, parent is used without a null check, so the caller must
        // supply one.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static MapScreenBinding bind(@NonNull View view) {
        // Each id's index is the constructor position it fills, so views[0] becomes headerRow and
        // views[13] radiusSeekBar. Reordering ids without the casts below either throws
        // ClassCastException or binds the wrong view.
        int[] ids = {R.id.foot_prints_header_row, R.id.foot_prints_title, R.id.foot_prints_previous_day,
                R.id.foot_prints_next_day, R.id.foot_prints_information_text, R.id.foot_prints_zoom_in,
                R.id.foot_prints_zoom_out, R.id.foot_prints_play, R.id.foot_prints_loading,
                R.id.foot_prints_map, R.id.foot_prints_map_type, R.id.foot_prints_scroll_container,
                R.id.foot_prints_details_row, R.id.foot_prints_seek_bar};
        View[] views = new View[ids.length];
        // The loop throws at the first id it cannot find: if foot_prints_map is absent, it stops
        // at i = 9 and the message ends in id/foot_prints_map, so later ids are never checked.
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(view, ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: "
                        + view.getResources().getResourceName(ids[i]));
            }
        }
        // The root view itself is cast to ScrollView, so the layout's top element must be one.
        return new MapScreenBinding((ScrollView) view, (LinearLayout) views[0],
                (AppCompatTextView) views[1], (AppCompatImageView) views[2], (AppCompatImageView) views[3],
                (AppCompatTextView) views[4], (FloatingActionButton) views[5],
                (FloatingActionButton) views[6], (FloatingActionButton) views[7],
                (AppCompatImageView) views[8], (InterceptedMapView) views[9], (AppCompatImageView) views[10],
                (ScrollView) views[11], (LinearLayout) views[12], (IndicatorSeekBar) views[13]);
    }
}
