package eu.sylerix.app.ui.devicesettings.syleren

import adapter.SchoolTimesAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.biometric.B
import androidx.biometric.C
import androidx.biometric.v
import androidx.biometric.w
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import base.BaseFragment
import com.sylerix.watch.R
import com.warkiz.widget.IndicatorSeekBar
import databinding.LoadingLayoutBinding
import databinding.LocatingIntervalsBinding
import drawable.TintedCircleDrawable
import eu.sylerix.app.customui.LoadingButton
import eu.sylerix.app.customui.ToggleSwitch
import eu.sylerix.app.data.utlis.LocatingInterval
import kotlinx.coroutines.launch
import listener.SeekChangeListener
import viewmodel.LoadEntryTask

class SyleRenFragment :
    BaseFragment(R.string.positionintervals_title) {

    /**
     * The view model is scoped to this fragment and survives configuration changes.
     */
    private val viewModel: LoadEntryTask by viewModels()
    lateinit var binding: LocatingIntervalsBinding
    lateinit var schoolTimesAdapter: SchoolTimesAdapter
    private var isPositioningEnabled: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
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
        ViewBindings.findChildViewById<LinearLayout>(view, R.id.interval_wrapper)
            ?: missingView(R.id.interval_wrapper)
        ViewBindings.findChildViewById<LinearLayout>(view, R.id.layout_ring_profile_slider)
            ?: missingView(R.id.layout_ring_profile_slider)
        val loadingView = ViewBindings.findChildViewById<View>(view, R.id.loading)
            ?: missingView(R.id.loading)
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

        // Arguments are positional and must match the binding's constructor order. The interval
        // wrapper, ring profile slider and scroll view are only checked for presence and are not
        // passed.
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
        save.C(10L)
        // The cast fails at runtime if the loading layout's help icon is not an ImageView.
        val helpIcon = binding.loading.helpIcon as ImageView
        val context = helpIcon.context

        helpIcon.apply {
            setImageDrawable(
                TintedCircleDrawable(
                    context,
                    R.color.orange_red
                )
            )
            w(10L)
        }


        val onOpenSchoolTimesDetailsButtonClicked: () -> Unit = {
            findNavController().navigate(
                R.id.action_to_way_to_school_times_details,
                Bundle().apply {
                    // Falls back to 0 when state or its entry display state has not loaded yet.
                    putLong("MAX_DURATION", viewModel.state.value?.entryDisplayState?.maxDuration ?: 0L)
                })
        }


        val onNavigateToSchoolTimeDetails = { position: Int ->

            findNavController().navigate(
                R.id.action_to_way_to_school_times_details,
                Bundle().apply {
                    putLong("MAX_DURATION", viewModel.state.value?.entryDisplayState?.maxDuration ?: 0L)
                    putLong(
                        "EXISTING_ENTITY_ID_KEY",
                        schoolTimesAdapter.items()[position].entity.id
                    )
                }
            )
        }

        // The launch runs in the view model's scope, so the toggle request is not cancelled when
        // this view is destroyed.
        val onNavigateToSchoolTimeAction: (Int) -> Unit = { position: Int ->


            val schoolTimeUiModel = schoolTimesAdapter.items()[position]
            viewModel.viewModelScope.launch {

                // OFF and ON are forwarded to the matching view model call; any other state is
                // ignored.
                when (schoolTimeUiModel.switchState) {

                    EntryState.OFF -> {

                        viewModel.turnOffSchoolTime(schoolTimeUiModel.entity)

                    }

                    EntryState.ON -> {

                        viewModel.turnOnSchoolTime(schoolTimeUiModel.entity)

                    }
                    else -> Unit
                }
            }
        }

        // The details callback opens the details screen without an entry id; the state callback
        // passes the id of the tapped entry.
        schoolTimesAdapter = SchoolTimesAdapter(
            onNavigateToSchoolTimeDetails = onOpenSchoolTimesDetailsButtonClicked,
            onNavigateToSchoolTimeAction = onNavigateToSchoolTimeAction,
            onNavigateToSchoolTimeState = onNavigateToSchoolTimeDetails
        )

        // The service views follow the toggle even before state has loaded; the setting is stored
        // and the save button armed only once state is non-null.
        binding.enablePositioning.onCheckedChanged = {
            updateLocatingServiceViews(it)
            viewModel.state.value?.let { loadEntryModel ->
                loadEntryModel.watchSmsSettings.isPositioningEnabled = it
                // Each call replaces the save click listener, so repeated edits leave exactly one
                // save handler.
                setupSaveButton()
            }

        }

        // Only user drags are written back, so progress set from code never overwrites the stored
        // interval.
        binding.sliderSyleRen.setOnSeekChangeListener(SeekChangeListener { seekBar, fromUser ->
            if (fromUser) {
                // The slider position indexes the LocatingInterval values in declaration order
                // with ONE_MINUTE removed, so the slider's range must not exceed that filtered
                // list, or get throws IndexOutOfBoundsException.
                viewModel.state.value?.let { loadEntryModel ->
                    loadEntryModel.watchSmsSettings.sendSmsInterval = LocatingInterval.values()
                        .filter { it != LocatingInterval.ONE_MINUTE }
                        .get(
                            seekBar.progress
                        )
                    setupSaveButton()
                }
            }
        })


        // The four labels name FIVE, FIFTEEN, THIRTY and SIXTY minutes.
        binding.intervalText1.text =
            getString(R.string.positionintervals_defaultinterval_locating_minutes, LocatingInterval.FIVE_MINUTES.getIntervalInM())
        binding.intervalText2.text =
            getString(R.string.positionintervals_defaultinterval_locating_minutes, LocatingInterval.FIFTEEN_MINUTES.getIntervalInM())
        binding.intervalText3.text =
            getString(R.string.positionintervals_defaultinterval_locating_minutes, LocatingInterval.THIRTY_MINUTES.getIntervalInM())
        binding.intervalText4.text =
            getString(R.string.positionintervals_defaultinterval_locating_minutes, LocatingInterval.SIXTY_MINUTES.getIntervalInM())


        binding.schoolTimesRv.run {
            layoutManager = LinearLayoutManager(context)
            adapter = schoolTimesAdapter

        }

        // Each observer runs in its own coroutine, so one that keeps suspending does not hold back
        // the others; all are cancelled with the fragment's lifecycle.
        this.lifecycleScope.launch {
            viewModel.observePositioning()
        }

        this.lifecycleScope.launch {
            viewModel.observeSchoolTimes()
        }

        this.lifecycleScope.launch {
            viewModel.observeLocatingState()
        }

        return binding.root
    }

    /**
     * The off hint and the on views always get opposite calls with the same argument.
     */
    private fun updateLocatingServiceViews(locatingServiceState: Boolean) {
        if (locatingServiceState) {
            binding.locatingServiceOffHint.w(200L)
            binding.locatingServiceOnViews.v(200L)
        } else {
            binding.locatingServiceOffHint.v(200L)
            binding.locatingServiceOnViews.w(200L)
        }
    }

    private fun setupSaveButton() {
        binding.save.apply {
            B()
            setOnClickListener {
                startLoading()
                it.hideKeyboard()
                // A failed save skips navigateUp, but the finally block still ends the loading
                // indicator.
                lifecycleScope.launch {
                    try {
                        viewModel.saveSettings()
                        findNavController().navigateUp()
                    } finally {
                        stopLoading()
                    }
                }
            }
        }
    }
}
