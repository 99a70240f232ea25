/*
 * Holds one palette entry: an index, two int ids, and two eight-slot arrays of names and values
 * that the constructor allocates.
 */
package com.samsung.android.sdk.pen.settingui.colorpalette;

public class SpenColorPaletteData {
    private static final int TABLE_SIZE = 8;

    public int index;
    public int nameId;
    public String[] names;
    public int[] values;
    public int valueId;

    public SpenColorPaletteData() {
        this.values = new int[TABLE_SIZE];
        this.names = new String[TABLE_SIZE];
    }
}
