/*
 * Builds, once at class initialization, an array indexed by UserInputDetectContainer.BubbleTipType
 * ordinal: SPEN_SETTING gets 1, LIVE_DRAWING_LAYER_BUTTON 2, AUTO_PEN_SETTING 3 and
 * CLIPBOARD_INTERACTION 4. A slot left at 0 has no case.
 */
package com.sec.penup.ui.drawing.tool;

// Maps bubble tip types to the case indices of switch statements over them.
public abstract class BubbleTipSwitchMap {
    public static final int[] $SwitchMap$com$sec$penup$ui$drawing$tool$UserInputDetectContainer$BubbleTipType;

    static {
        // The array is sized from values().length, so every ordinal has a slot.
        int[] iArr = new int[UserInputDetectContainer.BubbleTipType.values().length];
        // Each assignment has its own try, so a constant missing at run time (NoSuchFieldError)
        // leaves only its own slot at 0 and class initialization still succeeds.
        try {
            iArr[UserInputDetectContainer.BubbleTipType.SPEN_SETTING.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[UserInputDetectContainer.BubbleTipType.LIVE_DRAWING_LAYER_BUTTON.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            iArr[UserInputDetectContainer.BubbleTipType.AUTO_PEN_SETTING.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            iArr[UserInputDetectContainer.BubbleTipType.CLIPBOARD_INTERACTION.ordinal()] = 4;
        } catch (NoSuchFieldError unused4) {
        }
        $SwitchMap$com$sec$penup$ui$drawing$tool$UserInputDetectContainer$BubbleTipType = iArr;
    }
}
