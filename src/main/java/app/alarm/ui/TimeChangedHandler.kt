/*
 * Applies a picked start time to the draft, converting it to UTC when the fragment uses current
 * time. It then passes the view model's maxDuration to setDuration when set, refreshes the time
 * buttons and marks the edit changed.
 */
package app.alarm.ui

import device.Device
import app.data.entity.TimeAndDaysEntity
import devicetime.zoneOffsetOf
import java.time.LocalTime
import java.time.OffsetTime
import java.time.ZoneOffset

 class TimeChangedHandler(
    private val zone: Device,
    private val draft: TimeAndDaysEntity,
    private val fragment: BaseTimeDetailsFragment
) : ((LocalTime) -> Unit) {

     override fun invoke(time: LocalTime) {
        // The picked time is in the device's zone; it is stored in UTC
        var finalTime = if (fragment.usesCurrentTime) {

            val localTimeOffset = OffsetTime.of(time, zoneOffsetOf(zone))
            // E.g. 01:00 at +02:00 gives 23:00; the date is dropped, so the time wraps past
            // midnight.
            localTimeOffset.withOffsetSameInstant(ZoneOffset.UTC).toLocalTime()
        } else {
            time
        }
        draft.start = finalTime
        fragment.viewModel.maxDuration?.let {
            draft.setDuration(it)
        }
        BaseTimeDetailsFragment.bindTimeButtons(zone,draft,fragment)
        fragment.viewModel.markChanged()
    }

}
