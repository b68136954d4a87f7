package app.alarm.ui2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.collectLatest
import resource.Resource
import app.repository.coroutines.fetchAlarmsForDevice
import callbacks.ErrorStateFactory

internal suspend fun fetchForAlarmsCoroutine(viewModel: AlarmViewModel) {
    // catch sits after flowOn, so errors thrown on IO are also turned into an emitted Resource
    // instead of failing the collector.
    val call: Flow<Resource<*>> = fetchAlarmsForDevice()
        .flowOn(Dispatchers.IO)
        .catch { e: Throwable ->
            return@catch emit(ErrorStateFactory.create(e, e))
        }
    // collectLatest cancels a pending emit when a newer result arrives.
    call.collectLatest { viewModel.stateEvents.emit(it) }
}
