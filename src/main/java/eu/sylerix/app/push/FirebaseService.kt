/*
 * Turns incoming push messages into Android notifications. The "type" value of the message is
 * parsed by PushMessageType.fromString, and the resulting ordinal is matched against the
 * companion's integer constants to pick a branch. Most branches read "title" and "body", falling
 * back to an empty string, take an id from NotificationChannels.nextNotificationId and post on
 * their own channel id with their own icon. Friendship requests also attach accept and reject
 * actions aimed at FriendshipReceiver. Note and photo-request messages run inside a block passed
 * to me.f_2.f, look up stored device settings and post a persistent notification only when
 * settings exist.
 */
package eu.sylerix.app.push

import ac.c_2
import android.app.ActivityManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.sylerix.watch.R
import com.google.firebase.messaging.FirebaseMessagingService
import database.AppDatabase
import eu.sylerix.app.AnioApplication
import j6.a0_2
import notification.NotificationChannels
import notification.PushMessageType
import sync.DeviceSync
import z.k_2

class FirebaseService: FirebaseMessagingService() {
    /**
     * A missing "type" key is turned into an empty string before fromString is called. An ordinal
     * that matches none of the constants falls through the when, so no notification is posted and
     * nothing else runs.
     */
    override fun d(message: a0_2) {
        // Branches are chosen by enum ordinal, not by name, so the companion constants must keep
        // the same numbering as the declaration order of PushMessageType.
        when(PushMessageType.fromString(message.c().getOrDefault("type", null) ?: "").ordinal){
            TYPE_TEST -> {
                val title = message.c().getOrDefault("title", null) ?: ""
                val text = message.c().getOrDefault("body", null) ?: ""
                // The id comes from nextNotificationId, and notify replaces any notification
                // already posted under the same id. Unlike most branches, the test and login
                // branches never assign builder.g a content intent.
                val notificationId = NotificationChannels.nextNotificationId()
                val builder = k_2.e_2(AnioApplication.instance, "channel_id_push_test")
                builder.N.icon = R.drawable.ic_attention_red
                builder.h(title)
                builder.i(16, true)
                builder.g(text)
                builder.l = 1
                NotificationChannels.notificationManager.notify(notificationId, builder.c())
            }
            TYPE_LOW_BATTERY -> {
                val title = message.c().getOrDefault("title", null) ?: ""
                val text = message.c().getOrDefault("body", null) ?: ""
                val notificationId = NotificationChannels.nextNotificationId()
                val builder = k_2.e_2(AnioApplication.instance, "channel_id_low_battery")
                builder.N.icon = R.drawable.ic_battery_empty_red
                builder.h(title)
                builder.i(16, true)
                builder.g = NotificationChannels.contentIntent
                builder.g(text)
                builder.l = 1
                NotificationChannels.notificationManager.notify(notificationId, builder.c())
            }
            TYPE_SOS -> {
                val title = message.c().getOrDefault("title", null) ?: ""
                val text = message.c().getOrDefault("body", null) ?: ""
                val notificationId = NotificationChannels.nextNotificationId()
                val builder = k_2.e_2(AnioApplication.instance, "channel_id_sos")
                builder.N.icon = R.drawable.ic_sos_notification_red
                builder.h(title)
                builder.g(text)
                builder.i(16, true)
                builder.g = NotificationChannels.contentIntent
                builder.l = 1
                // Only the SOS branch assigns builder.B, here the value "alarm".
                builder.B = "alarm"
                NotificationChannels.notificationManager.notify(notificationId, builder.c())
            }
            TYPE_GEOFENCE_ENTER -> {
                val title = message.c().getOrDefault("title", null) ?: ""
                val text = message.c().getOrDefault("body", null) ?: ""
                val notificationId = NotificationChannels.nextNotificationId()
                val builder = k_2.e_2(AnioApplication.instance, "channel_id_geofence_entered")
                builder.N.icon = R.drawable.ic_enter_geo_red
                builder.h(title)
                builder.g(text)
                builder.i(16, true)
                builder.g = NotificationChannels.contentIntent
                // This is the only branch that sets builder.l to 0; every other
                // notification-building branch sets it to 1.
                builder.l = 0
                NotificationChannels.notificationManager.notify(notificationId, builder.c())
            }
            TYPE_GEOFENCE_LEFT -> {
                val title = message.c().getOrDefault("title", null) ?: ""
                val text = message.c().getOrDefault("body", null) ?: ""
                val notificationId = NotificationChannels.nextNotificationId()
                val builder = k_2.e_2(AnioApplication.instance, "channel_id_geofence_left")
                builder.N.icon = R.drawable.ic_left_geo_red
                builder.h(title)
                builder.i(16, true)
                builder.g(text)
                builder.g = NotificationChannels.contentIntent
                builder.l = 1
                NotificationChannels.notificationManager.notify(notificationId, builder.c())
            }
            TYPE_FRIENDSHIP_REQUEST -> {
                val title = message.c().getOrDefault("title", null) ?: ""
                val text = message.c().getOrDefault("body", null) ?: ""
                // If the message has no deviceId, the empty string is still written into both
                // action intents and passed to contentIntentForDevice.
                val deviceId = message.c().getOrDefault("deviceId", null) ?: ""
                val notificationId = NotificationChannels.nextNotificationId()
                // Android tells apart PendingIntents with equal intents only by request code,
                // because extras are not compared. Two friendship notifications that got the same
                // code from c_2.g.d(0, Int.MAX_VALUE) for the same action would therefore share
                // one PendingIntent, and the extras of the earlier one would be kept.
                val acceptIntent = PendingIntent.getBroadcast(
                    AnioApplication.instance,
                    c_2.g.d(0, Int.MAX_VALUE),
                    Intent(AnioApplication.instance, FriendshipReceiver::class.java).apply {
                        // The accept and reject intents differ in action, so they stay distinct
                        // PendingIntents even if they receive the same request code.
                        action = "ACTION_ACCEPT"
                        putExtra("DEVICE_ID_KEY", deviceId)
                        // The notification id travels with the action, so the receiver gets the
                        // exact id under which this notification is posted below.
                        putExtra("NOTIFICATION_ID_KEY", notificationId)
                    },
                    PendingIntent.FLAG_MUTABLE
                )
                val rejectIntent = PendingIntent.getBroadcast(
                    AnioApplication.instance,
                    c_2.g.d(0, Int.MAX_VALUE),
                    Intent(AnioApplication.instance, FriendshipReceiver::class.java).apply {
                        action = "ACTION_REJECT"
                        putExtra("DEVICE_ID_KEY", deviceId)
                        putExtra("NOTIFICATION_ID_KEY", notificationId)
                    },
                    PendingIntent.FLAG_MUTABLE
                )
                val builder = k_2.e_2(AnioApplication.instance, "channel_id_friend_request")
                builder.N.icon = R.drawable.ic_notification_friend_requested_red
                builder.h(title)
                builder.g(text)
                builder.i(16, true)
                // The friendship branches build their content intent per device through
                // contentIntentForDevice. The other branches that set one use the shared
                // NotificationChannels.contentIntent.
                builder.g = NotificationChannels.contentIntentForDevice(deviceId)
                builder.l = 1
                // Actions are added in order: first the accept action with the general_add label,
                // then the reject action with the general_delete label.
                builder.a(R.drawable.ic_check_red, AnioApplication.instance.getString(R.string.general_add), acceptIntent)
                builder.a(R.drawable.ic_close_red, AnioApplication.instance.getString(R.string.general_delete), rejectIntent)
                NotificationChannels.notificationManager.notify(notificationId, builder.c())
            }
            TYPE_FRIEND_ACCEPTED -> {
                val title = message.c().getOrDefault("title", null) ?: ""
                val text = message.c().getOrDefault("body", null) ?: ""
                val deviceId = message.c().getOrDefault("deviceId", null) ?: ""
                val notificationId = NotificationChannels.nextNotificationId()
                val builder = k_2.e_2(AnioApplication.instance, "channel_id_friend_accepted")
                builder.N.icon = R.drawable.ic_notification_firend_accepted_red
                builder.h(title)
                builder.g(text)
                builder.i(16, true)
                builder.g = NotificationChannels.contentIntentForDevice(deviceId)
                builder.l = 1
                NotificationChannels.notificationManager.notify(notificationId, builder.c())
            }
            TYPE_FRIEND_REMOVED -> {
                val title = message.c().getOrDefault("title", null) ?: ""
                val text = message.c().getOrDefault("body", null) ?: ""
                val deviceId = message.c().getOrDefault("deviceId", null) ?: ""
                val notificationId = NotificationChannels.nextNotificationId()
                val builder = k_2.e_2(AnioApplication.instance, "channel_id_friend_removed")
                builder.N.icon = R.drawable.ic_notification_friend_removed_red
                builder.h(title)
                builder.g(text)
                builder.i(16, true)
                builder.g = NotificationChannels.contentIntentForDevice(deviceId)
                builder.l = 1
                NotificationChannels.notificationManager.notify(notificationId, builder.c())
            }
            TYPE_NEW_NOTE, TYPE_PHOTO_REQUESTED -> {
                // If the ActivityManager is unavailable, or no running process is named exactly
                // "com.sylerix.watch", or its importance is below foreground, isInForeground is
                // false and the background path is taken.
                val am = getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
                val isInForeground: Boolean = am?.runningAppProcesses?.find {
                    it.processName == "com.sylerix.watch"
                }?.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                if(isInForeground) {
                    me.f_2.f {
                        // The settings are read before DeviceSync.sync is called. The state passed
                        // to the notification is therefore the one read before the sync.
                        val deviceSettingsState = AppDatabase.getInstance().deviceSettingsDao().getDeviceSettings(
                            deviceId = message.c().getOrDefault("deviceId", null) ?: ""
                        )
                        // In the foreground the device is synced whether or not it is known locally
                        DeviceSync.sync(
                            deviceId = message.c().getOrDefault("deviceId", null) ?: ""
                        )
                        // When no settings exist for the device, the sync still runs but no
                        // notification is shown.
                        deviceSettingsState?.let {
                            NotificationChannels.showPersistentNotification(
                                title = message.c().getOrDefault("title", null) ?: "",
                                text = message.c().getOrDefault("body", null) ?: "",
                                deviceSettingsState = it
                            )
                        }
                    }
                }
                else {
                    me.f_2.f {
                        // The background path never calls DeviceSync. Indexing the map with []
                        // gives the same empty-string fallback for a missing key as
                        // getOrDefault(key, null) does in the foreground path.
                        AppDatabase.getInstance().deviceSettingsDao().getDeviceSettings(
                            deviceId = message.c()["deviceId"] ?: ""
                        )?.let {
                            NotificationChannels.showPersistentNotification(
                                title = message.c()["title"] ?: "",
                                text = message.c()["body"] ?: "",
                                deviceSettingsState = it
                            )
                        }
                    }
                }
            }
            TYPE_LOGIN ->{
                val title = message.c().getOrDefault("title", null) ?: ""
                val text = message.c().getOrDefault("body", null) ?: ""
                val notificationId = NotificationChannels.nextNotificationId()
                val builder = k_2.e_2(AnioApplication.instance, "channel_id_login")
                builder.N.icon = R.drawable.ic_new_login_red
                builder.h(title)
                builder.g(text)
                builder.i(16, true)
                builder.l = 1
                NotificationChannels.notificationManager.notify(notificationId, builder.c())
            }
        }
    }

    companion object {
        /**
         * Each value must equal the ordinal of the matching PushMessageType entry. Reordering or
         * inserting enum entries without renumbering these constants would send messages to the
         * wrong branch.
         */
        private const val TYPE_TEST = 0
        private const val TYPE_LOW_BATTERY = 1
        private const val TYPE_SOS = 2
        /**
         * Left is numbered 3 and enter 4, so PushMessageType must declare the geofence-left entry
         * before the geofence-enter entry.
         */
        private const val TYPE_GEOFENCE_LEFT = 3
        private const val TYPE_GEOFENCE_ENTER = 4
        private const val TYPE_FRIENDSHIP_REQUEST = 5
        private const val TYPE_FRIEND_ACCEPTED = 6
        private const val TYPE_FRIEND_REMOVED = 7
        private const val TYPE_NEW_NOTE = 8
        private const val TYPE_PHOTO_REQUESTED = 9
        private const val TYPE_LOGIN = 10
    }
}
