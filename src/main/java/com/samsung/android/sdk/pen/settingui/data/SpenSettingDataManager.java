package com.samsung.android.sdk.pen.settingui.data;

import android.content.Context;
import android.util.Log;

import com.samsung.android.sdk.pen.SpenSettingUIPenInfo;
import com.samsung.android.sdk.pen.pen.SpenPen;
import com.samsung.android.sdk.pen.pen.SpenPenManager;
import com.samsung.android.sdk.pen.pen.SpenPreviewPen;
import com.samsung.android.sdk.pen.plugin.framework.SpenPluginManager;
import com.samsung.android.sdk.pen.plugin.interfaces.SpenPenInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * The pens a setting view offers and the current one: each pen's settings (SpenSettingUIPenInfo)
 * with the engine's pen of that name (its size and size range) and the pen's plugin (its other
 * attributes), each created on first use, and the settings kept in the shared preferences of the
 * view's type.
 */
public class SpenSettingDataManager {
    private static final String TAG = "SpenSettingDataManager";
    private static final float PREFERENCES_VERSION = 1.0f;

    protected final Context mContext;
    protected final int mType;
    private final List<SpenSettingUIPenInfo> mPenInfoList = new ArrayList<>();
    private final List<SpenPenInterface> mPenPluginList = new ArrayList<>();
    private final List<SpenPen> mEnginePenList = new ArrayList<>();
    private SpenPenManager mPenManager;
    private int mCurrentPenIndex = -1;
    private SpenSharedPreferencesManager mPenPreferencesManager;

    public SpenSettingDataManager(Context context, int type) {
        mContext = context;
        mType = type;
    }

    /**
     * The pens to offer, in order. The first becomes the current pen; with update the stored
     * settings and the stored current pen are read back.
     */
    public void setPenNameList(List<String> penNameList, boolean update) {
        closePlugins();
        mPenInfoList.clear();
        List<String> names = new ArrayList<>();
        for (String name : penNameList) {
            SpenSettingUIPenInfo penInfo = new SpenSettingUIPenInfo();
            penInfo.name = name;
            mPenInfoList.add(penInfo);
            mPenPluginList.add(null);
            mEnginePenList.add(null);
            names.add(name);
        }
        mPenPreferencesManager = new SpenSharedPreferencesManager(mContext, names, PREFERENCES_VERSION, mType);
        mCurrentPenIndex = mPenInfoList.isEmpty() ? -1 : 0;
        if (update) {
            loadPenInfoPreferences(true);
            String currentPenName = getCurrentPenNameInPreferences(true);
            if (currentPenName != null && isUsingPen(currentPenName)) {
                mCurrentPenIndex = getPenIndex(currentPenName);
            }
        }
    }

    public boolean isInitialized() {
        return !mPenInfoList.isEmpty();
    }

    public boolean isUsingPen(String penName) {
        return getPenIndex(penName) >= 0;
    }

    /**
     * -1 when no offered pen has that name.
     */
    public int getPenIndex(String penName) {
        for (int i = 0; i < mPenInfoList.size(); i++) {
            if (mPenInfoList.get(i).name.equals(penName)) {
                return i;
            }
        }
        return -1;
    }

    public int getCurrentPenIndex() {
        return mCurrentPenIndex;
    }

    /**
     * The current pen's settings, or null before any pen is offered.
     */
    public SpenSettingUIPenInfo getCurrentPenInfo() {
        return mCurrentPenIndex >= 0 ? mPenInfoList.get(mCurrentPenIndex) : null;
    }

    /**
     * False when no offered pen has that name; the pen becomes current and is stored as such.
     */
    public boolean setCurrentPen(String penName, int penDeviceType) {
        int index = getPenIndex(penName);
        if (index < 0) {
            return false;
        }
        mCurrentPenIndex = index;
        if (mPenPreferencesManager != null) {
            mPenPreferencesManager.setCurrentPenName(penName);
        }
        return true;
    }

    /**
     * The given settings replace those of the pen of the same name, which becomes current.
     */
    public boolean setCurrentPenInfo(SpenSettingUIPenInfo penInfo, int penDeviceType) {
        if (penInfo == null || !setCurrentPen(penInfo.name, penDeviceType)) {
            return false;
        }
        mPenInfoList.set(mCurrentPenIndex, penInfo);
        if (mPenPreferencesManager != null) {
            mPenPreferencesManager.setPenInfo(penInfo);
        }
        return true;
    }

    /**
     * The current pen takes the colour, its hsv values and the colour's UI info; it is stored.
     */
    public boolean updateCurrentPenColor(int penColor, float[] hsv, int colorUIInfo) {
        SpenSettingUIPenInfo penInfo = getCurrentPenInfo();
        if (penInfo == null) {
            return false;
        }
        penInfo.color = penColor;
        if (hsv != null) {
            System.arraycopy(hsv, 0, penInfo.hsv, 0, Math.min(hsv.length, penInfo.hsv.length));
        }
        penInfo.colorUIInfo = colorUIInfo;
        if (mPenPreferencesManager != null) {
            mPenPreferencesManager.setPenInfo(penInfo);
        }
        return true;
    }

    /**
     * Reads the stored settings back into the offered pens.
     */
    public void loadPenInfoPreferences(boolean update) {
        if (mPenPreferencesManager == null) {
            return;
        }
        for (SpenSettingUIPenInfo penInfo : mPenInfoList) {
            mPenPreferencesManager.getPenInfo(penInfo);
        }
    }

    /**
     * The current pen stored last, or null.
     */
    public String getCurrentPenNameInPreferences(boolean update) {
        return mPenPreferencesManager != null ? mPenPreferencesManager.getCurrentPenName() : null;
    }

    /**
     * True when the engine has no pen of that name (or the index is out of range). The engine
     * makes its pens by name (SpenPenManager); a pen class of that name is not needed.
     */
    public boolean isNotCreatedPenPlugIn(int index) {
        return getEnginePen(index) == null;
    }

    public float getMaxSettingValue(int index) {
        SpenPen pen = getEnginePen(index);
        return pen != null ? pen.getMaxSettingValue() : 0.0f;
    }

    public float getMinSettingValue(int index) {
        SpenPen pen = getEnginePen(index);
        return pen != null ? pen.getMinSettingValue() : 0.0f;
    }

    /**
     * Every pen that the engine makes takes a size (SpenPen.setSize/setSizeLevel).
     */
    public boolean isSupportSize(int index) {
        return getEnginePen(index) != null;
    }

    public boolean hasAlphaValue(int index) {
        SpenPenInterface plugin = getPenPlugin(index);
        return plugin != null && plugin.getPenAttribute(SpenPreviewPen.PEN_ATTRIBUTE_ALPHA);
    }

    /**
     * No pen plugin declares a particle density (the plugin interface has no such attribute), so
     * the density control stays hidden.
     */
    public boolean isSupportParticleDensity(int index) {
        return false;
    }

    /**
     * Releases the pens' plugins; the offered pens are dropped.
     */
    public void close() {
        closePlugins();
        mPenInfoList.clear();
        mCurrentPenIndex = -1;
        mPenPreferencesManager = null;
    }

    /**
     * The pen's plugin, created by its class name on first use; null when it can't be created.
     */
    private SpenPenInterface getPenPlugin(int index) {
        if (index < 0 || index >= mPenInfoList.size()) {
            return null;
        }
        SpenPenInterface plugin = mPenPluginList.get(index);
        if (plugin == null) {
            Object object = SpenPluginManager.getInstance(mContext).loadPlugin(mContext, mPenInfoList.get(index).name);
            if (object instanceof SpenPenInterface) {
                plugin = (SpenPenInterface) object;
                mPenPluginList.set(index, plugin);
            } else {
                Log.e(TAG, "pen plugin not created: " + mPenInfoList.get(index).name);
            }
        }
        return plugin;
    }

    /**
     * The engine's pen of the offered name, made on first use; null when the engine has none.
     */
    private SpenPen getEnginePen(int index) {
        if (index < 0 || index >= mPenInfoList.size()) {
            return null;
        }
        SpenPen pen = mEnginePenList.get(index);
        if (pen == null) {
            if (mPenManager == null) {
                mPenManager = new SpenPenManager(mContext);
            }
            try {
                pen = mPenManager.createPen(mPenInfoList.get(index).name);
                mEnginePenList.set(index, pen);
            } catch (IllegalArgumentException e) {
                Log.e(TAG, "engine pen not created: " + mPenInfoList.get(index).name);
            }
        }
        return pen;
    }

    private void closePlugins() {
        for (SpenPen pen : mEnginePenList) {
            if (pen != null) {
                mPenManager.destroyPen(pen);
            }
        }
        mEnginePenList.clear();
        SpenPluginManager pluginManager = SpenPluginManager.getInstance(mContext);
        for (SpenPenInterface plugin : mPenPluginList) {
            if (plugin != null) {
                pluginManager.unloadPlugin(plugin);
            }
        }
        mPenPluginList.clear();
    }
}
