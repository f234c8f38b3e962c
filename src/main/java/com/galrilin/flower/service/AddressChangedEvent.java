/*
 * Carries one boolean to event subscribers; it cannot change after construction.
 */
package com.galrilin.flower.service;

public class AddressChangedEvent {
    private boolean value;

    public AddressChangedEvent(boolean value) {
        this.value = value;
    }

    public boolean getValue() {
        return value;
    }
}
