/*
 * Declares a closeable, flushable byte destination whose write takes a Buffer and a byte count,
 * and which exposes a Timeout.
 */
package fenvotro;

import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;

public interface Sink extends Closeable, Flushable {
    @Override
    void close() throws IOException;

    @Override
    void flush() throws IOException;

    Timeout timeout();

    void write(Buffer source, long byteCount) throws IOException;
}
