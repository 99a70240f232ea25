/*
 * Maps each DraftResolver.Type ordinal to a case number for int switches, numbering INSERT 1,
 * UPDATE 2 and DELETE 3 regardless of the ordinals themselves.
 */
package com.sec.penup.ui.draft;

public abstract class DraftResolverTypeSwitchMap {
    public static final int[] $SwitchMap$com$sec$penup$ui$draft$DraftResolver$Type;

    static {
        int[] iArr = new int[DraftResolver.Type.values().length];
        // A NoSuchFieldError leaves that ordinal's slot at 0, which matches no case.
        try {
            iArr[DraftResolver.Type.INSERT.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[DraftResolver.Type.UPDATE.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            iArr[DraftResolver.Type.DELETE.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        $SwitchMap$com$sec$penup$ui$draft$DraftResolver$Type = iArr;
    }
}
