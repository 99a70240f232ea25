/*
 * Holds constant defaults for the pen settings view: parallel per-pen arrays of class name,
 * drawable name, size, size level, color, UI info and HSV values, plus selected indices and eraser
 * size. Colors are ARGB ints, so the marker's 0x7F alpha makes it roughly half transparent while
 * the other pens are opaque.
 */
package com.samsung.android.sdk.composer.writing;

public class SettingViewDefaultInfo {
    /**
     * Every per-pen array below has exactly this many entries, and one index refers to the same
     * pen across all of them.
     */
    public static final int penInfoSize = 6;

    // 0: The size adjust tab for pen, 1:The size adjust tab for eraser, 2:No size adjust tab.
    public static final int selectionType = 0;

    // curvable
    public static final boolean penIsCurvable = true;

    // pen name list
    public static final String[] penName = {
            "com.samsung.android.sdk.pen.pen.preload.FountainPen",
            "com.samsung.android.sdk.pen.pen.preload.ObliquePen",
            "com.samsung.android.sdk.pen.pen.preload.InkPen",
            "com.samsung.android.sdk.pen.pen.preload.Pencil2",
            "com.samsung.android.sdk.pen.pen.preload.Marker",
            "com.samsung.android.sdk.pen.pen.preload.BrushPen"
    };

    // pen image name list
    public static final String[] penDrawableName = new String[] {
            "note_handwriting_toolbar_ic_fountain_pen",
            "note_handwriting_toolbar_ic_calligraphy_pen",
            "note_handwriting_toolbar_ic_pen",
            "note_handwriting_toolbar_ic_pencil",
            "note_handwriting_toolbar_ic_marker_pen",
            "note_handwriting_toolbar_ic_calligraphy_brush"
    };

    // pen size list
    public static final float[] penSize = new float[] {
            40.0f,
            16.0f,
            10.0f,
            10.0f,
            40.0f,
            20.0f
    };

    // Pen size-Level
    public static final int[] penSizeLevel = new int[] {
            50,
            25,
            50,
            50,
            1,
            50
    };

    // pen color list
    public static final int[] penColor = new int[] {
            0xFF0338D0,
            0xFF252525,
            0xFF252525,
            0xFF252525,
            0x7F252525,
            0xFF252525
    };

    /**
     * Every pen starts with a UI info value of 0.
     */
    public static final int[] penColorUIInfo = new int[] {
            0,
            0,
            0,
            0,
            0,
            0
    };

    public static final int removerSelectedIndex = 1;
    public static final float removerSize = 0;
    /**
     * Index 0 into the per-pen arrays picks FountainPen, with size 40.0, size level 50 and color
     * 0xFF0338D0.
     */
    public static final int penSelectedIndex = 0;

    /**
     * Each pen gets a three-component float entry, and all start at zero.
     */
    public static final float[][] penHSVColor = new float[][] {
            {0, 0, 0, },
            {0, 0, 0, },
            {0, 0, 0, },
            {0, 0, 0, },
            {0, 0, 0, },
            {0, 0, 0, }
    };

    // The pen advanced setting info.
    public static final String penAdvancedSetting = "";
}
