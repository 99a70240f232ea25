/*
 * Lookup table from each ReplyItem.LinkType ordinal to an int: AW to 1, CLR to 2, LVD to 3 and FB
 * to 4. Any ordinal not assigned here stays 0.
 */
package com.sec.penup.controller;

import com.sec.penup.model.ReplyItem;

public abstract class LinkTypeSwitchMap {

    /**
     * Sized from values().length, so every current ordinal is a valid index. Example: the slot at
     * AW.ordinal() holds 1.
     */
    public static final int[] $SwitchMap$com$sec$penup$model$ReplyItem$LinkType = new int[ReplyItem.LinkType.values().length];

    // Constants missing at runtime are skipped.
    static {
        try {
            $SwitchMap$com$sec$penup$model$ReplyItem$LinkType[ReplyItem.LinkType.AW.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sec$penup$model$ReplyItem$LinkType[ReplyItem.LinkType.CLR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sec$penup$model$ReplyItem$LinkType[ReplyItem.LinkType.LVD.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sec$penup$model$ReplyItem$LinkType[ReplyItem.LinkType.FB.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
