/*
 * Builds a channel from the arguments. It can only be called on API 26 (O) and later, where
 * channels exist.
 */
package app.ui.notify

import android.app.NotificationChannel
import android.os.Build
import androidx.annotation.RequiresApi

object NotificationChannelFactory {
    @RequiresApi(Build.VERSION_CODES.O)
    fun create(importance: Int, id: String, name: String): NotificationChannel =
        NotificationChannel(id, name, importance)
}
