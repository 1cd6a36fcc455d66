/*
 * Converts bytes to lowercase hexadecimal and builds the MD5 hex digest of a string's UTF-8 bytes.
 * md5 hashes the string with MessageDigest and formats the result through bytesToHex. bytesToHex
 * delegates to bytesToHexRange over the whole array.
 */
package com.ss.android.excitingvideo.util;

import java.security.MessageDigest;

public class HexMd5Utils {

    /**
     * Index i holds the lowercase hex character for the value i.
     */
    final static char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b',
            'c', 'd', 'e', 'f'};

    public static String bytesToHex(final byte[] bytes) {
        if (bytes == null) {
            throw new NullPointerException("bytes is null");
        }
        return bytesToHexRange(bytes, 0, bytes.length);
    }

    public static String bytesToHexRange(final byte[] bytes, final int offset, final int length) {
        if (bytes == null) {
            throw new NullPointerException("bytes is null");
        }

        // Rejects a range that starts before the array or runs past its end: offset 2 with length
        // 3 on a 4-byte array gives 5 > 4 and throws.
        if (offset < 0 || offset + length > bytes.length) {
            throw new IndexOutOfBoundsException();
        }

        final int newOffset = offset + length;
        char[] hexChars = new char[length * 2];
        int j = 0;
        for (int i = offset; i < newOffset; i++) {
            // The mask turns a signed byte into 0-255, so byte -1 becomes 255 and yields "ff";
            // without it index >> 4 would be negative.
            final int index = bytes[i] & 0xFF;
            hexChars[j++] = HEX_DIGITS[index >> 4];
            hexChars[j++] = HEX_DIGITS[index & 0x0F];
        }
        return new String(hexChars, 0, hexChars.length);
    }

    public static String md5(String string) {
        try {
            // Null or empty input returns null rather than a digest; any failure in hashing or
            // encoding also yields null.
            if (string == null || string.length() == 0) {
                return null;
            }
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(string.getBytes("UTF-8"));
            // An MD5 digest is 16 bytes, so the returned string has 32 hex characters.
            byte[] byteArr = messageDigest.digest();
            String hashString = bytesToHex(byteArr);
            return hashString;
        } catch (Exception e) {
            return null;
        }
    }
}
