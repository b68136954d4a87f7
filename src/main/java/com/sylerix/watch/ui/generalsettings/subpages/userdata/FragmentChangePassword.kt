/*
 * Builds a change-password form with three text inputs, their TextInputLayout wrappers and a save
 * button. createContentView inflates the layout, finds the seven views in a fixed order and wraps
 * them in ChangePasswordBinding. It then wires behaviour onto the binding: each input clears its
 * layout's error as soon as its text changes, and the save button gets a SwitchClickListener. If
 * any view cannot be found, the call ends with a NullPointerException naming that view instead of
 * returning a partly bound form. BaseFragment receives the title string and a close icon.
 */
package com.sylerix.watch.ui.generalsettings.subpages.userdata

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings

import app.binding.ChangePasswordBinding
import app.ui.base.BaseFragment
import app.ui.handlers2.SwitchClickListener

import com.sylerix.watch.R
import com.sylerix.watch.customui.LoadingButton

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

class FragmentChangePassword : BaseFragment(R.string.userdata_changepassword_title,
    R.drawable.ic_close_grey) {
    /**
     * Assigned only after all seven views are found; reading it before createContentView has set
     * it throws.
     */
    lateinit var binding : ChangePasswordBinding

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
    {
        val view = inflater.inflate(R.layout.fragment_change_password, container, false)
        // id of the first required view that is missing, reported below
        var missingId = R.id.password_1
        // missingId moves forward before each lookup, so the message names the first absent view.
        // For example, with password_1, password_2 and password_current present but
        // password_layout_1 missing, the error names password_layout_1.
        val password1 = ViewBindings.findChildViewById<TextInputEditText>(view, R.id.password_1)
        if (password1 != null) {
            missingId = R.id.password_2
            val password2 = ViewBindings.findChildViewById<TextInputEditText>(view, R.id.password_2)
            if (password2 != null) {
                missingId = R.id.password_current
                val currentPassword = ViewBindings.findChildViewById<TextInputEditText>(view, R.id.password_current)
                if (currentPassword != null) {
                    missingId = R.id.password_layout_1
                    val layout1 = ViewBindings.findChildViewById<TextInputLayout>(view, R.id.password_layout_1)
                    if (layout1 != null) {
                        missingId = R.id.password_layout_2
                        val layout2 = ViewBindings.findChildViewById<TextInputLayout>(view, R.id.password_layout_2)
                        if (layout2 != null) {
                            missingId = R.id.password_layout_current
                            val currentLayout = ViewBindings.findChildViewById<TextInputLayout>(view, R.id.password_layout_current)
                            if (currentLayout != null) {
                                missingId = R.id.save_password
                                val saveButton = ViewBindings.findChildViewById<LoadingButton>(view, R.id.save_password)
                                if (saveButton != null) {
                                    // The root is cast to ConstraintLayout, so a layout with
                                    // another root type fails here with ClassCastException.
                                    val changePasswordBinding = ChangePasswordBinding(view as ConstraintLayout, password1,
                                        password2, currentPassword, layout1, layout2, currentLayout, saveButton)
                                    binding = changePasswordBinding
                                    with(changePasswordBinding) {
                                        // Only onTextChanged acts. Setting error to null removes
                                        // the message on the layout, so a validation error
                                        // disappears on the first edit after it was shown,
                                        // deletions included.
                                        PasswordInput.addTextChangedListener(object : TextWatcher {
                                            override fun afterTextChanged(editable: Editable?) {}
                                            override fun beforeTextChanged(s: CharSequence?, i: Int, ip: Int, ins: Int) {}
                                            override fun onTextChanged(s: CharSequence?, i: Int, bf: Int, cn: Int) {
                                                PasswordLayout.error=null
                                            }
                                        })
                                        // Same pattern for NameInput and NameLayout. The watchers
                                        // are never removed and live as long as the views.
                                        NameInput.addTextChangedListener(object : TextWatcher {
                                            override fun afterTextChanged(editable: Editable?) {}
                                            override fun beforeTextChanged(s: CharSequence?, i: Int, ip: Int, ins: Int) {}
                                            override fun onTextChanged(s: CharSequence?, i: Int, bf: Int, cn: Int) {
                                                NameLayout.error=null
                                            }
                                        })
                                        // Same for EmailInput, clearing EmailLayout's error.
                                        EmailInput.addTextChangedListener(object : TextWatcher {
                                            override fun afterTextChanged(editable: Editable?) {}
                                            override fun beforeTextChanged(s: CharSequence?, i: Int, ip: Int, ins: Int) {}
                                            override fun onTextChanged(s: CharSequence?, i: Int, bf: Int, cn: Int) {
                                                EmailLayout.error=null
                                            }
                                        })
                                        // Save handling (validation, then the request) is
                                        // delegated to SwitchClickListener, which receives this
                                        // fragment.
                                        savePassword.setOnClickListener(SwitchClickListener(this@FragmentChangePassword, 0))
                                    }
                                    // Returns the inflated view that the binding wraps as its
                                    // root.
                                    return binding.root
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup fails; missingId then holds the id of the view that was not
        // found.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
    companion object {
        const val defaultFlag = 0
    }
}
