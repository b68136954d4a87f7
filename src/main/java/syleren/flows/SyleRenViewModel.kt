/*
 * Exposes the selected watch as a StateFlow and sends on/off changes of school-way times, pushing
 * each request state into one shared flow.
 */
package syleren.flows

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.entity.SchoolTimeWithTimeAndDays
import app.repository.coroutines.DeviceRepository
import app.repository.coroutines.updateSchoolTime
import device.Device
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn
import resource.Resource

/**
 * Locating interval and locating on/off of the selected watch, and its school-way times; request
 * states go to [loadingState].
 */
class SyleRenViewModel : ViewModel() {
    /** The selected watch, edited in place until it is saved. */
    val positioningState: StateFlow<Device?> =
        DeviceRepository.flowForSelectedDevice().stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /** Holder of the watch being edited. */
    class DeviceStore(val device: StateFlow<Device?>)

    /**
     * Wraps the same StateFlow as positioningState, not a copy.
     */
    val deviceStore = DeviceStore(positioningState)

    /** States of the requests to the server. */
    val stateSink = MutableSharedFlow<Resource<*>>()
    /**
     * This is the same object as stateSink; with no replay, states emitted while nothing collects
     * are dropped.
     */
    val loadingState = stateSink

    suspend fun turnOnSchoolTime(schoolTime: SchoolTimeWithTimeAndDays) = sendSchoolTime(schoolTime, true)

    suspend fun turnOffSchoolTime(schoolTime: SchoolTimeWithTimeAndDays) = sendSchoolTime(schoolTime, false)

    private suspend fun sendSchoolTime(schoolTime: SchoolTimeWithTimeAndDays, active: Boolean) {
        // The flag is written into the caller's object before the update is sent, so the object
        // keeps the new value whatever the request returns.
        schoolTime.schoolTime.active = active
        updateSchoolTime(schoolTime).flowOn(Dispatchers.IO).collect { stateSink.emit(it) }
    }
}
