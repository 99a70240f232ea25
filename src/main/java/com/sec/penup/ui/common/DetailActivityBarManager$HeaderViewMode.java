/*
 * Defines the header view modes FIXED_TOP, FLOATING_BOTTOM and GONE; getEntries returns an
 * EnumEntries view created once from values(), in declaration order.
 */
package com.sec.penup.ui.common;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DetailActivityBarManager$HeaderViewMode {
	FIXED_TOP,
	FLOATING_BOTTOM,
	GONE;

	private static final EnumEntries<DetailActivityBarManager$HeaderViewMode> $ENTRIES;

	public static EnumEntries<DetailActivityBarManager$HeaderViewMode> getEntries() {
		return $ENTRIES;
	}

	static {
		$ENTRIES = EnumEntriesKt.enumEntries(values());
	}
}
