/*
 * Creates a native composer context and feeds it display, locale-direction, rotation, debug,
 * desktop-mode, focus, font, direct-pen and pen-hover properties. The constructor runs init at
 * once; a non-null parent view also needs a non-null Activity, because init reads system services
 * from it. Every public setter forwards to native code only while the handle from Native_init is
 * non-zero, so calls after close or after a zero handle do nothing. onConfigurationChanged and
 * onActivityResumed re-send subsets of the properties, and close releases the TTS helper and the
 * native handle.
 */
package com.samsung.android.sdk.composer.context;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.samsung.android.sdk.composer.accessibility.AccessibilityTtsUtil;
import com.samsung.android.sdk.composer.util.ComposerUtil;
import com.samsung.android.sdk.pen.engine.SpenContext;
import com.samsung.android.sdk.pen.util.SpenAnalyticsUtil;
import com.samsung.android.sdk.pen.util.SpenFont;
import com.samsung.android.spen.libwrapper.TypefaceWrapper;
import com.samsung.android.spen.libwrapper.ViewWrapper;
import com.samsung.android.spen.libwrapper.utils.PlatformException;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Context that passes display and device properties to the native composer.
 */
public class SpenComposerContext extends SpenContext {

	private static final String TAG = "SpenComposerContext";

	/*-------------------------------------------------------------------------*
	 * Constants
	 *-------------------------------------------------------------------------*/
	/** Layout direction : LTR (Left to right) */
	public static final int LAYOUT_DIRECTION_LTR = 0;
	/** Layout direction : RTL (Right to left) */
	public static final int LAYOUT_DIRECTION_RTL = 1;
	/** Layout direction : Inherit parent's layout direction */
	public static final int LAYOUT_DIRECTION_INHERIT = 2;
	/** Layout direction : Locale */
	public static final int LAYOUT_DIRECTION_LOCALE = 3;

	/** Screen orientation : 0 degree */
	public static final int ORIENTATION_0 = 0;
	/** Screen orientation : 90 degree */
	public static final int ORIENTATION_90 = 1;
	/** Screen orientation : 180 degree */
	public static final int ORIENTATION_180 = 2;
	/** Screen orientation : 270 degree */
	public static final int ORIENTATION_270 = 3;

	/*-------------------------------------------------------------------------*
	 * Members
	 *-------------------------------------------------------------------------*/
	private long nativeContext = 0;
	/**
	 * init and setDirectPenInputEnabled dereference this; close sets it to null.
	 */
	private View mParent = null;
	private Activity mActivity = null;

	/**
	 * Created only in init; onActivityResumed uses its presence to decide whether to refresh
	 * settings.
	 */
	private AccessibilityTtsUtil mAccessibilityTtsUtil = null;

	/**
	 * Cached copy of the pen_hovering system setting, refreshed by setAirViewEnabled and returned
	 * by isAirViewEnabled.
	 */
	private boolean mIsAirViewEnabled = false;
	
	/**
	 * Category passed to DisplayManager.getDisplays so init sees only the built-in screens.
	 */
	private static final String DISPLAY_CATEGORY_BUILTIN = "com.samsung.android.hardware.display.category.BUILTIN";

	/*-------------------------------------------------------------------------*
	 * Native function definitions
	 *-------------------------------------------------------------------------*/
	private static native long Native_init(SpenComposerContext object, int screenWidth, int screenHeight, float density);
	private static native void Native_finalize(long instance);
	private static native int Native_getMode(long instance);

	/**
	 * Each setter below receives the handle returned by Native_init.
	 */
	private static native void Native_setAGifEnabled(long instance, boolean enable);
	private static native void Native_setAirViewEnabled(long instance, boolean enable);
	private static native void Native_setBackgroundPattern(long instance, int pattern);
	private static native void Native_setDebugLevel(long instance, int debugLevel);
	private static native void Native_setDensity(long instance, float density, float scaledDensity);
	private static native void Native_setDesktopMode(long instance, boolean enable);
	private static native void Native_setDirectPenInputEnabled(long instance, boolean enable);
	private static native void Native_setDoubleTapSelectionEnabled(long instance, boolean enable);
	private static native void Native_setHighlightText(long instance, String query);
	private static native void Native_setLocalScreenSize(long instance, int width, int height);
	private static native void Native_setMode(long instance, int mode);
	private static native void Native_setOption(long instance, boolean isUPSM, int debugLevel);
	private static native void Native_setIsOtherCorpDevice(long instance, boolean isOtherCorpDevice);
	private static native void Native_setRealDimension(long instance, float xdpi, float ydpi);
	private static native void Native_setRippleEffectEnabled(long instance, boolean enable);
	private static native void Native_setScreenOrientation(long instance, int degree);
	private static native void Native_setScreenSize(long instance, int width, int height);
	private static native void Native_setSystemFontPath(long instance, String path);
	private static native void Native_setWindowFocus(long instance, boolean focus);
	private static native void Native_setLayoutDirection(long instance, int layoutDirection);
	private static native boolean Native_isAGifEnabled(long instance);

	/**
	 * This nested class shadows java.lang.System inside SpenComposerContext, so
	 * System.PEN_HOVERING resolves here.
	 */
	private static final class System {
		private static final String PEN_HOVERING = "pen_hovering";
	}

	/**
	 * Reflection results are cached across calls and instances; lookup happens again only if
	 * either is still null.
	 */
	private static Class<?> mSystemPropertiesClazz = null;
	private static Method mGetIntMethod = null;
	
	/**
	 * Reads the integer property persist.sys.composer.debug through the hidden SystemProperties
	 * class, defaulting to 0. Any reflection or invocation failure is swallowed and also yields 0.
	 */
	static public int getDebugLevel() {
		int ret = 0;
		try {
			if (mSystemPropertiesClazz == null || mGetIntMethod == null) {
				mSystemPropertiesClazz = Class.forName("android.os.SystemProperties");
				mGetIntMethod = mSystemPropertiesClazz.getMethod("getInt", new Class[] { String.class, Integer.TYPE });
			}
			if (mSystemPropertiesClazz != null && mGetIntMethod != null) {
				ret = (Integer) mGetIntMethod.invoke(mSystemPropertiesClazz, new Object[] {
						"persist.sys.composer.debug", 0 });
			}
		} catch (Exception e) {
		}
		return ret;
	}
	/**
	 * Returns null when the wrapper throws PlatformException, and that null is still passed to
	 * setSystemFontPath.
	 */
	private String getSystemFontPath() {
		String systemFontPath = null;
		try {
			TypefaceWrapper typef = TypefaceWrapper.create(mParent.getContext());
			systemFontPath = typef.getFontPathOfCurrentFontStyle(mParent.getContext(), 1);
		} catch (PlatformException e) {
			e.printStackTrace();
		}

		return systemFontPath;
	}

	/**
	 * Does nothing when the parent view is null, leaving the native handle at 0 and the TTS helper
	 * unset.
	 */
	private void init() {
		if (mParent != null) {

			// Get Display of main screen
			int appliedDisplayWidth = 0, appliedDisplayHeight = 0;
			Display displayOfWM = ((WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			DisplayMetrics displayMetrics = new DisplayMetrics();
			displayOfWM.getRealMetrics(displayMetrics);

			Display[] displays = ((DisplayManager) mActivity.getSystemService(Context.DISPLAY_SERVICE))
					.getDisplays(DISPLAY_CATEGORY_BUILTIN);
			Log.d(TAG, "DisplayMetrics WidthPixels : " + displayMetrics.widthPixels + ", HeightPixels : " + displayMetrics.heightPixels);

			appliedDisplayWidth = displayMetrics.widthPixels;
			appliedDisplayHeight = displayMetrics.heightPixels;

			// Starts from the shorter side of the default display's real size.
			int minWidthHeight = 0;
			if (displayMetrics.widthPixels < displayMetrics.heightPixels) {
				minWidthHeight = displayMetrics.widthPixels;
			} else {
				minWidthHeight = displayMetrics.heightPixels;
			}
			// Keeps the built-in display whose shorter side is largest. For example, a default
			// 1080x2340 display (shorter side 1080) loses to a built-in 1768x2208 display (shorter
			// side 1768), so 1768x2208 is applied. The strict comparison means a tie keeps the
			// earlier choice.
			for (Display display : displays) {
				DisplayMetrics displayMetrics1 = new DisplayMetrics();
				display.getRealMetrics(displayMetrics1);

				int compareValue = 0;
				if (displayMetrics1.widthPixels < displayMetrics1.heightPixels) {
					compareValue = displayMetrics1.widthPixels;
				} else {
					compareValue = displayMetrics1.heightPixels;
				}

				if (minWidthHeight < compareValue) {
					minWidthHeight = compareValue;
					appliedDisplayWidth = displayMetrics1.widthPixels;
					appliedDisplayHeight = displayMetrics1.heightPixels;
				}
				Log.d(TAG, "Display info WidthPixels : " + displayMetrics1.widthPixels
						+ ", HeightPixels : " + displayMetrics1.heightPixels);
			}
			Log.d(TAG, "Apply display info WidthPixels : " + appliedDisplayWidth
					+ ", HeightPixels : " + appliedDisplayHeight);

			// Density always comes from the default display, even when another display's size was
			// chosen. A zero result turns every guarded setter below into a no-op.
			nativeContext = Native_init(this, appliedDisplayWidth, appliedDisplayHeight, displayMetrics.density);
			// Created even when the native handle is 0.
			mAccessibilityTtsUtil = new AccessibilityTtsUtil(mParent.getContext());

			Resources resources = mParent.getResources();
			// Resource metrics are read separately from the real metrics above and sent as the
			// local screen size.
			displayMetrics = resources.getDisplayMetrics();
			Configuration configuration = resources.getConfiguration();
			int screenWidth = 0;
			int screenHeight = 0;

			// Screen properties
			screenWidth = displayMetrics.widthPixels;
			screenHeight = displayMetrics.heightPixels;

			// Screen properties
			setLocalScreenSize(screenWidth, screenHeight);
			setRealDimension(displayMetrics.xdpi, displayMetrics.ydpi);
			setDensity(displayMetrics.density, displayMetrics.scaledDensity);
			// Configuration returns 0 for LTR and 1 for RTL, matching LAYOUT_DIRECTION_LTR and
			// LAYOUT_DIRECTION_RTL.
			setLayoutDirection(configuration.getLayoutDirection());
			// getRotation returns 0 to 3 for 0, 90, 180 and 270 degrees, matching the
			// ORIENTATION_* constants rather than a degree value.
			setScreenOrientation(displayOfWM.getRotation());
			setDebugLevel(getDebugLevel());

			// The system properties that SpenContext used.
			setDesktopMode(SpenContext.isDesktopMode(mParent.getContext()));
			setWindowFocus(mParent.hasWindowFocus());
			setSystemFontPath(getSystemFontPath());

			// direct pen input
			setDirectPenInputEnabled();

			// air view
			setAirViewEnabled();
			setLocaleList();

			// These two native calls have no guarded setter wrapper in use here, so the handle
			// check is done inline.
			if (nativeContext != 0) {
				Native_setIsOtherCorpDevice(nativeContext, ComposerUtil.isOtherCorpDevice());
				Native_setOption(nativeContext, ComposerUtil.isUPSM(mActivity), -1);
			}

			// close later clears this singleton's listener.
			SpenAnalyticsUtil.getInstance().init();
		}
	}

	// callback of TTS
	private void onSpeak(String content) {
		Log.d(TAG, "onSpeak content : " + content);

		if (mAccessibilityTtsUtil != null) {
			mAccessibilityTtsUtil.speakWithVibrator(content);
		}
	}

	/**
	 * A missing pen_hovering setting reads as 0, which means disabled. With no native handle, the
	 * cached flag is left unchanged.
	 */
	private void setAirViewEnabled() {
		if (nativeContext == 0) return;

		mIsAirViewEnabled = Settings.System.getInt(
				mParent.getContext().getContentResolver(),
				System.PEN_HOVERING, 0) != 0;
		Native_setAirViewEnabled(nativeContext, mIsAirViewEnabled);
	}

	private void setLocaleList() {
		if (nativeContext == 0) return;

		HashMap<String, String> resourcesList = new HashMap<String, String>();
		SpenFont mSpenFont = new SpenFont(mActivity, resourcesList);
	}

	/**
	 * A null parent produces an inert context whose getters return defaults and whose setters are
	 * ignored.
	 */
	public SpenComposerContext(View parent, Activity activity) {
		mParent = parent;
		mActivity = activity;
		init();
	}

	/**
	 * Releases the TTS helper before finalizing native state, then drops the view and activity. A
	 * second call only resets the analytics listener, because both handles are already cleared.
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	public void close() {
		if (mAccessibilityTtsUtil != null) {
			mAccessibilityTtsUtil.close();
			mAccessibilityTtsUtil = null;
		}
		if (nativeContext != 0) {
			Native_finalize(nativeContext);
			nativeContext = 0;
		}
		mActivity = null;
		mParent = null;

		SpenAnalyticsUtil.getInstance().setListener(null);
	}

	public int getMode() {
		// Returns 0 when there is no native context.
		return nativeContext != 0 ? Native_getMode(nativeContext) : 0;
	}

	public boolean isAGifEnabled() {
		return nativeContext != 0 ? Native_isAGifEnabled(nativeContext) : false;
	}

	public boolean isAirViewEnabled() {
		return mIsAirViewEnabled;
	}

	public boolean isTalkBackEnabled() {
		// False after close or when init skipped creating the helper.
		return mAccessibilityTtsUtil != null && mAccessibilityTtsUtil.isTalkBackEnabled();
	}

	/**
	 * Rereads the debug property, direct-pen capability and pen-hover setting. It does this only
	 * between a successful init and close, while the TTS helper exists.
	 */
	public void onActivityResumed(Activity activity) {
		if (mAccessibilityTtsUtil != null) {
			setDebugLevel(getDebugLevel());
			setDirectPenInputEnabled();
			setAirViewEnabled();
		}
	}

	/**
	 * Reads current metrics from the parent view's resources and the default display's rotation.
	 * It does not call Native_init again, so the size chosen at construction stays in place.
	 */
	public void onConfigurationChanged(Configuration newConfig) {
		if (mParent != null) {
			Resources resources = mParent.getResources();
			DisplayMetrics displayMetrics = resources.getDisplayMetrics();
			Display display = ((WindowManager) mParent.getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

			// Screen properties
			setLocalScreenSize(displayMetrics.widthPixels, displayMetrics.heightPixels);
			setRealDimension(displayMetrics.xdpi, displayMetrics.ydpi);
			setDensity(displayMetrics.density, displayMetrics.scaledDensity);
			setLayoutDirection(resources.getConfiguration().getLayoutDirection());
			setScreenOrientation(display.getRotation());
			setLocaleList();
		}
	}

	public void setAGifEnabled(boolean enable) {
		if (nativeContext != 0) {
			Native_setAGifEnabled(nativeContext, enable);
		}
	}

	public void setBackgroundPattern(int pattern) {
		if (nativeContext != 0) {
			Native_setBackgroundPattern(nativeContext, pattern);
		}
	}

	public void setDebugLevel(int debugLevel) {
		if (nativeContext != 0) {
			Native_setDebugLevel(nativeContext, debugLevel);
		}
	}

	public void setDensity(float density, float scaledDensity) {
		if (nativeContext != 0) {
			Native_setDensity(nativeContext, density, scaledDensity);
		}
	}

	public void setDesktopMode(boolean enable) {
		if (nativeContext != 0) {
			Native_setDesktopMode(nativeContext, enable);
		}
	}

	/**
	 * Temporarily turns direct pen input on for the parent view to ask whether it can start. It
	 * then turns it back off and forwards the answer. mParent must be non-null. A
	 * PlatformException leaves the native value unchanged.
	 */
	public void setDirectPenInputEnabled() {
		try {
			ViewWrapper viewWrapper = ViewWrapper.create(mParent.getContext(), mParent);
			viewWrapper.setDirectPenInputEnabled(true);
			// The capability query runs while direct pen input is switched on by the line above.
			boolean enable = viewWrapper.getDirectPenInput(true).canStartDirectPenInput(true);
			Log.d(TAG, "directPenInputEnabled=" + enable);

			viewWrapper.setDirectPenInputEnabled(false);
			// Guarded by the same nativeContext != 0 check used by the other setters.
			if (nativeContext != 0) {
				Native_setDirectPenInputEnabled(nativeContext, enable);
			}
		} catch (PlatformException e) {
		}
	}

	public void setDoubleTapSelectionEnabled(boolean enable) {
		if (nativeContext != 0) {
			Native_setDoubleTapSelectionEnabled(nativeContext, enable);
		}
	}

	public void setHighlightText(String query) {
		if (nativeContext != 0) {
			Native_setHighlightText(nativeContext, query);
		}
	}

	public void setLayoutDirection(int direction) {
		if (nativeContext != 0) {
			Native_setLayoutDirection(nativeContext, direction);
		}
	}

	public void setLocalScreenSize(int width, int height) {
		if (nativeContext != 0) {
			Native_setLocalScreenSize(nativeContext, width, height);
		}
	}

	public void setMode(int mode) {
		if (nativeContext != 0) {
			Native_setMode(nativeContext, mode);
		}
	}

	public void setOption(boolean isUPSM, int debugLevel) {
		if (nativeContext != 0) {
			Native_setOption(nativeContext, isUPSM, debugLevel);
		}
	}

	public void setRealDimension(float xdpi, float ydpi) {
		if (nativeContext != 0) {
			Native_setRealDimension(nativeContext, xdpi, ydpi);
		}
	}

	public void setRippleEffectEnabled(boolean enable) {
		if (nativeContext != 0) {
			Native_setRippleEffectEnabled(nativeContext, enable);
		}
	}

	/**
	 * Callers in this class pass a rotation index from 0 to 3, not degrees.
	 */
	public void setScreenOrientation(int degree) {
		if (nativeContext != 0) {
			Native_setScreenOrientation(nativeContext, degree);
		}
	}

	/**
	 * Not called by init; the initial size reaches native code through Native_init instead.
	 */
	public void setScreenSize(int width, int height) {
		if (nativeContext != 0) {
			Native_setScreenSize(nativeContext, width, height);
		}
	}

	public void setSystemFontPath(String path) {
		if (nativeContext != 0) {
			Native_setSystemFontPath(nativeContext, path);
		}
	}

	public void setWindowFocus(boolean focus) {
		if (nativeContext != 0) {
			Native_setWindowFocus(nativeContext, focus);
		}
	}

}
