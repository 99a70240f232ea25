/*
 * Keeps the brush settings of twelve preload pens in penUpPrefs as colon-separated strings and
 * tracks which pen is selected. A static block builds each pen's fallback string once, from two
 * colors read from resources when the class is first used. loadPenInfo maps a pen name to its
 * preference key and parses the saved or fallback string, returning defaultPenInfo for unknown
 * names or strings with the wrong number of fields. savePenInfo writes the same seven-field format
 * under the same keys and updates the selected and previous pen indexes, whose meaning depends on
 * extendedPenList; getSelectedPenIndex reads the selected index back.
 */
package app.bitmap;

import android.content.SharedPreferences;

import com.samsung.android.sdk.pen.SpenSettingUIPenInfo;
import com.sec.penup.common.tools.PenUpApp;

import app.dispatch3.DispatchHolder;
import app.util3.PreferenceStores;
import compat.ColorResolver;
import com.sec.penup.R;

public final class PenPresets {
    /**
     * Color resolved from basic_token_sys_red_bright; defaultPenInfo uses it, and it is the same
     * value appended to every preset except the air brush and marker ones.
     */
    public static final int defaultColor;
    public static final String waterColorBrushInfo;
    public static final String oilBrushInfo;
    public static final String brushPenInfo;
    public static final String pencilInfo;
    public static final String coloredPencilInfo;
    public static final String smudgeInfo;
    public static final String airBrushPenInfo;
    public static final String markerInfo;
    public static final String crayonInfo;
    public static final String fountainPenInfo;
    public static final String obliquePenInfo;
    public static final String eraserInfo;
    /**
     * Chooses between two pen orders: true gives indexes 0 to 11 with the colored pencil at 4,
     * false gives indexes 0 to 10 without it. It also sets the value of getPenCount and the range
     * accepted in getSelectedPenIndex.
     */
    public final boolean extendedPenList;

    static {
        // Both colors are resolved once, through the application context, so the preset strings
        // keep the colors of that moment for the life of the process.
        int color = ColorResolver.getColor(PenUpApp.instance.getApplicationContext(), R.color.basic_token_sys_red_bright);
        defaultColor = color;
        // The _dark variant of the same token is appended only to the air brush and marker
        // presets.
        int color2 = ColorResolver.getColor(PenUpApp.instance.getApplicationContext(), R.color.basic_token_sys_red_bright_dark);
        // Each preset holds the first six fields of the stored format and ends with ':'. The color
        // that follows is the seventh field that loadPenInfo requires (appended; the short-named
        // string helper a_2.f was that concatenation).
        waterColorBrushInfo = "com.samsung.android.sdk.pen.pen.preload.WaterColorBrush:40:1:0.0:0.0:0.14509805:" + color;
        oilBrushInfo = "com.samsung.android.sdk.pen.pen.preload.OilBrush3:40:1:0.0:0.0:0.14509805:" + color;
        brushPenInfo = "com.samsung.android.sdk.pen.pen.preload.BrushPen:60:1:0.0:0.0:0.14509805:" + color;
        pencilInfo = "com.samsung.android.sdk.pen.pen.preload.Pencil3:50:1:0.0:0.0:0.14509805:" + color;
        // The colored pencil preset stores size level 1 and particle density 50, because
        // loadPenInfo reads field two as size and field three as density.
        coloredPencilInfo = "com.samsung.android.sdk.pen.pen.preload.ColoredPencil:1:50:0.0:0.0:0.14509805:" + color;
        smudgeInfo = "com.samsung.android.sdk.pen.pen.preload.Smudge:20:1:0.0:0.0:0.14509805:" + color;
        airBrushPenInfo = "com.samsung.android.sdk.pen.pen.preload.AirBrushPen:20:1:0.0:0.0:0.14509805:" + color2;
        markerInfo = "com.samsung.android.sdk.pen.pen.preload.Marker2:20:1:0.0:0.0:0.14509805:" + color2;
        crayonInfo = "com.samsung.android.sdk.pen.pen.preload.Crayon2:50:1:0.0:0.0:0.14509805:" + color;
        fountainPenInfo = "com.samsung.android.sdk.pen.pen.preload.FountainPen:50:1:0.0:0.0:0.14509805:" + color;
        obliquePenInfo = "com.samsung.android.sdk.pen.pen.preload.ObliquePen:50:1:0.0:0.0:0.14509805:" + color;
        eraserInfo = "com.samsung.android.sdk.pen.pen.preload.Eraser:10:1:0.0:0.0:0.14509805:" + color;
    }

    public PenPresets(boolean extendedPenList) {
        this.extendedPenList = extendedPenList;
    }

    /**
     * Fallback whenever loadPenInfo finds no string or the wrong field count: a fountain pen whose
     * size, density and HSV match fountainPenInfo, colored defaultColor. A new object is built on
     * each call, so callers may change it.
     */
    public static SpenSettingUIPenInfo defaultPenInfo() {
        SpenSettingUIPenInfo spenSettingUIPenInfo = new SpenSettingUIPenInfo();
        spenSettingUIPenInfo.name = "com.samsung.android.sdk.pen.pen.preload.FountainPen";
        spenSettingUIPenInfo.sizeLevel = 50;
        spenSettingUIPenInfo.particleDensity = 1;
        float[] hsv = spenSettingUIPenInfo.hsv;
        hsv[0] = 0.0f;
        hsv[1] = 0.0f;
        hsv[2] = 0.14509805f;
        spenSettingUIPenInfo.color = defaultColor;
        return spenSettingUIPenInfo;
    }

    // Stored format: name:sizeLevel:particleDensity:h:s:v:color
    public static SpenSettingUIPenInfo loadPenInfo(String penName) {
        // Stays null for a null name or a name outside the twelve preload pens, which sends those
        // cases to defaultPenInfo below. For a known name the preset string is passed to getString
        // as the fallback for its key.
        String defaultValue = null;
        if (penName != null) {
            if ("com.samsung.android.sdk.pen.pen.preload.FountainPen".equals(penName)) {
                defaultValue = PreferenceStores.penUpPrefs.getString("key_pen_info_fountain_pen", fountainPenInfo);
            } else if ("com.samsung.android.sdk.pen.pen.preload.OilBrush3".equals(penName)) {
                defaultValue = PreferenceStores.penUpPrefs.getString("key_pen_info_oil_brush", oilBrushInfo);
            } else if ("com.samsung.android.sdk.pen.pen.preload.BrushPen".equals(penName)) {
                defaultValue = PreferenceStores.penUpPrefs.getString("key_pen_info_brush_pen", brushPenInfo);
            } else if ("com.samsung.android.sdk.pen.pen.preload.AirBrushPen".equals(penName)) {
                defaultValue = PreferenceStores.penUpPrefs.getString("key_pen_info_air_brush_pen", airBrushPenInfo);
            } else if ("com.samsung.android.sdk.pen.pen.preload.ObliquePen".equals(penName)) {
                defaultValue = PreferenceStores.penUpPrefs.getString("key_pen_info_oblique_pen", obliquePenInfo);
            } else if ("com.samsung.android.sdk.pen.pen.preload.Pencil3".equals(penName)) {
                defaultValue = PreferenceStores.penUpPrefs.getString("key_pen_info_pencil", pencilInfo);
            } else if ("com.samsung.android.sdk.pen.pen.preload.ColoredPencil".equals(penName)) {
                defaultValue = PreferenceStores.penUpPrefs.getString("key_pen_info_colored_pencil", coloredPencilInfo);
            } else if ("com.samsung.android.sdk.pen.pen.preload.Smudge".equals(penName)) {
                defaultValue = PreferenceStores.penUpPrefs.getString("key_pen_info_smudge", smudgeInfo);
            } else if ("com.samsung.android.sdk.pen.pen.preload.WaterColorBrush".equals(penName)) {
                defaultValue = PreferenceStores.penUpPrefs.getString("key_pen_info_water_color_brush", waterColorBrushInfo);
            } else if ("com.samsung.android.sdk.pen.pen.preload.Marker2".equals(penName)) {
                defaultValue = PreferenceStores.penUpPrefs.getString("key_pen_info_marker", markerInfo);
            } else if ("com.samsung.android.sdk.pen.pen.preload.Crayon2".equals(penName)) {
                defaultValue = PreferenceStores.penUpPrefs.getString("key_pen_info_crayon", crayonInfo);
            } else if ("com.samsung.android.sdk.pen.pen.preload.Eraser".equals(penName)) {
                defaultValue = PreferenceStores.penUpPrefs.getString("key_pen_info_eraser", eraserInfo);
            }
        }
        if (defaultValue == null) {
            return defaultPenInfo();
        }
        // String.split drops trailing empty strings, so a string ending in ':' yields six parts
        // and falls back. A negative color such as -16777216 stays one field, since only ':'
        // separates fields.
        String[] split = defaultValue.split(":");
        // Any other count, for example a six-field string, is replaced by the default fountain pen
        // rather than partly applied.
        if (split.length != 7) {
            return defaultPenInfo();
        }
        SpenSettingUIPenInfo spenSettingUIPenInfo = new SpenSettingUIPenInfo();
        // The name comes from the stored string, not from penName, so a string saved under a key
        // keeps whatever pen name it holds.
        spenSettingUIPenInfo.name = split[0];
        // A seven-part string with a non-numeric field throws NumberFormatException out of this
        // method; only the null and field-count cases fall back.
        spenSettingUIPenInfo.sizeLevel = Integer.parseInt(split[1]);
        spenSettingUIPenInfo.particleDensity = Integer.parseInt(split[2]);
        spenSettingUIPenInfo.hsv[0] = Float.parseFloat(split[3]);
        spenSettingUIPenInfo.hsv[1] = Float.parseFloat(split[4]);
        spenSettingUIPenInfo.hsv[2] = Float.parseFloat(split[5]);
        spenSettingUIPenInfo.color = Integer.parseInt(split[6]);
        return spenSettingUIPenInfo;
    }

    /**
     * Returns 9 or 8, which is also the fountain pen's index in the extended and normal orders;
     * getSelectedPenIndex and savePenInfo use it as the fallback pen index.
     */
    public final int getPenCount() {
        return this.extendedPenList ? 9 : 8;
    }

    public final int getSelectedPenIndex() {
        // On the first call the flag is false: the method sets it, stores the fountain pen index
        // as selected and returns that index, ignoring any index saved before.
        boolean fountainPenSetBefore = ((SharedPreferences) PreferenceStores.penUpPrefs.prefs).getBoolean("KEY_HAVE_FOUNTAIN_PEN_BEEN_SET_AS_DEFAULT_PEN_BEFORE", false);
        DispatchHolder dispatchHolder = PreferenceStores.penUpPrefs;
        if (!fountainPenSetBefore) {
            dispatchHolder.putBoolean("KEY_HAVE_FOUNTAIN_PEN_BEEN_SET_AS_DEFAULT_PEN_BEFORE", true);
            PreferenceStores.penUpPrefs.putInt(getPenCount(), "key_pen_info_selected_pen_index");
            return getPenCount();
        }
        // The fountain pen index is the getInt default when no index has been saved.
        int penCount = getPenCount();
        SharedPreferences sharedPreferences = (SharedPreferences) dispatchHolder.prefs;
        penCount = sharedPreferences.getInt("key_pen_info_selected_pen_index", penCount);
        // Accepted indexes are 0 to 10 extended and 0 to 9 normal, which leaves out each order's
        // eraser index; anything else returns the fountain pen. Example: extended with a stored 11
        // returns 9, normal with a stored 10 returns 8.
        if ((this.extendedPenList && (penCount >= 11 || penCount < 0)) || ((!this.extendedPenList && (penCount >= 10 || penCount < 0)) || penCount < 0)) {
            return getPenCount();
        }
        return penCount;
    }

    /**
     * A null info is ignored; a non-null info with a null name throws NullPointerException at the
     * string switch. The selected index is written before the pen's own string.
     */
    public final void savePenInfo(SpenSettingUIPenInfo spenSettingUIPenInfo) {
        if (spenSettingUIPenInfo == null) {
            return;
        }
        // Same seven-field order that loadPenInfo splits; floats go through Float.toString, so
        // 0.14509805f is written as 0.14509805 and parses back to the same float.
        String serialized = spenSettingUIPenInfo.name + ":" + spenSettingUIPenInfo.sizeLevel + ":" + spenSettingUIPenInfo.particleDensity + ":" + spenSettingUIPenInfo.hsv[0] + ":" + spenSettingUIPenInfo.hsv[1] + ":" + spenSettingUIPenInfo.hsv[2] + ":" + spenSettingUIPenInfo.color;
        String name = spenSettingUIPenInfo.name;
        boolean extended = this.extendedPenList;
        // Eraser and smudge positions must match the indexes in the switches below; changing
        // either order means changing these too.
        int eraserIndex = extended ? 11 : 10;
        int smudgeIndex = extended ? 5 : 4;
        int penCount;
        // The pen order differs between the extended and the normal pen list
        if (extended) {
            // Extended order: water color 0, oil 1, brush pen 2, pencil 3, colored pencil 4,
            // smudge 5, air brush 6, marker 7, crayon 8, fountain 9, oblique 10, eraser 11.
            switch (name) {
                case "com.samsung.android.sdk.pen.pen.preload.Marker2":
                    penCount = 7;
                    break;
                case "com.samsung.android.sdk.pen.pen.preload.Crayon2":
                    penCount = 8;
                    break;
                case "com.samsung.android.sdk.pen.pen.preload.BrushPen":
                    penCount = 2;
                    break;
                case "com.samsung.android.sdk.pen.pen.preload.AirBrushPen":
                    penCount = 6;
                    break;
                case "com.samsung.android.sdk.pen.pen.preload.OilBrush3":
                    penCount = 1;
                    break;
                case "com.samsung.android.sdk.pen.pen.preload.WaterColorBrush":
                    penCount = 0;
                    break;
                case "com.samsung.android.sdk.pen.pen.preload.ObliquePen":
                    penCount = 10;
                    break;
                case "com.samsung.android.sdk.pen.pen.preload.ColoredPencil":
                    penCount = 4;
                    break;
                case "com.samsung.android.sdk.pen.pen.preload.Pencil3":
                    penCount = 3;
                    break;
                case "com.samsung.android.sdk.pen.pen.preload.Eraser":
                    penCount = 11;
                    break;
                case "com.samsung.android.sdk.pen.pen.preload.FountainPen":
                    penCount = 9;
                    break;
                case "com.samsung.android.sdk.pen.pen.preload.Smudge":
                    penCount = 5;
                    break;
                default:
                    // An unknown name selects the fountain pen index, and the last switch then
                    // saves no string for it.
                    penCount = getPenCount();
                    break;
            }
        } else {
            // The normal order has no colored pencil and shifts every pen from smudge on down by
            // one. Saving a colored pencil here falls to default, selects index 8, the fountain
            // pen, and still stores its string under key_pen_info_colored_pencil.
            switch (name) {
                case "com.samsung.android.sdk.pen.pen.preload.Marker2":
                    penCount = 6;
                    break;
                case "com.samsung.android.sdk.pen.pen.preload.Crayon2":
                    penCount = 7;
                    break;
                case "com.samsung.android.sdk.pen.pen.preload.BrushPen":
                    penCount = 2;
                    break;
                case "com.samsung.android.sdk.pen.pen.preload.AirBrushPen":
                    penCount = 5;
                    break;
                case "com.samsung.android.sdk.pen.pen.preload.OilBrush3":
                    penCount = 1;
                    break;
                case "com.samsung.android.sdk.pen.pen.preload.WaterColorBrush":
                    penCount = 0;
                    break;
                case "com.samsung.android.sdk.pen.pen.preload.ObliquePen":
                    penCount = 9;
                    break;
                case "com.samsung.android.sdk.pen.pen.preload.Pencil3":
                    penCount = 3;
                    break;
                case "com.samsung.android.sdk.pen.pen.preload.Eraser":
                    penCount = 10;
                    break;
                case "com.samsung.android.sdk.pen.pen.preload.FountainPen":
                    penCount = 8;
                    break;
                case "com.samsung.android.sdk.pen.pen.preload.Smudge":
                    penCount = 4;
                    break;
                default:
                    penCount = getPenCount();
                    break;
            }
        }
        // The eraser never becomes the selected pen; switching to smudge remembers the previous pen
        if (penCount != eraserIndex) {
            if (penCount == smudgeIndex) {
                DispatchHolder dispatchHolder = PreferenceStores.penUpPrefs;
                // The previous index is written only when moving to smudge from another pen, so
                // repeated smudge saves keep the pen used before smudge. Example, normal order:
                // with pencil (3) selected, saving smudge stores previous 3 and selected 4; a
                // second smudge save leaves previous at 3.
                if (dispatchHolder.getInt("key_pen_info_selected_pen_index") != smudgeIndex) {
                    dispatchHolder.putInt(dispatchHolder.getInt("key_pen_info_selected_pen_index"), "key_pen_info_previous_pen_index");
                }
            }
            PreferenceStores.penUpPrefs.putInt(penCount, "key_pen_info_selected_pen_index");
        }
        // Keys here must match those read in loadPenInfo; the eraser's string is saved even though
        // its index is never selected.
        switch (name) {
            case "com.samsung.android.sdk.pen.pen.preload.Marker2":
                PreferenceStores.penUpPrefs.putString("key_pen_info_marker", serialized);
                return;
            case "com.samsung.android.sdk.pen.pen.preload.Crayon2":
                PreferenceStores.penUpPrefs.putString("key_pen_info_crayon", serialized);
                return;
            case "com.samsung.android.sdk.pen.pen.preload.BrushPen":
                PreferenceStores.penUpPrefs.putString("key_pen_info_brush_pen", serialized);
                return;
            case "com.samsung.android.sdk.pen.pen.preload.AirBrushPen":
                PreferenceStores.penUpPrefs.putString("key_pen_info_air_brush_pen", serialized);
                return;
            case "com.samsung.android.sdk.pen.pen.preload.OilBrush3":
                PreferenceStores.penUpPrefs.putString("key_pen_info_oil_brush", serialized);
                return;
            case "com.samsung.android.sdk.pen.pen.preload.WaterColorBrush":
                PreferenceStores.penUpPrefs.putString("key_pen_info_water_color_brush", serialized);
                return;
            case "com.samsung.android.sdk.pen.pen.preload.ObliquePen":
                PreferenceStores.penUpPrefs.putString("key_pen_info_oblique_pen", serialized);
                return;
            case "com.samsung.android.sdk.pen.pen.preload.ColoredPencil":
                PreferenceStores.penUpPrefs.putString("key_pen_info_colored_pencil", serialized);
                return;
            case "com.samsung.android.sdk.pen.pen.preload.Pencil3":
                PreferenceStores.penUpPrefs.putString("key_pen_info_pencil", serialized);
                return;
            case "com.samsung.android.sdk.pen.pen.preload.Eraser":
                PreferenceStores.penUpPrefs.putString("key_pen_info_eraser", serialized);
                return;
            case "com.samsung.android.sdk.pen.pen.preload.FountainPen":
                PreferenceStores.penUpPrefs.putString("key_pen_info_fountain_pen", serialized);
                return;
            case "com.samsung.android.sdk.pen.pen.preload.Smudge":
                PreferenceStores.penUpPrefs.putString("key_pen_info_smudge", serialized);
                return;
            default:
                return;
        }
    }
}
