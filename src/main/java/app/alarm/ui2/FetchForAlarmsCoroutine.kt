package app.alarm.ui2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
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
    // Each result is handed on in order: a cancelled pending emit would make the shared flow lose later ones.
    call.collect { viewModel.stateEvents.emit(it) }
}
