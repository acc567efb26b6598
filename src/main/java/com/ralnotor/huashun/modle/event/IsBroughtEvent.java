/*
 * Holds a purchased flag that stays false after construction until setIspurchas changes it.
 */
package com.ralnotor.huashun.modle.event;

public class IsBroughtEvent {

    private boolean ispurchas;

    public IsBroughtEvent() {
    }

    public boolean isIspurchas() {
        return ispurchas;
    }

    public void setIspurchas(boolean ispurchas) {
        this.ispurchas = ispurchas;
    }
}
