/*
 * Declares the Retrofit calls for login, token refresh, logout, account changes and push token
 * registration; all are suspend functions returning Response, so callers must check isSuccessful,
 * and the Response<Void> calls report only a status.
 */
package eu.sylerix.app.data.network.api

import eu.sylerix.app.data.network.model.RegisterRequest
import eu.sylerix.app.data.network.model.user.ChangePasswordRequest
import eu.sylerix.app.data.network.model.user.FirebaseTokenRequest
import eu.sylerix.app.data.network.model.user.LoginRequest
import eu.sylerix.app.data.network.model.user.LoginResponse
import eu.sylerix.app.data.network.model.user.RefreshTokenResponse
import eu.sylerix.app.data.network.model.user.ResetPasswordRequest
import eu.sylerix.app.data.network.model.user.UpdateUserRequest
import eu.sylerix.app.data.network.model.user.UserResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST

interface UserApi {

    /**
     * Sends no body or parameters; the refreshed token comes back in RefreshTokenResponse.
     */
    @POST("/v1/auth/refresh-access-token")
    suspend fun refreshToken(): Response<RefreshTokenResponse>

    /**
     * The LoginResponse body is null on a non-2xx status, with the details only in errorBody.
     */
    @POST("/v1/auth/login")
    suspend fun fireLogin(
        @Body loginRequest: LoginRequest
    ): Response<LoginResponse>

    @POST("/v1/auth/logout")
    suspend fun logoutUser(): Response<Void>

    @GET("/v1/user/current")
    suspend fun getCurrentUser(): Response<UserResponse>

    @PATCH("/v1/user")
    suspend fun updateUser(
        @Body updateUserRequest: UpdateUserRequest
    ): Response<Void>

    @POST("/v1/user/app-registration")
    suspend fun registerNewUser(
        @Body registerRequest: RegisterRequest
    ): Response<Void>

    @POST("/v1/user/change-password")
    suspend fun changePassword(
        @Body changePasswordRequest: ChangePasswordRequest
    ): Response<Void>

    @POST("/v1/user/password-reset")
    suspend fun resetPassword(
        @Body resetPasswordRequest: ResetPasswordRequest
    ): Response<Void>

    /**
     * Both push-notification calls share the /v1/push-notification prefix; this one carries the
     * token in its body, while triggerPush sends nothing.
     */
    @POST("/v1/push-notification/token")
    suspend fun postFirebaseToken(
        @Body token: FirebaseTokenRequest
    ): Response<Void>

    /**
     * Takes no argument, so it acts on the account the request belongs to, and a successful status
     * is its only result.
     */
    @DELETE("/v1/user")
    suspend fun deleteUser(): Response<Void>

    @POST("/v1/push-notification/test")
    suspend fun triggerPush(): Response<Void>

}
