/*
 * Wraps a native composer context, held as the handle nativeContext, and keeps it supplied with
 * display, locale, accessibility and pen state from the Android side. The constructor runs init(),
 * which creates the native object first and then pushes the view's metrics, debug level, desktop
 * mode, window focus, TalkBack state, system font path, direct pen input, air view and device
 * options into it. Every setter forwards only while the handle is non-zero, so after close(), or
 * when the context was built with a null parent, they do nothing. onActivityResumed,
 * onConfigurationChanged and a settings observer re-push the values that can change while the
 * context is alive.
 */
package com.samsung.android.sdk.composer.context;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.samsung.android.sdk.composer.accessibility.AccessibilityContentObserver;
import com.samsung.android.sdk.composer.accessibility.AccessibilityUtil;
import com.samsung.android.sdk.composer.util.ComposerUtil;
import com.samsung.android.sdk.pen.util.SpenCommonUtil;
import com.samsung.android.sdk.pen.util.SpenFont;
import com.samsung.android.spen.libwrapper.DesktopModeManagerWrapper;
import com.samsung.android.spen.libwrapper.TypefaceWrapper;
import com.samsung.android.spen.libwrapper.ViewWrapper;
import com.samsung.android.spen.libwrapper.utils.PlatformException;

import java.lang.reflect.Method;
import java.util.HashMap;

public class SpenContext {
    /**
     * Values passed to setMode and read back by getMode; getMode reports 0, which is MODE_NONE,
     * whenever there is no native handle.
     */
    public static final int MODE_NONE = 0;
    public static final int MODE_VIEW = 1;
    public static final int MODE_EDIT = 2;
    public static final int MODE_EDIT_WRITING = 6;

    /**
     * Numbered like View's layout direction constants, so init and onConfigurationChanged pass
     * Configuration.getLayoutDirection() straight to setLayoutDirection.
     */
    public static final int LAYOUT_DIRECTION_LTR = 0;
    public static final int LAYOUT_DIRECTION_RTL = 1;
    public static final int LAYOUT_DIRECTION_INHERIT = 2;
    public static final int LAYOUT_DIRECTION_LOCALE = 3;

    /**
     * Numbered like Surface rotation values 0 to 3, which is why Display.getRotation() is passed
     * to setScreenOrientation unchanged.
     */
    public static final int ORIENTATION_0 = 0;
    public static final int ORIENTATION_90 = 1;
    public static final int ORIENTATION_180 = 2;
    public static final int ORIENTATION_270 = 3;

    public static final int HOVER_ICON_DEFAULT = 0;
    public static final int HOVER_ICON_UP = 1;
    public static final int HOVER_ICON_DOWN = 2;
    public static final int HOVER_ICON_CURSOR = 3;
    public static final int HOVER_ICON_UP_DOWN_ARROW = 4;
    public static final int HOVER_ICON_4_DIRECTION_ARROW = 5;
    public static final int HOVER_ICON_WRITING_PEN = 6; // drawing mode
    public static final int HOVER_ICON_WRITING_ERASER = 7;
    public static final int HOVER_ICON_WRITING_SELECTION = 8; // selection
    public static final int HOVER_ICON_WRITING_COLORPICKER = 9;
    /* HAND Writing mode */
    public static final int HOVER_ICON_WRITING_CONTROL_CURSOR = 10;
    public static final int HOVER_ICON_WRITING_CONTROL_RESIZE_0 = 11;
    public static final int HOVER_ICON_WRITING_CONTROL_RESIZE_1 = 12;
    public static final int HOVER_ICON_WRITING_CONTROL_RESIZE_2 = 13;
    public static final int HOVER_ICON_WRITING_CONTROL_RESIZE_3 = 14;
    public static final int HOVER_ICON_WRITING_CONTROL_MOVE = 15;
    public static final int HOVER_ICON_WRITING_CONTROL_ROTATE = 16;
    public static final int HOVER_ICON_HAND = 17;
    public static final int HOVER_ICON_TOP_LEFT_RESIZE = 18;
    public static final int HOVER_ICON_TOP_RIGHT_RESIZE = 19;
    public static final int HOVER_ICON_WRITING_SHAPE_RECOGNITION = 20;

    private static final String TAG = "SpenContext";

    /**
     * Zero means no native object. Native_init sets it and close() frees and zeroes it, and each
     * native call below is guarded by this check.
     */
    private long nativeContext = 0;

    private View mParent = null;
    private Activity mActivity = null;
    private AccessibilityUtil mAccessibilityUtil = null;

    /**
     * Cached by setAirViewEnabled and returned by isAirViewEnabled. It stays false if the handle
     * was never created.
     */
    private boolean mIsAirViewEnabled = false;
    /**
     * new Handler() binds to the looper of the constructing thread, so a SpenContext must be built
     * on a thread that has one; observer callbacks are delivered there.
     */
    private final Handler mHandler = new Handler();

    /**
     * Re-reads TalkBack from the accessibility helper on every watched setting change and pushes
     * it to native. After close() the helper is null, so this resolves to false and the setter
     * skips anyway.
     */
    private final AccessibilityContentObserver mAccessibilityContentResolver =
            new AccessibilityContentObserver(mHandler) {
                @Override
                public void onChange(boolean selfChange, Uri uri) {
                    Log.d(TAG, "AccessibilityContentObserver.onChange: " + uri.toString());
                    SpenContext.this.setTalkBackEnabled(SpenContext.this.isTalkBackEnabled());
                }
            };

    public SpenContext(View parent, Activity activity) {
        mParent = parent;
        mActivity = activity;
        init();
    }

    /**
     * Receives this instance together with the device-wide width, height and density taken in
     * init.
     */
    private static native long Native_init(SpenContext objParent, int width, int height, float density);

    private static native void Native_finalize(long ptr);

    private static native int Native_getMode(long ptr);

    private static native void Native_setAirViewEnabled(long ptr, boolean enable);

    private static native void Native_setAGifEnabled(long ptr, boolean enable);

    private static native boolean Native_isAGifEnabled(long ptr);

    private static native void Native_setBackgroundPattern(long ptr, int pattern);

    private static native void Native_setDebugLevel(long ptr, int enable);

    private static native void Native_setDensity(long ptr, float density, float objectDensity);

    private static native void Native_setDesktopMode(long ptr, boolean desktopMode);

    private static native void Native_setDirectPenInputEnabled(long ptr, boolean directPenInputEnabled);

    private static native void Native_setDoubleTapSelectionEnabled(long ptr, boolean enable);

    private static native void Native_setHighlightText(long ptr, String text);

    private static native void Native_setIsOtherCorpDevice(long ptr, boolean isOtherCorpDevice);

    private static native void Native_setLayoutDirection(long ptr, int layoutDirection);

    private static native void Native_setLocalScreenSize(long ptr, int width, int height);

    private static native void Native_setMode(long ptr, int mode);

    private static native void Native_setOption(long ptr, boolean flexible, int optionValue);

    private static native void Native_setRealDimension(long ptr, float xdpi, float ydpi);

    private static native void Native_setRippleEffectEnabled(long ptr, boolean enable);

    private static native void Native_setScreenOrientation(long ptr, int orientation);

    private static native void Native_setScreenSize(long ptr, int width, int height);

    private static native void Native_setSystemFontPath(long ptr, String path);

    private static native void Native_setTalkBackEnabled(long ptr, boolean isTalkBackOn);

    private static native void Native_setWindowFocus(long ptr, boolean focus);

    /**
     * Reflection lookups are cached in static fields, so only the first successful call pays for
     * Class.forName and getMethod.
     */
    private static Class<?> mSystemPropertiesClazz = null;
    private static Method mGetIntMethod = null;

    /**
     * Reads the integer system property persist.sys.composer.debug with default 0. Any exception,
     * such as the hidden class being absent, leaves the result at 0. The class object passed as
     * receiver is ignored because getInt is static.
     */
    public static int getDebugLevel() {
        int value = 0;
        try {
            if (null == mSystemPropertiesClazz || null == mGetIntMethod) {
                mSystemPropertiesClazz = Class.forName("android.os.SystemProperties");
                mGetIntMethod = mSystemPropertiesClazz.getMethod("getInt", String.class, int.class);
            }

            if (null != mSystemPropertiesClazz && null != mGetIntMethod) {
                value = (Integer) mGetIntMethod.invoke(mSystemPropertiesClazz, "persist.sys.composer.debug", 0);
            }
        } catch (Exception e) {}

        return value;
    }

    /**
     * Returns null when TypefaceWrapper throws PlatformException, and that null is then forwarded
     * by setSystemFontPath.
     */
    private String getSystemFontPath() {
        String path = null;
        try {
            TypefaceWrapper typefaceWrapper = TypefaceWrapper.create(mParent.getContext());
            path = typefaceWrapper.getFontPathOfCurrentFontStyle(mParent.getContext(), 1);

        } catch (PlatformException e) {
            e.printStackTrace();
        }
        return path;
    }

    /**
     * Order matters: Native_init must run first because every setter after it is a no-op while
     * nativeContext is 0. The handle is sized from Resources.getSystem(), the whole device, while
     * setLocalScreenSize uses the parent view's resources, which can differ, for example in a
     * multi-window or desktop window. With a null parent nothing is created and all later calls
     * skip.
     */
    private void init() {
        if (mParent != null) {
            DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
            nativeContext = Native_init(this, dm.widthPixels, dm.heightPixels, dm.density);

            mAccessibilityUtil = new AccessibilityUtil(mParent.getContext());

            Resources res = mParent.getResources();
            dm = res.getDisplayMetrics();
            Configuration configuration = res.getConfiguration();
            WindowManager wm = (WindowManager) mParent.getContext().getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();

            setLocalScreenSize(dm.widthPixels, dm.heightPixels);
            setRealDimension(dm.xdpi, dm.ydpi);
            setDensity(dm.density, dm.scaledDensity);
            setLayoutDirection(configuration.getLayoutDirection());
            setScreenOrientation(display.getRotation());

            setDebugLevel(getDebugLevel());

            setDesktopMode(isDesktopMode(mParent.getContext()));
            setWindowFocus(mParent.hasWindowFocus());
            setTalkBackEnabled(mAccessibilityUtil.isTalkBackEnabled());

            setSystemFontPath(getSystemFontPath());

            setDirectPenInputEnabled();
            setAirViewEnabled();
            setLocaleList();

            // These two go to native directly rather than through setOption, with -1 as the option
            // value, and are sent only once here; neither resume nor configuration changes repeat
            // them.
            if (nativeContext != 0) {
                Native_setIsOtherCorpDevice(nativeContext, ComposerUtil.isOtherCorpDevice());
                Native_setOption(nativeContext, ComposerUtil.isUPSM(mActivity), -1);
            }

            // Registered only when init ran with a parent. close() unregisters only while mActivity
            // is non-null.
            mAccessibilityContentResolver.register(mActivity.getContentResolver());
        }
    }

    /**
     * True only when the wrapper reports desktop mode and the device runs API 24 or later. A
     * PlatformException leaves it false, so on an unsupported platform the answer is false rather
     * than an error.
     */
    public static boolean isDesktopMode(Context context) {
        boolean isDesktopMode = false;
        try {
            DesktopModeManagerWrapper desktopModeManagerWrapper = DesktopModeManagerWrapper.create(context);
            isDesktopMode = desktopModeManagerWrapper.isDesktopMode();
        } catch (PlatformException e) {}
        // Desktop mode is only reported on API 24 and above
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N && isDesktopMode;
    }

    /**
     * Pure delegation with no native handle involved, so it works before init or after close().
     */
    public static boolean isDexStandAloneMode(Context context) {
        return SpenCommonUtil.isDexStandAloneMode(context);
    }

    /**
     * Speaks through the accessibility helper; once close() has cleared the helper the text is
     * only logged.
     */
    private void onSpeak(String contentDescription) {
        Log.d(TAG, "onSpeak content : " + contentDescription);
        if (mAccessibilityUtil != null) {
            mAccessibilityUtil.speakWithVibrator(contentDescription);
        }
    }

    /**
     * Reads the pen hovering setting through the nested System class, which shadows
     * java.lang.System inside SpenContext. A missing setting counts as 0, and any non-zero value
     * counts as enabled, so 1 and 2 both turn air view on.
     */
    private void setAirViewEnabled() {
        if (nativeContext != 0) {
            mIsAirViewEnabled = Settings.System.getInt(mParent.getContext().getContentResolver(),
                    System.PEN_HOVERING, 0) != 0;

            Native_setAirViewEnabled(nativeContext, mIsAirViewEnabled);
        }
    }

    /**
     * Builds a SpenFont from the activity and a fresh empty map. Whatever locale work happens is
     * done inside that constructor, gated on a live handle.
     */
    private void setLocaleList() {
        if (nativeContext != 0) {
            HashMap<String, String> localeList = new HashMap<>();
            new SpenFont(mActivity, localeList);
        }
    }

    /**
     * Private and gated on the handle; the public path for callers is isTalkBackEnabled, with
     * updates coming from init, resume and the observer.
     */
    private void setTalkBackEnabled(boolean isTalkBackOn) {
        if (nativeContext != 0) {
            Native_setTalkBackEnabled(nativeContext, isTalkBackOn);
        }
    }

    /**
     * Order matters: the accessibility helper is released and the native handle freed and zeroed
     * before the references are cleared. Calling close() a second time skips the unregister once
     * mActivity is null.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void close() {
        if (mAccessibilityUtil != null) {
            mAccessibilityUtil.close();
            mAccessibilityUtil = null;
        }

        if (nativeContext != 0) {
            Native_finalize(nativeContext);
            nativeContext = 0;
        }

        if (mActivity != null) {
            mAccessibilityContentResolver.unregister(mActivity.getContentResolver());
        }
        mActivity = null;
        mParent = null;
    }

    /**
     * Returns 0 when the handle is gone instead of calling native with a freed pointer.
     */
    public int getMode() {
        return (nativeContext != 0) ? Native_getMode(nativeContext) : 0;
    }

    /**
     * Short-circuit evaluation keeps the native call from running once the handle is zero.
     */
    public boolean isAGifEnabled() {
        return (nativeContext != 0) && Native_isAGifEnabled(nativeContext);
    }

    public boolean isAirViewEnabled() {
        return mIsAirViewEnabled;
    }

    /**
     * Goes through the helper each time, not the native side, so it reflects the current system
     * setting and is false after close().
     */
    public boolean isTalkBackEnabled() {
        return mAccessibilityUtil != null && mAccessibilityUtil.isTalkBackEnabled();
    }

    /**
     * Refreshes the four values that can change while the activity is paused. The guard on the
     * helper makes this a no-op after close() or when init ran without a parent.
     */
    public void onActivityResumed(Activity activity) {
        if (mAccessibilityUtil != null) {
            setTalkBackEnabled(mAccessibilityUtil.isTalkBackEnabled());
            setDebugLevel(getDebugLevel());
            setDirectPenInputEnabled();
            setAirViewEnabled();
        }
    }

    /**
     * Repeats the view-based part of init (metrics, direction, rotation, locales) but does not
     * resend desktop mode, focus or font path. A null parent, as after close(), returns early.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        if (mParent == null) {
            return;
        }

        Resources res = mParent.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        WindowManager wm = (WindowManager) mParent.getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();

        setLocalScreenSize(dm.widthPixels, dm.heightPixels);
        setRealDimension(dm.xdpi, dm.ydpi);
        setDensity(dm.density, dm.scaledDensity);
        this.setLayoutDirection(res.getConfiguration().getLayoutDirection());
        setScreenOrientation(display.getRotation());
        setLocaleList();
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

    public void setDebugLevel(int level) {
        if (nativeContext != 0) {
            Native_setDebugLevel(nativeContext, level);
        }
    }

    /**
     * init passes density and scaledDensity; scaledDensity is density times the font scale, so
     * density 3.0 with font scale 1.15 sends 3.0 and 3.45.
     */
    public void setDensity(float screenPointToPixel, float fontPointToPixel) {
        if (nativeContext != 0) {
            Native_setDensity(nativeContext, screenPointToPixel, fontPointToPixel);
        }
    }

    public void setDesktopMode(boolean desktopMode) {
        if (nativeContext != 0) {
            Native_setDesktopMode(nativeContext, desktopMode);
        }
    }

    /**
     * Probes support by briefly enabling direct pen input on the parent view, asking whether it
     * can start, then disabling it again before handing only the boolean to native. A
     * PlatformException skips the native update, leaving the previous value in place.
     */
    public void setDirectPenInputEnabled() {
        if (nativeContext == 0) {
            return;
        }
        try {
            ViewWrapper viewWrapper = ViewWrapper.create(mParent.getContext(), mParent);

            viewWrapper.setDirectPenInputEnabled(true);
            boolean directPenInputEnabled
                    = viewWrapper.getDirectPenInput(true).canStartDirectPenInput(true);
            Log.d(TAG, "directPenInputEnabled=" + directPenInputEnabled);
            viewWrapper.setDirectPenInputEnabled(false);

            Native_setDirectPenInputEnabled(nativeContext, directPenInputEnabled);
        } catch (PlatformException e) {}
    }

    public void setDoubleTapSelectionEnabled(boolean enable) {
        if (nativeContext != 0) {
            Native_setDoubleTapSelectionEnabled(nativeContext, enable);
        }
    }

    public void setHighlightText(String highlightText) {
        if (nativeContext != 0) {
            Native_setHighlightText(nativeContext, highlightText);
        }
    }

    public void setLayoutDirection(int layoutDirection) {
        if (nativeContext != 0) {
            Native_setLayoutDirection(nativeContext, layoutDirection);
        }
    }

    /**
     * Called from init and onConfigurationChanged with the parent view's metrics, separate from
     * the device-wide size given to Native_init and from setScreenSize.
     */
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

    public void setOption(boolean flexible, int optionValue) {
        if (nativeContext != 0) {
            Native_setOption(nativeContext, flexible, optionValue);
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

    public void setScreenOrientation(int orientation) {
        if (nativeContext != 0) {
            Native_setScreenOrientation(nativeContext, orientation);
        }
    }

    /**
     * Not called during init; the initial full size comes through Native_init, so this is for
     * callers that override it later.
     */
    public void setScreenSize(int width, int height) {
        if (nativeContext != 0) {
            Native_setScreenSize(nativeContext, width, height);
        }
    }

    /**
     * A null path, as returned by getSystemFontPath on failure, is passed through unchanged.
     */
    public void setSystemFontPath(String path) {
        if (nativeContext != 0) {
            Native_setSystemFontPath(nativeContext, path);
        }
    }

    /**
     * init sends only the focus state at construction time, taken from hasWindowFocus(); later
     * focus changes must arrive through this method.
     */
    public void setWindowFocus(boolean hasFocus) {
        if (nativeContext != 0) {
            Native_setWindowFocus(nativeContext, hasFocus);
        }
    }

    /**
     * Holds the settings key read by setAirViewEnabled; its name makes System.PEN_HOVERING resolve
     * here instead of to java.lang.System.
     */
    private static final class System {
        /** @hide */
        private static final String PEN_HOVERING = "pen_hovering";
    }

}
