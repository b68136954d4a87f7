/*
 * A fragment that shows one phone book entry for editing, or an empty form for a new entry when no
 * entry id is passed. On creation it inflates the layout, asks the view model to load the entry by
 * id, shows either the add or the delete button, and starts four collectors in the lifecycle
 * scope, each given the fragment itself. Typing in the name or phone field clears that field's
 * error and, for an existing entry, fades in the save button. validateForm checks both fields and,
 * only if they pass, copies them into the view model's entry. The two supplier lambdas answer the
 * base fragment from the save button's visibility and open the exit dialog while it is visible.
 */
package com.sylerix.watch.ui.devicesettings.phonebook.details

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.sylerix.watch.R
import kotlinx.coroutines.launch
import animation.fadeIn
import avatar.ImageLoader
import app.ui.base.BaseFragment
import app.binding.PhoneBookDetailsBinding
import app.map.explorer.DialogClickHandler
import app.phonebook.details.CallListenersCollector
import app.phonebook.details.DeviceFlowCollector
import app.phonebook.details.getEntryFromDb
import app.phonebook.details.NavigationEventCollector
import app.phonebook.details.PhoneBookDetailsClickListener
import app.phonebook.details.PhoneBookDetailsViewModel
import app.phonebook.details.SaveEventCollector
import app.ui.handlers2.ScreenClickListener
import app.watch.listeners.SwitchClickListener
import phonebook.PhoneBookEntry

class PhoneBookDetailsFragment : BaseFragment(R.string.screen_top_bar_title_details) {

    lateinit var binding: PhoneBookDetailsBinding
    val viewModel: PhoneBookDetailsViewModel by viewModels()

    /**
     * Returns true when the save button is visible, which signals unsaved edits, and opens the
     * exit dialog in that case.
     */
    private val saveVisibleCheck: () -> Boolean = {
        val isSaveVisible = binding.save.isVisible
        if (isSaveVisible) {
            showExitDialog()
        }
        isSaveVisible
    }

    /**
     * The inverse answer of saveVisibleCheck, though it also opens the exit dialog when save is
     * visible.
     */
    private val saveHiddenCheck: () -> Boolean = {
        val isSaveVisible = binding.save.isVisible
        if (isSaveVisible) {
            showExitDialog()
        }
        !isSaveVisible
    }

    /**
     * Set in createContentView. It stays false for a new entry, so the text watchers then never
     * bind the save button.
     */
    var hasEntry: Boolean = false

    private inner class NameTextWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            binding.nameLayout.error = null
        }

        override fun afterTextChanged(editable: Editable?) {
            if (hasEntry) {
                // Edits to an existing entry reveal the save button and rebind its click with
                // setResultOk false.
                bindSaveClick(false)
            }
        }
    }

    val nameWatcher: TextWatcher = NameTextWatcher()

    private inner class PhoneTextWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            binding.phoneLayout.error = null
        }

        override fun afterTextChanged(editable: Editable?) {
            if (hasEntry) {
                bindSaveClick(false)
            }
        }
    }

    val phoneWatcher: TextWatcher = PhoneTextWatcher()

    override val falseSupplier: () -> Boolean = saveHiddenCheck

    override val trueSupplier: () -> Boolean = saveVisibleCheck

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.phone_book_details, container, false)
        binding = PhoneBookDetailsBinding.bind(view)
        // -1 is used only when the fragment has no arguments bundle, and it marks a new entry.
        val entryId = arguments?.getLong("ENTRY_ID_KEY") ?: -1L
        viewModel.viewModelScope.launch {
            viewModel.getEntryFromDb(entryId)
        }
        // Also stores the inverse in hasEntry. For example, entryId 7 gives isNewEntry false and
        // hasEntry true.
        val isNewEntry = (entryId == -1L).also { hasEntry = !it }
        binding.phoneBookAddBtn.isVisible = isNewEntry
        binding.phoneBookDeleteBtn.isVisible = !isNewEntry
        binding.phoneBookDeleteBtn.setOnClickListener(DialogClickHandler(this, 4))
        binding.profileBinding.actionButton.setOnClickListener(SwitchClickListener(this, 10))
        binding.phoneBookAddBtn.setOnClickListener(ScreenClickListener(this, 12))
        // Links the phone field to the country picker, so isValidFullNumber and fullNumberWithPlus
        // in validateForm read this field.
        binding.countryPicker.registerCarrierNumberEditText(binding.phoneEdit)
        lifecycleScope.launch {
            CallListenersCollector(this@PhoneBookDetailsFragment)
        }
        lifecycleScope.launch {
            NavigationEventCollector(this@PhoneBookDetailsFragment)
        }
        lifecycleScope.launch {
            SaveEventCollector(this@PhoneBookDetailsFragment)
        }

        lifecycleScope.launch {
            DeviceFlowCollector(this@PhoneBookDetailsFragment)
        }
        return view
    }

    /**
     * Returns the add button while it is visible and the delete button otherwise.
     * createContentView shows exactly one of the two.
     */
    fun getActionButton() =
        (if (binding.phoneBookAddBtn.isVisible) binding.phoneBookAddBtn else null) ?: binding.phoneBookDeleteBtn

    /**
     * Fades the save button in over 200 ms and replaces its click listener, so the latest
     * setResultOk value wins.
     */
    fun bindSaveClick(setResultOk: Boolean) {
        binding.save.apply {
            fadeIn(200L)
            setOnClickListener(PhoneBookDetailsClickListener(this@PhoneBookDetailsFragment, setResultOk))
        }
    }

    fun updateProfileIcon(entry: PhoneBookEntry) {
        val avatar = entry.avatar
        val doesIconExist = avatar != null
        // A null avatar shows the placeholder, hides the second icon and clears its drawable, so
        // no image from an earlier entry is left on screen.
        binding.profileBinding.profileIconPlaceholder.isVisible = !doesIconExist
        binding.profileBinding.secondIcon.run {
            isVisible = doesIconExist
            if (avatar != null) ImageLoader.load(this, avatar) else setImageDrawable(null)
        }
    }

    fun validateForm(): Boolean {
        var formValid = true


        // Every check runs even after an earlier one fails, so both fields can show their errors
        // at once.
        if (binding.nameEdit.text.isNullOrEmpty()) {
            formValid = false
            binding.nameLayout.error = getString(R.string.phone_book_name_empty)
        }

        if (binding.phoneEdit.text.isNullOrEmpty()) {
            formValid = false
            binding.phoneLayout.error = getString(R.string.phone_book_number_empty)
        } else if (!binding.countryPicker.isValidFullNumber) {
            formValid = false
            binding.phoneLayout.error = getString(R.string.phone_book_number_invalid)
        }

        if (formValid) {
            // Assumes the view model has already loaded or created the entry. A null value here
            // throws.
            viewModel.entry.value!!.apply {
                name = binding.nameEdit.text.toString()
                phone = binding.countryPicker.fullNumberWithPlus.toString()
            }
        }

        return formValid
    }

    /** Hands each value of a LiveData to a function. */
    class FunctionDelegateObserver(private val delegate: (Any?) -> Any?) : Observer<Any?> {
        /**
         * The delegate's return value is discarded.
         */
        override fun onChanged(value: Any?) {
            delegate(value)
        }
    }
}
