/*
 * Builds the alarm list screen by inflating a layout, binding its child views by hand, and wiring
 * an AlarmAdapter whose three callbacks add, edit or toggle an alarm. The view model receives the
 * toggle and the initial fetch. The binding and adapter are lateinit and assigned inside
 * createContentView, so they must not be read before it runs. While the list loads, a spinner
 * drawable animates in the header image and three flow collectors run in the fragment's lifecycle
 * scope.
 */
package com.sylerix.watch.ui.devicesettings.alarm

import app.alarm.ui2.AlarmAdapter
import app.alarm.ui2.AlarmViewModel
import app.alarm.ui2.callFlowsFirst
import app.alarm.ui2.callFlowsSecond
import app.alarm.ui2.callFlowsThird
import app.binding.LoadingLayoutBinding
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import animation.ViewAnimationHelper
import app.ui.base.BaseFragment
import com.sylerix.watch.R
import com.sylerix.watch.customui.LoadingButton
import app.binding.AvatarBinding
import app.binding.ListScreenBinding2
import app.ui.handlers2.SwitchClickListener
import kotlinx.coroutines.launch
import app.map.widgets.LoadingSpinnerDrawable

class AlarmFragment : BaseFragment(R.string.alarm_title) {

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.list_screen, container, false)
        // Each required child is looked up explicitly, and a missing one fails fast with a
        // NullPointerException naming the view's resource.
        val loadingButton = ViewBindings.findChildViewById<LoadingButton>(view, R.id.button)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.button))
        val defaultHeaderLayout = ViewBindings.findChildViewById<View>(view, R.id.defaultHeaderLayout)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.defaultHeaderLayout))
        val defaultHeaderLayoutBinding = AvatarBinding.bind(defaultHeaderLayout)
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recyclerView)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.recyclerView))
        val loadingState = ViewBindings.findChildViewById<View>(view, R.id.loading_state)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.loading_state))
        // The cast requires the root of list_screen to be a ConstraintLayout; otherwise a
        // ClassCastException is thrown here.
        binding = ListScreenBinding2(view as ConstraintLayout, loadingButton, defaultHeaderLayoutBinding, recyclerView, LoadingLayoutBinding.bind(loadingState))
        loadingButton.setOnClickListener(SwitchClickListener(this, 5))
        //
        // Add our Adapter which takes a bunch of lambdas for various callbacks
        //
        alarmAdapter = AlarmAdapter({
            findNavController().navigate(R.id.nav_alarm_to_new_alarm)
        }, {
                // pos indexes alarmAdapter.alarms, so it must be valid for the current list. For
                // pos 0, the first alarm's timeAndDays.id is passed to the same destination the
                // add callback opens.
                pos ->
            val selectedAlarmFromPosition = alarmAdapter.alarms[pos]
            val anotherBundle = Bundle()
            anotherBundle.putLong("EXISTING_ENTITY_ID_KEY", selectedAlarmFromPosition.timeAndDays.id)
            findNavController().navigate(R.id.nav_alarm_to_new_alarm, anotherBundle)
        }, {
                // The toggle callback hands the whole alarm object at pos to the view model rather
                // than its id.
                pos ->
            val selectedAlarmFromPosition = alarmAdapter.alarms[pos]
            viewModel.onToggleAlarm(selectedAlarmFromPosition)
        })
        //
        // Add things to our RecyclerView.
        //
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = alarmAdapter
        }

        
        val loadingSpinner = binding.includedLayout.avatarImage
        loadingSpinner.setImageDrawable(LoadingSpinnerDrawable(loadingSpinner.context, R.color.cb_warm_grey))
        ViewAnimationHelper.start(10, loadingSpinner)
        // Each collector runs in its own coroutine, so one suspending does not hold up the others,
        // and all are cancelled with the fragment's lifecycle.
        lifecycleScope.launch { callFlowsFirst() }
        lifecycleScope.launch { callFlowsSecond() }
        lifecycleScope.launch { callFlowsThird() }
        viewModel.fetchAlarms()
        return binding.root
    }

    /**
     * activityViewModels returns the instance owned by the host activity, so it outlives this
     * fragment and is shared with the activity's other fragments.
     */
    val viewModel: AlarmViewModel by activityViewModels()

    lateinit var binding: ListScreenBinding2

    lateinit var alarmAdapter: AlarmAdapter
}
