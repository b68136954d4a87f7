/*
 * Extends Source and NIO's ReadableByteChannel with a Buffer accessor, a BufferTimeout, an
 * InputStream view and typed reads. The reads cover single bytes, shorts, ints and longs (with Le
 * variants for ints and longs), decimal and hexadecimal numbers, strings, lines, byte arrays and
 * ByteStrings. It also declares lookahead and search (request, require, exhausted, indexOf,
 * indexOfElement, rangeEquals, select), skip, and draining into a BufferedSink.
 */
package fenvotro;

import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;

public interface BufferedSource extends Source, ReadableByteChannel {
    Buffer buffer();

    BufferTimeout bufferTimeout();

    boolean exhausted() throws IOException;

    long indexOf(ByteString byteString) throws IOException;

    long indexOfElement(ByteString byteString) throws IOException;

    InputStream inputStream();

    long readAll(BufferedSink bufferedSink) throws IOException;

    byte readByte() throws IOException;

    byte[] readByteArray() throws IOException;

    ByteString readByteString() throws IOException;

    ByteString readByteStringOf(long byteCount) throws IOException;

    long readDecimalLong() throws IOException;

    void readFully(byte[] sink) throws IOException;

    long readHexadecimalUnsignedLong() throws IOException;

    int readInt() throws IOException;

    int readIntLe() throws IOException;

    void readInto(Buffer buffer, long byteCount) throws IOException;

    long readLong() throws IOException;

    long readLongLe() throws IOException;

    short readShort() throws IOException;

    String readString(Charset charset) throws IOException;

    String readUtf8(long byteCount) throws IOException;

    String readUtf8Line() throws IOException;

    boolean rangeEquals(long offset, ByteString byteString) throws IOException;

    /**
     * request answers with a boolean, whereas require returns nothing and can only report through
     * its declared IOException.
     */
    boolean request(long byteCount) throws IOException;

    void require(long byteCount) throws IOException;

    int select(Options options) throws IOException;

    void skip(long byteCount) throws IOException;
}
