/*
 * Wraps a lambda as a LiveData Observer; two wrappers around the same function are equal and share
 * a hash code, so either one matches the other when removing.
 */
package app.register2

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver(private val function: (Any?) -> Unit) : Observer<Any?> , FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function
    override fun onChanged(value: Any?)        = function(value)
    override fun equals(other: Any?): Boolean  =
        other is Observer<*> && other is FunctionAdapter && function == other.functionDelegate
    override fun hashCode(): Int               = function.hashCode()
}
