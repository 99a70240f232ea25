/*
 * Holds the string keys for handwriting command parameters and their attributes, the yes and no
 * attribute values, and two lookups that turn text keywords into pen settings. convertPenColor
 * maps a lowercase color word to an opaque ARGB int from the private palette, and convertPenName
 * maps a pen keyword to an entry of SettingViewDefaultInfo.penName by fixed position. Both lookups
 * use exact, case-sensitive matching and return a sentinel (0 or null) for an unknown word instead
 * of throwing.
 */
package com.samsung.android.sdk.composer.writing;

class WritingNLG {
    static final String NLG_PREFIX = "SamsungNotes_";
    static final String HANDWRITING = "HandWriting";
    //---------------------------------------
    // Parameter name
    //---------------------------------------
    static final String PARAM_NAME_PEN_SETTING_OPEN    = "PenSettings_open";
    static final String PARAM_NAME_ERASER_SETTING_OPEN = "EraserSettings_open";
    static final String PARAM_NAME_SELECTION_MODE_OPEN = "SelectionMode_open";

    /**
     * Keys that differ only in letter case are distinct, for example Pencolor and PenColor here
     * and Pensize and PenSize below, so a key must be used exactly as spelled.
     */
    static final String PARAM_NAME_PEN_MODE = "Penmode";
    static final String PARAM_NAME_PEN_SIZE = "Pensize";
    static final String PARAM_NAME_PEN_COLOR2 = "Pencolor";
    static final String PARAM_NAME_PEN_COLOPICKER = "PencolorPicker";
    static final String PARAM_NAME_PEN_COLOR = "PenColor";
    static final String PARAM_NAME_RECENT_COLOR_INDEX = "RecentColorIndex";
    static final String PARAM_NAME_SPUIT = "EyedropperTool";

    static final String PARAM_NAME_ERASE_MODE = "Erasemode";
    static final String PARAM_NAME_ERASE = "Erase";
    static final String PARAM_NAME_ERASE_TOUCHEDAREA = "Eraser_touchedarea";
    static final String PARAM_NAME_ERASE_LINEBYLINE = "Eraser_linebyline";

    static final String PARAM_NAME_SELECTION_MODE = "Selectionmode";
    static final String PARAM_NAME_RECTANGLE_SELECTION_MODE = "RectangleSelectionmode";
    static final String PARAM_NAME_LASSO_SELECTION_MODE = "LassoSelectionMode";
    static final String PARAM_NAME_EASY_WRITING_PAD = "Open_EasyWritingPad";

    static final String PARAM_NAME_UNDO = "Undo";
    static final String PARAM_NAME_REDO = "Redo";

    static final String PARAM_NAME_PENSIZE = "PenSize";
    static final String PARAM_NAME_RECENTLY_USED_COLOR = "RecentlyUsedColor";

    //---------------------------------------
    // Parameter string
    //---------------------------------------
    static final String PARAM_ATTR_POSSIBLE = "Possible";
    static final String PARAM_ATTR_EXIST = "Exist";
    static final String PARAM_ATTR_VALID = "Valid";
    static final String PARAM_ATTR_ALREADY = "Already";
    static final String PARAM_ATTR_ALREADY_ON = "AlreadyOn";
    static final String PARAM_ATTR_ALREADY_OFF = "AlreadyOff";
    static final String PARAM_ATTR_STATE = "State";
    static final String PARAM_ATTR_MODE_ALREADY = "ModeAlready";
    static final String PARAM_ATTR_SIZEMIN = "Min";
    static final String PARAM_ATTR_SIZEMAX = "Max";

    /**
     * These are the only two values for the attributes above; unlike the keys, which are
     * package-private, they are public.
     */
    public static final String PARAM_ATTR_VAL_YES = "yes";
    public static final String PARAM_ATTR_VAL_NO = "no";

    //---------------------------------------
    // Meanings of pen attribute values
    //---------------------------------------
    private static final int COLOR_BLUE = 0xFF0338D0;
    private static final int COLOR_LIGHT_BLUE = 0xFF03A9F4;
    private static final int COLOR_RED = 0xFFF44336;
    private static final int COLOR_ORANGE = 0xFFFF9800;
    private static final int COLOR_YELLOW = 0xFFFFEB3B;
    private static final int COLOR_LIGHT_GREEN = 0xFF8BC34A;
    private static final int COLOR_PURPLE = 0xFFA703D0;
    private static final int COLOR_GREY = 0xFFA5A5A5;
    private static final int COLOR_BLACK = 0xFF252525;

    /**
     * compareTo == 0 is exact, case-sensitive equality, so "Red" or " red" falls through to 0. A
     * null argument throws NullPointerException at the first comparison. Example: "light_blue"
     * returns COLOR_LIGHT_BLUE, while "green" returns 0, which no palette entry equals because
     * each has alpha 0xFF.
     */
    public static int convertPenColor(String strColor) {
        int color = 0;
        if (strColor.compareTo("red") == 0) {
            color = COLOR_RED;
        } else if (strColor.compareTo("orange") == 0) {
            color = COLOR_ORANGE;
        } else if (strColor.compareTo("yellow") == 0) {
            color = COLOR_YELLOW;
        } else if (strColor.compareTo("light_green") == 0) {
            color = COLOR_LIGHT_GREEN;
        } else if (strColor.compareTo("light_blue") == 0) {
            color = COLOR_LIGHT_BLUE;
        } else if (strColor.compareTo("blue") == 0) {
            color = COLOR_BLUE;
        } else if (strColor.compareTo("purple") == 0) {
            color = COLOR_PURPLE;
        } else if (strColor.compareTo("grey") == 0) {
            color = COLOR_GREY;
        } else if (strColor.compareTo("black") == 0) {
            color = COLOR_BLACK;
        }

        return color;
    }

    /**
     * Maps six keywords onto indices 0 to 5 of SettingViewDefaultInfo.penName, so that array must
     * hold at least six entries in this order, and reordering it changes which pen each keyword
     * selects. Returns null for any other word and throws NullPointerException for a null
     * argument.
     */
    static String convertPenName(String strName){
        String penName = null;

        // Example: "pencil" returns penName[3], but "Pencil" returns null because matching is
        // case-sensitive.
        if (strName.compareTo("fountain_pen") == 0) {
            penName = SettingViewDefaultInfo.penName[0];
        } else if (strName.compareTo("calligraphy_pen") == 0) {
            penName = SettingViewDefaultInfo.penName[1];
        } else if (strName.compareTo("pen") == 0) {
            penName = SettingViewDefaultInfo.penName[2];
        } else if (strName.compareTo("pencil") == 0) {
            penName = SettingViewDefaultInfo.penName[3];
        } else if (strName.compareTo("highlighter_pen") == 0) {
            penName = SettingViewDefaultInfo.penName[4];
        } else if (strName.compareTo("calligraphy_brush") == 0) {
            penName = SettingViewDefaultInfo.penName[5];
        }

        return penName;
    }
}
