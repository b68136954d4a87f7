/*
 * Byte output stream that exposes its internal buffer array itself, not a copy.
 */
package app.cache

import java.io.ByteArrayOutputStream

class ExposedByteStream(size: Int) : ByteArrayOutputStream(size) {

    fun getBuffer(): ByteArray = buf
}
