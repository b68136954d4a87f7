/*
 * Runs with the scanned text. A null or empty scan leaves the field as it was; otherwise the code
 * replaces the text and the cursor goes after it.
 */
package bestfriend

import app.binding.FragmentBestFriendBinding

/** A scanned friend's code goes into the code field of the best-friend screen. */
class ScanResultHandler(private val binding: FragmentBestFriendBinding, private val kind: Int) : (String?) -> Unit {
    override fun invoke(code: String?) {
        if (code.isNullOrEmpty()) return
        binding.secondaryField.setText(code)
        binding.secondaryField.setSelection(code.length)
    }
}
