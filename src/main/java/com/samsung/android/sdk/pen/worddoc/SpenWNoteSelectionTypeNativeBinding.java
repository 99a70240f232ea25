/*
 * Holds int constants for the selection types, each with a distinct value from 0 to 7. INSTANCE is
 * the only object, since the constructor is private.
 */
package com.samsung.android.sdk.pen.worddoc;

public final class SpenWNoteSelectionTypeNativeBinding {
    public static final int SELECT_TYPE_CIRCLE = 2;
    public static final int SELECT_TYPE_DRAWING_ASSIST = 5;
    public static final int SELECT_TYPE_LASSO = 0;
    public static final int SELECT_TYPE_MAGIC_WAND = 3;
    /**
     * NONE is 7, the highest value, not 0; 0 is LASSO.
     */
    public static final int SELECT_TYPE_NONE = 7;
    public static final int SELECT_TYPE_OBJECT = 4;
    public static final int SELECT_TYPE_RECTANGLE = 1;
    public static final int SELECT_TYPE_TOUCH = 6;
    public static final SpenWNoteSelectionTypeNativeBinding INSTANCE = new SpenWNoteSelectionTypeNativeBinding();

    private SpenWNoteSelectionTypeNativeBinding() {
    }
}
