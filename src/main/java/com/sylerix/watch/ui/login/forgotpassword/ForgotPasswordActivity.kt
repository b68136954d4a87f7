package com.sylerix.watch.ui.login.forgotpassword

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.LiveData
import app.binding.InputFormBinding
import app.click.ViewClickListener
import app.ui.base.BaseActivity
import app.ui.handlers2.ScreenClickListener
import com.sylerix.watch.R

/**
 * Password reset: the account's e-mail (nameInput) and the watch's 15-digit registration code
 * (emailInput), typed or scanned.
 */
class ForgotPasswordActivity: BaseActivity() {
    lateinit var binding: InputFormBinding
    val viewModel: ForgotPasswordViewModel by viewModels()
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Every view of the layout is required; the first missing one aborts with its resource name.
        binding = InputFormBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.nameInput.addTextChangedListener(object : TextWatcher {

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
                binding.nameLayout.error = null
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        binding.emailInput.addTextChangedListener(object : TextWatcher {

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
                binding.emailLayout.error = null
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        binding.actionButton.setOnClickListener {
            startQRCodeScan()
            // Observes the scan result that startQRCodeScan has just set up.
            ScreenClickListener(this, 2).onClick(it)
        }

        with(binding) {
            // Only the left header button is used, and it acts as back navigation.
            headerBinding.rightIcon.visibility = View.GONE
            headerBinding.titleText.text = getString(R.string.login_forgot_password_button_title)
            headerBinding.leftIcon.setOnClickListener {
                onBackPressed()
            }
        }

        binding.submitButton.setOnClickListener(ViewClickListener(this, 2))
    }

    override fun shouldConfirmExit(): Boolean = false

    /** The scanned registration code (15 digits), posted by the scanner's result handler. */
    fun resultState(): LiveData<String> = cameraPermissionLiveData

    /** Puts a scanned registration code into its field. */
    class ResultTextBinder(private val activity: ForgotPasswordActivity) : (String?) -> Unit {
        override fun invoke(code: String?) {
            code?.let { activity.binding.emailInput.setText(it) }
        }
    }
    
    companion object {
        const val DEFAULT_VALUE = 0
    }
}
