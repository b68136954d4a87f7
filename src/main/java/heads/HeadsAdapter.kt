/*
 * Binds one head per device from the devices list. The highlight, loading spinner and tap
 * behaviour are adapter state, and every change to that state rebinds all heads. Each bind sets
 * every view of the holder, so a recycled holder carries nothing over from a previous device.
 */
package heads

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.sylerix.watch.R
import device.Device
import views.setInitials

/**
 * The device heads (avatar or initials on the device colour). [isItemView] is the map's column,
 * which also shows each device's unread badge; the chat strip shows no badge. A tap selects the
 * head (while [setSelectable] allows it) and hands the device to [onClick].
 */
class HeadsAdapter(
    private val isItemView: Boolean,
    private val onClick: (Device) -> Unit
) : RecyclerView.Adapter<HeadsAdapter.HeadViewHolder>() {

    /** Assigning a list does not notify; callers call notifyDataSetChanged. */
    var devices: List<Device> = emptyList()

    /**
     * Same list as devices under another name; assigning it does not notify either.
     */
    var items: List<Device>
        get() = devices
        set(value) {
            devices = value
        }

    /**
     * -1 highlights no head; the value is matched against Device.localId.
     */
    private var selectedId: Long = -1
    /**
     * When false, a tap still reaches onClick but the highlight does not move.
     */
    private var selectable = true
    private var loading = false

    class HeadViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val avatar: ImageView = view.findViewById(R.id.head_avatar)
        val initials: TextView = view.findViewById(R.id.head_initials)
        val badge: TextView = view.findViewById(R.id.head_badge)
        val progress: View = view.findViewById(R.id.head_progress)
    }

    fun setSelectedDevice(localId: Long) {
        selectedId = localId
        // Rebinds every head, so the previous highlight is cleared as well.
        notifyDataSetChanged()
    }

    fun selectById(localId: Long) = setSelectedDevice(localId)

    fun setSelectable(selectable: Boolean) {
        this.selectable = selectable
    }

    /** While loading, every head shows a small spinner. */
    fun setLoading(loading: Boolean) {
        // Skips the full rebind when the state is unchanged.
        if (this.loading == loading) return
        this.loading = loading
        notifyDataSetChanged()
    }

    fun submitList(list: List<Device>) {
        devices = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = HeadViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_head, parent, false)
    )

    override fun onBindViewHolder(holder: HeadViewHolder, position: Int) {
        val device = devices[position]
        holder.itemView.isSelected = device.localId == selectedId
        holder.avatar.backgroundTintList = ColorStateList.valueOf(device.parseThemeColor())
        val picture = device.profilePic
        if (picture == null) {
            // Clearing the image keeps a recycled holder from showing another device's picture.
            holder.avatar.setImageDrawable(null)
            holder.initials.visibility = View.VISIBLE
            holder.initials.setInitials(device)
        } else {
            holder.avatar.load(picture)
            holder.initials.visibility = View.GONE
        }
        // The count is written even when the badge is hidden; the chat strip never shows it.
        holder.badge.visibility =
            if (isItemView && device.notificationCount > 0) View.VISIBLE else View.GONE
        holder.badge.text = device.notificationCount.toString()
        holder.progress.visibility = if (loading) View.VISIBLE else View.GONE
        // The listener captures this bind's device, so it is replaced on each bind.
        holder.itemView.setOnClickListener {
            // The selection is stored before onClick runs.
            if (selectable) setSelectedDevice(device.localId)
            onClick(device)
        }
    }

    override fun getItemCount() = devices.size
}
