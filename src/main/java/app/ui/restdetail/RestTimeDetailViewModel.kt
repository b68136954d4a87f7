/*
 * Binds the base time-details view model's hooks to rest-time storage. observeEntry,
 * observeEntries and observeChanges return RestTimeRepository's findById, deleteAllExcept and
 * selectNearest flows moved onto the IO dispatcher. createRelatedEntity inserts a RestTime that
 * ties the selected device to the given time-and-days id.
 */
package app.ui.restdetail

import androidx.lifecycle.SavedStateHandle
import app.alarm.ui.BaseTimeDetailsViewModel
import app.repository.coroutines.RestTimeRepository
import app.repository.coroutines.UserRepository
import app.resttime.RestTime
import app.di.ServiceLocator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import resource.Resource

class RestTimeDetailViewModel(
    savedStateHandle: SavedStateHandle
) : BaseTimeDetailsViewModel(savedStateHandle) {

    override fun observeEntry(key: Long): Flow<Resource<*>> =
        RestTimeRepository.findById(key).flowOn(Dispatchers.IO)

    override suspend fun createRelatedEntity(id: Long) {
        // The elvis return skips the insert entirely when no device is selected.
        val restTime = RestTime(deviceId = UserRepository.getSelectedDeviceId() ?: return, timeAndDaysId = id)
        ServiceLocator.getDatabase().restTimeDao().insertRestTime(restTime)
    }

    override fun observeEntries(id: Long): Flow<Resource<*>> =
        RestTimeRepository.deleteAllExcept(id).flowOn(Dispatchers.IO)

    override fun observeChanges(id: Long): Flow<Resource<*>> =
        RestTimeRepository.selectNearest(id).flowOn(Dispatchers.IO)
}
