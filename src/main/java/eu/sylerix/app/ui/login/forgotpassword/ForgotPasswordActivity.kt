package eu.sylerix.app.ui.login.forgotpassword

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.sylerix.watch.R
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import databinding.ChangePasswordBinding
import databinding.HeaderBinding
import eu.sylerix.app.customui.LoadingButton
import i5.x0
import permissions.PermissionHost

class ForgotPasswordActivity: PermissionHost() {
    private lateinit var binding: ChangePasswordBinding
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Every view of the layout is required; the first missing one aborts with its resource name.
        val root = layoutInflater.inflate(R.layout.activity_forgot_password, null, false)
        // The lookup result is used as is; a null result throws with the missing view's resource
        // name.
        fun requireChild(id: Int): View = x0.e(root, id)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        // Each cast throws ClassCastException if the layout declares a different view type under
        // that ID.
        val emailTextField = requireChild(R.id.emailTextField) as TextInputEditText
        val emailWrapper = requireChild(R.id.emailWrapper) as TextInputLayout
        val header = HeaderBinding.bind(requireChild(R.id.header))
        val openCamera = requireChild(R.id.open_camera) as FloatingActionButton
        val regTextField = requireChild(R.id.regTextField) as TextInputEditText
        val regTextWrapper = requireChild(R.id.regTextWrapper) as TextInputLayout
        val requestPasswordButton = requireChild(R.id.request_password_button) as LoadingButton

        // Assigned before any listener is attached, because the watchers read the lateinit binding
        // when text changes.
        binding = ChangePasswordBinding(
            root as ConstraintLayout,
            emailTextField,
            emailWrapper,
            header,
            openCamera,
            regTextField,
            regTextWrapper,
            requestPasswordButton
        )
        setContentView(binding.root)

        binding.emailTextField.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(
                sequence: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                sequence: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Any edit clears the error shown on the email field.
                binding.emailWrapper.error = null
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        binding.regTextField.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(
                sequence: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                sequence: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Any edit clears the error shown on the registration field.
                binding.regTextWrapper.error = null
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        binding.openCamera.setOnClickListener {
            startQRCodeScan();
        }

        with(binding) {
            // Only the left header button is used, and it acts as back navigation.
            header.fragmentButtonRight.visibility = View.GONE
            header.title.text = getString(R.string.login_forgot_password_button_title)
            header.fragmentButtonLeft.setOnClickListener {
                onBackPressed()
            }
        }

        binding.requestPasswordButton.setOnClickListener {
            binding.requestPasswordButton.setLoading(true, true)
        }
    }

    /**
     * The layout brings its own header with title and back button.
     */
    override fun hasToolbar(): Boolean = false
    
    companion object {
        const val DEFAULT_VALUE = 0
    }
}
