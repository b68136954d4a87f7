/*
 * Hosts a settings screen made of three page fragments in a ViewPager2, with a radio-button tab
 * bar and a save button. Each page gets two callbacks: one records the first edit, and one adds
 * bottom padding to a page container once edits exist. onCreateView must build the binding before
 * onViewCreated wires the pager, the tab bar, the save listener and a tab collector to it.
 */
package eu.sylerix.app.ui.devicesettings.basicsettings

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.biometric.B
import androidx.biometric.C
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import base.BaseFragment
import com.sylerix.watch.R
import common.BasicSettingsSaveListener
import databinding.FragmentBasicSettingsBinding
import eu.sylerix.app.customui.LoadingButton
import eu.sylerix.app.ui.devicesettings.basicsettings.tabs.sms.BasicSettingsSmsFragment
import kotlinx.coroutines.launch
import settings.BasicSettingsViewModel
import settings.BasicSettingsPagerAdapter
import settings.BasicSettingsPageCallback
import settings.BasicSettingsCheckedListener
import settings.observeTabs
import settingstabs.BasicSettingsChildFragment
import settingstabs.BasicSettingsSystemFragment
import transformers.ParallaxFragmentPageTransformer

class BasicSettingsFragment : BaseFragment(R.string.watchsettings_title, R.drawable.ic_back_grey) {

    companion object {
        const val defaultIndex: Int = 0

        /**
         * Acts only once changed is true. The bottom padding becomes default_item_size in pixels,
         * truncated to Int (56.6 becomes 56), and the other sides keep their padding; an unchanged
         * fragment leaves the padding as it is.
         */
        private fun applyBottomPadding(fragment: BasicSettingsFragment, container: LinearLayout) {
            if (fragment.changed) {
                container.setPadding(
                    container.paddingLeft, container.paddingTop, container.paddingRight,
                    fragment.resources.getDimension(R.dimen.default_item_size).toInt()
                )
            }
        }

        private fun markChanged(fragment: BasicSettingsFragment) {
            // Makes the B call on the save button happen only on the first change; later calls
            // return without touching the button.
            if (!fragment.changed) {
                fragment.changed = true
                fragment.binding.save.B()
            }
        }
    }

    val viewModel: BasicSettingsViewModel by createViewModelLazy(
        BasicSettingsViewModel::class, ActivityViewModelStore(this), ActivityViewModelFactory(this)
    )
    lateinit var binding: FragmentBasicSettingsBinding

    /**
     * Pairs each page fragment with its tab's radio-button id. The pages are created once per
     * BasicSettingsFragment, and their callbacks capture this fragment.
     */
    val tabs = listOf(
        BasicSettingsChildFragment(
            { markChanged(this) },
            { applyBottomPadding(this, it) }
        ) to R.id.tab_child,
        BasicSettingsSmsFragment(
            { markChanged(this) },
            { applyBottomPadding(this, it) }
        ) to R.id.tab_sms,
        BasicSettingsSystemFragment(
            { markChanged(this) },
            { applyBottomPadding(this, it) }
        ) to R.id.tab_system
    )

    var saveVisible = false
    /**
     * Set to true only by markChanged; nothing in this class sets it back to false.
     */
    var changed = false

    /**
     * The checked tab gets style 1 (Typeface.BOLD) and the others style 0 (NORMAL), on a base
     * rebuilt at NORMAL from the current typeface. It does nothing while view is null.
     */
    fun updateTabTypeface() {
        for(tab in tabs)
            view?.findViewById<RadioButton>(tab.second)?.apply {
                setTypeface(Typeface.create(typeface, 0), if(binding.tabBar.checkedRadioButtonId == tab.second) 1 else 0)
            }
    }

    /**
     * Every step here reads binding, so onCreateView must have assigned it first.
     */
    override fun onViewCreated(view: View) {
        binding.save.C(10L)

        with(binding.viewPager) {
            adapter = BasicSettingsPagerAdapter(this@BasicSettingsFragment)
            setPageTransformer(ParallaxFragmentPageTransformer)
            registerOnPageChangeCallback(BasicSettingsPageCallback(this@BasicSettingsFragment))
        }

        binding.tabBar.setOnCheckedChangeListener(BasicSettingsCheckedListener(binding, this))
        binding.save.setOnClickListener(BasicSettingsSaveListener(this, 2))

        // Runs in the fragment's lifecycleScope, so it is cancelled when the fragment is
        // destroyed, not when its view is.
        lifecycleScope.launch { observeTabs(this@BasicSettingsFragment, binding) }
    }

    /**
     * A missing view throws with its resource name. The three tab buttons are only checked here;
     * updateTabTypeface later finds them by id.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val v = inflater.inflate(R.layout.fragment_basic_settings, container, false)
        val basicSettingsViewPager = v.findViewById<ViewPager2>(R.id.basic_settings_view_pager)
            ?: throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(R.id.basic_settings_view_pager))
        val save = v.findViewById<LoadingButton>(R.id.save)
            ?: throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(R.id.save))
        val tabBar = v.findViewById<RadioGroup>(R.id.tab_bar)
            ?: throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(R.id.tab_bar))
        v.findViewById<RadioButton>(R.id.tab_child)
            ?: throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(R.id.tab_child))
        v.findViewById<RadioButton>(R.id.tab_sms)
            ?: throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(R.id.tab_sms))
        v.findViewById<RadioButton>(R.id.tab_system)
            ?: throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(R.id.tab_system))
        // The root must be a ConstraintLayout, or the cast throws.
        binding = FragmentBasicSettingsBinding(v as ConstraintLayout, basicSettingsViewPager, save, tabBar)
        return v
    }
}
