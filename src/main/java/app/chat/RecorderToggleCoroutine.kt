/*
 * Polls the recording on the main thread until the scope is cancelled, toggling it off once
 * maxRecordMs has elapsed and reporting a wave tick each round.
 */
package app.chat

import app.ui.base.BaseActivity
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

internal suspend fun runRecorderToggle(
    viewModel: ChatViewModel,
    scope: CoroutineScope,
    activity: BaseActivity,
    onWaveTick: (Long) -> Unit,
    onRecordingFinished: (File, Boolean) -> Unit
) {
    while (scope.isActive) {
        withContext(Dispatchers.Main) {
            val now = System.currentTimeMillis()
            // For example, a start of 1000 and a now of 61000 give 60000, so with maxRecordMs at
            // 60000 the recorder toggles.
            val elapsed = now - viewModel.recordStartMs

            if (elapsed >= viewModel.maxRecordMs) {
                // Maximum recording length reached: toggle the recorder off
                viewModel.toggleRecording(activity, onWaveTick, onRecordingFinished)
            }

            // The tick is sent even in the round that toggles.
            onWaveTick(viewModel.recordStartMs)
        }

        delay(viewModel.pollIntervalMs)
    }
}
