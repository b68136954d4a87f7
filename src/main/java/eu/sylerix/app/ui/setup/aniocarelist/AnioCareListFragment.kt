/*
 * Shows a vertical list of care device choices and sends the pick onward. The adapter's callback
 * goes back when given null, or opens the device step host with the chosen type's id under
 * SETUP_TYPE, which the step host reads to pick its pages.
 */
package eu.sylerix.app.ui.setup.aniocarelist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import carelist.CareListAdapter
import com.sylerix.watch.R
import databinding.AnioCareListBinding

/**
 * Presents the user with a UI where he / she can choose which device he / she wants to set up
 */
class AnioCareListFragment : Fragment() {

    private lateinit var binding: AnioCareListBinding

    companion object {
        const val defaultPosition = 0
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?,
    ): View {
        binding = AnioCareListBinding.inflate(inflater, container,false).apply {
            anioCareList.apply {
                layoutManager = LinearLayoutManager(this.context)
                adapter = CareListAdapter { setupType ->
                    if (setupType == null) {
                        // A null choice means leaving the list, so it goes through the activity's
                        // back handling instead of navigating.
                        activity?.onBackPressed()
                    } else {
                        val args = Bundle().apply {
                            // The id is stored unchanged; the step host treats negative values as
                            // special setup types and all others as device type ordinals.
                            putInt("SETUP_TYPE", setupType.id)
                        }
                        findNavController().navigate(
                            R.id.action_anioCareListFragment_to_navigation_setup_device_step_host,
                            args
                        )
                    }
                }
            }
        }

        return binding.root
    }
}
