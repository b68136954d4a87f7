/*
 * Looks up the Java Field behind a property and the Java Method behind a function, returning null
 * when no descriptor is found.
 */
package app.reflect

import a4.g_2
import a4.l_2
import d4.W_2
import java.lang.reflect.Field
import java.lang.reflect.Method

fun getBackingField(property: l_2<*>): Field? {
    val descriptor = W_2.c(property)
    return descriptor?.v?.value as Field?
}

fun getJavaMethod(function: g_2<*>): Method? {
    val descriptor = W_2.a(function)
    return ((descriptor?.k()?.b()) as? Method)
}
