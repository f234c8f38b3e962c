/*
 * Unchecked exception whose only constructor hands RuntimeException a message string built once in
 * the static initializer. Being a RuntimeException, it can be thrown without a throws clause.
 */
package com.google.a.a;

import java.util.List;

public final class m extends RuntimeException {

    private final List<java.lang.String> a = null;

    private static final java.lang.String b;
    static {
        // XOR-decodes the message with a five-key cycle
        char[] chars = "".toCharArray();
        int charsLength = chars.length;
        int index = 0;
        if (charsLength <= 1 || charsLength > index) {
            do {
                int position = index;
                char[] buffer = chars;
                while (true) {
                    char previous = buffer[index];
                    int key;
                    // Positions 0, 5 and 10 take the first key, positions 1, 6 and 11 the second,
                    // and so on through the five cases.
                    switch (position % 5) {
                        case 0:
                            key = 12;
                            break;
                        case 1:
                            key = 37;
                            break;
                        case 2:
                            key = 62;
                            break;
                        case 3:
                            key = 79;
                            break;
                        default:
                            key = 98;
                            break;
                    }
                    // XOR with the same key undoes itself, so running this step twice gives back
                    // the original character.
                    buffer[index] = (char)(key ^ previous);
                    index = position + 1;
                    if (charsLength != 0) {
                        break;
                    }
                    buffer = chars;
                    position = index;
                    index = charsLength;
                }
            } while (charsLength > index);
        }
        // Computed once at class load and shared by every instance.
        b = new java.lang.String(chars).intern();
    }

    public m() {
        // Passing b to super makes getMessage return the string built above.
        super(b);
    }

}
