/*
 * Connects the alarm screen to the repository: the stored alarms flow, a fetch from the server,
 * updates of one alarm, and deleting all of a watch's alarms. Requests run here push their states
 * into stateEvents, which loadingState exposes under another name. deleteAllAlarms instead
 * suspends in the caller's coroutine.
 */
package app.alarm.ui2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.alarm.AlarmWithTimeAndDays
import app.repository.coroutines.DeviceRepository
import app.repository.coroutines.UpdateAlarmSyncFlow
import app.repository.coroutines.getFlowForAlarmsForDevice
import device.Device
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import resource.Resource

/**
 * The selected watch's alarms: the stored list, fetching it from the server, switching one on or
 * off and deleting all; request states go to [loadingState].
 */
class AlarmViewModel : ViewModel() {
    /**
     * Eager sharing starts following the selected watch when the view model is created. The value
     * is null until the first watch arrives.
     */
    val deviceState: StateFlow<Device?> =
        DeviceRepository.flowForSelectedDevice().stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /** States of the requests to the server (loading, success, failure). */
    val stateEvents = MutableSharedFlow<Resource<*>>()
    /**
     * The same object as stateEvents. It has no replay, so a state emitted while nothing collects
     * is lost.
     */
    val loadingState = stateEvents

    fun fetchAlarmsFlow(): Flow<List<AlarmWithTimeAndDays>> = getFlowForAlarmsForDevice()

    fun fetchAlarms() {
        viewModelScope.launch { fetchForAlarmsCoroutine(this@AlarmViewModel) }
    }

    fun onToggleAlarm(alarm: AlarmWithTimeAndDays) {
        viewModelScope.launch {
            // The update runs on the IO dispatcher, and each emit waits until the current
            // collectors have received the state.
            flow<Resource<*>> { UpdateAlarmSyncFlow(alarm)(this) }
                .flowOn(Dispatchers.IO)
                .collect { stateEvents.emit(it) }
        }
    }

    suspend fun deleteAllAlarms(device: Device) = device.deleteAllCoroutine(this)
}
