/*
 * Encodes numbers as little-endian byte arrays and strings as UTF-8. Each cast keeps the low eight
 * bits left after the shift.
 */
package unnamed;

import java.nio.charset.StandardCharsets;

/**
 * Infoc 数据包的数值编码，低字节在前
 */
public final class ByteUtils {

    public static byte[] shortToBytes(short value) {
        // For example, 0x1234 becomes {0x34, 0x12}.
        return new byte[]{(byte) value, (byte) (value >> 8)};
    }

    public static byte[] byteToBytes(byte value) {
        return new byte[]{value};
    }

    public static byte[] intToBytes(int value) {
        return new byte[]{(byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24)};
    }

    /**
     * Byte i holds bits 8i to 8i+7, so 1L becomes {1, 0, 0, 0, 0, 0, 0, 0}.
     */
    public static byte[] longToBytes(long value) {
        byte[] bytes = new byte[8];
        for (int i = 0; i < 8; i++) {
            bytes[i] = (byte) (value >> (8 * i));
        }
        return bytes;
    }

    public static byte[] stringToBytes(String value) {
        // A null string stays null rather than becoming an empty array.
        return value == null ? null : value.getBytes(StandardCharsets.UTF_8);
    }
}
