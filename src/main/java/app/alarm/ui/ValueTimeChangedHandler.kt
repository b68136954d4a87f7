/*
 * Stores a picked end time in the draft, shifting it from the device's offset to UTC when the
 * fragment uses current time. After that, maxDuration is applied if present, the time buttons are
 * rebound and the change is recorded.
 */
package app.alarm.ui

import device.Device
import app.data.entity.TimeAndDaysEntity
import devicetime.zoneOffsetOf
import java.time.LocalTime
import java.time.OffsetTime
import java.time.ZoneOffset

class ValueTimeChangedHandler(
    private val zone: Device,
    private val draft: TimeAndDaysEntity,
    private val fragment: BaseTimeDetailsFragment
) : ((LocalTime) -> Unit) {
    override fun invoke(time: LocalTime) {
        // The picked time is in the device's zone; it is stored in UTC
        val finalTime = if (fragment.usesCurrentTime) {
            val utime = time
            val localTimeOffset = OffsetTime.of(utime, zoneOffsetOf(zone))
            // E.g. 22:15 at -05:00 gives 03:15, with the date dropped.
            localTimeOffset.withOffsetSameInstant(ZoneOffset.UTC).toLocalTime()
        } else {
            time
        }
        draft.end = finalTime
        fragment.viewModel.maxDuration?.let {
            draft.setDuration(it)
        }
        BaseTimeDetailsFragment.bindTimeButtons(zone, draft, fragment)
        fragment.viewModel.markChanged()
    }


}
