/*
 * Handles a broadcast that accepts or rejects a friendship request. It loads the device named in
 * the intent extras, then runs the repository's accept or reject flow inside an IO coroutine. Each
 * emitted ActionResult goes to a matching collector, which shows a success message or an error
 * notification under the notification ID taken from the intent. goAsync keeps the broadcast alive
 * until the coroutine completes, and the completion handler then calls finish.
 */
package eu.sylerix.app.push

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.sylerix.watch.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import model.ActionResult
import notification.NotificationHelper
import repository.DeviceStorage
import repository.FriendshipRepository

class FriendshipReceiver : BroadcastReceiver() {

    /**
     * The chosen flow runs off the main thread; the broadcast stays open until it has finished
     * and its notification has been shown.
     */
    override fun onReceive(context: Context, intent: Intent?) {
        val pendingResult = goAsync()
        CoroutineScope(Dispatchers.IO).launch {
            // orEmpty turns a missing intent, extras bundle or key into a non-null ID for
            // loadDevice.
            val deviceId = intent?.extras?.getString("DEVICE_ID_KEY").orEmpty()
            // This is null only when the intent or its extras are null; Bundle.getInt returns 0
            // when the key alone is absent.
            val notificationId = intent?.extras?.getInt("NOTIFICATION_ID_KEY")

            // The device is loaded first, so this call has finished before either repository flow
            // is started.
            DeviceStorage.loadDevice(deviceId)

            // Only the exact action ACTION_ACCEPT accepts. Any other action, including a null
            // intent, takes the reject branch.
            if (intent?.action == "ACTION_ACCEPT") {
                // catch comes after flowOn, so a failure upstream reaches the collector as an Error
                // result instead of escaping the coroutine.
                FriendshipRepository.acceptFriendship()
                    .flowOn(Dispatchers.IO)
                    .catch { e -> emit(ActionResult.Error(e)) }
                    .collect(AcceptCollector(notificationId))
            } else {
                // Default to reject for unknown / explicit reject actions
                FriendshipRepository.rejectFriendship()
                    .flowOn(Dispatchers.IO)
                    .catch { e -> emit(ActionResult.Error(e)) }
                    .collect(RejectCollector(notificationId))
            }
        }.invokeOnCompletion { pendingResult.finish() }
    }


    /**
     * Loading and any other non-terminal result reach the else branch and show nothing, so only
     * Error or Success produces a notification.
     */
    class AcceptCollector(val notificationId: Int?) : FlowCollector<ActionResult> {
        override suspend fun emit(result: ActionResult) =
            when (result) {
                is ActionResult.Error -> NotificationHelper.showError(notificationId, result)
                is ActionResult.Success -> NotificationHelper.showMessage(
                    R.string.notification_friendship_accepted,
                    notificationId
                )

                else -> {}
            }
    }

    /**
     * This collector matches AcceptCollector except for the success string.
     */
    class RejectCollector(val notificationId: Int?) : FlowCollector<ActionResult> {
        override suspend fun emit(result: ActionResult) {
            when (result) {
                is ActionResult.Error -> NotificationHelper.showError(notificationId, result)
                is ActionResult.Success ->
                    NotificationHelper.showMessage(
                        R.string.notification_friendship_rejected,
                        notificationId
                    )

                else -> {}
            }
        }
    }
}
