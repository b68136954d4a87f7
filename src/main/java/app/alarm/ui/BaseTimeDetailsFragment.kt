/*
 * Builds the base screen for editing a time-and-days entity: a start time, an end time and seven
 * weekday flags. createContentView inflates the binding and starts collectors over the view
 * model's flows. Whenever both the entity and the device are present while the fragment is
 * resumed, it rebinds the time texts and day checkboxes. It then either inserts a new entity or,
 * when an id argument is given, marks the state EDIT_EXISTING and loads that entity. Subclasses
 * supply the view model and override the resource properties, where -1 hides the matching view.
 * The two supplier lambdas react to the latest edit state with opposite return values.
 */
package app.alarm.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.binding.FragmentTimeDetailsBinding
import app.click.ActionClickListener
import app.data.entity.TimeAndDaysEntity
import app.ui.base.BaseFragment
import app.ui.handlers2.ClickDispatcher
import app.ui.handlers2.NavigationClickListener
import app.ui.listeners.CheckedDayClickListener
import common.EditState
import devicetime.currentTime
import devicetime.format
import devicetime.toDeviceTime
import com.sylerix.watch.R
import com.sylerix.watch.customui.LoadingButton
import device.Device
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

abstract class BaseTimeDetailsFragment(
    @StringRes titleId: Int = -1,
    @DrawableRes iconLeft: Int = R.drawable.ic_back,
    @DrawableRes iconRight: Int = R.drawable.ic_delete1,
    isTopBarShown: Boolean = true,
    val deleteButtonShown: Boolean = true,
    @StringRes val deleteMessageRes: Int = -1
) : BaseFragment(titleId, iconLeft, iconRight, isTopBarShown) {

    /**
     * Assigned only in createContentView; bindTimeButtons, getActiveSaveButton and
     * ResetPickersAction throw UninitializedPropertyAccessException if they run before that.
     */
    lateinit var binding: FragmentTimeDetailsBinding

    /**
     * Reads only the last replayed edit state; if nothing has been replayed the mode is null and
     * the else branch returns true.
     */
    final override val trueSupplier: () -> Boolean = {
        val mode = viewModel.editState.replayCache.firstOrNull()
        when (mode) {
            EditState.NEW_CREATED -> {
                // Launched in viewModelScope, so the removal is not cancelled with the fragment's
                // lifecycle, and the lambda returns before the removal finishes.
                viewModel.viewModelScope.launch {
                    removeFromDb(viewModel)
                }
                true
            }
            EditState.EDIT_EXISTING_W_CHANGES -> {
                showExitDialog()
                false
            }
            else -> {
                true
            }
        }
    }

    /**
     * Same side effects as trueSupplier for each state, but every branch returns the opposite
     * boolean.
     */
    final override val falseSupplier: () -> Boolean = {
        val mode = viewModel.editState.replayCache.firstOrNull()
        when (mode) {
            EditState.NEW_CREATED -> {
                viewModel.viewModelScope.launch {
                    removeFromDb(viewModel)
                }
                false
            }
            EditState.EDIT_EXISTING_W_CHANGES -> {
                showExitDialog()
                true
            }
            else -> {
                false
            }
        }
    }

    abstract val viewModel: BaseTimeDetailsViewModel

    /**
     * Controls daysWrapper visibility and whether checkDiscardChanges requires at least one day.
     */
    open var toTimeVisible: Boolean = true

    @StringRes
    protected open val titleRes: Int = R.string.wake_up_time

    @StringRes
    protected open val toTimeRes: Int = R.string.end_time

    @StringRes
    protected open val timingHeadlineRes: Int = -1

    @StringRes
    protected open val timingSubLineRes: Int = -1

    /**
     * When true, displayed times go through toDeviceTime and new entities start from currentTime()
     * rather than LocalTime.now().
     */
    open val usesCurrentTime: Boolean = true

    /**
     * Kept so a repeated createContentView cancels the previous binding collector before starting
     * a new one.
     */
    var observeJob: Job? = null


    companion object {
        /**
         * Both times are formatted as HH:mm into the from_time_prefix string; for example, a start
         * of 07:05 shows as "07:05" inside that text. The start controls get
         * DeviceTimeClickListener and the end controls get ClickActionListener with 0.
         */
        fun bindTimeButtons(
            soul: Device,
            guru: TimeAndDaysEntity,
            abstracted:BaseTimeDetailsFragment
        ) {

               val  binding=abstracted.binding

               binding.fromTimeLayout.setOnClickListener(DeviceTimeClickListener(soul, guru, abstracted))
               binding.layoutToTime.setOnClickListener(ClickActionListener(abstracted, guru, soul, 0))
               val fromText = format(DateTimeFormatter.ofPattern("HH:mm"), if (abstracted.usesCurrentTime) guru.start.toDeviceTime(soul) else guru.start)
               binding.fromTimeText.text = abstracted.getString(R.string.from_time_prefix, fromText)
               binding.fromTimeText.setOnClickListener(DeviceTimeClickListener(soul, guru, abstracted))
               binding.toTimeText.text = abstracted.getString(R.string.from_time_prefix, format(DateTimeFormatter.ofPattern("HH:mm"), if (abstracted.usesCurrentTime) guru.end.toDeviceTime(soul) else guru.end))
               binding.toTimeText.setOnClickListener(ClickActionListener(abstracted, guru, soul, 0))

        }

        // The save button while it is visible, otherwise the delete button.
        fun getActiveSaveButton(timeDetails: BaseTimeDetailsFragment): LoadingButton {
            // Only VISIBLE counts, so an INVISIBLE or GONE add button both fall back to deleteBtn.
            return timeDetails.binding.addBtn.takeIf { it.visibility == View.VISIBLE }
                ?: timeDetails.binding.deleteBtn
        }

    }

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the returned root is attached by the caller.
        binding = FragmentTimeDetailsBinding.inflate(inflater, container, false)
        observeJob?.cancel()

        observeJob = lifecycleScope.launch {
            // Emits a new pair whenever either flow emits, but only after both have emitted at
            // least once.
            combine(
                viewModel.emptyFlow,
                viewModel.scope
            ) { timeAndDaysEntity, date -> timeAndDaysEntity to date }
                .flowWithLifecycle(
                    lifecycle,
                    minActiveState = Lifecycle.State.RESUMED
                )
                .collect {
                    val (guru, soul) = it
                    // Nothing is bound until both the entity and the device are available.
                    if (guru == null || soul == null) {
                        return@collect
                    }
                    if (!isActive) {
                        return@collect
                    }
                    // Each emission replaces every click listener, so listeners always hold the
                    // current entity instance.
                    bindTimeButtons(soul,guru,this@BaseTimeDetailsFragment)


                    binding.daysWrapper.visibility = if (toTimeVisible) View.VISIBLE else View.GONE

                    // Each checkbox mirrors one weekday flag, from Monday to Sunday, and gets a
                    // new listener built around this emission's entity.
                    binding.check1.apply {
                        isChecked = guru.monday
                        setOnClickListener(DayCheckListener(this, guru, this@BaseTimeDetailsFragment))
                    }
                    binding.check2.apply {
                        isChecked = guru.tuesday
                        setOnClickListener(RepeatCheckListener(this, guru, this@BaseTimeDetailsFragment))

                    }
                    binding.check3.apply {
                        isChecked = guru.wednesday
                        setOnClickListener(DayToggleListener(this, guru, this@BaseTimeDetailsFragment, 1))

                    }
                    binding.check4.apply {
                        isChecked = guru.thursday
                        setOnClickListener(RepeatToggleListener(this, guru, this@BaseTimeDetailsFragment, 1))

                    }
                    binding.check5.apply {
                        isChecked = guru.friday
                        setOnClickListener(CheckedDayClickListener(this, guru, this@BaseTimeDetailsFragment))
                    }
                    binding.check6.apply {
                        isChecked = guru.saturday
                        setOnClickListener(DayToggleListener(this, guru, this@BaseTimeDetailsFragment, 0))

                    }
                    binding.check7.apply {
                        isChecked = guru.sunday
                        setOnClickListener(RepeatToggleListener(this, guru, this@BaseTimeDetailsFragment, 0))

                    }

                }
        }

        // These collectors run independently of observeJob, so cancelling observeJob does not stop
        // them.
        lifecycleScope.launch {
            ObserveResumedCollector(this@BaseTimeDetailsFragment).collect()

        }

        lifecycleScope.launch {
            ObserveCreatedCollector(this@BaseTimeDetailsFragment).collect()
        }
        lifecycleScope.launch {
            ModeObserveCollector(this@BaseTimeDetailsFragment).collect()
        }

        // A missing arguments bundle and a missing key both give -1, which takes the create path.
        val entityId = arguments?.getLong("EXISTING_ENTITY_ID_KEY", -1L) ?: -1L
        when (entityId) {
            -1L -> {
                // No existing entity: create a new one spanning the next 30 minutes.
                val fromTime = if (usesCurrentTime) currentTime() else LocalTime.now()
                // The end is read separately and moved 30 minutes ahead; LocalTime wraps at
                // midnight, so 23:50 gives an end of 00:20.
                val toTime = if (usesCurrentTime) currentTime() else LocalTime.now()
                val entity = TimeAndDaysEntity(0L, fromTime, toTime.plusMinutes(30L),
                    false, false, false, false, false, false, false)
                // A non-null maxDuration is applied to the entity before the upsert.
                viewModel.maxDuration?.let { entity.setDuration(it) }
                viewModel.viewModelScope.launch {
                    upsertTimeAndDays(viewModel, entity)
                }

            }

            else -> {
                // Set before the load starts, so the suppliers see EDIT_EXISTING rather than a
                // stale state.
                viewModel.editState.value = EditState.EDIT_EXISTING
                // Cancels any earlier load so only one load coroutine is stored in viewModel.job.
                viewModel.job?.cancel()
                viewModel.job = viewModel.viewModelScope.launch {

                    TimeAndDaysUpdateCoroutine(viewModel, entityId).run()

                }

            }

        }



        binding.addBtn.setOnClickListener(ActionClickListener(this, 6))
        binding.deleteBtn.setOnClickListener(ClickDispatcher(this, 4))
        binding.save.setOnClickListener(NavigationClickListener(this, 3))
        // A value of -1 hides the headline; any other value is resolved as a string resource.
        val headlineRes = timingHeadlineRes
        if (headlineRes == -1) {
            binding.timingHeadline.visibility = View.GONE
        } else {
            binding.timingHeadline.visibility = View.VISIBLE
            binding.timingHeadline.text = binding.timingHeadline.context.getString(headlineRes)

        }

        val subLineRes = timingSubLineRes
        if (subLineRes == -1) {
            binding.timingSubLine.visibility = View.GONE
        } else {
            binding.timingSubLine.visibility = View.VISIBLE

            binding.timingSubLine.text = binding.timingSubLine.context.getString(subLineRes)
        }


        // titleRes has no -1 check, so it must always be a valid string resource.
        val title = getString(titleRes)

        binding.titleText.text = title

        // A value of -1 hides the whole end-time row, not just its label.
        val toTimeLabelRes = toTimeRes
        if (toTimeLabelRes == -1) {
            binding.layoutToTime.visibility = View.GONE
        } else {
            binding.layoutToTime.visibility = View.VISIBLE
            // If the fragment is detached, context is null and the label text becomes null.
            binding.toTimeLabel.text = context?.getString(toTimeLabelRes)
        }



        return binding.root
    }



    // False when nothing is loaded or, while days are shown, no day is selected (a hint is shown then).
    fun checkDiscardChanges(): Boolean {
        // With no replayed entity the method returns false without showing a hint.
        val entity = viewModel.emptyFlow.replayCache.firstOrNull() ?: return false
        // The guard applies only when all seven flags are false and toTimeVisible is true; with
        // toTimeVisible false, an entity with no days still returns true.
        val shouldGuard = !entity.monday &&
            !entity.tuesday &&
            !entity.wednesday &&
            !entity.thursday &&
            !entity.friday &&
            !entity.saturday &&
            !entity.sunday &&
            toTimeVisible
        return if (shouldGuard) {
            showSnackbarWithAction(R.string.select_days)
            false
        } else {
            true
        }
    }


}
