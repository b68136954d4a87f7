/*
 * Marks one device's messages as read by its local id, then cancels the active notifications whose
 * group key contains its backend id, all on IO.
 */
package app.chat

import android.os.Build
import app.repository.coroutines.MessageRepository
import app.ui.notify.NotificationHelper
import device.Device
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ChatViewModel.markAllAsRead(device: Device) {
    withContext(Dispatchers.IO) {
        MessageRepository.markAllAsRead(device.localId)

        // Cancel the notifications whose group key contains the device's backend id
        NotificationHelper.apply {
            val notMan = notificationManager

            // Active notifications can only be listed from API 23, so older systems keep theirs.
            if (Build.VERSION.SDK_INT >= 23) {
                notMan.activeNotifications
                    ?.filter { sbn -> sbn.groupKey.contains(device.backendId) }
                    ?.map { sbn -> sbn.id }
                    ?.forEach {
                        notMan.cancel(it)
                    }
            }
        }

    }
}
