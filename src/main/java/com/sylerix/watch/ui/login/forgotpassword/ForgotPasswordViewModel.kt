/*
 * Turns the reset flow into a plain suspend call that either returns or throws.
 */
package com.sylerix.watch.ui.login.forgotpassword

import androidx.lifecycle.ViewModel
import app.repository.coroutines.resetPasswordJob
import com.sylerix.watch.data.network.model.user.ResetPasswordRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import resource.Resource

class ForgotPasswordViewModel : ViewModel() {
    /**
     * Sends the reset request for [email] with the watch's registration code [regCode]. Returns
     * the request once the backend accepted it; throws when it failed.
     */
    suspend fun sendPasswordReset(email: String, regCode: String): ResetPasswordRequest {
        // Loading and Success states are passed over. The first Failure ends collection by
        // throwing with its message, and upstream exceptions propagate unchanged.
        resetPasswordJob(email, regCode).flowOn(Dispatchers.IO).collect {
            if (it is Resource.Failure) {
                throw IllegalStateException(it.message)
            }
        }
        // Built from the arguments, not from the backend's reply.
        return ResetPasswordRequest(email, regCode)
    }
}
