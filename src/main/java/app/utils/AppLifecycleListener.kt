/*
 * Sends a CR command for the user's selected device each time the observed lifecycle starts,
 * skipping repeats within five minutes except on the first start after creation. onCreate raises
 * firstLaunch, onStart calls sendCrCommandForSelectedDevice, and that method stores the send time
 * through the device DAO before handing the device to stateStore. stateStore must be assigned
 * before onStart, or the call does nothing.
 */
package app.utils

import app.di.ServiceLocator
import app.extensions.minusMinutes
import app.map.explorer.CrStore
import app.repository.coroutines.UserRepository
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import java.time.Instant
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class AppLifecycleListener : DefaultLifecycleObserver {
    var stateStore: CrStore? = null

    companion object {
        var instance: AppLifecycleListener? = null
    }
    /**
     * Each call launches on a new Main-dispatcher scope and quits early when getLoggedInUserId
     * returns -1L or there is no selected device id.
     */
    fun sendCrCommandForSelectedDevice() {
        if (stateStore == null) return
        CoroutineScope(SupervisorJob() + Dispatchers.Main).launch {
            if (UserRepository.getLoggedInUserId() == -1L)
                return@launch

            val deviceId = UserRepository.getSelectedDeviceId() ?: return@launch
            var device = UserRepository.getSelectedDevice()
            // check if last CR command was sent less than 5 minute ago
            val lastCr = device.lastCrSent
            // generate cts being 5 minutes in past, if app is started for the first time
            val cts = if (firstLaunch) Instant.now().minusMinutes(5L) else Instant.now()
            if (lastCr != null) {
                val minutes =
                    java.time.Duration.between(lastCr, Instant.now()).toMinutes()
                // Example: a last send 3 minutes ago gives minutes = 3, so a later start returns
                // here, while the first launch always proceeds.
                if (minutes < 5 && !firstLaunch) {
                    return@launch
                }
            }
            firstLaunch = false
            isSending = true
            // On first launch cts is now minus 5 minutes; if getSelectedDevice later returns this
            // value, a start one minute later measures 6 minutes and is not skipped.
            ServiceLocator.getInstance().deviceDao().updateLastCrSent(
                device.localId,
                cts
            )
            stateStore!!.registerJobAndLaunch(device, true)
        }
    }

    var isSending = false
    private var firstLaunch = false

    override fun onCreate(owner: LifecycleOwner) {
        // onCreate runs before onStart, so the first onStart sees firstLaunch as true.
        firstLaunch = true
        super.onCreate(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        sendCrCommandForSelectedDevice()

    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }
}
