// STAND-IN, not app code: a GoogleMap without Play services, for the host's part (tests, launcher).
// On this machine MapView never calls onMapReady; the host builds a FakeGoogleMap and hands
// `fake.map` (a real com.google.android.gms.maps.GoogleMap) to the fragment's onMapReady. Markers,
// camera, map type and listeners are recorded in memory; nothing is drawn. Only what the map code
// calls is answered; any other delegate call returns a default value.
package stubs.maps

import android.view.View
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.internal.maps.zzl
import com.google.android.gms.internal.maps.zzo
import com.google.android.gms.internal.maps.zzx
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate
import com.google.android.gms.maps.internal.IGoogleMapDelegate
import com.google.android.gms.maps.internal.IUiSettingsDelegate
import com.google.android.gms.maps.internal.zzad
import com.google.android.gms.maps.internal.zzal
import com.google.android.gms.maps.internal.zzat
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.GroundOverlayOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import com.google.android.gms.internal.maps.zzi as BitmapFactoryDelegate
import com.google.android.gms.maps.internal.zzi as InfoWindowAdapterDelegate

class FakeGoogleMap {

    /** One marker on the fake map (the delegate behind a real [Marker]). */
    inner class FakeMarker(options: MarkerOptions) {
        var position: LatLng = options.position
        var icon: Any? = options.icon
        var isVisible: Boolean = options.isVisible
        var tag: Any? = null
        var removed = false
        var infoWindowShown = false
        /** The view the info-window adapter gave when the window was last shown. */
        var infoWindow: View? = null
        val id = "m${markers.size}"
        val delegate: zzx = proxy(zzx::class.java) { m, args ->
            when (m.name) {
                "zzi" -> position
                "zzu" -> { position = args[0] as LatLng; null }
                "zzs" -> { icon = ObjectWrapper.unwrap<Any>(args[0] as IObjectWrapper); null }
                "zzz" -> { isVisible = args[0] as Boolean; null }
                "zzG" -> isVisible
                "zzh" -> NullableWrapper.wrap(tag)
                "zzx" -> { tag = ObjectWrapper.unwrap<Any>(args[0] as IObjectWrapper); null }
                "zzj" -> id
                "zzn" -> { removed = true; markers.remove(this); null }
                "zzB" -> { showInfoWindow(); null }
                "zzm" -> { infoWindowShown = false; null }
                "zzF" -> infoWindowShown
                "zzC" -> args[0] === delegateOf(this)
                "zzg" -> id.hashCode()
                else -> null
            }
        }
        val marker = Marker(delegate)

        private fun showInfoWindow() {
            // With no adapter set, or when the adapter gives no view, infoWindow stays null, where
            // the SDK shows its default window with the marker's title and snippet.
            infoWindowShown = true
            // As the Maps SDK does: the adapter's getInfoWindow (zzc), else its getInfoContents (zzb).
            infoWindow = infoWindowAdapter?.let { a ->
                a.zzc(delegate)?.let { ObjectWrapper.unwrap<View>(it) } ?: a.zzb(delegate)?.let { ObjectWrapper.unwrap<View>(it) }
            }
        }
    }

    val markers = mutableListOf<FakeMarker>()

    /** A circle on the fake map (centre, radius in metres). */
    inner class FakeCircle(options: CircleOptions) {
        var center: LatLng? = options.center
        var radius: Double = options.radius
        val delegate: zzl = proxy(zzl::class.java) { m, args ->
            when (m.name) {
                "zzk" -> center
                "zzo" -> { center = args[0] as LatLng; null }
                "zzd" -> radius
                "zzr" -> { radius = args[0] as Double; null }
                "zzn" -> { circles.remove(this); null }
                else -> null
            }
        }
    }

    /** A ground overlay on the fake map (position, width in metres). */
    inner class FakeOverlay(options: GroundOverlayOptions) {
        var position: LatLng? = options.location
        var width: Float = options.width
        val delegate: zzo = proxy(zzo::class.java) { m, args ->
            when (m.name) {
                "zzk" -> position
                "zzt" -> { position = args[0] as LatLng; null }
                "zzg" -> width
                "zzq" -> { width = args[0] as Float; null }
                "zzn" -> { overlays.remove(this); null }
                else -> null
            }
        }
    }

    /** Circles and ground overlays still on the map. */
    val circles = mutableListOf<FakeCircle>()
    val overlays = mutableListOf<FakeOverlay>()
    var camera = CameraPosition(LatLng(0.0, 0.0), 2f, 0f, 0f)
    /** Every camera position the map was moved or animated to, in order. */
    val cameraMoves = mutableListOf<CameraPosition>()
    var mapType = GoogleMap.MAP_TYPE_NORMAL
    var myLocationEnabled = false
    private var markerClick: zzat? = null
    private var mapClick: zzal? = null
    private var infoWindowClick: zzad? = null
    private var infoWindowAdapter: InfoWindowAdapterDelegate? = null

    /**
     * Every UiSettings getter here answers false and every setter is dropped, whereas the SDK's
     * UiSettings keeps what was set, so enabling zoom controls still reads back as off.
     */
    private val uiSettings: IUiSettingsDelegate = proxy(IUiSettingsDelegate::class.java) { m, _ ->
        if (m.returnType == Boolean::class.javaPrimitiveType) false else null
    }

    private val delegate: IGoogleMapDelegate = proxy(IGoogleMapDelegate::class.java) { m, args ->
        when (m.name) {
            "addMarker" -> FakeMarker(args[0] as MarkerOptions).also { markers.add(it) }.delegate
            "addCircle" -> FakeCircle(args[0] as CircleOptions).also { circles.add(it) }.delegate
            "addGroundOverlay" -> FakeOverlay(args[0] as GroundOverlayOptions).also { overlays.add(it) }.delegate
            "getCameraPosition" -> camera
            "animateCamera", "moveCamera", "animateCameraWithCallback", "animateCameraWithDurationAndCallback" -> {
                // Animations jump straight to the target, and the callback passed to the animate
                // variants is never called, whereas the SDK calls onFinish or onCancel when an
                // animation ends.
                moveTo(ObjectWrapper.unwrap<(CameraPosition) -> CameraPosition>(args[0] as IObjectWrapper)); null
            }
            "getMapType" -> mapType
            "setMapType" -> { mapType = args[0] as Int; null }
            "setMyLocationEnabled" -> { myLocationEnabled = args[0] as Boolean; null }
            "isMyLocationEnabled" -> myLocationEnabled
            "getUiSettings" -> uiSettings
            "setOnMarkerClickListener" -> { markerClick = args[0] as zzat?; null }
            "setOnMapClickListener" -> { mapClick = args[0] as zzal?; null }
            "setOnInfoWindowClickListener" -> { infoWindowClick = args[0] as zzad?; null }
            "setInfoWindowAdapter" -> { infoWindowAdapter = args[0] as InfoWindowAdapterDelegate?; null }
            else -> defaultFor(m)
        }
    }

    /** The real GoogleMap to hand to `onMapReady`. */
    val map = GoogleMap(delegate)

    /** Markers still on the map. */
    fun visibleMarkers() = markers.filter { it.isVisible }

    /**
     * With no listener, or with a listener returning false, the SDK centres the camera on the
     * marker and opens its info window; this fake does neither.
     */
    fun clickMarker(marker: FakeMarker): Boolean = markerClick?.zzb(marker.delegate) ?: false

    fun clickMap(at: LatLng) {
        mapClick?.zzb(at)
    }

    fun clickInfoWindow(marker: FakeMarker) {
        infoWindowClick?.zzb(marker.delegate)
    }

    private fun moveTo(update: (CameraPosition) -> CameraPosition) {
        camera = update(camera)
        cameraMoves.add(camera)
    }

    private fun delegateOf(marker: FakeMarker): zzx = marker.delegate

    companion object {
        /**
         * Installs the factories behind CameraUpdateFactory and BitmapDescriptorFactory (normally
         * set up by MapsInitializer from Play services). Call once before the map code runs.
         */
        fun install() {
            // Updates not matched below, such as zoomIn, zoomOut, scrollBy or newLatLngBounds,
            // leave the camera unchanged here, while the SDK moves it.
            CameraUpdateFactory.zza(proxy(ICameraUpdateFactoryDelegate::class.java) { m, args ->
                val update: (CameraPosition) -> CameraPosition = when (m.name) {
                    "newLatLng" -> { c -> CameraPosition(args[0] as LatLng, c.zoom, c.tilt, c.bearing) }
                    "newLatLngZoom" -> { c -> CameraPosition(args[0] as LatLng, args[1] as Float, c.tilt, c.bearing) }
                    "newCameraPosition" -> { _ -> args[0] as CameraPosition }
                    "zoomTo" -> { c -> CameraPosition(c.target, args[0] as Float, c.tilt, c.bearing) }
                    else -> { c -> c }
                }
                ObjectWrapper.wrap(update)
            })
            // A bitmap descriptor is kept as the object it was made from (bitmap, resource id, ...).
            BitmapDescriptorFactory.zza(proxy(BitmapFactoryDelegate::class.java) { _, args ->
                ObjectWrapper.wrap(args.firstOrNull() ?: "default")
            })
        }

        private fun defaultFor(m: Method): Any? = when (m.returnType) {
            Boolean::class.javaPrimitiveType -> false
            Int::class.javaPrimitiveType -> 0
            Float::class.javaPrimitiveType -> 0f
            else -> null
        }

        @Suppress("UNCHECKED_CAST")
        private fun <T> proxy(type: Class<T>, answer: (Method, Array<Any?>) -> Any?): T {
            var self: Any? = null
            self = Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, m, args ->
                val a = args ?: emptyArray()
                when (m.name) {
                    "equals" -> if (m.parameterCount == 1 && m.declaringClass == Any::class.java) self === a[0] else answer(m, a)
                    "hashCode" -> if (m.declaringClass == Any::class.java) System.identityHashCode(self) else answer(m, a)
                    "toString" -> type.simpleName + "@stand-in"
                    "asBinder" -> null
                    else -> answer(m, a) ?: defaultFor(m)
                }
            }
            return self as T
        }
    }
}
