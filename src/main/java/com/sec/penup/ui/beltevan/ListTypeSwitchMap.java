/*
 * Static table that maps each Enums.ListType ordinal to a switch case number: NEWEST gives 1,
 * POPULAR 2, BOOK 3, and every other type 0.
 */
package com.sec.penup.ui.beltevan;

import com.sec.penup.common.Enums;

public abstract class ListTypeSwitchMap {
    public static final int[] $SwitchMap$com$sec$penup$common$Enums$ListType;

    static {
        int[] listTypeMap = new int[Enums.ListType.values().length];
        // A NoSuchFieldError for a constant absent at run time is swallowed, leaving that slot at
        // 0.
        try {
            listTypeMap[Enums.ListType.NEWEST.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            listTypeMap[Enums.ListType.POPULAR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            listTypeMap[Enums.ListType.BOOK.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$sec$penup$common$Enums$ListType = listTypeMap;
    }
}
