/*
 * Adapts the seek bar's three-callback listener to a single lambda.
 */
package app.extensions

import com.warkiz.widget.IndicatorSeekBar
import com.warkiz.widget.OnSeekChangeListener
import com.warkiz.widget.SeekParams

/** Runs [block] with the slider and whether the user moved it, on every move. */
fun IndicatorSeekBar.onProgressChanged(block: (IndicatorSeekBar, Boolean) -> Unit) {
    setOnSeekChangeListener(object : OnSeekChangeListener {
        // Only seeking is forwarded; touch start and stop do nothing, so block sees each progress
        // change and whether the user made it.
        override fun onSeeking(seekParams: SeekParams) = block(seekParams.seekBar, seekParams.fromUser)
        override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {}
        override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {}
    })
}
