package app.register

import android.location.Location
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sylerix.watch.data.network.model.RegisterRequest
import com.sylerix.watch.ui.register.RegisterActivity
import com.google.android.gms.location.LocationServices
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class RegisterViewModel : ViewModel() {
    /**
     * Replay is 0, so a state emitted while nothing collects is lost, and late collectors see only
     * later values.
     */
    private val locationState: MutableSharedFlow<Boolean?> = MutableSharedFlow()
    val locationStateFlow: SharedFlow<Boolean?> = locationState.asSharedFlow()
    val registerRequest: RegisterRequest = RegisterRequest()
    var photoUri: Uri? = null
    /**
     * Through LocationCheckListener, callback runs after the whole chain, whether or not a
     * location was found.
     */
    fun requestLocation(activity: RegisterActivity, callback: () -> Unit) {
        LocationServices.getFusedLocationProviderClient(activity)
            .lastLocation
            .addOnSuccessListener { location: Location? ->
                registerRequest.device.lastCrSent = location?.latitude
                registerRequest.device.trackingMode = location?.longitude
            }.addOnCompleteListener(LocationCheckListener(this, callback, activity))
    }

    companion object {
        /**
         * Launched in viewModelScope, so the update is dropped once the view model is cleared.
         */
        fun updateLocationState(viewModel: RegisterViewModel, enabled: Boolean) {
            viewModel.viewModelScope.launch {
                (viewModel).UpdateLocationStateCoroutine(enabled)
            }
        }
    }
}
