/*
 * Builds one step of device registration. onCreateView inflates the layout, requires each child
 * view, wraps them in RegisterBinding, and wires the photo, colour, name and phone inputs. A
 * RegisterViewModel shared with the activity holds the request: the colour button is tinted from
 * it on creation, ColorChangeListener writes picked colours back, and validateInput copies a valid
 * name and phone into it. validateInput and ColorChangeListener both need onCreateView to have
 * assigned binding first. Text watchers clear the field errors that validateInput sets.
 */
package app.register2

import app.binding.FabBinding
import app.binding.RegisterBinding
import app.colors.toIconTintList
import app.register.RegisterViewModel
import app.ui.handlers2.ScreenClickListener
import app.watch.listeners.SwitchClickListener
import com.sylerix.watch.R

import android.app.AlertDialog
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ScrollView

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBindings

import com.sylerix.watch.utils.RegisterDeviceType
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.hbb20.CountryCodePicker

import okhttp3.internal.toHexString

/**
 * deviceType defaults to WATCH and chooses the step title, the heading text and the name field
 * hint.
 */
class RegisterDeviceFragment(
    private val deviceType: RegisterDeviceType = RegisterDeviceType.WATCH,
) : Fragment(), RegisterStepInterface {

    /**
     * Assigned only in onCreateView. validateInput guards with isInitialized, but
     * ColorChangeListener reads it directly.
     */
    lateinit var binding: RegisterBinding
    /**
     * Fixed at construction from deviceType. Each of the three types maps to its own title.
     */
    override val titleResId: Int = when (deviceType) {
        RegisterDeviceType.WATCH -> R.string.register_watch
        RegisterDeviceType.TRACKER -> R.string.title_register_tracker
        RegisterDeviceType.CARE -> R.string.title_register_care
    }
    /**
     * Scoped to the host activity, so the same request object is shared with anything else in that
     * activity that uses this view model.
     */
    val viewModel: RegisterViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_register_device, container, false)

        // Every required view must be present; a missing one is reported by its resource name
        fun missingView(id: Int): Nothing = throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(id)
        )

        // Each lookup either returns the view or throws a NullPointerException that names the
        // missing resource ID.
        val countryPicker = ViewBindings.findChildViewById<CountryCodePicker>(view, R.id.ccp)
            ?: missingView(R.id.ccp)
        val nameText = ViewBindings.findChildViewById<TextInputEditText>(view, R.id.child_name_text_field)
            ?: missingView(R.id.child_name_text_field)
        val nameLayout = ViewBindings.findChildViewById<TextInputLayout>(view, R.id.child_name_text_layout)
            ?: missingView(R.id.child_name_text_layout)
        val phoneText = ViewBindings.findChildViewById<AppCompatEditText>(view, R.id.phone_number)
            ?: missingView(R.id.phone_number)
        val phoneLayout = ViewBindings.findChildViewById<TextInputLayout>(view, R.id.phone_number_layout)
            ?: missingView(R.id.phone_number_layout)
        val fabView = ViewBindings.findChildViewById<View>(view, R.id.photo_card)
            ?: missingView(R.id.photo_card)
        val fab = FabBinding.bind(fabView)
        val button = ViewBindings.findChildViewById<AppCompatImageButton>(view, R.id.pick_color)
            ?: missingView(R.id.pick_color)
        // The form and separator are only checked for presence and are not kept in the binding.
        ViewBindings.findChildViewById<LinearLayoutCompat>(view, R.id.register_device_form)
            ?: missingView(R.id.register_device_form)
        ViewBindings.findChildViewById<View>(view, R.id.register_device_separator)
            ?: missingView(R.id.register_device_separator)
        val titleText = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.title_text)
            ?: missingView(R.id.title_text)
        // The inflated root must be a ScrollView, or this cast throws ClassCastException.
        binding = RegisterBinding(
            view as ScrollView,
            countryPicker,
            nameText,
            nameLayout,
            phoneText,
            phoneLayout,
            fab,
            button,
            titleText
        )

        // The photo card asks for the camera and storage, then offers camera, gallery or delete
        // (delete asks first, ActionLambda 0); the chosen photo arrives through DispatchLambda 2.
        binding.fab.actionButton.setOnClickListener(ScreenClickListener(this, 4))

        // WATCH gets its own description text. TRACKER and CARE share the generic register-device
        // title.
        binding.titleText.text = getString(
            when (deviceType) {
                RegisterDeviceType.WATCH -> R.string.describe_device_info
                else -> R.string.title_register_device
            }
        )

        // Define cor inicial com fallback seguro caso o hex seja inválido/curto
        val defaultColor = Color.parseColor(DEFAULT_COLOR)
        val registerDeviceRequest = viewModel.registerRequest.device
        // If parsing fails, the colour falls back to DEFAULT_COLOR. For example, "e7451b" becomes
        // "#e7451b". A stored value from ColorChangeListener, such as "ffe7451b", becomes
        // "#ffe7451b" and parses as alpha plus RGB. A one- or two-character value uses the
        // default.
        val initialColor = try {
            val hex = registerDeviceRequest.hexColor
            val safeHex = when {
                hex.length < 3 -> DEFAULT_COLOR
                hex.startsWith("#") -> hex
                else -> "#$hex"
            }
            Color.parseColor(safeHex)
        } catch (e: NumberFormatException) {
            defaultColor
        } catch (e: IllegalArgumentException) {
            defaultColor
        }
        // The icon tint is derived from the colour through toIconTintList, and the button
        // background is filled with the same colour.
        binding.button.imageTintList = initialColor.toIconTintList(binding.button.context)
        binding.button.setBackgroundTintList(ColorStateList.valueOf(initialColor))

        val hint = getString(
            when (deviceType) {
                RegisterDeviceType.TRACKER -> R.string.tracker_name
                RegisterDeviceType.CARE -> R.string.person_name
                RegisterDeviceType.WATCH ->R.string.device_name
            }
        )
        // The hint follows the person or device being registered. There is no else branch, so
        // every device type must be listed here.
        binding.nameText.hint = hint

        // Any edit clears the name error, so an error shown by validateInput goes away as soon as
        // the user types.
        binding.nameText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) = Unit
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                binding.nameLayout.error = null
            }
            override fun afterTextChanged(p0: Editable?) = Unit
        })

        // Returning true marks search, done and next as handled, so the keyboard's default
        // handling of these actions is skipped. Other actions fall through to the default.
        binding.nameText.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_SEARCH,
                EditorInfo.IME_ACTION_DONE,
                EditorInfo.IME_ACTION_NEXT -> true
                else -> false
            }
        }

        // Any edit clears the phone error in the same way as the name field.
        binding.phoneText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) = Unit
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                binding.phoneLayout.error = null
            }
            override fun afterTextChanged(p0: Editable?) = Unit
        })

        binding.phoneText.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_SEARCH,
                EditorInfo.IME_ACTION_DONE,
                EditorInfo.IME_ACTION_NEXT -> true
                else -> false
            }
        }

        // The colour picker screen opens; the picked colour comes back to ColorChangeListener.
        binding.button.setOnClickListener(SwitchClickListener(this, 2))
        // Links the phone field to the country picker, so getFullNumberWithPlus and
        // isValidFullNumber in validateInput read the typed number with the selected country code.
        binding.countryPicker.registerCarrierNumberEditText(binding.phoneText)

        return binding.root
    }

    /**
     * Returns false before the view exists. Otherwise it checks both fields without stopping
     * early, so name and phone errors can show together. The request is only updated for fields
     * that pass.
     */
    override fun validateInput(): Boolean {
        if (!(::binding.isInitialized)) return false
        var result = true

        if (binding.nameText.text.isNullOrEmpty()) {
            binding.nameLayout.error = getString(R.string.hint_info)
            result = false
        } else {
            // An empty name sets an error and leaves any name already in the request unchanged.
            viewModel.registerRequest.device.name = binding.nameText.text.toString()
        }

        // Empty input is reported before validity, so a blank field gets the empty-field message
        // rather than the invalid one.
        val phone = binding.countryPicker.getFullNumberWithPlus()
        when {
            phone.isEmpty() -> {
                binding.phoneLayout.error = getString(R.string.empty_field)
                result = false
            }
            binding.countryPicker.isValidFullNumber == false -> {
                binding.phoneLayout.error = getString(R.string.invalid_field)
                result = false
            }
            else -> viewModel.registerRequest.device.phoneNr = phone
        }

        return result
    }

    /** Observer of the colour picked on the colour picker screen. */
    class FunctionObserver(private val function: (Int?) -> Unit) : androidx.lifecycle.Observer<Int?> {
        override fun onChanged(value: Int?) = function(value)
    }

    /** Stores a picked colour in the request and tints the colour button with it. */
    class ColorChangeListener(private val fragment: RegisterDeviceFragment) : (Int?) -> Unit {
        /**
         * A null colour is ignored. Otherwise the colour int is stored as hex without '#'; for
         * example, opaque 0xFFE7451B is stored as "ffe7451b". The button is then re-tinted the
         * same way as in onCreateView.
         */
        override fun invoke(intColor: Int?) {
            if (intColor != null) {
                fragment.viewModel.registerRequest.device.hexColor =
                    intColor.toHexString().replace("#", "")
                fragment.binding.button.imageTintList = intColor.toIconTintList(fragment.binding.button.context)
                fragment.binding.button.setBackgroundTintList(ColorStateList.valueOf(intColor))
            }
        }
    }

    companion object {
        /**
         * Used when the stored hex is shorter than three characters and when parsing it fails.
         */
        private const val DEFAULT_COLOR = "#E7451B"
    }
}
