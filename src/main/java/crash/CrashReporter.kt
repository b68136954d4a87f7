/*
 * One shared reporter for caught exceptions: each report goes to logcat at warning level with its
 * stack trace, and to App Center Crashes.
 */
package crash

import android.util.Log
import com.microsoft.appcenter.crashes.Crashes

/**
 * Reports a handled exception: logged, and sent to App Center Crashes (which drops it while App
 * Center is not started).
 */
class CrashReporter private constructor() {

    fun report(error: Throwable) {
        Log.w(TAG, "handled exception", error)
        Crashes.trackError(error)
    }

    companion object {
        private const val TAG = "CrashReporter"
        private val instance = CrashReporter()

        @JvmStatic
        fun getInstance(): CrashReporter = instance
    }
}
