package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model;

import android.graphics.Color;

import com.google.gson.Gson;
import com.sec.penup.common.tools.PreferenceRegistry;
import com.sec.penup.ui.common.agreement.AgreementRegionConfig;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ColorModel {
    /**
     * volatile so a write on one thread is seen by readers on other threads.
     */
    public static volatile ColorModel instance;
    public static final Object DEFAULT_MARKER = new Object();
    // The selected colour is the colour settings' one colour (ColorSettingsModel), which the pen
    // reads back when the screen closes; the swatches, wheel and recent colours read and set it here.
    public int getSelectedIndex() {
        return ColorSettingsModel.getInstance().getColor();
    }

    public void setSelectedIndex(int color) {
        ColorSettingsModel.getInstance().setColor(color);
    }

    public float lastValue;

    // The shared instance, made on first use.
    public static synchronized ColorModel getInstance() {
        if (instance == null) {
            instance = new ColorModel();
        }
        return instance;
    }

    // Parses the stored hex strings of the color history into color ints.
    public static ArrayList getStoredColorHistoryColors() {
        ArrayList historyColors = new ArrayList<>();
        List colorHexList = getStoredColorHistoryStrings();
        // Gson returns null for the empty default string, and then an empty list is returned.
        if (colorHexList != null) {
            ArrayList hexList = (ArrayList) CollectionsKt.toMutableList((Iterable) colorHexList);
            int size = hexList.size();
            int i = 0;
            while (i < size) {
                Object hex = hexList.get(i);
                i++;
                // Color.parseColor throws IllegalArgumentException on a malformed entry, so one
                // bad string aborts the whole load.
                historyColors.add(Integer.valueOf(Color.parseColor((String) hex)));
            }
        }
        return historyColors;
    }

    public static int getSelectedColor() {
        PreferenceRegistry registry = PreferenceRegistry.INSTANCE;
        // Falls back to -16777216, opaque black (0xFF000000), when no color has been saved.
        return PreferenceRegistry.getDefaultPreferences().prefs.getInt("key_color_settings_selected_color", -16777216);
    }

    public static List getStoredColorHistoryStrings() {
        PreferenceRegistry registry = PreferenceRegistry.INSTANCE;
        String jsonList = PreferenceRegistry.getDefaultPreferences().getStringWithDefault("key_color_history", "");
        Type type = new ColorModel$getStoredColorHistoryStrings$type$1().getType();
        // Returns null, not an empty list, when nothing is stored.
        return (List) new Gson().fromJson(jsonList, type);
    }
}
