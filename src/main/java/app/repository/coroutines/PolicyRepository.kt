package app.repository.coroutines

import app.di.ServiceLocator
import app.data.entity.Policy
import R.ApiServices
import app.repository.BaseRepository
import resource.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Repository to manage access to data regarding the policy state of the app user.
 */
object PolicyRepository: BaseRepository() {

    /**
     * Returns the currently stored [Policy] of the user.
     * @see Policy
     * @return Could return null, if no policy is currently stored.
     */
    suspend fun policyForUser(): Policy? {
        val user = UserRepository.fetchUserFromStore()
        // Without a stored user the lookup uses id -1 instead of failing.
        return ServiceLocator.policyDao().getPolicyForUser(user?.id ?: -1)
    }

    /**
     * Fetches the current [Policy] state from the backend and stores it.
     * @see Policy
     * @see Resource
     * @see flow
     * @return [flow] emitting the [Resource.Loading], after the call [Resource.Success],
     * [Resource.Failure] or possible exceptions.
     */
    fun fetchPolicyState(): Flow<Resource<Unit>> = flow {
        emit(Resource.Loading)

        val user = UserRepository.fetchUserFromStore()

        // Only the network call is guarded here. A thrown exception becomes a Failure and ends the
        // flow.
        val response = try {
            ApiServices.policyApi.getCurrentPolicy()
        } catch (e: Exception) {
            emit(Resource.Failure(e))
            return@flow
        }
        if (!response.isSuccessful) {
            emit(Resource.Failure(response))
            return@flow
        }

        // A successful response with no body ends the flow quietly, so collectors see Loading and
        // never Success or Failure.
        val policyState = response.body()?: return@flow

        // A missing flag in the response counts as false
        with(Policy(0L, user?.id ?: -1,
                policyState.policy?.id?: "",
                policyState.policy?.text?: "",
                policyState.policy?.language?: "",
                policyState.accepted ?: false)) {
            ServiceLocator.policyDao().upsertPolicy(this)
        }

        // Success is emitted only after the upsert has finished.
        emit(Resource.Success)
    }

    /**
     * Returns a [flow] to observe the user's [Policy] state.
     * @see Policy
     * @see flow
     * @return [flow] emitting a new value every time, the [Policy] state of the user
     * changed.
     */
    fun flowForPolicyState():
            Flow<Policy?> = flow {
        val user = UserRepository.fetchUserFromStore()

        // The user is read once when collection starts, so a later user change is not followed.
        // This collects until the caller cancels.
        ServiceLocator.policyDao().observePolicy(user?.id ?: -1).collect {
            emit(it)
        }
    }

    fun privacyPolicyFlow(): Flow<Resource<Unit>> = fetchPolicyState()

    fun acceptPolicy(): Flow<Resource<Unit>> = flow { AcceptPolicyFlow()(this) }
}
