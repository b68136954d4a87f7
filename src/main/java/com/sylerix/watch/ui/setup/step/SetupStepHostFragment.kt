/*
 * Hosts a paged walkthrough of setup instructions whose page set depends on the setup type decoded
 * from the fragment's SETUP_TYPE argument. onCreateView binds the required child views, decodes
 * setupType, and then wires a ViewPager2 whose adapter asks getSteps for the active list. For that
 * reason setupType must be assigned before the pager first queries it. A dots indicator tracks the
 * current page, and the header and next button hand their clicks to listener classes that receive
 * this fragment.
 */
package com.sylerix.watch.ui.setup.step

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.sylerix.watch.R
import com.sylerix.watch.customui.LoadingButton
import com.sylerix.watch.utils.RegisterDeviceType
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator
import app.binding.HeaderBinding
import app.binding.OnboardingPagerBinding
import app.ui.handlers.ActionClickListener
import app.ui.handlers2.SwitchClickListener
import setupsteps.SetupStep
import app.map.widgets.DepthPageTransformer

class SetupStepHostFragment : Fragment() {

    /**
     * Assigned once in onCreateView; reading it earlier throws because it is lateinit.
     */
    lateinit var binding: OnboardingPagerBinding
    /**
     * Decoded from the arguments in onCreateView and read by getSteps each time the pager adapter
     * counts or creates pages.
     */
    lateinit var setupType: SetupType

    /**
     * Pages for every DefaultSetup, four in all. The pager adapter returns each SetupStep as a
     * Fragment, so these same instances are shown rather than copies.
     */
    private val deviceSteps = listOf(
        SetupStep(
            number = 1,
            icon = R.drawable.anio_watch_device,
            title = R.string.setup_info_step1,
            subtitle = R.string.setup_info_step1_desc
        ),
        SetupStep(
            number = 2,
            icon = R.drawable.anio_watch_device_close,
            title = R.string.setup_info_step2,
            subtitle = R.string.setup_info_step2_desc
        ),
        SetupStep(
            number = 3,
            icon = R.drawable.anio_watch_device_bluetooth,
            title = R.string.setup_info_step3,
            subtitle = R.string.setup_info_step3_desc
        ),
        SetupStep(
            number = 4,
            icon = R.drawable.wifi_signal_wave,
            title = R.string.setup_info_step4,
            subtitle = R.string.setup_info_step4_desc
        )
    )

    /**
     * Eight pages, shown only for EmporiaSetup.
     */
    private val careSteps = listOf(
        SetupStep(
            number = 1,
            icon = R.drawable.anio_watch_device,
            title = R.string.setup_info_care_step1,
            subtitle = R.string.setup_info_care_step1_desc
        ),
        SetupStep(
            number = 2,
            icon = R.drawable.care_anio_logo_color,
            title = R.string.setup_info_care_step2,
            subtitle = R.string.setup_info_care_step2_desc
        ),
        SetupStep(
            number = 3,
            icon = R.drawable.care_anio_double,
            title = R.string.setup_info_care_step3,
            subtitle = R.string.setup_info_care_step3_desc
        ),
        SetupStep(
            number = 4,
            icon = R.drawable.care_anio_help,
            title = R.string.setup_info_care_step4,
            subtitle = R.string.setup_info_care_step4_desc
        ),
        SetupStep(
            number = 5,
            icon = R.drawable.care_anio_call,
            title = R.string.setup_info_care_step5,
            subtitle = R.string.setup_info_care_step5_desc
        ),
        SetupStep(
            number = 6,
            icon = R.drawable.care_anio_message,
            title = R.string.setup_info_care_step6,
            subtitle = R.string.setup_info_care_step6_desc
        ),
        SetupStep(
            number = 7,
            icon = R.drawable.care_anio_location,
            title = R.string.setup_info_care_step7,
            subtitle = R.string.setup_info_care_step7_desc
        ),
        SetupStep(
            number = 8,
            icon = R.drawable.care_anio_setup,
            title = R.string.setup_info_care_step8,
            subtitle = R.string.setup_info_care_step8_desc
        )
    )

    /**
     * Eight pages, shown only for Anio6Setup, numbered 1 to 8 in list order.
     */
    private val anio6Steps = listOf(
        SetupStep(
            number = 1,
            icon = R.drawable.anio_watch_device,
            title = R.string.setup_anio6_watch1,
            subtitle = R.string.setup_anio6_watch1_desc
        ),
        SetupStep(
            number = 2,
            icon = R.drawable.anio_guy,
            title = R.string.setup_anio6_watch2,
            subtitle = R.string.setup_anio6_watch2_desc
        ),
        SetupStep(
            number = 3,
            icon = R.drawable.anio_band,
            title = R.string.setup_anio6_watch3,
            subtitle = R.string.setup_anio6_watch3_desc
        ),
        SetupStep(
            number = 4,
            icon = R.drawable.anio_button,
            title = R.string.setup_anio6_watch4,
            subtitle = R.string.setup_anio6_watch4_desc
        ),
        SetupStep(
            number = 5,
            icon = R.drawable.anio_home,
            title = R.string.setup_anio6_watch5,
            subtitle = R.string.setup_anio6_watch5_desc
        ),
        SetupStep(
            number = 6,
            icon = R.drawable.anio_location,
            title = R.string.setup_anio6_watch6,
            subtitle = R.string.setup_anio6_watch6_desc
        ),
        SetupStep(
            number = 7,
            icon = R.drawable.anio_investments,
            title = R.string.setup_anio6_watch7,
            subtitle = R.string.setup_anio6_watch7_desc
        ),
        SetupStep(
            number = 8,
            icon = R.drawable.anio_done,
            title = R.string.setup_anio6_watch8,
            subtitle = R.string.setup_anio6_watch8_desc
        )
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.fragment_onboarding, container, false)

        // Look up the required child views; the first one missing is reported
        var missingId = R.id.dots_indicator
        // Each lookup first stores its ID in missingId. When a lookup returns null and the block
        // ends early, missingId still names that view for the error below.
        val pagerBinding = run {
            val dotsIndicator = ViewBindings.findChildViewById<DotsIndicator>(rootView, missingId)
                ?: return@run null
            missingId = R.id.page_header
            val pageHeaderView = ViewBindings.findChildViewById<View>(rootView, missingId)
                ?: return@run null
            // The header is a nested layout and gets its own binding from the view that was found.
            val pageHeader = HeaderBinding.bind(pageHeaderView)
            missingId = R.id.next_button
            val nextButton = ViewBindings.findChildViewById<LoadingButton>(rootView, missingId)
                ?: return@run null
            missingId = R.id.setup_view_pager
            val setupViewPager = ViewBindings.findChildViewById<ViewPager2>(rootView, missingId)
                ?: return@run null
            // All four views were found; the root must be a ConstraintLayout or this cast throws.
            OnboardingPagerBinding(
                rootView as ConstraintLayout,
                dotsIndicator,
                pageHeader,
                nextButton,
                setupViewPager
            )
        }
        // Fails at once with the resource name, such as the next_button ID when that view is
        // absent from the layout.
        binding = pagerBinding ?: throw NullPointerException(
            "Missing required view with ID: " + rootView.resources.getResourceName(missingId)
        )

        // Negative codes select a special setup, others the device type at that ordinal
        val setupCode = arguments?.getInt("SETUP_TYPE") ?: 0
        // Worked cases: -1 gives EmporiaSetup, -2 gives Anio6Setup, and -3 matches neither and
        // yields null. A code of 1 gives DefaultSetup of the second RegisterDeviceType entry, and
        // a code past the last entry also yields null. With no arguments at all the code is 0, the
        // first entry.
        val parsedType = if (setupCode < 0) {
            listOf(SetupType.Anio6Setup, SetupType.EmporiaSetup).firstOrNull { it.setupCode == setupCode }
        } else {
            RegisterDeviceType.entries.getOrNull(setupCode)?.let(SetupType::DefaultSetup)
        }
        // Any unmatched code falls back to a WATCH default, so setupType is always set before the
        // adapter runs.
        this.setupType = parsedType ?: SetupType.DefaultSetup(RegisterDeviceType.WATCH)

        binding.apply {
            viewPager.apply {
                // Built on this fragment, this adapter uses its child FragmentManager and the
                // view's lifecycle, not the activity's.
                adapter = object : FragmentStateAdapter(childFragmentManager, viewLifecycleOwner.lifecycle) {
                    // Counted from the active list, so a DefaultSetup shows four pages and either
                    // special setup shows eight.
                    override fun getItemCount(): Int {
                        return getSteps().size
                    }

                    override fun createFragment(position: Int): Fragment {
                        // Returns the prebuilt SetupStep at that page rather than creating a new
                        // fragment.
                        return getSteps()[position]
                    }
                }
                // Page changes are animated by DepthPageTransformer.
                setPageTransformer(DepthPageTransformer)
            }
            // The indicator draws one dot per pager page and follows swipes.
            dotsIndicator.setViewPager2(binding.viewPager)
            // The next button and the header's left icon both pass this fragment and the same
            // number to their listener classes, which carry out the click.
            nextButton.setOnClickListener(
                ActionClickListener(
                    this@SetupStepHostFragment,
                    4
                )
            )
            pageHeader.apply {
                // The title is fixed for all setup types; only the pages differ.
                titleText.text = getString(R.string.setup_info_title)
                leftIcon.setOnClickListener(
                    SwitchClickListener(
                        this@SetupStepHostFragment,
                        4
                    )
                )
                // This screen uses only the left header icon, so the right icon and the divider
                // are removed from the layout.
                with(rightIcon) {
                    visibility = View.GONE
                }
                with(dividerView) {
                    visibility = View.GONE
                }
            }
        }


        return binding.root
    }

    /**
     * Picks the page list for setupType; calling it before onCreateView assigns setupType throws,
     * because the property is lateinit.
     */
    fun getSteps(): List<SetupStep> {
        return when (setupType) {
            is SetupType.DefaultSetup -> {
                // Both branches give deviceSteps, so every device type, WATCH or otherwise, sees
                // the same four pages.
                when ((setupType as SetupType.DefaultSetup).deviceType) {
                    RegisterDeviceType.WATCH -> {
                        deviceSteps
                    }
                    else -> {
                        deviceSteps
                    }
                }
            }
            SetupType.EmporiaSetup -> careSteps
            SetupType.Anio6Setup -> anio6Steps
        }
    }

}
