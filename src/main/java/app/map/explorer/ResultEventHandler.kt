/*
 * Turns a device update result into feedback on the map: success shows the hearts-sent snackbar,
 * failure shows the network error, and every other Resource state is ignored.
 */
package app.map.explorer

import resource.Resource
import com.sylerix.watch.R
import com.sylerix.watch.ui.map.MapFragment
import kotlinx.coroutines.flow.FlowCollector

internal class ResultEventHandler(private val fragment: MapFragment) : FlowCollector<Resource<*>> {
    override suspend fun emit(value: Resource<*>) {
        when (value) {
            is Resource.Success->
                fragment.showSnackbarWithAction(
                    R.string.hearts_sent_out
                )

            is Resource.Failure-> fragment.showNetworkError(value)

            else -> Unit
        }
    }
}
