// Stand-in for the Baidu location SDK (not served by any registry): the request options of
// LocationClient, stored as given (nothing reads them, since there is no location device).
package com.baidu.location;

public class LocationClientOption {

    private boolean openGps;
    private boolean needAddress;
    private String coorType = "gcj02";
    private int scanSpan;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    /** Milliseconds between fixes; 0 asks for a single fix. */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }
}
