package extensions

import device.Device
import java.time.ZoneOffset

/**
 * The device's time zone as an offset; the settings store it like "+01:00".
 */
fun Device.zoneOffsetOf(): ZoneOffset = ZoneOffset.of(settings.timeZone)
