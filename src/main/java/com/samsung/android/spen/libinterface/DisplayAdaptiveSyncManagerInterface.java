/*
 * Declares switching adaptive sync on or off, returning an integer result code.
 */
package com.samsung.android.spen.libinterface;

public interface DisplayAdaptiveSyncManagerInterface {

	public int setAdaptiveSync(boolean isOnMode) throws Exception;

}
