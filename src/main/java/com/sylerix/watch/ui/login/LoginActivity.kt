/*
 * Shows the login screen, checks the email and password fields locally and passes valid
 * credentials to LoginViewModel.login in a lifecycle coroutine. onCreate can open the setup screen
 * on first launch, can show an auto-logout dialog, inflates the binding and wires the buttons,
 * text watchers and editor action. Field errors sit on the two layout views: fireLogin sets them
 * and only the text watchers clear them. The register and setup screens both end in the same email
 * snackbar on RESULT_OK, and onResume sets the email field's touch handling from the current
 * biometric status.
 */
package com.sylerix.watch.ui.login

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.biometric.BiometricManager
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import com.sylerix.watch.R
import com.sylerix.watch.databinding.ActivityLoginBinding
import com.sylerix.watch.ui.login.forgotpassword.ForgotPasswordActivity
import com.sylerix.watch.ui.register.RegisterActivity
import com.sylerix.watch.ui.setup.SetupActivity
import app.ui.base.BaseActivity
import app.watch.listeners.BiometricIconTouchListener
import app.watch.listeners.LoginStateCollector
import app.watch.listeners.PasswordIconTouchListener
import app.watch.listeners.SwitchEditorActionListener
import kotlinx.coroutines.launch
import java.util.regex.Pattern

class LoginActivity : BaseActivity() {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Resolved on first access: ViewModelLazy asks the two providers for the activity's
     * ViewModelStore and default factory, so the same LoginViewModel is kept across configuration
     * changes.
     */
    val viewModel: LoginViewModel by ViewModelLazy(
            LoginViewModel::class, ViewModelStoreProvider(this), ViewModelFactoryProvider(this))
    lateinit var binding: ActivityLoginBinding

    /**
     * Registered while the activity is constructed, as the Activity Result API requires before the
     * activity starts. On RESULT_OK from RegisterActivity it shows a snackbar whose action opens
     * the email app.
     */
    private val registerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) {
            showSnackbarFromResource(
                    R.string.register_account_success_message, R.string.register_account_open_email, 0) {
                openEmailApp()
            }
        }
    }

    /** Started by the "forgot password" text; the screen reports RESULT_OK once the reset is sent. */
    val forgotPasswordLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    override fun shouldConfirmExit(): Boolean = false

    /**
     * Checks both fields and writes any problem onto the matching layout's error, then starts
     * login only if both errors are blank. An error left from an earlier call stays until that
     * field's text changes, because only the text watchers in onCreate clear it.
     */
    fun fireLogin() {

        val email = binding.loginEmail.text.toString()
        //email zero length check
        if (email.isEmpty()) {
            binding.loginEmailLayout.error = getString(R.string.error_email_empty)
        } else {
            //email valid check
            val emailPattern = Pattern.compile(
                    "[A-Za-z0-9!#\$%&'*+/=?^_`{|}~-]+(\\.[A-Za-z0-9!#\$%&'*+/=?^_`{|}~-]+)*@([A-Za-z0-9]([A-Za-z0-9-]*[A-Za-z0-9])?\\.)+[A-Za-z0-9]([A-Za-z0-9-]*[A-Za-z0-9])?"
            )
            if (!emailPattern.matcher(email).matches()) {
                binding.loginEmailLayout.error = getString(R.string.error_email_not_valid)
            }
        }
        //password zero length check
        if (binding.loginPassword.text.toString().isEmpty()) {
            binding.loginPasswordLayout.error = getString(R.string.error_password_empty)
        }

        //check the no(!) errors
        if (binding.loginEmailLayout.error.isNullOrBlank() && binding.loginPasswordLayout.error.isNullOrBlank()
        ) {
            //all okay login (coroutine)
            lifecycleScope.launch {
                // Runs in lifecycleScope, so the call is cancelled if the activity is destroyed
                // before it finishes.
                viewModel.login(binding.loginEmail.text.toString(), binding.loginPassword.text.toString())
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // This matches the request code passed with SetupActivity in onCreate. Any other code goes
        // to the superclass.
        if (requestCode == 18392) {
            if (resultCode == RESULT_OK) {
                showSnackbarFromResource(
                        R.string.register_account_success_message,
                        R.string.register_account_open_email,
                        0
                ) {
                    openEmailApp()
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val preferences = getSharedPreferences("ANIO_PREFS", MODE_PRIVATE)
        // A missing key reads as true, so the setup screen opens only on the first run. commit()
        // writes synchronously, so the flag is saved before SetupActivity starts.
        if (preferences.getBoolean("FIRST_APP_RUN", true)) {
            preferences.edit().putBoolean("FIRST_APP_RUN", false).commit()
            val intent = Intent(this, SetupActivity::class.java)
            intent.putExtra("STARTED_FROM", 0)
            startActivityForResult(intent, 18392)
        }

        //Display Auto Logout Dialog
        val b = intent.extras
        // The dialog has only an OK button, with no listener attached.
        if (b != null && b.getBoolean("LOGOUT_BECAUSE_TOKEN_REFRESH_FAILED", false)) {
            val autoLogoutAlert = AlertDialog.Builder(this)
            autoLogoutAlert.setTitle(R.string.error_auto_logout_title)
            autoLogoutAlert.setMessage(R.string.error_auto_logout_message)
            autoLogoutAlert.setPositiveButton(R.string.general_ok, null)
            autoLogoutAlert.show()
        }

        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Both sides are fixed literals that differ, so the environment settings text is hidden
        // each time the activity is created.
        if ("release" != "appCenterBeta") {
            binding.envSettingsText.visibility = View.GONE
        }

        binding.loginButtonLogin.setOnClickListener {
            fireLogin()
        }

        binding.loginButtonRegister.setOnClickListener {
            lifecycleScope.launch {
                registerLauncher.launch(
                    Intent(
                            this@LoginActivity, RegisterActivity::class.java
                    )
                )
            }
        }

        binding.loginPasswordForgotten.setOnClickListener{
            lifecycleScope.launch {
                forgotPasswordLauncher.launch(Intent(this@LoginActivity, ForgotPasswordActivity::class.java))
            }
        }

        // Produces the version title from resources, a colon, a newline, then the fixed version
        // string.
        binding.versioninfo.text = getString(R.string.settings_appversion_title) + ":\n3.1.10 (30069)"

        //Remove errors if the user is typing
        binding.loginEmail.addTextChangedListener(object : TextWatcher {
            // Any edit clears the email error, so the blank-error check in fireLogin can pass
            // again.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                binding.loginEmailLayout.error = null
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                //not used
            }

            override fun afterTextChanged(s: Editable?) {
                //not used
            }
        })

        //Remove errors if the user is typing
        binding.loginPassword.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                binding.loginPasswordLayout.error = null
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                //not used
            }

            override fun afterTextChanged(s: Editable?) {
                //not used
            }
        })

        binding.loginPassword.setOnEditorActionListener(SwitchEditorActionListener(this, 0))


        // Created inside a coroutine of lifecycleScope, so it is tied to this activity's
        // lifecycle.
        lifecycleScope.launch {
            LoginStateCollector(this@LoginActivity)
        }
    }

    override fun onResume() {
        super.onResume()

        val editText = binding.loginEmail

        // Rechecked on every resume, so the email field follows enrolment changes made while the
        // activity was paused. Statuses not listed leave the field unchanged.
        when (BiometricManager.from(editText.context).canAuthenticate()) {
            BiometricManager.BIOMETRIC_SUCCESS -> editText.setOnTouchListener(BiometricIconTouchListener(editText, this))
            // There is no usable biometric hardware, so all four compound drawables are removed by
            // passing resource id 0 for each.
            BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE, BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE -> editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED -> editText.setOnTouchListener(PasswordIconTouchListener(editText, this))
            else -> {
            }
        }
    }
}
