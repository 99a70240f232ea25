/*
 * Builds a table indexed by ReplyListRequestType ordinal for use in switch statements. EDIT maps
 * to 1, MORE_BUTTON maps to 2, and every other constant keeps the default 0.
 */
package com.sec.penup.controller;

import com.sec.penup.common.constants.DetailConstants;

// Maps reply list request types to switch case indices
public abstract class ReplyListRequestSwitchMap {
    public static final int[] $SwitchMap$com$sec$penup$common$constants$DetailConstants$ReplyListRequestType;

    static {
        int[] map = new int[DetailConstants.ReplyListRequestType.values().length];
        // Each assignment is guarded on its own, so an enum constant absent at run time leaves its
        // slot at 0 instead of failing class initialization.
        try {
            map[DetailConstants.ReplyListRequestType.EDIT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[DetailConstants.ReplyListRequestType.MORE_BUTTON.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$sec$penup$common$constants$DetailConstants$ReplyListRequestType = map;
    }
}
