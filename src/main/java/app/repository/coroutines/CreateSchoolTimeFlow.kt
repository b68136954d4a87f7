/*
 * Registers a locally stored school time with the backend for the selected watch, then saves the
 * returned backend id onto the local row. The flow emits Loading first, then exactly one Failure
 * or Success, and the local update happens only after a successful response.
 */
package app.repository.coroutines

import resource.Resource
import app.di.ServiceLocator
import R.ApiServices
import com.sylerix.watch.data.network.model.CreateSchoolTimeRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun createSchoolTimeFlow(schoolTimeId: Long): Flow<Resource<Unit>> = flow {
    emit(Resource.Loading)

    val selectedWatch = UserRepository.getSelectedDevice()
    var schoolTimeWithTimeAndDays =
        ServiceLocator.schoolTimeDao().getSchoolTimeByTimeAndDaysId(schoolTimeId)

    val schoolTimeCall = try {
        ApiServices.schoolTimeApi
            .createSchoolTime(CreateSchoolTimeRequest(selectedWatch.backendId, schoolTimeWithTimeAndDays))
    } catch (e: Exception) {
        emit(Resource.Failure(e))
        return@flow
    }
    if (!schoolTimeCall.isSuccessful) {
        emit(Resource.Failure(schoolTimeCall))
        return@flow
    }

    val schoolTimeEntity = schoolTimeWithTimeAndDays.schoolTime
    // Reached only after a successful response; the id from the response body becomes the entity's
    // backendId.
    val backendSchoolTimeId = schoolTimeCall.body()?.id ?: ""
    schoolTimeEntity.backendId = backendSchoolTimeId
    ServiceLocator.schoolTimeDao().updateSchoolTime(schoolTimeEntity)
    emit(Resource.Success)
}
