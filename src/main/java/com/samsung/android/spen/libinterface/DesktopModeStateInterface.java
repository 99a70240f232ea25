/*
 * Exposes an enabled state and a display type, each with constants to compare them against, so
 * callers need no literal values.
 */
package com.samsung.android.spen.libinterface;

public interface DesktopModeStateInterface {

	public int getEnabled() throws Exception;

	public int getEnabledConstant() throws Exception;

	public int getDisplayTypeStandaloneConstant() throws Exception;

	public int getDisplayType() throws Exception;

	public int getDisplayTypeDualConstant() throws Exception;

}
