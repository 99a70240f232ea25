/*
 * Static lookup table that maps each DrawingMoreActionMenu constant's ordinal to a case number
 * from 1 to 5, for use in switch statements over the menu. The array is sized to the enum's value
 * count at run time, and any slot that is not assigned stays 0.
 */
package com.sec.penup.ui.drawing.activity.basicpainting;

import com.sec.penup.ui.common.dialog.DrawingMoreActionDialogFragment;

public abstract class DrawingMoreActionMenuMap {
    public static final int[] $SwitchMap$com$sec$penup$ui$common$dialog$DrawingMoreActionDialogFragment$DrawingMoreActionMenu;

    static {
        int[] menuIndexes = new int[DrawingMoreActionDialogFragment.DrawingMoreActionMenu.values().length];
        // Each assignment is guarded separately. A constant missing at run time raises
        // NoSuchFieldError, which leaves only its slot at 0 and lets the rest still be filled. For
        // example, DRAFTS maps to 1 and SETTINGS to 5.
        try {
            menuIndexes[DrawingMoreActionDialogFragment.DrawingMoreActionMenu.DRAFTS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            menuIndexes[DrawingMoreActionDialogFragment.DrawingMoreActionMenu.SAVE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            menuIndexes[DrawingMoreActionDialogFragment.DrawingMoreActionMenu.SAVE_AS_NEW_ARTWORK.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            menuIndexes[DrawingMoreActionDialogFragment.DrawingMoreActionMenu.ADD_TO_SHARED_ALBUM.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            menuIndexes[DrawingMoreActionDialogFragment.DrawingMoreActionMenu.SETTINGS.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$sec$penup$ui$common$dialog$DrawingMoreActionDialogFragment$DrawingMoreActionMenu = menuIndexes;
    }
}
