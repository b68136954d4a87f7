/*
 * Supplies BaseTimeDetailsViewModel with the school-time flows it runs for a time entry id:
 * loading, deletion and update, each moved onto the IO dispatcher. It also supplies the insert
 * that links a newly stored time entry to the selected watch.
 */
package schooltime

import androidx.lifecycle.SavedStateHandle
import app.alarm.ui.BaseTimeDetailsViewModel
import app.data.entity.SchoolTimeEntity
import app.repository.coroutines.SchoolTimeRepository
import app.repository.coroutines.UserRepository
import app.repository.coroutines.createSchoolTimeFlow
import app.repository.coroutines.updateSchoolTime
import app.di.ServiceLocator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import resource.Resource

/**
 * Time details of one school-way time: creating it on the watch, saving changes and deleting it.
 */
class SchoolTimeViewModel(savedStateHandle: SavedStateHandle) : BaseTimeDetailsViewModel(savedStateHandle) {
    override fun observeEntry(id: Long): Flow<Resource<*>> = createSchoolTimeFlow(id).flowOn(Dispatchers.IO)

    /**
     * The flow handed back here deletes the school-way time with this id.
     */
    override fun observeEntries(id: Long): Flow<Resource<*>> = SchoolTimeRepository.deleteSchoolTime(id).flowOn(Dispatchers.IO)

    override fun observeChanges(id: Long): Flow<Resource<*>> = updateSchoolTime(id).flowOn(Dispatchers.IO)

    /** Stores a new school-way time of the selected watch for the stored time entry [id]. */
    override suspend fun createRelatedEntity(id: Long) {
        // With no watch selected the method returns before building the entity, so nothing is
        // inserted.
        val schoolTime = SchoolTimeEntity(deviceId = UserRepository.getSelectedDeviceId() ?: return, timeAndDaysId = id)
        ServiceLocator.getDatabase().schoolTimeDao().insertSchoolTime(schoolTime)
    }
}
