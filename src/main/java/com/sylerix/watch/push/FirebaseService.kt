/*
 * Turns each incoming push message into a local notification, choosing the channel, icon and tap
 * action from the message's "type" data field. For an SOS alarm it also plays the default
 * notification sound on the alarm stream. Before that it records the do-not-disturb priority
 * categories and the alarm volume in previousState, then changes both. onDestroy lets that sound
 * run for up to about 30 seconds, stops it, and writes the recorded values back. The ringtone,
 * notificationManager and audioManager fields are only filled by the SOS path, so onDestroy has
 * nothing to restore unless an SOS alarm was handled in this service instance.
 */
package com.sylerix.watch.push

import policy.PolicyBuilder
import policy.PolicyHelper
import policy.PolicyState
import app.di.ServiceLocator
import app.repository.coroutines.MessageRepository
import app.ui.notify.NotificationHelper
import app.ui.notify.NotificationHelper.createAlarmPendingIntent
import app.ui.notify.NotificationHelper.generateNotificationId
import app.ui.notify.NotificationHelper.initialized
import app.ui.notify.NotificationHelper.launchIntent
import app.ui.notify.NotificationHelper.showMessageNotification
import com.sylerix.watch.AnioApplication
import com.sylerix.watch.R
import com.sylerix.watch.push.NotificationType.*
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import android.app.ActivityManager
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.Ringtone
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class FirebaseService : FirebaseMessagingService() {

    /**
     * Set only in tryPlayingAlarm and polled by onDestroy, so it stays null unless an SOS alarm
     * got past the policy-access check.
     */
    private var ringtone: Ringtone? = null
    /**
     * Captured during SOS handling so onDestroy reads and restores the policy through the same
     * manager; when null, onDestroy skips the policy restore.
     */
    private var notificationManager: NotificationManager? = null
    /**
     * Captured during SOS handling; onDestroy uses it to put the alarm volume back.
     */
    private var audioManager: AudioManager? = null
    /**
     * Holds values read before the alarm changes them; onDestroy treats -1 in either field as
     * nothing recorded and skips that restore.
     */
    private val previousState = PolicyState()

    override fun onMessageReceived(message: RemoteMessage) {
        // Missing keys become empty strings, so a message without "deviceId" still reaches the
        // database lookup and the pending intents, with "".
        val data = message.data
        val title = data["title"].orEmpty()
        val body = data["body"].orEmpty()
        val deviceId = data["deviceId"].orEmpty()
        // Matching is exact and case-sensitive; a missing type, or any spelling not listed, goes
        // to UNKNOWN, which falls back to the message's notification payload.
        val type = when (data["type"].orEmpty()) {
            "CHAT_MESSAGE" -> CHAT_MESSAGE
            "LOW_BATTERY" -> LOW_BATTERY
            "FRIENDSHIP_REMOVED" -> FRIENDSHIP_REMOVED
            "EXPLORER" -> EXPLORER
            "VOICE_MESSAGE" -> VOICE_MESSAGE
            "GEOFENCE_LEFT" -> GEOFENCE_LEFT
            "SOS_ALARM" -> SOS_ALARM
            "FRIENDSHIP_REQUESTED" -> FRIENDSHIP_REQUESTED
            "FRIENDSHIP_ACCEPTED" -> FRIENDSHIP_ACCEPTED
            "TEST_PUSH" -> TEST_PUSH
            "GEOFENCE_ENTERED" -> GEOFENCE_ENTERED
            "LOGIN_NOTIFICATION" -> LOGIN_NOTIFICATION
            else -> UNKNOWN
        }
        // On Android 8.0 and later, a notification posted to a channel id that has not been
        // registered is not shown, so every id used below must already exist.
        when (type) {
            TEST_PUSH -> {
                // No content intent is set, so tapping this test notification only dismisses it
                // through auto-cancel.
                val n = NotificationCompat.Builder(AnioApplication.getInstance(), "channel_id_push_test")
                    .setSmallIcon(R.drawable.ic_notification_push_testing)
                    .setContentTitle(title)
                    .setAutoCancel(true)
                    .setContentText(body)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .build()
                NotificationHelper.notificationManager.notify(generateNotificationId(), n)
            }

            SOS_ALARM -> {
                // The order is: snapshot the current state, change policy and volume, then play.
                // onDestroy relies on the snapshot being taken before anything is changed.
                fun tryPlayingAlarm() {
                    notificationManager =
                        ContextCompat.getSystemService(applicationContext, NotificationManager::class.java)
                    audioManager = ContextCompat.getSystemService(applicationContext, AudioManager::class.java)

                    // Reading notificationPolicy needs policy access, so the priority is only
                    // recorded when access is granted; otherwise previousPriority keeps whatever
                    // it held.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                        notificationManager?.isNotificationPolicyAccessGranted == true
                    ) {
                        previousState.previousPriority = notificationManager!!.notificationPolicy.priorityCategories
                    }
                    // Stores -1 when no AudioManager is available, which makes onDestroy skip the
                    // volume restore.
                    previousState.previousVolume = audioManager?.getStreamVolume(AudioManager.STREAM_ALARM) ?: -1
                    // On Android 6.0 and later without policy access, the function returns before
                    // a ringtone is created, so no sound plays. Below 6.0 this step is skipped
                    // entirely.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && notificationManager != null) {
                        if (notificationManager?.isNotificationPolicyAccessGranted == true) {
                            // Passes the current call and message sender settings into the new
                            // policy so those two settings are carried over unchanged.
                            notificationManager!!.notificationPolicy = PolicyHelper.build(
                                notificationManager!!.notificationPolicy.priorityCallSenders,
                                notificationManager!!.notificationPolicy.priorityMessageSenders
                            )
                        } else {
                            return
                        }
                    }

                    // Uses the default notification sound, but the audio attributes below route it
                    // through STREAM_ALARM, so the alarm volume applies rather than the
                    // notification volume.
                    val alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                    ringtone = RingtoneManager.getRingtone(applicationContext, alarmSound)
                    AudioAttributes.Builder().setLegacyStreamType(AudioManager.STREAM_ALARM).build()
                        .let { ringtone?.setAudioAttributes(it) }

                    // A local copy lets the compiler smart-cast the nullable var property.
                    val audioManager = this.audioManager
                    if (audioManager != null) {
                        if (audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION) != 0) return
                        val currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_ALARM)
                        // Keeps the current alarm volume unless it is 0, in which case it uses the
                        // maximum. For example, volume 0 with a maximum of 7 becomes 7, while 3
                        // stays 3. The flag stops the volume change itself from making a sound or
                        // vibrating.
                        audioManager.setStreamVolume(
                            AudioManager.STREAM_ALARM,
                            currentVolume.takeIf { it != 0 } ?: audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM),
                            AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE
                        )
                    }

                    ringtone?.play()
                }

                val n = NotificationCompat.Builder(AnioApplication.getInstance(), "channel_id_sos")
                    .setSmallIcon(R.drawable.ic_notification_sos_alarm)
                    .setContentTitle(title)
                    .setContentText(body)
                    .setAutoCancel(true)
                    .setContentIntent(launchIntent)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setCategory(NotificationCompat.CATEGORY_ALARM)
                    .build()
                val id = generateNotificationId()
                val manager = NotificationHelper.notificationManager

                // The notification is posted before any attempt at sound, so it still appears when
                // tryPlayingAlarm returns early.
                manager.notify(id, n)

                // On Android 8.0 and later, sound is tried only if app notifications are enabled
                // and the SOS channel is not set to IMPORTANCE_NONE. A missing channel gives a
                // null importance, which is not equal to NONE, so it counts as enabled.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val channel = manager.getNotificationChannel("channel_id_sos")
                    val areNotificationsEnabled = manager.areNotificationsEnabled() // user has not turned off all of our notifications
                    val areSoundEnabled = channel?.importance != NotificationManager.IMPORTANCE_NONE // the channel is not turned off
                    if (areNotificationsEnabled && areSoundEnabled) {
                        tryPlayingAlarm()
                    }
                } else {
                    // Android 6.0 to 7.1 tries the alarm unconditionally; below 6.0 it depends on
                    // NotificationHelper's initialized flag.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        tryPlayingAlarm()
                    } else {
                        if (initialized) {
                            tryPlayingAlarm()
                        }
                    }
                }
            }

            FRIENDSHIP_REQUESTED -> {
                // This id is used for notify and is also carried in both action intents, so
                // whatever handles the accept or reject broadcast can refer to this exact
                // notification.
                val notificationId = generateNotificationId()

                // A random request code per action keeps this request's PendingIntents from
                // matching ones created for an earlier request. A match would be reused along with
                // its old extras and an old device id.
                val acceptRequestCode = Random.nextInt(0, Int.MAX_VALUE)
                val acceptIntent = Intent(AnioApplication.getInstance(), FriendshipReceiver::class.java)
                    .apply {
                        action = "ACTION_ACCEPT"
                        putExtra("DEVICE_ID_KEY", deviceId)
                        putExtra("NOTIFICATION_ID_KEY", notificationId)
                    }
                val acceptPendingIntent = PendingIntent.getBroadcast(AnioApplication.getInstance(), acceptRequestCode, acceptIntent, PendingIntent.FLAG_MUTABLE)

                val rejectRequestCode = Random.nextInt(0, Int.MAX_VALUE)
                val rejectIntent = Intent(AnioApplication.getInstance(), FriendshipReceiver::class.java)
                    .apply {
                        action = "ACTION_REJECT"
                        putExtra("DEVICE_ID_KEY", deviceId)
                        putExtra("NOTIFICATION_ID_KEY", notificationId)
                    }
                val rejectPendingIntent = PendingIntent.getBroadcast(AnioApplication.getInstance(), rejectRequestCode, rejectIntent, PendingIntent.FLAG_MUTABLE)

                val n = NotificationCompat.Builder(AnioApplication.getInstance(), "channel_id_friend_request")
                    .setSmallIcon(R.drawable.ic_notification_friend_request_received)
                    .setContentTitle(title)
                    .setContentText(body)
                    .setAutoCancel(true)
                    .setContentIntent(createAlarmPendingIntent(deviceId))
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .addAction(R.drawable.ic_notification_accept, AnioApplication.getInstance().getString(R.string.notification_accept_button), acceptPendingIntent)
                    .addAction(R.drawable.ic_notification_reject, AnioApplication.getInstance().getString(R.string.notification_reject_button), rejectPendingIntent)
                    .build()
                NotificationHelper.notificationManager.notify(notificationId, n)
            }

            FRIENDSHIP_ACCEPTED -> {
                val n = NotificationCompat.Builder(AnioApplication.getInstance(), "channel_id_friend_accepted")
                    .setSmallIcon(R.drawable.ic_notification_friend_request_accepted)
                    .setContentTitle(title)
                    .setContentText(body)
                    .setAutoCancel(true)
                    .setContentIntent(createAlarmPendingIntent(deviceId))
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .build()
                NotificationHelper.notificationManager.notify(generateNotificationId(), n)
            }

            FRIENDSHIP_REMOVED -> {
                val n = NotificationCompat.Builder(AnioApplication.getInstance(), "channel_id_friend_removed")
                    .setSmallIcon(R.drawable.ic_notification_friendship_removed)
                    .setContentTitle(title)
                    .setContentText(body)
                    .setAutoCancel(true)
                    .setContentIntent(createAlarmPendingIntent(deviceId))
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .build()
                NotificationHelper.notificationManager.notify(generateNotificationId(), n)
            }

            CHAT_MESSAGE,
            VOICE_MESSAGE -> {
                // Finds the first running process whose name equals this app's process name or the
                // literal package name. It returns true only when that process has FOREGROUND
                // importance, and false when the ActivityManager, the process list or a match is
                // missing.
                fun isAppInForeground(context: Context): Boolean {
                    val packageName = context.applicationInfo.processName
                    val activityManager = ContextCompat.getSystemService(context, ActivityManager::class.java)
                    activityManager?.runningAppProcesses?.let { runningAppProcesses ->
                        return runningAppProcesses.firstOrNull { it.processName == packageName || it.processName == "com.sylerix.watch" }
                            ?.let { it.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND }
                            ?: false
                    } ?: return false
                }
                // Both paths block the calling thread with runBlocking until the lookup finishes.
                // Only the foreground path syncs messages for the device first, and in either case
                // no notification is shown when no device is stored under this backend id.
                if (isAppInForeground(applicationContext)) {
                    runBlocking {
                        val deviceDao = ServiceLocator.getDaoProvider().deviceDao()
                        val device = deviceDao.getDeviceByBackendId(deviceId)
                        MessageRepository.syncMessages(deviceId)
                        if (device != null) {
                            showMessageNotification(title, body, device)
                        }
                    }
                    // Returning here keeps the background path below from doing a second lookup
                    // and posting the same notification again.
                    return
                }
                runBlocking {
                    val deviceDao = ServiceLocator.getDaoProvider().deviceDao()
                    val device = deviceDao.getDeviceByBackendId(deviceId)
                    if (device != null) {
                        showMessageNotification(title, body, device)
                    }
                }
            }

            // Only this type uses default priority; every other branch posts with high priority.
            GEOFENCE_ENTERED -> {
                val n = NotificationCompat.Builder(AnioApplication.getInstance(), "channel_id_geofence_entered")
                    .setSmallIcon(R.drawable.ic_notification_geofence_entered)
                    .setContentTitle(title)
                    .setContentText(body)
                    .setAutoCancel(true)
                    .setContentIntent(launchIntent)
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .build()
                NotificationHelper.notificationManager.notify(generateNotificationId(), n)
            }

            GEOFENCE_LEFT -> {
                val n = NotificationCompat.Builder(AnioApplication.getInstance(), "channel_id_geofence_left")
                    .setSmallIcon(R.drawable.ic_notification_geofence_left)
                    .setContentTitle(title)
                    .setAutoCancel(true)
                    .setContentText(body)
                    .setContentIntent(launchIntent)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .build()
                NotificationHelper.notificationManager.notify(generateNotificationId(), n)
            }

            LOW_BATTERY -> {
                val n = NotificationCompat.Builder(AnioApplication.getInstance(), "channel_id_low_battery")
                    .setSmallIcon(R.drawable.ic_notification_low_battery)
                    .setContentTitle(title)
                    .setAutoCancel(true)
                    .setContentIntent(launchIntent)
                    .setContentText(body)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .build()
                NotificationHelper.notificationManager.notify(generateNotificationId(), n)
            }

            LOGIN_NOTIFICATION -> {
                val n = NotificationCompat.Builder(AnioApplication.getInstance(), "channel_id_login")
                    .setSmallIcon(R.drawable.ic_notification_login)
                    .setContentTitle(title)
                    .setContentText(body)
                    .setAutoCancel(true)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .build()
                NotificationHelper.notificationManager.notify(generateNotificationId(), n)
            }

            EXPLORER -> {
                val n = NotificationCompat.Builder(AnioApplication.getInstance(), "channel_id_explorer")
                    .setSmallIcon(R.drawable.ic_notification)
                    .setContentTitle(title)
                    .setContentText(body)
                    .setAutoCancel(true)
                    .setContentIntent(launchIntent)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .build()
                NotificationHelper.notificationManager.notify(generateNotificationId(), n)
            }

            // Falls back to the message's own notification payload. The message is dropped only
            // when there is no payload and both data strings are blank.
            UNKNOWN -> {
                val builder = message.notification
                // For example, no payload, an empty title and a body of "x" still posts a
                // notification with an empty title.
                if (builder == null && title.isBlank() && body.isBlank()) {
                    return
                }
                // A payload whose title or body is null falls back to the matching data field,
                // field by field.
                val n = NotificationCompat.Builder(AnioApplication.getInstance(), "channel_id_default_message")
                    .setSmallIcon(R.drawable.ic_notification)
                    .setContentTitle(builder?.title ?: title)
                    .setAutoCancel(true)
                    .setContentText(builder?.body ?: body)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .build()
                NotificationHelper.notificationManager.notify(generateNotificationId(), n)
            }
        }
    }

    override fun onDestroy() {
        // Restoration runs in a new IO scope, so onDestroy returns at once and the loop below can
        // wait without blocking the caller.
        CoroutineScope(Dispatchers.IO).launch {
            val init = System.currentTimeMillis()
            // Polls once a second. A sound that ends sooner exits the loop early, while a
            // 45-second sound is stopped once 30 seconds have passed, checked after each
            // one-second delay.
            while (ringtone?.isPlaying == true) {
                delay(1000)
                if (System.currentTimeMillis() - init >= 30000) {
                    ringtone?.stop()
                    break
                }
            }

            val apply = previousState
            val ntm = notificationManager
            val atm = audioManager

            // The priority is restored only when it was recorded and policy access is still
            // granted. If access has been revoked, the coroutine returns here and the alarm volume
            // is not restored either.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ntm != null) {
                if (ntm.isNotificationPolicyAccessGranted) {
                    if (apply.previousPriority != -1) {
                        // Writes back the recorded priority categories while keeping whatever call
                        // and message sender settings are current now.
                        ntm.notificationPolicy = PolicyBuilder.withPriority(
                            apply.previousPriority,
                            ntm.notificationPolicy.priorityCallSenders,
                            ntm.notificationPolicy.priorityMessageSenders
                        )
                    }
                } else {
                    super.onDestroy()
                    return@launch
                }
            }
            when {
                // A recorded -1 means no AudioManager was available when the snapshot was taken,
                // so the volume is left as it is.
                apply.previousVolume != -1 -> {
                    atm?.setStreamVolume(AudioManager.STREAM_ALARM, apply.previousVolume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE)
                }
            }
            super.onDestroy()
        }
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
