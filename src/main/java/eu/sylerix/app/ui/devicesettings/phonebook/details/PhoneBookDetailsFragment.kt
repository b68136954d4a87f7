/*
 * Drives a screen for adding or editing one phone book entry that has a name and a phone number.
 * onCreateView reads an entry id, starts loading it in the view model and starts three observer
 * coroutines, all after binding is assigned. An id of -1 marks a new entry, which shows the add
 * button and hides delete; any other id does the reverse and sets isExistingEntry. The text
 * watchers clear field errors as the user types, and for existing entries they refresh the save
 * button. The base class callbacks check whether the save button is visible to decide whether
 * unsaved-changes handling runs.
 */
package eu.sylerix.app.ui.devicesettings.phonebook.details

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.biometric.z_2
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope

import com.sylerix.watch.R

import eu.sylerix.app.customui.LoadingButton

import listeners.DeleteClickListener
import listeners.SaveClickListener

import databinding.PhoneBookAddBinding

import phonebook.LoadEntryTask
import phonebook.ObserveNameCoroutine
import phonebook.ObservePhoneCoroutine
import phonebook.ObserveSaveStateCoroutine
import phonebook.PhoneBookDetailsViewModel

import model.PhoneBookEntry

import kotlinx.coroutines.launch

import actions.CancelClickListener

import base.BaseFragment

class PhoneBookDetailsFragment: BaseFragment(R.string.phonebook_title) {

    val viewModel: PhoneBookDetailsViewModel by viewModels()

    /**
     * These are inner classes so they can reach binding and isExistingEntry, which means they must
     * only fire after onCreateView has assigned binding.
     */
    val nameFieldWatcher = NameFieldWatcher()
    val phoneFieldWatcher = PhoneFieldWatcher()
    /**
     * Assigned in onCreateView, and both callbacks read binding.save, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: PhoneBookAddBinding

    /**
     * Set in onCreateView from the entry id, and only when it is true do text edits refresh the
     * save button.
     */
    var isExistingEntry = false

    // Shows the unsaved-changes handling and consumes the action while the save button is visible
    val saveVisibleCallback: () -> Boolean = {
        if (binding.save.visibility == View.VISIBLE) {
            handleUnsavedChanges()
            true
        } else {
            false
        }
    }

    // Shows the unsaved-changes handling and blocks the action while the save button is visible
    val saveHiddenCallback: () -> Boolean = {
        if (binding.save.visibility == View.VISIBLE) {
            handleUnsavedChanges()
            // This returns the opposite values to saveVisibleCallback: false while the save button
            // is visible, and true otherwise.
            false
        } else {
            true
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = PhoneBookAddBinding.inflate(inflater, container, false)

        // Bundle.getLong returns 0 for a missing key, so -1 only results when there are no
        // arguments at all; arguments that lack the key give 0 and the existing-entry branch.
        val entryId = arguments?.getLong("ENTRY_ID_KEY") ?: -1L

        with (viewModel) {
            //Load entry in view model
            viewModelScope.launch { LoadEntryTask(entryId, viewModel) }

            //Update bnuttons depending on state
            if (entryId == -1L) {
                setButtonVisibility(View.VISIBLE, View.GONE)
                isExistingEntry = false
            } else {
                setButtonVisibility(View.GONE, View.VISIBLE)
                isExistingEntry = true
            }
        }

        //Click listeners
        binding.apply {
            phoneBookAddBtn.setOnClickListener(DeleteClickListener(this@PhoneBookDetailsFragment, 4))
            phoneBookDeleteBtn.setOnClickListener(CancelClickListener(this@PhoneBookDetailsFragment, 7))
            ccp.setEditText_registeredCarrierNumber(binding.phoneBookPhoneTextField)
        }

        //Observe view model
        lifecycleScope.launch{ ObserveNameCoroutine(this@PhoneBookDetailsFragment) }
        lifecycleScope.launch{ ObservePhoneCoroutine(this@PhoneBookDetailsFragment) }
        lifecycleScope.launch{ ObserveSaveStateCoroutine(this@PhoneBookDetailsFragment) }

        return binding.root
    }

    /**
     * Both arguments are View visibility constants and are applied as given, for example VISIBLE
     * and GONE for a new entry.
     */
    fun setButtonVisibility(addBtnVisibility: Int, deleteBtnVisibility: Int) {
        with (binding) {
            phoneBookAddBtn.visibility = addBtnVisibility
            phoneBookDeleteBtn.visibility = deleteBtnVisibility
        }
    }

    /**
     * This hands the lambda itself to the base class, which decides when to invoke it.
     */
    override fun saveVisibleCheck() = saveVisibleCallback

    override fun saveHiddenCheck() = saveHiddenCallback


    /**
     * Every check runs, so an empty name and an empty phone set both errors before false is
     * returned. The prefix check runs only for non-empty phone text, and the entry is updated only
     * when all checks pass.
     */
    fun validateInputs(): Boolean {
        var ok = true

        //Check name
        if (binding.phoneBookNameTextField.text.isNullOrEmpty()) {
            ok = false
            binding.phoneBookNameTextLayout.error = z(R.string.error_name_empty)
        }

        //Check phone
        if (binding.phoneBookPhoneTextField.text.isNullOrEmpty()) {
            ok = false
            binding.phoneBookPhoneTextLayout.error = z(R.string.error_phone_empty)
        } else {
            if (!binding.ccp.e()) {
                ok = false
                binding.phoneBookPhoneTextLayout.error = z(R.string.phonebook_error_no_prefix)
            }
        }

        if (ok) {
            // Precondition: entryState must already hold a PhoneBookEntry, otherwise this cast
            // throws.
            val entry = viewModel.entryState.value as PhoneBookEntry
            entry.name =  binding.phoneBookNameTextField.text.toString()
            // This stores the full number from the country code picker, including the plus sign.
            entry.fullPhoneNumber = binding.ccp.fullNumberWithPlus.toString()
        }

        return ok
    }

    /**
     * The watchers call this after each text change on an existing entry, so a new
     * SaveClickListener replaces the old one on every edit.
     */
    fun updateSaveButton() {
        binding.save.apply {
            z_2.v(this, 200L)
            setOnClickListener(SaveClickListener(this@PhoneBookDetailsFragment, 6))
        }
    }

    fun activeButton(): LoadingButton {
        // Any visibility other than VISIBLE, such as GONE or INVISIBLE, returns the delete button,
        // whatever that button's own visibility is.
        return if (binding.phoneBookAddBtn.visibility == View.VISIBLE) {
            binding.phoneBookAddBtn
        } else {
            binding.phoneBookDeleteBtn
        }
    }

    inner class NameFieldWatcher : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            if (isExistingEntry) {
                updateSaveButton()
            }
        }
        override fun beforeTextChanged(chars: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Clearing the error on each change makes an error set by validateInputs disappear as
            // soon as the name is edited.
            binding.phoneBookNameTextLayout.error = null
        }
    }

    inner class PhoneFieldWatcher: TextWatcher {

        override fun afterTextChanged(s: Editable?) {
            if (isExistingEntry) {
                updateSaveButton()
            }
        }

        override fun beforeTextChanged(chars: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // The phone error set by validateInputs is cleared in the same way once the number is
            // edited.
            binding.phoneBookPhoneTextLayout.error = null
        }
    }

    companion object {
        const val INITIAL_VALUE = 0
    }
}
