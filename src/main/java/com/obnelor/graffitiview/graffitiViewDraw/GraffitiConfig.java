/*
 * Holds app-wide constants and mutable static settings: cipher keys, server endpoints, status
 * codes for the upload, attach and check stages, and the user token and institution id. setHost
 * rewrites every URL field from one host string, so later reads see the host last set.
 */
package com.obnelor.graffitiview.graffitiViewDraw;

public class GraffitiConfig {
    public static final String SDK_VERSION = "2.2";
    public static final String CIPHER_KEY = "YOUR_CIPHER_KEY";
    public static final String CIPHER_SALT = "YOUR_CIPHER_SALT";
    // The document and file servers; setHost points them at the host the app is set to use
    public static String BASE_URL = "http://203.0.113.10";
    public static String BASE_URL_PORT = "http://203.0.113.10:8080/";
    public static String BASE_URL_ROOT = "http://203.0.113.10/";
    public static String FILE_SERVER_URL = "http://203.0.113.10:8080/";
    public static String SAMPLE_IMAGE_URL = "http://203.0.113.10:8080/IdHYwoLGnCVXctW/1.jpg";
    public static final String SAMPLE_FOLDER = "IdHYwoLGnCVXctW";
    public static String LOG_UPLOAD_URL = "http://203.0.113.10/live/LogUpload";
    public static String FILE_UPLOAD_URL = "http://203.0.113.10/live/file_upload";
    public static String FILE_STATUS_URL = "http://203.0.113.10/live/usergetfilestatus";
    public static String FILE_CHECK_URL = "http://203.0.113.10/live/checkfileuploaded";
    public static String UPLOAD_URL = "http://files.example/file/upload";
    public static String ATTACH_URL = "http://files.example/file/attachfile";
    /**
     * Upload codes start at 10000; the attach, check and error codes run consecutively from 10010.
     */
    public static final int CODE_UPLOAD_START = 10000;
    public static final int CODE_UPLOAD_DONE = 10001;
    public static final int CODE_ATTACH_START = 10010;
    public static final int CODE_ATTACH_DONE = 10011;
    public static final int CODE_CHECK_START = 10012;
    public static final int CODE_CHECK_DONE = 10013;
    public static final int CODE_ERROR = 10014;
    public static final int MAX_SIZE = 200;
    public static final String VERSION_TAG = "1.3.4";
    public static final String BUILD_DATE = "20170828|20170828|20170828";
    /**
     * Starts as the four-letter text, not a null reference, so a null check does not detect an
     * unset token.
     */
    public static String userToken = "null";
    // institution id, the subject of the upload VerificationKey; set by GraffitiInstance
    public static String mechanismId = "";

    public GraffitiConfig() {
    }

    /** Serves every server above from host ("host:port"). */
    public static void setHost(String host) {
        // BASE_URL becomes the scheme plus the host, and every other URL is that plus a slash or a
        // path; the host's own port replaces the default ":8080".
        BASE_URL = "http://" + host;
        BASE_URL_PORT = BASE_URL + "/";
        BASE_URL_ROOT = BASE_URL + "/";
        FILE_SERVER_URL = BASE_URL + "/";
        // Built after FILE_SERVER_URL is reassigned so it picks up the new host; moving it earlier
        // would keep the old host.
        SAMPLE_IMAGE_URL = FILE_SERVER_URL + SAMPLE_FOLDER + "/1.jpg";
        LOG_UPLOAD_URL = BASE_URL + "/live/LogUpload";
        FILE_UPLOAD_URL = BASE_URL + "/live/file_upload";
        FILE_STATUS_URL = BASE_URL + "/live/usergetfilestatus";
        FILE_CHECK_URL = BASE_URL + "/live/checkfileuploaded";
        UPLOAD_URL = BASE_URL + "/file/upload";
        ATTACH_URL = BASE_URL + "/file/attachfile";
    }
}
