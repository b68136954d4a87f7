/*
 * Exposes the policy text and the accept states; acceptLegal runs in the view model's scope.
 */
package policy

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.coroutines.PolicyRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import resource.Resource

/**
 * State of the policy screen: the policy text from the store, and every state of accepting it.
 */
class PolicyViewModel : ViewModel() {
    val resultFlow = MutableSharedFlow<Resource<Unit>>()
    /**
     * Screens read this read-only view. Only resultFlow can emit, and it has no replay, so late
     * subscribers miss earlier states.
     */
    val stateFlow: SharedFlow<Resource<Unit>> = resultFlow
    val textFlow = PolicyRepository.flowForPolicyState()

    suspend fun acceptLegal() = PolicyAcceptFlow(this)(viewModelScope)
}
