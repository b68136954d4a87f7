/*
 * A no-op callback for a boolean change, used as ToggleSwitch's default.
 */
package com.sylerix.watch.customui

object DefaultCheckedListener : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {}
}
