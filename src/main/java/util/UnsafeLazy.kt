package util

import java.io.Serializable

/**
 * [Lazy] implementation without synchronization: the initializer runs on the
 * first access to [value] and is released afterwards.
 */
class UnsafeLazy<T : Any>(
    private var initializer: (() -> T)?,
) : Lazy<T>, Serializable {
    override val value: T
        get() {
            if (storedValue === UNINITIALIZED_VALUE) {
                // If the initializer throws, nothing is stored and the next access runs it again.
                storedValue = initializer!!()
                // Dropping the reference lets anything the initializer captured be garbage
                // collected.
                initializer = null
            }
            @Suppress("UNCHECKED_CAST")
            return storedValue as T
        }

    private var storedValue: Any? = UNINITIALIZED_VALUE

    override fun isInitialized(): Boolean {
        return storedValue !== UNINITIALIZED_VALUE
    }

    override fun toString(): String {
        return if (isInitialized()) value.toString() else "Lazy value not initialized yet."
    }
}
