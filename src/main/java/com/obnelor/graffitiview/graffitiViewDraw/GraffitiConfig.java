package com.obnelor.graffitiview.graffitiViewDraw;

public class GraffitiConfig {
    public static final String SDK_VERSION = "2.2";
    public static final String CIPHER_KEY = "YOUR_CIPHER_KEY";
    public static final String CIPHER_SALT = "YOUR_CIPHER_SALT";
    public static final String BASE_URL = "http://203.0.113.10";
    public static final String BASE_URL_PORT = "http://203.0.113.10:8080/";
    public static final String BASE_URL_ROOT = "http://203.0.113.10/";
    public static final String FILE_SERVER_URL = "http://203.0.113.10:8080/";
    public static final String SAMPLE_IMAGE_URL = "http://203.0.113.10:8080/IdHYwoLGnCVXctW/1.jpg";
    public static final String SAMPLE_FOLDER = "IdHYwoLGnCVXctW";
    public static final String LOG_UPLOAD_URL = "http://203.0.113.10/live/LogUpload";
    public static final String FILE_UPLOAD_URL = "http://203.0.113.10/live/file_upload";
    public static final String FILE_STATUS_URL = "http://203.0.113.10/live/usergetfilestatus";
    public static final String FILE_CHECK_URL = "http://203.0.113.10/live/checkfileuploaded";
    public static final String UPLOAD_URL = "http://files.example/file/upload";
    public static final String ATTACH_URL = "http://files.example/file/attachfile";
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
    public static String userToken = "null";
    // institution id, the subject of the upload VerificationKey; set by GraffitiInstance
    public static String mechanismId = "";

    public GraffitiConfig() {
    }
}
