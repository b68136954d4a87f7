package app.repository.coroutines

import kotlinx.coroutines.flow.FlowCollector

suspend fun UpdateTimesAndDaysFlow(
    entities: TimeAndDaysEntity,
    flow: FlowCollector<Long>
) {
    // Emits the id returned by the insert as the only value.
    val id = ServiceLocator.getInstance().getAlarmSyncDao().insertTimesAndDays(entities)
    flow.emit(id)
}
