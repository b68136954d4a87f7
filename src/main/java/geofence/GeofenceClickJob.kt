package geofence

import com.sylerix.watch.ui.devicesettings.geofence.details.GeofenceDetailsFragment
import geofence.details.CustomIconCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The emoji row's job, launched by its click handler: stores the geofence, then opens the emoji
 * screen for it. The continuation argument is the one a launched block gets; it is not used.
 */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun GeofenceClickJob(
    fragment: GeofenceDetailsFragment,
    continuation: Continuation<Unit>?
): suspend CoroutineScope.() -> Unit = { fragment.CustomIconCoroutine() }
