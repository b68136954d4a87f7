package policy

import callbacks.ErrorStateFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import app.repository.coroutines.PolicyRepository

// Forwards every state of the policy acceptance to the view model's result flow.
internal class PolicyAcceptFlow(
    private val viewModel: PolicyViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // A thrown error is sent on as an error state like any other, so the view model only sees
        // states, never exceptions.
        PolicyRepository.acceptPolicy()
            .catch { error -> emit(ErrorStateFactory.create(error, error)) }
            .collect { resource -> viewModel.resultFlow.emit(resource) }
    }
}
