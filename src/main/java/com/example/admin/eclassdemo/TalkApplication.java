/*
 * Application subclass whose onCreate adds nothing, so OkGo and Fresco are set up only when the
 * static init is called.
 */
package com.example.admin.eclassdemo;

import android.app.Application;
import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.lzy.okgo.OkGo;

public class TalkApplication extends Application {

    private TalkApplication instance;


    /**
     * Sets instance to this on the first call; the field belongs to each object rather than being
     * static.
     */
    public TalkApplication getInstance() {
        if(instance == null){
            instance = this;
        }
        return instance;
    }

    public void setInstance(TalkApplication instance) {
        this.instance = instance;
    }

    @Override
    public void onCreate() {

        super.onCreate();
    }


        /**
         * The cast requires the Application object itself to be passed, while Fresco is given that
         * context's application context.
         */
        public static  void  init(Context context){
            OkGo.init((Application) context);
            Fresco.initialize(context.getApplicationContext());
        }
}
