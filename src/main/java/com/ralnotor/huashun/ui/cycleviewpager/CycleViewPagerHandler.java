/*
 * A Handler subclass that only stores the Context passed to its constructor and handles no
 * messages.
 */
package com.ralnotor.huashun.ui.cycleviewpager;

import android.content.Context;
import android.os.Handler;

public class CycleViewPagerHandler extends Handler{

    Context context;

    public CycleViewPagerHandler(Context context){
        this.context = context;

    }
}
