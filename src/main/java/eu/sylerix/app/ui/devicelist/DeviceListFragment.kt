/*
 * Shows the watch list in a RecyclerView and sends the adapter's callbacks on. Navigation hands a
 * SettingsCallback to the view model, settings waits until the fragment is resumed, and pairing
 * opens SetupActivity. onCreateView binds the list and starts two observers. The refresh action
 * refuses to run while the adapter reports a refresh in progress.
 */
package eu.sylerix.app.ui.devicelist

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.sylerix.watch.R
import com.sylerix.watch.databinding.FragmentDeviceListBinding
import common.BaseFragment
import devices.DeviceListAdapter
import devices.DeviceListViewModel
import eu.sylerix.app.ui.setup.SetupActivity
import kotlinx.coroutines.launch

class DeviceListFragment :
    BaseFragment(R.string.watchoverview_title, R.drawable.ic_close_grey, R.drawable.ic_reload_grey) {

    private val viewModel: DeviceListViewModel by viewModels()
    private lateinit var binding: FragmentDeviceListBinding

    /**
     * The adapter is created with the fragment, not the view. Pairing does nothing when context is
     * null, which happens while the fragment is detached.
     */
    private val adapter = DeviceListAdapter(
        onNavigate = { state ->
            viewModel.settingsCallback(
                state.id,
                SettingsCallback(this, state)
            )
        },
        onSettings = { state -> lifecycleScope.launchWhenResumed { handleDeviceSettings(state) } },
        onPairWatch = {
            context?.let { ctx ->
                startActivity(
                    Intent(ctx, SetupActivity::class.java)
                        .putExtra("STARTED_FROM", 1)
                )
            }
        }
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment manager adds the returned view itself.
        binding = FragmentDeviceListBinding.inflate(inflater, container, false)
        binding.rv.adapter = adapter
        binding.rv.layoutManager = LinearLayoutManager(binding.rv.context)

        // The observers use separate launches so that one suspending collection cannot block the
        // other.
        lifecycleScope.launch { observeDevices() }
        lifecycleScope.launch { observeSettings() }

        return binding.root
    }

    override val refreshAction: () -> Unit = {
        if (adapter.isRefreshing) {
            showToast(R.string.refresh_already_running)
        } else {
            // The refresh runs in viewModelScope, so it survives the fragment's view or lifecycle
            // ending.
            viewModel.viewModelScope.launch { viewModel.refreshDevices() }
        }
    }
}
