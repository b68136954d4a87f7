/*
 * Declares a closeable byte source whose read fills a Buffer and returns a long count.
 */
package fenvotro;

import java.io.Closeable;
import java.io.IOException;

public interface Source extends Closeable {
    long read(Buffer sink, long byteCount) throws IOException;

    Timeout timeout();
}
