/*
 * Hosts three settings pages in a ViewPager2, keeps a RadioGroup indicator matched to the visible
 * page, and drives one save button from an activity-scoped view model's state flow. Each page gets
 * two callbacks from this host: one that bounces the hidden save button in on the first change,
 * and one that pads the page's layout so the button does not cover its content. The
 * bottomPaddingEnabled flag links these. It is set on the first change and cleared when a
 * non-loading state arrives, so the next change bounces the button again. createContentView must
 * run before onViewCreated, because it assigns the lateinit binding.
 */
package com.sylerix.watch.ui.devicesettings.basicsettings

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import animation.animateOut
import animation.bounce
import app.ui.base.BaseFragment
import com.sylerix.watch.R
import com.sylerix.watch.customui.LoadingButton
import com.sylerix.watch.ui.devicesettings.basicsettings.tabs.sms.BasicSettingsSmsFragment
import app.binding.PagerButtonsBinding
import app.ui.handlers2.ScreenClickListener
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import resource.Resource
import app.basicsettings.system.BasicSettingsSystemViewModel
import app.basicsettings.system.CheckedChangeListener
import app.basicsettings.system.BasicSettingsChildFragment
import app.basicsettings.system.BasicSettingsSystemFragment
import app.map.widgets.DepthPageTransformer

class BasicSettingsFragment : BaseFragment(R.string.basic_settings, R.drawable.ic_settings) {

    /**
     * Assigned in createContentView; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: PagerButtonsBinding
    /**
     * True from the first page change until the next non-loading state; it gates both the bounce
     * and the padding.
     */
    private var bottomPaddingEnabled = false
    /**
     * When true, a state that is neither loading nor failure pops this screen off the back stack.
     */
    var popOnSave = false
    /**
     * Shared with other fragments of the same activity; .value is only read when collection
     * starts.
     */
    val viewModel: Lazy<BasicSettingsSystemViewModel> = activityViewModels()

    /**
     * List order is page order, and each pair holds the page fragment and the id of its indicator
     * radio button. The adapter hands out these same instances, so each page is built once per
     * host.
     */
    val tabs: List<Pair<Any, Int>> = listOf(
        BasicSettingsChildFragment({ animateSaveButton() }, { layoutOverall -> applyBottomPadding(layoutOverall) }) to R.id.basic_radio,
        BasicSettingsSmsFragment({ animateSaveButton() }, { layoutOverall -> applyBottomPadding(layoutOverall) }) to R.id.sms_settings,
        BasicSettingsSystemFragment({ animateSaveButton() }, { layoutOverall -> applyBottomPadding(layoutOverall) }) to R.id.system_radio
    )

    /**
     * Sets bottom padding to the bottom-buttons height, truncated to whole pixels. This does
     * nothing before the first change, and padding already applied is not removed here when the
     * flag resets.
     */
    private fun applyBottomPadding(pageBinding: LinearLayout) {
        if (bottomPaddingEnabled) pageBinding.setPadding(
            pageBinding.paddingLeft,
            pageBinding.paddingTop,
            pageBinding.paddingRight,
            resources.getDimension(R.dimen.bottom_buttons_layout_height).toInt()
        )
    }

    /**
     * Only the first call after a reset bounces the button; later calls return without effect.
     */
    private fun animateSaveButton() {
        if (!bottomPaddingEnabled) {
            bottomPaddingEnabled = true
            val saveButton = binding.save
            saveButton.bounce()
        }
    }

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Binds views by hand, checking each required id in order. missingId holds the id being
        // checked, so the exception names the first absent view. For example, if the pager exists
        // but save does not, the message names save.
        val view = inflater.inflate(R.layout.pager_buttons, container, false)
        var missingId = R.id.pager
        val pager = ViewBindings.findChildViewById<ViewPager2>(view, R.id.pager)
        if (pager != null) {
            missingId = R.id.save
            val save = ViewBindings.findChildViewById<LoadingButton>(view, R.id.save)
            if (save != null) {
                missingId = R.id.indicator_group
                val indicatorGroup = ViewBindings.findChildViewById<RadioGroup>(view, R.id.indicator_group)
                if (indicatorGroup != null) {
                    missingId = R.id.basic_radio
                    if (ViewBindings.findChildViewById<AppCompatRadioButton>(view, R.id.basic_radio) != null) {
                        missingId = R.id.sms_settings
                        if (ViewBindings.findChildViewById<AppCompatRadioButton>(view, R.id.sms_settings) != null) {
                            missingId = R.id.system_radio
                            if (ViewBindings.findChildViewById<AppCompatRadioButton>(view, R.id.system_radio) != null) {
                                // Assumes the layout's root view is a ConstraintLayout.
                                val root = view as ConstraintLayout
                                binding = PagerButtonsBinding(root, pager, save, indicatorGroup)
                                return root
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        val saveButton = binding.save
        // The save button starts hidden and reappears through bounce on the first change.
        saveButton.animateOut(10)

        val adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = tabs.size
            // Casts the stored Any back to Fragment; with three tabs, positions run 0 to 2.
            override fun createFragment(position: Int): Fragment = tabs[position].first as Fragment
        }

        binding.pager.apply {
            this.adapter = adapter
            setPageTransformer(DepthPageTransformer)
            this.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    val indicatorId = tabs[position].second
                    // Checking the radio button may also fire the group's own checked-change
                    // listener set below.
                    binding.indicatorGroup.check(indicatorId)
                    updateTabTypefaces()
                }
            })
        }

        val onCheckedChangeListener = CheckedChangeListener(binding, this)
        binding.indicatorGroup.setOnCheckedChangeListener(onCheckedChangeListener)

        // The second argument selects the handler's action
        saveButton.setOnClickListener(ScreenClickListener(this, 8))

        // flowWithLifecycle collects only while the fragment is at least STARTED. collectLatest
        // cancels unfinished handling when a newer state arrives.
        lifecycleScope.launch {
            viewModel.value.state.flowWithLifecycle(
                lifecycle,
                Lifecycle.State.STARTED
            ).collectLatest { state ->

                saveButton.setLoading(state == Resource.Loading, true)

                // Any settled state hides the button and clears the flag, so a later change can
                // bounce it in again.
                if (state != Resource.Loading) {
                    saveButton.animateOut()
                    bottomPaddingEnabled = false

                    if (state is Resource.Failure) {
                        showNetworkError(state)
                    } else if (popOnSave) {
                        findNavController().popBackStack()
                    }
                }

            }
        }

    }

    /**
     * For every tab button, bolds the checked one and sets the rest to normal. It skips all of
     * them if the fragment has no view.
     */
    private fun updateTabTypefaces(){

        tabs.forEach { (_, buttonId) ->

            view?.findViewById<RadioButton?>(buttonId)?.apply {
                val typeface = typeface
                // Style 0 is Typeface.NORMAL: this keeps the current family, drops its style, and
                // then applies the chosen style.
                val newTypeface = Typeface.create(typeface, 0)
                setTypeface(
                    newTypeface,
                    if (binding.indicatorGroup.checkedRadioButtonId == buttonId) {
                        Typeface.BOLD
                    } else {
                        Typeface.NORMAL
                    }
                )
            }
        }
    }
}
