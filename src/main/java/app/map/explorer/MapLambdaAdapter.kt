package app.map.explorer

import android.location.Location
import android.os.RemoteException
import com.sylerix.watch.ui.map.MapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.RuntimeRemoteException

/** Single-argument callback whose behaviour is chosen by [kind]. */
class MapLambdaAdapter(
    private val kind: Int,
    private val target: Any
) : (Any?) -> Any {

    /**
     * Only kind picks the branch, and any kind outside 0 to 2 takes the Boolean branch. An arg of
     * the wrong type for its branch throws ClassCastException.
     */
    override fun invoke(arg: Any?): Any {
        when (kind) {
            0 -> {
                // Centre the map on the new location, zooming in when still zoomed out
                val newLocation: Location? = arg as? Location
                if (newLocation != null) {
                    val latLng = LatLng(newLocation.latitude, newLocation.longitude)
                    // Leaves the camera unchanged when the fragment has no map yet.
                    val map: K1.c = (target as MapFragment).map ?: return Unit

                    val currentZoom = map.c().n
                    // Above zoom 14 the update is built from latLng alone. At 14 or below it sets
                    // zoom 14, so zoom 10 becomes 14.
                    val update: K1.a_2 =
                        if (currentZoom > 14.0f) {
                            try {
                                K1.a_2(K1.b_2.c().Y(latLng))
                            } catch (e: RemoteException) {
                                // The checked RemoteException is rethrown wrapped in the Maps
                                // runtime exception.
                                throw RuntimeRemoteException(e)
                            }
                        }
                        else K1.b_2.b(latLng, 14.0f)

                    map.b(update)
                }
                return Unit
            }
            1 -> {
                val projection = arg as Z4.g0_2
                // When d() is true, "*" is returned without reading the type.
                return if (projection.d()) {
                    "*"
                } else {
                    val type: Z4.C_2 = projection.b()
                    val typeStr = (target as K4.d_2).s(type)
                    // When a() is 1 only the type text is returned. Any other value is formatted
                    // and put before it with a space.
                    if (projection.a() == 1) typeStr
                    else Q2.l_2.f(projection.a()) + " " + typeStr
                }
            }
            2 -> {
                val fqn = arg as I4.c
                val receiver = target as m4.B_2
                return receiver.r.a(receiver, fqn, receiver.o)
            }
            else -> {
                // Forwards the flag to a (Boolean) -> Unit callback
                val flag = arg as Boolean
                (target as (Boolean) -> Unit).invoke(flag)
                return Unit
            }
        }
    }
}
