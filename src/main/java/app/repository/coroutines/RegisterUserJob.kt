/*
 * Registers a new user through the backend, emitting Loading and then one Success or Failure. A
 * local device record is stored only after a successful response that came with a profile picture,
 * so the picture is tied to the device's registration code.
 */
package app.repository.coroutines

import R.ApiServices
import app.di.ServiceLocator
import resource.Resource
import android.net.Uri
import com.sylerix.watch.data.network.model.RegisterRequest
import device.Device
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun registerUserJob(registerRequest: RegisterRequest, profilePicUri: Uri?): Flow<Resource<Unit>> {
    return flow{
        emit(Resource.Loading)

        val apiResponse = try {
            ApiServices.userApi.registerNewUser(registerRequest)
        } catch (exception: Exception){
            emit(Resource.Failure(exception))
            return@flow
        }

        if (apiResponse.isSuccessful) {
            // Without a picture nothing is written locally; the record links the picture only to
            // the registration code, with local id -1 and no user id.
            if(profilePicUri != null){
                val device = Device(
                    localId = -1L,
                    userId = null,
                    profilePic = profilePicUri,
                    regCode = registerRequest.device.regCode
                )
                ServiceLocator.deviceDao().upsertDevice(device)
            }
            emit(Resource.Success)
        } else {
            // On a non-success status no local device record is written.
            emit(Resource.Failure(apiResponse))
            return@flow
        }

    }
}
