package com.samsung.android.sdk.pen.plugin.framework;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;

/**
 * Loads plugins (pens and others) by class name and keeps the loaded objects until they are
 * unloaded. One instance per process.
 */
public final class SpenPluginManager {
    private static final String TAG = "SpenPluginManager";
    private static SpenPluginManager sInstance = null;

    private final Context mContext;
    private final ArrayList<SpenPluginObject> mLoadedList = new ArrayList<SpenPluginObject>();

    private SpenPluginManager(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized SpenPluginManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new SpenPluginManager(context);
        }
        return sInstance;
    }

    /**
     * Creates the plugin object of className with its no-argument constructor. Returns null when
     * the class is not there or can't be created.
     */
    public Object loadPlugin(Context context, String className) {
        try {
            SpenPluginObject plugin = new SpenPluginObject();
            plugin.className = className;
            plugin.packageName = (context != null ? context : mContext).getPackageName();
            plugin.classLoader = SpenPluginManager.class.getClassLoader();
            plugin.object = Class.forName(className, true, plugin.classLoader).getDeclaredConstructor().newInstance();
            mLoadedList.add(plugin);
            return plugin.object;
        } catch (Exception | LinkageError e) {
            Log.e(TAG, "loadPlugin " + className + " : " + e);
            return null;
        }
    }

    public void unloadPlugin(Object object) {
        for (int i = 0; i < mLoadedList.size(); i++) {
            if (mLoadedList.get(i).object == object) {
                mLoadedList.remove(i);
                return;
            }
        }
    }
}
