/*
 * Process-wide setup: exposes the application context statically and initialises the logger, the
 * utility library and push.
 */
package com.talvonex.hry;

import android.app.Application;
import android.content.Context;

import com.blankj.utilcode.util.Utils;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.talvonex.hry.push.SdkInitUtil;

public class MyApplication extends Application {
    /**
     * Set in onCreate, so getContext returns null before the application has been created.
     */
    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The application context lives for the whole process, unlike an Activity.
        context = getApplicationContext();
        Logger.addLogAdapter(new AndroidLogAdapter());
        Utils.init(this);
        SdkInitUtil.initUmeng(this);
    }
}
