package com.samsung.android.sdk.pen.settingui;

import android.content.Context;

import com.samsung.android.sdk.pen.SpenSettingPenInfo;
import com.samsung.android.sdk.pen.settingui.data.SpenPenSizePolicy;
import com.samsung.android.sdk.pen.settingui.data.SpenSettingPenDataManager;
import com.samsung.android.sdk.pen.util.SpenUtilTypedArray;

import java.util.ArrayList;

/**
 * This class provides the utility methods of the settings that are related to the pen.
 *
 */
public class SpenSettingPenUtil {
    private static final int SHIFT_VALUE_PALETTE = 8;
    private static final int SHIFT_VALUE_MODE = 20;

    /*
     * Packs the palette ID into bits 8-19 and the from-type into bits 20-31.
     */
    protected static int getColorUIInfo(int palette, int fromType) {
        // Bits 0-7 are always zero. Inputs wider than 12 bits lose their high bits. For example,
        // palette 3 and fromType 2 give 0x00200300.
        return ((palette<<SHIFT_VALUE_PALETTE)&0x000FFF00)|(fromType<<SHIFT_VALUE_MODE&0xFFF00000);
    }

    protected static int getPaletteID(int colorUIInfo) {
        // This reverses getColorUIInfo. The mask keeps 12 bits, so 0x00200300 gives palette 3.
        return (int)((colorUIInfo>>SHIFT_VALUE_PALETTE)&0xFFF);
    }
    
    protected static int getFromType(int colorUIInfo) {
        // The mask undoes sign extension from the arithmetic shift, so a fromType with bit 31 set
        // still comes back as a value from 0 to 0xFFF.
        return (int)((colorUIInfo>>SHIFT_VALUE_MODE)&0xFFF);
    }

    /**
     * Gets the index value for a pen size.
     * 
     * @param context
     *            Context.
     * @param penInfo
     *            SpenSettingPenInfo.
     *            
     * @return Index value of the pen size.
     */
    public static int getIndexByPenSize(Context context, SpenSettingPenInfo penInfo) {
        int indexSetting = 0;
        // A temporary manager is used only to apply the canvas-dependent size to penInfo. It is
        // closed before the level is read.
        SpenSettingPenDataManager dataManager = new SpenSettingPenDataManager(context, false);
        int canvasSize = dataManager.calculateCanvasSize(context);
        // The plugin for penInfo.name is loaded before setPenSize, which uses that pen.
        dataManager.loadPenPlugin(penInfo.name);
        dataManager.setPenSize(penInfo, canvasSize);
        dataManager.close();
        // The result is 1-based: level index 0 returns 1.
        indexSetting = SpenPenSizePolicy.getLevelIndex(penInfo.name, penInfo.sizeLevel) + 1;

        return indexSetting;
    }

    /**
     * Gets the recently used color of a pen.
     * 
     * @param recentColorList
     *            Color list of the recently used.
     * @param colorIndex
     *            Selected color index in the list.
     * @param outColor
     *            Recent color to show.
     *            
     * @return <code>true</code> If valid values exist. <br>
     *         <code>false</code> If the argument is wrong.
     */
    public static boolean getRecentColor(ArrayList<Float> recentColorList, int colorIndex, float[] outColor) {
        boolean ret = true;
        
        // The list holds three floats per color, so index n reads entries 3n to 3n+2. A trailing
        // partial triple is never counted as a color. A null outColor is not checked here.
        if (recentColorList == null || outColor.length < 3 || (recentColorList.size() / 3) <= colorIndex) {
            ret = false;
        } else {
            outColor[0] = recentColorList.get(colorIndex*3);
            outColor[1] = recentColorList.get(colorIndex*3 + 1);
            outColor[2] = recentColorList.get(colorIndex*3 + 2);
        }
        
        return ret;
    }
    
    /**
     * Checks de fine color of the Recently Used View.
     * 
     * @param context
     *            Context.
     * @param color
     *            Color to check.
     *            
     * @return <code>true</code> If defined color.<br>
     *         <code>false</code> If not defined color
     */
    public static boolean isDefinedColor(Context context, int color) {
        boolean ret = false;        
        SpenUtilTypedArray mStyledata = new SpenUtilTypedArray(context);
        // Only the first 9 entries of the color table are compared.
        int [] defaultColorColorArr = new int [9];
        
        mStyledata.setColorArray(defaultColorColorArr, "spen_setting_handwriting_color_table_1");
        
        for (int i = 0; i < 9; i++) {
            if (defaultColorColorArr[i] == color) {
                ret = true;
                break;
            }
        }
        
        return ret;
    }
}
