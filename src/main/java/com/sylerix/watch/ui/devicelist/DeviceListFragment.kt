/*
 * Shows the device list in a RecyclerView and wires its three row callbacks: forget-then-add,
 * ring, and add-device setup. The ring handler sends a command through DeviceRepository and
 * reports the result. The add handler starts SetupActivity. The refresh action reruns
 * RefreshDevicesCoroutine unless the adapter is already loading. createContentView builds the
 * binding by hand and attaches the adapter before launching DeviceListSetupJob and
 * AdapterUpdateJob.
 */
package com.sylerix.watch.ui.devicelist

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.base.BaseFragment
import app.binding.RecyclerListBinding
import com.sylerix.watch.R
import com.sylerix.watch.ui.setup.SetupActivity
import app.devicelist.AdapterUpdateJob
import app.devicelist.DeviceListAdapter
import app.devicelist.DeviceListSetupJob
import app.devicelist.DeviceListViewModel
import app.devicelist.ForgetDeviceCoroutine
import app.devicelist.RefreshDevicesCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import app.repository.coroutines.DeviceRepository
import resource.Resource

class DeviceListFragment : BaseFragment(R.string.fragment_device_list, R.drawable.ic_refresh, R.drawable.ic_network_retry) {
  val viewModel by viewModels<DeviceListViewModel>()
  lateinit var binding: RecyclerListBinding

  /**
   * Forgetting runs in viewModelScope, so it is not cancelled with the fragment's lifecycle. On
   * success it opens addDeviceFragment with this device's localId, if the fragment still has its view.
   */
  internal val adapter = DeviceListAdapter(
    onDeviceClick = { selectedDevice ->
      val deviceId = selectedDevice.localId
      val doOnSuccess: () -> Unit = {
        if (isAdded && view != null) {
          findNavController().navigate(R.id.addDeviceFragment, bundleOf("deviceId" to selectedDevice.localId))
        }
      }

      viewModel.viewModelScope.launch { ForgetDeviceCoroutine(deviceId, doOnSuccess).run() }
    },

    onDeviceActionClick = { selectedDevice ->
      lifecycleScope.launch {
        // The state is checked once, at launch; if the fragment is not yet STARTED, nothing is
        // sent and no message appears.
        if (lifecycle.currentState >= Lifecycle.State.STARTED) {
          // collectLatest cancels handling of an earlier emission when a newer one arrives;
          // results other than Success or Failure are ignored.
          DeviceRepository.sendRingCommand(selectedDevice.backendId)
            .flowOn(Dispatchers.IO)
            .collectLatest { result ->
              if (result is Resource.Success) showSnackbarWithAction(R.string.ring_sent)
              else if (result is Resource.Failure) showNetworkError(result)
            }
        }
      }
    },

    onAddDeviceClick = {
      val context = context
      if (context != null) {
        // Reached only while the fragment has a context, so a tap after detaching is silently
        // dropped.
        val setupActivity = Intent(context, SetupActivity::class.java)
        setupActivity.putExtra("STARTED_FROM", 1)
        startActivity(setupActivity)
      }
    }
  )

  /**
   * While adapter.isLoading is true, a tap only shows the network_canceled snackbar, so refreshes
   * never overlap.
   */
  private val retryAction: () -> Unit = {
    if (!adapter.isLoading) {
      // Runs in viewModelScope, so the refresh keeps going if the fragment's view is destroyed.
      viewModel.viewModelScope.launch { RefreshDevicesCoroutine(viewModel).run() }
    } else showSnackbarWithAction(R.string.network_canceled)
  }

  override val rightAction: () -> Unit = retryAction

  override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    val contentView = inflater.inflate(R.layout.recycler_list, container, false)
    // Fails fast with the resource name of the missing id if the layout lacks R.id.recycler.
    val recycler = ViewBindings.findChildViewById<RecyclerView>(contentView, R.id.recycler)
      ?: throw NullPointerException("Missing required view with ID: ".plus(contentView.resources.getResourceName(R.id.recycler)))
    // The cast requires recycler_list's root to be a LinearLayout.
    binding = RecyclerListBinding(contentView as LinearLayout, recycler)

    recycler.adapter = adapter
    recycler.layoutManager = LinearLayoutManager(recycler.context)

    // Launched after binding and adapter are set, in the fragment's lifecycleScope, so each
    // recreated view starts new jobs that end only with the fragment.
    lifecycleScope.launch { DeviceListSetupJob(this@DeviceListFragment).run() }
    lifecycleScope.launch { AdapterUpdateJob(this@DeviceListFragment).run() }

    return binding.root
  }
}
