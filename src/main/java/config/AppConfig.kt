/*
 * Keeps the network layer's base URL and a per-install id in private preferences. Every read of
 * baseUrl repeats the three-step lookup, and appUuid is built at most once per process.
 */
package config

import android.content.Context
import android.content.SharedPreferences
import com.sylerix.watch.AnioApplication
import java.util.UUID

/**
 * App-wide settings of the network layer. The base URL is read from the system property
 * BASE_URL_PROPERTY first (tests and runs against the backend stand-in), then from the
 * preferences, else DEFAULT_BASE_URL. ApiServices reads it once, when it is first used.
 */
object AppConfig {
    const val DEFAULT_BASE_URL = "https://api.vendor.example"
    const val BASE_URL_PROPERTY = "app.baseUrl"
    private const val PREFS_NAME = "ANIO_APP_CONFIG"
    private const val KEY_BASE_URL = "BASE_URL"
    private const val KEY_APP_UUID = "APP_UUID"

    private fun prefs(): SharedPreferences =
        AnioApplication.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /**
     * The system property wins over a stored value, so setting baseUrl has no visible effect while
     * the property is set.
     */
    var baseUrl: String
        get() = System.getProperty(BASE_URL_PROPERTY)
            ?: prefs().getString(KEY_BASE_URL, null)
            ?: DEFAULT_BASE_URL
        set(value) {
            // apply writes to memory at once and to disk in the background, so the next read
            // already sees the new value.
            prefs().edit().putString(KEY_BASE_URL, value).apply()
        }

    /** Created on first use and kept in the preferences, so it stays the same for this install. */
    val appUuid: String by lazy {
        prefs().getString(KEY_APP_UUID, null)
            ?: UUID.randomUUID().toString().also {
                prefs().edit().putString(KEY_APP_UUID, it).apply()
            }
    }
}
