package eu.sylerix.app.utils

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import i9.DeviceStateSource
import java.time.Duration
import java.time.Instant
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import ua.DeviceStateCallback
import w8.DeviceSettingsState

class AppLifecycleListener(context: Context) : DefaultLifecycleObserver {
    var inForeground: Boolean = false
    var callback: DeviceStateCallback? = null
    /**
     * Whenever we query a device, we store the result here.
     *
     * We store the time we queried it as well.
     */
    var recentStarts = ArrayList<Pair<DeviceSettingsState, Instant>>()

    /**
     * Each new listener replaces the shared instance, so the last one constructed wins.
     */
    init {
        instance = this
    }

    override fun onCreate(owner: LifecycleOwner) {}

    override fun onStart(owner: LifecycleOwner) {
        // Without a callback there is nowhere to deliver a state, so no job starts.
        if (callback == null) return

        // A fresh scope per start is never cancelled here, and running on Main keeps recentStarts
        // on one thread.
        CoroutineScope(SupervisorJob() + Dispatchers.Main).launch {
            val active = DeviceStateSource.readInterval()
            // An interval of -1 ends the job before any state is read.
            if (active == -1L) return@launch

            // Nothing pending: stop here
            if (DeviceStateSource.readPending() == null) return@launch
            // Read the last seen device state
            val state = DeviceStateSource.readState()

            // Verify that we did not already get an update in the last 5 minutes
            val result = recentStarts.firstOrNull { it.first.id == state.id }
            if (result != null) {
                // toMinutes truncates, so 4 min 59 s counts as 4 and the update is skipped.
                val minutesInBetween = Duration.between(result.second, Instant.now()).toMinutes()

                // Update every five minutes!
                if (minutesInBetween >= 5) {
                    // Set only when an update is sent, and no method here resets it.
                    inForeground = true

                    // Remove device from list
                    val search = recentStarts.firstOrNull { it.first.id == state.id }
                    // Some other job has already removed it, just ignore that case!
                    if (recentStarts.remove(search) || search == null) {
                        recentStarts.add(state to Instant.now())
                    }

                    callback!!.update(state, true)
                }
            } else {
                inForeground = true

                // Remove device from list
                val search = recentStarts.firstOrNull { it.first.id == state.id }
                // Some other job has already removed it, just ignore that case!
                if (recentStarts.remove(search) || search == null) {
                    recentStarts.add(state to Instant.now())
                }

                callback!!.update(state, true)
            }
        }
    }

    override fun onResume(owner: LifecycleOwner) {}

    override fun onPause(owner: LifecycleOwner) {}

    override fun onStop(owner: LifecycleOwner) {}

    override fun onDestroy(owner: LifecycleOwner) {}


    companion object {
        var instance: AppLifecycleListener? = null
    }
}
