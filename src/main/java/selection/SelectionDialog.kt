/*
 * Full-screen dialog whose dismissal first animates its three controls out and closes only once
 * the cancel button's hide animation completes.
 */
package selection

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import com.sylerix.watch.R
import app.binding.ActionPanelBinding
import extensions.hideAnimated

class SelectionDialog(context: Context, val onSelected: (Int?) -> Unit) :
    Dialog(context, R.style.CustomAlertDialog) {

    /**
     * Must be assigned before dismiss() runs, or the lateinit access throws.
     */
    lateinit var binding: ActionPanelBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun dismiss() {
        binding.layoutExplorerMode.hideAnimated()
        binding.layoutLocateOnce.hideAnimated()
        binding.cancelButton.hideAnimated(complete = {
            super.dismiss()
        })
    }
}
