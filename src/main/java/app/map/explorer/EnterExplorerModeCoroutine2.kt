/*
 * Switches a device into explorer mode and reports whether a new location then arrives. The locate
 * check and the explorer-mode check run one after the other, and a failure in the first returns
 * false before the explorer command is sent. After both pass, the device is saved with the
 * explorer tracking mode, and the current location id is fetched alongside. The result is true
 * only when a delayed fetch yields a location whose backend id differs from that id.
 */
package app.map.explorer

import app.repository.coroutines.DeviceRepository
import com.sylerix.watch.data.repositories.base.TrackingMode
import app.di.ServiceLocator
import resource.Resource
import device.Device
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map

class EnterExplorerModeCoroutine2(private val device: Device, private val store: CrStore) {

    suspend operator fun invoke(scope: CoroutineScope): Boolean {
        val startTimestamp = device.localId

        if (scope.async { LocateFailedCheck(device).check() }.await()) return false
        if (scope.async { EnteringFailedCheck(device).check() }.await()) return false

        device.trackingMode = TrackingMode.EXPLORER

        ServiceLocator.deviceDao().upsertDevice(device)
        val lastLocationId = scope.async { LastLocationIdFetch(startTimestamp).fetch() }

        // Succeeds once a location other than the previously known one arrives.
        return DelayedLastLocationsFlowBuilder(longArrayOf(10L, 30L, 60L, 90L), device).flow()
            .filter { it.backendId != lastLocationId.await() }
            .firstOrNull() != null
    }

    private class LocateFailedCheck(private val device: Device) {
        suspend fun check(): Boolean {
            val result = DeviceRepository.sendLocateCommand(device.backendId).filter { it != Resource.Loading }.map { it is Resource.Failure }.firstOrNull()
            // An empty flow, or one that ends with only loading values, gives null, which counts
            // as failure just like Resource.Failure.
            return result ?: true
        }
    }

    class EnteringFailedCheck(private val device: Device) {
        suspend fun check(): Boolean {
            val result =
                DeviceRepository.sendExplorerModeCommand(device.backendId, true).filter { it != Resource.Loading }.map { it is Resource.Failure }.firstOrNull()
            return result ?: true
        }
    }

    private class LastLocationIdFetch(private val startTimestamp: Long) {
        suspend fun fetch(): String? {
            // Gives null when the flow is empty or has no location, and the filter then compares
            // each arriving id against null.
            return DeviceRepository.flowForDevice(startTimestamp).firstOrNull()?.location?.backendId
        }
    }
}
