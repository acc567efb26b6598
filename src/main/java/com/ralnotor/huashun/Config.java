/*
 * Holds app-wide settings: the server API roots, a temp folder on external storage resolved when
 * the class loads, a price symbol and a preferences name.
 */
package com.ralnotor.huashun;

import android.os.Environment;

public class Config {
    public static final String TEMP_SDCARD_DIR = Environment
                                                   .getExternalStorageDirectory().getPath()
                                                   + "/JLD/temp/";
    /**
     * Not final, but Constance copies it into its URLs when that class loads, so later changes
     * don't reach those URLs.
     */
    public static String ServerIP = "http://203.0.113.10:8082/index.php/api";
    
    public static String ServerIP2 = "http://203.0.113.10:8082/mendian/index.php/api/b2c";

    public static String priceMark = "¥";

    public static final String SharePreferenceName="ruiyun_app_jiulide";
}
