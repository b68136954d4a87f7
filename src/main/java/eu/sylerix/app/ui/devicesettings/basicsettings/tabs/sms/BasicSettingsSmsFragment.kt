/*
 * Shows a watch's SMS and SOS phone number lists as two editable recycler lists, plus an SOS SMS
 * switch. The data comes from a view model shared with the host activity. Each edit writes
 * straight into the current state's watchSmsSettings, then calls the onChanged and setPadding
 * callbacks. While the view is started, every new state refills both lists and sets which sections
 * are visible from deviceInfo. The hosting screen calls hasValidInput to check both editors
 * together.
 */
package eu.sylerix.app.ui.devicesettings.basicsettings.tabs.sms

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.sylerix.watch.R
import eu.sylerix.app.customui.NumberListEditor
import eu.sylerix.app.databinding.FragmentBasicSettingsSmsBinding
import eu.sylerix.app.ui.devicesettings.basicsettings.BasicSettingsViewModel
import eu.sylerix.app.ui.devicesettings.basicsettings.tabs.BasicSettingsTab
import kotlinx.coroutines.launch

class BasicSettingsSmsFragment(private val onChanged: () -> Unit = {}, private val setPadding: (layout: LinearLayout) -> Unit = {}) : Fragment(),
    BasicSettingsTab {

    // Assigned in onCreateView; editor callbacks and onStart read it, so they must not run before
    // the view exists.
    private lateinit var binding: FragmentBasicSettingsSmsBinding

    //#region View model
    private val viewModel: BasicSettingsViewModel by createViewModelLazy(
        BasicSettingsViewModel::class,
        { requireActivity().viewModelStore },
        { requireActivity().defaultViewModelProviderFactory }
    )
    //#endregion

    private val smsNumbers = NumberListEditor(
        R.string.watchsettings_sms_add_number,
        R.string.watchsettings_sms_add_additional_number,
        R.string.watchsettings_sms_number_placeholder,
        2,
        { numbers ->
            viewModel.state.value?.watchSmsSettings?.smsNumbers =
                numbers.toMutableList()
            // The list is stored only when state and watchSmsSettings are non-null, but onChanged
            // and setPadding fire either way.
            this.onChanged()
            setPadding(binding.layoutOverall)
        }
    )
    private val sosNumbers = NumberListEditor(
        R.string.watchsettings_sos_add_number,
        R.string.watchsettings_sos_add_additional_number,
        R.string.watchsettings_sos_number_placeholder,
        3,
        { numbers ->
            viewModel.state.value?.watchSmsSettings?.sosNumbers =
                numbers.toMutableList()
            this.onChanged()
            setPadding(binding.layoutOverall)
        }
    )

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.fragment_basic_settings_sms, container, false)
        binding = FragmentBasicSettingsSmsBinding.bind(rootView)

        // Both scroll directions are turned off, so this recycler does not scroll its own rows.
        binding.smsRecycler.layoutManager =
            object : LinearLayoutManager(binding.smsRecycler.context) {
                override fun canScrollVertically() = false
                override fun canScrollHorizontally() = false
            }
        binding.smsRecycler.adapter = smsNumbers

        binding.sosRecycler.layoutManager =
            object : LinearLayoutManager(binding.sosRecycler.context) {
                override fun canScrollVertically() = false
                override fun canScrollHorizontally() = false
            }
        binding.sosRecycler.adapter = sosNumbers

        val onSosSmsChangeListener: (enabled: Boolean) -> Unit = { enabled ->
            viewModel.state.value?.watchSmsSettings?.sosSmsEnabled = enabled
            this.onChanged()
            setPadding(binding.layoutOverall)
        }
        // The listener writes sosSmsEnabled into the state in place, just as the number editors
        // do.
        binding.switchSosSmsBasicSettingsSms.onCheckedChanged = onSosSmsChangeListener

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection pauses below STARTED and resumes on return, so each restart reapplies the
            // latest state; a null state is ignored.
            viewModel.state.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED).collect { state ->
                state?.let {
                    val watchSmsSettings = state.watchSmsSettings
                    val deviceInfo = state.deviceInfo

                    // Empty entries are filtered out, so a stored list such as ["123", ""] shows
                    // only one row.
                    smsNumbers.setItems(watchSmsSettings.smsNumbers.filter { it.isNotEmpty() })
                    sosNumbers.setItems(watchSmsSettings.sosNumbers.filter { it.isNotEmpty() })

                    // When sosAvailable is false, this branch leaves the wrapper's visibility
                    // unchanged.
                    if (deviceInfo.sosAvailable) {
                        binding.sosWrapper.visibility =
                            if (watchSmsSettings.sosEnabled) View.VISIBLE else View.GONE
                    }
                    // This runs after the sosEnabled check, so a SENIOR device hides the wrapper
                    // even when SOS is available and enabled.
                    if (deviceInfo.type == "SENIOR") {
                        binding.sosWrapper.visibility =
                            View.GONE
                    }

                    binding.switchSosSmsBasicSettingsSms.setCheckedSilently(
                        watchSmsSettings.sosSmsEnabled
                    )
                    // The SOS SMS row is shown only if the type is not SENIOR and showSosSms is
                    // true.
                    binding.sosSmsLayout.visibility =
                        if (deviceInfo.type == "SENIOR" || !deviceInfo.showSosSms) View.GONE else View.VISIBLE
                }
            }
        }

        return binding.root
    }

    override fun hasValidInput(): Boolean {
        // Both lists are validated, SOS first
        val sosValid = sosNumbers.isValid()
        return smsNumbers.isValid() && sosValid
    }

    override fun onStart() {
        // Padding is reapplied on each start, and binding is already set by onCreateView.
        setPadding(binding.layoutOverall)
        super.onStart()
    }
}
