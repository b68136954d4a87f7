package app.alarm.ui2

import device.Device
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.collectLatest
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
    // collectLatest cancels a pending emit when a newer result arrives.
    call.collectLatest { viewModel.stateEvents.emit(it) }
}
