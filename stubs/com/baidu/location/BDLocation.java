// Stand-in for the Baidu location SDK (not served by any registry): a location fix, a plain value
// holder (LocationClient here never produces one; tests may build one with the setters).
package com.baidu.location;

public class BDLocation {

    private double latitude;
    private double longitude;
    private float radius;
    private String addrStr = "";

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    /** The full address text, never null. */
    public String getAddrStr() {
        return addrStr;
    }

    public void setAddrStr(String addrStr) {
        this.addrStr = addrStr == null ? "" : addrStr;
    }

    /** The address; here the same text as getAddrStr(). */
    public String getAddress() {
        return addrStr;
    }
}
