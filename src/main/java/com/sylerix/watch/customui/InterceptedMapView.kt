/*
 * A map view that calls onTouched on each press and release before passing the event on unchanged.
 * Moves and cancels are not reported, and the event is never consumed here.
 */
package com.sylerix.watch.customui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.google.android.gms.maps.MapView

class InterceptedMapView(context: Context, attrs: AttributeSet?) : MapView(context, attrs) {
    var onTouched: () -> Unit = DefaultOnTouched

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        when (ev?.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP -> onTouched.invoke()
        }
        return super.dispatchTouchEvent(ev)
    }
}
