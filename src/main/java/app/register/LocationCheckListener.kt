/*
 * Continues registration once a last-location lookup completes. If a registration latitude is
 * already set, the callback runs at once; otherwise a fresh low-power fix is requested, any
 * coordinates it returns are written to the registration request, and the callback runs when that
 * request completes, successful or not. The completed task passed in is never read.
 */
package app.register

import android.location.Location
import com.sylerix.watch.ui.register.RegisterActivity
import com.google.android.gms.location.CurrentLocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

internal class LocationCheckListener(
    private val viewModel: RegisterViewModel,
    private val onResult: () -> Unit,
    private val registerActivity: RegisterActivity,
) : OnCompleteListener<Location> {
    override fun onComplete(
        task: Task<Location>,
    ) {
        // Only latitude is checked; longitude is written alongside it wherever it is set.
        if (viewModel.registerRequest.device.registrationLat != null) {
            onResult()
        } else {
            // Accepts a cached fix up to 10 seconds old; the token source is not kept, so nothing
            // here can cancel the request.
            LocationServices.getFusedLocationProviderClient(
                registerActivity,
            ).getCurrentLocation(
                CurrentLocationRequest.Builder()
                    .setPriority(Priority.PRIORITY_LOW_POWER)
                    .setMaxUpdateAgeMillis(10000L)
                    .build(),
                CancellationTokenSource().token,
            ).addOnSuccessListener(
                CallbackAdapter(
                    { location: Location? ->
                        viewModel.registerRequest.device.registrationLat = location?.latitude
                        viewModel.registerRequest.device.registrationLng = location?.longitude
                    },
                ),
            ).addOnCompleteListener(
                ActionCallback(onResult),
            )
        }
    }
}
