package com.samsung.android.sdk.pen.settingui;

import android.content.Context;

import com.samsung.android.sdk.pen.plugin.framework.SpenPluginManager;
import com.samsung.android.sdk.pen.plugin.interfaces.SpenPenInterface;

import java.util.ArrayList;

/**
 * The pens the pen panel offers, each loaded through the plugin manager when first needed.
 */
class SpenPenPluginManager {
    /**
     * Class names of the pen plugins that ship with the engine.
     */
    private static final String[] PEN_NAMES = {
            "com.samsung.android.sdk.pen.pen.preload.Marker2"
    };

    private final SpenPluginManager mPluginManager;
    private final ArrayList<SpenPenPluginInfo> mPenPluginInfoList = new ArrayList<SpenPenPluginInfo>();

    SpenPenPluginManager(SpenPluginManager pluginManager) {
        mPluginManager = pluginManager;
        for (String name : PEN_NAMES) {
            mPenPluginInfoList.add(new SpenPenPluginInfo(name));
        }
    }

    int getPenCount() {
        return mPenPluginInfoList.size();
    }

    ArrayList<SpenPenPluginInfo> getPenPluginInfoList() {
        return mPenPluginInfoList;
    }

    /**
     * -1 when no pen has that name.
     */
    int getPenPluginIndexByPenName(String penName) {
        for (int i = 0; i < mPenPluginInfoList.size(); i++) {
            if (mPenPluginInfoList.get(i).getPenName().equals(penName)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Loads the pen's plugin object into its info; a pen that can't be loaded keeps a null object.
     */
    void loadPenPlugin(Context context, String penName) {
        int index = getPenPluginIndexByPenName(penName);
        if (index < 0 || mPenPluginInfoList.get(index).getPenPluginObject() != null) {
            return;
        }
        Object object = mPluginManager.loadPlugin(context, penName);
        if (object instanceof SpenPenInterface) {
            mPenPluginInfoList.get(index).setPenPluginObject((SpenPenInterface) object);
        }
    }
}
