package app.setup

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.ImageTextRowBinding
import app.binding.ItemCardBinding
import app.click.ActionClickListener
import app.click.ViewClickListener
import app.ui.handlers2.ScreenClickListener
import com.sylerix.watch.R
import com.sylerix.watch.ui.setup.step.SetupType

/**
 * The watch list of the setup: a landing row, then a card for the default watch setup and one for
 * the Anio 6 setup. Each click reports its SetupType to onStepSelected.
 */
class SetupStepAdapter(
    val onStepSelected: (SetupType) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = 3

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    }

    /**
     * Type 0, the first row, falls to else and gets the landing row; types 1 and 2 are cards.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        1 -> {
            ItemCardBinding.inflate(LayoutInflater.from(parent.context), parent).let {
                it.rootLayout.apply {
                    // DefaultSetup(WATCH)
                    setOnClickListener(ScreenClickListener(this@SetupStepAdapter, 5))
                    it.icon.setImageResource(R.drawable.ic_watch_grey)
                    it.subtitle.setText(R.string.devicetype_watch)
                    // Cards show only the icon and subtitle; the title stays hidden.
                    it.title.visibility = View.GONE
                }
            }.let(::StepViewHolder)
        }
        2 -> {
            ItemCardBinding.inflate(LayoutInflater.from(parent.context), parent).let {
                it.rootLayout.apply {
                    // Anio6Setup
                    setOnClickListener(ViewClickListener(this@SetupStepAdapter, 6))
                    it.icon.setImageResource(R.drawable.anio_watch_device)
                    it.subtitle.setText(R.string.setup_anio6)
                    it.title.visibility = View.GONE
                }
            }.let(::StepViewHolder)
        }
        else -> {
            ImageTextRowBinding.inflate(LayoutInflater.from(parent.context), parent).let {
                it.rootLayout.apply {
                    findViewById<TextView>(R.id.device_text).setText(R.string.setup_landing)
                    // Only the icon reacts to clicks, not the whole row: DefaultSetup(WATCH).
                    it.icon.setOnClickListener(ActionClickListener(this@SetupStepAdapter, 4))
                }
            }.let(::StepViewHolder)
        }
    }

    // Every position has its own layout.
    override fun getItemViewType(position: Int): Int = position

    inner class StepViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
