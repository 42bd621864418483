/*
 * Static helpers turning numbers into big-endian byte arrays, which is ByteBuffer's default order,
 * and strings into UTF-8 bytes.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * 数值与字符串转成字节（高位在前）
 */
final class ByteConverter {

    static byte[] shortToBytes(short value) {
        return ByteBuffer.allocate(2).putShort(value).array();
    }

    static byte[] intToBytes(int value) {
        // Example: intToBytes(258) gives 00 00 01 02.
        return ByteBuffer.allocate(4).putInt(value).array();
    }

    static byte[] longToBytes(long value) {
        return ByteBuffer.allocate(8).putLong(value).array();
    }

    static byte[] toBytes(byte value) {
        return new byte[]{value};
    }

    static byte[] stringToBytes(String value) {
        // A null string gives null rather than throwing.
        return value == null ? null : value.getBytes(StandardCharsets.UTF_8);
    }
}
