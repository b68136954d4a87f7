/*
 * Runs one of several click actions, picked by the integer marker given at construction and
 * applied to a target that is cast to the type that action needs. A target of the wrong type for
 * its marker throws ClassCastException on click. The step-counter action hands the current device
 * to the view model's update job. That job is run by the updateDeviceCoroutine helper in this
 * package. Markers with no case of their own treat the target as a LoadingButton.
 */
package app.ui.handlers

import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.viewModelScope
import com.sylerix.watch.customui.LoadingButton
import com.sylerix.watch.ui.devicesettings.stepcounter.StepCounterFragment
import com.sylerix.watch.ui.register.RegisterActivity
import com.sylerix.watch.ui.setup.SetupActivity
import com.sylerix.watch.ui.setup.step.SetupStepHostFragment
import app.ui.base.BaseFragment
import selection.SelectionDialog
import kotlinx.coroutines.launch

/**
 * Click listener that runs the action selected by [marker] on [target].
 */
class ActionClickListener(
    val target: Any,
    val marker: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (marker) {
            0 -> {
                val fragment = target as StepCounterFragment
                fragment.saveClicked = true
                val viewModelLazy = fragment.viewModel
                // Nothing is saved when no device is loaded, although saveClicked has already been
                // set.
                viewModelLazy.value.deviceState.device.value?.let { device ->
                    val viewModel = viewModelLazy.value
                    // Restart any pending update with the current device state
                    viewModel.updateJob?.cancel(null)
                    // updateDeviceCoroutine waits delayToSkip before sending, so cancelling the
                    // previous job first means quick repeated taps send only the last state.
                    viewModel.updateJob = viewModel.viewModelScope.launch {
                        viewModel.updateDeviceCoroutine(this, device)
                    }
                }
            }
            1 -> (target as AlertDialog).dismiss()
            2 -> (target as RegisterActivity).start()
            3 -> {
                val dialog = target as SelectionDialog
                dialog.dismiss()
                // The dialog is dismissed before the callback runs, and this listener always
                // passes 1 to it.
                dialog.onSelected.invoke(1)
            }
            4 -> {
                val fragment = target as SetupStepHostFragment
                val pager = fragment.binding.viewPager
                // This advances one page until the last step. With 3 steps, page 1 moves to page
                // 2, and a click on page 2 starts registration instead.
                if (pager.currentItem + 1 < fragment.getSteps().size) {
                    pager.setCurrentItem(pager.currentItem + 1, true)
                } else {
                    // If the host is not a SetupActivity, the last-page click does nothing.
                    val activity = fragment.activity as? SetupActivity
                    if (activity != null) {
                        val selectedDevice = fragment.setupType.deviceType
                        // Setup mode ordinal 0 keeps the setup activity open and waits for a
                        // result. Ordinal 1 closes it after starting registration. Other ordinals
                        // do nothing.
                        when (activity.setupMode.ordinal) {
                            0 -> {
                                val intent = Intent(activity, RegisterActivity::class.java)
                                intent.putExtra("SELECTED_DEVICE_TYPE_KEY", selectedDevice.ordinal)
                                intent.putExtra("REGISTER_PARENT", true)
                                activity.startActivityForResult(intent, 18392)
                            }
                            1 -> {
                                val intent = Intent(activity, RegisterActivity::class.java)
                                intent.putExtra("SELECTED_DEVICE_TYPE_KEY", selectedDevice.ordinal)
                                intent.putExtra("REGISTER_PARENT", false)
                                activity.startActivity(intent)
                                activity.finish()
                            }
                        }
                    }
                }
            }
            5 -> {
                val fragment = target as BaseFragment
                // As in BaseActivity, a trueSupplier returning false consumes the back press.
                // Otherwise the keyboard is hidden before back navigation.
                if (fragment.trueSupplier?.invoke() != false) {
                    fragment.hideKeyboard()
                    fragment.activity?.onBackPressed()
                }
            }
            else -> { (target as LoadingButton).also { b -> if (!b.pending && !b.loading) b.clickListener?.onClick(v) }; Unit }
        }
    }
}
