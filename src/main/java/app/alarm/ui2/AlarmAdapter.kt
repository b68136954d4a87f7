/*
 * Shows the alarm list in a BaseListAdapter. The `alarms` list sets the row count and fills each
 * row with an icon, an HH:mm start time, the day text and the switch state. When a row's switch is
 * toggled, the adapter writes the new value into that alarm and then reports the position through
 * onItemChecked.
 */
package app.alarm.ui2

import adapter.BaseListAdapter
import adapter.BaseListAdapter.BaseViewHolder
import com.sylerix.watch.R
import java.time.format.DateTimeFormatter
import app.alarm.AlarmWithTimeAndDays
import app.alarm.ui.toDisplayText

class AlarmAdapter(
    onAdd: () -> Unit,
    onItemClick: (position: Int) -> Unit,
    val onItemChecked: (position: Int) -> Unit
) : BaseListAdapter(onAdd, onItemClick) {

    /**
     * Assigning this property does not refresh any rows, so callers must notify the adapter after
     * replacing it.
     */
    var alarms: List<AlarmWithTimeAndDays> = emptyList()

    override fun bindItem(holder: BaseViewHolder, position: Int) {
        val alarm = alarms[position]
        holder.setIcon(R.drawable.alarm_icon)
        // The HH:mm pattern gives a 24-hour time, so 7:05 pm shows as 19:05.
        holder.setTitle(
            holder.itemView.context.getString(
                R.string.alarm_time_of_day,
                DateTimeFormatter.ofPattern("HH:mm").format(alarm.timeAndDays.start)
            )
        )
        val days = alarm.timeAndDays.toDisplayText().resolve(holder.itemView.context)
        holder.setSubtitle(
            days,
            alarm.alarm.active
        )
    }

    override fun getLoadingTextId(): Int {
        return R.string.loading_alarms
    }

    override fun getEmptyTextId(): Int {
        return R.string.no_alarms
    }

    override fun getDataCount(): Int {
        return alarms.size
    }

    override fun setItemChecked(position: Int, checked: Boolean) {
        // The flag is changed in place before the callback runs, so the handler sees the new value
        // at that position.
        alarms[position].alarm.active = checked
        onItemChecked(position)
    }
}
