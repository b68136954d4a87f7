package com.warkiz.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.SeekBar

/**
 * Stand-in for IndicatorSeekBar (com.github.warkiz.widget:indicatorseekbar, published on JCenter
 * only, so not served here): a plain SeekBar with the members the app uses (float min/max/progress,
 * tick count, the seek listener with its SeekParams). No indicator bubble or tick marks are drawn.
 */
open class IndicatorSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : SeekBar(context, attrs) {

    /** Number of ticks; kept for the callers, not drawn. */
    var tickCount: Int = 0

    private var seekChangeListener: OnSeekChangeListener? = null

    fun setMax(max: Float) = setMax(max.toInt())

    fun setMin(min: Float) = setMin(min.toInt())

    fun setProgress(progress: Float) = setProgress(progress.toInt())

    val progressFloat: Float
        get() = progress.toFloat()

    fun setOnSeekChangeListener(listener: OnSeekChangeListener?) {
        seekChangeListener = listener
        setOnSeekBarChangeListener(if (listener == null) null else object : OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                listener.onSeeking(SeekParams(this@IndicatorSeekBar).also {
                    it.progress = progress
                    it.progressFloat = progress.toFloat()
                    it.fromUser = fromUser
                })
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) = listener.onStartTrackingTouch(this@IndicatorSeekBar)

            override fun onStopTrackingTouch(seekBar: SeekBar?) = listener.onStopTrackingTouch(this@IndicatorSeekBar)
        })
    }
}

/** The library's listener. */
interface OnSeekChangeListener {
    fun onSeeking(seekParams: SeekParams)
    fun onStartTrackingTouch(seekBar: IndicatorSeekBar)
    fun onStopTrackingTouch(seekBar: IndicatorSeekBar)
}

/** What a seek reports, as the library's public fields. */
class SeekParams(@JvmField val seekBar: IndicatorSeekBar) {
    @JvmField var progress: Int = 0
    @JvmField var progressFloat: Float = 0f
    @JvmField var fromUser: Boolean = false
    @JvmField var thumbPosition: Int = 0
    @JvmField var tickText: String? = null
}
