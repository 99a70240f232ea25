/*
 * Gives each DetailActivityBarManager$HeaderViewMode ordinal a case number from 1 to 3 for switch
 * statements on the mode; the table is built once when the class loads.
 */
package com.sec.penup.ui.common;

public abstract class HeaderViewModeSwitchMap {
	public static final int[] $SwitchMap$com$sec$penup$ui$common$DetailActivityBarManager$HeaderViewMode;

	static {
		int[] iArr = new int[DetailActivityBarManager$HeaderViewMode.values().length];
		// Catching NoSuchFieldError keeps the table usable if a constant is absent at run time;
		// its slot then stays 0.
		try {
			iArr[DetailActivityBarManager$HeaderViewMode.FIXED_TOP.ordinal()] = 1;
		} catch (NoSuchFieldError unused) {
		}
		try {
			iArr[DetailActivityBarManager$HeaderViewMode.FLOATING_BOTTOM.ordinal()] = 2;
		} catch (NoSuchFieldError unused2) {
		}
		try {
			iArr[DetailActivityBarManager$HeaderViewMode.GONE.ordinal()] = 3;
		} catch (NoSuchFieldError unused3) {
		}
		$SwitchMap$com$sec$penup$ui$common$DetailActivityBarManager$HeaderViewMode = iArr;
	}
}
