package com.samsung.android.spen.libse;

import android.view.inputmethod.InputMethodManager;

import com.samsung.android.spen.libinterface.InputMethodManagerInterface;

/**
 * \internal
 * */
public class SeInputMethodManager implements InputMethodManagerInterface {
	/**
	 * A null instance makes both queries throw NullPointerException, which is rethrown to the
	 * caller.
	 */
	InputMethodManager instance = null;;

	public SeInputMethodManager( InputMethodManager instance ) {
		this.instance = instance;
	}
	
	@Override
	public boolean isAccessoryKeyboardState() throws Exception {
		try {
			// Relies on a vendor method of InputMethodManager; its absence surfaces as
			// NoSuchMethodError through the Error catch.
			return instance.semIsAccessoryKeyboard();
		} catch( Error | Exception e) {
            throw e;
		}
	}

	@Override
	public boolean isInputMethodShown() throws Exception {
		try {
			return instance.semIsInputMethodShown();
		} catch( Error | Exception e) {
            throw e;
		}
	}	

}
