/*
 * Edits the name and phone number of the device selected in the activity-scoped view model.
 * onCreateView inflates the form and wires the editor and text listeners. It then collects
 * selectedDevice while started and copies that device's values into the fields. User edits flow
 * back the other way: once isUpdating is true, each text change clears that field's error, calls
 * onChanged and setPadding, and writes into the device's settings object. Apart from isValid, the
 * methods that touch the form assume onCreateView has already set binding.
 */
package app.basicsettings.system

import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.launch

import app.binding.PhoneInputFormBinding
import app.map.explorer.DialogClickHandler
import app.register2.RegisterFocusEditorListener
import app.watch.listeners.SwitchClickListener
import com.sylerix.watch.R
import com.sylerix.watch.utils.DeviceType
import device.Device
import avatar.ImageLoader
import helpers.tintListFor

/**
 * Both constructor callbacks default to no-op lambdas, so the fragment runs without a host
 * supplying them; setPadding receives the form's outer layout.
 */
class BasicSettingsChildFragment(
    val onChanged: () -> Unit = EmptyCallback,
    val setPadding: (LinearLayout) -> Unit = EmptyLayoutCallback,
) : Fragment(), ProfileEditListener {

    /**
     * Scoped to the hosting activity, so the selected device is the same object that other
     * fragments of that activity observe.
     */
    val viewModel: BasicSettingsSystemViewModel by activityViewModels()
    lateinit var binding: PhoneInputFormBinding
    
    /**
     * Gates the text watchers, which ignore changes while it is false; it starts false, so nothing
     * is written back before the first device arrives.
     */
    private var isUpdating = false

    override fun isValid(): Boolean {
        // Before onCreateView has inflated the form there are no fields to check, so the form
        // counts as invalid.
        if (!::binding.isInitialized) return false

        // Both fields are checked even when the first one fails, so every empty field gets its own
        // error shown at once.
        var valid = true

        val phone = binding.phoneInput.text
        if (phone.isNullOrEmpty()) {
            binding.phoneLayout.error = context?.getString(R.string.error_group_name_empty)
            valid = false
        }

        val code = binding.codeInput.text

        if (code.isNullOrEmpty()) {
            binding.codeLayout.error = context?.getString(R.string.error_reg_code_empty)
            valid = false
        }

        return valid
    }

    /**
     * A non-null picture swaps the placeholder for the loaded image; otherwise the image view is
     * hidden and also emptied of any drawable.
     */
    fun updateProfileIcon(device: Device) {
        if (device.profilePic != null) {
            binding.includedLayout.profileIconPlaceholder.visibility = View.GONE
            binding.includedLayout.secondIcon.visibility = View.VISIBLE
            ImageLoader.load(binding.includedLayout.secondIcon, device.profilePic)
        } else {
            binding.includedLayout.profileIconPlaceholder.visibility = View.VISIBLE
            binding.includedLayout.secondIcon.visibility = View.GONE
            binding.includedLayout.secondIcon.setImageDrawable(null)
        }
    }

    private fun updateIconTint(device: Device) {
        val color = device.parseThemeColor()
        binding.clearButton.imageTintList = tintListFor(color, binding.clearButton.context)
        binding.clearButton.backgroundTintList = ColorStateList.valueOf(device.parseThemeColor())
    }

    /**
     * Returns a handler bound to one device instead of acting at once, and a null color is
     * ignored. Example: 0xFF336699 masked with 0xffffff gives 0x336699, stored as "#336699".
     */
    fun onColorSelected(device: Device): (Int?) -> Unit = { color ->
        if (color != null) {
            onChanged()
            setPadding(binding.layoutOverall)
            // Stored as #RRGGBB, alpha dropped
            device.settings.hexColor = String.format("#%06X", color and 0xffffff)
            updateIconTint(device)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root view itself.
        binding = PhoneInputFormBinding.inflate(inflater, container, false)
        binding.includedLayout.actionButton.setOnClickListener(
          SwitchClickListener(
              this,
              7
          )
        )


        val imeActionListener = FocusNextListener(this)

        binding.phoneInput.setOnEditorActionListener(imeActionListener)
        binding.phoneInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if(isUpdating) {
                    setPadding(binding.layoutOverall)
                    binding.phoneLayout.error = null
                    onChanged()
                    // The name field writes to settings.name on the currently selected device;
                    // with no device selected, the null-safe chain skips the write.
                    viewModel.selectedDevice.value?.settings?.name = s.toString()

                }
            }
            override fun afterTextChanged(s: Editable?) {}
        })

        binding.codeInput.setOnEditorActionListener(RegisterFocusEditorListener(this, 1)  )


        binding.codeInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if(isUpdating) {
                    onChanged()
                    setPadding(binding.layoutOverall)
                    binding.codeLayout.error = null

                  // The stored number comes from the country picker, which combines the chosen
                  // country code with the digits typed into codeInput.
                  viewModel.selectedDevice.value?.settings?.phoneNumber = binding.countryPicker.fullNumberWithPlus

                }
            }

            override fun afterTextChanged(s: Editable?) {}

        })


        // Click listener for clearButton
        binding.clearButton.setOnClickListener(DialogClickHandler(this, 2))

        // Links codeInput to the picker, so fullNumberWithPlus and setFullNumber read and write
        // through this field.
        binding.countryPicker.registerCarrierNumberEditText(binding.codeInput)

        // Observers
        lifecycleScope.launch {
            // flowWithLifecycle stops collecting below STARTED and restarts on return, so the
            // fields are filled again from the current device.
            viewModel.selectedDevice
                .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED).collect { device ->
                    if (device != null) {
                        // Cleared first so the setText calls below do not trigger write-back or
                        // onChanged in the watchers.
                        isUpdating = false
                        binding.emailInput.setText(device.regCode)
                        val settings = device.settings

                        binding.phoneInput.setText(settings.name)
                        binding.countryPicker.setFullNumber(settings.phoneNumber)

                        binding.phoneLayout.hint = when (device.config.deviceType) {
                            DeviceType.CARE -> getString(R.string.hint_cared_name)
                            DeviceType.TRACKER -> getString(R.string.hint_tracked_name)
                            else -> getString(R.string.hint_name)
                        }
                        updateIconTint(device)
                        updateProfileIcon(device)
                        // Text changes count as user edits again only after every field has been
                        // filled.
                        isUpdating = true
                    }
                }
        }


        return binding.root
    }

    override fun onResume() {
        // Padding is reapplied on every resume, not only when the view is created.
        setPadding(binding.layoutOverall)
        super.onResume()
    }

}
