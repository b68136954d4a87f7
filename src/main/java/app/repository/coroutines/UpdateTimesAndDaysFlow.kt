/*
 * Inserts a schedule entity through its DAO and emits the row id that the insert returns.
 */
package app.repository.coroutines

import app.data.entity.TimeAndDaysEntity
import app.di.ServiceLocator
import kotlinx.coroutines.flow.FlowCollector

suspend fun UpdateTimesAndDaysFlow(
    entities: TimeAndDaysEntity,
    flow: FlowCollector<Long>
) {
    val id = ServiceLocator.timeAndDaysDao().insertSchedule(entities)
    flow.emit(id)
}
