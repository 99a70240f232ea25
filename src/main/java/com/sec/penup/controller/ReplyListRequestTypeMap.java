/*
 * Assigns each ReplyListRequestType constant a fixed case number by its ordinal: ADD is 1, EDIT is
 * 2 and MORE_BUTTON is 3. Switches then use these stable numbers even if the enum's declaration
 * order changes.
 */
package com.sec.penup.controller;

import com.sec.penup.common.DetailConstants$ReplyListRequestType;

// Ordinal lookup table for switches over DetailConstants$ReplyListRequestType.
public abstract class ReplyListRequestTypeMap {
    /**
     * Sized to the enum's constant count, so any ordinal that is not assigned below keeps the
     * value 0.
     */
    public static final int[] $SwitchMap$com$sec$penup$common$DetailConstants$ReplyListRequestType = new int[DetailConstants$ReplyListRequestType.values().length];

    static {
        // Each entry is guarded on its own, so a constant missing at runtime skips only its own
        // mapping.
        try {
            $SwitchMap$com$sec$penup$common$DetailConstants$ReplyListRequestType[DetailConstants$ReplyListRequestType.ADD.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sec$penup$common$DetailConstants$ReplyListRequestType[DetailConstants$ReplyListRequestType.EDIT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sec$penup$common$DetailConstants$ReplyListRequestType[DetailConstants$ReplyListRequestType.MORE_BUTTON.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
