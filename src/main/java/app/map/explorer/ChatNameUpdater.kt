/*
 * Writes the chat name typed in the dialog into the stored user, then saves that user on the IO
 * dispatcher through a private saver.
 */
package app.map.explorer

import app.data.entity.UserEntity
import app.di.ServiceLocator
import app.repository.coroutines.UserRepository
import com.sylerix.watch.ui.map.ChatNameDialogViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ChatNameUpdater(private val dialogViewModel: ChatNameDialogViewModel) {
    /**
     * When no user is stored, let still runs and hands null to the saver, which then writes
     * nothing and returns null.
     */
    suspend operator fun invoke() = UserRepository.fetchUserFromStore()
        ?.apply {
            chatName = dialogViewModel.chatName
        }.let { userEntity ->
            withContext(Dispatchers.IO) {
                ChatNameUserSaver().invoke(userEntity)
            }
        }

    private class ChatNameUserSaver {
        suspend operator fun invoke(user: UserEntity?) = user?.let<UserEntity, Unit> {
            // The typed name is a local rename: it replaces the stored one.
            ServiceLocator.userDao().upsertUser(it, useStoredName = false)
        }
    }
}
