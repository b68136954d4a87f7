/*
 * Holds the already-found views of the parent-account registration step, so wizard code reads each
 * view as a field instead of looking it up by id. Each text field comes with its own
 * TextInputLayout, and the ScrollView is the root the binding exposes. Nothing here inflates or
 * searches for views; whoever builds the binding must pass views from one layout.
 */
package app.binding

import android.view.View
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.viewbinding.ViewBinding
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.hbb20.CountryCodePicker
import com.sylerix.watch.customui.LoadingButton

/**
 * Parent-account step of the register wizard: the parent's phone, e-mail twice, password twice,
 * mail language, marketing switch and sign-up button.
 */
class RegisterBinding2(
    val root: ScrollView,
    val countryCodePicker: CountryCodePicker,
    val centerPhoneTextField: AppCompatEditText,
    val centerPhoneLayout: TextInputLayout,
    val email2TextField: TextInputEditText,
    val email2Layout: TextInputLayout,
    val emailTextField: TextInputEditText,
    val emailLayout: TextInputLayout,
    val mailLanguageTextView: AppCompatTextView,
    val marketingSwitch: SwitchCompat,
    val submitButton: LoadingButton,
    val password2TextField: TextInputEditText,
    val password2Layout: TextInputLayout,
    val passwordTextField: TextInputEditText,
    val passwordLayout: TextInputLayout,
) : ViewBinding {
    /**
     * getRoot satisfies ViewBinding by handing out the ScrollView, the view a host attaches or
     * sets as its content.
     */
    override fun getRoot(): View = root
}
