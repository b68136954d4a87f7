package com.sylerix.watch.push

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import errors.ErrorMapper
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.runBlocking
import app.ui.notify.NotificationHelper
import repository.DeviceRepository
import app.repository.coroutines.FriendshipRepository
import resource.Resource

/**
 * Handles the accept and decline actions of a friend request notification, then reports the
 * outcome on that notification.
 */
class FriendshipReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        runBlocking {
            val deviceId = intent?.extras?.getString("DEVICE_ID_KEY")
            // This is null when the intent or its extras are missing. Bundle.getInt returns 0 when
            // only the key is missing.
            val notificationId = intent?.extras?.getInt("NOTIFICATION_ID_KEY")
            // Must run before the request, since accept and decline take no device argument and
            // act on the selected device. A missing id selects "".
            DeviceRepository.selectDevice(deviceId ?: "")

            // Any other action, including none, declines the request.
            if (intent?.action == "ACTION_ACCEPT") {
                // The catch converts exceptions into an error resource, so they are reported
                // through showError.
                FriendshipRepository.acceptFriendRequest()
                    .catch { e -> emit(ErrorMapper.toError(e, e)) }
                    .collect { resource ->
                        when (resource) {
                            is Resource.Error -> NotificationHelper.showError(notificationId, resource)
                            is Resource.Success -> NotificationHelper.showResult(2131952092, notificationId)
                            // Loading needs no notification update
                            is Resource.Loading -> Unit
                        }
                    }
            } else {
                FriendshipRepository.declineFriendRequest()
                    .catch { e -> emit(ErrorMapper.toError(e, e)) }
                    .collect { resource ->
                        when (resource) {
                            is Resource.Error -> NotificationHelper.showError(notificationId, resource)
                            is Resource.Success -> NotificationHelper.showResult(2131952093, notificationId)
                            // Loading needs no notification update
                            is Resource.Loading -> Unit
                        }
                    }
            }
        }
    }
}
