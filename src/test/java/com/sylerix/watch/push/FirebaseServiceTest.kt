/*
 * Feeds push messages through PushTestHost.deliver after a logged-in user with a watch is set up,
 * then inspects the NotificationManager. It covers the channel and style each type gets, the chat
 * sync a chat push triggers, and the do-not-disturb and alarm-volume changes of an SOS alarm and
 * their undoing. It also covers where a tap leads and the main screen's permission request.
 * showing finds a posted notification by its text and returns its id with the Notification.
 */
package com.sylerix.watch.push

import android.app.Notification
import android.app.NotificationManager
import android.media.AudioManager
import androidx.core.app.NotificationCompat
import app.di.ServiceLocator
import app.repository.coroutines.PolicyRepository
import app.repository.coroutines.UserRepository
import androidx.navigation.fragment.NavHostFragment
import backend.BackendStandIn
import com.sylerix.watch.R
import com.sylerix.watch.push.PushTestHost.app
import com.sylerix.watch.push.PushTestHost.deliver
import com.sylerix.watch.push.PushTestHost.manager
import com.sylerix.watch.push.PushTestHost.showing
import com.sylerix.watch.ui.base.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.sylerix.watch.ui.generalsettings.MainScreen
import testing.AppHarness

@RunWith(RobolectricTestRunner::class)
class FirebaseServiceTest {

    @After
    fun closeScreens() = MainScreen.closeAll()

    /** Each type is shown on its own channel; chat and voice messages in messaging style with a reply. */
    @Test
    fun eachTypeGetsItsNotificationOnItsChannel() {
        PushTestHost.loggedInWithWatch()
        // Chat and voice messages share one channel; SOMETHING_NEW stands for a type with no entry
        // of its own and lands on the default channel.
        val channels = mapOf(
            "TEST_PUSH" to "channel_id_push_test", "SOS_ALARM" to "channel_id_sos",
            "FRIENDSHIP_REQUESTED" to "channel_id_friend_request", "FRIENDSHIP_ACCEPTED" to "channel_id_friend_accepted",
            "FRIENDSHIP_REMOVED" to "channel_id_friend_removed", "CHAT_MESSAGE" to "channel_id_message",
            "VOICE_MESSAGE" to "channel_id_message", "GEOFENCE_ENTERED" to "channel_id_geofence_entered",
            "GEOFENCE_LEFT" to "channel_id_geofence_left", "LOW_BATTERY" to "channel_id_low_battery",
            "LOGIN_NOTIFICATION" to "channel_id_login", "EXPLORER" to "channel_id_explorer",
            "SOMETHING_NEW" to "channel_id_default_message",
        )
        for ((type, channel) in channels) {
            deliver(type)
            // Messaging-style notifications are found by their body text, since their title is the
            // sender.
            val (_, n) = showing(if (channel == "channel_id_message") "body $type" else "title $type")
            assertEquals(type, channel, n.channelId)
            // The channel must also be registered with the manager, not only named on the
            // notification.
            assertTrue(type, manager.getNotificationChannel(channel) != null)
        }
        // These notifications are still posted from the first loop.
        for (type in listOf("CHAT_MESSAGE", "VOICE_MESSAGE")) {
            val n = showing("body $type").second
            assertEquals("Mia", n.extras.getCharSequence(Notification.EXTRA_TITLE)?.toString())
            // The single action carries a RemoteInput, which is what makes it a reply action.
            assertTrue(n.actions.single().remoteInputs.isNotEmpty())
        }
        // A friend request offers two actions; NotificationActionsTest uses index 0 to accept and
        // index 1 to reject.
        assertEquals(2, showing("title FRIENDSHIP_REQUESTED").second.actions.size)
    }

    /** A chat message in front syncs the watch's messages first. */
    @Test
    fun chatMessageInFrontSyncsMessages() {
        PushTestHost.loggedInWithWatch()
        BackendStandIn.seedWatchMessage(AppHarness.deviceId, "Pick me up")
        deliver("CHAT_MESSAGE")
        // The unread count is read right after deliver returns, so the sync has to be complete by
        // then.
        val unread = runBlocking(Dispatchers.IO) {
            ServiceLocator.messageDao().countUnreadMessages(ServiceLocator.deviceDao().getDeviceIdByBackendId(AppHarness.deviceId)!!)
        }
        assertEquals(1, unread)
    }

    /** The SOS alarm lets alarms through do-not-disturb, raises a muted alarm stream and puts both back. */
    @Test
    fun sosAlarmSetsAndRestoresDoNotDisturb() {
        PushTestHost.loggedInWithWatch()
        val manager = app.getSystemService(NotificationManager::class.java)
        shadowOf(manager).setNotificationPolicyAccessGranted(true)
        // The starting policy allows only calls, so both the change and the restore are visible.
        manager.notificationPolicy = NotificationManager.Policy(NotificationManager.Policy.PRIORITY_CATEGORY_CALLS, 0, 0)
        val audio = app.getSystemService(AudioManager::class.java)
        audio.setStreamVolume(AudioManager.STREAM_NOTIFICATION, 0, 0)
        audio.setStreamVolume(AudioManager.STREAM_ALARM, 0, 0)
        // The service is built through Robolectric so the test can call onDestroy on that same
        // instance.
        val service = Robolectric.buildService(FirebaseService::class.java).create().get()
        deliver("SOS_ALARM", service = service)
        // While the alarm runs, only alarms, media and system sounds may break through.
        assertEquals(NotificationManager.Policy.PRIORITY_CATEGORY_ALARMS or NotificationManager.Policy.PRIORITY_CATEGORY_MEDIA or
            NotificationManager.Policy.PRIORITY_CATEGORY_SYSTEM, manager.notificationPolicy.priorityCategories)
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_ALARM), audio.getStreamVolume(AudioManager.STREAM_ALARM))
        // Destroying the service starts the restore, which finishes asynchronously, hence the two
        // waits.
        service.onDestroy()
        AppHarness.idleUntil("policy restored") { manager.notificationPolicy.priorityCategories == NotificationManager.Policy.PRIORITY_CATEGORY_CALLS }
        AppHarness.idleUntil("volume restored") { audio.getStreamVolume(AudioManager.STREAM_ALARM) == 0 }
    }

    /** A tap opens the main screen at the right place (chat, alarms, device list), chat and alarms with the watch selected. */
    @Test
    fun tapOpensTheRightScreenWithTheWatchSelected() {
        PushTestHost.loggedInWithWatch()
        // The policy flow is collected to its end before any main screen starts.
        runBlocking { PolicyRepository.acceptPolicy().collect {} }
        val watch = runBlocking { ServiceLocator.deviceDao().getDeviceIdByBackendId(AppHarness.deviceId) }
        for ((type, destination) in listOf("CHAT_MESSAGE" to R.id.chatFragment, "FRIENDSHIP_ACCEPTED" to R.id.alarmFragment,
                "LOW_BATTERY" to R.id.deviceListFragment)) {
            // The selection is cleared each round so the tap itself has to select the watch; the
            // cast gives the null the Long? type.
            runBlocking { UserRepository.setSelectedDeviceId(null as Long?) }
            deliver(type)
            val shown = showing(if (type == "CHAT_MESSAGE") "body $type" else "title $type").second
            // The intent that the content PendingIntent would launch, taken from its shadow,
            // starts MainActivity as a tap would.
            val main = MainScreen.start(Robolectric.buildActivity(MainActivity::class.java, shadowOf(shown.contentIntent).savedIntents.last())).get()
            val nav = (main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main) as NavHostFragment).navController
            AppHarness.idleUntil(type) { nav.currentDestination?.id == destination }
            // The device list is checked without a selected watch.
            if (destination != R.id.deviceListFragment) {
                AppHarness.idleUntil("watch selected") { runBlocking { UserRepository.getSelectedDeviceId() } == watch }
            }
            // Each round closes its main screen before the next tap.
            MainScreen.closeAll()
        }
    }

    /** The main screen asks for the notification permission (API 33 and later). */
    @Test
    fun mainScreenAsksForTheNotificationPermission() {
        PushTestHost.loggedInWithWatch()
        // With the permission denied, MainActivity has to ask for it.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        runBlocking { PolicyRepository.acceptPolicy().collect {} }
        val main = MainScreen.start(Robolectric.buildActivity(MainActivity::class.java)).get()
        assertTrue(shadowOf(main).lastRequestedPermission.requestedPermissions.contains(android.Manifest.permission.POST_NOTIFICATIONS))
    }
}
