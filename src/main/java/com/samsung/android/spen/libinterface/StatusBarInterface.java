/*
 * Declares status bar control; unlike the other interfaces here, its methods declare no checked
 * exceptions.
 */
package com.samsung.android.spen.libinterface;

import android.content.Context;

public interface StatusBarInterface   {
	public void disable(Context context, int what);

	public void collapsePanels(Context context);
}
