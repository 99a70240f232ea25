/*
 * Declares resolving the font file path for a font style in a context.
 */
package com.samsung.android.spen.libinterface;

import android.content.Context;

public interface TypefaceInterface {

	public String getFontPathOfCurrentFontStyle(Context context, int fontStyle) throws Exception;

}
