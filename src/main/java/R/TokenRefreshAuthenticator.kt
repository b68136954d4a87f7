/*
 * OkHttp calls authenticate after a 401 response, and it either returns the same request with a
 * fresh Authorization header or null to give up. Attempts are counted in a "RetryCount" request
 * header, and the whole decision runs under synchronized(this), so concurrent 401s are handled one
 * at a time. When no refresh token is stored, or the refresh call fails, a logout coroutine clears
 * the user and opens LoginActivity as a new task.
 */
package R

import android.content.Intent
import callbacks.ErrorStateFactory
import com.sylerix.watch.AnioApplication
import com.sylerix.watch.ui.login.LoginActivity
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.catch
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import app.repository.coroutines.UserRepository
import auth.TokenStore
import resource.Resource

/** to handle Auth Token refresh on 401 */
class TokenRefreshAuthenticator : Authenticator {
    /**
     * Set by getAndSet(true) in both failure paths so only one logout coroutine runs at a time,
     * and cleared once the login screen has been started.
     */
    private val logoutInProgress = AtomicBoolean(false)

    override fun authenticate(route: Route?, response: Response): Request? {
        // Returning null for the refresh endpoint's own 401 keeps the refresh call from
        // re-entering this authenticator.
        if (response.request.url.encodedPath.contains(
                "auth/refresh-access-token",
                ignoreCase = false
            ) || response.request.header("Authorization") == null
        ) return null // the refresh call itself or a request without a token
        val req = response.request
        // Without the header the count goes 0→1, then 2 on the next 401, and 3 on the third, which
        // exceeds the limit and returns null, allowing at most two retried requests.
        var retryCount = req.header("RetryCount")?.toInt() ?: 0
        retryCount++
        return synchronized(this) {
            if (retryCount <= 2) {
                // runBlocking holds the OkHttp thread, and the lock, while the stored user is
                // read; a missing user yields a null token.
                val updatedToken = runBlocking { UserRepository.fetchUserFromStore() }?.refreshToken
                if (updatedToken.isNullOrBlank()) {
                    if (!logoutInProgress.getAndSet(true)) {
                        // Logout runs in a separate IO coroutine, so authenticate returns null
                        // right away without waiting for it.
                        CoroutineScope(Dispatchers.IO).launch {
                            // catch turns an exception into an emitted failure value instead of
                            // ending the flow, so the collector still receives a result.
                            UserRepository.logoutCurrentUser()
                                .catch { emit(ErrorStateFactory.failure(it, it)) }
                                .collect {
                                    when (it) {
                                        // Loading states are skipped, and the first other emission
                                        // triggers navigation to login.
                                        Resource.Loading -> {}
                                        else -> {
                                            AnioApplication.getInstance().apply {
                                                val intent = Intent(this, LoginActivity::class.java)
                                                // NEW_TASK is required to start an activity from the
                                                // application context, and CLEAR_TASK removes the
                                                // existing back stack.
                                                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                                                        Intent.FLAG_ACTIVITY_CLEAR_TASK
                                                intent.putExtra(
                                                    "LOGOUT_BECAUSE_TOKEN_REFRESH_FAILED",
                                                    true
                                                )
                                                this.startActivity(intent)
                                                logoutInProgress.set(false)
                                            }
                                        }
                                    }
                                }
                        }
                    }
                    // Null makes OkHttp return the original 401 response to the caller.
                    null
                } else {
                    TokenStore.setBearerHeaderBackup(updatedToken)

                    // If the stored bearer header differs from the one this request sent, another
                    // thread has already refreshed, so the request is resent with the current
                    // header without calling the refresh endpoint.
                    if (TokenStore.bearerHeader.isNotBlank() && req.header("Authorization") != TokenStore.bearerHeader) {
                        req.newBuilder()
                            .removeHeader("Authorization")
                            .header(
                                "Authorization",
                                TokenStore.bearerHeader
                            )
                            .header("RetryCount", retryCount.toString())
                            .build()
                    } else {
                        // A thrown exception becomes null, which takes the same logout path as an
                        // unsuccessful response.
                        val refreshResponse = runBlocking {
                            try {
                                ApiServices.userApi.refreshToken()
                            } catch (e: Exception) {
                                null
                            }
                        }
                        if (refreshResponse != null && refreshResponse.isSuccessful) {
                            // A missing body or newToken stores an empty string.
                            TokenStore.setBearerHeader(refreshResponse.body()?.newToken ?: "")
                            req.newBuilder()
                                .removeHeader("Authorization")
                                .header(
                                    "Authorization",
                                    TokenStore.bearerHeader
                                )
                                .header("RetryCount", retryCount.toString())
                                .build()
                        } else {
                            // Refresh token failed → logout
                            if (!logoutInProgress.getAndSet(true)) {
                                CoroutineScope(Dispatchers.IO).launch {
                                    UserRepository.logoutCurrentUser()
                                        .catch { emit(ErrorStateFactory.failure(it, it)) }
                                        .collect {
                                            when (it) {
                                                Resource.Loading -> {}
                                                else -> {
                                                    AnioApplication.getInstance().apply {
                                                        val intent =
                                                            Intent(this, LoginActivity::class.java)
                                                        intent.flags =
                                                            Intent.FLAG_ACTIVITY_NEW_TASK or
                                                                    Intent.FLAG_ACTIVITY_CLEAR_TASK


                                                        intent.putExtra(
                                                            "LOGOUT_BECAUSE_TOKEN_REFRESH_FAILED",
                                                            true
                                                        )
                                                        this.startActivity(intent)
                                                        logoutInProgress.set(false)
                                                    }
                                                }
                                            }
                                        }
                                }
                            }
                            // Null after a failed refresh gives up this request while the logout
                            // proceeds asynchronously.
                            null
                        }
                    }
                }
            } else null
        }
    }
}
