/*
 * Declares a single check of whether desktop mode is currently active.
 */
package com.samsung.android.spen.libinterface;

public interface DesktopModeManagerInterface {

	public boolean isDesktopMode() throws Exception;

}
