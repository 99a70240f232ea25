/*
 * Shows a blurred, darkened copy of an image loaded through the parent loading view. When a loaded
 * bitmap arrives and the view already has a size, setBlurImageBitmap blurs it. Above
 * JELLY_BEAN_MR1 it uses a RenderScript intrinsic blur; otherwise it draws through a
 * BlurMaskFilter on a canvas. It then applies a dark color filter. A missing bitmap or an
 * unmeasured view falls back to the default drawable with the filter cleared. The RenderScript
 * context and blur script are static and shared by all instances.
 */
package com.sec.penup.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.AttributeSet;

import com.android.volley.toolbox.ImageLoader;

public class GaussianBlurImageView extends LoadingImageView {

	/**
	 * Created at most once, by the first construction that finds the script missing, and left null
	 * on API levels that take the canvas path, which never reads it.
	 */
	private static RenderScript sRs = null;
	private static ScriptIntrinsicBlur sBlurScript = null;

	public GaussianBlurImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);

		mIsAlphaNeeded = true;
	}

	/** Creates the shared RenderScript blur script once, where supported */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	private synchronized void init(Context context) {
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1 && sBlurScript == null) {
			sRs = RenderScript.create(context);
			sBlurScript = ScriptIntrinsicBlur.create(sRs, Element.U8_4(sRs));
		}
	}

	@Override
	protected void setLoadedImage(ImageLoader.ImageContainer response) {
		if (response.getBitmap() == null) {
			setDefaultDrawable();
		} else if (getWidth() > 0 && getHeight() > 0) {
			setBlurImageBitmap(response.getBitmap());
		} else {
			setDefaultDrawable();
		}
	}

	@Override
	public void setDefaultDrawable() {
		// Clears any dark tint a previous blurred image left behind, so the default drawable is
		// not darkened.
		setColorFilter(0);

		if (mDefaultResId > 0) {
			super.setDefaultDrawable();
		} else {
			setImageBitmap(null);
		}
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	public void setBlurImageBitmap(Bitmap bitmap) {

		// Used by both paths; the RenderScript intrinsic accepts radii above 0 and up to 25.
		float blurRadious = 7.0f;

		Bitmap blurredBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);

		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
			// The script was built for U8_4 elements, so a bitmap in another config, such as
			// RGB_565, is first copied to ARGB_8888.
			Bitmap input = bitmap.getConfig() == Bitmap.Config.ARGB_8888 ? bitmap : bitmap.copy(Bitmap.Config.ARGB_8888, false);
			Allocation tmpIn = Allocation.createFromBitmap(sRs, input, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
			// The output allocation takes the input's type, so it matches blurredBitmap's size and
			// copyTo can fill it.
			Allocation tmpOut = Allocation.createTyped(sRs, tmpIn.getType());
			sBlurScript.setRadius(blurRadious);
			sBlurScript.setInput(tmpIn);
			sBlurScript.forEach(tmpOut);
			tmpOut.copyTo(blurredBitmap);
			// Native allocations are released on every call rather than kept between images.
			tmpIn.destroy();
			tmpOut.destroy();

		} else {
			Canvas blurredCanvas = new Canvas(blurredBitmap);
			Paint blurPaint = new Paint();
			// The paint color is opaque so its alpha does not fade the bitmap; a colored bitmap is
			// drawn with its own pixels under the mask filter.
			blurPaint.setColor(0xff000000);
			blurPaint.setMaskFilter(new BlurMaskFilter(blurRadious, BlurMaskFilter.Blur.NORMAL));
			blurredCanvas.drawBitmap(bitmap, 0, 0, blurPaint);
		}

		if (blurredBitmap != null && blurredBitmap.getWidth() > 0 && blurredBitmap.getHeight() > 0) {
			// A partly transparent black filter darkens the blurred image; setDefaultDrawable
			// resets it.
			setColorFilter(0x4d000000);
			setImageBitmap(blurredBitmap);
		}
	}
}
