/*
 * Lets the user pick a device kind from a vertical list and routes each kind to its own follow-up
 * screen by navigation action. The adapter reports the chosen RegisterDeviceType to the inner
 * listener. Null means back, and types without a branch are ignored. Every forward route passes
 * the type's ordinal under the same argument key.
 */
package com.sylerix.watch.ui.setup.devicelist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sylerix.watch.R
import com.sylerix.watch.utils.RegisterDeviceType
import app.binding.RecyclerBinding
import app.setup.SetupCompleteFragment

class SetupDeviceListFragment : Fragment() {

    private lateinit var binding: RecyclerBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.fragment_setup_devices, container, false)
            ?: throw NullPointerException("rootView")
        // The root view is the list itself; the cast fails for any other layout root.
        val recyclerView = rootView as RecyclerView
        binding = RecyclerBinding(recyclerView, recyclerView).apply {
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
            // SetupCompleteFragment serves as the list adapter here and receives the listener that
            // handles each pick.
            recyclerView.adapter = SetupCompleteFragment(DeviceTypeSelectListener())
        }
        return binding.root
    }

    /**
     * Maps each pick to a destination: WATCH to the watch list, TRACKER to personal trackers and
     * CARE to the care list.
     */
    private inner class DeviceTypeSelectListener : (RegisterDeviceType?) -> Unit {
        override fun invoke(type: RegisterDeviceType?) {
            if (type == null) {
                activity?.onBackPressed()
            } else {
                when (type) {
                    RegisterDeviceType.WATCH -> {
                        val destinationId = R.id.action_setupDeviceList_to_listWatches

                        val args = Bundle().apply {
                            // An ordinal is never negative, so the step host reads it as a
                            // DefaultSetup rather than as a special setup.
                            putInt("SETUP_TYPE", type.ordinal)
                        }

                        findNavController().navigate(destinationId, args)
                    }
                    RegisterDeviceType.TRACKER -> {
                        val destinationId = R.id.action_setupDeviceList_to_listPersonalTrackers

                        val args = Bundle().apply {
                            putInt("SETUP_TYPE", type.ordinal)
                        }

                        findNavController().navigate(destinationId, args)
                    }
                    RegisterDeviceType.CARE -> {
                        val destinationId = R.id.action_setupDeviceList_to_anioCareList

                        val args = Bundle().apply {
                            putInt("SETUP_TYPE", type.ordinal)
                        }

                        findNavController().navigate(destinationId, args)
                    }
                    else -> {
                    }
                }
            }
        }
    }
}
