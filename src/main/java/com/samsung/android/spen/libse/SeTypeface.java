/*
 * Looks up the font path of the current font style through a static hidden Typeface method found
 * by reflection, logging any failure and then rethrowing it.
 */
package com.samsung.android.spen.libse;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import com.samsung.android.spen.libinterface.TypefaceInterface;

public class SeTypeface implements TypefaceInterface {

	public String getFontPathOfCurrentFontStyle(Context context, int fontStyle) throws Exception {
		try {
			// Hidden platform method, reached by reflection (not in the public SDK).
			return (String) Typeface.class.getMethod("semGetFontPathOfCurrentFontStyle", Context.class, int.class).invoke(null, context, fontStyle);
		}
		catch (Error | Exception exception) {
			Log.e("SpenUtilText", "Exception is occurred with reflection of getFontPathFlipFont.");
			// Rethrown unchanged, so after logging the caller still sees the original failure.
			throw exception;
		}
	}

}
