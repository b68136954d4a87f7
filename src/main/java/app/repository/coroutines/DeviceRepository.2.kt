package app.repository.coroutines

import app.di.ServiceLocator
import app.data.model.UserEntity
import app.location.LastLocationWithDevice
import app.location.TrackedLocation
import device.Device
import kotlinx.coroutines.flow.FlowCollector

/**
 * Repository to manage access to data regarding the tracked devices (such as location
 * and battery status).
 */

class DeviceRepository {

    /**
     * Forwards every emitted list of [devices][Device] to [collector].
     * @see Device
     */
    class DeviceListCollector(private val collector: FlowCollector<List<Device>>) :
        FlowCollector<List<Device>> {
        /**
         * Lists are passed on unchanged, including empty ones.
         */
        override suspend fun emit(value: List<Device>) {
            collector.emit(value)
        }
    }

    /**
     * Looks up the device selected by the emitted user and forwards it to [collector].
     * Users without a selected device are skipped.
     * @see Device
     */
    class SelectedDeviceCollector(private val collector: FlowCollector<Device?>) :
        FlowCollector<UserEntity?> {
        override suspend fun emit(value: UserEntity?) {
            // A null user or a missing selected id returns before emitting, so nothing is
            // forwarded. A selected device that is not stored is still forwarded as null.
            val device =
                ServiceLocator.get().deviceDao.getDeviceById(value?.selectedDeviceId ?: return)
            collector.emit(device)
        }
    }

    /**
     * Pairs every emitted [TrackedLocation] with the device of [deviceId] and forwards it
     * to [collector]. Nothing is forwarded if the device is not stored.
     * @see Device
     * @see TrackedLocation
     */
    class LastLocationsCollector(
        private val collector: FlowCollector<LastLocationWithDevice>, private val deviceId: Long
    ) :
        FlowCollector<TrackedLocation> {
        override suspend fun emit(value: TrackedLocation) {
            // The device is looked up again for every location, so a removed device stops
            // forwarding without a new collector.
            val device = ServiceLocator.get().deviceDao.getDeviceById(deviceId)
            if (null != device)
                collector.emit(LastLocationWithDevice(value, device))
        }
    }
}
