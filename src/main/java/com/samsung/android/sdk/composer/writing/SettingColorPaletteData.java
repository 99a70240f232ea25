/*
 * Keeps the selected palette entries for the color palette UI, stored in SharedPreferences as one
 * semicolon-separated string of integers. The constructor loads that string into a list, falling
 * back to defaults when nothing is stored. setSelectList replaces the list and writes it back, and
 * getSwatchList offers ids 1 to 20 to choose from.
 */
package com.samsung.android.sdk.composer.writing;

import android.content.SharedPreferences;

import com.samsung.android.sdk.pen.settingui.colorpalette.SpenColorPaletteDataInterface;

import java.util.ArrayList;
import java.util.List;

public class SettingColorPaletteData implements SpenColorPaletteDataInterface {
    private static final String KEY_SETTING_COLOR_PALETTE = "KEY_SETTING_COLOR_PALETTE";
    // Max number of color palette buttons.
    private static final int MAX_SELECT_COUNT = 4;
    // Range of palette swatch ids.
    private static final int WRITING_SWATCH_START_ID = 1;
    private static final int WRITING_SWATCH_END_ID = 20;
    // Default palette pen.
    private static final int[] DEFAULT_PALETTE_PEN_INDEX = {1, 4, 5}; // Palette default pen list.
    private SharedPreferences mSharedPreferences;
    private List<Integer> mList;

    SettingColorPaletteData(SharedPreferences sharedPreferences) {
        mSharedPreferences = sharedPreferences;
        loadData();
    }

    private void loadData() {
        mList = new ArrayList<>();
        String savedList = mSharedPreferences.getString(KEY_SETTING_COLOR_PALETTE, "");
        // An absent or empty stored string gives the three default entries 1, 4 and 5.
        if (savedList.isEmpty()) {
            for (int aDEFAULT_PALETTE_PEN_INDEX : DEFAULT_PALETTE_PEN_INDEX) {
                mList.add(aDEFAULT_PALETTE_PEN_INDEX);
            }
        } else {
            // A stored "1;4;5;" splits to 1, 4 and 5, because split drops the trailing empty
            // token. A token that is not an integer makes Integer.valueOf throw
            // NumberFormatException.
            String[] colors = savedList.split(";");
            for (String color : colors) {
                mList.add(Integer.valueOf(color));
            }
        }
    }

    @Override
    public int getMaxSelectCount() {
        return MAX_SELECT_COUNT;
    }

    @Override
    public List<Integer> getSelectList() {
        // Returns the held list itself, so a caller's edits change this object without being
        // saved.
        return mList;
    }

    @Override
    public List<Integer> getSwatchList() {
        List<Integer> returnList = new ArrayList<>();
        for (int i = WRITING_SWATCH_START_ID; i <= WRITING_SWATCH_END_ID; i++) {
            returnList.add(new Integer(i));
        }
        return returnList;
    }

    @Override
    public boolean setSelectList(List<Integer> list) {
        // The in-memory list is replaced even when nothing is saved, so a null list is kept and
        // false is returned.
        mList = list;
        boolean ret = false;

        if (mSharedPreferences != null && list != null) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < list.size(); i++) {
                // Each entry is followed by a semicolon, so [1, 4] becomes "1;4;", which loadData
                // reads back.
                builder.append(list.get(i)).append(";");
            }
            SharedPreferences.Editor editor = mSharedPreferences.edit();
            editor.putString(KEY_SETTING_COLOR_PALETTE, builder.toString());
            // commit writes synchronously, and its success flag becomes the return value.
            ret = editor.commit();
        }
        return ret;
    }
}
