package app.setup

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.ImageTextRowBinding
import app.binding.ItemCardBinding
import app.color.getColorCompat
import app.util.context
import com.sylerix.watch.R
import com.sylerix.watch.ui.setup.step.SetupType

class SetupStepAdapter(
    val onStepSelected: (SetupType) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Fixed at five rows. The view type equals the position, so rows 0 to 4 each get their own
     * branch below.
     */
    override fun getItemCount(): Int = 5

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    }

    /**
     * Type 0, the first row, falls to else and gets the landing row; types 1 to 4 are cards.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        1 -> {
            ItemCardBinding.inflate(LayoutInflater.from(parent.context), parent).let {
                it.rootLayout.apply {
                    setOnClickListener { onStepSelected(SetupType.NEXT) }
                    setBackgroundTintList(context.getColorCompat(R.color.purpleButton))
                    it.icon.setImageDrawable(ContextCompat.getDrawable(it.context, R.drawable.ic_check_circle_24px))
                    it.subtitle.text = it.context.getString(R.string.setup_finish)
                    // Cards show only the icon and subtitle; the title stays hidden.
                    it.title.visibility = View.GONE
                }
            }.let(::FinishViewHolder)
        }
        2 -> {
            ItemCardBinding.inflate(LayoutInflater.from(parent.context), parent).let {
                it.rootLayout.apply {
                    // This reports NEXT, like the finish card; only the tint, icon and text tell
                    // the two apart.
                    setOnClickListener { onStepSelected(SetupType.NEXT) }
                    setBackgroundTintList(context.getColorCompat(R.color.nightPrimary))
                    it.icon.setImageDrawable(ContextCompat.getDrawable(it.context, R.drawable.ic_skip_next_24px))
                    it.subtitle.text = it.context.getString(R.string.setup_skip)
                    it.title.visibility = View.GONE
                }
            }.let(::SkipViewHolder)
        }
        3 -> {
            ItemCardBinding.inflate(LayoutInflater.from(parent.context), parent).let {
                it.rootLayout.apply {
                    setOnClickListener { onStepSelected(SetupType.BACK) }
                    setBackgroundTintList(context.getColorCompat(R.color.purpleButton))
                    it.icon.setImageDrawable(ContextCompat.getDrawable(it.context, R.drawable.ic_arrow_back_24px))
                    it.subtitle.text = it.context.getString(R.string.setup_back)
                    it.title.visibility = View.GONE
                }
            }.let(::BackViewHolder)
        }
        4 -> {
            ItemCardBinding.inflate(LayoutInflater.from(parent.context), parent).let {
                it.rootLayout.apply {
                    // This reports DEFAULT, the same value as the landing row's icon.
                    setOnClickListener { onStepSelected(SetupType.DEFAULT) }
                    setBackgroundTintList(context.getColorCompat(R.color.nightPrimary))
                    it.icon.setImageDrawable(ContextCompat.getDrawable(it.context, R.drawable.ic_navigate_next_24px))
                    it.subtitle.text = it.context.getString(R.string.setup_next)
                    it.title.visibility = View.GONE
                }
            }.let(::NextViewHolder)
        }
        else -> {
            ImageTextRowBinding.inflate(LayoutInflater.from(parent.context), parent).let {
                it.rootLayout.apply {
                    findViewById<TextView>(R.id.text).setText(R.string.setup_landing)
                    // Only the icon reacts to clicks, not the whole row.
                    it.icon.setOnClickListener { onStepSelected(SetupType.DEFAULT) }
                }
            }.let(::StepViewHolder)
        }
    }

    // Every position has its own layout.
    override fun getItemViewType(position: Int): Int = position

    inner class StepViewHolder(view: View) : RecyclerView.ViewHolder(view)

    inner class FinishViewHolder(view: View) : RecyclerView.ViewHolder(view)

    inner class SkipViewHolder(view: View) : RecyclerView.ViewHolder(view)

    inner class BackViewHolder(view: View) : RecyclerView.ViewHolder(view)

    inner class NextViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
