/*
 * Form check that returns a validity flag with a string resource id.
 */
package validation

import com.sylerix.watch.R

object DeleteDeviceCallable {
    /**
     * A registration code is 15 digits. Returns whether [text] is one, and the error text to
     * show when it is not.
     */
    fun validateRegCode(text: String): Pair<Boolean, Int> = when {
        text.isEmpty() -> false to R.string.error_empty_imei
        // The whole text must match, so 14 or 16 digits fail; valid input pairs with 0.
        !Regex("\\d{15}").matches(text) -> false to R.string.error_invalid_imei
        else -> true to 0
    }
}
