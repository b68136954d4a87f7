/*
 * Shows the list of rest time entries and lets the user add, open, toggle or delete all of them.
 * createView inflates the layout, checks that each required view exists, and wires the delete-all
 * button, the adapter callbacks and three lifecycle collectors to PhoneBookDetailsViewModel. The
 * list contents and the disable switch follow the view model's state. DisableToggled events from
 * the view model's channel are passed back to its disableRestTime. loadEntry is called last, after
 * all collectors have been launched.
 */
package eu.sylerix.app.ui.devicesettings.mivato

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.biometric.z_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sylerix.watch.R
import e9.RestTimeItem
import eu.sylerix.app.customui.LoadingButton
import eu.sylerix.app.customui.ToggleSwitch
import ia.MivaToAdapter
import k9.LoadingLayoutBinding
import k9.MivaToBinding
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import la.PhoneBookDetailsViewModel
import n8.TintedCircleDrawable
import o9.BaseFragment

class MivaToFragment : BaseFragment(R.string.silencetimes_title) { //时间段

    /**
     * Assigned in createView; reading it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var binding : MivaToBinding

    /**
     * Also assigned in createView, but only after the delete-all listener that reads it has been
     * registered.
     */
    private lateinit var mivaToAdapter : MivaToAdapter

    /**
     * Scoped to this fragment's ViewModelStore, so the same instance serves every view this
     * fragment creates.
     */
    private val viewModel by viewModels<PhoneBookDetailsViewModel>()

    override fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without attaching to the container; whoever calls createView adds the returned
        // root.
        val view = inflater.inflate(R.layout.fragment_rest_times, container, false)
        // Every view of the layout is required; a missing one fails the whole inflation
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))
        val loading = LoadingLayoutBinding.bind(
            view.findViewById<View>(R.id.loading) ?: throw missingView(R.id.loading))
        val recyclerView : RecyclerView = view.findViewById(R.id.recycler_view_rest_times)
            ?: throw missingView(R.id.recycler_view_rest_times)
        // These lookups keep no reference; they only check that the view is present.
        view.findViewById<LinearLayoutCompat>(R.id.rest_times_container)
            ?: throw missingView(R.id.rest_times_container)
        view.findViewById<TextView>(R.id.rest_times_title)
            ?: throw missingView(R.id.rest_times_title)
        val deleteAllButton : LoadingButton = view.findViewById(R.id.mivato_delete_all)
            ?: throw missingView(R.id.mivato_delete_all)
        view.findViewById<NestedScrollView>(R.id.scroll_view)
            ?: throw missingView(R.id.scroll_view)
        val disableTitle : TextView = view.findViewById(R.id.silencetimes_disable_title)
            ?: throw missingView(R.id.silencetimes_disable_title)
        val disableSwitch : ToggleSwitch = view.findViewById(R.id.switch_disable_rest_times)
            ?: throw missingView(R.id.switch_disable_rest_times)
        val disableText : TextView = view.findViewById(R.id.text_disable)
            ?: throw missingView(R.id.text_disable)
        view.findViewById<TextView>(R.id.text_time)
            ?: throw missingView(R.id.text_time)
        // The layout root must be a ConstraintLayout, or this cast throws ClassCastException.
        binding = MivaToBinding(
            root = view as ConstraintLayout,
            loading = loading,
            recyclerView = recyclerView,
            deleteAllButton = deleteAllButton,
            disableTitle = disableTitle,
            disableSwitch = disableSwitch,
            disableText = disableText
        )
        loading.circleProgress.apply {
            setImageDrawable(TintedCircleDrawable(context, R.color.orange_red))
            z_2.w(this, 10L)
        }
        // The listener reads mivaToAdapter, which is assigned below. This works because a click
        // can only arrive after createView has returned.
        binding.deleteAllButton.setOnClickListener {
            viewModel.viewModelScope.launch {
                // Collects the entityId of every adapter item in adapter order, so three items
                // give a list of three ids and an empty adapter gives an empty list. Each item
                // must be a RestTimeItem, or the cast throws.
                deleteAllMivaTo(viewModel,mivaToAdapter.items().run {
                    (0 until size).map { (this[it] as RestTimeItem).entry.entityId}
                })
            }
        }
        // In these callbacks, it is the clicked position, used to look up the item among the
        // adapter's current items.
        mivaToAdapter = MivaToAdapter(
            onAddItemClicked = {
                findNavController().navigate(R.id.action_to_rest_times_details)
            },
            onItemClicked = {
                findNavController().navigate(
                    R.id.action_to_rest_times_details,
                    Bundle().apply {
                        // Opens the details screen with the clicked entry's entityId under this
                        // key, while the add callback above navigates with no arguments.
                        putLong("EXISTING_ENTITY_ID_KEY",
                            (mivaToAdapter.items()[it] as RestTimeItem).entry.entityId)
                    })
            },
            itemSwitchClicked = {
                val item : RestTimeItem = mivaToAdapter.items()[it] as RestTimeItem
                viewModel.toggleRestTime(item)
            },
            1
        )
        binding.recyclerView.layoutManager = LinearLayoutManager(binding.recyclerView.context)
        binding.recyclerView.adapter = mivaToAdapter
        // Collection runs only while the fragment is at least RESUMED and restarts each time it
        // resumes. This collector replaces the adapter's list with every state it receives.
        lifecycleScope.launch {
            viewModel.state
                .flowWithLifecycle(this@MivaToFragment.lifecycle, Lifecycle.State.RESUMED)
                .collect { currentState ->
                    mivaToAdapter.update(currentState.mivaToMutableList)
                }
        }
        // A separate collector on the same state keeps the disable switch in step with
        // state.disable.
        lifecycleScope.launch {
            viewModel.state
                .flowWithLifecycle(this@MivaToFragment.lifecycle, Lifecycle.State.RESUMED)
                .collect { currentState ->
                    binding.disableSwitch.isChecked = currentState.disable
                }
        }
        lifecycleScope.launch {
            // receiveAsFlow hands each channel event to a single collector, so each event is
            // consumed here only once.
            viewModel.eventChannel.receiveAsFlow()
                .flowWithLifecycle(this@MivaToFragment.lifecycle, Lifecycle.State.RESUMED)
                .collect {
                when(it) {
                    is PhoneBookDetailsViewModel.Event.DisableToggled -> {
                        // The event's toggle value goes back to the view model.
                        viewModel.disableRestTime(it.toggle)
                    }
                }
            }
        }
        // Called after the collectors are launched, but they only receive state once the fragment
        // reaches RESUMED.
        viewModel.loadEntry()
        return binding.root
    }

}
