/*
 * An Application base class that, after the platform onCreate, posts TaskRunnable task 1 to a
 * main-thread Handler to run 2 seconds later.
 */
package com.sec.penup.common.tools;

import android.app.Application;
import android.os.Handler;

public class SAPenUpApp extends Application {
    public static final int initialFlag = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        new Handler().postDelayed(new TaskRunnable(this, 1), 2000L);
    }
}
