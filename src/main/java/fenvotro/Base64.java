/*
 * Builds the 64-byte encoding table MAP from the alphabet string through
 * ByteString.Companion.encodeUtf8, once, when the class loads.
 */
package fenvotro;

public final class Base64 {
    public static final byte[] MAP;

    static {
        ByteString empty = ByteString.EMPTY;
        MAP = ByteString.Companion.encodeUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/").data;
        // URL-safe alphabet; the result is not kept.
        ByteString.Companion.encodeUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_");
    }
}
