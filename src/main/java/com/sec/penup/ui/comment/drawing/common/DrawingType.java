/*
 * Lists three drawing tools; getEntries returns an EnumEntries view built once from values(), in
 * declaration order.
 */
package com.sec.penup.ui.comment.drawing.common;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DrawingType {
	PENCIL,
	MARKER,
	ERASER;

	private static final EnumEntries<DrawingType> $ENTRIES;

	public static EnumEntries<DrawingType> getEntries() {
		return $ENTRIES;
	}

	static {
		$ENTRIES = EnumEntriesKt.enumEntries(values());
	}
}
