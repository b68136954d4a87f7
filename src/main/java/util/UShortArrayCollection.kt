/*
 * Exposes a ShortArray as a read-only Collection of UShort without copying it, reading each
 * element's 16 bits as unsigned. A stored -1 is seen as 65535u. Writes made to storage afterwards
 * show through both the iterator and contains.
 */
package util

class UShortArrayCollection(val storage: ShortArray) : Collection<UShort> {
    override val size: Int
        get() = storage.size

    override fun isEmpty(): Boolean = storage.isEmpty()

    override fun iterator(): Iterator<UShort> {
        return UShortIter(storage)
    }

    /**
     * Compares by bit pattern: 65535u becomes -1 as a Short and matches a stored -1.
     */
    override fun contains(element: UShort): Boolean {
        return storage.contains(element.toShort())
    }

    override fun containsAll(elements: Collection<UShort>): Boolean {
        // Any element that is not a UShort makes the result false. An empty argument collection
        // gives true.
        return (elements as Collection<*>).all {
            it is UShort && this.contains(it)
        }
    }

    override fun equals(other: Any?): Boolean {
        // Compares the backing arrays by identity, not by content
        return other is UShortArrayCollection && storage == other.storage
    }

    override fun hashCode(): Int {
        // Derived from the array contents, so equal contents hash equally.
        return storage.contentHashCode()
    }

    override fun toString(): String {
        return "UShortArray(storage=${storage.contentToString()})"
    }

    private class UShortIter(private val storage: ShortArray) : Iterator<UShort> {
        private var index = 0
        override fun hasNext(): Boolean {
            return index < storage.size
        }

        /**
         * Calling next past the end throws NoSuchElementException carrying the current index as
         * its message.
         */
        override fun next(): UShort {
            return if (index < storage.size) {
                storage[index++].toUShort()
            } else {
                throw NoSuchElementException("$index")
            }
        }
    }
}
