/*
 * Builds the registration-code step by hand-binding four views from the inflated layout, throwing
 * if any is missing. The entered code is checked by validateInput, which stores it in the
 * activity-scoped RegisterViewModel or shows an error. A scanned code arrives through
 * RegCodeTextCallback, which calls setRegCode; that fills the field and, after a short delay,
 * calls back into RegisterActivity.
 */
package app.register2

import com.sylerix.watch.R
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBindings
import app.binding.RegisterQrStepBinding
import app.register.RegisterViewModel
import app.watch.listeners.SwitchClickListener
import com.sylerix.watch.ui.register.RegisterActivity
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import validation.DeleteDeviceCallable

/**
 * Registration step in which the user enters the watch's registration code.
 */
class RegisterQrStepFragment : Fragment(), RegisterStepInterface {

    /**
     * Assigned only in onCreateView, so validateInput guards it with isInitialized.
     */
    private lateinit var binding: RegisterQrStepBinding
    /**
     * Scoped to the activity, so the registerRequest written here is shared with the other
     * registration steps.
     */
    private val viewModel: RegisterViewModel by activityViewModels()

    override val titleResId: Int = R.string.register_code_title

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.fragment_register_start, container, false)
        // Id of the view that could not be found, reported if binding fails
        var missingId = R.id.open_camera
        val button = ViewBindings.findChildViewById<FloatingActionButton>(view, R.id.open_camera)
        if (button != null) {
            // missingId is advanced before each lookup, so the exception names the first absent
            // view: if reg_text_field is missing, the message reports reg_text_field.
            missingId = R.id.reg_text_field
            val text = ViewBindings.findChildViewById<TextInputEditText>(view, R.id.reg_text_field)
            if (text != null) {
                missingId = R.id.reg_text_wrapper
                val layout = ViewBindings.findChildViewById<TextInputLayout>(view, R.id.reg_text_wrapper)
                if (layout != null) {
                    // The layout's root must be a ScrollView or this cast throws.
                    binding = RegisterQrStepBinding(view as ScrollView, button, text, layout)
                    text.setOnEditorActionListener(RegisterSubmitEditorListener(this, 1))
                    text.addTextChangedListener(object : TextWatcher {
                        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                            // Any edit clears the error that a failed validateInput left on the
                            // wrapper.
                            binding.layout.error = null
                        }
                        override fun afterTextChanged(s: Editable?) {}
                    })
                    binding.button.setOnClickListener(SwitchClickListener(this, 3))
                    return binding.root
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun validateInput(): Boolean {
        // Called before the view exists, it reports invalid without touching the view model.
        if (!this::binding.isInitialized) return false
        val b = binding
        val text = b.text.text.toString()
        // first tells whether the code is valid, and second is a string resource id for the error
        // message.
        val v = DeleteDeviceCallable.validateRegCode(text)
        if (v.first) {
            viewModel.registerRequest.device.regCode = text
        } else {
            b.layout.error = getString(v.second)
            // A rejected entry resets regCode to an empty string, so an earlier valid code is not
            // kept.
            viewModel.registerRequest.device.regCode = ""
        }
        return v.first
    }

    /** Observer of the scanned code (SwitchClickListener 3). */
    class FunctionObserverAdapter(private val function: (String?) -> Unit) : androidx.lifecycle.Observer<String?> {
        override fun onChanged(value: String?) = function(value)
    }

    /** Puts a scanned code into the field ([setRegCode]). */
    class RegCodeTextCallback(private val fragment: RegisterQrStepFragment) : (String?) -> Unit {
        /**
         * Forwards the observed value unchanged, including null, which setRegCode ignores.
         */
        override fun invoke(code: String?) = fragment.setRegCode(code)
    }

    /** Fills in the given registration code and notifies the activity after 500 ms. */
    private fun setRegCode(code: String?) {
        // A null code leaves the field and the activity untouched.
        if (code != null) {
            binding.text.setText(code)
            CoroutineScope(Dispatchers.IO).launch {
                delay(500L)
                // The 500 ms wait runs off the main thread, and the callback then switches back to
                // Main. The safe cast makes it a no-op when the fragment is detached or hosted by
                // another activity.
                withContext(Dispatchers.Main) {
                    (activity as? RegisterActivity)?.onRegCodeSet()
                }
            }
        }
    }

}
