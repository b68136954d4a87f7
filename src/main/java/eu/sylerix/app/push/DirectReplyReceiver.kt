/*
 * Handles the direct-reply action on a message notification. It reads the device id, notification
 * id and typed text from the intent, then sends the text through ReplyRepository. The flow's
 * result goes to NotificationCollector, which rebuilds the posted conversation from its
 * MessagingStyle and appends either the reply or an error entry. onReceive runs this in an IO
 * coroutine and keeps the broadcast alive with goAsync until the coroutine ends.
 */
package eu.sylerix.app.push

import android.app.Notification
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.core.app.NotificationCompat
import androidx.core.app.Person
import androidx.core.app.RemoteInput
import androidx.core.graphics.drawable.IconCompat
import com.sylerix.watch.R
import eu.sylerix.app.AnioApplication
import i9.ReplyRepository
import j9.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import m9.NotificationChannels
import s8.AppContainer
import u8.SenderInfo
import w8.DeviceSettingsState

class DirectReplyReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        // If the intent or its extras are null, nothing runs and goAsync is never called.
        intent?.extras?.let {
            // The reply flow runs off the main thread; the broadcast stays open until the send and
            // the notification update have finished.
            val pendingResult = goAsync()
            // invokeOnCompletion fires on normal completion and on exceptions alike, so the
            // pending broadcast is finished in both cases.
            CoroutineScope(Dispatchers.IO).launch {
                replyCoroutine(it, intent)
            }.invokeOnCompletion { pendingResult.finish() }
        }
    }

    private suspend fun replyCoroutine(extra: Bundle, intent: Intent) {
        // A missing id becomes an empty string, and an unknown device becomes a default
        // DeviceSettingsState, so the lookup never yields null.
        val deviceId = extra.getString("DEVICE_ID_KEY") ?: ""
        var device = AppContainer.holder.get().deviceStore()
            .find(deviceId) ?: DeviceSettingsState()

        // A null device id is looked up as 0L, and a missing sender becomes a default SenderInfo.
        val sender = AppContainer.holder.get().notificationStore()
            .load(device.id ?: 0L) ?: SenderInfo()

        // Defaults to -1 when absent; that id is used both to fetch and to re-post the
        // notification.
        val notificationId = extra.getInt("NOTIFICATION_ID_KEY", -1)

        // With no RemoteInput results in the intent, the method returns before anything is sent.
        val remoteInput = RemoteInput.getResultsFromIntent(intent) ?: return

        // toString is called on a nullable value, so a missing key produces the text "null".
        val message = remoteInput.getCharSequence("MESSAGE_REPLY_KEY").toString()

        // catch sits after flowOn, so upstream failures are turned into a Resource.Error with an
        // empty message. In the collector, that empty message selects the fallback text.
        ReplyRepository.sendReply(device.deviceId, message)
            .flowOn(Dispatchers.IO).catch {
                emit(Resource.Error("", it))
            }
            .collect(NotificationCollector(message, notificationId, device, sender))
    }

    /**
     * Each emitted value is cast to Resource. Only Success and Error change the notification, and
     * any other value is ignored.
     */
    class NotificationCollector<T>(
        private val message: String,
        private val notificationId: Int,
        private val device: DeviceSettingsState,
        private val sender: SenderInfo
    ) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            @Suppress("UNCHECKED_CAST")
            when (val resource = value as Resource<*>) {
                is Resource.Success -> {
                    val self = Person.Builder().setName(device.info.name).build()
                    val senderPerson = Person.Builder().setName(sender.senderName).build()

                    // If the notification is no longer showing, the method returns without posting
                    // anything.
                    val notification: Notification =
                        NotificationChannels.getNotification(notificationId)
                            ?: return //If notification already deleted cancel

                    val messagingStyle = NotificationCompat.Style.extractStyleFromNotification(
                        notification
                    ) as? NotificationCompat.MessagingStyle
                    // On versions below N, the Success branch posts nothing.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // The builder starts from the existing notification's settings, and only
                        // its style is replaced below.
                        val notificationBuilder = NotificationCompat.Builder(
                            AnioApplication.instance,
                            notification
                        )

                        // The old style's messages are copied into a new style and the reply is
                        // appended, so a two-message conversation is re-posted with three.
                        val newMessagingStyle = NotificationCompat.MessagingStyle(self)
                            .setConversationTitle(messagingStyle?.conversationTitle)
                        messagingStyle?.messages?.forEach {
                            newMessagingStyle.addMessage(
                                NotificationCompat.MessagingStyle.Message(
                                    it.text,
                                    it.timestamp,
                                    it.person
                                )
                            )
                        }
                        newMessagingStyle.addMessage(
                            NotificationCompat.MessagingStyle.Message(
                                message,
                                System.currentTimeMillis(),
                                senderPerson
                            )
                        )
                        notificationBuilder.setStyle(newMessagingStyle)


                        // Notifying with the same id replaces the shown notification in place.
                        NotificationChannels.notificationManager.notify(
                            notificationId,
                            notificationBuilder.build()
                        )
                    }
                }
                is Resource.Error -> {
                    val self = Person.Builder().setName(device.info.name).build()
                    // Error entries are attributed to a bot person with the network-error title
                    // and a red attention icon, so they stand apart from real messages.
                    val errorPerson = Person.Builder()
                        .setName(AnioApplication.instance.getString(R.string.network_error_title))
                        .setBot(true)
                        .setIcon(
                            IconCompat.createWithResource(
                                AnioApplication.instance.resources,
                                AnioApplication.instance.packageName,
                                R.drawable.ic_attention_red
                            )
                        )
                        .build()

                    val notification: Notification =
                        NotificationChannels.getNotification(notificationId)
                            ?: return //If notification already deleted cancel

                    val messagingStyle = NotificationCompat.Style.extractStyleFromNotification(
                        notification
                    ) as? NotificationCompat.MessagingStyle
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        val notificationBuilder = NotificationCompat.Builder(
                            AnioApplication.instance,
                            notification
                        )

                        val newMessagingStyle = NotificationCompat.MessagingStyle(self)
                            .setConversationTitle(messagingStyle?.conversationTitle)
                        messagingStyle?.messages?.forEach {
                            newMessagingStyle.addMessage(
                                NotificationCompat.MessagingStyle.Message(
                                    it.text,
                                    it.timestamp,
                                    it.person
                                )
                            )
                        }
                        newMessagingStyle.addMessage(
                            NotificationCompat.MessagingStyle.Message(
                                resource.message.ifEmpty { AnioApplication.instance.getString(resource.detail?.messageRes ?: R.string.network_error_unknown) },
                                System.currentTimeMillis(),
                                errorPerson
                            )
                        )
                        notificationBuilder.setStyle(newMessagingStyle)


                        // Re-posting under the same id swaps the conversation for one that ends
                        // with the error entry.
                        NotificationChannels.notificationManager.notify(
                            notificationId,
                            notificationBuilder.build()
                        )
                    }
                }
                else -> {}
            }
        }

    }
}
