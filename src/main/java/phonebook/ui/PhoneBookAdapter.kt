/*
 * Binds phone book entries into the rows managed by BaseListAdapter, which receives the add and
 * item-click callbacks. Each row shows the name and phone number. When a context exists, the icon
 * gets a white-tinted circle background. The icon is either the entry's avatar with no padding or
 * a default contacts icon with half padding. The toggle switch is always hidden and setItemChecked
 * does nothing, so rows carry no checked state.
 */
package phonebook.ui

import adapter.BaseListAdapter.BaseViewHolder
import avatar.ImageLoader
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.view.View
import androidx.core.content.ContextCompat
import com.sylerix.watch.R
import phonebook.PhoneBookEntry
import adapter.BaseListAdapter

internal class PhoneBookAdapter(
    onAdd: () -> Unit,
    onItemClick: (position: Int) -> Unit,
    val context: Context?
) :
    BaseListAdapter(onAdd, onItemClick) {

    /**
     * The caller replaces this list as a whole and must notify the adapter itself. getDataCount
     * reads its size, so bindItem positions must be below it.
     */
    var items: List<PhoneBookEntry> = emptyList()

    override fun bindItem(holder: BaseViewHolder, position: Int) {
        holder.setTitle(items[position].name)
        holder.setSubtitle(items[position].phone, false)

        val binding = holder.binding

        // Configurar icono
        context?.let { ctx ->
            binding.itemIconIv.background = ContextCompat.getDrawable(ctx, R.drawable.ic_garment_circle)
            binding.itemIconIv.backgroundTintList = ColorStateList.valueOf(Color.WHITE)
        }

        // Cargar avatar si está disponible
        if (items[position].avatar != null) {
            binding.itemIconIv.visibility = View.VISIBLE
            ImageLoader.load(binding.itemIconIv, items[position].avatar)
            binding.itemIconIv.setPadding(0, 0, 0, 0)
        } else {
            holder.setIcon(R.drawable.ic_contacts)

            context?.let { ctx ->
                val resources: Resources? = ctx.resources
                resources?.let {
                    // getDimension returns pixels as a float, and toInt truncates them, so 6.5
                    // becomes 6.
                    val padding = resources.getDimension(R.dimen.padding_half_dp).toInt()

                    binding.itemIconIv.setPadding(
                        padding,
                        padding,
                        padding,
                        padding
                    )
                }
            }
        }

        // Asegurar que el switch se oculte
        binding.toggleSwitch.visibility = View.GONE
    }

    override fun getDataCount(): Int = items.size

    override fun getEmptyLayoutId(): Int = R.layout.phone_book_item_empty_list

    override fun getItemLayoutId(): Int = R.layout.phone_book_item_list

    /**
     * This is empty because the rows have no checked state to store.
     */
    override fun setItemChecked(position: Int, checked: Boolean) {}
}
