/*
 * Puts the app into the state a push arrives in, hands FCM data messages to FirebaseService, and
 * finds what the app posted. Run loggedInWithWatch first, because deliver reads the seeded watch's
 * id from AppHarness. showing and actionIntent then read the notifications that deliver caused,
 * through the shared manager.
 */
package com.sylerix.watch.push

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import androidx.core.app.NotificationCompat
import org.robolectric.RuntimeEnvironment
import app.repository.coroutines.DeviceRepository
import app.ui.notify.NotificationHelper
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import testing.AppHarness

/** The host's part of a push: the logged-in app with its watch stored, and FCM handing a message to the service. */
object PushTestHost {
    /**
     * This is read on each access, so it follows the application of the current test.
     */
    val app: Application get() = RuntimeEnvironment.getApplication()
    /** The manager the app posts to (NotificationHelper keeps the one of the process's first application). */
    val manager: NotificationManager get() = NotificationHelper.notificationManager

    fun loggedInWithWatch() {
        AppHarness.freshStart(); AppHarness.startHost(); AppHarness.logIn()
        // Collecting the whole flow with toList blocks until the fetch ends, so the watch is in
        // the local store before a message names it.
        runBlocking { DeviceRepository.fetchUpdateAllDevicesForUser().toList() }
    }

    /**
     * Each call builds a new service unless one is passed. For type "SOS" the data carries title
     * "title SOS", body "body SOS" and the watch's id.
     */
    fun deliver(type: String, title: String = "title $type", service: FirebaseService = Robolectric.setupService(FirebaseService::class.java)) =
        service.onMessageReceived(RemoteMessage.Builder("sender@fcm.googleapis.com").setData(
            mapOf("type" to type, "title" to title, "body" to "body $type", "deviceId" to AppHarness.deviceId)).build())

    /** The notification showing with [title] (a messaging style's: its first message) and its id. */
    fun showing(title: String): Pair<Int, Notification> = manager.activeNotifications
        .single { s -> (NotificationCompat.MessagingStyle.extractMessagingStyleFromNotification(s.notification)?.messages?.first()?.text
            ?: s.notification.extras.getCharSequence(Notification.EXTRA_TITLE))?.toString() == title }
        .let { it.id to it.notification }

    /** The intent behind a notification action, as the system broadcasts it. */
    fun actionIntent(n: Notification, index: Int): Intent = shadowOf(n.actions[index].actionIntent).savedIntent
}
