package com.samsung.android.spen.libse;

import android.content.Context;

import com.samsung.android.spen.libinterface.DesktopModeManagerInterface;

/**
 * \internal
 * */
public class SeDesktopModeManager implements DesktopModeManagerInterface {
	Context mContext = null;

	public SeDesktopModeManager(Context context) {
		mContext = context;
	}
	@Override
	public boolean isDesktopMode() throws Exception {
		try {
			// Only the value 1 counts as desktop mode; any other value of semDesktopModeEnabled
			// returns false.
			// Hidden platform field, read by reflection (not in the public SDK).
			if( android.content.res.Configuration.class.getField("semDesktopModeEnabled")
					.getInt(mContext.getResources().getConfiguration()) == 1 )
				return true; 
			else
				return false;
			
		} catch( Error | Exception e) {
            throw e;
		}
	}
}
