/*
 * Fills, once at class initialization, an array indexed by ShortcutType ordinal with case numbers
 * 1 to 5 that do not follow declaration order. POST_IMAGES gets 2 though it is declared third, and
 * PHOTO_DRAWING gets 3 though it is declared second. A slot left at 0 has no case.
 */
package com.sec.penup.ui.home;

// Maps shortcut types to the case indices of switch statements over them.
public abstract class ShortcutTypeSwitchMap {
    public static final int[] $SwitchMap$com$sec$penup$ui$home$HomeShortcutView$ShortcutType;

    static {
        int[] iArr = new int[HomeShortcutView$ShortcutType.values().length];
        // Each entry has its own try, so a constant missing at run time leaves only its own slot
        // at 0.
        try {
            iArr[HomeShortcutView$ShortcutType.DRAWING.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[HomeShortcutView$ShortcutType.POST_IMAGES.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            iArr[HomeShortcutView$ShortcutType.PHOTO_DRAWING.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            iArr[HomeShortcutView$ShortcutType.DRAFTS.ordinal()] = 4;
        } catch (NoSuchFieldError unused4) {
        }
        try {
            iArr[HomeShortcutView$ShortcutType.CHALLENGES.ordinal()] = 5;
        } catch (NoSuchFieldError unused5) {
        }
        $SwitchMap$com$sec$penup$ui$home$HomeShortcutView$ShortcutType = iArr;
    }
}
