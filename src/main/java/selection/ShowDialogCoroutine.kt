package selection

import extensions.show
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class ShowDialogCoroutine(private val dialog: SelectionDialog) {

    suspend fun run() {
        // Showing starts 300 ms after run() is called.
        delay(300)
        // View visibility may only change on the main thread, so showing runs on Dispatchers.Main.
        withContext(Dispatchers.Main) {
            HideControlsCoroutine(dialog).run()
        }
    }

    class HideControlsCoroutine(private val dialog: SelectionDialog) {

        // Only touches the controls while the dialog is still on screen
        suspend fun run() {
            if (dialog.isShowing) {
                dialog.binding.layoutExplorerMode.show()
                dialog.binding.layoutLocateOnce.show()
                dialog.binding.cancelButton.show()
            }
        }
    }
}
