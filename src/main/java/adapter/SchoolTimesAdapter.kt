/*
 * Fills the shared entry row from school-way time entries. The constructor maps the add row to
 * onNavigateToSchoolTimeDetails, a row tap to onNavigateToSchoolTimeState and a switch flip to
 * onNavigateToSchoolTimeAction. Start and end are formatted as 24-hour times. They are converted
 * to the watch's time when device is set, and shown as stored while it is null.
 */
package adapter

import adapter.BaseListAdapter.BaseViewHolder
import app.alarm.ui.isNextDay
import app.alarm.ui.toDisplayText
import app.data.entity.SchoolTimeWithTimeAndDays
import androidx.core.view.isVisible
import com.sylerix.watch.R
import device.Device
import devicetime.toDeviceTime
import java.time.format.DateTimeFormatter

/**
 * The school-way times of a watch: time range, weekdays and an on/off switch per row, and an add
 * row while the watch takes more.
 */
class SchoolTimesAdapter(
    onNavigateToSchoolTimeDetails: () -> Unit,
    private val onNavigateToSchoolTimeAction: (position: Int) -> Unit,
    onNavigateToSchoolTimeState: (position: Int) -> Unit
) : BaseListAdapter(onNavigateToSchoolTimeDetails, onNavigateToSchoolTimeState) {

    /**
     * Setting this does not refresh the list by itself.
     */
    var items: List<SchoolTimeWithTimeAndDays> = emptyList()

    /** The watch: its times are stored in UTC and shown in its time zone, as the details show them. */
    var device: Device? = null

    override fun getDataCount() = items.size

    override fun getEmptyTextId() = R.string.positionintervals_schooltimes_empty

    override fun bindItem(holder: BaseViewHolder, position: Int) {
        val item = items[position]
        // Example: a start of 07:30 and an end of 08:15 give the strings 07:30 and 08:15 for
        // tile_daily_time_range.
        val formatter = DateTimeFormatter.ofPattern("HH:mm")
        holder.setIcon(R.drawable.ic_alarm)
        holder.setTitle(holder.itemView.context.getString(
            R.string.tile_daily_time_range,
            formatter.format(device?.let { item.timeAndDays.start.toDeviceTime(it) } ?: item.timeAndDays.start),
            formatter.format(device?.let { item.timeAndDays.end.toDeviceTime(it) } ?: item.timeAndDays.end)
        ))
        holder.binding.nextDayLabel.isVisible = item.timeAndDays.isNextDay()
        // The subtitle is the weekday text, for example the Once text when no day is set.
        holder.setSubtitle(item.timeAndDays.toDisplayText().resolve(holder.itemView.context), item.schoolTime.active)
    }

    /** The switch of a row: the new state is kept on the item, then reported. */
    override fun setItemChecked(position: Int, checked: Boolean) {
        items[position].schoolTime.active = checked
        // Runs after the item already holds the new state, so the callback reads the switched
        // value.
        onNavigateToSchoolTimeAction(position)
    }
}
