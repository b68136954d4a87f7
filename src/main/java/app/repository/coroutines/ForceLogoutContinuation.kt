package app.repository.coroutines

import app.di.ServiceLocator
suspend fun forceLogoutCurrentUser() {
    // Only the token is cleared; the user row stays. Both bearer headers are then blanked.
    ServiceLocator.getInstance().getUserDao().getLoggedInUser()
        ?.copy(refreshToken = "")
        ?.let { ServiceLocator.getInstance().getUserDao().updateUser(it) }
    UserRepository.setBearerHeader("")
    UserRepository.setBearerHeaderBackup("")
}
