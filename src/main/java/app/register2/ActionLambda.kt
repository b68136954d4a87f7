/*
 * A zero-argument action whose kind picks the work. Kind 0 may ask the user to confirm something
 * about the fragment's photo and returns Unit. Kind 1 returns its target as a list. Any other kind
 * returns the activity's resolve() result.
 */
package app.register2

import app.support.resolve
import app.ui.base.BaseActivity
import com.sylerix.watch.R

import android.app.AlertDialog

class ActionLambda(
    private val target: Any,
    private val kind: Int
) : () -> Any? {

    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val f = target as RegisterDeviceFragment
                // When no photo is set, no dialog appears. The positive button hands the fragment
                // to DialogActionListener with kind 0.
                if (f.viewModel.photoUri != null) {
                    AlertDialog.Builder(f.requireContext())
                        .setTitle(R.string.text_title)
                        .setPositiveButton(R.string.ok, DialogActionListener(f, 0))
                        .setNegativeButton(R.string.cancel, null)
                        .show()
                }
                Unit
            }
            1 -> target as List<*>
            else -> (target as BaseActivity).resolve()
        }
    }
}
