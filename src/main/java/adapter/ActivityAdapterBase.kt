package adapter

import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView

/**
 * List adapter with a loading row and an empty-state row after the data rows.
 *
 * @param emptyTextRes text of the row shown when there is no data and nothing is loading (0 = no such row)
 * @param flags kept for subclasses (view-type space of the data rows is below [TYPE_LOADING])
 * @param showEmptyText show the empty row when there is no data
 * @param hideDataWhileLoading show only the loading row while loading
 * @param showLoadingRow show a loading row while loading
 */
abstract class ActivityAdapterBase<VH : RecyclerView.ViewHolder>(
    @StringRes val emptyTextRes: Int,
    val flags: Int,
    private val showEmptyText: Boolean,
    private val hideDataWhileLoading: Boolean,
    private val showLoadingRow: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var isLoading: Boolean = false
        private set

    fun setLoading(loading: Boolean) {
        if (isLoading == loading) return
        isLoading = loading
        notifyDataSetChanged()
    }

    abstract fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): VH
    abstract fun onBindItemViewHolder(holder: VH, position: Int)
    abstract fun getDataItemCount(): Int
    open fun getDataItemViewType(position: Int): Int = 0

    private fun dataCount() = if (isLoading && hideDataWhileLoading) 0 else getDataItemCount()
    private fun hasLoadingRow() = isLoading && (showLoadingRow || hideDataWhileLoading)
    private fun hasEmptyRow() = !isLoading && showEmptyText && emptyTextRes != 0 && getDataItemCount() == 0

    final override fun getItemCount(): Int =
        dataCount() + (if (hasLoadingRow()) 1 else 0) + (if (hasEmptyRow()) 1 else 0)

    final override fun getItemViewType(position: Int): Int = when {
        position < dataCount() -> getDataItemViewType(position)
        hasLoadingRow() -> TYPE_LOADING
        else -> TYPE_EMPTY
    }

    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        TYPE_LOADING -> StateViewHolder(FrameLayout(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            addView(ProgressBar(parent.context), FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        })
        TYPE_EMPTY -> StateViewHolder(TextView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            gravity = Gravity.CENTER
            val pad = (16 * resources.displayMetrics.density).toInt()
            setPadding(pad, pad, pad, pad)
        })
        else -> onCreateItemViewHolder(parent, viewType)
    }

    @Suppress("UNCHECKED_CAST")
    final override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is StateViewHolder -> (holder.itemView as? TextView)?.setText(emptyTextRes)
            else -> onBindItemViewHolder(holder as VH, position)
        }
    }

    class StateViewHolder(view: android.view.View) : RecyclerView.ViewHolder(view)

    companion object {
        const val TYPE_LOADING = Int.MAX_VALUE - 1
        const val TYPE_EMPTY = Int.MAX_VALUE - 2
    }
}
