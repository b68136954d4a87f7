package app.map.explorer

import app.map.widgets.DeviceMarkerInfoWindow

/**
 * Describes the view elements shown on the map for a device.
 *
 * @param marker is the marker of the device on the map
 * @param infoWindowAdapter is the info window adapter for the marker
 */
data class DeviceMapViews(
        var marker: M1.j_2,
        var infoWindowAdapter: DeviceMarkerInfoWindow
)
