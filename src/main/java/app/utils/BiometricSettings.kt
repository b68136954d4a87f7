/*
 * Chooses which preferences file holds the biometric lock. The file name carries biometricKey, so
 * every read or write follows whichever user the key names at that moment. setUserId moves a lock
 * stored before any user existed onto the new user's file.
 */
package app.utils

import android.content.Context
import android.content.SharedPreferences
import com.sylerix.watch.AnioApplication

/**
 * The biometric lock setting, stored per user: [biometricKey] is the backend id of the user whose
 * preferences are read and written; until it is set, the last user stored by [setUserId].
 */
object BiometricSettings {
    private var key: String? = null
    /**
     * A key set explicitly wins over the stored user id, and the getter is evaluated again on
     * every access.
     */
    var biometricKey: String
        get() = key ?: getUserId().orEmpty()
        set(value) {
            key = value
        }

    fun biometricPreferences(): SharedPreferences = AnioApplication.getInstance()
        .getSharedPreferences("ANIO_SETTINGS_PREFS_$biometricKey", Context.MODE_PRIVATE)

    fun setEnabled(enabled: Boolean) {
        biometricPreferences().edit().putBoolean("KEY_BIO_LOCK", enabled).apply()
    }

    fun getUserId(): String? = AnioApplication.getInstance()
        .getSharedPreferences("ANIO_PREFS", Context.MODE_PRIVATE)
        .getString("USER_ID", null)

    fun setUserId(userId: String) {
        // A lock switched on at the first login, before any user was known, was stored under the
        // empty key: it belongs to the user now logging in.
        val lockedBeforeUser = getUserId() == null && biometricPreferences().getBoolean("KEY_BIO_LOCK", false)
        // The check above must run before this write: once the id is stored, getUserId is no
        // longer null and the key points at the new user's file.
        AnioApplication.getInstance()
            .getSharedPreferences("ANIO_PREFS", Context.MODE_PRIVATE)
            .edit().putString("USER_ID", userId).apply()
        biometricKey = userId
        if (lockedBeforeUser) setEnabled(true)
    }
}
