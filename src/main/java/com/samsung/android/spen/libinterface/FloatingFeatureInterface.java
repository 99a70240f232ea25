/*
 * Declares typed feature lookups by key; only the integer lookup accepts a caller-supplied
 * default.
 */
package com.samsung.android.spen.libinterface;

public interface FloatingFeatureInterface {

	public int getInt(String key) throws Exception;

	public int getInt(String key, int defaultValue) throws Exception;

	public String getString(String key) throws Exception;

	public boolean getBoolean(String key) throws Exception;
}
