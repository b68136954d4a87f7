/*
 * Logs the current user out by blanking their stored refresh token, if a logged-in user exists,
 * and clearing both bearer headers.
 */
package app.repository.coroutines

import app.di.ServiceLocator
suspend fun forceLogoutCurrentUser() {
    ServiceLocator.userDao().getLoggedInUser()
        ?.copy(refreshToken = "")
        ?.let { ServiceLocator.userDao().updateUser(it) }
    UserRepository.setBearerHeader("")
    UserRepository.setBearerHeaderBackup("")
}
