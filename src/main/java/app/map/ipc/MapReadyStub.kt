/*
 * Handles transaction code 1 by reading a LatLng argument, reaching the MapFragment through this
 * subclass's field c, and launching SetSelectedDeviceIdJob(null, null) on the scope of
 * UserRepository.shared. Any other code returns false.
 */
package app.map.ipc

import android.os.Parcel
import android.os.RemoteException
import app.map.explorer.SessionEventHandler
import app.repository.coroutines.SetSelectedDeviceIdJob
import app.repository.coroutines.UserRepository
import com.sylerix.watch.ui.map.MapFragment
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.launch

/**
 * Binder stub for map clicks; a click starts [SetSelectedDeviceIdJob] on the shared repository scope.
 */
abstract class MapReadyStub(descriptor: String) : G1.h_2(descriptor) {
    @Throws(RemoteException::class)
    final override fun t(code: Int, data: Parcel, reply: Parcel): Boolean = when (code) {
        1 -> {
            val newCenter = G1.i_2.a(data, LatLng.CREATOR) as LatLng
            G1.i_2.b(data)
            val geofenceDetailsFragment = (this as K1.u_2).c as SessionEventHandler
            val mapLibreActivity = geofenceDetailsFragment.target as MapFragment
            mapLibreActivity.viewModel
            val mapsRepository = UserRepository.shared
            val scope = mapsRepository.scope
            // launch returns at once, so the reply below is written before the job runs and its
            // outcome never reaches the caller.
            scope.launch(block = SetSelectedDeviceIdJob(null, null))
            reply.writeNoException()
            true
        }
        else -> {
            false
        }
    }
}
