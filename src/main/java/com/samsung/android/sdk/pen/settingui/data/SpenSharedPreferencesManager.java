package com.samsung.android.sdk.pen.settingui.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.samsung.android.sdk.pen.SpenSettingUIPenInfo;

import java.util.List;

/**
 * The shared preferences of one setting view type: the pens' settings, the current pen and the
 * view's status values (palette page, palette colour ...). A stored set of another version is
 * cleared.
 */
public class SpenSharedPreferencesManager {
    private static final String PREFERENCES_NAME = "spen_setting_data_";
    private static final String KEY_VERSION = "version";
    private static final String KEY_CURRENT_PEN = "current_pen";

    private final SharedPreferences mPreferences;
    private final List<String> mPenNameList;

    /**
     * penNameList: the pens whose settings may be stored; null stores none.
     */
    public SpenSharedPreferencesManager(Context context, List<String> penNameList, float version, int type) {
        mPenNameList = penNameList;
        mPreferences = context.getSharedPreferences(PREFERENCES_NAME + type, Context.MODE_PRIVATE);
        if (mPreferences.getFloat(KEY_VERSION, version) != version) {
            mPreferences.edit().clear().apply();
        }
        mPreferences.edit().putFloat(KEY_VERSION, version).apply();
    }

    /**
     * Writes the pen's size, colour and flags under its name.
     */
    public void setPenInfo(SpenSettingUIPenInfo penInfo) {
        if (penInfo == null || penInfo.name == null || mPenNameList == null || !mPenNameList.contains(penInfo.name)) {
            return;
        }
        mPreferences.edit()
                .putFloat(penInfo.name + "_size", penInfo.size)
                .putInt(penInfo.name + "_color", penInfo.color)
                .putBoolean(penInfo.name + "_curvable", penInfo.isCurvable)
                .putBoolean(penInfo.name + "_eraser", penInfo.isEraserEnabled)
                .apply();
    }

    /**
     * Reads the stored values of the pen back into penInfo; a pen never stored keeps its values.
     * Returns whether anything was stored.
     */
    public boolean getPenInfo(SpenSettingUIPenInfo penInfo) {
        if (penInfo == null || penInfo.name == null || !mPreferences.contains(penInfo.name + "_color")) {
            return false;
        }
        penInfo.size = mPreferences.getFloat(penInfo.name + "_size", penInfo.size);
        penInfo.color = mPreferences.getInt(penInfo.name + "_color", penInfo.color);
        penInfo.isCurvable = mPreferences.getBoolean(penInfo.name + "_curvable", penInfo.isCurvable);
        penInfo.isEraserEnabled = mPreferences.getBoolean(penInfo.name + "_eraser", penInfo.isEraserEnabled);
        return true;
    }

    public void setCurrentPenName(String name) {
        mPreferences.edit().putString(KEY_CURRENT_PEN, name).apply();
    }

    /**
     * The current pen stored last, or null.
     */
    public String getCurrentPenName() {
        return mPreferences.getString(KEY_CURRENT_PEN, null);
    }

    public void setSettingStatusData(int value, String key) {
        mPreferences.edit().putInt(key, value).apply();
    }

    public int getSettingStatusData(String key) {
        return mPreferences.getInt(key, 0);
    }
}
