/*
 * Converts between byte arrays and Base64 text with '=' padding, using the alphabet A–Z, a–z, 0–9,
 * '+', '/', which the static blocks build into two lookup tables. encode walks the input in 3-byte
 * groups and emits 4 characters per group, padding the last group. decode strips whitespace,
 * requires a multiple of 4 characters and reverses the mapping, checking every character and the
 * padding. Both return null for null input, and decode also returns null for malformed text.
 */
package com.galrilin.flower.security;

public final class Base64Util {

    // BASE64填充字符
    private static char PAD_CHAR = '=';
    // BASE64解码表
    private static byte DECODE_TABLE[] = new byte[128];
    // BASE64编码表
    private static char ENCODE_TABLE[] = new char[64];

    // 解码表赋值
    static {
        // Every entry starts at -1 so that any ASCII character outside the alphabet, including
        // '=', fails isBase64Char.
        for (int i = 0; i < 128; i++) {
            DECODE_TABLE[i] = -1;
        }

        for (int i = 'Z'; i >= 'A'; i--) {
            DECODE_TABLE[i] = (byte) (i - 'A');
        }

        for (int i = 'z'; i >= 'a'; i--) {
            DECODE_TABLE[i] = (byte) (i - 'a' + 26);
        }

        for (int i = '9'; i >= '0'; i--) {
            DECODE_TABLE[i] = (byte) (i - '0' + 52);
        }

        DECODE_TABLE['+'] = 62;
        DECODE_TABLE['/'] = 63;
    }

    // 编码表赋值
    static {
        int i = 0;
        for (int j = 0; j <= 25; j++) {
            ENCODE_TABLE[i] = (char) ('A' + j);
            i++;
        }

        for (int k = 0; k <= 25; k++) {
            ENCODE_TABLE[i] = (char) ('a' + k);
            i++;
        }

        for (int k = 0; k <= 9; k++) {
            ENCODE_TABLE[i] = (char) ('0' + k);
            i++;
        }
        ENCODE_TABLE[62] = '+';
        ENCODE_TABLE[63] = '/';
    }

    // 去除空白字符, 返回剩余的有效长度
    private static int removeWhitespace(char[] data) {
        // Compacts the non-whitespace characters to the front of the array in place and returns
        // how many there are. Only space, CR, LF and tab count as whitespace, and null gives 0.
        int j = 0;
        int length;
        int i;
        if (data != null) {
            length = data.length;
            i = 0;
            for (; i < length; i++) {
                if (!isWhitespace(data[i])) {
                    data[j++] = data[i];
                }
            }
        }
        return j;
    }

    // 编码
    public static String encode(byte bytes[]) {
        int firstValue;
        int secondValue;
        int thirdValue;
        char result[];
        int dataLength;
        int totalChunks;
        int chunkCount;
        int encodeDataLen;
        if (bytes == null) {
            result = null;
        } else {
            // Lengths are counted in bits: 5 bytes give 40 bits, so totalChunks is 1, leftOverBits
            // is 16, and the array gets room for 2 quadruples, 8 characters.
            dataLength = bytes.length * 8;
            if (dataLength == 0) {
                result = "".toCharArray();
            } else {
                int leftOverBits = dataLength % 24;
                totalChunks = dataLength / 24;
                char encodedChunk[] = leftOverBits != 0 ? new char[(totalChunks + 1) * 4] : new char[totalChunks * 4];
                chunkCount = 0;
                encodeDataLen = 0;
                int encodedIndex = 0;
                for (; chunkCount < totalChunks; chunkCount++) {
                    firstValue = bytes[encodeDataLen++];
                    secondValue = bytes[encodeDataLen++];
                    thirdValue = bytes[encodeDataLen++];
                    byte temp1 = (byte) (secondValue & 0xf);
                    byte temp2 = (byte) (firstValue & 3);
                    // Java bytes are signed, so shifting a negative byte right fills with ones,
                    // and the XOR clears those bits. For example, 0x80 (-128) >> 2 is -32, and -32
                    // ^ 192 cast to byte is 32, the unsigned result.
                    byte firstSix = (firstValue & 128) == 0 ? (byte) (firstValue >> 2)
                            : (byte) ((firstValue >> 2) ^ 192);
                    byte secondSix = (secondValue & 128) == 0 ? (byte) (secondValue >> 4)
                            : (byte) ((secondValue >> 4) ^ 240);
                    byte thirdSix = (thirdValue & 128) == 0 ? (byte) (thirdValue >> 6)
                            : (byte) ((thirdValue >> 6) ^ 252);
                    encodedChunk[encodedIndex++] = ENCODE_TABLE[firstSix];
                    // The second character joins the first byte's low 2 bits with the second
                    // byte's high 4. The third joins the second byte's low 4 bits with the third
                    // byte's top 2.
                    encodedChunk[encodedIndex++] = ENCODE_TABLE[secondSix | (temp2 << 4)];
                    encodedChunk[encodedIndex++] = ENCODE_TABLE[(temp1 << 2) | thirdSix];
                    encodedChunk[encodedIndex++] = ENCODE_TABLE[thirdValue & 0x3f];
                }

                // One byte left: its 8 bits fill one character and the top of a second, whose low
                // 4 bits are zero, followed by two '='.
                if (leftOverBits == 8) {
                    firstValue = bytes[encodeDataLen];
                    byte temp2 = (byte) (firstValue & 3);
                    byte firstSix = (firstValue & 128) == 0 ? (byte) (firstValue >> 2)
                            : (byte) ((firstValue >> 2) ^ 192);
                    encodedChunk[encodedIndex++] = ENCODE_TABLE[firstSix];
                    encodedChunk[encodedIndex++] = ENCODE_TABLE[temp2 << 4];
                    encodedChunk[encodedIndex++] = PAD_CHAR;
                    encodedChunk[encodedIndex++] = PAD_CHAR;
                } else if (leftOverBits == 16) {
                    firstValue = bytes[encodeDataLen];
                    secondValue = bytes[encodeDataLen + 1];
                    byte temp1 = (byte) (secondValue & 0xf);
                    byte temp2 = (byte) (firstValue & 3);
                    byte firstSix = (firstValue & 128) == 0 ? (byte) (firstValue >> 2)
                            : (byte) ((firstValue >> 2) ^ 192);
                    byte secondSix = (secondValue & 128) == 0 ? (byte) (secondValue >> 4)
                            : (byte) ((secondValue >> 4) ^ 240);
                    encodedChunk[encodedIndex++] = ENCODE_TABLE[firstSix];
                    encodedChunk[encodedIndex++] = ENCODE_TABLE[secondSix | (temp2 << 4)];
                    encodedChunk[encodedIndex++] = ENCODE_TABLE[temp1 << 2];
                    encodedChunk[encodedIndex++] = PAD_CHAR;
                }
                return new String(encodedChunk);
            }
        }
        return result == null ? null : new String(result);
    }

    private static boolean isWhitespace(char c) {
        return c == ' ' || c == '\r' || c == '\n' || c == '\t';
    }

    // 解码
    public static byte[] decode(String encodedData) {
        byte[] bytes = null;
        if (encodedData != null) {
            char[] rawBase64Data = encodedData.toCharArray();
            int encodedLen = removeWhitespace(rawBase64Data);
            // A stripped length that is not a multiple of 4 falls through and returns null. An
            // empty or whitespace-only string yields an empty array.
            if (encodedLen % 4 == 0) {
                int numberQuadruple = encodedLen / 4;
                if (numberQuadruple == 0) {
                    bytes = new byte[0];
                } else {
                    // Sized for full quadruples; the final quadruple, handled after the loop, may
                    // shrink the result by 1 or 2 bytes.
                    byte decodedData[] = new byte[numberQuadruple * 3];
                    char d1 = 0;
                    char d2 = 0;
                    char d3 = 0;
                    char d4 = 0;
                    int endAt = 0;
                    int i = 0;
                    int j = 0;
                    // Every quadruple but the last must be four alphabet characters, so '=' before
                    // the final quadruple returns null.
                    for (; i < numberQuadruple - 1; i++) {
                        if (!isBase64Char(d1 = rawBase64Data[j++]) || !isBase64Char(d2 = rawBase64Data[j++])
                                || !isBase64Char(d3 = rawBase64Data[j++]) || !isBase64Char(d4 = rawBase64Data[j++])) {
                            return bytes;
                        }
                        byte b1 = DECODE_TABLE[d1];
                        byte b2 = DECODE_TABLE[d2];
                        byte b3 = DECODE_TABLE[d3];
                        byte b4 = DECODE_TABLE[d4];
                        // Four 6-bit values give 24 bits, split back into three bytes. For
                        // example, 19, 22, 5 and 46 rebuild 0x4D, 0x61 and 0x6E.
                        decodedData[endAt++] = (byte) (b1 << 2 | b2 >> 4);
                        decodedData[endAt++] = (byte) ((b2 & 0xf) << 4 | 0xf & b3 >> 2);
                        decodedData[endAt++] = (byte) (b3 << 6 | b4);
                    }

                    byte b1 = 0;
                    byte b2 = 0;
                    if (!isBase64Char(d1 = rawBase64Data[j++]) || !isBase64Char(d2 = rawBase64Data[j++])) {
                        return bytes;
                    }
                    b1 = DECODE_TABLE[d1];
                    b2 = DECODE_TABLE[d2];
                    d3 = rawBase64Data[j++];
                    d4 = rawBase64Data[j++];
                    if (isBase64Char(d3) && isBase64Char(d4)) {
                        byte b3 = DECODE_TABLE[d3];
                        byte b4 = DECODE_TABLE[d4];
                        decodedData[endAt++] = (byte) (b1 << 2 | b2 >> 4);
                        decodedData[endAt++] = (byte) ((b2 & 0xf) << 4 | 0xf & b3 >> 2);
                        decodedData[endAt++] = (byte) (b3 << 6 | b4);
                        bytes = decodedData;
                    } else if (isPad(d3) && isPad(d4)) {
                        // With two pads only one byte is encoded, so the second character's low 4
                        // bits must be zero. For example, "QQ==" (16, 16) gives the single byte
                        // 65.
                        if ((b2 & 0xf) != 0) {
                            return bytes;
                        }
                        // i equals the number of full quadruples decoded in the loop, so the
                        // result keeps their i*3 bytes plus one more, and endAt already points
                        // past them.
                        byte tmp[] = new byte[i * 3 + 1];
                        System.arraycopy(decodedData, 0, tmp, 0, i * 3);
                        tmp[endAt] = (byte) (b1 << 2 | b2 >> 4);
                        bytes = tmp;
                    } else {
                        // The only remaining accepted shape is an alphabet character followed by
                        // one pad; any other mix returns null.
                        if (!isBase64Char(d3) || !isPad(d4)) {
                            return bytes;
                        }
                        byte b3 = DECODE_TABLE[d3];
                        // In the two-byte case the third character's low 2 bits carry no data and
                        // must be zero.
                        if ((b3 & 3) != 0) {
                            return bytes;
                        }
                        byte tmp[] = new byte[i * 3 + 2];
                        System.arraycopy(decodedData, 0, tmp, 0, i * 3);
                        tmp[endAt++] = (byte) (b1 << 2 | b2 >> 4);
                        tmp[endAt] = (byte) ((b2 & 0xf) << 4 | 0xf & b3 >> 2);
                        bytes = tmp;
                    }
                }
            }
        }
        return bytes;
    }

    private static boolean isPad(char octet) {
        return octet == PAD_CHAR;
    }

    private static boolean isBase64Char(char octet) {
        // Characters at or above 128 are rejected before the lookup, which keeps the index inside
        // the 128-entry table.
        return (octet < '\u0080' && DECODE_TABLE[octet] != -1);
    }

}
