/*
 * Static helpers remap an index and join integers with text, next to a result handler that only
 * reads SplashActivity.defaultFlag.
 */
package app.startup

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.sylerix.watch.ui.splashscreen.SplashActivity

/**
 * Result callback of the splash screen's activity launcher.
 */
class StartupCallbacks : ActivityResultCallback<ActivityResult> {

    companion object {

        @JvmStatic
        fun remapIndex(idx: Int) = when (idx) {
            0 -> 1
            1 -> 2
            2 -> 3
            3 -> 4
            4 -> 5
            else -> 0
        }

        /**
         * The result is a new builder that holds only footer; the other arguments do not enter it.
         */
        @JvmStatic
        fun buildSequence(
            outer: CharSequence, header: String, builder: Function2<*, *, *>,
            footerPrefix: String, footer: CharSequence,
        ): StringBuilder = StringBuilder().append(footer)

        /**
         * Mutates the passed builder: "a" with number 5 and build "x" becomes "a5x", which is also
         * returned.
         */
        @JvmStatic
        fun appendIntAndText(
            transaction: StringBuilder, build: String,
            number: Int,
        ): String = transaction.append(number)
            .append(build)
            .toString()

        @JvmStatic
        fun appendInt(transaction: Int, build: String): String =
            build + transaction

        /**
         * Interleaves text and numbers: 1, 2, "a", "b" gives "a1b2".
         */
        @JvmStatic
        fun joinParts(
            transaction1: Int, transaction2: Int, build1: String,
            build2: String,
        ): String = build1 + transaction1 + build2 + transaction2
    }

    override fun onActivityResult(result: ActivityResult) {
        // The static field is read, its value is not used
        SplashActivity.defaultFlag
    }
}
