/*
 * Stores login and user fields, all strings except one boolean, in a single private
 * SharedPreferences file, each under its own fixed key. Every getter and setter reopens the file
 * through getPreferences, which reads the Context saved by init. init must therefore run before
 * any other call, or sContext is null and the call throws a NullPointerException. Writes use
 * apply, which updates the in-memory values at once and saves to disk in the background.
 */
package com.ralnotor.huashun.ui.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralnotor.huashun.Config;

/**
 * 登录信息等本地存储（SharedPreferences 文件 Config.SharePreferenceName）；
 * Context 由 ApplicationEx.onCreate 通过 init 给出一次。字符串取值默认 ""。
 */
public class PreferenceUtils {

    private static final String USER_ID = "user_id";
    private static final String QM_TOKEN = "qm_token";
    private static final String RY_TOKEN = "ry_token";
    private static final String COMPANY_ID = "company_id";
    private static final String IS_TEACHER = "is_teacher";
    private static final String PERSONAL_JOB_ID = "personal_job_id";
    private static final String JOB_SUMMARY_ID = "job_summary_id";
    private static final String USER_INFO_BEAN = "user_info_bean";
    private static final String USER_PSW = "user_psw";
    private static final String USER_PHONE = "user_phone";

    private static Context sContext;

    public static void init(Context context) {
        // Keeping the application context means the static field never holds on to an Activity
        // that was passed in.
        sContext = context.getApplicationContext();
    }

    private static SharedPreferences getPreferences() {
        return sContext.getSharedPreferences(Config.SharePreferenceName, Context.MODE_PRIVATE);
    }

    private static String getString(String key) {
        // A missing key reads as "", so an unset value and a stored empty string look the same to
        // callers.
        return getPreferences().getString(key, "");
    }

    private static void setString(String key, String value) {
        // Passing null as the value removes the key, after which the getter returns "" again.
        getPreferences().edit().putString(key, value).apply();
    }

    public static String getUserId() {
        return getString(USER_ID);
    }

    public static void setUserId(String userId) {
        setString(USER_ID, userId);
    }

    public static String getQM_Token() {
        return getString(QM_TOKEN);
    }

    public static void setQM_Token(String token) {
        setString(QM_TOKEN, token);
    }

    public static String getRY_Token() {
        return getString(RY_TOKEN);
    }

    public static void setRY_Token(String token) {
        setString(RY_TOKEN, token);
    }

    public static String getCompanyId() {
        return getString(COMPANY_ID);
    }

    public static void setCompanyId(String companyId) {
        setString(COMPANY_ID, companyId);
    }

    public static boolean getIs_Teacher() {
        // Defaults to false when the flag was never written.
        return getPreferences().getBoolean(IS_TEACHER, false);
    }

    public static void setIs_Teacher(boolean isTeacher) {
        getPreferences().edit().putBoolean(IS_TEACHER, isTeacher).apply();
    }

    /**
     * 用户选定的简历（岗位）ID，与 setPersonalJobId 同一个键
     */
    public static String getPersonalJobId() {
        return getString(PERSONAL_JOB_ID);
    }

    public static void setPersonalJobId(String jobId) {
        setString(PERSONAL_JOB_ID, jobId);
    }

    public static void setJobSummaryId(String jobSummaryId) {
        setString(JOB_SUMMARY_ID, jobSummaryId);
    }

    /**
     * 用户信息 UserInfo 的 JSON
     */
    public static String getUserInfoBean() {
        return getString(USER_INFO_BEAN);
    }

    public static void setUserInfoBean(String json) {
        setString(USER_INFO_BEAN, json);
    }

    public static void setUser_PSW(String password) {
        setString(USER_PSW, password);
    }

    public static String getUser_Phone() {
        return getString(USER_PHONE);
    }

    public static void setUser_Phone(String phone) {
        setString(USER_PHONE, phone);
    }
}
