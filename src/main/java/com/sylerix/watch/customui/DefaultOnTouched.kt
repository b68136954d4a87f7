/*
 * A no-op callback with no arguments, used as InterceptedMapView's default.
 */
package com.sylerix.watch.customui

object DefaultOnTouched : () -> Unit {
    override fun invoke() {}
}
