/*
 * Creates the do-not-disturb policy applied during an SOS alarm, copying the sender settings it is
 * given.
 */
package policy

import android.app.NotificationManager
import android.os.Build
import androidx.annotation.RequiresApi

/**
 * Builds the do-not-disturb policy that lets the SOS alarm through: alarms, media and system
 * sounds may sound, and the call and message senders stay as they were.
 */
object PolicyHelper {

    @RequiresApi(Build.VERSION_CODES.M)
    fun build(priorityCallSenders: Int, priorityMessageSenders: Int): NotificationManager.Policy =
        NotificationManager.Policy(
            NotificationManager.Policy.PRIORITY_CATEGORY_ALARMS or
                NotificationManager.Policy.PRIORITY_CATEGORY_MEDIA or
                NotificationManager.Policy.PRIORITY_CATEGORY_SYSTEM,
            priorityCallSenders,
            priorityMessageSenders
        )
}
