package app.repository.coroutines

suspend fun forceLogoutCurrentUser() {
    // Only the token is cleared; the user row stays. Both bearer headers are then blanked.
    ServiceLocator.getInstance().getUserDao().getLoggedInUser()
        ?.copy(token = null)
        ?.let { ServiceLocator.getInstance().getUserDao().updateUser(it) }
    setBearerHeader("")
    setBearerHeaderBackup("")
}
