/*
 * Calls on a platform frequency booster: acquire, optionally timed, release, frequency queries and
 * a value setter, each of which may throw.
 */
package com.samsung.android.spen.libinterface;

public interface DvfsManagerInterface {

	public void acquire() throws Exception;

	public void acquire(int timeoutMs) throws Exception;

	public int getApproximateFrequency(int freq) throws Exception;

	public int[] getSupportedFrequency() throws Exception;

	public void release() throws Exception;

	public void setDvfsValue(int type) throws Exception;
}
