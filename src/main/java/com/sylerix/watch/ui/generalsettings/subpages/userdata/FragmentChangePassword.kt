package eu.sylerix.app.ui.generalsettings.subpages.userdata

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout

import com.sylerix.watch.R

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import eu.sylerix.app.customui.LoadingButton

import i5.ViewBindingUtils

import k9.ChangePasswordBinding

import o9.BaseFragment
import o9.ChangePasswordClickListener

/**
 * Change-password form with the current password, two new-password fields, their three layouts and
 * a save button. All seven views are required.
 */
class FragmentChangePassword : BaseFragment(R.string.userdata_changepassword_title,
    R.drawable.ic_close_grey) {
    private lateinit var binding : ChangePasswordBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
    {
        val view = inflater.inflate(R.layout.fragment_change_password, container, false)
        // id of the first required view that is missing, reported below
        var missingId = R.id.password_1
        val password1 = ViewBindingUtils.findChildViewById(view, R.id.password_1) as TextInputEditText?
        if (password1 != null) {
            // missingId is advanced just before each lookup, so the error names exactly the first
            // absent view. If password_2 is missing, the message names password_2, not password_1.
            missingId = R.id.password_2
            val password2 = ViewBindingUtils.findChildViewById(view, R.id.password_2) as TextInputEditText?
            if (password2 != null) {
                missingId = R.id.password_current
                val currentPassword = ViewBindingUtils.findChildViewById(view, R.id.password_current) as TextInputEditText?
                if (currentPassword != null) {
                    missingId = R.id.password_layout_1
                    val layout1 = ViewBindingUtils.findChildViewById(view, R.id.password_layout_1) as TextInputLayout?
                    if (layout1 != null) {
                        missingId = R.id.password_layout_2
                        val layout2 = ViewBindingUtils.findChildViewById(view, R.id.password_layout_2) as TextInputLayout?
                        if (layout2 != null) {
                            missingId = R.id.password_layout_current
                            val currentLayout = ViewBindingUtils.findChildViewById(view,
                                R.id.password_layout_current) as TextInputLayout?
                            if (currentLayout != null) {
                                missingId = R.id.save_password
                                val saveButton = ViewBindingUtils.findChildViewById(view, R.id.save_password) as LoadingButton?
                                if (saveButton != null) {
                                    // The layout root must be a ConstraintLayout, or this cast
                                    // throws ClassCastException.
                                    val changePasswordBinding = ChangePasswordBinding(view as ConstraintLayout, password1,
                                        password2, currentPassword, layout1, layout2, currentLayout, saveButton)
                                    binding = changePasswordBinding
                                    with(changePasswordBinding) {
                                        // Typing in a field clears only that field's layout error.
                                        // A validation message disappears once the user edits the
                                        // field, while errors on the other fields stay shown.
                                        passwordCurrent.addTextChangedListener(object : TextWatcher {
                                            override fun afterTextChanged(editable: Editable?) {}
                                            override fun beforeTextChanged(s: CharSequence?, i: Int, ip: Int, ins: Int) {}
                                            override fun onTextChanged(s: CharSequence?, i: Int, bf: Int, cn: Int) {
                                                (passwordLayoutCurrent as TextInputLayout).error=null
                                            }
                                        })
                                        passwordOne.addTextChangedListener(object : TextWatcher {
                                            override fun afterTextChanged(editable: Editable?) {}
                                            override fun beforeTextChanged(s: CharSequence?, i: Int, ip: Int, ins: Int) {}
                                            override fun onTextChanged(s: CharSequence?, i: Int, bf: Int, cn: Int) {
                                                passwordLayoutOne.error=null
                                            }
                                        })
                                        passwordTwo.addTextChangedListener(object : TextWatcher {
                                            override fun afterTextChanged(editable: Editable?) {}
                                            override fun beforeTextChanged(s: CharSequence?, i: Int, ip: Int, ins: Int) {}
                                            override fun onTextChanged(s: CharSequence?, i: Int, bf: Int, cn: Int) {
                                                passwordLayoutTwo.error=null
                                            }
                                        })
                                        // Save handling is delegated to
                                        // ChangePasswordClickListener, which receives this
                                        // fragment.
                                        savePassword.setOnClickListener(ChangePasswordClickListener(this@FragmentChangePassword, 5))
                                    }
                                    return binding.root
                                }
                            }
                        }
                    }
                }
            }
        }
        // This is reached only when some required view is absent. The message carries the full
        // resource name of the one found missing.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
    companion object {
        const val defaultFlag = 0
    }
}
