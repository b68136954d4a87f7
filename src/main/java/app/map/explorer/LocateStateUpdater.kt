/*
 * Shows a locate state on the map's locate button and progress spinner, and opens a permission
 * dialog when a request fails. Hidden fades the button out, and every other state, null included,
 * fades it in. Requesting shows the spinner and disables the button. The dialog is built from its
 * layout by hand, and both close and OK dismiss it.
 */
package app.map.explorer

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBindings
import app.utils.AnimHelper
import app.utils.AppLifecycleListener
import com.sylerix.watch.R
import com.sylerix.watch.ui.map.MapFragment

internal fun MapFragment.updateLocateState(locateState: SendState?) {

    with(binding) {
        with(locateDevice) {
            if (locateState == SendState.Hidden) {
                AnimHelper.fadeOut(200L, this)
            } else {
                AnimHelper.fadeIn(200L, this)
            }
        }

        locateDeviceProgress.visibility =
            if (locateState == SendState.Requesting) View.VISIBLE else View.GONE

        // The button is disabled only during Requesting, so it can't be pressed again while a
        // request runs; every other state turns it back on.
        locateDevice.isEnabled = locateState != SendState.Requesting
    }

    // Only a failed locate request opens the dialog, and only while not sending
    if (locateState != SendState.Error || AppLifecycleListener.instance?.isSending == true)
        return

    // A fragment with no context shows no dialog.
    val context = this.context?:return

    val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_no_permission, null, false)
    // Each view is looked up by id, and a layout without it throws straight away, naming the
    // missing resource.
    val linkPrivacy = ViewBindings.findChildViewById<AppCompatTextView>(dialogView, R.id.link_privacy)
        ?: throw NullPointerException("Missing required view with ID: " + dialogView.resources.getResourceName(R.id.link_privacy))
    val closeBtn = ViewBindings.findChildViewById<AppCompatImageButton>(dialogView, R.id.btn_close)
        ?: throw NullPointerException("Missing required view with ID: " + dialogView.resources.getResourceName(R.id.btn_close))
    val okBtn = ViewBindings.findChildViewById<AppCompatButton>(dialogView, R.id.btn_ok)
        ?: throw NullPointerException("Missing required view with ID: " + dialogView.resources.getResourceName(R.id.btn_ok))

    val dialog = AlertDialog.Builder(context).setView(dialogView).show()
    // The window background's alpha is set to zero, so only the inflated layout's own drawing
    // shows.
    dialog.window?.decorView?.background?.alpha = 0

    closeBtn.setOnClickListener { dialog.dismiss() }
    okBtn.setOnClickListener { dialog.dismiss() }

    // The privacy link is set up only after the dialog is shown.
    setupPolicyLink(linkPrivacy)
}
