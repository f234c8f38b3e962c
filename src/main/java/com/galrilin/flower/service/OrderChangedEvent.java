/*
 * Carries one boolean to event subscribers, set once in the constructor.
 */
package com.galrilin.flower.service;

public class OrderChangedEvent {
    private boolean value;

    public OrderChangedEvent(boolean value) {
        this.value = value;
    }

    public boolean getValue() {
        return value;
    }
}
