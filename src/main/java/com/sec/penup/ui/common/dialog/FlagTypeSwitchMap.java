/*
 * The static initializer builds the table once, sized to the number of FlagType constants so every
 * ordinal has a slot. FLAG_COMMENT, FLAG_FANBOOK and FLAG_LIVE_DRAWING_COMMENT map to 1, 2 and 3,
 * and unset slots stay 0.
 */
package com.sec.penup.ui.common.dialog;

// Maps FlagType ordinals to the case numbers of switch statements over FlagType.
public abstract class FlagTypeSwitchMap {
    public static final int[] $SwitchMap$com$sec$penup$ui$common$dialog$FlagCommentReasonChooserAlertDialogFragment$FlagType;

    static {
        int[] map = new int[FlagCommentReasonChooserAlertDialogFragment.FlagType.values().length];
        // Catching NoSuchFieldError means a constant absent at run time leaves its slot at 0
        // instead of failing class initialization.
        try {
            map[FlagCommentReasonChooserAlertDialogFragment.FlagType.FLAG_COMMENT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[FlagCommentReasonChooserAlertDialogFragment.FlagType.FLAG_FANBOOK.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[FlagCommentReasonChooserAlertDialogFragment.FlagType.FLAG_LIVE_DRAWING_COMMENT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$sec$penup$ui$common$dialog$FlagCommentReasonChooserAlertDialogFragment$FlagType = map;
    }
}
