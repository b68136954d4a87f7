package app.ui.restdetail

import androidx.lifecycle.SavedStateHandle
import app.alarm.ui.BaseTimeDetailsViewModel
import app.repository.coroutines.RestTimeRepository
import app.repository.coroutines.UserRepository
import app.resttime.RestTime
import di.ServiceLocator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

class RestTimeDetailViewModel(
    savedStateHandle: SavedStateHandle
) : BaseTimeDetailsViewModel(savedStateHandle) {

    /**
     * flowOn moves the upstream repository work to IO, while collection stays on the collector's
     * dispatcher.
     */
    override fun observeEntry(key: Long) =
        RestTimeRepository.findById(key).flowOn(Dispatchers.IO)

    /**
     * This insert is not moved to IO here. It runs on the caller's dispatcher.
     */
    override suspend fun createRelatedEntity(id: Long) {
        val restTime = RestTime(deviceId = UserRepository.getSelectedDeviceId(), timeAndDaysId = id)
        ServiceLocator.getDatabase().restTimeDao().insert(restTime)
    }

    override fun observeEntries(id: Long) =
        RestTimeRepository.deleteAllExcept(id).flowOn(Dispatchers.IO)

    override fun observeChanges(id: Long) =
        RestTimeRepository.selectNearest(id).flowOn(Dispatchers.IO)
}
