/*
 * Drives the chat screen inside MainActivity against BackendStandIn. startMap logs in, accepts the
 * policy and waits for the map with a selected watch. openChat taps the bar's chat button, and
 * shownChat waits until the fragment has a view and a selected device. The tests seed messages or
 * devices on the server, act on the chat's views and check three places: the shown texts, the
 * messages BackendStandIn received and the rows in the local message store. Time-dependent steps
 * use pass, which advances the main looper's clock instead of waiting for real time.
 */
package com.sylerix.watch.ui.chat

import android.Manifest
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.navigation.fragment.NavHostFragment
import app.chat.ChatState
import app.di.ServiceLocator
import app.repository.coroutines.PolicyRepository
import app.repository.coroutines.UserRepository
import app.utils.Prefs
import app.ui.notify.NotificationHelper
import backend.BackendStandIn
import com.sylerix.watch.R
import com.sylerix.watch.ui.base.MainActivity
import com.sylerix.watch.ui.map.ChatNameDialogFragment
import com.sylerix.watch.ui.map.MapFragment
import data.message.Message
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.job
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import testing.AppHarness
import testing.AppHarness.idleUntil
import java.io.File
import java.time.Duration
import java.time.Instant

/** The chat, opened from the map's bottom bar, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["app.chat", "app.register"]) // their System.currentTimeMillis follows the looper's clock
class ChatFragmentTest {

    /**
     * Kept so a test can pause, resume or destroy the activity and build a new one in its place;
     * host is looked up again each time this changes.
     */
    private lateinit var controller: ActivityController<MainActivity>
    private lateinit var host: NavHostFragment

    /** Logs in and starts MainActivity on the map, with the devices loaded. */
    private fun startMap(chatNameAsked: Boolean = true): MapFragment {
        AppHarness.startHost()
        AppHarness.logIn()
        runBlocking { PolicyRepository.acceptPolicy().toList() }
        // Passing false writes the flag as unset in effect, so the map shows its chat-name prompt,
        // as the test of that prompt needs.
        Prefs.get().edit().putBoolean("KEY_SHOWED_CHAT_NAME", chatNameAsked).apply() // the chat-name prompt was answered before
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        host = controller.get().supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main) as NavHostFragment
        var map: MapFragment? = null
        // The wait also needs a selected watch in the store, read on the IO dispatcher, because
        // the chat opens on that selection.
        idleUntil("the map's bottom bar, with the devices loaded") {
            map = host.childFragmentManager.fragments.filterIsInstance<MapFragment>().firstOrNull()
            // the prompt's window keeps the bar from being laid out until it closes
            (!chatNameAsked || (map?.binding?.navView?.childCount ?: 0) >= 5) && map != null &&
                runBlocking(Dispatchers.IO) { UserRepository.getSelectedDeviceId() } != null
        }
        // This is not null, because the wait only ends once map has been found.
        return map!!
    }

    /** Opens the chat through the map's bottom bar. */
    private fun openChat(): ChatFragment {
        // Child 2 of the bottom bar is the chat button.
        startMap().binding.navView.getChildAt(2).performClick()
        return shownChat()
    }

    private fun shownChat(): ChatFragment {
        var chat: ChatFragment? = null
        idleUntil("the chat") {
            chat = host.childFragmentManager.primaryNavigationFragment as? ChatFragment
            // The wait also needs the view model's selected device, which the tests read with !!
            // and which stored needs for its query.
            chat?.view != null && chat!!.viewModel.selectedDevice.value != null
        }
        return chat!!
    }

    private fun shown(chat: ChatFragment) = AppHarness.texts(chat.binding.recyclerView)

    private fun row(chat: ChatFragment, text: String): View {
        val list = chat.binding.recyclerView
        // Returns the first laid-out row whose texts contain the text, and throws if no visible
        // row has it.
        return (0 until list.childCount).map { list.getChildAt(it) }.first { text in AppHarness.texts(it) }
    }

    private fun stored(chat: ChatFragment): List<Message> = runBlocking(Dispatchers.IO) {
        // Reads the first emission of page 0 of the selected device's stored messages, looked up
        // by the device's local id.
        ServiceLocator.messageDao().observeMessagesPage(0, chat.viewModel.selectedDevice.value!!.localId).first()
    }

    /** Lets [ms] of the app's clock pass (its delays and System.currentTimeMillis run on it). */
    private fun pass(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Test
    fun showsTheLastDayFetchedWhenShownFoldedAndMarkedRead() {
        // The messages are seeded 25 hours, 60 s and 57 s back. The oldest lies outside the last
        // day fetched, and the two recent ones are 3 s apart, inside the 5 s window in which a
        // sender's name shows only once.
        AppHarness.freshStart()
        val now = Instant.now()
        BackendStandIn.seedMessage(AppHarness.deviceId, "Mia", "old", now.minusSeconds(90_000))
        BackendStandIn.seedMessage(AppHarness.deviceId, "Mia", "hello", now.minusSeconds(60))
        BackendStandIn.seedMessage(AppHarness.deviceId, "Mia", "there", now.minusSeconds(57))
        val chat = openChat()
        // The wait ends when the newest message is shown and every stored row has been marked read
        // by opening the chat.
        idleUntil("the fetched messages") { "there" in shown(chat) && stored(chat).all { it.readByMe } }
        val texts = shown(chat)
        assertTrue(texts.toString(), "hello" in texts && "old" !in texts)
        // the second message within 5 s of the same sender carries no name
        assertEquals(texts.toString(), 1, texts.count { it.startsWith("Mia ") })
        // The input's hint names the selected watch, here the seeded one.
        assertEquals("Message to Mia", chat.binding.titleInput.hint.toString())
    }

    @Test
    fun aMessageNotificationOpensTheChatWhichClearsIt() {
        AppHarness.freshStart()
        BackendStandIn.seedMessage(AppHarness.deviceId, "Mia", "hi there")
        startMap()
        val device = runBlocking(Dispatchers.IO) { UserRepository.getSelectedDevice() }
        // The notification is posted directly for the selected device, so exactly one notification
        // exists.
        NotificationHelper.showMessageNotification("Mia", "hi there", device)
        val manager = shadowOf(NotificationHelper.notificationManager)
        val notification = manager.allNotifications.single()
        // The first activity is torn down so that the notification's intent starts a new one. The
        // tap is mimicked by taking the last intent that the content PendingIntent saved.
        controller.pause().stop().destroy()
        val intent = shadowOf(notification.contentIntent).savedIntents.last()
        controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        host = controller.get().supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main) as NavHostFragment
        val chat = shownChat()
        // Opening the chat on that device clears the notification, so none is left.
        idleUntil("the message, read") { "hi there" in shown(chat) && manager.allNotifications.isEmpty() }
        assertEquals(device.localId, chat.viewModel.selectedDevice.value!!.localId)
    }

    @Test
    fun opensOnTheWatchSelectedBeforeAndNotTheListsFirst() {
        AppHarness.freshStart()
        // A second watch for the same owner gives the chat two watches to choose between.
        BackendStandIn.seedDevice(BackendStandIn.ownerOf(AppHarness.deviceId), "123456789012346", "Leo")
        val map = startMap()
        var chatWatches = emptyList<device.Device>()
        idleUntil("both watches stored") {
            chatWatches = runBlocking(Dispatchers.IO) {
                ServiceLocator.deviceDao().observeCommunicationDevicesOfUser(UserRepository.getLoggedInUserId()).first()
            }
            chatWatches.size == 2
        }
        // Selecting the last of the two gives the check its meaning: if the earlier selection were
        // ignored, the list's first watch would be taken instead.
        val chosen = chatWatches.last()
        runBlocking { app.repository.coroutines.setSelectedDeviceIdJob(chosen.localId) }
        map.binding.navView.getChildAt(2).performClick()
        val chat = shownChat()
        // Waiting until no child job of UserRepository's scope is active ensures that no pending
        // store of a selection runs after the assertions.
        idleUntil("the chat's hint and no selection still being stored") {
            chat.binding.titleInput.hint?.startsWith("Message to") == true &&
                UserRepository.scope.coroutineContext.job.children.none { it.isActive }
        }
        assertEquals("Message to ${chosen.settings.name}", chat.binding.titleInput.hint.toString())
        assertEquals(chosen.localId, runBlocking(Dispatchers.IO) { UserRepository.getSelectedDeviceId() })
    }

    @Test
    fun switchingDeviceInTheHeadsStripShowsThatDevicesMessages() {
        AppHarness.freshStart()
        val leo = BackendStandIn.seedDevice(BackendStandIn.ownerOf(AppHarness.deviceId), "123456789012346", "Leo")
        BackendStandIn.seedMessage(AppHarness.deviceId, "Mia", "from mia")
        BackendStandIn.seedMessage(leo, "Leo", "from leo")
        val chat = openChat()
        idleUntil("the heads strip") { chat.binding.headsRv.childCount == 2 && chat.binding.headsRv.visibility == View.VISIBLE }
        val first = chat.viewModel.selectedDevice.value!!
        val heads = chat.binding.headsRv.adapter as heads.HeadsAdapter
        // This is the head whose device differs from the one the chat opened on.
        val other = heads.devices.indexOfFirst { it.localId != first.localId }
        chat.binding.headsRv.findViewHolderForAdapterPosition(other)!!.itemView.performClick()
        idleUntil("the other device") { chat.viewModel.selectedDevice.value?.localId != first.localId }
        val name = chat.viewModel.selectedDevice.value!!.settings.name
        idleUntil("its messages, fetched when the screen shows again") {
            // Messages are fetched when the screen resumes, so each poll pauses and resumes the
            // activity until the other watch's message appears. Its seeded text is "from" plus
            // that watch's name in lower case.
            controller.pause().resume()
            "from ${name.lowercase()}" in shown(chat)
        }
        assertEquals("Message to $name", chat.binding.titleInput.hint.toString())
        // The first watch's message must no longer be listed.
        assertFalse(shown(chat).toString(), "from ${first.settings.name.lowercase()}" in shown(chat))
    }

    @Test
    fun sendsTextByImeAndButtonButNotEmpty() {
        AppHarness.freshStart()
        val chat = openChat()
        val input = chat.binding.titleInput
        input.setText("  Hi Mia ")
        // The padded text is sent trimmed, both on screen and to the server, and the input is then
        // emptied.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND)
        idleUntil("the sent text") { "Hi Mia" in shown(chat) && chat.viewModel.state.value == ChatState.READY_FOR_AUDIO }
        assertEquals("Hi Mia", BackendStandIn.messages(AppHarness.deviceId)[0]["text"])
        assertEquals("", input.text.toString())
        input.setText("Bye")
        // The test waits for the button after typing, because it is clicked only once it is
        // visible.
        idleUntil("the send button") { chat.binding.sendButton.visibility == View.VISIBLE }
        chat.binding.sendButton.performClick()
        idleUntil("the second text sent") { BackendStandIn.messages(AppHarness.deviceId).size == 2 && chat.viewModel.state.value == ChatState.READY_FOR_AUDIO }
        // With blank text, neither the button nor the IME action may send. After 500 ms of the
        // app's clock the server still holds only two messages.
        input.setText("   ")
        idleUntil("the send button") { chat.binding.sendButton.visibility == View.VISIBLE }
        chat.binding.sendButton.performClick()
        input.onEditorAction(EditorInfo.IME_ACTION_SEND)
        pass(500)
        assertEquals(2, BackendStandIn.messages(AppHarness.deviceId).size)
    }

    @Test
    fun theNameTypedInTheMapsPromptIsStoredAndSentWithMessages() {
        AppHarness.freshStart()
        // Writing the flag as false makes the map show its chat-name prompt.
        val map = startMap(chatNameAsked = false)
        var prompt: ChatNameDialogFragment? = null
        idleUntil("the chat-name prompt") {
            prompt = host.childFragmentManager.fragments.filterIsInstance<ChatNameDialogFragment>().firstOrNull()
            prompt?.view != null
        }
        prompt!!.requireView().findViewById<android.widget.EditText>(R.id.chat_name_input).setText("Papa Jo")
        prompt!!.requireView().findViewById<View>(R.id.chat_name_save).performClick()
        // Saving stores the name on the user record and sets the flag; the bar is awaited as well
        // before it is tapped.
        idleUntil("the name stored") {
            runBlocking(Dispatchers.IO) { UserRepository.fetchUserFromStore()?.chatName } == "Papa Jo" &&
                Prefs.get().getBoolean("KEY_SHOWED_CHAT_NAME", false) && map.binding.navView.childCount >= 5
        }
        map.binding.navView.getChildAt(2).performClick()
        val chat = shownChat()
        chat.binding.titleInput.setText("Essen ist fertig!")
        chat.binding.titleInput.onEditorAction(EditorInfo.IME_ACTION_SEND)
        idleUntil("the sent text") { BackendStandIn.messages(AppHarness.deviceId).isNotEmpty() }
        // The sent message carries the stored chat name as its username.
        assertEquals("Papa Jo", BackendStandIn.messages(AppHarness.deviceId)[0]["username"])
    }

    @Test
    fun sendsAnEmojiAndShowsAnIncomingEmojiName() {
        AppHarness.freshStart()
        // The incoming code is shown as an emoji glyph, not as its code.
        BackendStandIn.seedMessage(AppHarness.deviceId, "Mia", "e08")
        val chat = openChat()
        idleUntil("the incoming emoji") { "\uD83D\uDC4D" in shown(chat) }
        val row = chat.binding.recycler
        assertEquals(View.VISIBLE, row.visibility)
        idleUntil("the emoji row") { row.childCount > 0 }
        // Tapping the row's first emoji sends an EMOJI message whose text is the emoji's code, and
        // shows that emoji as sent.
        row.getChildAt(0).performClick()
        idleUntil("the sent emoji") { BackendStandIn.messages(AppHarness.deviceId).any { it["type"] == "EMOJI" } }
        assertEquals("E01", BackendStandIn.messages(AppHarness.deviceId).last()["text"])
        idleUntil("the sent emoji shown") { "\uD83D\uDE42" in shown(chat) }
    }

    @Test
    fun noEmojiRowWhenTheDeviceHasNoEmojis() {
        AppHarness.freshStart()
        BackendStandIn.setDeviceConfig(AppHarness.deviceId, "hasEmojis", false)
        val chat = openChat()
        // 500 ms of the app's clock lets pending work run before the row is checked to be hidden.
        pass(500)
        assertEquals(View.GONE, chat.binding.recycler.visibility)
    }

    @Test
    fun recordsVoiceDropsShortOnesDiscardsAndSends() {
        AppHarness.freshStart()
        // Both permissions are granted up front, so a tap records without asking for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_MEDIA_AUDIO)
        val chat = openChat()
        val vm = chat.viewModel
        val record = chat.binding.recordButton
        idleUntil("the record button") { record.isEnabled && record.visibility == View.VISIBLE }
        // under one second: not kept
        record.performClick()
        assertEquals(ChatState.AUDIO_RECORDING, vm.state.value)
        // 500 ms between start and stop is too short, so the state falls back to READY_FOR_AUDIO
        // and nothing is kept.
        pass(500)
        record.performClick()
        idleUntil("the short recording dropped") { vm.state.value == ChatState.READY_FOR_AUDIO }
        // recorded, then discarded
        record.performClick()
        pass(2_050)
        // 2,050 ms of recording reads as 0:02 on the timer.
        assertEquals("0:02", chat.binding.recordingTime.text.toString())
        record.performClick()
        assertEquals(ChatState.AUDIO_RECORDED, vm.state.value)
        val file = vm.outputFile!!
        // Tapping the avatar discards the recording: the state resets and the output file is
        // deleted.
        chat.binding.avatarImage.performClick()
        assertEquals(ChatState.READY_FOR_AUDIO, vm.state.value)
        assertFalse(file.exists())
        // stopped by the 14.8 s cap, then sent
        record.performClick()
        // At 14,000 ms the recording still runs; at 15,000 ms it has passed the cap and stopped on
        // its own.
        pass(14_000)
        assertEquals(ChatState.AUDIO_RECORDING, vm.state.value)
        pass(1_000)
        assertEquals(ChatState.AUDIO_RECORDED, vm.state.value)
        idleUntil("the send button") { chat.binding.sendButton.visibility == View.VISIBLE }
        chat.binding.sendButton.performClick()
        idleUntil("the voice message") { BackendStandIn.messages(AppHarness.deviceId).any { it["type"] == "VOICE" } }
        // Only one message exists in all, because the short and the discarded recordings never
        // reached the server.
        assertEquals(1, BackendStandIn.messages(AppHarness.deviceId).size)
    }

    @Test
    fun noRecordingWithoutTheMicrophonePermission() {
        AppHarness.freshStart()
        val chat = openChat()
        idleUntil("the record button") { chat.binding.recordButton.isEnabled }
        chat.binding.recordButton.performClick()
        val activity = controller.get()
        val request = shadowOf(activity).lastRequestedPermission
        assertTrue(Manifest.permission.RECORD_AUDIO in request.requestedPermissions)
        // The request is answered as a refusal would be, with every requested permission denied.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        idleUntil("the refusal shown") { "Recording needs access to the microphone." in AppHarness.texts(activity.window.decorView) }
        // The refusal leaves the chat ready for audio, not recording.
        assertEquals(ChatState.READY_FOR_AUDIO, chat.viewModel.state.value)
    }

    @Test
    fun playsAVoiceMessageAfterDownloadingItAndSeeks() {
        AppHarness.freshStart()
        // Every media source reports 10,000 ms with no preparation delay, so the seek works on a
        // known length.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(10_000, 0) }
        BackendStandIn.seedMessage(AppHarness.deviceId, "Mia", null, voice = ByteArray(400) { (it % 50).toByte() })
        val chat = openChat()
        idleUntil("the voice message") { chat.binding.recyclerView.getChildAt(0)?.findViewById<View>(R.id.play) != null }
        chat.binding.recyclerView.getChildAt(0).findViewById<View>(R.id.play).performClick()
        val player = shadowOf(chat.viewModel.mediaPlayer)
        idleUntil("playback") { player.state == ShadowMediaPlayer.State.STARTED }
        // The tap downloads the voice bytes to a file, stores its path with the message and plays
        // that file.
        val path = stored(chat).single().voiceMessagePath!!
        assertEquals(400, File(path).length().toInt())
        assertEquals(DataSource.toDataSource(path), player.dataSource)
        // a drag to the middle of the waveform seeks to the middle
        val wave = chat.binding.recyclerView.getChildAt(0).findViewById<View>(R.id.vis)
        val t = SystemClock.uptimeMillis()
        // Releasing at half the waveform's width must seek to half of 10,000 ms, allowing 200 ms
        // either way.
        wave.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, wave.width / 2f, 1f, 0))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(5_000.0, chat.viewModel.mediaPlayer.currentPosition.toDouble(), 200.0)
    }

    @Test
    fun deletesAMessageOnlyAfterConfirming() {
        AppHarness.freshStart()
        BackendStandIn.seedMessage(AppHarness.deviceId, "Mia", "keep")
        BackendStandIn.seedMessage(AppHarness.deviceId, "Mia", "drop")
        val chat = openChat()
        idleUntil("the messages") {  "drop" in shown(chat) && "keep" in shown(chat) }
        row(chat, "keep").performClick()
        // The neutral button closes the first dialog without deleting anything.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        row(chat, "drop").performClick()
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        // The confirmation dialog quotes the message it is about to delete.
        assertTrue(AppHarness.texts(dialog.window!!.decorView).toString(), AppHarness.texts(dialog.window!!.decorView).any { "drop" in it })
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil("the deleted message gone") { "drop" !in shown(chat) }
        // Only the message whose deletion was not confirmed remains, both on the server and in the
        // local store.
        assertEquals(listOf("keep"), BackendStandIn.messages(AppHarness.deviceId).map { it["text"] })
        assertEquals(listOf("keep"), stored(chat).map { it.messageText })
    }
}
