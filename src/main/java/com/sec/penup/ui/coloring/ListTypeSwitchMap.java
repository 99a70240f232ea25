/*
 * Holds the switch case numbers for ListType: NEWEST 1, POPULAR 2, BOOK 3. Every other constant
 * keeps the default 0.
 */
package com.sec.penup.ui.coloring;

import com.sec.penup.common.Enums;

public abstract class ListTypeSwitchMap {

	// Maps ListType ordinals to the case indices of the list type switch
	public static final int[] $SwitchMap$com$sec$penup$common$Enums$ListType = new int[Enums.ListType.values().length];

	static {
		// Each assignment has its own try, so a constant absent at run time (NoSuchFieldError)
		// leaves only its own slot at 0.
		try {
			$SwitchMap$com$sec$penup$common$Enums$ListType[Enums.ListType.NEWEST.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$sec$penup$common$Enums$ListType[Enums.ListType.POPULAR.ordinal()] = 2;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$sec$penup$common$Enums$ListType[Enums.ListType.BOOK.ordinal()] = 3;
		} catch (NoSuchFieldError e) {
		}
	}
}
