/*
 * Converts bytes to lowercase hex text and packs longs and UUIDs into big-endian byte arrays;
 * uuidToBytes uses writeLong once for each half.
 */
package com.fenrinor.dcide.util;

import java.util.UUID;

public class ByteUtils {

    private static char[] hexDigits = new char[]{'0', '1', '2', '3', '4',
            '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    public static String toHex(byte[] b) {
        return toHex(b, 0, b.length);
    }

    public static String toHex(byte[] b, int offset, int length) {
        StringBuilder sb = new StringBuilder(length * 2);
        for (int k = offset, l = offset + length; k < l; k++) {

            // Masking with 0xf0 before the shift keeps a negative byte's sign bits out of the
            // index, so byte -1 gives "ff".
            char high = hexDigits[(b[k] & 0xf0) >> 4];
            char low = hexDigits[b[k] & 0x0f];
            sb.append(high);
            sb.append(low);
        }
        return sb.toString();
    }

    public static void writeLong(long n, byte buf[], int pos) {
        // Writes exactly eight bytes at pos through pos+7, most significant first; for example,
        // 0x0102 puts 01 at pos+6 and 02 at pos+7.
        for (int i = 7; i > -1; i--) {
            byte b = (byte) ((n >> (8 * i)) & 0xFF);
            buf[pos++] = b;
        }
    }

    public static byte[] uuidToBytes(UUID uuid) {
        byte[] u = new byte[16];
        long l = uuid.getLeastSignificantBits();
        long h = uuid.getMostSignificantBits();
        ByteUtils.writeLong(h, u, 0);
        ByteUtils.writeLong(l, u, 8);
        return u;
    }
}
