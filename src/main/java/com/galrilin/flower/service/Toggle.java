package com.galrilin.flower.service;

public class Toggle {
    private boolean value;

    public Toggle(boolean value) {
        this.value = value;
    }

    public boolean getValue() {
        return value;
    }
}
