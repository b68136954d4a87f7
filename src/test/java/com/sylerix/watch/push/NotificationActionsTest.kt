package com.sylerix.watch.push

import android.app.RemoteInput
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import androidx.core.app.NotificationCompat
import backend.BackendStandIn
import com.sylerix.watch.R
import com.sylerix.watch.push.PushTestHost.actionIntent
import com.sylerix.watch.push.PushTestHost.app
import com.sylerix.watch.push.PushTestHost.deliver
import com.sylerix.watch.push.PushTestHost.manager
import com.sylerix.watch.push.PushTestHost.showing
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CountDownLatch
import testing.AppHarness

@RunWith(RobolectricTestRunner::class)
class NotificationActionsTest {

    private fun reply(text: String) {
        val intent = actionIntent(showing("body CHAT_MESSAGE").second, 0)
        RemoteInput.addResultsToIntent(arrayOf(RemoteInput.Builder("MESSAGE_REPLY_KEY").build()), intent,
            Bundle().apply { putCharSequence("MESSAGE_REPLY_KEY", text) })
        broadcast(intent)
    }

    /** The action's broadcast as the system delivers it, on the main thread. */
    private fun broadcast(intent: Intent) {
        app.sendBroadcast(intent)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The backend answers only after [check] has run on the main thread, so [check] sees the receiver's return. */
    private fun whileTheBackendIsSlow(action: () -> Unit, check: () -> Unit) {
        val answer = CountDownLatch(1).also { BackendStandIn.slowAnswers = it }
        action()
        check()
        answer.countDown()
        BackendStandIn.slowAnswers = null
    }

    private fun lastMessage() = NotificationCompat.MessagingStyle
        .extractMessagingStyleFromNotification(showing("body CHAT_MESSAGE").second)!!.messages.last()

    /** A direct reply goes to the watch and joins the notification; a failed one shows the error sender. */
    @Test
    fun directReplySendsTheTextAndUpdatesTheNotification() {
        PushTestHost.loggedInWithWatch()
        deliver("CHAT_MESSAGE")
        // the main thread is free while the reply is on its way
        whileTheBackendIsSlow({ reply("On my way") }) { assertEquals("body CHAT_MESSAGE", lastMessage().text.toString()) }
        AppHarness.idleUntil("the reply in the notification") { lastMessage().text.toString() == "On my way" }
        assertTrue(BackendStandIn.records("message").any { it["text"] == "On my way" && it["deviceId"] == AppHarness.deviceId })

        BackendStandIn.forget("device", AppHarness.deviceId)
        reply("Hello?")
        AppHarness.idleUntil("the error sender") { lastMessage().person?.name.toString() == app.getString(R.string.network_error_title) }
    }

    /** Accept and reject from a friend-request notification answer the backend and say so. */
    @Test
    fun friendRequestAcceptedOrRejectedFromTheNotification() {
        PushTestHost.loggedInWithWatch()
        for ((action, outcome, status) in listOf(Triple(0, R.string.notification_friendship_accepted, "ACCEPTED"),
                Triple(1, R.string.notification_friendship_rejected, null))) {
            BackendStandIn.seedFriendRequest(AppHarness.deviceId)
            deliver("FRIENDSHIP_REQUESTED")
            val (id, request) = showing("title FRIENDSHIP_REQUESTED")
            // the main thread is free while the answer is on its way: the request still shows
            whileTheBackendIsSlow({ broadcast(actionIntent(request, action)) }) { assertTrue(manager.activeNotifications.any { it.id == id }) }
            AppHarness.idleUntil("the outcome") { runCatching { showing(app.getString(outcome)) }.isSuccess }
            assertTrue(manager.activeNotifications.none { it.id == id })
            assertEquals(status, BackendStandIn.records("friendship").singleOrNull()?.get("status"))
            manager.cancelAll()
        }
    }

    /** Accepting a request the backend no longer has: the request notification gives way to an error. */
    @Test
    fun friendRequestGoneOnTheBackendShowsAnError() {
        PushTestHost.loggedInWithWatch()
        deliver("FRIENDSHIP_REQUESTED")
        val (id, request) = showing("title FRIENDSHIP_REQUESTED")
        broadcast(actionIntent(request, 0))
        AppHarness.idleUntil("the error in its place") { manager.activeNotifications.singleOrNull().let { it != null && it.id != id } }
        val shown = manager.activeNotifications.single()
        assertTrue(shown.id != id)
        assertEquals(R.drawable.baseline_error_24, shown.notification.smallIcon.resId)
        assertTrue(shown.notification.extras.getCharSequence(android.app.Notification.EXTRA_TITLE)!!.isNotBlank())
    }
}
