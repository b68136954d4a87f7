/*
 * Inflates the watch's basic system settings screen, looks up its views into a
 * SettingsFormBinding, and links the controls to the device held in the activity-scoped view
 * model. The switches and the ring-profile slider write user changes straight into the selected
 * device's settings; each then calls onChanged and reapplies setPadding. A coroutine collects
 * selectedDevice while the fragment is at least STARTED and redraws every control from the current
 * settings and config. The config's feature flags decide which rows are shown, and its ring
 * profile list sets the slider's steps and labels.
 */
package app.basicsettings.system

import com.sylerix.watch.R
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import app.binding.SettingsFormBinding
import app.extensions.onProgressChanged
import app.ui.handlers2.ClickDispatcher
import app.ui.handlers2.NavigationClickListener
import com.sylerix.watch.customui.ToggleSwitch
import com.sylerix.watch.data.utlis.RingProfile
import com.warkiz.widget.IndicatorSeekBar
import kotlinx.coroutines.launch

/**
 * onChanged reports an edit to the host, and setPadding is applied to the main content layout
 * whenever the layout may need it again.
 */
class BasicSettingsSystemFragment(
    val onChanged: () -> Unit,
    val setPadding: (linearLayout: LinearLayout) -> Unit
) : Fragment(), ProfileEditListener {

    lateinit var binding: SettingsFormBinding

    /**
     * This form has no input that can be invalid, so the listener check always passes.
     */
    override fun isValid(): Boolean = true

    /**
     * The view model is scoped to the activity, so the selectedDevice settings changed here are
     * the same object any other fragment of that activity sees.
     */
    val viewModel: BasicSettingsSystemViewModel by activityViewModels()

    /**
     * Android needs a no-argument constructor to re-create a fragment; one built this way gets
     * callbacks that do nothing.
     */
    constructor() : this({}, {})

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_basic_settings_system, container, false)

        val dialSwitch = view.requireChild<ToggleSwitch>(R.id.dial_switch)
        val dialSwitchLayout = view.requireChild<LinearLayout>(R.id.dial_switch_layout)
        val laidDownLayout = view.requireChild<LinearLayout>(R.id.laid_down_layout)
        val laidDownSwitch = view.requireChild<ToggleSwitch>(R.id.laid_down_switch)
        val languageTextView = view.requireChild<AppCompatTextView>(R.id.language_text_view)
        val layoutOverall = view.requireChild<LinearLayout>(R.id.layout_overall)
        // The result is not kept, but the lookup still throws if the layout lacks this view.
        view.requireChild<LinearLayout>(R.id.layout_ring_profile_slider)
        val lowBatteryLayout = view.requireChild<LinearLayout>(R.id.low_battery_layout)
        val lowBatterySwitch = view.requireChild<ToggleSwitch>(R.id.low_battery_switch)
        val seekBarVibrateText = view.requireChild<AppCompatTextView>(R.id.only_vibrate_text)
        val policeLayout = view.requireChild<LinearLayout>(R.id.police_layout)
        val policeSwitch = view.requireChild<ToggleSwitch>(R.id.police_switch)
        view.requireChild<ConstraintLayout>(R.id.profile_container)
        val sliderBasicSettingsSystem = view.requireChild<IndicatorSeekBar>(R.id.slider_basic_settings_system)
        val seekBarNormalText = view.requireChild<AppCompatTextView>(R.id.txt_ring_normal)
        val automaticTimeSwitch = view.requireChild<ToggleSwitch>(R.id.view_automatic_time_switch)
        val timeTextView = view.requireChild<AppCompatTextView>(R.id.view_time_zone_text)
        val seekBarVibrateAndRingText = view.requireChild<AppCompatTextView>(R.id.watch_vibrate_and_ring_text)
        val seekBarSilentText = view.requireChild<AppCompatTextView>(R.id.without_sound_text)
        binding = SettingsFormBinding(
            view as ScrollView,
            dialSwitch,
            dialSwitchLayout,
            laidDownLayout,
            laidDownSwitch,
            languageTextView,
            layoutOverall,
            lowBatteryLayout,
            lowBatterySwitch,
            seekBarVibrateText,
            policeLayout,
            policeSwitch,
            sliderBasicSettingsSystem,
            seekBarNormalText,
            automaticTimeSwitch,
            timeTextView,
            seekBarVibrateAndRingText,
            seekBarSilentText
        )
        // Applied once when the views are built and again in onResume.
        setPadding(layoutOverall)

        binding.timeTextView.setOnClickListener(ClickDispatcher(this, 7))
        binding.languageTextView.setOnClickListener(NavigationClickListener(this, 6))

        // If no device is selected, the safe calls drop the new value, but onChanged still fires.
        binding.dialSwitch.onToggled = { checked ->
            onChanged()
            setPadding(binding.layoutOverall)
            viewModel.selectedDevice.value?.settings?.isDialPadEnabled = checked
        }
        binding.automaticTimeSwitch.onToggled = { checked ->
            onChanged()
            setPadding(binding.layoutOverall)
            viewModel.selectedDevice.value?.settings?.isAutomaticTimeChangeEnabled = checked
        }
        binding.laidDownSwitch.onToggled = { checked ->
            onChanged()
            setPadding(binding.layoutOverall)
            viewModel.selectedDevice.value?.settings?.isLaidDownAlertActive = checked
        }
        binding.lowBatterySwitch.onToggled = { checked ->
            onChanged()
            setPadding(binding.layoutOverall)
            viewModel.selectedDevice.value?.settings?.isLowBatteryAlertActive = checked
        }
        binding.policeSwitch.onToggled = { checked ->
            onChanged()
            setPadding(binding.layoutOverall)
            viewModel.selectedDevice.value?.settings?.isPoliceCallActive = checked
        }
        binding.sliderBasicSettingsSystem.onProgressChanged { progressBar, fromUser ->
            if (fromUser) {
                onChanged()
                setPadding(binding.layoutOverall)
                val ringProfiles = viewModel.selectedDevice.value?.config?.hasRingProfiles
                // The slider position is read as an index into the config's profiles; with 3
                // profiles a position of 3, or no config at all, falls back to RING_AND_VIBRATE.
                val ringProfile =
                    if (ringProfiles != null && progressBar.progress in ringProfiles.indices) {
                        ringProfiles[progressBar.progress]
                    } else {
                        RingProfile.RING_AND_VIBRATE
                    }
                viewModel.selectedDevice.value?.settings?.ringProfile = ringProfile
            }
        }

        // flowWithLifecycle stops collecting when the fragment drops below STARTED and starts
        // again when it returns.
        lifecycleScope.launch {
            viewModel.selectedDevice.flowWithLifecycle(
                lifecycle,
                Lifecycle.State.STARTED
            ).collect { deviceState ->
                deviceState?.run {
                    binding.timeTextView.text = getString(
                        R.string.watchsettings_system_timezone, settings.timeZone
                    )
                    // Using context?.getString means a detached fragment sets null text here
                    // instead of throwing.
                    binding.languageTextView.text = context?.getString(
                        settings.deviceLanguage.stringRep
                    )
                    config.run {
                        val array = hasRingProfiles

                        // With 4 profiles the slider gets max 3 and 4 ticks, so positions 0 to 3
                        // match list indices 0 to 3.
                        binding.sliderBasicSettingsSystem.max = hasRingProfiles.size.toFloat()
                            .minus(1) // -1 because actually number of gaps between ticks is max
                        binding.sliderBasicSettingsSystem.tickCount = hasRingProfiles.size
                        val scheduledTextViews = listOf(
                                binding.seekBarSilentText,
                                binding.seekBarVibrateText,
                                binding.seekBarVibrateAndRingText,
                                binding.seekBarNormalText
                            )
                        // There are exactly four label slots. With 2 profiles, the silent and
                        // vibrate slots show those profiles' names and the other two are hidden.
                        // Profiles past the fourth get no label.
                        for (index in 0..3) {
                            val textView = scheduledTextViews[index]
                            val ringProfile = array.getOrNull(index)
                            if (ringProfile != null) {
                                textView.setText(ringProfile.stringRes)
                            }
                            textView.visibility =
                                if (ringProfile != null) View.VISIBLE else View.GONE
                        }
                        // The slider is moved to the index of the profile currently stored in
                        // settings.
                        binding.sliderBasicSettingsSystem.setProgress(
                            hasRingProfiles.indexOfFirst { ringProfile ->
                                settings.ringProfile == ringProfile
                            }.toFloat()
                        )
                        // Each switch is set to the stored value, and its row is shown only when
                        // the device config flag says the feature exists.
                        binding.dialSwitch.setCheckedQuietly(settings.isDialPadEnabled)
                        binding.dialSwitchLayout.visibility =
                            if (hasDialPadSwitch) View.VISIBLE else View.GONE

                        binding.automaticTimeSwitch.setCheckedQuietly(settings.isAutomaticTimeChangeEnabled)
                        // Here the switch itself is hidden, not a surrounding layout as with the
                        // other rows.
                        binding.automaticTimeSwitch.visibility =
                            if (hasAutomaticTimeChange) View.VISIBLE else View.GONE

                        binding.laidDownSwitch.setCheckedQuietly(settings.isLaidDownAlertActive)
                        binding.laidDownLayout.visibility =
                            if (hasLaidDownAlert) View.VISIBLE else View.GONE

                        binding.lowBatterySwitch.setCheckedQuietly(settings.isLowBatteryAlertActive)
                        binding.lowBatteryLayout.visibility =
                            if (hasLowBatteryAlert) View.VISIBLE else View.GONE

                        binding.policeSwitch.setCheckedQuietly(settings.isPoliceCallActive)
                        binding.policeLayout.visibility =
                            if (hasPoliceCallSwitch) View.VISIBLE else View.GONE
                    }
                }
            }
        }
        return binding.root
    }

    override fun onResume() {
        // Runs before super.onResume so the padding is set again each time the screen returns.
        setPadding(binding.layoutOverall)
        super.onResume()
    }

    // Looks up a required child view and fails like a generated view binding when it is missing.
    private fun <T : View> View.requireChild(id: Int): T =
        ViewBindings.findChildViewById<T>(this, id)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

    /**
     * Lists whole-hour UTC offsets in 27 ascending strings, from -12:00 through +00:00 to +14:00.
     */
    companion object {
        @JvmField
        val UTC_OFFSETS: List<String> = listOf(
            "-12:00", "-11:00", "-10:00", "-09:00", "-08:00",
            "-07:00", "-06:00", "-05:00", "-04:00", "-03:00", "-02:00", "-01:00", "+00:00", "+01:00", "+02:00",
            "+03:00", "+04:00", "+05:00", "+06:00", "+07:00", "+08:00", "+09:00", "+10:00", "+11:00", "+12:00",
            "+13:00", "+14:00"
        )
    }
}
