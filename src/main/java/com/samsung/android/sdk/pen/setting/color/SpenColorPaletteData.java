/*
 * Holds one color palette as fixed-size tables of color values, names and theme values, plus an
 * index and two ids; the copy constructor copies each table element by element, so the copy gets
 * its own arrays.
 */
package com.samsung.android.sdk.pen.setting.color;

public class SpenColorPaletteData {

    public static final int TABLE_SIZE = 8;

    public int index;
    public int [] values = new int [TABLE_SIZE];
    public String [] names = new String [TABLE_SIZE];
    public int valueId;
    public int nameId;
    public int [] themeValues = new int[TABLE_SIZE];

    public SpenColorPaletteData() {}

    public SpenColorPaletteData(SpenColorPaletteData source) {
        this();

        index = source.index;
        valueId = source.valueId;
        nameId = source.nameId;

        // Copies exactly TABLE_SIZE entries, so each source array must have at least that many
        // elements or the copy throws.
        System.arraycopy(source.values, 0, values, 0, TABLE_SIZE);
        System.arraycopy(source.names, 0, names, 0, TABLE_SIZE);
        System.arraycopy(source.themeValues, 0, themeValues, 0, TABLE_SIZE);
    }
}
