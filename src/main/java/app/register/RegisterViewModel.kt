/*
 * Holds the registration request and chosen photo while the location steps fill in device
 * coordinates, then sends the registration and republishes each state on a shared flow.
 * requestLocation reads the last known location and on completion hands over to
 * LocationCheckListener, which may ask for a fresh fix before calling the supplied callback.
 */
package app.register

import android.location.Location
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.coroutines.RegisterNewDeviceSuspend
import app.repository.coroutines.registerUserJob
import com.sylerix.watch.data.network.model.RegisterRequest
import com.sylerix.watch.ui.register.RegisterActivity
import com.google.android.gms.location.LocationServices
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import resource.Resource

class RegisterViewModel : ViewModel() {
    /**
     * With no replay, states emitted while nobody collects are lost, and with subscribers emit
     * waits until each takes the value.
     */
    private val locationState: MutableSharedFlow<Resource<Unit>> = MutableSharedFlow()
    val locationStateFlow: SharedFlow<Resource<Unit>> = locationState.asSharedFlow()
    val registerRequest: RegisterRequest = RegisterRequest()
    var photoUri: Uri? = null
    fun requestLocation(activity: RegisterActivity, callback: () -> Unit) {
        LocationServices.getFusedLocationProviderClient(activity)
            .lastLocation
            .addOnSuccessListener { location: Location? ->
                registerRequest.device.registrationLat = location?.latitude
                // A null last location writes null for both coordinates.
                registerRequest.device.registrationLng = location?.longitude
            }.addOnCompleteListener(LocationCheckListener(this, callback, activity))
    }

    /**
     * Sends the registration once the location step is done: the account with its device when
     * [registerParent], otherwise the device alone. Every state goes to [locationStateFlow].
     */
    suspend fun UpdateLocationStateCoroutine(registerParent: Boolean) {
        val registration: Flow<Resource<Unit>> = if (registerParent) {
            registerUserJob(registerRequest, photoUri)
        } else {
            flow { RegisterNewDeviceSuspend(registerRequest.device, photoUri)(this) }
        }
        // flowOn moves the registration work to the IO dispatcher while emission stays in the
        // caller's context.
        registration.flowOn(Dispatchers.IO).collect { locationState.emit(it) }
    }

    companion object {
        fun updateLocationState(viewModel: RegisterViewModel, enabled: Boolean) {
            // Cancelled together with viewModelScope when the view model is cleared.
            viewModel.viewModelScope.launch {
                (viewModel).UpdateLocationStateCoroutine(enabled)
            }
        }
    }
}
