/*
 * Extends Sink and NIO's WritableByteChannel with a Buffer accessor and typed writes for bytes,
 * ranges, integers, decimal longs, UTF-8 strings and ByteStrings. Every write method except
 * writeAll returns a BufferedSink, so calls can be chained. emit, emitCompleteSegments and flush
 * are the declared ways to push data onward.
 */
package fenvotro;

import java.io.IOException;
import java.nio.channels.WritableByteChannel;

public interface BufferedSink extends Sink, WritableByteChannel {
    Buffer buffer();

    BufferedSink emit() throws IOException;

    BufferedSink emitCompleteSegments() throws IOException;

    @Override
    void flush() throws IOException;

    BufferedSink write(byte[] source) throws IOException;

    /**
     * The array comes last here: offset, then byteCount, then source.
     */
    BufferedSink writeBytesRange(int offset, int byteCount, byte[] source) throws IOException;

    BufferedSink writeByte(int value) throws IOException;

    BufferedSink writeByteString(ByteString byteString) throws IOException;

    BufferedSink writeDecimalLong(long value) throws IOException;

    BufferedSink writeInt(int value) throws IOException;

    BufferedSink writeLong(long value) throws IOException;

    BufferedSink writeShort(int value) throws IOException;

    BufferedSink writeUtf8(String string) throws IOException;

    BufferedSink writeUtf8Range(int beginIndex, int endIndex, String string) throws IOException;

    /**
     * Drains the whole Source and returns a long count instead of the sink.
     */
    long writeAll(Source source) throws IOException;
}
