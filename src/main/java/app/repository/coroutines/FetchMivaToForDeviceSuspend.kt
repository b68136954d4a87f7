/*
 * Replaces the selected device's locally stored rest times with the list the backend returns. It
 * emits Loading, fetches the list, clears the device's entries, then writes each item back. Each
 * item gets a schedule row first and then a RestTime linked to that row's id. Request exceptions
 * and unsuccessful responses both end in a single Failure emission.
 */
package app.repository.coroutines

import app.di.ServiceLocator
import R.ApiServices
import resource.Resource
import kotlinx.coroutines.flow.FlowCollector
import app.data.entity.TimeAndDaysEntity
import app.resttime.RestTime

class FetchMivaToForDeviceSuspend {

    suspend operator fun invoke(collector: FlowCollector<Resource<Unit>>) {
        collector.emit(Resource.Loading)
        val selectedDevice = UserRepository.getSelectedDevice()
        val response = try {
            ApiServices.restTimeApi.getMivaTo(selectedDevice.backendId)
        } catch (e: Exception) {
            collector.emit(Resource.Failure(e))
            return
        }
        if (response.isSuccessful) {
            // The device's stored entries are cleared before the response is written back.
            ServiceLocator.restTimeDao()
                .deleteMivaToForDevice(selectedDevice.localId)
            // A null body still counts as success, leaving only the cleanup done.
            response.body()?.forEach { restTime ->
                val existingTimeAndDays = ServiceLocator.restTimeDao().getRestTimeByBackendId(restTime.id)
                // The row id is the schedule row already linked to this backend id; with no link,
                // -1 is looked up, and a null result falls back to 0.
                val timeAndDays = TimeAndDaysEntity(
                    ServiceLocator.timeAndDaysDao()
                        .getIdById(existingTimeAndDays?.timeAndDaysId ?: -1)
                        ?: 0,
                    restTime.start,
                    restTime.end,
                    restTime.days ?: "0000000"
                )
                // The id returned by this insert links the RestTime upserted below to its schedule
                // row.
                val timeAndDaysId =
                    ServiceLocator.timeAndDaysDao().insertSchedule(timeAndDays)
                ServiceLocator.restTimeDao().upsertRestTime(
                    RestTime(
                        deviceId = selectedDevice.localId,
                        backendId = restTime.id,
                        timeAndDaysId = timeAndDaysId,
                        active = restTime.enabled
                    )
                )
            }
            collector.emit(Resource.Success)
            return
        }
        collector.emit(Resource.Failure(response))
    }

}
