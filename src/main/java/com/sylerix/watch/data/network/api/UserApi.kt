/*
 * Retrofit endpoints for the account: login, logout, reading, changing and deleting the current
 * user, password reset and change, registration, access-token refresh and push-notification token
 * handling. Calls such as logout, getCurrentUser, deleteUser and refreshToken carry no user id, so
 * they act on whichever user the request is sent for.
 */
package com.sylerix.watch.data.network.api

import com.sylerix.watch.data.network.model.RegisterRequest
import com.sylerix.watch.data.network.model.user.ChangePasswordRequest
import com.sylerix.watch.data.network.model.user.FirebaseTokenRequest
import com.sylerix.watch.data.network.model.user.LoginRequest
import com.sylerix.watch.data.network.model.user.LoginResponse
import com.sylerix.watch.data.network.model.user.RefreshTokenResponse
import com.sylerix.watch.data.network.model.user.ResetPasswordRequest
import com.sylerix.watch.data.network.model.user.UpdateUserRequest
import com.sylerix.watch.data.network.model.user.UserResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST

interface UserApi {

    /**
     * A rejected login arrives as a non-successful Response rather than an exception, so callers
     * must check the status before reading the LoginResponse.
     */
    @POST("/v1/auth/login")
    suspend fun fireLogin(@Body loginRequest: LoginRequest): Response<LoginResponse>

    @POST("/v1/auth/logout")
    suspend fun logoutUser(): Response<Void>

    @GET("/v1/user/current")
    suspend fun getCurrentUser(): Response<UserResponse>

    @POST("/v1/user/password-reset")
    suspend fun resetPassword(@Body resetPasswordRequest: ResetPasswordRequest): Response<Void>

    @POST("/v1/user/change-password")
    suspend fun changePassword(@Body changePasswordRequest: ChangePasswordRequest): Response<Void>

    @PATCH("/v1/user")
    suspend fun updateUser(@Body updateUserRequest: UpdateUserRequest): Response<Void>

    @DELETE("/v1/user")
    suspend fun deleteUser(): Response<Void>

    /**
     * Token refresh takes no arguments and sends no body; its result is parsed as a
     * RefreshTokenResponse.
     */
    @POST("/v1/auth/refresh-access-token")
    suspend fun refreshToken(): Response<RefreshTokenResponse>

    @POST("/v1/user/app-registration")
    suspend fun registerNewUser(@Body registerRequest: RegisterRequest): Response<Void>

    @POST("/v1/push-notification/token")
    suspend fun postFirebaseToken(@Body token: FirebaseTokenRequest): Response<Void>

    @POST("/v1/push-notification/test")
    suspend fun triggerPush(): Response<Void>
}
