/*
 * Immutable event that carries a single boolean login flag.
 */
package com.galrilin.flower.service;

public class LoginFlagEvent {
    private boolean flag;

    public LoginFlagEvent(boolean flag) {
        this.flag = flag;
    }

    public boolean isFlag() {
        return flag;
    }
}
