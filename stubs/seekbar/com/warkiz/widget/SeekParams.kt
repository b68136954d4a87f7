// Part of the IndicatorSeekBar stand-in (see IndicatorSeekBar.kt): what a move of the slider reports.
package com.warkiz.widget

/**
 * Unlike the library's SeekParams, this one has no thumbPosition or tickText fields.
 */
class SeekParams(
    @JvmField val seekBar: IndicatorSeekBar,
    @JvmField val progress: Int,
    @JvmField val progressFloat: Float,
    @JvmField val fromUser: Boolean
)
