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
			// Relies on a vendor method of InputMethodManager, reached by reflection; its absence
			// surfaces as NoSuchMethodException through the Exception catch.
			return (Boolean) InputMethodManager.class.getMethod("semIsAccessoryKeyboard").invoke(instance);
		} catch( Error | Exception e) {
            throw e;
		}
	}

	public boolean isInputMethodShown() throws Exception {
		try {
			return (Boolean) InputMethodManager.class.getMethod("semIsInputMethodShown").invoke(instance);
		} catch( Error | Exception e) {
            throw e;
		}
	}	

}
