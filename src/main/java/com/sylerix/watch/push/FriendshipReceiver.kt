/*
 * Handles the accept and reject buttons on a friend-request notification. It first stores the
 * intent's device id as the selected device in UserRepository. It then runs the accept or reject
 * request on an IO coroutine and reports the outcome through NotificationHelper under the same
 * notification id. goAsync and invokeOnCompletion keep the broadcast open until that coroutine
 * finishes.
 */
package com.sylerix.watch.push

import com.sylerix.watch.R
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import callbacks.ErrorStateFactory
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.ui.notify.NotificationHelper
import app.repository.coroutines.RejectFriendRequestFlow
import app.repository.coroutines.UserRepository
import app.repository.coroutines.acceptFriendship
import resource.Resource

class FriendshipReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        // The request runs off the main thread; the broadcast stays open until its outcome shows.
        val pendingResult = goAsync()
        CoroutineScope(Dispatchers.IO).launch {
            // A missing device id is passed to setSelectedDeviceId as an empty string before
            // either request runs.
            val deviceId = intent?.extras?.getString("DEVICE_ID_KEY")
            // This is null when the intent has no extras, and 0 when the extras lack the key;
            // either value is passed as is to NotificationHelper.
            val notificationId = intent?.extras?.getInt("NOTIFICATION_ID_KEY")
            UserRepository.setSelectedDeviceId(deviceId ?: "")

            // Any other action, including no action at all, is treated as a rejection.
            if (intent?.action == "ACTION_ACCEPT") {
                // The catch converts exceptions into an error resource, so they are reported
                // through showFriendRequestError.
                acceptFriendship()
                    .catch { e -> emit(ErrorStateFactory.toFailure(e, e)) }
                    .collect { resource ->
                        when (resource) {
                            is Resource.Failure -> NotificationHelper.showFriendRequestError(notificationId, resource)
                            is Resource.Success -> NotificationHelper.showFriendRequestNotification(R.string.notification_friendship_accepted, notificationId)
                            // Loading needs no notification update
                            else -> Unit
                        }
                    }
            } else {
                // RejectFriendRequestFlow is given this flow's collector, and exceptions it throws
                // are turned into a failure resource just as on the accept path.
                flow { RejectFriendRequestFlow(this) }
                    .catch { e -> emit(ErrorStateFactory.toFailure(e, e)) }
                    .collect { resource ->
                        when (resource) {
                            is Resource.Failure -> NotificationHelper.showFriendRequestError(notificationId, resource)
                            is Resource.Success -> NotificationHelper.showFriendRequestNotification(R.string.notification_friendship_rejected, notificationId)
                            // Loading needs no notification update
                            else -> Unit
                        }
                    }
            }
        }.invokeOnCompletion { pendingResult.finish() }
    }
}
