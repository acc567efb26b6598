// Stand-in for the Baidu map SDK (not served by any registry): SDK set-up; there is no map
// service, so there is nothing to initialise.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    public static void initialize(Context context) {
    }
}
