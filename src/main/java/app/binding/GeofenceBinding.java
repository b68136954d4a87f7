/*
 * Holds the geofence details screen's views, all passed in ready-made through the public
 * constructor and stored without lookups or checks. Several fields have names that differ from
 * their layout ids, as their field comments record, so matching a field to the layout must go by
 * those comments. getRoot returns the ConstraintLayout passed first, and scrollView is held
 * alongside it as a separate reference.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.sylerix.watch.customui.InterceptedMapView;
import com.sylerix.watch.customui.LoadingButton;
import com.warkiz.widget.IndicatorSeekBar;

/**
 * The geofence details screen (fragment_geofence_details): header, time-window row, name, radius
 * with minus/plus and slider, emoji row, add/delete/save buttons, map, scroll view.
 */
public final class GeofenceBinding implements ViewBinding {
    @NonNull public final ConstraintLayout root;
    @NonNull public final AppCompatTextView addAreaHeader;
    @NonNull public final AppCompatImageView addAreaIcon;
    @NonNull public final RelativeLayout addAreaLayout;
    /** add_area_minus */
    @NonNull public final AppCompatImageView collapseIcon;
    @NonNull public final TextInputEditText nameInput;
    /** add_area_plus */
    @NonNull public final AppCompatImageView confirmIcon;
    @NonNull public final AppCompatTextView radiusText;
    /**
     * This slider and radiusText are independent references, so nothing in this binding keeps the
     * slider position and the shown radius in step.
     */
    @NonNull public final IndicatorSeekBar seekBar;
    @NonNull public final AppCompatImageView addAreaSymbol;
    @NonNull public final RelativeLayout addAreaSymbolLayout;
    /** add_btn */
    @NonNull public final LoadingButton createBtn;
    @NonNull public final LoadingButton deleteBtn;
    @NonNull public final InterceptedMapView mapView;
    @NonNull public final TextInputLayout nameInputLayout;
    /** save */
    @NonNull public final LoadingButton cancelBtn;
    @NonNull public final ScrollView scrollView;

    /**
     * Parameters follow field order. Many neighbours share a type: addAreaIcon, collapseIcon,
     * confirmIcon and addAreaSymbol are all AppCompatImageViews, and createBtn, deleteBtn and
     * cancelBtn are all LoadingButtons. A swapped argument therefore compiles and silently binds
     * the wrong view.
     */
    public GeofenceBinding(@NonNull ConstraintLayout root, @NonNull AppCompatTextView addAreaHeader,
            @NonNull AppCompatImageView addAreaIcon, @NonNull RelativeLayout addAreaLayout,
            @NonNull AppCompatImageView collapseIcon, @NonNull TextInputEditText nameInput,
            @NonNull AppCompatImageView confirmIcon, @NonNull AppCompatTextView radiusText,
            @NonNull IndicatorSeekBar seekBar, @NonNull AppCompatImageView addAreaSymbol,
            @NonNull RelativeLayout addAreaSymbolLayout, @NonNull LoadingButton createBtn,
            @NonNull LoadingButton deleteBtn, @NonNull InterceptedMapView mapView,
            @NonNull TextInputLayout nameInputLayout, @NonNull LoadingButton cancelBtn,
            @NonNull ScrollView scrollView) {
        this.root = root;
        this.addAreaHeader = addAreaHeader;
        this.addAreaIcon = addAreaIcon;
        this.addAreaLayout = addAreaLayout;
        this.collapseIcon = collapseIcon;
        this.nameInput = nameInput;
        this.confirmIcon = confirmIcon;
        this.radiusText = radiusText;
        this.seekBar = seekBar;
        this.addAreaSymbol = addAreaSymbol;
        this.addAreaSymbolLayout = addAreaSymbolLayout;
        this.createBtn = createBtn;
        this.deleteBtn = deleteBtn;
        this.mapView = mapView;
        this.nameInputLayout = nameInputLayout;
        this.cancelBtn = cancelBtn;
        this.scrollView = scrollView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
