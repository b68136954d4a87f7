/*
 * Builds a Google Maps marker icon by tinting the location-marker drawable, rasterising it at its
 * intrinsic size and enlarging it by 40 px per side for the "me" marker.
 */
package app.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.core.content.ContextCompat
import androidx.core.graphics.createBitmap
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.graphics.scale
import com.sylerix.watch.R
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory

object MarkerIconFactory {
    fun createTintedMarkerIcon(
        context: Context,
        color: Int,
        isMe: Boolean
    ): BitmapDescriptor {
        val drawable = ContextCompat.getDrawable(context, R.drawable.ic_location_marker)

        // If the drawable cannot be loaded, the map's default marker is returned instead.
        return drawable?.let {
            val wrappedDrawable = DrawableCompat.wrap(it)
            wrappedDrawable.setTint(color) // Set color

            // Bounds must be set, or draw paints nothing into the bitmap.
            wrappedDrawable.setBounds(0, 0, wrappedDrawable.intrinsicWidth, wrappedDrawable.intrinsicHeight)

            var bitmap = createBitmap(
                wrappedDrawable.intrinsicWidth,
                wrappedDrawable.intrinsicHeight,
                Bitmap.Config.ARGB_8888
            )
            wrappedDrawable.draw(Canvas(bitmap))

            if (isMe) {
                // Example: a 96x96 icon becomes 136x136, scaled with filtering.
                bitmap = bitmap.scale(bitmap.width + 40, bitmap.height + 40, true)
            }

            BitmapDescriptorFactory.fromBitmap(bitmap)
        } ?: BitmapDescriptorFactory.defaultMarker()
    }
}
