package com.bellaria.util;

/**
 * Encodes and decodes to and from Base64 notation.
 */

public final class Base64Util {

    private static final int BITS_PER_BYTE = 8;
    private static final int BITS_PER_BLOCK = BITS_PER_BYTE * 3;
    /**
     * Bits left over when two bytes remain.
     */
    private static final int BITS_TWO_BYTES_REMAINDER = 16;

    private static final int ALPHABET_SIZE = 1 << 6; // 64 chars in alphabet
    /**
     * 128: the decode table covers 7-bit chars only.
     */
    private static final int ASCII_LIMIT = 1 << (BITS_PER_BYTE - 1);
    private static final int CHARS_PER_GROUP = 4;
    private static final int SIGN_MASK = -128;
    private static char PAD_CHAR = '=';

    /**
     * Map 1: Character to 6-bit ordinal
     * <p/>
     * Array of 'A'..'Z', 'a'..'z', '0'..'9', '+', '/'
     * =Encodes 0..63.
     */
    private static byte[] DECODE_TABLE = new byte[ASCII_LIMIT];

    /**
     * Map 2: 6-bit ordinal to Character
     */
    private static char[] ENCODE_TABLE = new char[ALPHABET_SIZE];

    // Fill tables
    static {
        // 65..90, ASCII A..Z have offset 0..25
        // 97..122, ASCII a..z = A..Z + 32.

        for (int i = 0; i < ASCII_LIMIT; i++) {
            // Any char not filled below stays -1, which isBase64Char reads as invalid.
            DECODE_TABLE[i] = -1; // default invalid.
        }

        for (int j = 'Z'; j >= 'A'; j--) {
            DECODE_TABLE[j] = (byte) (j - 'A');
        }

        for (int j = 'z'; j >= 'a'; j--) {
            DECODE_TABLE[j] = (byte) (j - 'a' + 26);
        }

        // 48..57, ASCII 0..9 are 52..61
        // The minus 48 comes from ASCII table.
        for (int k = '9'; k >= '0'; k--) {
            DECODE_TABLE[k] = (byte) (k - '0' + 52);
        }

        // '+' is 62
        DECODE_TABLE['+'] = 62;

        // '/' is 63
        DECODE_TABLE['/'] = 63;

        // Fill encode lookup table
        for (int l = 0; l <= 25; l++) {
            ENCODE_TABLE[l] = (char) ('A' + l); // capital letters
        }

        for (int m = 26, n = 0; m <= 51; m++, n++) {
            ENCODE_TABLE[m] = (char) ('a' + n); // lowercase letters
        }

        for (int o = 52, p = 0; o <= 61; o++, p++) {
            ENCODE_TABLE[o] = (char) ('0' + p); // digits
        }

        ENCODE_TABLE[62] = '+';

        ENCODE_TABLE[63] = '/';

    }

    /**
     * Whitespace characters are NOT legal base64 chars.
     */
    private static boolean isWhitespace(char ch) {
        return (ch == ' ' || ch == '\r' || ch == '\n' || ch == '\t');
    }

    /**
     * Padding characters are NOT legal base64 chars.
     */
    private static boolean isPadChar(char ch) {
        return ch == PAD_CHAR;
    }

    /**
     * Returns whether or not the <code>character</code> is within the Base64
     * alphabet.
     *
     * @param ch the ordinal char
     * @return true if the char is within the Base64 alphabet
     */
    private static boolean isBase64Char(char ch) {
        // Chars at 128 or above are rejected before they could index past the table.
        return ch < 128 ? DECODE_TABLE[ch] != -1 : false;
    }

    /**
     * Encodes a byte array to a Base64 String, no new lines after 76 chars
     * <p/>
     *
     * @param bytes the byte array to convert. May be <code>null</code>.
     * @return A Base64 string. Null if <code>bytes</code> is <code>null</code>.
     */
    public static String encode(byte[] bytes) {
        if (bytes == null)
            return null;

        // Length in bits, so one byte is 8.
        int size = bytes.length * BITS_PER_BYTE;
        if (size == 0) {
            return "";
        }
        // Leftover bits, always 0, 8 or 16. Example: 5 bytes are 40 bits, giving one full block,
        // 16 left over, and 8 output chars ending in one '='.
        int lines = size % BITS_PER_BLOCK;
        int blocks = size / BITS_PER_BLOCK;
        // A partial block still takes a whole 4-char group.
        int sizes = (lines != 0) ? blocks + 1 : blocks;

        char[] array = new char[sizes * CHARS_PER_GROUP];
        int index = 0;
        int encIndex = 0;
        int Max = blocks;
        int block = 0;
        int b1, b0, b2;
        while (block < Max) {
            // Bytes widen to int with sign extension, so a negative byte brings ones into the high
            // bits.
            b0 = bytes[index++];
            b1 = bytes[index++];
            b2 = bytes[index++];
            // lowest 4 bits of the second byte
            int low1 = b1 & 0x0f;
            // lowest 2 bits of the first byte
            int low0 = b0 & 0x03;
            // MSB bit is 1, then there are automatically
            // 1's shifted into the left unused bits, which are cleared again
            byte b01 = ((b0 & ~0x7f) == 0) ? (byte) (b0 >> 2)
                    : (byte) ((b0 >> 2) ^ 0xc0);
            // Example: b1 = 0x80 (-128). -128 >> 4 is -8, XOR 0xf0 leaves 0x08 in the low byte,
            // which is the top 4 bits of 0x80.
            byte b11 = ((b1 & ~0x7f) == 0) ? (byte) (b1 >> 4)
                    : (byte) ((b1 >> 4) ^ 0xf0);
            // Example: b2 = 0xC0. (-64 >> 6) is -1, XOR 0xfc leaves 3, which is the top 2 bits.
            byte b21 = ((b2 & ~0x7f) == 0) ? (byte) (b2 >> 6)
                    : (byte) ((b2 >> 6) ^ 0xfc);

            array[encIndex++] = ENCODE_TABLE[b01];
            // move the lowest bits of the previous byte into position
            array[encIndex++] = ENCODE_TABLE[b11 | (low0 << 4)];
            // Third char: the low 4 bits of b1 over the top 2 bits of b2.
            array[encIndex++] = ENCODE_TABLE[b21 | (low1 << 2)];
            // Fourth char: the low 6 bits of b2.
            array[encIndex++] = ENCODE_TABLE[b2 & 0x3f];
            block++;
        }

        // Pad and encode last remaining bytes, if any
        if (lines == BITS_PER_BYTE) {
            b0 = bytes[index];

            int low0 = b0 & 0x03;
            byte b01 = ((b0 & ~0x7f) == 0) ? (byte) (b0 >> 2)
                    : (byte) ((b0 >> 2) ^ 0xc0);

            array[encIndex++] = ENCODE_TABLE[b01];
            // One byte left: its low 2 bits fill the top of the second char, the rest are zero.
            // Example: 0x4D becomes "TQ==".
            array[encIndex++] = ENCODE_TABLE[low0 << 4];
            array[encIndex++] = PAD_CHAR;
            array[encIndex++] = PAD_CHAR;
        } else if (lines == BITS_TWO_BYTES_REMAINDER) {
            b0 = bytes[index];
            b1 = bytes[index + 1];
            int low1 = b1 & 0x0f;
            int low0 = b0 & 0x03;
            byte b01 = ((b0 & ~0x7f) == 0) ? (byte) (b0 >> 2)
                    : (byte) ((b0 >> 2) ^ 0xc0);
            byte b11 = ((b1 & ~0x7f) == 0) ? (byte) (b1 >> 4)
                    : (byte) ((b1 >> 4) ^ 0xf0);

            array[encIndex++] = ENCODE_TABLE[b01];
            array[encIndex++] = ENCODE_TABLE[b11 | (low0 << 4)];
            // Two bytes left: the low 4 bits of b1 move to the top of the third char, then one
            // pad.
            array[encIndex++] = ENCODE_TABLE[low1 << 2];
            array[encIndex++] = PAD_CHAR;
        }

        return new String(array);
    }

    /**
     * Decodes a Base64 string.
     *
     * @param base64Data a Base64 String to be decoded.
     * @return An array containing the decoded data bytes, an empty array if
     *         there is no data, or null if the Base64 string was invalid.
     */
    public static byte[] decode(String base64Data) {
        if (base64Data == null)
            return null;
        char[] resultChar = base64Data.toCharArray();
        // whitespace is removed in place, only the remaining chars count
        int length = stripWhitespace(resultChar);
        // Length counts after whitespace removal. Any length that is not a multiple of 4 gives
        // null, while empty or whitespace-only input gives an empty array.
        if (length % CHARS_PER_GROUP != 0)
            return null;
        int blocks = length / CHARS_PER_GROUP;
        if (blocks == 0)
            return new byte[0];

        // Sized for full groups. A padded last group returns a shorter copy instead.
        byte[] output = new byte[blocks * 3];
        char c1, c2, c3, c4;
        byte b1, b2, b3, b4;
        int i;
        int index = 0;
        int outIndex = 0;
        // Every group but the last is decoded here. '=' fails isBase64Char, so padding is accepted
        // only in the last group.
        int max = blocks - 1;
        for (i = 0; i < max; i++) {
            // Grab the next four Base64 chars from the array
            if (!isBase64Char(c1 = resultChar[index++])) {
                return null;
            }
            if (!isBase64Char(c2 = resultChar[index++])) {
                return null;
            }
            if (!isBase64Char(c3 = resultChar[index++])) {
                return null;
            }
            if (!isBase64Char(c4 = resultChar[index++])) {
                return null;
            }
            b1 = DECODE_TABLE[c1];
            b2 = DECODE_TABLE[c2];
            b3 = DECODE_TABLE[c3];
            b4 = DECODE_TABLE[c4];
            // Table values are 0..63, so shifting them never brings in sign bits.
            output[outIndex++] = (byte) ((b1 << 2) | (b2 >> 4));
            output[outIndex++] = (byte) (((b2 & 0xf) << 4) | ((b3 >> 2) & 0xf));
            // b3 << 6 goes past 8 bits, and the byte cast keeps only the low 8.
            output[outIndex++] = (byte) ((b3 << 6) | b4);
        }

        // This is the end of the data where we have 2 or 3 Base64 values
        // followed by 2 or 1 padding chars.
        if (!isBase64Char(c1 = resultChar[index++])) {
            return null;
        }
        if (!isBase64Char(c2 = resultChar[index++])) {
            return null;
        }
        b1 = DECODE_TABLE[c1];
        b2 = DECODE_TABLE[c2];
        c3 = resultChar[index++];
        c4 = resultChar[index++];
        if (isBase64Char(c3) && isBase64Char(c4)) {
            // A B C D
            b3 = DECODE_TABLE[c3];
            b4 = DECODE_TABLE[c4];
            output[outIndex++] = (byte) ((b1 << 2) | (b2 >> 4));
            output[outIndex++] = (byte) (((b2 & 0xf) << 4) | ((b3 >> 2) & 0xf));
            output[outIndex] = (byte) ((b3 << 6) | b4);
            return output;
        }
        if (isPadChar(c3) && isPadChar(c4)) {
            // A B = =
            if ((b2 & 0xf) != 0) { // last 4 bits should be zero
                return null;
            }
            // After the loop i is blocks - 1, so i * 3 bytes are already decoded and outIndex
            // equals i * 3.
            byte[] tmp = new byte[i * 3 + 1];
            System.arraycopy(output, 0, tmp, 0, i * 3);
            tmp[outIndex] = (byte) ((b1 << 2) | (b2 >> 4));
            return tmp;
        }
        // A pad followed by a non-pad, as in "AB=C", falls through to null.
        if (isBase64Char(c3) && isPadChar(c4)) {
            // A B C =
            b3 = DECODE_TABLE[c3];
            if ((b3 & 3) != 0) { // last 2 bits should be zero
                return null;
            }
            byte[] tmp = new byte[i * 3 + 2];
            System.arraycopy(output, 0, tmp, 0, i * 3);
            tmp[outIndex] = (byte) ((b1 << 2) | (b2 >> 4));
            tmp[outIndex + 1] = (byte) (((b2 & 0xf) << 4) | ((b3 >> 2) & 0xf));
            return tmp;
        }
        return null;
    }

    /**
     * Removes whitespace from the array in place.
     *
     * @param resultChar the chars to compact
     * @return the number of chars left at the start of the array
     */
    private static int stripWhitespace(char[] resultChar) {
        // Only space, CR, LF and tab are dropped. Chars past the returned count are left as they
        // were.
        int index = 0;
        if (resultChar != null) {
            for (char ch : resultChar) {

                if (!isWhitespace(ch)) {
                    resultChar[index++] = ch;
                }
            }
        }
        return index;
    }
}
