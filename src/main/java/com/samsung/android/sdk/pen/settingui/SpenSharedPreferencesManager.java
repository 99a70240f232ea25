/*
 * Pen settings are kept as a count plus six indexed keys per pen (pen_0_name, pen_0_size ...).
 * setPenDataList writes them, getPenDataList reads them back and clearSharedPenData removes them.
 * Status values sit in the same file under the caller's own keys. The pen list given to the
 * constructor decides which stored names are read back; a null list lets every name through.
 */
package com.samsung.android.sdk.pen.settingui;

import android.content.Context;
import android.content.SharedPreferences;

import com.samsung.android.sdk.pen.SpenSettingPenInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the panels' data in shared preferences: the last settings of each pen, and single status
 * values (palette page, palette color). One preferences file per type; data stored under another
 * version is dropped.
 */
class SpenSharedPreferencesManager {
    /**
     * The type number is appended to this prefix, so type 1 opens the file spen_setting_1.
     */
    private static final String PREFERENCES_NAME = "spen_setting_";
    private static final String KEY_VERSION = "version";
    private static final String KEY_PEN_COUNT = "pen_count";

    private final SharedPreferences mPreferences;
    private final List<SpenPenPluginInfo> mPenPluginInfoList;

    SpenSharedPreferencesManager(Context context, List<SpenPenPluginInfo> penPluginInfoList, float version, int type) {
        mPenPluginInfoList = penPluginInfoList;
        mPreferences = context.getSharedPreferences(PREFERENCES_NAME + type, Context.MODE_PRIVATE);
        // The caller's version is the default, so a file with no stored version compares equal and
        // is kept; only a different stored version clears the file.
        if (mPreferences.getFloat(KEY_VERSION, version) != version) {
            mPreferences.edit().clear().apply();
        }
        // Written after the clear, so the next construction finds this version.
        mPreferences.edit().putFloat(KEY_VERSION, version).apply();
    }

    /**
     * The stored pens, or null when none were stored. Names that no pen of the list has are skipped.
     */
    List<SpenSettingPenInfo> getPenDataList() {
        int count = mPreferences.getInt(KEY_PEN_COUNT, 0);
        // Nothing has been stored, or clearSharedPenData ran since: the result is null rather than
        // an empty list.
        if (count <= 0) {
            return null;
        }
        ArrayList<SpenSettingPenInfo> list = new ArrayList<SpenSettingPenInfo>();
        for (int i = 0; i < count; i++) {
            String name = mPreferences.getString("pen_" + i + "_name", null);
            // A skipped index leaves no gap. With three stored pens where pen_1 names an unknown
            // pen, the list holds the entries of indices 0 and 2 as items 0 and 1.
            if (name == null || !hasPen(name)) {
                continue;
            }
            SpenSettingPenInfo info = new SpenSettingPenInfo();
            info.name = name;
            // Each missing key falls back to the field's value in a freshly made
            // SpenSettingPenInfo.
            info.size = mPreferences.getFloat("pen_" + i + "_size", info.size);
            info.color = mPreferences.getInt("pen_" + i + "_color", info.color);
            info.isCurvable = mPreferences.getBoolean("pen_" + i + "_curvable", info.isCurvable);
            info.isEraserEnabled = mPreferences.getBoolean("pen_" + i + "_eraser", info.isEraserEnabled);
            info.advancedSetting = mPreferences.getString("pen_" + i + "_advanced", info.advancedSetting);
            list.add(info);
        }
        return list;
    }

    void setPenDataList(List<SpenSettingPenInfo> penDataList) {
        SharedPreferences.Editor editor = mPreferences.edit();
        // Entries beyond the new count, left from an earlier and longer list, stay in the file;
        // only the count bounds what getPenDataList reads.
        editor.putInt(KEY_PEN_COUNT, penDataList.size());
        for (int i = 0; i < penDataList.size(); i++) {
            SpenSettingPenInfo info = penDataList.get(i);
            editor.putString("pen_" + i + "_name", info.name);
            editor.putFloat("pen_" + i + "_size", info.size);
            editor.putInt("pen_" + i + "_color", info.color);
            editor.putBoolean("pen_" + i + "_curvable", info.isCurvable);
            editor.putBoolean("pen_" + i + "_eraser", info.isEraserEnabled);
            editor.putString("pen_" + i + "_advanced", info.advancedSetting);
        }
        editor.apply();
    }

    void clearSharedPenData() {
        // Uses the stored count, so only the keys of indices below it are removed.
        int count = mPreferences.getInt(KEY_PEN_COUNT, 0);
        SharedPreferences.Editor editor = mPreferences.edit();
        for (int i = 0; i < count; i++) {
            for (String key : new String[] { "name", "size", "color", "curvable", "eraser", "advanced" }) {
                editor.remove("pen_" + i + "_" + key);
            }
        }
        editor.remove(KEY_PEN_COUNT).apply();
    }

    void setSettingStatusData(int value, String key) {
        mPreferences.edit().putInt(key, value).apply();
    }

    int getSettingStatusData(String key) {
        return mPreferences.getInt(key, 0);
    }

    private boolean hasPen(String name) {
        // With no pen list, every stored name is accepted.
        if (mPenPluginInfoList == null) {
            return true;
        }
        for (SpenPenPluginInfo info : mPenPluginInfoList) {
            if (name.equals(info.getPenName())) {
                return true;
            }
        }
        return false;
    }
}
