/*
 * Stores a palette's chosen swatch IDs and its recent colors in a SharedPreferences file picked by
 * palette type, so pen, brush and text palettes keep separate data. Both lists are saved as one
 * string in which each value is followed by ';', and they are read back by splitting on ';'. When
 * no ID string is stored, getSelectList falls back to a fixed default table for the type, while
 * getColors returns null. The constructor's type also sets the selection limit.
 */
package com.samsung.android.sdk.pen.settingui.colorpalette;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

public class SpenPaletteDataManager implements SpenColorPaletteDataInterface, SpenColorRecentDataInterface {
    private static final String BRUSH_PALETTE_SUFFIX = "_palette_brush";
    private static final String PALETTE_IDS = "PALETTE_IDS";
    public static final int PALETTE_LIST_BRUSH = 1;
    public static final int PALETTE_LIST_PEN = 0;
    public static final int PALETTE_LIST_TEXT = 2;
    private static final String PEN_PALETTE_SUFFIX = "_palette_pen";
    private static final String RECENT_COLORS = "RECENT_COLORS";
    private static final String TAG = "SpenPaletteDataManager";
    private static final String TEXT_PALETTE_SUFFIX = "_palette_text";
    private static final int[] DEFAULT_PALETTE_TEXT_INDEX = {1, 4, 9};
    private static final int[] DEFAULT_PALETTE_PEN_INDEX = {1, 4, 5};
    private static final int[] DEFAULT_PALETTE_BRUSH_INDEX = {1, 2, 9};

    private final String mPreferenceName;
    private final SharedPreferences mSharedPreferences;
    private int mType;

    public SpenPaletteDataManager(Context context, int type) {
        String preferenceName;
        StringBuilder sb;
        // Types 0, 1 and 2 get the package name plus the pen, brush or text suffix. Any other type
        // uses the bare package name, and getDefaultTableIDs gives that type no defaults.
        if (type == 0) {
            sb = new StringBuilder();
            sb.append(context.getPackageName());
            sb.append(PEN_PALETTE_SUFFIX);
            preferenceName = sb.toString();
        } else if (type == 1) {
            sb = new StringBuilder();
            sb.append(context.getPackageName());
            sb.append(BRUSH_PALETTE_SUFFIX);
            preferenceName = sb.toString();
        } else if (type != 2) {
            preferenceName = context.getPackageName();
        } else {
            sb = new StringBuilder();
            sb.append(context.getPackageName());
            sb.append(TEXT_PALETTE_SUFFIX);
            preferenceName = sb.toString();
        }
        this.mPreferenceName = preferenceName;
        this.mSharedPreferences = context.getSharedPreferences(this.mPreferenceName, Context.MODE_PRIVATE);
        this.mType = type;
    }

    /**
     * Appends the type's default swatch IDs to the given list; for example, type 1 adds 1, 2 and
     * 9. An unknown type adds nothing.
     */
    private void getDefaultTableIDs(int type, List<Integer> list) {
        int[] tableIndex = null;
        if (type == 0) {
            tableIndex = DEFAULT_PALETTE_PEN_INDEX;
        } else if (type == 1) {
            tableIndex = DEFAULT_PALETTE_BRUSH_INDEX;
        } else if (type == 2) {
            tableIndex = DEFAULT_PALETTE_TEXT_INDEX;
        }

        if (tableIndex != null) {
            for (int i = 0; i < tableIndex.length; ++i) {
                list.add(new Integer(tableIndex[i]));
            }
        }
    }

    @Override
    public List<Float> getColors() {
        // Returns null when the key is absent or holds no text, which is also the case after
        // setColors saved an empty list.
        String str = this.mSharedPreferences.getString(RECENT_COLORS, "");
        if (str.isEmpty()) {
            return null;
        }
        List<Float> returnList = new ArrayList<Float>();

        // The saved string ends with ';' and split drops trailing empty pieces, so "1.0;2.5;"
        // yields [1.0, 2.5].
        for (String colorString : str.split(";")) {
            returnList.add(new Float(colorString));
        }
        return returnList;
    }

    @Override
    public int getMaxSelectCount() {
        // Brush palettes allow five selected swatches; pen, text and any other type allow four.
        if (this.mType == 1)
            return 5;
        return 4;
    }

    @Override
    public List<Integer> getSelectList() {
        List<Integer> returnList = new ArrayList<Integer>();
        String str = this.mSharedPreferences.getString(PALETTE_IDS, "");

        // Nothing is saved yet, so the type's default IDs are used.
        if (str.isEmpty()) {
            getDefaultTableIDs(this.mType, returnList);
        } else {
            String[] list = str.split(";");
            for (String id : list) {
                returnList.add(new Integer(id));
            }
        }
        return returnList;
    }

    @Override
    public List<Integer> getSwatchList() {
        List<Integer> returnList = new ArrayList<Integer>();

        // swatch IDs run from 1 to 20
        for (int i = 1; i <= 20; ++i) {
            returnList.add(new Integer(i));
        }
        return returnList;
    }

    @Override
    public boolean setColors(List<Float> list) {
        // A null list writes nothing and returns false. Otherwise each value gets a trailing ';',
        // so [1.0, 2.5] becomes "1.0;2.5;", the form getColors parses.
        if (list != null) {
            StringBuffer sb = new StringBuffer();

            for (int i = 0; i < list.size(); ++i) {
                sb.append(list.get(i));
                sb.append(";");
            }
            SharedPreferences.Editor editor = this.mSharedPreferences.edit();
            editor.putString(RECENT_COLORS, sb.toString());
            // commit writes synchronously and returns whether the write succeeded.
            return editor.commit();
        }
        return false;
    }

    @Override
    public boolean setSelectList(List<Integer> list) {
        if (list == null) {
            return false;
        }
        StringBuffer sb = new StringBuffer();

        // Uses the same format as setColors: [1, 4, 9] is stored as "1;4;9;". An empty list stores
        // an empty string, so getSelectList returns the defaults on the next read.
        for (int i = 0; i < list.size(); ++i) {
            sb.append(list.get(i));
            sb.append(";");
        }
        SharedPreferences.Editor editor = this.mSharedPreferences.edit();
        editor.putString(PALETTE_IDS, sb.toString());
        return editor.commit();
    }
}
