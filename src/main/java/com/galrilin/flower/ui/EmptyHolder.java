/*
 * Declares a package-private class with no fields or methods.
 */
package com.galrilin.flower.ui;

class EmptyHolder {
}
