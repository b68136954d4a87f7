package app.extensions

import com.warkiz.widget.IndicatorSeekBar
import com.warkiz.widget.OnSeekChangeListener
import com.warkiz.widget.SeekParams

/** Calls [onChanged] with the bar and whether the user moved it, on every progress change. */
fun IndicatorSeekBar.onProgressChanged(onChanged: (IndicatorSeekBar, Boolean) -> Unit) {
    setOnSeekChangeListener(object : OnSeekChangeListener {
        override fun onSeeking(seekParams: SeekParams) = onChanged(seekParams.seekBar, seekParams.fromUser)
        override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {}
        override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {}
    })
}
