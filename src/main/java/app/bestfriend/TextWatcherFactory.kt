/*
 * A TextWatcher for the best-friend screen that sets secondaryFieldLayout's error to null after
 * each edit, which hides the message. The other two callbacks do nothing.
 */
package app.bestfriend

import android.text.Editable
import android.text.TextWatcher
import app.binding.FragmentBestFriendBinding

/** Typing into the friend's code field clears the error shown under it. */
class TextWatcherFactory(private val binding: FragmentBestFriendBinding) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) {
        binding.secondaryFieldLayout.error = null
    }
}
