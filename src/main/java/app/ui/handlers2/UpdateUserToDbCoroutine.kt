/*
 * Writes the user held in the view model's user flow to the database on the IO dispatcher. It does
 * nothing when no user is loaded.
 */
package app.ui.handlers2

import app.di.ServiceLocator
import app.data.entity.UserEntity
import com.sylerix.watch.ui.generalsettings.subpages.userdata.UserDataViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun UserDataViewModel.updateUserToDb() {
    val user = userFlow.state.value as UserEntity? ?: return
    withContext(Dispatchers.IO) {
        ServiceLocator.getInstance().userDao().upsertUser(user, false)
    }
}
