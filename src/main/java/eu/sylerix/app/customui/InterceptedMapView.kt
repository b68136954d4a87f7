/*
 * Map view that calls onTouched on every touch-down and touch-up it receives, then passes the
 * event on unchanged so normal map gestures keep working.
 */
package eu.sylerix.app.customui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import com.google.android.gms.maps.MapView

class InterceptedMapView(context: Context, attrs: AttributeSet?) :
    MapView(context, attrs) {

    var onTouched: () -> Unit = {}

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {

        when (event?.action) {

            MotionEvent.ACTION_DOWN,
            MotionEvent.ACTION_UP -> onTouched()

        }
        return super.dispatchTouchEvent(event)
    }
}
