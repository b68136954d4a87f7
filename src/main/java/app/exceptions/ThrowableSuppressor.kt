/*
 * Adds one throwable to another's suppressed list through reflection, looking up Throwable's
 * addSuppressed and getSuppressed methods once, when the nested object is first used. If no match
 * is found, the stored method is null and addSuppressed does nothing.
 */
package app.exceptions

import java.lang.reflect.Method

open class ThrowableSuppressor {
    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        AddSuppressedMethod.addSuppressedMethod?.invoke(cause, exception)
    }

    object AddSuppressedMethod {
        @JvmField
        val addSuppressedMethod = addSuppressedMethod()
        val getSuppressedMethod = getSuppressedMethod()

        fun addSuppressedMethod(): Method? {
            return Throwable::class.java.methods.find {
                if (it.name != "addSuppressed") {
                    return@find false
                }
                val pTypes = it.parameterTypes
                if (pTypes.size != 1) {
                    return@find false
                }
                // Matches only the overload that takes exactly one Throwable.
                pTypes[0] == Throwable::class.java
            }
        }

        fun getSuppressedMethod(): Method? {
            return Throwable::class.java.methods.find { it.name == "getSuppressed" }
        }
    }
}
