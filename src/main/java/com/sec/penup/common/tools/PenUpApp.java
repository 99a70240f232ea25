package com.sec.penup.common.tools;

public class PenUpApp extends SAPenUpApp {
    public static PenUpApp instance;

    public static PenUpApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set after super.onCreate(); code that reads instance before this runs sees null.
        instance = this;
    }
}
