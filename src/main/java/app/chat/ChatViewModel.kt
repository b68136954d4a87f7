/*
 * Holds the chat screen's state: the device list, the selected device, that device's recordings,
 * failure events, and the microphone recording and playback of voice messages. toggleRecording is
 * called twice per message: the first call creates a temp file, starts a MediaRecorder and a timer
 * job, and the second call stops them and hands the file to the caller. The single MediaPlayer,
 * playbackJob and stopCallback are shared with MediaPlaybackCoroutine, and stopPlayback is the one
 * place that tears them down. Changing the selected device stops playback and switches the
 * recordings query to that device.
 */
package app.chat

import android.media.MediaPlayer
import android.media.MediaRecorder
import android.os.Build
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sylerix.watch.R
import app.repository.coroutines.DeviceRepository
import app.repository.coroutines.DevicesWithChatFlow
import app.di.ServiceLocator
import crash.CrashReporter
import device.Device
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import data.message.Message
import resource.Resource
import app.ui.base.BaseActivity

class ChatViewModel : ViewModel() {
    /**
     * toggleRecording acts only in READY_FOR_AUDIO (start) or AUDIO_RECORDING (stop); in
     * AUDIO_RECORDED or any other state it does nothing.
     */
    val state = MutableStateFlow(SendState.READY_FOR_AUDIO)
    // the same state flow under the names the chat handlers use
    val stateFlow get() = state
    val currentState get() = state
    val recordingState get() = state
    val messages: StateFlow<List<Device>>
    val selectedDevice: StateFlow<Device?>
    val recordings: StateFlow<List<Message>>
    /**
     * Receives the failures from DeleteMessageCoroutine; with no replay or buffer, a failure
     * emitted while nobody collects is dropped.
     */
    val eventFlow = MutableSharedFlow<Resource.Failure>()
    val events = eventFlow.asSharedFlow()

    /**
     * Progress polling period used by MediaPlaybackCoroutine.
     */
    val pollIntervalMs = 100L
    /**
     * Set by MediaPlaybackCoroutine to close its progress channel; stopPlayback runs it once and
     * swaps in a no-op, so a second stop sends nothing.
     */
    var stopCallback: (() -> Unit) = {}

    private var recorder: MediaRecorder? = null
    /**
     * One player for the whole ViewModel lifetime, reused across files by resetting it.
     */
    val mediaPlayer = MediaPlayer()
    internal var outputFile: File? = null
    /**
     * The timer stops recording once elapsed time exceeds this, for example at 14801 ms but not at
     * 14800 ms.
     */
    internal val maxRecordMs = 14800L
    private val minRecordMs = 1000L // Don't send if recording is less than 1 sec.
    /**
     * Holds -1 when no recording is running.
     */
    internal var recordStartMs = -1L
    /**
     * Starts as a placeholder Job so cancel can always be called.
     */
    private var recordingJob: Job = Job()

    var playbackJob: Job = Job()

    /**
     * stop then reset returns the player to its idle state, so the next setDataSource is accepted.
     */
    fun stopPlayback() {
        mediaPlayer.stop()
        mediaPlayer.reset()
        playbackJob.cancel()
        playbackJob = Job()
        stopCallback()
        stopCallback = {}
    }

    fun toggleRecording(
        activity: BaseActivity,
        urlCallback: (Long) -> Any?,
        markdownCallback: (path: File, didEnd: Boolean) -> Unit
    ) {
        if (state.value == SendState.READY_FOR_AUDIO) {
            // Do file setup.
            val timeStampFormat = SimpleDateFormat("yyyyMMdd_HHmmss")
            val formattedTime = timeStampFormat.format(Date())
            val outputDir = activity.getExternalFilesDir("AudioRecordings")
            val tempFile = try {
                // createTempFile adds a unique part between prefix and suffix, so two recordings
                // in the same second get different files.
                File.createTempFile("AUDIO_RECORDING_" + formattedTime + "_", ".mp3", outputDir)
            } catch (e: IOException) {
                activity.showSnackbarFromResource(R.string.error_file_create)
                return
            }
            outputFile = tempFile

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // The Context constructor exists only from API 31; if baseContext is null no new
                // recorder is created here.
                activity.baseContext?.let { recorder = MediaRecorder(it) }
            } else {
                @Suppress("DEPRECATION")
                recorder = MediaRecorder()
            }

            recorder?.apply {
                try {
                    // Because apply is inline, this return leaves toggleRecording itself: state
                    // stays READY_FOR_AUDIO and no timer starts.
                    setAudioSource(MediaRecorder.AudioSource.MIC)
                } catch (e: RuntimeException) {
                    return
                }
                setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
                setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                setOutputFile(outputFile?.absolutePath)
                // MediaRecorder needs source, format, encoder and file set before prepare, and
                // prepare before start.
                prepare()
                start()

                recordStartMs = System.currentTimeMillis()
            }

            // Every 100 ms the loop reports the start time; past maxRecordMs it calls
            // toggleRecording, which takes the stop branch because state is AUDIO_RECORDING, and
            // that branch cancels this job.
            recordingJob = viewModelScope.launch {
                while (true) {
                    if (!isActive) break
                    // the recording timer on the screen counts from the start time
                    urlCallback(recordStartMs)
                    // Stop the recording once the maximum length is reached.
                    if (System.currentTimeMillis() - recordStartMs > maxRecordMs) {
                        toggleRecording(activity, urlCallback, markdownCallback)
                    }
                    delay(100) // Check every 10th of a second.
                }
            }

            state.value = SendState.AUDIO_RECORDING
        } else if (state.value == SendState.AUDIO_RECORDING) {
            // Computed before recordStartMs is cleared; for example, an 800 ms recording gives
            // true against the 1000 ms minimum.
            val doNotSend = System.currentTimeMillis() - recordStartMs < minRecordMs
            recorder?.apply {
                try {
                    // Each call has its own try, so a failing stop (for example, stopping before
                    // any audio was captured) still lets reset and release run.
                    stop()
                } catch (error: RuntimeException) {
                    CrashReporter.getInstance().report(error)
                }
                try {
                    reset()
                } catch (error: RuntimeException) {
                    CrashReporter.getInstance().report(error)
                }
                try {
                    release()
                } catch (error: RuntimeException) {
                    CrashReporter.getInstance().report(error)
                }
                recordStartMs = -1L
            }
            recordingJob.cancel()

            // State changes before the callback, so the callback already sees AUDIO_RECORDED; the
            // second argument it receives is true for recordings that are too short.
            state.value = SendState.AUDIO_RECORDED

            // Done recording, hand the audio file to the callback.
            outputFile?.let { file ->
                if (file.exists()) markdownCallback(file, doNotSend)
            }
        }
    }

    init {
        messages = flow { DevicesWithChatFlow()(this) }
            .flowOn(Dispatchers.IO)
            .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

        // distinctUntilChanged means playback is stopped only when the selected device really
        // changes, not on every repeated emission.
        selectedDevice = DeviceRepository.flowForSelectedDevice()
            .distinctUntilChanged()
            .map { device ->
                viewModelScope.launch { stopPlayback() }
                device
            }
            .stateIn(viewModelScope, SharingStarted.Eagerly, null)

        // flatMapLatest drops the previous device's query. A null device maps to localId -1, and
        // conflate keeps only the newest list. Following selectedDevice, a list comes only once
        // selectedDevice holds its device (the screen skips lists while it is null).
        recordings = selectedDevice
            // On a new device, switch to that device's flow.
            .flatMapLatest { device: Device? ->
                ServiceLocator.messageDao().observeMessagesPage(0, device?.localId ?: -1L)
            }.distinctUntilChanged()
            .conflate()
            .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())
    }
}
