/*
 * A full-screen dialog that lists devices through a DeviceAdapter and passes the chosen device's
 * phone number to onSelected.
 */
package ui.phone

import com.sylerix.watch.R
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.WindowManager
import app.binding.RecyclerScreenBinding
import extensions.hide

class PhoneDialog(
    context: Context,
    val onSelected: (String) -> Unit
) : Dialog(context, R.style.phone_dialog_theme) {

    /**
     * This must be assigned before dismiss is called, because dismiss reads it.
     */
    lateinit var binding: RecyclerScreenBinding
    val adapter = DeviceAdapter(0, 15, false, false, false).apply {
        devices = emptyList()
        notifyDataSetChanged()
        onDeviceClick = { e164 -> onSelected(e164) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
    }

    override fun dismiss() {
        binding.run {
            recyclerView.hide()
            // The real dismissal is deferred to the callback given to hide, so it runs after the
            // list has been hidden.
            cancelButton.hide {
                super.dismiss()
            }
        }
    }
}
