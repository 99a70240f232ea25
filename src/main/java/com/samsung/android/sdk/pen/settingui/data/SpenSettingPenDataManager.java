/*
 * Keeps the list of pen plugin names that the settings code offers, and adjusts pen settings to
 * fit that list. The constructors build the list from the default array or from the caller's list
 * and pass it to the base class through setPenNameList. Later calls look pens up by their position
 * in that list. removeInvalidPen replaces or drops certain legacy names in a raw list.
 * isValidPenInfo maps legacy names to the fountain pen, and checkColor forces alpha rules per pen
 * type before a setting is accepted.
 */
package com.samsung.android.sdk.pen.settingui.data;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;

import com.samsung.android.sdk.pen.SpenSettingPenInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SpenSettingPenDataManager extends SpenSettingDataManager {
    private final String TAG = "SpenSettingPenDataManager";
    /**
     * Fixed alpha values (0 to 255) that checkColor and getColorWithOldAlpha write into the top
     * byte of a marker or Pencil2 color.
     */
    private static final int MARKER_ALPHA_VALUE = 76;
    private static final int PENCIL2_ALPHA_VALUE = 160;
    private static final String BEAUTIFY_PEN_NAME = "com.samsung.android.sdk.pen.pen.preload.Beautify";
    private static final String HIGHRIGHT_PEN_NAME = "com.samsung.android.sdk.pen.pen.preload.Marker";
    private static final String FOUNTAIN_MONTBLANC_PEN_NAME = "com.samsung.android.sdk.pen.pen.preload.MontblancFountainPen";
    private static final String OBLIQUE_MONBLANCE_PEN_NAME = "com.samsung.android.sdk.pen.pen.preload.MontblancCalligraphyPen";
    private static final String MAGIC_PEN_NAME = "com.samsung.android.sdk.pen.pen.preload.MagicPen";

    /**
     * Pen names used, in this order, when the constructor gets no name list.
     */
    private static final String[] mDefaultPenNameList = {
            "com.samsung.android.sdk.pen.pen.preload.FountainPen",
            "com.samsung.android.sdk.pen.pen.preload.ObliquePen",
            "com.samsung.android.sdk.pen.pen.preload.InkPen",
            "com.samsung.android.sdk.pen.pen.preload.Pencil2",
            "com.samsung.android.sdk.pen.pen.preload.BrushPen",
            "com.samsung.android.sdk.pen.pen.preload.Marker",
    };

    public SpenSettingPenDataManager(Context context, boolean loadAll) {
        super(context, loadAll ? 0 : -1);

        construct(loadAll, null);
    }

    /**
     * A null list falls back to the default pens, and loadAll is passed as false.
     */
    public SpenSettingPenDataManager(Context context, List<String> penNameList) {
        super(context, 0);
        construct(false, penNameList);
    }

    /**
     * Copies the names into a new ArrayList, so setPenNameList gets a list separate from the
     * caller's list and from the static array.
     */
    private void construct(boolean loadAll, List<String> penNameList) {
        ArrayList<String> nameList = new ArrayList<String>();
        if (penNameList == null) {
            for (int i = 0; i < mDefaultPenNameList.length; i++) {
                nameList.add(mDefaultPenNameList[i]);
            }
        } else {
            for (int i = 0; i < penNameList.size(); i++) {
                nameList.add(penNameList.get(i));
            }
        }
        setPenNameList(nameList, loadAll);
    }

    /**
     * Linear search for the first entry equal to penName; returns -1 when it is absent or the list
     * is empty.
     */
    private static int getPenIndex(String penName, ArrayList nameList) {
        int penIndex = -1;
        for(int i = 0; i < nameList.size(); i++) {
            if(nameList.get(i).equals(penName)) {
                penIndex = i;
                break;
            }
        }
        return penIndex;
    }

    /**
     * Rewrites nameList in place in two passes. First, Beautify is dropped if ChineseBrush is
     * already listed; otherwise ChineseBrush replaces it at the same position.
     */
    public static void removeInvalidPen(ArrayList nameList) {
        String pen_name = BEAUTIFY_PEN_NAME;
        if (nameList.contains(pen_name)) {
            if (nameList.contains("com.samsung.android.sdk.pen.pen.preload.ChineseBrush")) {
                nameList.remove(pen_name);
            } else {
                int penIndex = getPenIndex(pen_name, nameList);
                if (penIndex > -1) {
                    nameList.set(penIndex, "com.samsung.android.sdk.pen.pen.preload.ChineseBrush");
                }
            }
        }

        // The second pass removes Brush and both Montblanc pens and remembers the position, before
        // removal, of the first one removed. No entry before that position is removed, so it stays
        // a valid insert index. Example: [InkPen, Brush, Marker, MontblancFountainPen] gives
        // penIndex 1 and leaves [InkPen, Marker].
        int itemIndex = 0;
        int penIndex = -1;
        Iterator nameIterator = nameList.iterator();
        while(nameIterator.hasNext()) {
            String penName = (String)nameIterator.next();
            if (penName.equals("com.samsung.android.sdk.pen.pen.preload.Brush")
                    || penName.equals(FOUNTAIN_MONTBLANC_PEN_NAME)
                    || penName.equals(OBLIQUE_MONBLANCE_PEN_NAME)) {
                if(penIndex == -1) {
                    penIndex = itemIndex;
                }
                nameIterator.remove();
            }
            itemIndex++;
        }

        // One FountainPen takes the first removed slot unless one is already listed, so the
        // example becomes [InkPen, FountainPen, Marker].
        if (penIndex > -1 && !nameList.contains("com.samsung.android.sdk.pen.pen.preload.FountainPen")) {
            nameList.add(penIndex, "com.samsung.android.sdk.pen.pen.preload.FountainPen");
        }
    }

    protected boolean isUnusedPen(String penName) {
        if (penName.equals(BEAUTIFY_PEN_NAME)) {
            return true;
        }
        return false;
    }

    @Override
    protected void checkColor(SpenSettingPenInfo penInfo) {
        // The top byte is alpha. A fully transparent color becomes alpha 1 with the same RGB for
        // Marker and MagicPen, and opaque black for any other pen.
        if (((penInfo.color >> 24) & 0xff) == 0) {
            if (HIGHRIGHT_PEN_NAME.equals(penInfo.name) || MAGIC_PEN_NAME.equals(penInfo.name)) {
                penInfo.color = Color.argb(1, Color.red(penInfo.color), Color.green(penInfo.color), Color.blue(penInfo.color));
            } else {
                penInfo.color = Color.rgb(0, 0, 0);
            }
        }
        // This is a substring match that runs after the step above. For example, a Marker at
        // 0x00FF0000 becomes 0x01FF0000 and then 0x4CFF0000.
        if (penInfo.name.contains("Marker")) {
            penInfo.color = (penInfo.color & 0xffffff) | (MARKER_ALPHA_VALUE << 24);
        } else if (penInfo.name.contains("Pencil2")) {
            penInfo.color = (penInfo.color & 0xffffff) | (PENCIL2_ALPHA_VALUE << 24);
        }
    }

    @Override
    public boolean isValidPenInfo(SpenSettingPenInfo penInfo) {
        if (!isInitialized()) {
            return false;
        }

        String curPenName = new String(penInfo.name);
        // Legacy names are checked as FountainPen. If the check passes, the caller's penInfo keeps
        // the mapped name.
        if (penInfo.name.equals("com.samsung.android.sdk.pen.pen.preload.Brush")
                || penInfo.name.equals(FOUNTAIN_MONTBLANC_PEN_NAME)
                || penInfo.name.equals(OBLIQUE_MONBLANCE_PEN_NAME)) {
            penInfo.name = "com.samsung.android.sdk.pen.pen.preload.FountainPen";
        }

        // A rejected penInfo gets its original name back. An accepted one also has its color
        // normalized in place by checkColor.
        if (isUsingPen(penInfo.name) == false) {
            if (!curPenName.equals(penInfo.name)) {
                penInfo.name = curPenName;
            }
            Log.d(TAG, "Not supported Pen(" + penInfo.name + ")");
            return false;
        }

        checkColor(penInfo);
        return true;
    }

    /**
     * Returns -1 when the name is not in the base class's list; otherwise returns the value the
     * base stores for that index.
     */
    public int getLocalImage(String penName) {
        int penIndex = getPenIndex(penName);
        if (penIndex >= 0) {
            return getDefaultResId(penIndex);
        } else {
            return -1;
        }
    }

    public int getPenContentDescription(String penName) {
        int penIndex = getPenIndex(penName);
        if (penIndex >= 0) {
            return getDescriptionStrId(penIndex);
        } else {
            return -1;
        }
    }

    /**
     * Keeps the RGB of newColor and picks the alpha per pen, but only when the base reports an
     * alpha value for that index; otherwise newColor is returned unchanged. Marker and Pencil2 get
     * their fixed alpha, and other pens keep oldColor's alpha: new 0xFF112233 with old 0x80AABBCC
     * gives 0x80112233.
     */
    public int getColorWithOldAlpha(String penName, int newColor, int oldColor) {
        int colorValue = newColor;
        int penIndex = getPenIndex(penName);
        if (hasAlphaValue(penIndex)) {
            if (penName.contains("Marker")) {
                colorValue = (newColor & 0xffffff) | (MARKER_ALPHA_VALUE << 24);
            } else if (penName.contains("Pencil2")) {
                colorValue = (newColor & 0xffffff) | (PENCIL2_ALPHA_VALUE << 24);
            } else {
                colorValue = (newColor & 0xffffff) | ((oldColor >> 24 & 0xff) << 24);
            }
        }
        return colorValue;
    }

    @Override
    public void setPenSize(SpenSettingPenInfo penInfo, int size) {
        // The base sizing runs first. The dp size policy then applies only when the pen is listed
        // and its plugin loads, using that pen's min and max setting values.
        super.setPenSize(penInfo, size);

        int penIndex = getPenIndex(penInfo.name);
        if (penIndex > -1) {
            if (loadPenPlugin(penIndex, penInfo.name)) {
                SpenPenSizePolicy.setPenSizeDp(penInfo, getMinSettingValue(penIndex), getMaxSettingValue(penIndex));
            }
        }
    }
}
