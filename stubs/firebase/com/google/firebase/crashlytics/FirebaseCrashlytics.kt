// Plain stand-in for Firebase Crashlytics (a crash-reporting service, not rebuilt): it keeps the
// collection switch, the custom keys and the recorded exceptions in memory. Nothing is sent.
package com.google.firebase.crashlytics

import com.google.firebase.Firebase

/**
 * Unlike the real class, the collection switch, the custom keys and the recorded exceptions can
 * all be read back here.
 */
class FirebaseCrashlytics private constructor() {
    var collectionEnabled = false
        private set
    val customKeys = mutableMapOf<String, String>()
    val recordedExceptions = mutableListOf<Throwable>()

    fun setCrashlyticsCollectionEnabled(enabled: Boolean) {
        collectionEnabled = enabled
    }

    fun setCustomKey(key: String, value: String) {
        customKeys[key] = value
    }

    fun recordException(throwable: Throwable) {
        recordedExceptions += throwable
    }

    companion object {
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = instance
    }
}

class KeyValueBuilder(private val crashlytics: FirebaseCrashlytics) {
    fun key(key: String, value: String) = crashlytics.setCustomKey(key, value)
    fun key(key: String, value: Long) = crashlytics.setCustomKey(key, value.toString())
}

val Firebase.crashlytics: FirebaseCrashlytics
    get() = FirebaseCrashlytics.getInstance()
