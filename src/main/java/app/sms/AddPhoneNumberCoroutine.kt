/*
 * Waits debounceDelay on the IO dispatcher, then switches to the main thread and tells the adapter
 * that position 1 changed.
 */
package app.sms

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun PhoneNumberAdapter.addPhoneNumberCoroutine() {
    withContext(Dispatchers.IO) {
        delay(debounceDelay)
        withContext(Dispatchers.Main) {
            // 在主线程更新UI
            notifyItemChanged(1)
        }
    }
}
