/*
 * Handles text typed into a notification's inline reply. On an IO coroutine it looks up the device
 * and its user, sends the text, and then rewrites the same notification. Both outcomes rebuild a
 * MessagingStyle that copies the active notification's title and messages before adding one new
 * entry. On success that entry is the reply from the watch user, and on failure it is an error
 * from a bot sender. goAsync keeps the broadcast open until the coroutine completes, when finish
 * is called.
 */
package com.sylerix.watch.push

import com.sylerix.watch.R
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.Person
import androidx.core.app.RemoteInput
import androidx.core.graphics.drawable.IconCompat
import com.sylerix.watch.AnioApplication
import app.di.ServiceLocator
import device.Device
import app.repository.coroutines.sendTextMessageFromDirectReply
import callbacks.ErrorStateFactory
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.ui.notify.NotificationHelper
import resource.Resource

/**
 * Holds no state of its own; each broadcast gets its own coroutine scope, and only the database
 * and NotificationHelper are shared between deliveries.
 */
class DirectReplyReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        // An intent without extras is ignored: goAsync is never called, so the broadcast ends as
        // soon as onReceive returns.
        intent?.extras?.let { extras ->
            // The send runs off the main thread; the broadcast stays open until the notification
            // is updated.
            val pendingResult = goAsync()
            // This scope is not tied to any lifecycle. invokeOnCompletion calls finish when the
            // job ends, whether it ends normally or with an exception.
            CoroutineScope(Dispatchers.IO).launch {
                // A missing extra becomes an empty string, which is then looked up like any other
                // id.
                val deviceId = extras.getString("DEVICE_ID_KEY") ?: ""
                // A missing or unknown device id falls back to a default Device, and its userId
                // may fall back to 0L. The send is still attempted with whatever backendId that
                // default holds. An unknown user gives an empty name.
                val device = ServiceLocator.getDatabase().deviceDao().getDeviceByBackendId(deviceId) ?: Device()
                val userConfig = ServiceLocator.getDatabase().userDao().getUserById(device.userId ?: 0L)
                // This is -1 when the extra is absent, and that value is passed unchanged to the
                // lookup and to notify.
                val notificationId = extras.getInt("NOTIFICATION_ID_KEY", -1)
                // This is null when the intent carries no remote input results; then nothing is
                // sent and the coroutine simply ends.
                val remoteInput = RemoteInput.getResultsFromIntent(intent)

                if (remoteInput != null) {
                    val replyMessage = remoteInput.getCharSequence("MESSAGE_REPLY_KEY").toString()

                    // The catch turns thrown exceptions into an emitted error resource, so
                    // failures reach the Error branch instead of escaping the coroutine.
                    flow { sendTextMessageFromDirectReply(device.backendId, replyMessage) }
                        .catch { e -> emit(ErrorStateFactory.toFailure(e, e)) }
                        .collect { resource ->
                            when (resource) {
                                is Resource.Success -> {
                                    // In the rebuilt thread the style's own user is the phone
                                    // user, named from the device settings, while the new reply is
                                    // attributed to the watch user's chat name.
                                    val notificationManager = NotificationHelper.notificationManager
                                    val phoneUserName: String = device.settings.name
                                    val watchUserName = userConfig?.chatName.orEmpty()
                                    val phoneUser = Person.Builder().setName(phoneUserName).build()
                                    val watchUser = Person.Builder().setName(watchUserName).build()
                                    // If no active notification matches the id, for example after
                                    // it was dismissed, the send has still happened but nothing is
                                    // redrawn.
                                    val activeNotification = NotificationHelper.findActiveNotification(notificationId)

                                    activeNotification?.let {
                                        val messagingStyle =
                                            NotificationCompat.MessagingStyle.extractMessagingStyleFromNotification(
                                                it
                                            )

                                        // Below API 24 the notification is left as it was, even
                                        // though the message was sent.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                            // Seeding the builder from the active notification
                                            // keeps its existing content and actions; only the
                                            // style set below differs.
                                            val builder = NotificationCompat.Builder(
                                                AnioApplication.Companion.getInstance(),
                                                activeNotification
                                            )

                                            // A new style is built instead of editing the
                                            // extracted one. Old messages are copied in order with
                                            // their original timestamps and senders, and the reply
                                            // goes last, so a thread of three messages becomes
                                            // four.
                                            val updatedMessageStyle = NotificationCompat.MessagingStyle(phoneUser).run {
                                                    setConversationTitle(messagingStyle?.conversationTitle)
                                                    // This is null if the notification had no messaging
                                                    // style; then only the new message shows and the
                                                    // conversation title is cleared.
                                                    messagingStyle?.messages?.forEach {
                                                        addMessage(
                                                            NotificationCompat.MessagingStyle.Message(
                                                                it.text,
                                                                it.timestamp,
                                                                it.person
                                                            )
                                                        )
                                                    }
                                                    addMessage(
                                                        NotificationCompat.MessagingStyle.Message(
                                                            replyMessage,
                                                            System.currentTimeMillis(),
                                                            watchUser
                                                        )
                                                    )
                                                    // run, not apply: the style's own member apply(builder) would take this block
                                                    this
                                                }
                                            builder.setStyle(updatedMessageStyle)
                                            // Posting under the same id replaces the notification
                                            // in place rather than adding a second one.
                                            notificationManager.notify(notificationId, builder.build())
                                        }
                                    }
                                }
                                is Resource.Failure -> {
                                    val notificationManager = NotificationHelper.notificationManager
                                    val phoneUserName: String = device.settings.name
                                    // The failure thread keeps the phone user as the style's user,
                                    // so its layout matches the success case.
                                    val phoneUser = Person.Builder().setName(phoneUserName).build()
                                    // The error is shown as a message from a bot sender
                                    val errorUser = Person.Builder()
                                        .setName(AnioApplication.Companion.getInstance().getString(R.string.network_error_title))
                                        .setBot(true)
                                        .setIcon(
                                            IconCompat.createWithResource(
                                                AnioApplication.Companion.getInstance(),
                                                R.drawable.ic_attention_red
                                            )
                                        )
                                        .build()
                                    // The same lookup as the success branch; a dismissed
                                    // notification means the failure is not shown anywhere.
                                    val activeNotification = NotificationHelper.findActiveNotification(notificationId)

                                    activeNotification?.let {
                                        val messagingStyle =
                                            NotificationCompat.MessagingStyle.extractMessagingStyleFromNotification(
                                                it
                                            )

                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                            val builder = NotificationCompat.Builder(
                                                AnioApplication.Companion.getInstance(),
                                                activeNotification
                                            )

                                            // This mirrors the success branch, but the last entry
                                            // is the error from the bot sender, so the typed reply
                                            // does not appear in the thread.
                                            val updatedMessageStyle = NotificationCompat.MessagingStyle(phoneUser).run {
                                                    setConversationTitle(messagingStyle?.conversationTitle)
                                                    messagingStyle?.messages?.forEach {
                                                        addMessage(
                                                            NotificationCompat.MessagingStyle.Message(
                                                                it.text,
                                                                it.timestamp,
                                                                it.person
                                                            )
                                                        )
                                                    }
                                                    // When the failure has an empty message, the text
                                                    // comes from the apiError's string resource, or from
                                                    // the generic unknown network error when apiError is
                                                    // null.
                                                    val errorMessage = resource.message.ifEmpty {
                                                        AnioApplication.Companion.getInstance().getString(
                                                            resource.apiError?.messageResId ?: R.string.network_error_unknown
                                                        )
                                                    }
                                                    addMessage(
                                                        NotificationCompat.MessagingStyle.Message(
                                                            errorMessage,
                                                            System.currentTimeMillis(),
                                                            errorUser
                                                        )
                                                    )
                                                    // run, not apply: the style's own member apply(builder) would take this block
                                                    this
                                                }
                                            builder.setStyle(updatedMessageStyle)
                                            notificationManager.notify(notificationId, builder.build())
                                        }
                                    }
                                }
                                // Loading needs no notification update
                                else -> Unit
                            }
                        }
                }
            }.invokeOnCompletion { pendingResult.finish() }
        }
    }
}
