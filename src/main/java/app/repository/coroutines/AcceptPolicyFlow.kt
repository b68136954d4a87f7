/*
 * Emits Loading, calls acceptPolicy on the policy API and, if the response is successful, rewrites
 * the current user's stored Policy row with its last constructor argument set to true before
 * emitting Success. A thrown exception or an unsuccessful response emits Failure and returns
 * early, leaving the database untouched.
 */
package app.repository.coroutines

import R.ApiServices
import app.data.entity.Policy
import app.di.ServiceLocator
import resource.Resource
import kotlinx.coroutines.flow.FlowCollector

class AcceptPolicyFlow {
    suspend operator fun invoke(collector: FlowCollector<Resource<Unit>>) {
        collector.emit(Resource.Loading)

        val user = UserRepository.fetchUserFromStore()

        val response = try {
            ApiServices.policyApi.acceptPolicy()
        } catch (ex: Exception) {
            return collector.emit(Resource.Failure(ex))
        }

        if (!response.isSuccessful) return collector.emit(Resource.Failure(response))

        val policyDao = ServiceLocator.policyDao()
        // With no stored user the lookup uses id -1L. If no policy row is found, the local write
        // is skipped but Success is still emitted.
        val policy = policyDao.getPolicyForUser(user?.id ?: -1L)

        if (policy != null)
            policyDao.upsertPolicy(
                Policy(
                    policy.id,
                    policy.userId,
                    policy.backendId,
                    policy.text,
                    policy.language,
                    true
                )
            )

        collector.emit(Resource.Success)
    }
}
