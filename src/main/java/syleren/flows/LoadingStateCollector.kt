/*
 * Reacts to loading states from the fragment's view model. Loading shows the loading view and puts
 * the save button into its loading look, and any other state hides them again. After that, a
 * failure shows a network error, while any other state may leave the screen.
 */
package syleren.flows

import animation.fadeIn
import animation.fadeOut
import animation.pulse
import androidx.navigation.fragment.findNavController
import com.sylerix.watch.ui.devicesettings.syleren.SyleRenFragment
import kotlinx.coroutines.flow.FlowCollector
import resource.Resource

class LoadingStateCollector(private val fragment: SyleRenFragment) : FlowCollector<Resource<*>> {

    override suspend fun emit(value: Resource<*>) {
        if (value == Resource.Loading) {
            fragment.binding.loadingLayout.loadingView.fadeIn(200L)
            fragment.binding.save.run {
                setLoading(true, true)
                pulse()
            }
        } else {
            fragment.binding.loadingLayout.loadingView.fadeOut(200L)
            fragment.binding.save.setLoading(false, false)

            if (value is Resource.Failure) {
                fragment.locatingEnabled = false
                fragment.showNetworkError(value)
            } else {
                // Leaves the screen only when locating is enabled, and a failure above clears that
                // flag first.
                if (fragment.locatingEnabled) fragment.findNavController().popBackStack()
            }
        }
    }
}
