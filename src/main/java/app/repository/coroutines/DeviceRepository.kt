package app.repository.coroutines

import app.util.Resource
import R.ApiServices
import device.Device
import java.io.IOException
import kotlinx.coroutines.flow.flow

object DeviceRepository {
    /**
     * Failure means an exception or a failed avatar request. A missing URL, a failed download or
     * an unsaved file gives Idle.
     */
    suspend fun syncProfilePicFor(device: Device, targetDevice : Device): Resource {
        val avatarResponse = try {
            ApiServices.deviceApi.getAvatarUrl(device.backendId)
        } catch (exception: Exception) {
            return Resource.Failure(exception)
        }

        if (!avatarResponse.isSuccessful) {
            return handleAvatarUploadResponse(device,avatarResponse,targetDevice)
        }

        val url = avatarResponse.body()?.url ?: return Resource.Idle

        val downloadResponse = try {
            ApiServices.deviceApi.downloadFileFrom(url, useWebConnection = true)
        } catch (exception: Exception) {
            return Resource.Failure(exception)
        }

        if (!downloadResponse.isSuccessful) {
            return Resource.Idle
        }

        val body = downloadResponse.body() ?: return Resource.Idle

        // Only an IOException is turned into Idle; other exceptions propagate.
        val path = try {
            saveAvatarFile(body, device.backendId)
        } catch (exception: IOException) {
            exception.printStackTrace()
            null
        } ?: return Resource.Idle

        // profilePic changes only after the file is saved.
        device.profilePic =  path
        return Resource.Success
    }
    fun sendRingCommand(deviceBackendId: String) = flow {
        emit(Resource.Loading)
        // Exceptions are not caught here and reach the collector.
        val response = ApiServices.deviceApi.sendFindCommand(deviceBackendId)
        if (response.isSuccessful) {
            emit(Resource.Success)
        } else {
            emit(Resource.Failure(response))
        }
    }
}
