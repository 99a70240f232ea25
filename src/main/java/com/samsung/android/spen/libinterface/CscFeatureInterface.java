/*
 * Declares a boolean feature lookup that falls back to a given default.
 */
package com.samsung.android.spen.libinterface;

public interface CscFeatureInterface {
	public boolean getBoolean(String featureName, boolean defaultValue) throws Exception;
}
