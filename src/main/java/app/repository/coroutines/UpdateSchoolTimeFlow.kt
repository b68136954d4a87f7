/*
 * Sends a locally stored school time to the backend as an update, addressed by its backend id. The
 * local database is only read, never written, and collectors see Loading, then Success or Failure.
 */
package app.repository.coroutines

import R.ApiServices
import app.di.ServiceLocator
import resource.Resource
import com.sylerix.watch.data.network.model.UpdateSchoolTimeRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun updateSchoolTime(schoolTimeId: Long): Flow<Resource<Unit>> = flow {
    emit(Resource.Loading)

    val schoolTime = ServiceLocator.schoolTimeDao().getSchoolTimeByTimeAndDaysId(schoolTimeId)

    val response = try {
        ApiServices.schoolTimeApi.updateSchoolTime(
            schoolTime.schoolTime.backendId,
            UpdateSchoolTimeRequest(schoolTime)
        )
    } catch (e: Exception) {
        emit(Resource.Failure(e)); return@flow
    }
    if (response.isSuccessful) {
        emit(Resource.Success)
    } else {
        emit(Resource.Failure(response))
    }
}
