/*
 * Sends an edited phone book entry to the backend and mirrors the result locally, emitting Loading
 * and then one Success or Failure. The request combines the new and stored entries, with avatar
 * deletion set when hasAvatar is false. On success, the cached avatar is removed and the returned
 * entry is upserted for the selected device.
 */
package app.repository.coroutines

import R.ApiServices
import app.di.ServiceLocator
import resource.Resource
import com.sylerix.watch.AnioApplication
import com.sylerix.watch.data.network.model.UpdatePhoneBookRequest
import java.io.File
import kotlinx.coroutines.flow.flow
import phonebook.PhoneBookEntry

fun updatePhoneBookEntry(updatedEntry: PhoneBookEntry, hasAvatar: Boolean) = flow {
    emit(Resource.Loading)

    val oldEntry = ServiceLocator.phoneBookDao()
        .getEntryById(updatedEntry.id)
    val device = UserRepository.getSelectedDevice()

    val requestBody = PhoneBookAvatars.buildRequestBody(
        UpdatePhoneBookRequest(
            updatedEntry,
            oldEntry
        ), deleteAvatar = !hasAvatar
    )

    // A null request body ends the flow with a generic failure before any network call is made.
    if (requestBody == null) {
        emit(Resource.genericFailure)
        return@flow
    }

    val response = try {
        ApiServices.phoneBookApi.updatePhoneBookEntry(
            entryId = updatedEntry.backendId,
            body = requestBody
        )
    } catch (e: Exception) {
        emit(Resource.Failure(e))
        return@flow
    }

    if (response.isSuccessful) {
        // Remove the locally stored avatar of this entry
        val avatarDir = File(AnioApplication.getInstance().filesDir, "AVATARS/PHONEBOOK")
        val previousAvatarFile = File(avatarDir, "AVATAR_${updatedEntry.backendId}.jpeg")
        // The cached file is deleted before the response body is checked, so it is removed even
        // when the body is null and a generic failure follows.
        if (previousAvatarFile.exists()) { previousAvatarFile.delete() }

        response.body()?.let { phoneBookResponse ->
            ServiceLocator.phoneBookDao()
                .upsertPhoneBookEntry(PhoneBookEntry(device.localId, phoneBookResponse))
            emit(Resource.Success)
        } ?: emit(Resource.genericFailure)
    } else {
        emit(Resource.Failure(response))
    }
}
