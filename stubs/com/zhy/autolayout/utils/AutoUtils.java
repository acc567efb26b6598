// Stand-in for AutoLayout (not served by any registry): the size helpers leave every view as it
// is (no scaling to the screen), so layouts keep the sizes written in XML.
package com.zhy.autolayout.utils;

import android.view.View;

public final class AutoUtils {

    private AutoUtils() {
    }

    /** Would rescale the view's layout sizes; the stand-in keeps them. */
    public static void autoSize(View view) {
    }

    /** Would rescale sizes, paddings, margins and text size; the stand-in keeps them. */
    public static void auto(View view) {
    }
}
