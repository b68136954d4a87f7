/*
 * Keeps the selected device as a state and funnels every request state into one shared flow, which
 * the screen collects as requestState.
 */
package app.mivaTo

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.coroutines.DeviceRepository
import app.repository.coroutines.GetFlowForMivaToForDeviceSuspend
import app.repository.coroutines.updateRestTimeResultFlow
import app.resttime.RestTimeWithTimeAndDays
import device.Device
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn
import resource.Resource

/**
 * The selected watch's rest times: the stored list, fetching it, switching one or all on and off
 * and deleting all; request states go to [requestState].
 */
class MivaToViewModel : ViewModel() {
    /** The selected watch. */
    val state: StateFlow<Device?> =
        DeviceRepository.flowForSelectedDevice().stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /** States of the requests to the server. */
    val collector = MutableSharedFlow<Resource<*>?>()
    /**
     * The same object as collector. With no replay, states emitted while nobody collects are
     * dropped.
     */
    val requestState = collector

    /**
     * Each collection runs a new GetFlowForMivaToForDeviceSuspend with its own collector.
     */
    fun getFlowForMivaToForDevices(): Flow<List<RestTimeWithTimeAndDays>> =
        flow { GetFlowForMivaToForDeviceSuspend()(this) }

    suspend fun fetchMivaTo() = FetchMivaTo(this).run()

    suspend fun changeAllEnabledState(enabled: Boolean) = ChangeAllEnabledState(this, enabled).run()

    suspend fun updateRestTime(restTime: RestTimeWithTimeAndDays) {
        // flowOn runs the update on IO, while the emits into collector happen on the caller's
        // context; the function returns once the update flow completes.
        updateRestTimeResultFlow(restTime).flowOn(Dispatchers.IO).collect { collector.emit(it) }
    }

    suspend fun deleteAllMivaTo(device: Device) = DeleteAllMivaTo(device, this).run()
}
