/*
 * Wraps the three-argument NotificationManager.Policy constructor to rebuild a saved
 * do-not-disturb policy.
 */
package policy

import android.app.NotificationManager
import android.os.Build
import androidx.annotation.RequiresApi

/**
 * Builds a do-not-disturb policy from saved priority categories, used to put back the policy from
 * before an SOS alarm.
 */
object PolicyBuilder {

    /**
     * That constructor exists from API 23, hence the RequiresApi guard.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    fun withPriority(priorityCategories: Int, priorityCallSenders: Int, priorityMessageSenders: Int): NotificationManager.Policy =
        NotificationManager.Policy(priorityCategories, priorityCallSenders, priorityMessageSenders)
}
