package app.reflect

import a4.h_2
import d4.G_2

/**
 * A property counts as accessible unless its backing field, getter or (for mutable properties)
 * setter is known and not accessible.
 */
fun G_2.isAccessible(): Boolean {
    // Types that have a setter also get it checked. A lookup that returns null never makes the
    // property count as inaccessible.
    if (this is h_2<*>) {
        if (getBackingField(this)?.isAccessible == false) return false
        if (getJavaMethod(getter)?.isAccessible == false) return false
        if (getJavaMethod(setter)?.isAccessible == false) return false
    } else {
        if (getBackingField(this)?.isAccessible == false) return false
        if (getJavaMethod(getter)?.isAccessible == false) return false
    }
    // Reached when every member that could be resolved is accessible, or when none could be
    // resolved.
    return true
}
