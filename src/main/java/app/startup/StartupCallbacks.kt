package app.startup

import android.content.Context
import android.util.JsonReader
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.constraintlayout.core.state.Interpolator
import androidx.constraintlayout.core.state.Transition
import component.ContextValues.InstallerSource
import di.ExecutorProvider
import di.ServiceRegistrar
import json.JsonAdapters
import json.JsonAdapters.Parser
import com.sylerix.watch.ui.splashscreen.SplashActivity
import com.google.firebase.FirebaseCommonRegistrar
import com.google.firebase.concurrent.ExecutorsRegistrar
import java.util.concurrent.ScheduledExecutorService

/**
 * Each interface method delegates to a separate helper.
 */
class StartupCallbacks : ActivityResultCallback<Any>,
    InstallerSource, Interpolator, ServiceRegistrar,
    Parser {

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

        @JvmStatic
        fun buildSequence(
            outer: CharSequence, header: String, builder: Function2<*, *, *>,
            footerPrefix: String, footer: CharSequence,
        ): StringBuilder = StringBuilder().append(footer)

        /**
         * The number goes before the text, e.g. (sb, "px", 5) appends "5px". The passed builder is
         * changed as well.
         */
        @JvmStatic
        fun appendIntAndText(
            transaction: StringBuilder, build: String,
            number: Int,
        ): String = transaction.append(number)
            .append(build)
            .toString()

        /**
         * The text comes first, e.g. (5, "id=") gives "id=5".
         */
        @JvmStatic
        fun appendInt(transaction: Int, build: String): String =
            build + transaction

        /**
         * Text and numbers alternate, e.g. (1, 2, "a", "b") gives "a1b2".
         */
        @JvmStatic
        fun joinParts(
            transaction1: Int, transaction2: Int, build1: String,
            build2: String,
        ): String = build1 + transaction1 + build2 + transaction2
    }

    /**
     * If the package manager reports no installer, an empty string is returned and
     * FirebaseCommonRegistrar.a is skipped.
     */
    override fun getInstallerSource(context: Context) = context
        .packageManager.getInstallerPackageName(context.packageName)
        .let { if (it != null) FirebaseCommonRegistrar.a(it) else "" }

    override fun createScheduler(provider: ExecutorProvider) =
        ExecutorsRegistrar.c.get() as ScheduledExecutorService

    override fun getInterpolation(input: Float) = Transition.f(input)

    override fun parseJson(reader: JsonReader) = JsonAdapters.parse(reader)

    override fun onActivityResult(result: Any) {
        // Throws ClassCastException if result is not an ActivityResult.
        result as ActivityResult
        // The static field is read, its value is not used
        SplashActivity.defaultFlag
    }
}
