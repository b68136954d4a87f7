/*
 * Routes incoming binder transactions first by the stubId given at construction, then by
 * transaction code, and answers false for any pair it does not handle. Every handled branch casts
 * this to a concrete K1 subclass and reaches a handler through its d field. Stub 0 sends
 * MapFragment to the permission screen, and stub 2 passes a marker to d.a or d.b and writes the
 * result back. Stub 1 passes it to d.c and writes 0, stub 3 re-fits the geofence camera around its
 * circle, and any other id moves the circle and overlay to the camera centre. RemoteExceptions
 * from map calls are rethrown as unchecked RuntimeRemoteException.
 */
package app.map.ipc

import android.os.Parcel
import android.os.RemoteException
import app.map.explorer.ResultHandler
import callbacks.SwitchCallback
import com.sylerix.watch.R
import com.sylerix.watch.ui.devicesettings.geofence.details.GeofenceDetailsFragment
import com.sylerix.watch.ui.map.MapFragment
import com.google.android.gms.maps.model.RuntimeRemoteException
import geo.MapBounds
import geofence.CameraMoveHandler

/**
 * Binder stub for several map callbacks; [stubId] selects which callback this instance handles.
 */
abstract class MapCallbackStub(descriptor: String, private val stubId: Int) : G1.h_2(descriptor) {
    /**
     * The result is true only after a reply has been written; an unknown code under any stubId
     * yields false and leaves the reply untouched.
     */
    final override fun t(code: Int, data: Parcel, reply: Parcel): Boolean = when (stubId) {
        0 -> when (code) {
            1 -> {
                val mapObject = G1.c.u(data.readStrongBinder())
                G1.i_2.b(data)
                // The cast assumes the instance built with stubId 0 is a K1.q_2; a subclass
                // constructed with a mismatched id fails here with ClassCastException.
                val callback = this as K1.q_2
                s1.n_2.j(mapObject)
                // Both casts must hold: d has to be a ResultHandler whose target is a MapFragment.
                val mapFragment = (callback.d as ResultHandler).target as MapFragment
                mapFragment.navigateTo(R.id.action_geofence_details_fragment_to_permission_fragment)
                reply.writeNoException()
                true
            }
            else -> false
        }
        2 -> when (code) {
            1 -> {
                val markerObject = G1.c.u(data.readStrongBinder())
                G1.i_2.b(data)
                val event = this as K1.r_2
                val marker = M1.j_2(markerObject)
                // Codes 1 and 2 differ only in calling a instead of b on event.d.
                val result = event.d.a(marker)
                val stub = z1.d_2(result)
                reply.writeNoException()
                // The wrapped result is written after the no-exception header, so the caller reads
                // the header first and then the binder.
                G1.i_2.d(reply, stub)
                true
            }
            2 -> {
                val markerObject = G1.c.u(data.readStrongBinder())
                G1.i_2.b(data)
                val event = this as K1.r_2
                val marker = M1.j_2(markerObject)
                val result = event.d.b(marker)
                val stub = z1.d_2(result)
                reply.writeNoException()
                G1.i_2.d(reply, stub)
                true
            }
            else -> false
        }
        1 -> when (code) {
            1 -> {
                val cameraObject = G1.c.u(data.readStrongBinder())
                G1.i_2.b(data)
                val handler = this as K1.h_2
                val marker = M1.j_2(cameraObject)
                handler.d.c(marker)
                reply.writeNoException()
                // This branch always answers with the integer 0 after the header.
                reply.writeInt(0)
                true
            }
            else -> false
        }
        3 -> when (code) {
            1 -> {
                // Unlike the other branches, this one reads nothing from data.
                val geofenceFragment = ((this as K1.t_2).d as SwitchCallback).target as GeofenceDetailsFragment
                val googleMap = geofenceFragment.googleMap
                // With no map yet, nothing is adjusted but the reply is still written, so the call
                // succeeds silently.
                if (googleMap != null) {
                    val projection = try {
                        googleMap.a.w()
                    } catch (e: RemoteException) {
                        throw RuntimeRemoteException(e)
                    }
                    val visibleRegion = try {
                        projection.l0()
                    } catch (e: RemoteException) {
                        throw RuntimeRemoteException(e)
                    }
                    if (visibleRegion != null) {
                        val visibleBounds = visibleRegion.q
                        if (visibleBounds != null) {
                            val radiusCircle = geofenceFragment.radiusCircle
                            if (radiusCircle != null) {
                                // Both points n and m of the circle's bounds are checked with
                                // visibleBounds.e; a single failure is enough to re-fit.
                                val circleBounds = MapBounds.circleBounds(radiusCircle)
                                // Re-fit the camera when the circle is no longer fully visible
                                if (!visibleBounds.e(circleBounds.n) || !visibleBounds.e(circleBounds.m)) {
                                    geofenceFragment.fitCameraToCircle(true)
                                }
                            }
                        }
                    }
                }
                reply.writeNoException()
                true
            }
            else -> false
        }
        else -> when (code) {
            1 -> {
                // This default branch serves every stubId outside 0 to 3.
                val moveHandler = (this as K1.s_2).d as CameraMoveHandler
                val mapLibreActivity = moveHandler.fragment as GeofenceDetailsFragment
                val map = moveHandler.map as K1.c
                val radiusCircle = mapLibreActivity.radiusCircle
                if (radiusCircle != null) {
                    // The centre is read from map again for each target rather than reused.
                    val newCenter = map.c().m
                    try {
                        s1.n_2.k(newCenter, "center must not be null.")
                        radiusCircle.a.W(newCenter)
                    } catch (e: RemoteException) {
                        throw RuntimeRemoteException(e)
                    }
                }
                // The overlay is updated independently, so a missing circle does not skip it.
                val overlay = mapLibreActivity.overlay
                if (overlay != null) {
                    val newCenter = map.c().m
                    try {
                        overlay.a.A0(newCenter)
                    } catch (e: RemoteException) {
                        throw RuntimeRemoteException(e)
                    }
                }
                reply.writeNoException()
                true
            }
            else -> false
        }
    }
}
