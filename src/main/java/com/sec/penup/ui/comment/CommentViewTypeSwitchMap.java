/*
 * Maps each CommentView.Type ordinal to a fixed case number from 1 to 4, so switch code can branch
 * on the type; the table is built once when the class loads.
 */
package com.sec.penup.ui.comment;

public abstract class CommentViewTypeSwitchMap {
	public static final int[] $SwitchMap$com$sec$penup$ui$comment$CommentView$Type;

	static {
		int[] iArr = new int[CommentView.Type.values().length];
		// Catching NoSuchFieldError lets the table still build if a constant is absent at run
		// time; that slot then stays 0.
		try {
			iArr[CommentView.Type.FANBOOK.ordinal()] = 1;
		} catch (NoSuchFieldError unused) {
		}
		try {
			iArr[CommentView.Type.ARTWORK.ordinal()] = 2;
		} catch (NoSuchFieldError unused2) {
		}
		try {
			iArr[CommentView.Type.COLORING.ordinal()] = 3;
		} catch (NoSuchFieldError unused3) {
		}
		try {
			iArr[CommentView.Type.LIVE_DRAWING.ordinal()] = 4;
		} catch (NoSuchFieldError unused4) {
		}
		$SwitchMap$com$sec$penup$ui$comment$CommentView$Type = iArr;
	}
}
