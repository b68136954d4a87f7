/*
 * Hosts the paged setup instructions for one setup type, chosen from the SETUP_TYPE argument.
 * onCreateView resolves setupType first and only then attaches the pager adapter, because the
 * adapter takes its page count and pages from getSteps, which reads setupType. Each page is a
 * SetupStep fragment built from one StepInfo entry of the chosen list. The dot indicator follows
 * the pager and the next button moves forward one page. The header's back button hands control to
 * the hosting activity.
 */
package eu.sylerix.app.ui.setup.step

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.sylerix.watch.R
import databinding.SetupStepHostBinding
import eu.sylerix.app.utils.RegisterDeviceType
import setuptypes.SetupType
import setuptypes.StepInfo
import setupsteps.SetupStep
import transformers.PageTransformers

class SetupStepHostFragment : Fragment() {

    /**
     * Assigned in onCreateView before the pager adapter exists; because it is lateinit, reading it
     * before then throws.
     */
    lateinit var setupType: SetupType
    /**
     * Only valid after onCreateView has assigned it.
     */
    lateinit var binding: SetupStepHostBinding

    companion object {
        const val defaultPosition = 0
    }

    /**
     * Builds its pages through the fragment's child fragment manager and ties them to the view's
     * lifecycle rather than the fragment's, so it is created inside onCreateView.
     */
    private inner class StepPagerAdapter(activity: FragmentActivity) :
            FragmentStateAdapter(childFragmentManager, viewLifecycleOwner.lifecycle) {

        /**
         * The page count follows the selected list, for example 4 for a Device type and 8 for
         * Anio6 or Emporia.
         */
        override fun getItemCount(): Int = defaultPosition.let { getSteps().size }

        /**
         * Pager positions start at 0 while StepInfo.position starts at 1, so page 0 shows the
         * entry with position 1.
         */
        override fun createFragment(position: Int): Fragment = defaultPosition.let {
            getSteps()[position].let { SetupStep(it.position, it.imageRes, it.titleRes, it.descriptionRes) }
        }
    }

    /**
     * Eight pages; the first reuses the step-one image that the other two lists also use.
     */
    private val emporiaSteps = listOf(
        StepInfo(
            position = 1,
            imageRes = R.drawable.register_step_1,
            titleRes = R.string.onboarding_emporiaWATCH_page1_title,
            descriptionRes = R.string.onboarding_emporiaWATCH_page1_content
        ),
        StepInfo(
            position = 2,
            imageRes = R.drawable.register_emporia_step_2,
            titleRes = R.string.onboarding_emporiaWATCH_page2_title,
            descriptionRes = R.string.onboarding_emporiaWATCH_page2_content
        ),
        StepInfo(
            position = 3,
            imageRes = R.drawable.register_emporia_step_3,
            titleRes = R.string.onboarding_emporiaWATCH_page3_title,
            descriptionRes = R.string.onboarding_emporiaWATCH_page3_content
        ),
        StepInfo(
            position = 4,
            imageRes = R.drawable.register_emporia_step_4,
            titleRes = R.string.onboarding_emporiaWATCH_page4_title,
            descriptionRes = R.string.onboarding_emporiaWATCH_page4_content
        ),
        StepInfo(
            position = 5,
            imageRes = R.drawable.register_emporia_step_5,
            titleRes = R.string.onboarding_emporiaWATCH_page5_title,
            descriptionRes = R.string.onboarding_emporiaWATCH_page5_content
        ),
        StepInfo(
            position = 6,
            imageRes = R.drawable.register_emporia_step_6,
            titleRes = R.string.onboarding_emporiaWATCH_page6_title,
            descriptionRes = R.string.onboarding_emporiaWATCH_page6_content
        ),
        StepInfo(
            position = 7,
            imageRes = R.drawable.register_emporia_step_7,
            titleRes = R.string.onboarding_emporiaWATCH_page7_title,
            descriptionRes = R.string.onboarding_emporiaWATCH_page7_content
        ),
        StepInfo(
            position = 8,
            imageRes = R.drawable.register_emporia_step_8,
            titleRes = R.string.onboarding_emporiaWATCH_page8_title,
            descriptionRes = R.string.onboarding_emporiaWATCH_page8_content
        )
    )

    /**
     * Eight pages, with their own images and texts after the shared first image.
     */
    private val anio6Steps = listOf(
        StepInfo(
            position = 1,
            imageRes = R.drawable.register_step_1,
            titleRes = R.string.onboarding_anio_6_page1_title,
            descriptionRes = R.string.onboarding_anio_6_page1_content
        ),
        StepInfo(
            position = 2,
            imageRes = R.drawable.register_anio6_step_2,
            titleRes = R.string.onboarding_anio_6_page2_title,
            descriptionRes = R.string.onboarding_anio_6_page2_content
        ),
        StepInfo(
            position = 3,
            imageRes = R.drawable.register_anio6_step_3,
            titleRes = R.string.onboarding_anio_6_page3_title,
            descriptionRes = R.string.onboarding_anio_6_page3_content
        ),
        StepInfo(
            position = 4,
            imageRes = R.drawable.register_anio6_step_4,
            titleRes = R.string.onboarding_anio_6_page4_title,
            descriptionRes = R.string.onboarding_anio_6_page4_content
        ),
        StepInfo(
            position = 5,
            imageRes = R.drawable.register_anio6_step_5,
            titleRes = R.string.onboarding_anio_6_page5_title,
            descriptionRes = R.string.onboarding_anio_6_page5_content
        ),
        StepInfo(
            position = 6,
            imageRes = R.drawable.register_anio6_step_6,
            titleRes = R.string.onboarding_anio_6_page6_title,
            descriptionRes = R.string.onboarding_anio_6_page6_content
        ),
        StepInfo(
            position = 7,
            imageRes = R.drawable.register_anio6_step_7,
            titleRes = R.string.onboarding_anio_6_page7_title,
            descriptionRes = R.string.onboarding_anio_6_page7_content
        ),
        StepInfo(
            position = 8,
            imageRes = R.drawable.register_anio6_step_8,
            titleRes = R.string.onboarding_anio_6_page8_title,
            descriptionRes = R.string.onboarding_anio_6_page8_content
        )
    )

    /**
     * The four generic pages, used for every Device setup type.
     */
    private val watchSteps = listOf(
        StepInfo(
            position = 1,
            imageRes = R.drawable.register_step_1,
            titleRes = R.string.onboarding_page1_title,
            descriptionRes = R.string.onboarding_page1_content
        ),
        StepInfo(
            position = 2,
            imageRes = R.drawable.register_step_2,
            titleRes = R.string.onboarding_page2_title,
            descriptionRes = R.string.onboarding_page2_content
        ),
        StepInfo(
            position = 3,
            imageRes = R.drawable.register_step_3_anio,
            titleRes = R.string.onboarding_page3_title,
            descriptionRes = R.string.onboarding_page3_content
        ),
        StepInfo(
            position = 4,
            imageRes = R.drawable.register_step_4,
            titleRes = R.string.onboarding_page4_title,
            descriptionRes = R.string.onboarding_page4_content
        )
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_setup_step_host, container, false)

        binding = SetupStepHostBinding.bind(view)

        // Missing arguments and a missing key both give 0, which is read as the first
        // RegisterDeviceType ordinal.
        val setupTypeId = arguments?.getInt("SETUP_TYPE") ?: defaultPosition

        // Negative ids select a special setup type, others are a device type ordinal
        setupType = if(setupTypeId < 0) {
            // Only Anio6 and Emporia are matched by id; a negative id that matches neither gives
            // null.
            listOf(SetupType.Anio6, SetupType.Emporia).firstOrNull { it.id == setupTypeId }
        } else {
            // getOrNull turns an out-of-range ordinal into null instead of throwing, so for
            // example 99 falls back to WATCH below when the enum has fewer values.
            RegisterDeviceType.values().getOrNull(setupTypeId)?.let { SetupType.Device(it) }
        } ?: SetupType.Device(RegisterDeviceType.WATCH)

        binding.setupViewPager.adapter = StepPagerAdapter(requireActivity())

        binding.setupViewPager.setPageTransformer(PageTransformers.instance)

        binding.setupDots.setViewPager2(binding.setupViewPager)

        binding.setupNextButton.setOnClickListener {
            val currentItem = binding.setupViewPager.currentItem

            // Moves forward only while a later page exists; with the four watch pages, a tap on
            // page index 3 does nothing.
            if (currentItem < getSteps().size - 1) {
                binding.setupViewPager.setCurrentItem(currentItem + 1)
            }
        }

        binding.setupHeader.title.text = getString(R.string.onboarding_title)

        binding.setupHeader.backButton.setOnClickListener {
            // Sends the header button through the activity's back handling, so it follows the same
            // path as the system back key.
            requireActivity().onBackPressed()
        }

        binding.setupHeader.fragmentButtonRight.visibility = View.GONE
        binding.setupHeader.divider.visibility = View.GONE

        return binding.root
    }

    /**
     * Every Device type, WATCH included, maps to watchSteps; only the two special types have their
     * own lists.
     */
    private fun getSteps(): List<StepInfo> = when (setupType) {
        is SetupType.Device -> {
            // The explicit cast is needed because setupType is a mutable property, which Kotlin
            // cannot smart-cast.
            when ((setupType as SetupType.Device).deviceType()) {
                RegisterDeviceType.WATCH -> watchSteps
                else -> watchSteps
            }
        }

        SetupType.Anio6 -> {
            anio6Steps
        }

        SetupType.Emporia -> {
            emporiaSteps
        }
    }

}
