/*
 * Platform checks for whether direct pen input can start; each one may throw.
 */
package com.samsung.android.spen.libinterface;

public interface DirectPenInputInterface {

	public boolean canStartDirectPenInput(boolean checkIdle) throws Exception;

	public boolean isFrameworkSupportDirectPenInput() throws Exception;
}
