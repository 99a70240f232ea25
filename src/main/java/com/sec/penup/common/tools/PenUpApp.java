package com.sec.penup.common.tools;

import android.content.Context;

public class PenUpApp extends SAPenUpApp {
    public static PenUpApp instance;

    /**
     * The application as a Context, under the names some callers read; set with instance.
     */
    public static Context appContext;
    public static Context context;

    public static PenUpApp getInstance() {
        return instance;
    }

    public static PenUpApp getApp() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set after super.onCreate(); code that reads instance before this runs sees null.
        instance = this;
        appContext = this;
        context = this;
    }
}
