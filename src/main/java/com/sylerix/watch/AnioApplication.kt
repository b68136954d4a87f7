/*
 * Stores itself as the process-wide application instance, creates a notification channel for each
 * notification type except voice messages on Android 8.0 and later, and observes the whole process
 * lifecycle with one shared listener. The instance is assigned in the constructor, so getInstance
 * already works inside onCreate. Calling it before the application object exists throws, because
 * the lateinit field is still unset.
 */
package com.sylerix.watch

import android.app.Application
import android.app.NotificationManager
import android.os.Build
import androidx.lifecycle.ProcessLifecycleOwner
import app.ui.notify.NotificationChannelFactory
import app.ui.notify.NotificationHelper
import app.utils.AppLifecycleListener
import com.sylerix.watch.push.NotificationType

class AnioApplication : Application() {
    init {
        instance = this
    }

    override fun onCreate() {
        super.onCreate()

        val notificationManager = NotificationHelper.notificationManager
        // Notification channels exist only from API 26, so older versions skip channel setup
        // entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationType.entries.forEach {
                // Chat messages and SOS alarms get high importance; every other type uses default
                // importance.
                val importance = when (it) {
                    NotificationType.CHAT_MESSAGE,
                    NotificationType.SOS_ALARM -> NotificationManager.IMPORTANCE_HIGH
                    else -> NotificationManager.IMPORTANCE_DEFAULT
                }
                // Voice messages get no channel from this loop.
                if (it != NotificationType.VOICE_MESSAGE) {
                    NotificationChannelFactory.create(
                        importance,
                        it.channelId,
                        getInstance().getString(it.nameRes)
                    )
                        .let { channel ->
                            channel.description = getInstance().getString(it.descriptionRes)
                            notificationManager.createNotificationChannel(channel)
                        }
                }
            }

        }

        // Setup the global listener
        AppLifecycleListener.instance = AppLifecycleListener()
        // The listener is kept in a static field, so other code can reach the same instance that
        // receives process lifecycle events.
        ProcessLifecycleOwner.get().lifecycle.addObserver(AppLifecycleListener.instance!!)
    }

    companion object {
        private lateinit var instance: AnioApplication
        fun getInstance(): AnioApplication {
            return instance
        }
    }
}
