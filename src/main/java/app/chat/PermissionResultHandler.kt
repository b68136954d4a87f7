/*
 * Receives the audio-permission result. When permission is granted it toggles recording through
 * the view model and hands over a callback for when recording finishes. On success that callback
 * reads the file into memory, draws a thinned-out waveform and shows the clip's length. On error
 * it resets the recording state and reports that the clip was too short. Denied permission, and an
 * IllegalStateException or IOException thrown by toggleRecording, each produce a snackbar.
 */
package app.chat

import android.media.MediaMetadataRetriever
import androidx.core.content.ContextCompat
import app.register.DispatchLambda
import utils.setDurationText
import app.ui.base.BaseActivity
import com.sylerix.watch.R
import com.sylerix.watch.ui.chat.ChatFragment
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException

class PermissionResultHandler(private val fragment: ChatFragment, private val activity: BaseActivity) : (Boolean) -> Unit {
    override fun invoke(granted: Boolean) {
            if (granted) {
                try {
                    // The catch blocks below cover only what is thrown out of toggleRecording
                    // itself.
                    fragment.viewModel.toggleRecording(activity, DispatchLambda(fragment, 3), { file: File, isError: Boolean ->
                        if (!isError) {
                            val stream = FileInputStream(file)
                            val buffer = ByteArray(8192)
                            val output = ByteArrayOutputStream()
                            // Copies the whole file in 8192-byte chunks, since read returns -1
                            // only at end of stream.
                            while (true) {
                                val read = stream.read(buffer)
                                if (read == -1) {
                                    break
                                }
                                output.write(buffer, 0, read)
                            }
                            val bytes = output.toByteArray()
                            // Keep every 20th byte as a waveform sample
                            val waveform = bytes.filterIndexed { index, _ -> index % 20 == 0 }.toByteArray()
                            output.close()
                            stream.close()
                            val wave = fragment.binding.audioWaveView
                            wave.setRawData(waveform)
                            wave.waveColor = ContextCompat.getColor(wave.context, R.color.light_audio_wave)
                            val retriever = MediaMetadataRetriever()
                            retriever.setDataSource(file.absolutePath)
                            val durationText = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                            // The duration metadata is in milliseconds; when it is missing the
                            // value is 0, and a non-numeric value would make toLong throw.
                            val duration = durationText?.toLong() ?: 0L
                            fragment.binding.recordedPlayTime.setDurationText(duration)
                        } else {
                            // Returns the state to READY_FOR_AUDIO before the snackbar is shown.
                            fragment.viewModel.recordingState.value = RecordingState.READY_FOR_AUDIO
                            activity.showSnackbarFromResource(R.string.audio_recording_too_short)
                        }
                    })
                } catch (e: IllegalStateException) {
                    activity.showSnackbarFromResource(R.string.audio_recording_error_msg)
                } catch (e: IOException) {
                    activity.showSnackbarFromResource(R.string.audio_recording_error_msg)
                }
            } else {
                activity.showSnackbarFromResource(R.string.audio_recording_permission_denied_msg)
            }
    }
}
