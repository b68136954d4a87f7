/*
 * Creates and posts the app's notifications from one shared object that holds the system
 * NotificationManager. Message notifications show a device's chat message, open that device's chat
 * on tap and offer an inline reply routed to DirectReplyReceiver. Friend request notifications
 * first cancel the notification whose id they are given, then post a new one under a fresh random
 * id. Helpers also build deep-link pending intents into the chat and alarm screens, look up a
 * posted notification by id and ask for the notification permission.
 */
package app.ui.notify

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.Person
import androidx.core.app.RemoteInput
import androidx.core.content.ContextCompat
import androidx.navigation.NavDeepLinkBuilder
import com.sylerix.watch.AnioApplication
import com.sylerix.watch.R
import com.sylerix.watch.push.DirectReplyReceiver
import com.sylerix.watch.ui.base.MainActivity
import device.Device
import resource.Resource
import kotlin.random.Random

@SuppressLint("MissingPermission")
object NotificationHelper {

    var initialized = false
    /**
     * Fetched once from the application instance when the object is first used, so the application
     * must exist by then.
     */
    val notificationManager = AnioApplication.getInstance()
        .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    /**
     * Pending intent that opens MainActivity at the device list destination; built once, on first
     * use of the object.
     */
    val launchIntent = NavDeepLinkBuilder(AnioApplication.getInstance())
        .setGraph(R.navigation.nav_graph)
        .setDestination(R.id.deviceListFragment)
        .setComponentName(MainActivity::class.java)
        .createPendingIntent()

    /**
     * Builds a back stack into the chat screen for one device. The request code 31 *
     * deviceId.hashCode() + destination id keeps the chat and alarm intents for the same device
     * apart, and FLAG_UPDATE_CURRENT makes a later call with the same code refresh the extras of
     * the existing pending intent.
     */
    fun createDevicePendingIntent(deviceId: String): PendingIntent {
        val deviceListBundle = Bundle().apply {
            putString("SELECTED_DEVICE_ID_FROM_INTENT_KEY", deviceId)
        }

        return NavDeepLinkBuilder(AnioApplication.getInstance())
            .setGraph(R.navigation.nav_graph)
            .setDestination(R.id.chatFragment)
            .setComponentName(MainActivity::class.java)
            .setArguments(deviceListBundle)
            .createTaskStackBuilder()
            // MainActivity selects the device from its own extras; the deep link keeps the
            // arguments in a bundle of its own, so they are put on the activity's intent as well.
            .apply { editIntentAt(0)?.putExtras(deviceListBundle) }
            .getPendingIntent(31 * deviceId.hashCode() + R.id.chatFragment, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)!!
    }

    /**
     * Built the same way as createDevicePendingIntent but ending at the alarm screen, with the
     * alarm destination id folded into the request code.
     */
    fun createAlarmPendingIntent(deviceId: String): PendingIntent {
        val alarmBundle = Bundle().apply {
            putString("SELECTED_DEVICE_ID_FROM_INTENT_KEY", deviceId)
        }

        return NavDeepLinkBuilder(AnioApplication.getInstance())
            .setGraph(R.navigation.nav_graph)
            .setDestination(R.id.alarmFragment)
            .setComponentName(MainActivity::class.java)
            .setArguments(alarmBundle)
            .createTaskStackBuilder()
            // MainActivity selects the device from its own extras; the deep link keeps the
            // arguments in a bundle of its own, so they are put on the activity's intent as well.
            .apply { editIntentAt(0)?.putExtras(alarmBundle) }
            .getPendingIntent(31 * deviceId.hashCode() + R.id.alarmFragment, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)!!
    }

    /**
     * Active notifications can only be queried from Android M on; older versions always get null,
     * as does an id with no posted notification.
     */
    fun findActiveNotification(id: Int): Notification? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            notificationManager.activeNotifications.find {
                it.id == id
            }?.notification
        } else {
            null
        }
    }

    /**
     * Requests POST_NOTIFICATIONS only on Android 13 and later, and only when it is not yet
     * granted. The context must be an Activity because it is cast for the request, and the result
     * arrives with request code 1.
     */
    fun requestNotificationPermission(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.POST_NOTIFICATIONS
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                ActivityCompat.requestPermissions(
                    context as Activity,
                    arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                    1
                )
            }
        }
    }

    fun showMessageNotification(title: String, message: String, device: Device) {
        // The same id is used to post the notification and is handed to the reply receiver, so
        // reply handling can find this notification.
        val uniqueId = generateNotificationId()

        val KEY_TEXT_REPLY = "MESSAGE_REPLY_KEY"

        // Typed reply text is returned in the reply intent's remote input results under this key.
        val remoteInputMessages: RemoteInput = RemoteInput.Builder(KEY_TEXT_REPLY).run {
            build()
        }

        val replyIntent = Intent(
            AnioApplication.getInstance(),
            DirectReplyReceiver::class.java
        )

        val deviceId = device.backendId

        replyIntent.putExtra("DEVICE_ID_KEY", deviceId)
        replyIntent.putExtra("NOTIFICATION_ID_KEY", uniqueId)

        // A random request code gives each message its own reply pending intent, so one
        // notification's extras are not replaced by a later one. FLAG_MUTABLE lets the system add
        // the typed reply to the intent when it fires.
        val replyActionPendingIntent = PendingIntent.getBroadcast(
            AnioApplication.getInstance(),
            Random.nextInt(
                0,
                Int.MAX_VALUE
            ),
            replyIntent,
            PendingIntent.FLAG_MUTABLE
        )

        val replyAction = NotificationCompat.Action.Builder(
            R.drawable.baseline_reply_24,
            AnioApplication.getInstance().getString(R.string.reply_label),
            replyActionPendingIntent
        ).addRemoteInput(remoteInputMessages).build()

        // The device's configured name is shown as the sender in the conversation.
        val participant = Person.Builder().setName(device.settings.name).build()

        // From Android N the message is shown in MessagingStyle as one message from the device;
        // older versions show it as plain content text. Both versions group notifications by
        // device id and use the same reply action and chat deep link.
        val notification: Notification = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            NotificationCompat.Builder(
                AnioApplication.getInstance(),
                "channel_id_message"
            )
                .setStyle(
                    NotificationCompat.MessagingStyle(participant).addMessage(
                        message,
                        System.currentTimeMillis(),
                        participant
                    )
                )
                .setSmallIcon(R.drawable.baseline_message_24)
                .setContentTitle(title)
                .setAutoCancel(true)
                .setContentIntent(createDevicePendingIntent(deviceId))
                .setPriority(Notification.PRIORITY_DEFAULT)
                .addAction(replyAction)
                .setGroup(deviceId)
                .setCategory(Notification.CATEGORY_MESSAGE)
                .build()
        } else {
            NotificationCompat.Builder(
                AnioApplication.getInstance(),
                "channel_id_message"
            )
                .setSmallIcon(R.drawable.baseline_message_24)
                .setContentTitle(title)
                .setAutoCancel(true)
                .setContentIntent(createDevicePendingIntent(deviceId))
                .setContentText(message)
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setGroup(deviceId)
                .setCategory(Notification.CATEGORY_MESSAGE)
                .addAction(replyAction)
                .build()
        }

        notificationManager.notify(
            uniqueId,
            notification
        )
    }

    /**
     * Returns a value from 10000 to 99998, because the upper bound of nextInt is exclusive.
     */
    fun generateNotificationId(): Int {
        return Random.nextInt(10000, 99999)
    }

    fun showFriendRequestError(
        notificationId: Int?,
        result: Resource.Failure
    ) {
        // A null id cancels notification id 0.
        notificationManager.cancel(notificationId ?: 0)

        val uniqueNotificationId = generateNotificationId()

        val notification = NotificationCompat.Builder(
            AnioApplication.getInstance(),
            "channel_id_friend_request"
        )
            .setSmallIcon(R.drawable.baseline_error_24)
            .setAutoCancel(true)

        // An empty failure message falls back to the error's resource string, or to the generic
        // error string when no error is set.
        val errorText = result.message.ifEmpty {
            AnioApplication.getInstance().getString(result.error?.messageResId ?: R.string.error_generic)
        }

        notificationManager.notify(
            uniqueNotificationId,
            notification
                .setContentTitle(errorText)
                .setPriority(Notification.PRIORITY_HIGH)
                .build()
        )
    }

    fun showFriendRequestNotification(
        @StringRes
        textRes: Int,
        notificationId: Int?
    ) {
        // The earlier notification is removed before the result is posted under a new id.
        notificationManager.cancel(notificationId ?: 0)

        val uniqueNotificationId = generateNotificationId()
        val notification = NotificationCompat.Builder(
            AnioApplication.getInstance(),
            "channel_id_friend_request"
        )
            .setSmallIcon(R.drawable.baseline_people_24)
            .setAutoCancel(true)
        notificationManager.notify(
            uniqueNotificationId,
            notification
                .setContentTitle(AnioApplication.getInstance().getString(textRes))
                .setPriority(Notification.PRIORITY_HIGH)
                .build()
        )
    }
}
