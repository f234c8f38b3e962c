/*
 * Immutable event that carries the cart product count as a string.
 */
package com.galrilin.flower.service;

public class CartCountEvent {
    private String count;

    public CartCountEvent(String count) {
        this.count = count;
    }

    public String getCount() {
        return count;
    }
}
