/*
 * Connects alarm operations to BaseTimeDetailsViewModel's three flow hooks and its entity-creation
 * step. Each hook returns a cold flow, so nothing reaches the server until the base class collects
 * it. createRelatedEntity only writes the local database.
 */
package alarmdetails

import androidx.lifecycle.SavedStateHandle
import app.alarm.Alarm
import app.alarm.ui.BaseTimeDetailsViewModel
import app.repository.coroutines.DeleteAlarmFlow
import app.repository.coroutines.UpdateAlarmFlow
import app.repository.coroutines.UserRepository
import app.repository.coroutines.createAlarm
import app.di.ServiceLocator
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import resource.Resource

/**
 * Time details of one alarm: creating it on the watch from the stored time entry, saving changes
 * and deleting it.
 */
class AlarmDetailsViewModel(savedStateHandle: SavedStateHandle) : BaseTimeDetailsViewModel(savedStateHandle) {
    override fun observeEntry(id: Long): Flow<Resource<*>> = flow { createAlarm(id) }

    /**
     * Collecting this runs DeleteAlarmFlow for id.
     */
    override fun observeEntries(id: Long): Flow<Resource<*>> = DeleteAlarmFlow(id).asFlow()

    override fun observeChanges(id: Long): Flow<Resource<*>> = flow { UpdateAlarmFlow(id)(this) }

    /** Stores a new alarm of the selected watch for the stored time entry [id]. */
    override suspend fun createRelatedEntity(id: Long) {
        // Without a selected watch the function returns before anything is stored.
        val alarm = Alarm(deviceId = UserRepository.getSelectedDeviceId() ?: return, timeAndDaysId = id)
        ServiceLocator.getDatabase().alarmDao().insertAlarm(alarm)
    }
}
