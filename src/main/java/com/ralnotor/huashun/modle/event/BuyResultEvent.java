/*
 * Holds a buy result as text; it stays null until setBuy_result assigns it.
 */
package com.ralnotor.huashun.modle.event;

public class BuyResultEvent {

    private  String buy_result;

    public BuyResultEvent(){
    }
  public String getBuy_result() {
        return buy_result;
    }

    public void setBuy_result(String buy_result) {
        this.buy_result = buy_result;
    }
}
