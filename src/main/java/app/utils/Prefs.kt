/*
 * Opens the same private preferences file in which BiometricSettings keeps the logged-in user id.
 */
package app.utils

import android.content.Context
import android.content.SharedPreferences
import com.sylerix.watch.AnioApplication

/** The app's shared preferences (map type, prompts already shown). */
object Prefs {
    fun get(): SharedPreferences =
        AnioApplication.getInstance().getSharedPreferences("ANIO_PREFS", Context.MODE_PRIVATE)
}
