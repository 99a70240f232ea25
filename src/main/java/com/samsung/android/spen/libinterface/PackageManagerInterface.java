/*
 * Declares a lookup of a system feature's integer level by feature name.
 */
package com.samsung.android.spen.libinterface;

public interface PackageManagerInterface {

	public int getSystemFeatureLevel(String feature) throws Exception;

}
