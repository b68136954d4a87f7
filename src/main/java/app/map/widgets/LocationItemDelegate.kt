/*
 * Draws a tracked day's locations as tinted, fading markers on a Google map and acts as that map's
 * info window adapter. addMarkers registers this object with the map and stores each
 * TrackedLocation in its marker's tag. getInfoWindow later reads the tag back to fill in the
 * battery icon, last-seen time and locating type. The layout is inflated and checked in init, so a
 * missing child view fails at construction rather than at the first marker tap.
 */
package app.map.widgets

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.viewbinding.ViewBindings
import app.location.TrackedLocation
import com.sylerix.watch.R
import com.sylerix.watch.data.database.entities.location.LocatingType
import app.binding.LabeledTextBinding
import java.time.LocalTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import util.ContextUtils
import app.utils.MarkerIconFactory
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker

/**
 * One binding is inflated once and reused for every marker, so each call to getInfoWindow overwrites all three
 * texts.
 */
class LocationItemDelegate(
    private val context: Context,
    lifecycleScope: LifecycleCoroutineScope
) : GoogleMap.InfoWindowAdapter {

    /**
     * Set only in init; construction throws instead of leaving it unset.
     */
    private val binding: LabeledTextBinding

    init {
        // Inflates the layout and fails with the name of the first missing child view
        val view = LayoutInflater.from(context).inflate(R.layout.labeled_text, null, false)
        // Moved forward before each lookup, so when the nested checks stop it holds the id of the
        // view that was not found.
        var missingId = R.id.label_text
        var inflated: LabeledTextBinding? = null
        val labelText = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.label_text)
        if (labelText != null) {
            missingId = R.id.value_text
            val valueText = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.value_text)
            if (valueText != null) {
                missingId = R.id.unit_text
                val unitText = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.unit_text)
                if (unitText != null) {
                    // The layout's root must be a LinearLayout, or this cast throws
                    // ClassCastException.
                    inflated = LabeledTextBinding(view as LinearLayout, labelText, valueText, unitText)
                }
            }
        }
        binding = inflated ?: throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    /**
     * Adds one marker per location of the day (first blue, last green, those between orange-red
     * and fading along the track), each tagged with its location for the info window; returns
     * them in track order.
     */
    fun addMarkers(map: GoogleMap, locations: List<TrackedLocation>): List<Marker> {
        map.setInfoWindowAdapter(this)
        return locations.mapIndexedNotNull { index, location ->
            val (colorRes, alpha) = when (index) {
                // Matched before lastIndex, so a list with one location gets a blue marker.
                0 -> R.color.blue_4 to 1f
                locations.lastIndex -> R.color.green_text_color to 1f
                else -> R.color.orange_red to (1f - 0.9f / (locations.size - 2) * index)
            }
            // A null result from addMarker is dropped, so the returned list can be shorter than
            // locations.
            map.addMarker(
                MarkerOptions()
                    .position(location.toLatLng())
                    .icon(MarkerIconFactory.createTintedMarkerIcon(context, ContextCompat.getColor(context, colorRes), false))
                    .alpha(alpha)
            )?.also { it.tag = location }
        }
    }

    override fun getInfoWindow(marker: Marker): LinearLayout {
        val tag: Any? = marker.tag
        // Markers without a TrackedLocation tag get the shared view unchanged, still showing
        // whatever the previous location filled in.
        val location = tag as? TrackedLocation ?: return binding.rootView

        with(binding) {
            labelText.setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(ContextUtils.getContext(binding), location.getBatteryIconRes()),
                null, null, null
            )

            // The time is shown as HH:mm in the device's zone, or "---" when it is absent.
            unitText.text = context.getString(
                R.string.last_seen_formatted,
                location.time?.atZone(ZoneId.systemDefault())?.let {
                    DateTimeFormatter.ofPattern("HH:mm")
                        .format(
                            LocalTime.from(it)
                        )
                } ?: "---"
            )

            val locatingType = location.locatingType
            valueText.text = locatingType?.getStringRes()?.let { valueText.context.getString(it) }
                ?: run { "---" }

            // There is no else branch, so adding a LocatingType constant stops this from compiling
            // until it is mapped here.
            val backgroundColorRes = when (locatingType) {
                null -> R.color.light_gray
                LocatingType.GPS -> R.color.white
                LocatingType.WIFI -> R.color.blue
            }
            valueText.backgroundTintList = ColorStateList.valueOf(
                ContextCompat.getColor(ContextUtils.getContext(binding), backgroundColorRes)
            )
        }

        return binding.rootView
    }

    // TrackedLocation's extension function to get battery icon resource ID
    private fun TrackedLocation.getBatteryIconRes(): Int {
        // Integer division buckets the level by tens, and each icon rounds up: 15 gives bucket 1
        // and ic_battery_20, 7 gives ic_battery_10, 0 to 5 gives ic_battery_0, and 90 or more
        // gives ic_battery_100.
        return when (battery / 10) {
            0 -> if (battery <= 5) R.drawable.ic_battery_0 else R.drawable.ic_battery_10
            1 -> R.drawable.ic_battery_20
            2 -> R.drawable.ic_battery_30
            3 -> R.drawable.ic_battery_40
            4 -> R.drawable.ic_battery_50
            5 -> R.drawable.ic_battery_60
            6 -> R.drawable.ic_battery_70
            7 -> R.drawable.ic_battery_80
            8 -> R.drawable.ic_battery_90
            else -> R.drawable.ic_battery_100
        }
    }

    /**
     * Returns the shared root as last filled by getInfoWindow, without refreshing it.
     */
    override fun getInfoContents(marker: Marker): LinearLayout {
        return binding.rootView
    }
}
