package app.mivaTo

import androidx.core.view.isVisible
import app.resttime.RestTimeWithTimeAndDays
import app.ui.base.BaseListAdapter
import app.ui.base.SetupStepCallback
import app.utils.ResourceTextFactory
import app.utils.ListLayoutConfig
import app.utils.modernFormat
import com.sylerix.watch.R
import java.time.format.DateTimeFormatter

class MivaToAdapter(
    context: SetupStepCallback,
    layouts: ListLayoutConfig,
    private val onToggle: (position: Int) -> Unit,
) : BaseListAdapter(context, layouts) {

    var items = listOf<RestTimeWithTimeAndDays>()

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // Items is replaced wholesale rather than diffed, so the position must index the current
        // list.
        val item = items[position]

        holder.run {
            bindIcon(R.drawable.ic_alarm)

            val ctx = itemView.context
            // The fixed 24-hour pattern renders times like "07:30" in every locale.
            val formatter = DateTimeFormatter.ofPattern("HH:mm")
            val start = formatter.modernFormat(item.timeAndDays.startTime)
            val end = formatter.modernFormat(item.timeAndDays.endTime)

            val text = ctx.getString(R.string.tile_daily_time_range, start, end)
            val isNextDay = item.timeAndDays.isNextDay(referenceTime)
            // This is set on every bind so a recycled row never keeps a stale next-day label.
            binding.nextDayLabel.isVisible = isNextDay

            bindText(text)
            val res = ResourceTextFactory.create(item.timeAndDays)
            bindSwitch(res.resolve(itemView.context), item.restTime.enabled)
        }
    }

    override fun setItemChecked(position: Int, checked: Boolean) {
        // Mutates the bound item in place before notifying, so the position must still match the
        // list the row was bound from.
        items[position].restTime.enabled = checked
        onToggle(position)
    }

    override fun getItemCount() = items.size

    override fun getItemLayoutId() = 2131952227

    override fun getPlaceholderLayoutId() = 2131952226
}
