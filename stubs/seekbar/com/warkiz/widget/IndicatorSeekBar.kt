// Stand-in for com.warkiz.widget.IndicatorSeekBar (the "IndicatorSeekBar" library, not served by
// any registry here): a working slider over a float range [min, max], continuous or with
// tickCount ticks, built on android.widget.SeekBar. Only the members the app calls exist.
package com.warkiz.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.SeekBar
import kotlin.math.roundToInt

/**
 * Shows a plain SeekBar with no indicator bubble, tick marks or tick texts, which the library
 * draws, and reads only the four isb_ attributes named below, ignoring the library's other ones.
 */
class IndicatorSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val bar = SeekBar(context)
    private var listener: OnSeekChangeListener? = null
    private var value = 0f

    var min: Float = 0f
        set(v) { field = v; refresh() }

    var max: Float = 100f
        set(v) { field = v; refresh() }

    /** Number of ticks; below 2 the slider is continuous. */
    var tickCount: Int = 0
        set(v) { field = v; refresh() }

    /** The value rounded to a whole number. */
    var progress: Int
        get() = value.roundToInt()
        set(v) = setProgress(v.toFloat())

    val progressFloat: Float
        get() = value

    init {
        readAttributes(attrs)
        addView(bar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        bar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, position: Int, fromUser: Boolean) {
                if (!fromUser) return
                value = fromPosition(position)
                listener?.onSeeking(SeekParams(this@IndicatorSeekBar, progress, value, true))
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                listener?.onStartTrackingTouch(this@IndicatorSeekBar)
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                listener?.onStopTrackingTouch(this@IndicatorSeekBar)
            }
        })
        refresh()
    }

    fun setProgress(progress: Float) {
        value = progress.coerceIn(minOf(min, max), maxOf(min, max))
        bar.progress = toPosition(value)
        // a continuous slider keeps the exact value, as the library does; ticks snap to one
        if (tickCount >= 2) value = fromPosition(bar.progress)
        listener?.onSeeking(SeekParams(this, this.progress, value, false))
    }

    fun setOnSeekChangeListener(listener: OnSeekChangeListener?) {
        this.listener = listener
    }

    /** The library's layout attributes app:isb_min, isb_max, isb_ticks_count and isb_progress. */
    private fun readAttributes(attrs: AttributeSet?) {
        if (attrs == null) return
        val names = listOf("isb_min", "isb_max", "isb_ticks_count", "isb_progress")
        val ids = names.map { resources.getIdentifier(it, "attr", context.packageName) }
        if (ids.any { it == 0 }) return
        val sorted = ids.sorted().toIntArray()
        val a = context.obtainStyledAttributes(attrs, sorted)
        try {
            fun index(name: String) = sorted.indexOf(ids[names.indexOf(name)])
            min = a.getFloat(index("isb_min"), min)
            max = a.getFloat(index("isb_max"), max)
            tickCount = a.getInt(index("isb_ticks_count"), tickCount)
            value = a.getFloat(index("isb_progress"), min)
        } finally {
            a.recycle()
        }
    }

    private fun steps() = if (tickCount >= 2) tickCount - 1 else CONTINUOUS_STEPS

    private fun toPosition(v: Float): Int =
        if (max == min) 0 else ((v - min) / (max - min) * steps()).roundToInt().coerceIn(0, steps())

    private fun fromPosition(position: Int): Float = min + (max - min) * position / steps()

    private fun refresh() {
        bar.max = steps()
        value = value.coerceIn(minOf(min, max), maxOf(min, max))
        bar.progress = toPosition(value)
    }

    private companion object {
        const val CONTINUOUS_STEPS = 1000
    }
}
