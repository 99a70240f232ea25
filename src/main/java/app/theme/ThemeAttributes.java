/*
 * Holds one shared array of thirteen int constants; the abstract class declares nothing else.
 */
package app.theme;

public abstract class ThemeAttributes {
    public static final int[] ATTRIBUTE_IDS = new int[] { 16843071, 16843072, 2130968738, 2130968739, 2130968740, 2130968742, 2130968743, 2130968744, 2130968906, 2130968907, 2130968909, 2130968910, 2130968912 };
}
