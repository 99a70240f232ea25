/*
 * Keeps a BaseFabActivity and a WinsetFloatingPopupMenu together as a PopupMenuCallback; it
 * overrides nothing, so it adds no behaviour beyond holding both references.
 */
package com.sec.penup.ui.common;

import androidx.annotation.NonNull;

import com.sec.penup.winset.popupmenu.WinsetFloatingPopupMenu;

import app.popupmenu.PopupMenuCallback;

public final class FabMenuListener implements PopupMenuCallback {
	public final BaseFabActivity activity;
	public final WinsetFloatingPopupMenu popupMenu;

	public FabMenuListener(@NonNull BaseFabActivity baseFabActivity, @NonNull WinsetFloatingPopupMenu winsetFloatingPopupMenu) {
		this.activity = baseFabActivity;
		this.popupMenu = winsetFloatingPopupMenu;
	}
}
