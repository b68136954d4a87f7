/*
 * Installed as the adapter's progressCallback for the selected row, it maps a 0..1 playback
 * fraction onto that row's waveform and remaining time.
 */
package com.sylerix.watch.ui.chat

import rm.com.audiowave.AudioWaveView
import utils.setDurationText
import kotlin.math.min

class WaveformProgressAction(private val waveView: AudioWaveView, private val holder: ChatMessageAdapter.BaseChatViewHolder, private val duration: Long) : (Float) -> Unit {
    override fun invoke(progress: Float) {
        // For example, 0.25 of 60000 ms gives waveform 25 and 45000 ms remaining.
        waveView.progress = min(100f, 100f * progress)
        holder
            .getPlayTimeView()
            .setDurationText((duration - (duration * progress)).toLong())
    }
}
