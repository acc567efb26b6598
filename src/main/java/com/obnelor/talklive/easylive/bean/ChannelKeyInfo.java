package com.obnelor.talklive.easylive.bean;

/**
 * Get ChannelKey result class:
 * Result is true when ChannelKey was got correctly, otherwise false
 */
public class ChannelKeyInfo {

    private String ChannelKey;
    private boolean Result;

    public String getChannelKey() {
        return ChannelKey;
    }

    public boolean isResult() {
        return Result;
    }

    public void setChannelKey(String ChannelKey) {
        this.ChannelKey = ChannelKey;
    }

    public void setResult(boolean Result) {
        this.Result = Result;
    }
}
