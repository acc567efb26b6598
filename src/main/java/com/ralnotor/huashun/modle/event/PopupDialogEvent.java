/*
 * Carries one string fixed at construction, exposed only through a getter.
 */
package com.ralnotor.huashun.modle.event;

public class PopupDialogEvent {

    String dia;

    public PopupDialogEvent(String dia){
        this.dia = dia;
    }

    public String getDia() {
        return dia;
    }
}
