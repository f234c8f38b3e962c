/*
 * Declares one method b, taking a d_2 and a g and returning an l, on a Cloneable type.
 */
package com.google.a.a;

public interface l extends Cloneable {

    l b(d_2 input, g extensions);

}
