package com.samsung.android.sdk.pen.engine.resource;

import android.content.res.Resources;
import android.view.View;

import java.util.ArrayList;

/**
 * The resources the engine reads its images and strings from, and the views that use them. The
 * resources stay set while a view is registered.
 */
public class SpenResources {
    private static Resources sResources;
    private static final ArrayList<View> sViews = new ArrayList<>();

    private SpenResources() {
    }

    public static synchronized void setResources(Resources resources) {
        sResources = resources;
    }

    public static synchronized Resources getResources() {
        return sResources;
    }

    public static synchronized void clearResources() {
        if (sViews.isEmpty()) {
            sResources = null;
        }
    }

    public static synchronized void registerResourceView(View view) {
        if (view != null && !sViews.contains(view)) {
            sViews.add(view);
        }
    }

    /**
     * The last view to go clears the resources.
     */
    public static synchronized void unregisterResourceView(View view) {
        sViews.remove(view);
        clearResources();
    }
}
