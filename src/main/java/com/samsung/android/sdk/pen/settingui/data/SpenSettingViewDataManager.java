/*
 * Links the settings code to one canvas view, held as two references to the same object: its
 * general view interface and its pen interface. setCanvasView must succeed before the other calls
 * have any effect; until then they return 0, null, -1 or false. Pen settings go to the view either
 * whole, or by fetching the view's current settings, changing one group of fields and sending them
 * back.
 */
package com.samsung.android.sdk.pen.settingui.data;

import android.content.Context;
import android.util.Log;

import com.samsung.android.sdk.pen.SpenSettingPenInfo;
import com.samsung.android.sdk.pen.SpenSettingViewInterface;
import com.samsung.android.sdk.pen.SpenSettingViewPenInterface;

public class SpenSettingViewDataManager {
    private final static String TAG = "SpenSettingViewDataManager";
    /**
     * Results of setCanvasView: failure, first view set, or an earlier view replaced.
     */
    public final static int VIEW_SET_FAIL = -1;
    public final static int VIEW_SET_INIT = 0;
    public final static int VIEW_SET_UPDATE = 1;

    /**
     * updateType values for setViewPenSettingInfo that choose which fields are taken from the
     * given settings.
     */
    public final static int UPDATE_ALL = 0;
    public final static int UPDATE_COLOR = 1;
    public final static int UPDATE_SIZE = 2;
    public final static int UPDATE_DENSITY = 3;

    private SpenSettingViewPenInterface mSettingViewPenInterface = null;
    private SpenSettingViewInterface mSettingViewInterface = null;

    public SpenSettingViewDataManager(Context context) {
    }

    /**
     * Accepts only an object that also implements the pen interface. Otherwise any previous view
     * is kept and VIEW_SET_FAIL is returned. Both fields are assigned together, so they always
     * refer to the same object.
     */
    public int setCanvasView(SpenSettingViewInterface viewInterface) {
        int ret = VIEW_SET_FAIL;
        if (viewInterface != null
            && viewInterface instanceof SpenSettingViewInterface
            && viewInterface instanceof SpenSettingViewPenInterface) {
            ret = (mSettingViewPenInterface == null) ? VIEW_SET_INIT : VIEW_SET_UPDATE;
            mSettingViewInterface = viewInterface;
            mSettingViewPenInterface = (SpenSettingViewPenInterface)viewInterface;
        }
        return ret;
    }

    public int getCanvasSize() {
        int size = 0;
        if (mSettingViewInterface != null) {
            int width = mSettingViewInterface.getCanvasWidth();
            int height = mSettingViewInterface.getCanvasHeight();
            // Returns the shorter side, so a 1080 by 1920 canvas gives 1080; without a view it
            // returns 0.
            if (width > height) {
                size = height;
            } else {
                size = width;
            }
        }
        return size;
    }

    public SpenSettingPenInfo getViewPenSettingInfo() {
        return (mSettingViewPenInterface != null) ? mSettingViewPenInterface.getPenSettingInfo() : null;
    }

    private boolean setViewPenSettingInfo(SpenSettingPenInfo penInfo) {
        boolean ret = false;
        if (mSettingViewPenInterface != null) {
            Log.d(TAG, "setViewPenSettingInfo() pen=" + penInfo.name + " color=" + penInfo.color + " size=" + penInfo.size + " density=" + penInfo.particleDensity);
            mSettingViewPenInterface.setPenSettingInfo(penInfo);
            ret = true;
        }
        return ret;
    }

    public boolean setViewPenSettingInfo(SpenSettingPenInfo penInfo, int updateType) {
        boolean ret = true;
        SpenSettingPenInfo viewPenInfo = null;
        // UPDATE_ALL sends penInfo itself. Other types edit the settings fetched from the view, so
        // fields outside the chosen group keep the view's values. An unknown type sends those
        // fetched settings back unchanged.
        if (updateType == UPDATE_ALL) {
            ret = setViewPenSettingInfo(penInfo);
        } else {
            viewPenInfo = getViewPenSettingInfo();
            if (viewPenInfo == null) {
                ret = false;
                Log.d(TAG, "viewPenSettingInfo is null.");
            } else {
                if (updateType == UPDATE_COLOR) {
                    viewPenInfo.color = penInfo.color;
                } else if (updateType == UPDATE_SIZE) {
                    viewPenInfo.size = penInfo.size;
                    viewPenInfo.sizeLevel = penInfo.sizeLevel;
                } else if (updateType == UPDATE_DENSITY) {
                    viewPenInfo.particleDensity = penInfo.particleDensity;
                }
                ret = setViewPenSettingInfo(viewPenInfo);
            }
        }
        return ret;
    }

    /**
     * Returns -1 when no view is set; otherwise returns what the view reports for that tool type.
     */
    public int getToolTypeAction(int toolType) {
        int action = -1;
        if (mSettingViewInterface != null) {
            action = mSettingViewInterface.getToolTypeAction(toolType);
        }
        return action;
    }

    public boolean setToolTypeAction(int penAction, int fingerAction, int mouseAction) {
        boolean ret = false;
        Log.d(TAG, "setToolTypeAction() view interface is null? " + ((mSettingViewInterface == null) ? "NULL" : "NOT NULL")
              + " penAction=" + penAction + " fingerAction=" + fingerAction + " mouseAction=" + mouseAction);
        // All three tool types are set together, so this call cannot change just one of them.
        if (mSettingViewInterface != null) {
            // tool types: 2 = pen, 1 = finger, 3 = mouse
            mSettingViewInterface.setToolTypeAction(2, penAction);
            mSettingViewInterface.setToolTypeAction(1, fingerAction);
            mSettingViewInterface.setToolTypeAction(3, mouseAction);
            ret = true;
        }
        return ret;
    }

    public boolean isInitComplete() {
        // True once setCanvasView has succeeded, because both fields are set together and are
        // never cleared.
        return ((mSettingViewPenInterface != null) && (mSettingViewInterface != null)) ? true : false;
    }
}
