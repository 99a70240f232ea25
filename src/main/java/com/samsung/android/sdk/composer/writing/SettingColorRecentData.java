/*
 * Keeps the recently used color values as floats, stored in SharedPreferences as a
 * semicolon-separated string. Loading happens once, in the constructor. setColors replaces the
 * list and writes it back with commit, returning whether the write succeeded.
 */
package com.samsung.android.sdk.composer.writing;

import android.content.SharedPreferences;

import com.samsung.android.sdk.pen.settingui.colorpalette.SpenColorRecentDataInterface;

import java.util.ArrayList;
import java.util.List;

public class SettingColorRecentData implements SpenColorRecentDataInterface {
    private static final String KEY_SETTING_COLOR_RECENT = "KEY_SETTING_COLOR_RECENT";
    private SharedPreferences mSharedPreferences;
    private List<Float> mList;

    SettingColorRecentData(SharedPreferences sharedPreferences) {
        mSharedPreferences = sharedPreferences;
        loadData();
    }

    private void loadData() {
        String savedList = mSharedPreferences.getString(KEY_SETTING_COLOR_RECENT, "");
        // With nothing stored the list is never created, so getColors returns null until setColors
        // supplies one.
        if (!savedList.isEmpty()) {
            mList = new ArrayList<>();
            String[] colorInfoString = savedList.split(";");
            for (String color : colorInfoString) {
                mList.add(Float.valueOf(color));
            }
        }
    }

    @Override
    public List<Float> getColors() {
        return mList;
    }

    @Override
    public boolean setColors(List<Float> list) {
        mList = list;
        boolean ret = false;

        if (mSharedPreferences != null && list != null) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < list.size(); i++) {
                // A value such as 0.5 is written as "0.5;", and Float.valueOf parses it back on
                // the next load.
                builder.append(list.get(i)).append(";");
            }
            SharedPreferences.Editor editor = mSharedPreferences.edit();
            editor.putString(KEY_SETTING_COLOR_RECENT, builder.toString());
            ret = editor.commit();
        }
        return ret;
    }
}
