package app.repository.coroutines

import com.sylerix.watch.data.network.model.UpdateSchoolTimeRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun updateSchoolTime(schoolTime: SchoolTimeWithTimeAndDays): Flow<Resource> = flow {
    emit(Resource.Loading)

    // Read before any local write, so the request gets both the edited and the stored values.
    val databaseSchoolTime = database.getSchoolTimeDao().getSchoolTimeByTimeAndDaysId(schoolTime.timeAndDays.id)

    val response = try {
        ApiServices.getSchoolTimeApi().updateSchoolTime(
            schoolTime.schoolTime.backendId,
            UpdateSchoolTimeRequest(schoolTime, databaseSchoolTime)
        )
    } catch (e: Exception) {
        emit(Resource.Failure(e)); return@flow
    }

    when {
        response.isSuccessful -> {
            // Local writes happen only after server success; the insert result becomes
            // timeAndDaysId before the upsert.
            val timeAndDays = database.getAlarmSyncDao().run {
                insertTimeAndDays(schoolTime.timeAndDays)
            }
            schoolTime.schoolTime.run {
                timeAndDaysId = timeAndDays
                database.getSchoolTimeDao().upsertSchoolTime(this)
            }
            emit(Resource.Success)
        }
        else -> emit(Resource.Failure(response))
    }
}
