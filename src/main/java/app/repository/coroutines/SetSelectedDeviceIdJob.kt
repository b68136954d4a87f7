/*
 * Saves the chosen device id, which may be null, on the stored user; when there is no stored user
 * it does nothing.
 */
package app.repository.coroutines

import app.di.ServiceLocator
suspend fun setSelectedDeviceIdJob(deviceId: Long?) {
    val currentUser = UserRepository.fetchUserFromStore()
    if(currentUser != null) {
        currentUser.selectedDeviceId = deviceId
        ServiceLocator.userDao().upsertUser(currentUser, false, preferNewSelectedDevice = true)
    }
}
