/*
 * Builds a chat screen for watch devices by inflating a voice-recorder layout, binding its views
 * and wiring them to a ChatViewModel. Most of the setup runs in coroutines launched from
 * createContentView. One coroutine reports Failure events as network errors, and another combines
 * the message list with the selected device to configure the chat list, input hint, length limit,
 * emoji row and device strip. Adapter callbacks drive playback through the view model's media
 * player, downloading a voice file first when it is not on disk. inputWatcher writes the view
 * model's ChatState, and sendMessage reads it to choose between sending audio and sending text.
 */
package com.sylerix.watch.ui.chat

import android.app.AlertDialog
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.VoiceRecorderBinding
import app.chat.ChatState
import app.chat.ChatViewModel
import chat.EmojiAdapter
import chat.MessageActionListener
import app.chat.MessageObserverCoroutine
import app.chat.PlayerPathListener
import app.chat.playerStartCollect
import app.chat.SendMessageRunner
import app.chat.SendTextRunner
import app.chat.SetDeviceRunner
import app.repository.coroutines.UserRepository
import app.chat.fetchNewMessagesFromServer
import app.chat.startDownloadForVoiceMessages
import app.ui.base.BaseActivity
import app.ui.base.BaseFragment
import app.map.explorer.DeviceClickListener
import app.ui.handlers2.NavigationClickListener
import app.ui.handlers2.ScreenClickListener
import app.ui.handlers2.UserDataFormHandler
import app.watch.listeners.SwitchClickListener
import heads.HeadsAdapter
import crash.CrashReporter
import com.sylerix.watch.R
import com.sylerix.watch.utils.ChatEmoji
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import data.message.Message
import device.Device
import java.io.File
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import rm.com.audiowave.AudioWaveView
import resource.Resource

/**
 * The fragment is its own ChatEventListener, so ChatMessageAdapter's click, selection and progress
 * callbacks arrive in the overrides below.
 */
class ChatFragment: BaseFragment(R.string.chat_title, R.drawable.ic_close_grey) ,
           ChatMessageAdapter.ChatEventListener {

    /**
     * Assigned in createContentView; because it is lateinit, reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: VoiceRecorderBinding
    val viewModel: ChatViewModel by viewModels()
    /**
     * Created lazily on first use with the fragment's lifecycleScope, and the same instance is
     * reattached on every pass of the combine block.
     */
    val adapter: ChatMessageAdapter by lazy {
        ChatMessageAdapter(lifecycleScope, this)
    }

    /**
     * A lookup that returns null ends in missingView, which throws with the resource name of the
     * absent view, so the binding is only built when the whole layout is present.
     */
    override fun createContentView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        val v = inflater.inflate(R.layout.voice_recorder, parent, false)
        // every view of the layout is required
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(id))
        val waveView = ViewBindings.findChildViewById<AudioWaveView>(v, R.id.visualizer) ?: missingView(R.id.visualizer)
        // The result is discarded; the lookup only enforces that this view exists.
        ViewBindings.findChildViewById<LinearLayout>(v, R.id.card_view) ?: missingView(R.id.card_view)
        val titleInput = ViewBindings.findChildViewById<TextInputEditText>(v, R.id.title_input) ?: missingView(R.id.title_input)
        val textInputLayout = ViewBindings.findChildViewById<TextInputLayout>(v, R.id.text_input_layout) ?: missingView(R.id.text_input_layout)
        val avatarImage = ViewBindings.findChildViewById<AppCompatImageView>(v, R.id.avatar_image) ?: missingView(R.id.avatar_image)
        // The result is discarded, as with card_view above.
        ViewBindings.findChildViewById<View>(v, R.id.switcher) ?: missingView(R.id.switcher)
        val emojiRecycler = ViewBindings.findChildViewById<RecyclerView>(v, R.id.emoji_recycler) ?: missingView(R.id.emoji_recycler)
        val headsRv = ViewBindings.findChildViewById<RecyclerView>(v, R.id.heads_rv) ?: missingView(R.id.heads_rv)
        val recordButton = ViewBindings.findChildViewById<FloatingActionButton>(v, R.id.record_button) ?: missingView(R.id.record_button)
        val statusText = ViewBindings.findChildViewById<AppCompatTextView>(v, R.id.status_text) ?: missingView(R.id.status_text)
        val timer = ViewBindings.findChildViewById<AppCompatTextView>(v, R.id.timer) ?: missingView(R.id.timer)
        val timerBackground = ViewBindings.findChildViewById<ConstraintLayout>(v, R.id.timer_background) ?: missingView(R.id.timer_background)
        val chatMessagesRecycler = ViewBindings.findChildViewById<RecyclerView>(v, R.id.chat_message_list) ?: missingView(R.id.chat_message_list)
        val sendButton = ViewBindings.findChildViewById<FloatingActionButton>(v, R.id.button1) ?: missingView(R.id.button1)
        // The constructor arguments are positional, so their order must match the binding's
        // parameters; the cast throws ClassCastException if the layout root is not a
        // ConstraintLayout.
        binding = VoiceRecorderBinding(
            v as ConstraintLayout,
            waveView,
            titleInput,
            textInputLayout,
            avatarImage,
            emojiRecycler,
            headsRv,
            recordButton,
            statusText,
            timer,
            timerBackground,
            chatMessagesRecycler,
            sendButton
        )

        // Reading viewLifecycleOwner throws IllegalStateException while no view is available; that
        // case becomes null and skips the keyboard registration.
        val owner = try {
            viewLifecycleOwner
        } catch (e: IllegalStateException) {
            null
        }
        if (owner != null) {
            val baseActivity = activity as? BaseActivity
            if (baseActivity != null) {
                // When the keyboard hides, focus leaves the text input and moves to the message
                // list.
                baseActivity.registerForKeyboardChanges { isVisible: Boolean ->
                    if (! isVisible) {
                        binding.titleInput.clearFocus()
                        binding.recyclerView.requestFocus()
                    }
                }
            }
        }
        binding.avatarImage.setOnClickListener(NavigationClickListener(this, 5))
        // Both locals are captured by the combine coroutine and survive across its passes: one
        // keeps a single ViewStateCollector running, the other remembers which length filter to
        // replace.
        var viewStateJob: Job? = null
        var deviceLengthFilter: InputFilter? = null
        // flowWithLifecycle collects only while the lifecycle is at least STARTED and restarts the
        // collection when the screen comes back.
        lifecycleScope.launch {
            viewModel.events
                .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .collect { resource ->
                    if (resource is Resource.Failure) {
                        showNetworkError(resource)
                    }
                }
        }
        lifecycleScope.launch { MessageObserverCoroutine(this@ChatFragment) }
        lifecycleScope.launch {
            // Runs again whenever either the message list or the selected device emits. Every pass
            // with a device rebuilds the chat list, input hint, length filter, emoji row and click
            // listeners.
            combine(viewModel.messages, viewModel.selectedDevice) { list, device ->
                if (list.isEmpty())
                    // An empty list returns from the lambda, so nothing on screen changes, even
                    // when a device is selected.
                    return@combine

                // The strip is hidden for exactly one entry; for example, a size of 1 hides it and
                // a size of 2 shows it.
                binding.headsRv.isGone = list.size == 1
                if (device != null) {
                    // reverseLayout together with stackFromEnd anchors the items to the bottom of
                    // the list; a new layout manager is set on each pass.
                    val chatLayoutManager = LinearLayoutManager(binding.recyclerView.context)
                    chatLayoutManager.reverseLayout = true
                    chatLayoutManager.stackFromEnd = true
                    binding.recyclerView.layoutManager = chatLayoutManager
                    binding.recyclerView.adapter = adapter
                    binding.titleInput.hint = getString(R.string.type_to_message,device.settings.name )
                    // The existing filters are kept, and the length limit from the device config
                    // replaces the one added by an earlier pass.
                    val lengthFilter = InputFilter.LengthFilter(device.config.maxChatMessageLength)
                    // For example, filters [A, L1] become [A, L2] on a later pass; on the first
                    // pass deviceLengthFilter is null, so nothing is removed.
                    binding.titleInput.filters = arrayOf(
                        *binding.titleInput.filters.filter { it !== deviceLengthFilter }.toTypedArray(),
                        lengthFilter
                    )
                    deviceLengthFilter = lengthFilter
                    with(binding.recycler) {
                        adapter = EmojiAdapter(this@ChatFragment)
                        layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                        isVisible = device.config.hasEmojis
                    }
                    binding.sendButton.setOnClickListener(SwitchClickListener( this@ChatFragment, 6))
                    binding.recordButton.setOnClickListener(ScreenClickListener(this@ChatFragment, 7))
                    // The `!= true` test also covers a null job, so a collector is launched the
                    // first time and again only after the previous one has finished.
                    if (viewStateJob?.isActive != true)
                        viewStateJob = lifecycleScope.launch { ViewStateCollector(this@ChatFragment).collect() }
                    // This local shadows the fragment's chat adapter inside this block and refers
                    // to the heads strip's HeadsAdapter.
                    var adapter = binding.headsRv.adapter as? HeadsAdapter
                    if (adapter == null) {  // eenmalig
                        adapter = HeadsAdapter(isItemView = false, DeviceClickListener(this@ChatFragment, 1))
                        binding.headsRv.apply {
                            layoutManager =
                                LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                            // Inside apply, the bare adapter is the local HeadsAdapter, while
                            // this.adapter is the RecyclerView's property; items, selection and
                            // selectability are set before the adapter is attached.
                            adapter!!.items = list
                            adapter!!.notifyDataSetChanged()
                            adapter!!.selectById(device.localId)
                            adapter!!.setSelectable( false)
                            this.adapter = adapter
                        }
                    } else {
                        // Later passes only replace the items and reselect the device;
                        // setSelectable is not repeated.
                        adapter.items = list
                        adapter.notifyDataSetChanged()
                        adapter.selectById(device.localId)
                    }
                } else {
                    // selectedDevice starts as a null placeholder before the database answers: the
                    // first list entry is handed to SetDeviceRunner only when the user has no
                    // selected device. A null device with an empty list never gets this far.
                    list.firstOrNull()?.let {
                        // The check and SetDeviceRunner run in viewModelScope, so they can outlive
                        // the fragment's view.
                        viewModel.viewModelScope.launch {
                            if (UserRepository.getSelectedDeviceId() == null) SetDeviceRunner(it).run()
                        }
                    }
                }
            }
                .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .collect()
        }


        return binding.root
    }

    /**
     * Text messages are shown through ChatEmoji when the name matches an emoji, and otherwise as
     * the raw text; null or blank text uses hear_message instead. The positive button passes the
     * message to MessageActionListener, and the neutral button only closes the dialog.
     */
    override fun onMessageClick(message: Message) {
        val test = !message.messageText.isNullOrBlank()
        val msg = if (test) getString(R.string.things_to_say,
            ChatEmoji .findByName(message.messageText!!)?.getEmoji() ?: message.messageText) else getString(R.string.hear_message)
       AlertDialog.Builder(context )
           .setTitle(R.string.remove)
           .setMessage( msg )
           .setPositiveButton(R.string.remove, MessageActionListener(this, message)).setNeutralButton(R.string.cancel, null)
        .create().show()
    }

    /**
     * The selection before and after the toggle decides the action: with message 2 playing,
     * tapping 2 again yields -1 and stops playback, while tapping 4 yields a new position and
     * starts it.
     */
    override fun onMessageSelected(message: Message, position: Int) {
        val prev = adapter.selectedPosition
        adapter.toggleSelection(position)

        if (adapter.selectedPosition == -1) { // the message was unselected; stop playing sound
            viewModel.stopPlayback()
        } else if (prev != adapter.selectedPosition) { // playing a different message
            // The handler forwards playback progress to the adapter and clears the selection
            // through its second callback.
            val handler = UserDataFormHandler(1,{ progress: Float -> adapter.progressCallback(progress) }, { adapter.toggleSelection(-1)} )
            val path = message.voiceMessagePath
                // A path that exists on disk is played directly; otherwise the message is
                // downloaded and played through PlayerPathListener.
                if (!path.isNullOrEmpty() && File(path).exists()) {
                    // start de player
                    viewModel.viewModelScope.launch { playerStartCollect(viewModel, path, handler) }
                } else {
                    // The constructor reference is invoked directly, which has the same effect as
                    // calling PlayerPathListener(viewModel, handler).
                    val player = (::PlayerPathListener)(viewModel, handler)
                    // While a download is already running, nothing is started, so the same file is
                    // not fetched twice.
                    if (!message.isInDownload) {
                        viewModel.viewModelScope.launch { viewModel.startDownloadForVoiceMessages(message, player) }
                    }
                }
        }
    }

    /**
     * The fraction is scaled by the total duration; for example, 0.25 with a duration of 80000
     * seeks to 20000. Input is ignored while nothing is playing.
     */
    override fun onProgressChanged(progress: Float) {
        val player = viewModel.mediaPlayer
        if (player.isPlaying) {
            val totalDuration = player.duration
            val newPosition = (progress * totalDuration).toInt()
            player.seekTo(newPosition)
        }
    }

    /**
     * Selection is cleared and playback stopped before super.onPause; a failure in stopPlayback is
     * reported rather than thrown, so pausing always completes.
     */
    override fun onPause() {
        adapter.toggleSelection(-1)
        try {
            viewModel.stopPlayback()
        } catch (e: Exception){
            CrashReporter.getInstance().report(e)
        }
        super.onPause()
        // Both flags are reset to true on every pause.
        isReady = true
        isIdle = true
    }

    override fun onResume() {
        super.onResume()
        // messages that arrived while the screen was away are fetched when it shows
        viewModel.viewModelScope.launch { viewModel.fetchNewMessagesFromServer() }
    }

    /** Switches the chat to [device] (the heads strip); the screen follows the selected device. */
    suspend fun setDevice(device: Device) = SetDeviceRunner(device).run()

    /**
     * Any playback is stopped first, and then the state decides the action: AUDIO_RECORDED sends
     * the recording whatever inputText holds, TEXT_ENTERED sends only non-blank text, and any
     * other state does nothing.
     */
    fun sendMessage(inputText: String?) {
        adapter.toggleSelection(-1)
        viewModel.stopPlayback()
        if (viewModel.state.value == ChatState.AUDIO_RECORDED) {
            viewModel.viewModelScope.launch { SendMessageRunner(viewModel).run() }
        } else if (viewModel.state.value == ChatState.TEXT_ENTERED && ! inputText.isNullOrBlank()) {
            // start de sender
            viewModel.viewModelScope.launch { SendTextRunner(inputText, viewModel).run() }
        }
    }

    /**
     * Non-empty text switches the state to TEXT_ENTERED and empty text switches it to
     * READY_FOR_AUDIO; the state is written only when it differs from the current value.
     */
    val inputWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            when {
                !s.isNullOrEmpty() -> if (viewModel.state.value != ChatState.TEXT_ENTERED)
                    viewModel.state.value = ChatState.TEXT_ENTERED
                else -> if (viewModel.state.value != ChatState.READY_FOR_AUDIO)
                    viewModel.state.value = ChatState.READY_FOR_AUDIO
            }
        }

        override fun afterTextChanged(s: Editable?) {}
    }

    val delayMs = 150L
    val intervalMs = 150L
    var isReady = true
    var isIdle = true

}
