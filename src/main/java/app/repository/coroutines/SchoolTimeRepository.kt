/*
 * Syncs the selected device's school times between the backend and two local tables: a school time
 * row holds the backend id and active flag and points to a time-and-days schedule row. Each
 * operation is a flow that emits Loading and then Success or Failure, and both request exceptions
 * and non-2xx replies are reported as Failure.
 */
package app.repository.coroutines

import app.data.entity.SchoolTimeEntity
import app.data.entity.TimeAndDaysEntity
import app.di.ServiceLocator
import resource.Resource
import R.ApiServices
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow

object SchoolTimeRepository {
    /**
     * localId is the schedule id. The school time is found through it to get the backend id, and
     * the schedule row is removed locally only after the server accepts the delete; on failure
     * nothing local changes.
     */
    fun deleteSchoolTime(localId: Long) = flow {
        emit(Resource.Loading)
        val schoolTimeLocal = ServiceLocator.schoolTimeDao()
            .getSchoolTimeByTimeAndDaysId(localId)
        val response = try {
            ApiServices.schoolTimeApi.deleteSchoolTime(schoolTimeLocal.schoolTime.backendId)
        } catch (e: Exception) {
            emit(Resource.Failure(e))
            return@flow
        }
        if (response.isSuccessful) {
            ServiceLocator.timeAndDaysDao().deleteById(localId)
            emit(Resource.Success)
        } else {
            emit(Resource.Failure(response))
        }
    }

    /**
     * The selected device is read once at the start, and every fetched school time is stored under
     * its local id.
     */
    fun fetchSchoolTimesForDevice() = flow {
        emit(Resource.Loading)
        val device = UserRepository.getSelectedDevice()
        val response = try {
            ApiServices.schoolTimeApi.getSchoolTimes(device.backendId)
        } catch (e: Exception) {
            emit(Resource.Failure(e))
            return@flow
        }
        if (response.isSuccessful) {
            response.body()?.let { schoolTimes ->
                for(schoolTime in schoolTimes) {
                    val schoolTimeLocal = ServiceLocator.schoolTimeDao()
                        .getSchoolTimeByBackendId(schoolTime.id)
                    // Example: a school time not stored yet has no local row, so -1 is looked up,
                    // and if getIdById returns null, 0 is passed as the first TimeAndDaysEntity
                    // argument.
                    val timeAndDayId = schoolTimeLocal?.timeAndDays?.id ?: -1
                    val alarmSyncId =
                        ServiceLocator.timeAndDaysDao().getIdById(timeAndDayId) ?: 0
                    // The id returned by insertSchedule, not alarmSyncId, links the school time
                    // row, so the upsert always points at the schedule just written.
                    val newTimeAndDaysId = ServiceLocator.timeAndDaysDao()
                        .insertSchedule(
                            TimeAndDaysEntity(
                                alarmSyncId,
                                schoolTime.start,
                                schoolTime.end,
                                schoolTime.days
                            )
                        )
                    ServiceLocator.schoolTimeDao().upsertSchoolTime(
                        SchoolTimeEntity(
                            deviceId = device.localId,
                            backendId = schoolTime.id,
                            active = schoolTime.enabled,
                            timeAndDaysId = newTimeAndDaysId
                        )
                    )
                }
            }
            emit(Resource.Success)
        } else {
            emit(Resource.Failure(response))
        }
    }


    /**
     * The selected device id is read once when collection starts, and -1 is used when none is
     * selected; later selection changes do not switch the observed device.
     */
    fun getFlowForSchoolTimesForDevice() = flow {
        val deviceId = UserRepository.getSelectedDeviceId() ?: -1L
        ServiceLocator.schoolTimeDao().getSchoolTimesByDeviceId(deviceId).collect { emit(it) }
    }

    fun schoolTimes() = getFlowForSchoolTimesForDevice()
}
