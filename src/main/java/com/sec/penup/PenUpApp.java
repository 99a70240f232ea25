package com.sec.penup;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.android.gms.analytics.Tracker;

import com.sec.penup.internal.observer.DataObserverAdapter;

import account2.SsoAccountManager;

import java.util.HashMap;

/**
 * The application under the name the screens import. It is the same object as
 * common.tools.PenUpApp.instance (PenupApplication extends this class, which extends that one);
 * it adds the data observer adapter that screens register their observers with.
 */
public class PenUpApp extends com.sec.penup.common.tools.PenUpApp {

    /**
     * The analytics trackers that GoogleAnalyticsSender sends through.
     */
    public enum TrackerName {
        APP_TRACKER
    }

    private final HashMap<TrackerName, Tracker> trackers = new HashMap<>();

    private DataObserverAdapter observerAdapter;

    /**
     * The artwork image handed from a list to the screen it opens; null until a list sets it.
     */
    private Bitmap artworkBitmap;

    /**
     * Null before the application's onCreate has run.
     */
    public static PenUpApp getApplication() {
        return (PenUpApp) com.sec.penup.common.tools.PenUpApp.instance;
    }

    public static PenUpApp getInstance() {
        return getApplication();
    }

    public static PenUpApp a() {
        return getApplication();
    }

    public static Context getAppContext() {
        return getApplication().getApplicationContext();
    }

    public static Context getContext() {
        return getApplication().getApplicationContext();
    }

    /**
     * Created on first use; the same adapter serves for the life of the process.
     */
    public synchronized DataObserverAdapter getObserverAdapter() {
        if (observerAdapter == null) {
            observerAdapter = new DataObserverAdapter();
        }
        return observerAdapter;
    }

    /**
     * Created on first use, one tracker per name.
     */
    public synchronized Tracker getTracker(TrackerName name) {
        Tracker tracker = trackers.get(name);
        if (tracker == null) {
            tracker = new Tracker();
            trackers.put(name, tracker);
        }
        return tracker;
    }

    public DataObserverAdapter getObserverManager() {
        return getObserverAdapter();
    }

    public Bitmap getArtworkBitmap() {
        return artworkBitmap;
    }

    public void setArtworkBitmap(Bitmap artworkBitmap) {
        this.artworkBitmap = artworkBitmap;
    }

    /**
     * The server no longer knows the signed-in account: the stored account is signed out.
     */
    public void resetAccount() {
        SsoAccountManager.getInstance(getApplicationContext()).logout();
    }
}
