/*
 * Mutable holder that pairs a boolean Result flag with a ChannelKey string through plain getters
 * and setters, with no validation.
 */
package com.obnelor.talklive.imsdk.bean;

public class ChannelKeyInfo {

    private boolean Result;
    private String ChannelKey;

    public boolean isResult() {
        return Result;
    }

    public void setResult(boolean Result) {
        this.Result = Result;
    }

    public String getChannelKey() {
        return ChannelKey;
    }

    public void setChannelKey(String ChannelKey) {
        this.ChannelKey = ChannelKey;
    }
}
