/*
 * A RecyclerView adapter with two fixed cards, the care device and back, built like the setup's
 * first page. onNext is public so that the card listeners, which receive this adapter, can reach
 * it.
 */
package app.setup

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemCardBinding
import app.click.ActionClickListener
import app.click.ViewClickListener
import com.sylerix.watch.R
import com.sylerix.watch.ui.setup.step.SetupType

/**
 * The care list of the setup: a card for the care device's setup and a back card. onNext gets
 * DefaultSetup(CARE), or null for back.
 */
class SetupStepHolder(
    val onNext: (SetupType?) -> Unit,
) : RecyclerView.Adapter<SetupStepHolder.CardViewHolder>() {

    override fun getItemCount(): Int = 2

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder =
        CardViewHolder(ItemCardBinding.inflate(LayoutInflater.from(parent.context), parent))

    /**
     * Holders are reused, so both branches set the icon, subtitle and listener every time.
     */
    override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
        val card = holder.binding
        card.title.visibility = View.GONE
        if (position == 0) {
            card.icon.setImageResource(R.drawable.care_anio_setup)
            card.subtitle.setText(R.string.devicetype_care)
            card.rootLayout.setOnClickListener(ViewClickListener(this, 5))
        } else {
            card.icon.setImageResource(R.drawable.ic_arrow_back_24)
            card.subtitle.setText(R.string.setup_back)
            card.rootLayout.setOnClickListener(ActionClickListener(this, 3))
        }
    }

    /**
     * Keeps the binding so that binds need no view lookups.
     */
    class CardViewHolder(val binding: ItemCardBinding) : RecyclerView.ViewHolder(binding.root)
}
