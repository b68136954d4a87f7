/*
 * Builds a phone-book request from the entry and the selected device's backend id, posts it, and
 * stores the returned entry locally under the device's local id. Loading comes first, then one
 * Failure or Success.
 */
package app.repository.coroutines

import app.di.ServiceLocator
import resource.Resource
import R.ApiServices
import com.sylerix.watch.data.network.model.UpdatePhoneBookRequest
import kotlinx.coroutines.flow.FlowCollector
import phonebook.PhoneBookEntry

suspend fun FlowCollector<Resource<Unit>>.createEntry(requestData: PhoneBookEntry) {
    emit(Resource.Loading)

    val device = UserRepository.getSelectedDevice()
    // If the body cannot be built, this emits Failure(null) and no request is sent.
    val body = PhoneBookAvatars.buildRequestBody(UpdatePhoneBookRequest(requestData, null), device.backendId) ?: return emit(Resource.Failure(null))

    val response = try{
        ApiServices.phoneBookApi.createPhoneBookEntry(body)
    }catch (exception: Exception){
        return emit(Resource.Failure(exception))
    }

    if(!response.isSuccessful){
        return emit(Resource.Failure(response))
    }

    // If a successful response has no body, this emits Failure(null) and nothing is stored.
    val entry = response.body() ?: return emit(Resource.Failure(null))

    ServiceLocator.phoneBookDao().upsertPhoneBookEntry(PhoneBookEntry(device.localId, entry))

    emit(Resource.Success(Unit))
}
