/*
 * Waits 300 ms, then on the main thread reveals the dialog's list and cancel button, but only if
 * the dialog is still showing.
 */
package ui.phone

import extensions.show
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class DialogRevealCoroutine(private val dialog: PhoneDialog) {

    suspend fun reveal() {
        delay(300)
        withContext(Dispatchers.Main) {
            if (dialog.isShowing) {
                dialog.binding.run {
                    recyclerView.show()
                    cancelButton.show()
                }
            }
        }
    }
}
