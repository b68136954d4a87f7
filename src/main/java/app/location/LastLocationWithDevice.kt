/*
 * Pairs a device with its tracked location, which may be absent.
 */
package app.location

import device.Device

data class LastLocationWithDevice(
    val location: TrackedLocation?,
    val device: Device,
)
