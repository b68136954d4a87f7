/*
 * Shows a vertical list of watch models and sends the pick onward. The adapter's callback goes
 * back when given null, or opens the device step host with the chosen type's id under SETUP_TYPE,
 * which the step host reads to choose its instruction pages.
 */
package eu.sylerix.app.ui.setup.aniowatchlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.sylerix.watch.R
import databinding.PolicyBinding
import watchlist.WatchListAdapter

/**
 * Presents the user with a UI where he / she can choose which type of watch he / she wants to connect
 */
class AnioWatchListFragment : Fragment() {

    private lateinit var binding: PolicyBinding

    companion object {
        const val defaultPosition = 0
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?,
    ): View {
        binding = PolicyBinding.inflate(inflater, container,false).apply {
            anioWatchList.apply {
                layoutManager = LinearLayoutManager(this.context)
                adapter = WatchListAdapter { setupType ->
                    if (setupType == null) {
                        // A null choice means leaving the list, so it goes through the activity's
                        // back handling instead of navigating.
                        activity?.onBackPressed()
                    } else {
                        val args = Bundle().apply {
                            // The id is stored unchanged; in the step host, a negative id selects
                            // one of two special setup types and any other value is read as a
                            // device type ordinal.
                            putInt("SETUP_TYPE", setupType.id)
                        }

                        findNavController().navigate(
                            R.id.action_anioWatchListFragment_to_navigation_setup_device_step_host,
                            args
                        )
                    }
                }
            }
        }

        return binding.root
    }
}
