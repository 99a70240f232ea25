/*
 * Adapts a PackageManager so that feature levels are read through a hidden method that is found by
 * reflection.
 */
package com.samsung.android.spen.libse;

import android.content.pm.PackageManager;

import com.samsung.android.spen.libinterface.PackageManagerInterface;

public class SePackageManager implements PackageManagerInterface {

	/**
	 * Set by the constructor and used as the target of the reflective call; if it is null, invoke
	 * throws a NullPointerException.
	 */
	private PackageManager mPackageManager;

	public SePackageManager(PackageManager pm) {
		mPackageManager = pm;
	}

	@Override
	public int getSystemFeatureLevel(String feature) throws Exception {
		// Hidden platform method, reached by reflection (not in the public SDK).
		return (Integer) PackageManager.class.getMethod("semGetSystemFeatureLevel", String.class).invoke(mPackageManager, feature);
	}

}
