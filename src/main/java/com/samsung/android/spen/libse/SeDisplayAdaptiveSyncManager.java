/*
 * Implements adaptive sync as a no-op that ignores the requested mode and always returns -2.
 */
package com.samsung.android.spen.libse;

import com.samsung.android.spen.libinterface.DisplayAdaptiveSyncManagerInterface;

public class SeDisplayAdaptiveSyncManager implements DisplayAdaptiveSyncManagerInterface {

	@Override
	public int setAdaptiveSync(boolean onMode) throws Exception {
		return -2;
	}

}
