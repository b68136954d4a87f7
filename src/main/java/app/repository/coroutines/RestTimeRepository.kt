package app.repository.coroutines

import app.di.ServiceLocator
import R.ApiServices
import app.util.Resource
import device.Device
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

object RestTimeRepository {
    fun changeEnabledStateForAllDeviceMivaTo(
        selectedDevice: Device, newState: Boolean
    ): Flow<Resource> = flow {
        emit(Resource.Loading)
        val response = try {
            if (newState)
                ApiServices.getRestTimeApi().enableAllMivaTo(selectedDevice.backendId)
            else
                ApiServices.getRestTimeApi().disableAllMivaTo(selectedDevice.backendId)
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
        val mivaTo = ServiceLocator.get().restTimeDao.getMivaToForDevice(
            selectedDevice.localId)

        mivaTo.forEach {
            it.active = newState
        }

        ServiceLocator.get().restTimeDao.updateMivaTo(mivaTo)

        emit(Resource.Success)
    }
}
