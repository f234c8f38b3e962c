/*
 * Abstract generic base extending b_2 in which clone() and d() both delegate to c(). By default
 * c() throws UnsupportedOperationException carrying a message string built once in the static
 * initializer. Subclasses must override c() for clone() and d() to return anything.
 */
package com.google.a.a;

public abstract class i<MessageType extends h, BuilderType extends i> extends b_2 {

    protected i() {}

    /**
     * Default that always throws. Both clone() and d() route here.
     */
    public BuilderType c() {
        throw new UnsupportedOperationException(z_3);
    }

    @Override
    public Object clone() {
        // Object.clone is never reached, so a subclass that does not override c() gets
        // UnsupportedOperationException here rather than CloneNotSupportedException.
        return c();
    }

    @Override
    public b_2 d() {
        return c();
    }

    /**
     * Assigned once, in the static block below, when the class loads.
     */
    private static final java.lang.String z_3;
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
                    // The key index is position modulo 5, so positions 0, 5 and 10 share the first
                    // key, positions 1, 6 and 11 share the second, and so on.
                    switch (position % 5) {
                        case 0:
                            key = 58;
                            break;
                        case 1:
                            key = 74;
                            break;
                        case 2:
                            key = 91;
                            break;
                        case 3:
                            key = 83;
                            break;
                        default:
                            key = 127;
                            break;
                    }
                    // XOR with the same key is its own inverse, so applying this step twice
                    // restores the original character.
                    buffer[index] = (char)(key ^ previous);
                    index = position + 1;
                    // A non-empty array leaves the inner loop after each character, so the outer
                    // loop advances one position at a time while index stays below the length.
                    if (charsLength != 0) {
                        break;
                    }
                    buffer = chars;
                    position = index;
                    index = charsLength;
                }
            } while (charsLength > index);
        }
        // intern() returns the pooled instance, so equal strings share one object.
        z_3 = new java.lang.String(chars).intern();
    }

}
