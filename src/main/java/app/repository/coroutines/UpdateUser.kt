/*
 * Sends changes to a user to the backend and mirrors them locally only after the server accepts
 * them. It emits Loading, then Failure or Success.
 */
package app.repository.coroutines

import app.data.entity.UserEntity
import resource.Resource
import com.sylerix.watch.data.network.model.user.UpdateUserRequest
import app.di.ServiceLocator
import kotlinx.coroutines.flow.FlowCollector
import R.ApiServices
import retrofit2.Response

class UpdateUser(private val user: UserEntity): FlowUseCase<Resource<Any>>() {
    override suspend fun invoke(collector: FlowCollector<Resource<Any>>) {
        collector.emit(Resource.Loading)

        val dbUser = ServiceLocator.userDao()
        // This read happens before the request and outside the try, so its exceptions are not
        // turned into Failure. The request is then built from both the new user and the stored
        // one.
        val oldUser = dbUser.getUserById(user.id)
        val response: Response<*>
        try {
            val request = UpdateUserRequest(user, oldUser)
            response = ApiServices.userApi.updateUser(request)
        } catch (e: Exception) {
            collector.emit(Resource.Failure(e))
            return
        }
        if (!response.isSuccessful) {
            collector.emit(Resource.Failure(response))
            return
        }

        dbUser.upsertUser(user)

        collector.emit(Resource.Success)
    }
}
