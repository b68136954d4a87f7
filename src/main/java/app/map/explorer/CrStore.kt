package app.map.explorer

import device.Device
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import app.repository.coroutines.DeviceRepository
import kotlin.coroutines.coroutineContext

/**
 * Holds the running CR request jobs per device id, so they can be looked up,
 * awaited and cancelled.
 */
class CrStore {

    private val deviceIds = mutableListOf<Long>()
    private val jobs = mutableListOf<Deferred<Boolean>>()
    val counter = MutableStateFlow(0)

    private val mutex = Mutex()
    var isClosing = false

    suspend fun clear() {
        mutex.withLock {
            deviceIds.clear()
            jobs.forEach {
                it.cancel()
                // Each job is awaited after cancelling, so none is still running once the lists
                // are emptied.
                it.join()
            }
            jobs.clear()
        }
    }

    suspend fun registerJob(device: Device?, isClosing: Boolean) {
        if (device == null) return
        this.isClosing = isClosing

        // we stop here if we already have this job
        if (existingJobForDeviceIdOrNull(device.localId, withRemove = true) != null) return

        mutex.withLock {
            deviceIds.add(device.localId)
            jobs.add(
                CoroutineScope(coroutineContext).async(Dispatchers.IO) {
                    EnterExplorerModeCoroutine2(device, this@CrStore)(this)
                }
            )
            this.incrementCounter()
        }
    }

    suspend fun registerJobAndLaunch(device: Device?, isClosing: Boolean) {
        if (device == null) return
        this.isClosing = isClosing

        // we stop here if we already have this job
        if (existingJobForDeviceIdOrNull(device.localId, withRemove = true) != null) return

        mutex.withLock {
            deviceIds.add(device.localId)
            jobs.add(
                CoroutineScope(coroutineContext).async(Dispatchers.IO) {
                    with(TrackDeviceAsync(device, this@CrStore)) { execute() }
                }
            )
            incrementCounter()
        }
    }

    /**
     * Returns the current [SendState] for the device ids emitted by [deviceId].
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    fun cRStateFor(deviceId: Flow<Long?>): Flow<SendState> =
        deviceId.flatMapLatest { id ->
            if (id == null) {
                flowOf(SendState.Hidden)
            } else {
                // Only one snapshot of the device is read, so a later config change shows only
                // when deviceId emits again.
                val device = DeviceRepository.flowForDevice(id).map { it.device }
                    .flowOn(Dispatchers.IO)
                    .take(1)
                    .firstOrNull()
                // Locating is possible unless the device's tracking switch is off.
                if (device == null || (device.config.hasLocatingSwitch && !device.settings.isLocatingActive)) {
                    flowOf(SendState.Hidden)
                } else {
                    val job = existingJobForDeviceIdOrNull(id, includeCompleted = true)
                    if (job == null) {
                        flowOf(SendState.Default)
                    } else if (job.isCancelled) {
                        flowOf(SendState.Default)
                    } else {
                        flow {
                            emit(if (!job.isCompleted) SendState.Requesting else SendState.Default)

                            // The [SendState] will fail when the job fails
                            emit(if (!job.await() && !isClosing) SendState.Error else SendState.Default)
                            // Error is followed straight away by Default, so collectors see it
                            // only briefly.
                            emit(SendState.Default)

                            // remove this at the end of the flow
                            existingJobForDeviceIdOrNull(id, withRemove = true)
                        }
                    }
                }
            }
        }

    /**
     * Find and return the existing job for this device.
     * A completed job is only returned when [includeCompleted] is set,
     * and is dropped from the store when [withRemove] is set.
     */
    suspend fun existingJobForDeviceIdOrNull(
        deviceId: Long,
        includeCompleted: Boolean = false,
        withRemove: Boolean = false
    ): Deferred<Boolean>? {
        mutex.withLock {
            // deviceIds and jobs are parallel lists, so the same index gives the id and its job.
            val requestId = deviceIds.indexOf(deviceId)

            if (requestId == -1) {
                return null
            }

            return jobs[requestId].let { request ->
                // remove this job once it has completed
                if (withRemove && request.isCompleted) {
                    deviceIds.removeAt(requestId)
                    jobs.removeAt(requestId)
                }
                if (request.isCompleted && !includeCompleted) {
                    return null
                }
                return request
            }
        }
    }

    suspend fun incrementCounter() {
        // The read and emit are not atomic, but both register calls hold the mutex here.
        val newValue = this.counter.value + 1
        this.counter.emit(newValue)
    }
}
