/*
 * Empty package-private class with no fields or methods.
 */
package com.galrilin.flower.widget;

class Placeholder {
}
