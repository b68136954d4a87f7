/*
 * Builds the screen where the watch's locating service is switched on or off, its locating
 * interval is picked on a seek bar, and its school-way times are listed. createContentView
 * inflates the layout and checks that every required child view is present. It wraps those views
 * in a LocatingIntervalsBinding, wires the switch, seek bar and list callbacks, and then starts
 * three collector jobs. Edits from the switch and seek bar are written straight into the settings
 * of the device held by viewModel.deviceStore, and each such edit enables the save button through
 * setupSaveButton. School-time rows forward their switch state to the view model and open the
 * details screen through navigation.
 */
package com.sylerix.watch.ui.devicesettings.syleren

import adapter.SchoolTimesAdapter
import animation.fadeIn
import animation.animateOut
import animation.fadeOut
import extensions.enable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.LoadingLayoutBinding
import app.binding.LocatingIntervalsBinding
import app.map.explorer.ClickDispatcher
import app.map.widgets.LoadingSpinnerDrawable
import app.ui.base.BaseFragment
import com.sylerix.watch.R
import com.sylerix.watch.customui.LoadingButton
import com.sylerix.watch.customui.ToggleSwitch
import com.sylerix.watch.data.utlis.LocatingInterval
import com.warkiz.widget.IndicatorSeekBar
import com.warkiz.widget.OnSeekChangeListener
import com.warkiz.widget.SeekParams
import kotlinx.coroutines.launch
import syleren.flows.CallFlowsCollectorJob
import syleren.flows.PositioningStateCollectorJob
import syleren.flows.SchoolTimesCollectorJob
import syleren.flows.SyleRenViewModel

class SyleRenFragment :
    BaseFragment(R.string.positionintervals_title) {

    /**
     * Created lazily on first access and kept for this fragment across configuration changes.
     */
    val viewModel: SyleRenViewModel by viewModels()
    /**
     * Assigned in createContentView before any listener or collector is set up; reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var binding: LocatingIntervalsBinding
    /**
     * The navigation callbacks read its items by row position, so each position they receive must
     * be valid in the adapter's current list.
     */
    lateinit var schoolTimesAdapter: SchoolTimesAdapter
    /** Set when a save was started; a successful result then leaves the screen. */
    var locatingEnabled: Boolean = false

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Not attached to container here; the method returns the view instead.
        val view = inflater.inflate(R.layout.fragment_locating_intervals, container, false)

        // Every required view of the layout has to be present, otherwise inflation fails with its resource name
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))

        val enablePositioning = ViewBindings.findChildViewById<ToggleSwitch>(view, R.id.enable_positioning)
            ?: missingView(R.id.enable_positioning)
        val enablePositioningWrapper =
            ViewBindings.findChildViewById<LinearLayout>(view, R.id.enable_positioning_wrapper)
                ?: missingView(R.id.enable_positioning_wrapper)
        val intervalText1 = ViewBindings.findChildViewById<TextView>(view, R.id.interval_text_1)
            ?: missingView(R.id.interval_text_1)
        val intervalText2 = ViewBindings.findChildViewById<TextView>(view, R.id.interval_text_2)
            ?: missingView(R.id.interval_text_2)
        val intervalText3 = ViewBindings.findChildViewById<TextView>(view, R.id.interval_text_3)
            ?: missingView(R.id.interval_text_3)
        val intervalText4 = ViewBindings.findChildViewById<TextView>(view, R.id.interval_text_4)
            ?: missingView(R.id.interval_text_4)
        // These views are only checked for presence: interval_wrapper, layout_ring_profile_slider
        // and scroll_view are not passed into the binding.
        ViewBindings.findChildViewById<LinearLayout>(view, R.id.interval_wrapper)
            ?: missingView(R.id.interval_wrapper)
        ViewBindings.findChildViewById<LinearLayout>(view, R.id.layout_ring_profile_slider)
            ?: missingView(R.id.layout_ring_profile_slider)
        val loadingView = ViewBindings.findChildViewById<View>(view, R.id.loading)
            ?: missingView(R.id.loading)
        // Binds the included loading layout from the view found above.
        val loading = LoadingLayoutBinding.bind(loadingView)
        val locatingServiceOffHint =
            ViewBindings.findChildViewById<LinearLayout>(view, R.id.locating_service_off_hint)
                ?: missingView(R.id.locating_service_off_hint)
        val locatingServiceOnViews =
            ViewBindings.findChildViewById<LinearLayout>(view, R.id.locating_service_on_views)
                ?: missingView(R.id.locating_service_on_views)
        val save = ViewBindings.findChildViewById<LoadingButton>(view, R.id.save)
            ?: missingView(R.id.save)
        val schoolTimesHeadline = ViewBindings.findChildViewById<TextView>(view, R.id.school_times_headline)
            ?: missingView(R.id.school_times_headline)
        val schoolTimesRv = ViewBindings.findChildViewById<RecyclerView>(view, R.id.school_times_rv)
            ?: missingView(R.id.school_times_rv)
        val schoolTimesSubLine = ViewBindings.findChildViewById<TextView>(view, R.id.school_times_sub_line)
            ?: missingView(R.id.school_times_sub_line)
        ViewBindings.findChildViewById<NestedScrollView>(view, R.id.scroll_view)
            ?: missingView(R.id.scroll_view)
        val sliderSyleRen =
            ViewBindings.findChildViewById<IndicatorSeekBar>(view, R.id.slider_locating_intervals)
                ?: missingView(R.id.slider_locating_intervals)

        // The arguments are positional, so their order must match LocatingIntervalsBinding's
        // constructor; the root cast fails if the layout's root is not a ConstraintLayout.
        binding = LocatingIntervalsBinding(
            view as ConstraintLayout,
            enablePositioning,
            enablePositioningWrapper,
            intervalText1,
            intervalText2,
            intervalText3,
            intervalText4,
            loading,
            locatingServiceOffHint,
            locatingServiceOnViews,
            save,
            schoolTimesHeadline,
            schoolTimesRv,
            schoolTimesSubLine,
            sliderSyleRen
        )
        // The save button is animated out at start over 10 ms; setupSaveButton enables it once the
        // user changes a setting.
        save.animateOut(10L)
        // The cast fails at runtime if the loading layout's view is not an ImageView.
        val helpIcon = binding.loadingLayout.loadingView as ImageView
        val context = helpIcon.context

        // The spinner drawable is built with R.color.orange_red and faded out at once, so the
        // loading indicator starts hidden.
        helpIcon.apply {
            setImageDrawable(
                LoadingSpinnerDrawable(
                    context,
                    R.color.orange_red
                )
            )
            fadeOut(10L)
        }


        // Opens the details screen with only MAX_DURATION, taken from the device config's
        // maxSchoolWayTimeLength, or 0 when the device, its config or that value is null; no
        // existing entity id is passed.
        val onOpenSchoolTimesDetailsButtonClicked: () -> Unit = {
            findNavController().navigate(
                R.id.action_to_way_to_school_times_details,
                Bundle().apply {
                    putLong("MAX_DURATION", viewModel.deviceStore.device.value?.config?.maxSchoolWayTimeLength?.toLong() ?: 0L)
                })
        }


        // Goes to the same destination but also passes the id of the row at position as
        // EXISTING_ENTITY_ID_KEY; for example, position 2 sends the timeAndDays.id of the third
        // adapter item.
        val onNavigateToSchoolTimeDetails = { position: Int ->

            findNavController().navigate(
                R.id.action_to_way_to_school_times_details,
                Bundle().apply {
                    putLong("MAX_DURATION", viewModel.deviceStore.device.value?.config?.maxSchoolWayTimeLength?.toLong() ?: 0L)
                    putLong(
                        "EXISTING_ENTITY_ID_KEY",
                        schoolTimesAdapter.items[position].timeAndDays.id
                    )
                }
            )
        }

        // Runs in viewModelScope rather than lifecycleScope, so the on or off call keeps going
        // even if the fragment goes away before it finishes.
        val onNavigateToSchoolTimeAction: (Int) -> Unit = { position: Int ->


            val schoolTimeUiModel = schoolTimesAdapter.items[position]
            viewModel.viewModelScope.launch {

                // The row's switch has already set the new state; it is forwarded to the
                // matching view model call.
                if (schoolTimeUiModel.schoolTime.active) {
                    viewModel.turnOnSchoolTime(schoolTimeUiModel)
                } else {
                    viewModel.turnOffSchoolTime(schoolTimeUiModel)
                }
            }
        }

        // The adapter's onNavigateToSchoolTimeDetails slot gets the lambda that passes no id, and
        // its onNavigateToSchoolTimeState slot gets the one that sends the row's id.
        schoolTimesAdapter = SchoolTimesAdapter(
            onNavigateToSchoolTimeDetails = onOpenSchoolTimesDetailsButtonClicked,
            onNavigateToSchoolTimeAction = onNavigateToSchoolTimeAction,
            onNavigateToSchoolTimeState = onNavigateToSchoolTimeDetails
        )

        // Cross-fades the hint and the controls, then writes the new state into the held device's
        // settings in place. When no device is loaded yet, only the views change and the save
        // button stays as it was.
        binding.positioningSwitch.onToggled = {
            updateLocatingServiceViews(it)
            viewModel.deviceStore.device.value?.let { device ->
                device.settings.isLocatingActive = it
                setupSaveButton()
            }

        }

        binding.progressBar.setOnSeekChangeListener(object : OnSeekChangeListener {
            override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {}
            override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {}
            // Only user drags change the setting, so progress set in code does not enable saving.
            // The progress indexes the enum values in declaration order with ONE_MINUTE removed,
            // so it must stay below that list's size, or get throws IndexOutOfBoundsException.
            override fun onSeeking(seekParams: SeekParams) {
            val seekBar = seekParams.seekBar
            if (seekParams.fromUser) {
                viewModel.deviceStore.device.value?.let { device ->
                    device.settings.locatingInterval = LocatingInterval.values()
                        .filter { it != LocatingInterval.ONE_MINUTE }
                        .get(
                            seekBar.progress
                        )
                    setupSaveButton()
                }
            }
            }
        })


        // The four labels show the intervalInM of FIVE_MINUTES, FIFTEEN_MINUTES, THIRTY_MINUTES
        // and SIXTY_MINUTES in that order.
        binding.intervalText1.text =
            getString(R.string.positionintervals_defaultinterval_locating_minutes, LocatingInterval.FIVE_MINUTES.intervalInM)
        binding.intervalText2.text =
            getString(R.string.positionintervals_defaultinterval_locating_minutes, LocatingInterval.FIFTEEN_MINUTES.intervalInM)
        binding.intervalText3.text =
            getString(R.string.positionintervals_defaultinterval_locating_minutes, LocatingInterval.THIRTY_MINUTES.intervalInM)
        binding.intervalText4.text =
            getString(R.string.positionintervals_defaultinterval_locating_minutes, LocatingInterval.SIXTY_MINUTES.intervalInM)


        binding.schoolTimesRv.run {
            layoutManager = LinearLayoutManager(context)
            adapter = schoolTimesAdapter

        }

        // The collectors start last, after binding and schoolTimesAdapter are assigned. They run
        // in the fragment's lifecycleScope, which is cancelled when the fragment is destroyed, not
        // when its view is.
        this.lifecycleScope.launch {
            PositioningStateCollectorJob(this@SyleRenFragment).collect()
        }

        this.lifecycleScope.launch {
            SchoolTimesCollectorJob(this@SyleRenFragment).collect()
        }

        this.lifecycleScope.launch {
            CallFlowsCollectorJob(this@SyleRenFragment).collect()
        }

        return binding.root
    }

    /**
     * Shows the locating controls and hides the off hint when the state is true, and the reverse
     * when it is false; each fade takes 200 ms.
     */
    fun updateLocatingServiceViews(locatingServiceState: Boolean) {
        if (locatingServiceState) {
            binding.locatingServiceOffHint.fadeOut(200L)
            binding.locatingServiceOnViews.fadeIn(200L)
        } else {
            binding.locatingServiceOffHint.fadeIn(200L)
            binding.locatingServiceOnViews.fadeOut(200L)
        }
    }

    /**
     * Called after every user change. Each call enables the button again and replaces its click
     * listener with a new ClickDispatcher for this fragment.
     */
    private fun setupSaveButton() {
        binding.save.apply {
            enable()
            // Saving sends the changed watch; a successful result leaves the screen.
            setOnClickListener(ClickDispatcher(this@SyleRenFragment, 8))
        }
    }
}
