// Plain stand-in for Firebase Analytics (an analytics service, not rebuilt): it only keeps the
// collection switch that the app sets once the privacy policy is accepted. Nothing is sent.
package com.google.firebase.analytics

import com.google.firebase.Firebase

/**
 * Unlike the real class, collectionEnabled lets the switch be read back.
 */
class FirebaseAnalytics private constructor() {
    var collectionEnabled = false
        private set

    fun setAnalyticsCollectionEnabled(enabled: Boolean) {
        collectionEnabled = enabled
    }

    companion object {
        internal val instance = FirebaseAnalytics()
    }
}

val Firebase.analytics: FirebaseAnalytics
    get() = FirebaseAnalytics.instance
