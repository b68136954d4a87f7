/*
 * login collects the repository's login flow with its upstream on IO and re-emits each state to
 * the shared flow. A thrown exception becomes a Failure instead of escaping, and the call returns
 * once the flow completes.
 */
package com.sylerix.watch.ui.login

import androidx.lifecycle.ViewModel
import app.repository.coroutines.UserRepository
import callbacks.ErrorStateFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import resource.Resource

/**
 * Runs the login and hands every state of it (loading, success, failure) to [loginState], which
 * LoginActivity collects through LoginStateCollector.
 */
class LoginViewModel : ViewModel() {
    /**
     * No replay: states emitted with no collector are dropped, and emit waits until the current
     * collectors take each state.
     */
    private val loginStateFlow = MutableSharedFlow<Resource<Unit>>()
    val loginState: SharedFlow<Resource<Unit>> = loginStateFlow

    suspend fun login(email: String, password: String) {
        UserRepository.logUserIn(email, password).flowOn(Dispatchers.IO)
            .catch { emit(ErrorStateFactory.toFailure(it, it)) }
            .collect { loginStateFlow.emit(it) }
    }
}
