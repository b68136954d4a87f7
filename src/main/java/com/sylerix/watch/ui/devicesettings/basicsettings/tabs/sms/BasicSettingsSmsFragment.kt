/*
 * Edits the SMS settings of the device selected in an activity-scoped view model: an SOS number
 * list, an additional number list and an emergency-alert toggle. While the fragment is started,
 * each emitted device is copied into the two PhoneNumberAdapter instances and the toggle. Edits go
 * back by writing straight into that same device's settings object, followed by onChanged and
 * setPadding. isValid checks both lists.
 */
package com.sylerix.watch.ui.devicesettings.basicsettings.tabs.sms

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.SettingsListBinding
import com.sylerix.watch.R
import kotlinx.coroutines.launch
import app.basicsettings.system.ProfileEditListener
import app.sms.default as LayoutInitializer
import app.sms.emptyAction as EmptyAction
import app.sms.PhoneNumberAdapter
import app.basicsettings.system.BasicSettingsSystemViewModel

/**
 * onChanged and setPadding run after every edit from either list or the toggle. If no arguments
 * are given, they fall back to the imported emptyAction and default.
 */
class BasicSettingsSmsFragment(val onChanged: () -> Unit = EmptyAction, val setPadding: (LinearLayout) -> Unit = LayoutInitializer) : Fragment(), ProfileEditListener {
    lateinit var binding: SettingsListBinding
    private val viewModel: Lazy<BasicSettingsSystemViewModel> = activityViewModels()

    /**
     * The non-short-circuit and makes validateAll run on both adapters, even when the SOS list
     * already fails.
     */
    override fun isValid(): Boolean = sosNumbersAdapter.validateAll() and additionalNumbersAdapter.validateAll()

    private val additionalNumbersAdapter = PhoneNumberAdapter(
        R.string.sms_additional_numbers_title,
        R.string.sms_additional_numbers_desc,
        R.string.sms_additional_numbers_empty,
        2
    ) {
        // The edit is stored as a copied MutableList. If no device is selected or its settings are
        // null, the write is skipped, but onChanged and setPadding still run.
        viewModel.value.selectedDevice.value?.settings?.additionalNumbers = it.toMutableList()
        onChanged()
        // Relies on binding having been set in onCreateView, so this callback must only fire after
        // the view exists.
        setPadding(binding.layoutOverall) }

    private val sosNumbersAdapter = PhoneNumberAdapter(
        R.string.sms_sos_numbers_title,
        R.string.sms_sos_numbers_desc,
        R.string.sms_sos_numbers_empty,
        3
    ) {
        viewModel.value.selectedDevice.value?.settings?.sosNumbers = it.toMutableList()
        onChanged()
        setPadding(binding.layoutOverall)}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.settings_list, container, false)
        binding = SettingsListBinding.bind(root)

        binding.firstSection.apply {
            // The list sits inside a NestedScrollView, so it does not scroll itself
            layoutManager = object : LinearLayoutManager(context) {
                override fun canScrollVertically() = false
                override fun canScrollHorizontally() = false
            }
            adapter = sosNumbersAdapter
        }

        binding.secondSection.apply {
            // Same non-scrolling manager as the first section, for the same reason.
            layoutManager = object : LinearLayoutManager(context) {
                override fun canScrollVertically() = false
                override fun canScrollHorizontally() = false
            }
            adapter = additionalNumbersAdapter
        }

        binding.mainToggle.apply{
            onToggled = {
                viewModel.value.selectedDevice.value?.settings?.isEmergencyAlertActive = it
                onChanged()
                setPadding(binding.layoutOverall) }
        }

        lifecycleScope.launch {
            // Collection stops when the lifecycle falls below STARTED and restarts when it returns
            // there.
            viewModel.value.selectedDevice.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED).collect { device ->
                device?.let {
                    // Blank numbers are dropped before display. For each list, the adapter's
                    // viewHolders are cleared before the filtered list is assigned, and
                    // notifyDataSetChanged then rebinds every row.
                    it.settings.let { s ->
                        s.additionalNumbers.filter { it.isNotEmpty() }.toMutableList().also { n ->
                            additionalNumbersAdapter.viewHolders.clear()
                            additionalNumbersAdapter.numbers = n
                            additionalNumbersAdapter.notifyDataSetChanged()
                        }
                        s.sosNumbers.filter { it.isNotEmpty() }.toMutableList().also { n ->
                            sosNumbersAdapter.viewHolders.clear()
                            sosNumbersAdapter.numbers = n
                            sosNumbersAdapter.notifyDataSetChanged()
                        }

                        it.config.apply{
                            if(hasPhonebookSwitch){
                                binding.sosWrapper.visibility = if(s.isPhonebookActive){ View.VISIBLE }else{ View.GONE }
                            }
                            // This check runs after the phonebook check, so it takes priority. For
                            // example, with hasPhonebookSwitch true, isPhonebookActive true and
                            // generation "SENIOR", sosWrapper still ends up GONE.
                            if(generation == "SENIOR") {
                                binding.sosWrapper.visibility = View.GONE
                            }
                        }
                        binding.mainToggle.apply { setCheckedQuietly(s.isEmergencyAlertActive) }
                        // The layout is visible only when both conditions hold: the generation is
                        // not "SENIOR" and hasEmergencyAlert is true.
                        binding.sosSmsLayout.visibility = if(it.config.generation != "SENIOR" && it.config.hasEmergencyAlert){ View.VISIBLE }else{ View.GONE }

                    }
                }
            }
        }
        return root
    }

    override fun onResume() {
        // Padding is reapplied on every resume, before super.onResume runs.
        setPadding(binding.layoutOverall)
        super.onResume()
    }
}
