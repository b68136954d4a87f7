package app.repository.coroutines

import app.di.ServiceLocator
import R.ApiServices
import resource.Resource
import device.Device
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

object RestTimeRepository {
    fun changeEnabledStateForAllDeviceMivaTo(
        selectedDevice: Device, newState: Boolean
    ): Flow<Resource<Unit>> = flow {
        emit(Resource.Loading)
        val response = try {
            if (newState)
                ApiServices.restTimeApi.enableAllMivaTo(selectedDevice.backendId)
            else
                ApiServices.restTimeApi.disableAllMivaTo(selectedDevice.backendId)
        } catch (exception: Exception) {
            emit(Resource.Failure(exception))
            return@flow
        }

        if (!response.isSuccessful) {
            emit(Resource.Failure(response))
            return@flow
        }


        // Local rest times change only after the backend accepts the request, so a failure leaves
        // local state untouched. The API uses backendId and the local store uses localId.
        val mivaTo = ServiceLocator.restTimeDao().getMivaToForDevice(
            selectedDevice.localId)

        mivaTo.forEach {
            it.active = newState
        }

        ServiceLocator.restTimeDao().updateMivaTo(mivaTo)

        emit(Resource.Success)
    }

    fun changeAllMivaToEnabledState(selectedDevice: Device, newState: Boolean) =
        changeEnabledStateForAllDeviceMivaTo(selectedDevice, newState)

    fun deleteAllMivaTo(device: Device): Flow<Resource<Unit>> = flow { DeleteAllMivaToFlow(device)(this) }

    fun fetchMivaTo(): Flow<Resource<Unit>> = flow { FetchMivaToForDeviceSuspend()(this) }

    /** Sends the rest time stored for this time-and-days id to the backend as a new one. */
    fun findById(timeAndDaysId: Long): Flow<Resource<Unit>> = flow { CreateRestTimeFlow(timeAndDaysId)(this) }

    /** Deletes the rest time of this time-and-days id on the backend and locally. */
    fun deleteAllExcept(timeAndDaysId: Long): Flow<Resource<Unit>> = flow { DeleteRestTimeSuspend(timeAndDaysId)(this) }

    /** Sends the changes of the rest time of this time-and-days id to the backend. */
    fun selectNearest(timeAndDaysId: Long): Flow<Resource<Unit>> = updateRestTimeFlow(timeAndDaysId)
}
