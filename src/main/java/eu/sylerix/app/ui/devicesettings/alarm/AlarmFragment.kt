/*
 * Shows the alarm list. It inflates the layout, checks that each required view exists, wraps the
 * views in a binding, and fills a RecyclerView through an AlarmAdapter whose callbacks open the
 * details screen, with or without an alarm's id, or delete an alarm. The ViewModel lives in the
 * activity's store, so its data survives view recreation. Three collectors tied to the view
 * lifecycle then react to it, while loading starts in the ViewModel's own scope.
 */
package eu.sylerix.app.ui.devicesettings.alarm

import alarms.AlarmAdapter
import alarms.AlarmViewModel
import alarms.deleteAlarm
import alarms.loadAlarms
import alarms.observeAlarms
import alarms.observeEvents
import alarms.observeState
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.biometric.w
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseFragment
import com.sylerix.watch.R
import common.CancelClickListener
import common.TintedCircleDrawable
import databinding.FragmentAlarmBinding
import databinding.LoadingLayoutBinding
import entities.AlarmItem
import eu.sylerix.app.customui.LoadingButton
import kotlinx.coroutines.launch

class AlarmFragment : BaseFragment(R.string.alarm_title) {

    /**
     * Built from the activity's store and factory, so every fragment of the same activity that
     * asks for AlarmViewModel this way gets the same instance.
     */
    val viewModel: AlarmViewModel by createViewModelLazy(
        AlarmViewModel::class, ActivityViewModelStore(this), ActivityViewModelFactory(this)
    )

    companion object {
        const val defaultIndex: Int = 0
    }

    /**
     * Assigned in onCreateView; because it is lateinit, reading it before then throws.
     */
    lateinit var binding: FragmentAlarmBinding
    lateinit var alarmAdapter: AlarmAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view: View = inflater.inflate(R.layout.fragment_alarm, container, false)
        // Each lookup fails at once with the missing view's resource name, rather than leaving a
        // null to crash later.
        val deleteAll = view.findViewById<LoadingButton>(R.id.alarms_delete_all)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.alarms_delete_all))
        val loading = view.findViewById<View>(R.id.loading)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.loading))
        val loadingLayout = LoadingLayoutBinding.bind(loading)
        val recyclerViewAlarms = view.findViewById<RecyclerView>(R.id.recycler_view_alarms)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.recycler_view_alarms))

        // The layout root must be a ConstraintLayout, or this cast throws.
        binding = FragmentAlarmBinding(view as ConstraintLayout, deleteAll, loadingLayout, recyclerViewAlarms)
        binding.alarmsDeleteAll.setOnClickListener(CancelClickListener(this, 3))

        // The callbacks read alarmAdapter itself, so they must not run before this assignment
        // finishes, since the property is lateinit.
        alarmAdapter = AlarmAdapter(
            {
                // Navigates with no arguments, so the details screen receives no existing alarm
                // id.
                findNavController().navigate(R.id.action_to_alarm_details)
            },
            { position ->
                val item = alarmAdapter.items()[position] as AlarmItem
                val args = Bundle()
                // The row at position must be an AlarmItem, or the cast above throws. Its entity
                // id goes under this key; for example, an entity with id 7 arrives as 7L.
                args.putLong("EXISTING_ENTITY_ID_KEY", item.entity.id)
                findNavController().navigate(R.id.action_to_alarm_details, args)

            },
            { position ->
                val item = alarmAdapter.items()[position] as AlarmItem
                // Deletion runs in the ViewModel's scope, so destroying this view does not cancel
                // it; only clearing the ViewModel does.
                viewModel.viewModelScope.launch {
                    deleteAlarm(item, viewModel)
                }
            },
            0
        )

        // A LinearLayoutManager with default arguments lays the rows out in one vertical column.
        binding.recyclerViewAlarms.layoutManager = LinearLayoutManager(binding.recyclerViewAlarms.context)
        binding.recyclerViewAlarms.adapter = alarmAdapter

        // The loading image must be an ImageView; it gets a TintedCircleDrawable built from the
        // orange_red color resource.
        val loadingImage = binding.loading.loadingImage as ImageView
        loadingImage.setImageDrawable(
            TintedCircleDrawable(loadingImage.context, R.color.orange_red)
        )
        loadingImage.w(10L)

        // These collectors are tied to the view lifecycle and stop when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch { observeAlarms(this@AlarmFragment) }
        viewLifecycleOwner.lifecycleScope.launch { observeEvents(this@AlarmFragment) }
        viewLifecycleOwner.lifecycleScope.launch { observeState(this@AlarmFragment) }
        // Loading runs in the ViewModel's scope, so view destruction does not cancel it, and it
        // starts again on every onCreateView.
        viewModel.viewModelScope.launch { loadAlarms(viewModel) }

        return binding.root
    }
}
