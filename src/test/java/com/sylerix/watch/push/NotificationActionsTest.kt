/*
 * Drives notification actions by calling the receivers' onReceive directly with the action intents
 * of posted notifications. It then checks BackendStandIn's records and what the
 * NotificationManager shows afterwards. Each test starts from PushTestHost.loggedInWithWatch and a
 * delivered push.
 */
package com.sylerix.watch.push

import android.app.RemoteInput
import android.os.Bundle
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
import testing.AppHarness

@RunWith(RobolectricTestRunner::class)
class NotificationActionsTest {

    /**
     * Takes action 0 of the chat notification, attaches the typed text as a RemoteInput result and
     * hands the intent straight to DirectReplyReceiver.
     */
    private fun reply(text: String) {
        val intent = actionIntent(showing("body CHAT_MESSAGE").second, 0)
        // The result bundle uses the same key as the RemoteInput it is added for.
        RemoteInput.addResultsToIntent(arrayOf(RemoteInput.Builder("MESSAGE_REPLY_KEY").build()), intent,
            Bundle().apply { putCharSequence("MESSAGE_REPLY_KEY", text) })
        DirectReplyReceiver().onReceive(app, intent)
    }

    /**
     * Returns the newest message in the chat notification's MessagingStyle, which the reply
     * appends to.
     */
    private fun lastMessage() = NotificationCompat.MessagingStyle
        .extractMessagingStyleFromNotification(showing("body CHAT_MESSAGE").second)!!.messages.last()

    /** A direct reply goes to the watch and joins the notification; a failed one shows the error sender. */
    @Test
    fun directReplySendsTheTextAndUpdatesTheNotification() {
        PushTestHost.loggedInWithWatch()
        deliver("CHAT_MESSAGE")
        reply("On my way")
        assertTrue(BackendStandIn.records("message").any { it["text"] == "On my way" && it["deviceId"] == AppHarness.deviceId })
        assertEquals("On my way", lastMessage().text.toString())

        // Removing the device from BackendStandIn makes the next reply fail.
        BackendStandIn.forget("device", AppHarness.deviceId)
        reply("Hello?")
        // The failed reply is added to the conversation under a sender named with the network
        // error title.
        assertEquals(app.getString(R.string.network_error_title), lastMessage().person!!.name.toString())
    }

    /** Accept and reject from a friend-request notification answer the backend and say so. */
    @Test
    fun friendRequestAcceptedOrRejectedFromTheNotification() {
        PushTestHost.loggedInWithWatch()
        // Each round holds an action index, the expected outcome text and the stored friendship
        // status; the reject round expects no status.
        for ((action, outcome, status) in listOf(Triple(0, R.string.notification_friendship_accepted, "ACCEPTED"),
                Triple(1, R.string.notification_friendship_rejected, null))) {
            BackendStandIn.seedFriendRequest(AppHarness.deviceId)
            deliver("FRIENDSHIP_REQUESTED")
            val (id, request) = showing("title FRIENDSHIP_REQUESTED")
            FriendshipReceiver().onReceive(app, actionIntent(request, action))
            // The request notification is gone once the action is handled.
            assertTrue(manager.activeNotifications.none { it.id == id })
            showing(app.getString(outcome))
            assertEquals(status, BackendStandIn.records("friendship").singleOrNull()?.get("status"))
            // Clearing all notifications keeps the next round's lookups from matching this
            // round's.
            manager.cancelAll()
        }
    }

    /** Accepting a request the backend no longer has: the request notification gives way to an error. */
    @Test
    fun friendRequestGoneOnTheBackendShowsAnError() {
        PushTestHost.loggedInWithWatch()
        // No friend request is seeded here, so BackendStandIn has nothing to accept.
        deliver("FRIENDSHIP_REQUESTED")
        val (id, request) = showing("title FRIENDSHIP_REQUESTED")
        FriendshipReceiver().onReceive(app, actionIntent(request, 0))
        // single() also shows that the request notification was removed and only the error
        // remains.
        val shown = manager.activeNotifications.single()
        assertTrue(shown.id != id)
        assertEquals(R.drawable.baseline_error_24, shown.notification.smallIcon.resId)
        assertTrue(shown.notification.extras.getCharSequence(android.app.Notification.EXTRA_TITLE)!!.isNotBlank())
    }
}
