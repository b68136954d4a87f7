/*
 * Shows rest-time entries in the shared list adapter. Each row gets a start–end time range, a
 * next-day label when the range crosses midnight, and a day summary as its subtitle. Toggling a
 * row writes the entry's active flag in place and then reports the row's position through
 * onToggle.
 */
package app.mivaTo

import androidx.core.view.isVisible
import app.resttime.RestTimeWithTimeAndDays
import adapter.BaseListAdapter
import adapter.BaseListAdapter.BaseViewHolder
import app.alarm.ui.isNextDay
import app.alarm.ui.toDisplayText
import com.sylerix.watch.R
import java.time.format.DateTimeFormatter

class MivaToAdapter(
    onAdd: () -> Unit,
    onItemClick: (position: Int) -> Unit,
    private val onToggle: (position: Int) -> Unit,
) : BaseListAdapter(onAdd, onItemClick) {

    /**
     * Callers replace this list and must notify the adapter themselves; row count and binding both
     * read it by position.
     */
    var items = listOf<RestTimeWithTimeAndDays>()

    override fun bindItem(holder: BaseViewHolder, position: Int) {
        val item = items[position]

        holder.run {
            setIcon(R.drawable.ic_alarm)

            val ctx = itemView.context
            // The 24-hour pattern gives text such as 22:00 and 06:30, and the next-day label marks
            // that the range ends on the following day.
            val formatter = DateTimeFormatter.ofPattern("HH:mm")
            val start = formatter.format(item.timeAndDays.start)
            val end = formatter.format(item.timeAndDays.end)

            val text = ctx.getString(R.string.tile_daily_time_range, start, end)
            val isNextDay = item.timeAndDays.isNextDay()
            binding.nextDayLabel.isVisible = isNextDay

            setTitle(text)
            val res = item.timeAndDays.toDisplayText()
            setSubtitle(res.resolve(itemView.context), item.restTime.active)
        }
    }

    override fun setItemChecked(position: Int, checked: Boolean) {
        // The flag is set on the stored entry before onToggle runs, so the callback already sees
        // the new state.
        items[position].restTime.active = checked
        onToggle(position)
    }

    override fun getDataCount() = items.size

    override fun getEmptyTextId() = R.string.silencetime_empty

    override fun getLoadingTextId() = R.string.silencetime_loading
}
