/*
 * A RecyclerView adapter that shows three fixed cards, each with an icon, a subtitle and its own
 * click listener. Each listener receives this adapter, through which onTypeSelected can be
 * reached.
 */
package app.setup

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemCardBinding
import app.click.ActionClickListener
import app.ui.handlers2.ScreenClickListener
import app.watch.listeners.SwitchClickListener
import com.sylerix.watch.R
import com.sylerix.watch.utils.RegisterDeviceType

/**
 * The device types of the setup (first page): watch, care device, back. onTypeSelected gets the
 * type, or null for back.
 */
class SetupCompleteFragment(
    val onTypeSelected: (RegisterDeviceType?) -> Unit,
) : RecyclerView.Adapter<SetupCompleteFragment.CardViewHolder>() {

    /**
     * A fixed count: positions 0 and 1 are the device types and 2 is the back card.
     */
    override fun getItemCount(): Int = 3

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder =
        CardViewHolder(ItemCardBinding.inflate(LayoutInflater.from(parent.context), parent))

    /**
     * Holders are reused, so each branch sets the icon, subtitle and listener anew, and the title
     * is hidden on every card.
     */
    override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
        val card = holder.binding
        card.title.visibility = View.GONE
        when (position) {
            0 -> {
                card.icon.setImageResource(R.drawable.ic_watch_grey)
                card.subtitle.setText(R.string.devicetype_watch)
                // Each card gets a different listener class and number; the adapter is passed so
                // that the listener can reach onTypeSelected.
                card.rootLayout.setOnClickListener(ScreenClickListener(this, 6))
            }
            1 -> {
                card.icon.setImageResource(R.drawable.care_anio_setup)
                card.subtitle.setText(R.string.devicetype_care)
                card.rootLayout.setOnClickListener(ActionClickListener(this, 5))
            }
            else -> {
                // Any other position gets the back card; with three items, only position 2 reaches
                // it.
                card.icon.setImageResource(R.drawable.ic_arrow_back_24)
                card.subtitle.setText(R.string.setup_back)
                card.rootLayout.setOnClickListener(SwitchClickListener(this, 5))
            }
        }
    }

    class CardViewHolder(val binding: ItemCardBinding) : RecyclerView.ViewHolder(binding.root)
}
