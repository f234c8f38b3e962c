/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.galrilin.flower.adapter;

class EmptyStubA {
}
