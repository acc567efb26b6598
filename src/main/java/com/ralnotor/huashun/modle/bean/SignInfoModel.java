/*
 * Holds one activity's sign record: its window, location and whether location applies, and the
 * sign-in and sign-out status with their dates. Every value is a String with a plain getter and
 * setter, so no status is checked or converted.
 */
package com.ralnotor.huashun.modle.bean;

public class SignInfoModel {


    /**
     * activity_sign_id : 1383
     * activity_id : 1151
     * is_location : N
     * sign_in_status : Y
     * sign_out_status : Y
     */

    private String activity_sign_id;
    private String activity_id;
    private String start_time;
    private String end_time;
    /**
     * Latitude and longitude are text, so they need parsing before any position comparison.
     */
    private String latitude;
    private String longitude;
    /**
     * A "Y"/"N" style flag ("N" in the sample); callers compare the string.
     */
    private String is_location;
    /**
     * Each status pairs with its date (sign_in_date, sign_out_date); the sample shows status "Y"
     * for both, and nothing here enforces that a date exists when the status is set.
     */
    private String sign_in_status;
    private String sign_in_date;
    private String sign_out_status;
    private String sign_out_date;

    public String getActivity_sign_id() {
        return activity_sign_id;
    }

    public void setActivity_sign_id(String activity_sign_id) {
        this.activity_sign_id = activity_sign_id;
    }

    public String getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(String activity_id) {
        this.activity_id = activity_id;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getIs_location() {
        return is_location;
    }

    public void setIs_location(String is_location) {
        this.is_location = is_location;
    }

    public String getSign_in_status() {
        return sign_in_status;
    }

    public void setSign_in_status(String sign_in_status) {
        this.sign_in_status = sign_in_status;
    }

    public String getSign_in_date() {
        return sign_in_date;
    }

    public void setSign_in_date(String sign_in_date) {
        this.sign_in_date = sign_in_date;
    }

    public String getSign_out_status() {
        return sign_out_status;
    }

    public void setSign_out_status(String sign_out_status) {
        this.sign_out_status = sign_out_status;
    }

    public String getSign_out_date() {
        return sign_out_date;
    }

    public void setSign_out_date(String sign_out_date) {
        this.sign_out_date = sign_out_date;
    }
}
