/*
 * Details screen for a single rest time entry, built by BaseDetailsFragment with the given header
 * and deletion confirmation texts and driven by RestTimeDetailViewModel. createView starts one
 * collector that copies the state's features.enabled into featureEnabled, then lets the base class
 * build the view.
 */
package eu.sylerix.app.ui.devicesettings.mivato.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.sylerix.watch.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ma.RestTimeDetailViewModel
import q9.BaseDetailsFragment
import q9.DetailsViewModel

class RestTimeDetailFragment : BaseDetailsFragment(
    headerText = R.string.silencetimes_title,
    deletionConfirmLabel = R.string.silencetimes_delete_confirmation,
) {

    /**
     * Holds the running state collector so that a later createView can cancel it.
     */
    private var collectJob: Job? = null
    private val viewModel : RestTimeDetailViewModel by viewModels<RestTimeDetailViewModel>()
    override val headerTitleRes : Int = R.string.specialtimes_header_title

    override fun isToggleable(): Boolean = false

    override fun getStateHolder(): DetailsViewModel<*> = viewModel
    
    override fun createView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // createView can run again when the view is recreated; cancelling first keeps only one
        // collector alive.
        collectJob?.cancel()
        collectJob = lifecycleScope.launch {
            viewModel.state
                .flowWithLifecycle(lifecycle, Lifecycle.State.RESUMED)
                .collect {
                    // A null state leaves featureEnabled at its previous value.
                    if(it == null) return@collect
                    featureEnabled = it.features.enabled
                }
        }
        return super.createView(inflater, container, savedInstanceState)
    }
}
