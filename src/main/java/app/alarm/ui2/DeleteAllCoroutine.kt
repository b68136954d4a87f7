package app.alarm.ui2

import device.Device
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import resource.Resource
import app.repository.coroutines.DeleteAllAlarmsFlow
import callbacks.ErrorStateFactory

internal suspend fun Device.deleteAllCoroutine(viewModel: AlarmViewModel) {
    // catch sits after flowOn, so errors thrown on IO are also turned into an emitted Resource
    // instead of failing the collector.
    val call: Flow<Resource<*>> = DeleteAllAlarmsFlow(this).asFlow()
        .flowOn(Dispatchers.IO)
        .catch { e: Throwable ->
            return@catch emit(ErrorStateFactory.create(e, e))
        }
    // Each result is handed on in order: a cancelled pending emit would make the shared flow lose later ones.
    call.collect { viewModel.stateEvents.emit(it) }
}
