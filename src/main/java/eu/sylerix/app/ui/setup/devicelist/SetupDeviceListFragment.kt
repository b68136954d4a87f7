/*
 * Lists device kinds and opens the next setup screen for the chosen kind. Watches and care devices
 * go to their own model lists first, while trackers go straight to the step host. Every branch
 * passes the kind's enum ordinal under SETUP_TYPE, and a null choice goes back through the
 * activity instead.
 */
package eu.sylerix.app.ui.setup.devicelist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.sylerix.watch.R
import databinding.SetupDeviceListBinding
import devicetypes.DeviceTypeAdapter
import eu.sylerix.app.utils.RegisterDeviceType

/**
 * Presents the user with a UI where he / she can choose which type of device he / she wants to connect
 */
class SetupDeviceListFragment : Fragment() {

    private lateinit var binding: SetupDeviceListBinding

    companion object {
        const val defaultPosition = 0
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?,
    ): View {
        binding = SetupDeviceListBinding.inflate(inflater, container,false).apply {
            deviceTypeList.apply {
                layoutManager = LinearLayoutManager(this.context)
                // This callback is the only way forward from this screen; a kind with no branch
                // below leaves the user on this screen.
                adapter = DeviceTypeAdapter { type ->
                    if (type == null) {
                        activity?.onBackPressed()
                    } else {
                        when (type) {
                            RegisterDeviceType.WATCH -> {
                                // The ordinal is stored, not an id; the step host reads
                                // non-negative values as RegisterDeviceType ordinals, so
                                // reordering that enum changes which type a stored value selects.
                                val args = Bundle().apply { putInt("SETUP_TYPE", type.ordinal) }
                                findNavController().navigate(
                                    R.id.action_navigation_setup_device_list_to_anioWatchListFragment2,
                                    args
                                )
                            }
                            RegisterDeviceType.CARE -> {
                                val args = Bundle().apply { putInt("SETUP_TYPE", type.ordinal) }
                                findNavController().navigate(
                                    R.id.action_navigation_setup_device_list_to_anioCareListFragment,
                                    args
                                )
                            }

                            // Trackers skip the model list; in the step host every Device type is
                            // shown the generic watch pages.
                            RegisterDeviceType.TRACKER -> {
                                val args = Bundle().apply { putInt("SETUP_TYPE", type.ordinal) }
                                findNavController().navigate(
                                    R.id.action_to_setup_device_step_host,
                                    args
                                )
                            }
                            else -> {}
                        }
                    }
                }
            }
        }

        return binding.root
    }
}
