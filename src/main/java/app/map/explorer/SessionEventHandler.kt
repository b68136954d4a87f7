/*
 * Serves both as a payload transformer that encodes a SessionEvent and returns its UTF-8 bytes,
 * and as a success listener that starts a topics sync for the FirebaseMessaging in target.
 */
package app.map.explorer

import com.google.firebase.messaging.FirebaseMessaging
import maps.MapHandle
import messaging.TopicsSyncer
import session.SessionEvent
import sessions.SessionEvents
import tasks.SuccessListener
import transport.PayloadTransformer

class SessionEventHandler(@JvmField val target: Any?) : MapHandle.EventListener, SuccessListener, PayloadTransformer {
    override fun apply(value: Any?): Any? {
        val event = value as SessionEvent
        val encoded = SessionEvents.SESSION_EVENT_ENCODER.encode(event)
        return encoded.toByteArray(Charsets.UTF_8)
    }

    override fun onSuccess(`object`: Any?) {
        val messaging = target as FirebaseMessaging
        val value = `object` as TopicsSyncer
        if (messaging.autoInit.isEnabled() && value.store.nextOperation() != null) {
            var needSync: Boolean
            // syncRunning is read under the syncer's lock; with auto-init off or no queued
            // operation, no sync starts.
            synchronized(value) { needSync = value.syncRunning }
            if (!needSync) {
                value.syncWithDelay(0L)
            }
        }
    }
}
