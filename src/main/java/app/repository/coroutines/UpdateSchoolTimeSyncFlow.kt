/*
 * Syncs an edited school time. The stored version is read first, and the backend update is built
 * from both the edited and the stored values. Only after the server accepts the update are the
 * schedule and the school time written locally.
 */
package app.repository.coroutines

import R.ApiServices
import app.data.entity.SchoolTimeWithTimeAndDays
import app.di.ServiceLocator
import resource.Resource
import com.sylerix.watch.data.network.model.UpdateSchoolTimeRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun updateSchoolTime(schoolTime: SchoolTimeWithTimeAndDays): Flow<Resource<Unit>> = flow {
    emit(Resource.Loading)

    val databaseSchoolTime = ServiceLocator.schoolTimeDao().getSchoolTimeByTimeAndDaysId(schoolTime.timeAndDays.id)

    val response = try {
        ApiServices.schoolTimeApi.updateSchoolTime(
            schoolTime.schoolTime.backendId,
            UpdateSchoolTimeRequest(schoolTime, databaseSchoolTime)
        )
    } catch (e: Exception) {
        emit(Resource.Failure(e)); return@flow
    }

    when {
        response.isSuccessful -> {
            val timeAndDays = ServiceLocator.timeAndDaysDao().run {
                insertSchedule(schoolTime.timeAndDays)
            }
            schoolTime.schoolTime.run {
                // The schedule is inserted first because its return value must be set on the
                // school time before the upsert.
                timeAndDaysId = timeAndDays
                ServiceLocator.schoolTimeDao().upsertSchoolTime(this)
            }
            emit(Resource.Success)
        }
        else -> emit(Resource.Failure(response))
    }
}
