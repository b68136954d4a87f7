/*
 * Writes the new hearts count onto the device, saves the device through DeviceRepository, and
 * passes the result, or the error state for a thrown failure, to ResultEventHandler.
 */
package app.map.explorer

import app.repository.coroutines.DeviceRepository
import com.sylerix.watch.ui.map.MapFragment
import device.Device
import kotlinx.coroutines.flow.catch

suspend fun MapFragment.collectHeartsCount(head: Device, count: Int) {
    head.settings.hearts = count
    DeviceRepository.updateDevice(head).catch { emitError(it) }.collect(ResultEventHandler(this))
}
