/*
 * Deletes the message in the view model's scope, so closing the dialog or leaving the chat does
 * not cancel the delete. The coroutine object is built first and then invoked.
 */
package chat

import android.content.DialogInterface
import androidx.lifecycle.viewModelScope
import app.chat.DeleteMessageCoroutine
import com.sylerix.watch.ui.chat.ChatFragment
import data.message.Message
import kotlinx.coroutines.launch

/** The confirm button of the chat's "remove message" dialog: deletes [message]. */
class MessageActionListener(private val fragment: ChatFragment, private val message: Message) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        val viewModel = fragment.viewModel
        viewModel.viewModelScope.launch { DeleteMessageCoroutine(message, viewModel)() }
    }
}
