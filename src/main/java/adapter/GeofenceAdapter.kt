/*
 * Fills BaseListAdapter's shared entry row from geofences and the watches they belong to.
 * Replacing items or devicesMap redraws the whole list, so a watch list that arrives later still
 * adds names to rows already shown. Flipping a row's switch writes the new state into that
 * geofence object and then passes the row's position to onToggle.
 */
package adapter

import adapter.BaseListAdapter.BaseViewHolder
import android.text.Html
import androidx.core.view.isVisible
import com.sylerix.watch.R
import device.Device
import geofence.GeofenceWithTime
import resource.Resource

/**
 * The geofences of the user's watches: emoji, name, radius and watch per row, a switch that turns
 * the geofence on or off, and an add row.
 */
class GeofenceAdapter(
    onAdd: () -> Unit,
    onItemClick: (position: Int) -> Unit,
    private val onToggle: (position: Int) -> Unit
) : BaseListAdapter(onAdd, onItemClick) {

    var items: List<GeofenceWithTime> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /** The user's watches by local id. */
    var devicesMap: Map<Long, Device> = emptyMap()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getDataCount() = items.size

    override fun getEmptyTextId() = R.string.geofences_empty

    override fun bindItem(holder: BaseViewHolder, position: Int) {
        val item = items[position]
        val geofence = item.geofence
        val context = holder.itemView.context
        // Clears any drawable left from a recycled row. The icon shows only the emoji's background
        // colour; the emoji itself goes into the title.
        holder.binding.itemIconIv.setImageDrawable(null)
        holder.binding.itemIconIv.setBackgroundColor(context.getColor(geofence.emoji.getBackgroundColor()))
        holder.setTitle(Html.fromHtml(geofence.emoji.getHtml() + " " + geofence.name, Html.FROM_HTML_MODE_LEGACY))
        val watch = devicesMap[geofence.deviceId]?.settings?.name
        val radius = context.getString(R.string.geofence_radius_meters, geofence.radiusInM)
        // Without a known watch name only the radius text is shown. Otherwise the watch name
        // follows the radius after a middle dot.
        holder.setSubtitle(if (watch.isNullOrEmpty()) radius else "$radius · $watch", geofence.active)
        // The next-day label is reused here to show that the geofence is still being sent.
        holder.binding.nextDayLabel.isVisible = item.sendState is Resource.Loading
        holder.binding.nextDayLabel.setText(R.string.geofence_sending)
    }

    override fun setItemChecked(position: Int, checked: Boolean) {
        // Changes the object in the list in place, without a refresh, so the switch that already
        // shows the new state is left as it is.
        items[position].geofence.active = checked
        onToggle(position)
    }
}
