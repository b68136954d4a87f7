package app.map.explorer

import app.map.widgets.DeviceMarkerInfoWindow
import com.google.android.gms.maps.model.Marker

/**
 * Describes the view elements shown on the map for a device.
 *
 * @param marker is the marker of the device on the map
 * @param infoView is the info window adapter for the marker
 */
data class DeviceMapViews(
        var marker: Marker,
        var infoView: DeviceMarkerInfoWindow
)
