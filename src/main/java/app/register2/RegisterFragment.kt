/*
 * Registration step screen that builds a view binding, collects the phone number, email, password
 * and their confirmations, and writes them into the shared register request. onCreateView inflates
 * the layout, looks up every required view by id, and throws if any is missing. It then adds
 * watchers that clear a field's error as the user types, and wires the submit button and the
 * mail-language label to click handlers. validateInput comes from RegisterStepInterface and can
 * only do work after onCreateView has set binding. It marks every failing field, copies the values
 * into viewModel.registerRequest, and returns whether all checks passed.
 */
package app.register2

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBindings
import app.binding.RegisterBinding2
import app.register.RegisterViewModel
import app.ui.handlers2.ClickDispatcher
import app.ui.handlers2.SwitchClickListener
import com.sylerix.watch.R
import com.sylerix.watch.customui.LoadingButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.hbb20.CountryCodePicker
import java.util.regex.Pattern

class RegisterFragment(

):    Fragment(), RegisterStepInterface {

    /**
     * activityViewModels scopes this to the host activity, so registerRequest is the same object
     * the activity's other fragments see.
     */
    val viewModel by activityViewModels<RegisterViewModel>()
    override val titleResId: Int = R.string.register_title
    /**
     * Assigned only in onCreateView, once every view lookup has succeeded.
     */
    lateinit var binding: RegisterBinding2

    override fun validateInput(): Boolean {
        // Called before the view exists, this returns false without reading any field or touching
        // registerRequest.
        if (!::binding.isInitialized) return false
        // No check returns early, so one call marks every bad field at once; valid only records
        // whether any check failed.
        var valid = true

        // 1) Validate phone
        val phoneE164 = binding.countryCodePicker.fullNumberWithPlus
        // An empty string gets the general invalid-number message. A non-empty one still has to
        // pass the picker's own check before it is stored.
        if (phoneE164.isEmpty()) {
            binding.centerPhoneLayout.error = getString(R.string.invalid_phone_number)
            valid = false
        } else {
            // The number is only stored when the picker accepts it
            val isValidPhone = binding.countryCodePicker.isValidFullNumber
            if (isValidPhone) {
                val registerRequest = viewModel.registerRequest
                val deviceRequest = registerRequest.device
                // The phone number is written as soon as it passes its own check, even if the
                // email or password checks fail later.
                deviceRequest.centerPhoneNumber = phoneE164
            } else {
                binding.centerPhoneLayout.error = getString(R.string.invalid_phone_number_short)
                valid = false
            }
        }

        // 2) Validate email
        var (email:String, comp_email:String) = binding.emailTextField.text.toString() to binding.email2TextField.text.toString()
        if (email.isEmpty()) {
            binding.emailLayout.error = getString(R.string.sign_up_invalid_email)
            valid = false
        } else if (!Pattern.compile("[A-Za-z0-9!#\$%&'*+/=?^_`{|}~-]+(\\.[A-Za-z0-9!#\$%&'*+/=?^_`{|}~-]+)*@([A-Za-z0-9]([A-Za-z0-9-]*[A-Za-z0-9])?\\.)+[A-Za-z0-9]([A-Za-z0-9-]*[A-Za-z0-9])?").matcher(email).matches()){
            binding.emailLayout.error = getString(R.string.invalid_email_error_message)
            valid = false
        } else if (email != comp_email) {
            binding.email2Layout.error = getString(R.string.invalid_email_error_message_2)
            valid = false
        }

        // 3) Validate password
        var (password:String, comp_password:String) = binding.passwordTextField.text.toString() to binding.password2TextField.text.toString()
        if (password.isEmpty()){
            binding.passwordLayout.error = getString(R.string.invalid_password_message)
            valid = false
        } else if (!Pattern.compile("^(?=.*[0-9])(?=.*[a-z])(?=.*[A-Z])(?=.*[!@#&()-+:;,.?~\$*]).{9,64}\$").matcher(password).matches()) {
            binding.passwordLayout.error = getString(R.string.invalid_password_message_check)
            valid = false
        } else if (password != comp_password){
            binding.password2Layout.error = getString(R.string.invalid_password_message_repeat)
            valid = false
        }

        // Both branches store the typed email and password in the user request; only the returned
        // value tells them apart.
        if (valid) {
            val registerRequest = viewModel.registerRequest
            val userRequest = registerRequest.user
            userRequest.email = email
            userRequest.password = password
            // The switch state is read but not used
            binding.marketingSwitch.isChecked
        } else {
            val registerRequest = viewModel.registerRequest
            val userRequest = registerRequest.user
            userRequest.email = email
            userRequest.password = password
        }

        return valid
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned view; this root
        // is later cast to ScrollView.
        val view = inflater.inflate(R.layout.fragment_register, container, false)
        // Id of the view being looked up; reported when that view is missing
        var missingId = R.id.ccp
        // Each lookup leaves the labelled block with null at the first missing view. At that point
        // missingId still holds that view's id, which is used for the error below.
        val bound = run bind@{
            val ccp = ViewBindings.findChildViewById<CountryCodePicker>(view, missingId) ?: return@bind null
            missingId = R.id.et_registered_carrier_number
            val etRegisteredCarrierNumber = ViewBindings.findChildViewById<AppCompatEditText>(view, missingId) ?: return@bind null
            missingId = R.id.til_registered_carrier_number
            val tilRegisteredCarrierNumber = ViewBindings.findChildViewById<TextInputLayout>(view, missingId) ?: return@bind null
            missingId = R.id.etEmail
            val etEmail = ViewBindings.findChildViewById<TextInputEditText>(view, missingId) ?: return@bind null
            missingId = R.id.tilEmail
            val tilEmail = ViewBindings.findChildViewById<TextInputLayout>(view, missingId) ?: return@bind null
            missingId = R.id.et_password
            val etPassword = ViewBindings.findChildViewById<TextInputEditText>(view, missingId) ?: return@bind null
            missingId = R.id.til_password
            val tilPassword = ViewBindings.findChildViewById<TextInputLayout>(view, missingId) ?: return@bind null
            missingId = R.id.tvMailLanguage
            val tvMailLanguage = ViewBindings.findChildViewById<AppCompatTextView>(view, missingId) ?: return@bind null
            missingId = R.id.toogleMarketingMail
            val toogleMarketingMail = ViewBindings.findChildViewById<SwitchCompat>(view, missingId) ?: return@bind null
            missingId = R.id.btnSignUp
            val btnSignUp = ViewBindings.findChildViewById<LoadingButton>(view, missingId) ?: return@bind null
            missingId = R.id.etConfirmPassword
            val etConfirmPassword = ViewBindings.findChildViewById<TextInputEditText>(view, missingId) ?: return@bind null
            missingId = R.id.tilConfirmPassword
            val tilConfirmPassword = ViewBindings.findChildViewById<TextInputLayout>(view, missingId) ?: return@bind null
            missingId = R.id.etRepeatPassword
            val etRepeatPassword = ViewBindings.findChildViewById<TextInputEditText>(view, missingId) ?: return@bind null
            missingId = R.id.tilRepeatPassword
            val tilRepeatPassword = ViewBindings.findChildViewById<TextInputLayout>(view, missingId) ?: return@bind null
            // The email confirmation fields are bound from the
            // etConfirmPassword/tilConfirmPassword views and the password confirmation from the
            // etRepeatPassword views. The cast throws ClassCastException if the layout root is not
            // a ScrollView.
            RegisterBinding2(
                root = view as ScrollView,
                countryCodePicker = ccp,
                centerPhoneTextField = etRegisteredCarrierNumber,
                centerPhoneLayout = tilRegisteredCarrierNumber,
                emailTextField = etEmail,
                emailLayout = tilEmail,
                email2TextField = etConfirmPassword,
                email2Layout = tilConfirmPassword,
                mailLanguageTextView = tvMailLanguage,
                marketingSwitch = toogleMarketingMail,
                submitButton = btnSignUp,
                passwordTextField = etPassword,
                passwordLayout = tilPassword,
                password2TextField = etRepeatPassword,
                password2Layout = tilRepeatPassword
            )
        }
        // getResourceName turns the stored id into a readable package:type/name string, so the
        // exception names the exact missing view.
        if (bound == null) {
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        // From here on the isInitialized guard in validateInput lets validation run.
        binding = bound

        // Only onTextChanged does anything. Any edit clears this layout's error, so a message from
        // the last validateInput disappears as soon as the user types. The next three watchers do
        // the same for their own fields.
        binding.emailTextField.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int)
            {
                binding.emailLayout.error = null
            }
        })
        binding.email2TextField.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int)
            {
                binding.email2Layout.error = null
            }
        })
        binding.passwordTextField.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int)
            {
                binding.passwordLayout.error = null
            }
        })
        // Edits to the carrier number field clear the phone error set by validateInput, even
        // though that error came from the picker's combined number.
        binding.centerPhoneTextField.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int)
            {
                binding.centerPhoneLayout.error = null
            }
        })


        // The submit button and the mail-language label both get handlers built from this fragment
        // and the value 2; what they do is defined in those classes.
        binding.submitButton.setOnClickListener(SwitchClickListener(this, 2))
        // Shows the language already held in the request, so the label matches the model when the
        // view is recreated.
        binding.mailLanguageTextView.text = getString(viewModel.registerRequest.user.mailDeviceLanguage.stringRep)
        binding.mailLanguageTextView.setOnClickListener(
            ClickDispatcher(
                this,
                2
            )
        )
        // Links the number field to the picker, so fullNumberWithPlus and isValidFullNumber
        // reflect what is typed there. The phone check in validateInput relies on this link.
        binding.countryCodePicker.registerCarrierNumberEditText(binding.centerPhoneTextField)
        // binding.root is the same inflated view, returned as the fragment's content.
        return binding.root
    }

}
