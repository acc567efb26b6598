/*
 * Describes one sign-in/sign-out entry for an activity: planned window, actual times and statuses,
 * location data, plus a type and the entry's index in a list. It is Serializable, so a whole
 * instance can be passed along as one object.
 */
package com.ralnotor.huashun.modle.bean;

import java.io.Serializable;

public class SignInfo implements Serializable {

    private String activity_id;
    private String startsign_time;
    /**
     * endsignend_time pairs with startsign_time as the window's end; both stay as text and nothing
     * here checks that start comes before end.
     */
    private String endsignend_time;
    private String is_location;
    private String fact_signin_time;
    private String signin_status;
    private String fact_signout_time;
    private String signout_status;
    /**
     * Coordinates stay as strings, so callers must parse them, for example with
     * Double.parseDouble, before any distance maths.
     */
    private String longitude;
    private String latitude;
    private String activity_sign_id;
    /**
     * An int with no listed values here; it defaults to 0 when the no-argument constructor is
     * used.
     */
    private int type;
    private int position;//签到条目下标
    /**
     * address and activity_name are not set by the long constructor, so they stay null until their
     * setters are called.
     */
    private String address;
    private String activity_name;

    public String getActivity_name() {
        return activity_name;
    }

    public void setActivity_name(String activity_name) {
        this.activity_name = activity_name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Leaves every String field null and both ints at 0; callers then fill it through setters.
     */
    public SignInfo() {
    }

    /**
     * Takes thirteen values in field order, from activity_id through position; because eleven of
     * them are adjacent Strings, swapping two arguments compiles silently, so the call order must
     * match exactly.
     */
    public SignInfo(String activity_id, String startsign_time, String endsignend_time, String is_location, String fact_signin_time, String signin_status, String fact_signout_time, String signout_status, String longitude, String latitude, String activity_sign_id, int type, int position) {
        this.activity_id = activity_id;
        this.startsign_time = startsign_time;
        this.endsignend_time = endsignend_time;
        this.is_location = is_location;
        this.fact_signin_time = fact_signin_time;
        this.signin_status = signin_status;
        this.fact_signout_time = fact_signout_time;
        this.signout_status = signout_status;
        this.longitude = longitude;
        this.latitude = latitude;
        this.activity_sign_id = activity_sign_id;
        this.type = type;
        this.position = position;
    }

    public String getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(String activity_id) {
        this.activity_id = activity_id;
    }

    public String getStartsign_time() {
        return startsign_time;
    }

    public void setStartsign_time(String startsign_time) {
        this.startsign_time = startsign_time;
    }

    public String getEndsignend_time() {
        return endsignend_time;
    }

    public void setEndsignend_time(String endsignend_time) {
        this.endsignend_time = endsignend_time;
    }

    public String getIs_location() {
        return is_location;
    }

    public void setIs_location(String is_location) {
        this.is_location = is_location;
    }

    public String getFact_signin_time() {
        return fact_signin_time;
    }

    public void setFact_signin_time(String fact_signin_time) {
        this.fact_signin_time = fact_signin_time;
    }

    public String getSignin_status() {
        return signin_status;
    }

    public void setSignin_status(String signin_status) {
        this.signin_status = signin_status;
    }

    public String getFact_signout_time() {
        return fact_signout_time;
    }

    public void setFact_signout_time(String fact_signout_time) {
        this.fact_signout_time = fact_signout_time;
    }

    public String getSignout_status() {
        return signout_status;
    }

    public void setSignout_status(String signout_status) {
        this.signout_status = signout_status;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getActivity_sign_id() {
        return activity_sign_id;
    }

    public void setActivity_sign_id(String activity_sign_id) {
        this.activity_sign_id = activity_sign_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
