/*
 * Wraps a subclass's rows in a RecyclerView adapter that can replace all of them with one state
 * row. getItemCount and getItemViewType check isLoading first, then whether the empty row applies,
 * and ask the subclass only after that, so the two state rows never mix with data rows.
 * onCreateViewHolder builds the state rows in code and passes every other view type to
 * onCreateItemViewHolder. onBindViewHolder tells the two apart by holder class. Subclasses call
 * setLoading to switch modes, and each switch refreshes the whole list.
 */
package adapter

import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

/**
 * List adapter with a loading row and an empty row. While [setLoading] is on, the list shows one
 * spinner row; otherwise it shows the data rows from the subclass, or, when there are none and
 * [emptyTextRes] is not 0, one row with that text. Subclasses give their rows through
 * [getDataItemCount], [getDataItemViewType], [onCreateItemViewHolder] and [onBindItemViewHolder].
 * [flags] and the three options are kept for the subclasses; this base does not read them.
 */
abstract class ActivityAdapterBase<VH : RecyclerView.ViewHolder>(
    @StringRes val emptyTextRes: Int,
    val flags: Int,
    val firstOption: Boolean,
    val secondOption: Boolean,
    val thirdOption: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Only setLoading changes it, so every change of mode also refreshes the list.
     */
    var isLoading = false
        private set

    abstract fun getDataItemCount(): Int

    open fun getDataItemViewType(position: Int): Int = 0

    abstract fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): VH

    abstract fun onBindItemViewHolder(holder: VH, position: Int)

    /**
     * Calls notifyDataSetChanged only when the value really changes, so repeated setLoading(true)
     * calls do not rebuild the rows.
     */
    fun setLoading(loading: Boolean) {
        if (isLoading != loading) {
            isLoading = loading
            notifyDataSetChanged()
        }
    }

    /**
     * All three conditions must hold. For example, with no data and emptyTextRes 0, getItemCount
     * returns 0 and the list is blank instead of showing an empty row.
     */
    private fun showsEmptyRow() = !isLoading && getDataItemCount() == 0 && emptyTextRes != 0

    override fun getItemCount(): Int = when {
        isLoading -> 1
        showsEmptyRow() -> 1
        else -> getDataItemCount()
    }

    /**
     * Positions are ignored for the two state rows, because each of them is the only row in the
     * list.
     */
    override fun getItemViewType(position: Int): Int = when {
        isLoading -> VIEW_TYPE_LOADING
        showsEmptyRow() -> VIEW_TYPE_EMPTY
        else -> getDataItemViewType(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Converts 16 dp to pixels. At density 2 this is 32 px of padding on each side of both
        // state rows.
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, parent.resources.displayMetrics).toInt()
        return when (viewType) {
            VIEW_TYPE_LOADING -> StateRowHolder(FrameLayout(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                setPadding(padding, padding, padding, padding)
                addView(ProgressBar(parent.context), FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
            })
            VIEW_TYPE_EMPTY -> StateRowHolder(AppCompatTextView(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                gravity = Gravity.CENTER
                setPadding(padding, padding, padding, padding)
            })
            else -> onCreateItemViewHolder(parent, viewType)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only the empty row's view is a text view, so the safe cast leaves the loading row
        // unbound. Every other holder came from onCreateItemViewHolder, which is why the unchecked
        // cast to VH holds.
        when (holder) {
            is StateRowHolder -> (holder.itemView as? AppCompatTextView)?.setText(emptyTextRes)
            else -> onBindItemViewHolder(holder as VH, position)
        }
    }

    private class StateRowHolder(view: android.view.View) : RecyclerView.ViewHolder(view)

    companion object {
        /**
         * Negative values, kept apart from the default data view type 0.
         */
        const val VIEW_TYPE_LOADING = -1001
        const val VIEW_TYPE_EMPTY = -1002
    }
}
