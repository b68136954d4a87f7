/*
 * Exposes the selected device's alarms, with their schedules, as a flow that relays each non-null
 * list from the database observation through a wrapping collector.
 */
package app.repository.coroutines

import kotlinx.coroutines.flow.filterNotNull
import app.di.ServiceLocator
import app.alarm.AlarmWithTimeAndDays
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow

fun getFlowForAlarmsForDevice() = flow<List<AlarmWithTimeAndDays>> {
    // With no selected device, id -1 is observed instead.
    val deviceId = UserRepository.getSelectedDeviceId() ?: -1L
    ServiceLocator.alarmDao().observeAlarmsForDevice(deviceId).filterNotNull()
        .collect(AlarmListCollector(this))
}

internal class AlarmListCollector(
    private val collector: FlowCollector<List<AlarmWithTimeAndDays>>
) : FlowCollector<List<AlarmWithTimeAndDays>> {
    override suspend fun emit(value: List<AlarmWithTimeAndDays>) {
        collector.emit(value)
    }
}
