/*
 * Loads drawable resources through SPenUtilImage for the pen setting UI. A drawable can be
 * returned as loaded, rotated into a bitmap, or tinted and combined into a selected/unselected
 * state list. Each helper opens its own SPenUtilImage and closes it once the drawables are
 * fetched. A static field caches whether the device can load a reference drawable, so that probe
 * runs at most once per process.
 */
package com.samsung.android.sdk.pen.settingui.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import com.samsung.android.sdk.pen.util.SPenUtilImage;
import com.samsung.android.spen.R;

public class SpenSettingUtilImage {
	// -1: not checked yet, 0: not supported, 1: supported
	private static int SUPPORT_SPR_IN_DEVICE = -1;

	/**
	 * A rotation of 0 returns the loaded drawable untouched. Otherwise it is drawn at width x
	 * height and then rotated, so a 100x50 request at 90 degrees yields a 50x100 bitmap.
	 */
	public static Drawable getDrawable(Context context, int resId, int width, int height, int rotation) {
		// Width and height must be nonzero even when rotation is 0, where they are not otherwise
		// used.
		if (resId == 0 || height == 0 || width ==0) {
			return null;
		}
		SPenUtilImage utilImage = new SPenUtilImage(context, null, 1.0F);
		Drawable drawable = utilImage.getSprDrawable(resId);
		utilImage.close();

		if (drawable == null || rotation == 0) {
			return drawable;
		}

		Bitmap fromBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(fromBitmap);
		drawable.setBounds(0, 0, width, height);
		drawable.draw(canvas);

		Matrix m = new Matrix();
		m.postRotate(rotation);

		Bitmap rotatedBitmap = Bitmap.createBitmap(fromBitmap, 0, 0, fromBitmap.getWidth(), fromBitmap.getHeight(), m, true);
		return new BitmapDrawable(context.getResources(), rotatedBitmap);
	}

	public static StateListDrawable getDrawableSelected(Context context, int resIdUnselected,
											 int colorUnselected,
											 int resIdSelected,
											 int colorSelected) {
		SPenUtilImage utilImage = new SPenUtilImage(context, "", 1.0F);
		StateListDrawable drawableStateList = new StateListDrawable();


		if(resIdUnselected != 0) {
			Drawable drawableUnselected = utilImage.getSprDrawable(resIdUnselected);

			// A color of -1 means the drawable keeps its own colors.
			if (colorUnselected != -1)
				drawableUnselected.setTint(colorUnselected);

			// Unselected entry requires only not selected, so a pressed or focused but unselected
			// view still matches it.
			drawableStateList.addState(new int[] {
					-android.R.attr.state_selected},
					drawableUnselected);
		}


		if(resIdSelected != 0) {
			Drawable drawableSelectedPress = utilImage.getSprDrawable(resIdSelected);
			if (colorSelected != -1)
				drawableSelectedPress.setTint(colorSelected);

			// This entry matches any selected view, whether or not it is also pressed or focused.
			drawableStateList.addState(new int[] {
							android.R.attr.state_selected},
					drawableSelectedPress);
		}

		utilImage.close();

		return drawableStateList;
	}

    public static boolean isSupprtSprInDevice(Context context) {
	    if (SUPPORT_SPR_IN_DEVICE == -1) {
            Drawable drawable = context.getResources().getDrawable(R.drawable.note_ic_recent, context.getTheme());
            // Any non-null result counts as support and is stored, so later calls skip the
            // resource lookup.
            SUPPORT_SPR_IN_DEVICE = drawable != null ? 1 : 0;
        }

        return SUPPORT_SPR_IN_DEVICE == 1;
    }
}
