/*
 * Holds a native composer context handle and keeps it in step with the host view, activity and
 * system settings. The constructor stores the view and activity and runs init, which creates the
 * native context and writing handles. init then pushes screen size, dpi, density, layout
 * direction, rotation, debug level, desktop mode, focus, TalkBack state, font path, pen input,
 * hover setting and locales into the native context. Most setters forward one value and do nothing
 * while the handle is 0, so calls made without a parent or after close are dropped.
 * onConfigurationChanged, onActivityResumed and a settings observer later push fresh values, and
 * close tears everything down.
 */
package com.samsung.android.sdk.composer.composer;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.LocaleList;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;

import com.samsung.android.sdk.composer.util.ComposerUtil;
import com.samsung.android.spen.libwrapper.DesktopModeManagerWrapper;
import com.samsung.android.spen.libwrapper.TypefaceWrapper;
import com.samsung.android.spen.libwrapper.ViewWrapper;
import com.samsung.android.spen.libwrapper.utils.PlatformException;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Locale;

public class SpenContext {

    public static final int MODE_NONE = 0;
    public static final int MODE_VIEW = 1;
    public static final int MODE_EDIT = 2;
    public static final int MODE_EDIT_WRITING = 6;

    /**
     * These mirror the Surface rotation values, so Display.getRotation() results can be passed
     * straight to setScreenOrientation, as init and onConfigurationChanged do.
     */
    public static final int ORIENTATION_0 = Surface.ROTATION_0;
    public static final int ORIENTATION_90 = Surface.ROTATION_90;
    public static final int ORIENTATION_180 = Surface.ROTATION_180;
    public static final int ORIENTATION_270 = Surface.ROTATION_270;

    /**
     * These match View.LAYOUT_DIRECTION_LTR and RTL, the values Configuration.getLayoutDirection()
     * returns and that init forwards unchanged.
     */
    public static final int LAYOUT_DIRECTION_LTR = 0;
    public static final int LAYOUT_DIRECTION_RTL = 1;

    public static final int LAYOUT_DIRECTION_INHERIT = View.LAYOUT_DIRECTION_INHERIT;
    public static final int LAYOUT_DIRECTION_LOCALE = View.LAYOUT_DIRECTION_LOCALE;

    public static final int HOVER_ICON_DEFAULT = 0;
    public static final int HOVER_ICON_UP = 1;
    public static final int HOVER_ICON_DOWN = 2;
    public static final int HOVER_ICON_CURSOR = 3;
    public static final int HOVER_ICON_UP_DOWN_ARROW = 4;
    public static final int HOVER_ICON_4_DIRECTION_ARROW = 5;
    public static final int HOVER_ICON_WRITING_PEN = 6;
    public static final int HOVER_ICON_WRITING_ERASER = 7;
    public static final int HOVER_ICON_WRITING_SELECTION = 8;
    public static final int HOVER_ICON_WRITING_COLORPICKER = 9;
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

    private static final String TAG = "SpenContext";

    /**
     * The reflection handles are shared by every instance and stay null until getDebugLevel first
     * resolves both.
     */
    private static Class<?> mSystemPropertiesClazz = null;
    private static Method mGetIntMethod = null;

    /**
     * A value of 0 means there is no native context, either because no parent was given or because
     * close has run. Every forwarding method checks it before calling native code.
     */
    private long nativeContext = 0;
    /**
     * Exposed through getWriting. close sets it back to 0.
     */
    private long nativeWriting = 0;
    private View mParent = null;
    private Activity mActivity = null;
    private AccessibilityUtil mAccessibilityUtil = null;
    /**
     * Cached by setAirViewEnabled so isAirViewEnabled can answer without reading settings again.
     */
    private boolean mIsAirViewEnabled = false;
    /**
     * The no-argument Handler binds to the constructing thread's Looper, so the object must be
     * built on a thread that has one, such as the main thread.
     */
    private final Handler mHandler = new Handler();
    /**
     * The observer is registered at the end of init and unregistered in close. Its onChange runs
     * through mHandler, re-reads TalkBack state from the accessibility helper and pushes it to
     * native code.
     */
    private final AccessibilityContentObserver mAccessibilityContentResolver =
            new AccessibilityContentObserver(mHandler) {
                @Override
                public void onChange(boolean selfChange, Uri uri) {
                    final boolean isTalkBackEnabled = isTalkBackEnabled();
                    Log.d(TAG, "AccessibilityContentObserver.onChange: " + uri.toString() + " : " + isTalkBackEnabled);
                    setTalkBackEnabled(isTalkBackEnabled);
                }
            };

    /**
     * Reads the persist.sys.composer.debug system property by reflection, because SystemProperties
     * is not public API. Any failure, such as a missing class or method, is swallowed and yields
     * 0. An unset property also gives the default 0.
     */
    static public int getDebugLevel() {
        int level = 0;

        try {
            // The class and method are looked up only until both are cached, then reused on later
            // calls.
            if (mSystemPropertiesClazz == null || mGetIntMethod == null) {
                mSystemPropertiesClazz = Class.forName("android.os.SystemProperties");
                mGetIntMethod = mSystemPropertiesClazz.getMethod("getInt", String.class, int.class);
            }
            if (mSystemPropertiesClazz != null && mGetIntMethod != null) {
                Object obj = mGetIntMethod.invoke(
                        mSystemPropertiesClazz, "persist.sys.composer.debug", Integer.valueOf(0));
                // invoke returns a boxed Integer, and the cast unboxes it.
                level = (int) obj;
            }
        } catch (Exception e) {
        }

        return level;
    }

    /**
     * Asks the platform wrapper for the font file of the current font style. A PlatformException
     * is printed and null is returned, and that null is forwarded to native code by init.
     */
    private String getSystemFontPath() {
        String path = null;
        try {
            path = TypefaceWrapper.create(mParent.getContext()).getFontPathOfCurrentFontStyle(mParent.getContext(), 1);
        } catch (PlatformException e) {
            e.printStackTrace();
        }
        return path;
    }

    /**
     * Order matters here. Native_init must run first, because every set call below returns early
     * while nativeContext is 0. The native context is seeded with system-wide display metrics, and
     * setLocalScreenSize then replaces them with the view's own resource metrics.
     */
    private void init() {
        if (mParent != null) {
            DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
            nativeContext = Native_init(this, metrics.widthPixels, metrics.heightPixels, metrics.density);

            // mActivity is dereferenced here and below, so a non-null parent requires a non-null
            // activity.
            nativeWriting = Native_writingInit(nativeContext, mActivity.getApplicationContext());

            // The helper must exist before setTalkBackEnabled, which calls stop() on it when
            // TalkBack is off.
            mAccessibilityUtil = new AccessibilityUtil(mParent.getContext());

            Resources resources = mParent.getResources();
            DisplayMetrics rscMetrics = resources.getDisplayMetrics();
            Configuration configuration = resources.getConfiguration();
            Display display = ((WindowManager) mParent.getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

            setLocalScreenSize(rscMetrics.widthPixels, rscMetrics.heightPixels);
            setRealDimension(rscMetrics.xdpi, rscMetrics.ydpi);
            setDensity(rscMetrics.density, rscMetrics.scaledDensity);
            setLayoutDirection(configuration.getLayoutDirection());
            setScreenOrientation(display.getRotation());
            setDebugLevel(getDebugLevel());
            setDesktopMode(isDesktopMode(mParent.getContext()));
            setWindowFocus(mParent.hasWindowFocus());
            setTalkBackEnabled(mAccessibilityUtil.isTalkBackEnabled());
            setTalkBackCursorColor(mAccessibilityUtil.getCursorColor());
            setSystemFontPath(getSystemFontPath());
            setDirectPenInputEnabled();
            setAirViewEnabled();
            setLocaleList();

            // These two native calls bypass the guarded setters, so they need their own guard. The
            // UPSM flag is passed with mask -1.
            if (nativeContext != 0) {
                Native_setIsOtherCorpDevice(nativeContext, ComposerUtil.isOtherCorpDevice());
                boolean isUPSM = ComposerUtil.isUPSM(mActivity);
                Native_setOption(nativeContext, isUPSM, -1);
            }

            // The observer is registered even when nativeContext is 0, which is why close
            // unregisters it independently of the native handle.
            mAccessibilityContentResolver.register(mActivity.getContentResolver());
        }
    }

    /**
     * Returns true only when the desktop mode wrapper reports true and the API level is at least
     * N. For example, a true report on API 23 still returns false. A PlatformException leaves the
     * answer false.
     */
    public static boolean isDesktopMode(Context context) {
        boolean isDesktopMode = false;
        try {
            isDesktopMode = DesktopModeManagerWrapper.create(context).isDesktopMode();
        } catch (PlatformException e) {
            // do nothing
        }

        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && isDesktopMode;
    }

    /**
     * Logs the text and speaks it through the accessibility helper with vibration. After close the
     * helper is null, so nothing is spoken.
     */
    private void onSpeak(String str) {
        Log.d(TAG, "onSpeak content : " + str);
        if (mAccessibilityUtil != null) {
            mAccessibilityUtil.speakWithVibrator(str);
        }

    }

    /**
     * When nativeContext is 0, this returns before reading settings, so the cached flag keeps its
     * previous value.
     */
    private void setAirViewEnabled() {
        if (nativeContext == 0) {
            return;
        }
        // The pen_hovering system setting defaults to 0, and any nonzero value counts as enabled.
        // For example, 1 gives true.
        mIsAirViewEnabled = Settings.System.getInt(mParent.getContext().getContentResolver(),
                SpenContext.System.PEN_HOVERING, 0) != 0;
        Native_setAirViewEnabled(nativeContext, mIsAirViewEnabled);
    }

    private void setLocaleList() {
        if (nativeContext == 0) {
            return;
        }

        // Collects BCP 47 language tags. On N and later the whole preference list is sent in
        // order, for example [en-US, ko-KR] with size 2. Earlier versions send only the single
        // default locale.
        ArrayList<String> locale = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList localeList = LocaleList.getDefault();

            for (int i = 0; i < localeList.size(); i++) {
                String language = localeList.get(i).toLanguageTag();
                locale.add(language);
            }
        } else {
            locale.add(Locale.getDefault().toLanguageTag());
        }
        Native_setLocaleList(nativeContext, locale, locale.size());
    }

    private void setTalkBackCursorColor(int color) {
        if (nativeContext == 0) {
            return;
        }
        Native_setTalkBackCursorColor(nativeContext, color);
    }

    /**
     * When TalkBack is off, any speech from the helper is stopped first. This happens even without
     * a native context, so mAccessibilityUtil must be set.
     */
    private void setTalkBackEnabled(boolean enabled) {
        if (!enabled) {
            mAccessibilityUtil.stop();
        }
        if (nativeContext == 0) {
            return;
        }
        Native_setTalkBackEnabled(nativeContext, enabled);
    }

    /**
     * Releases the accessibility helper and native context in that order. Calling it twice skips
     * the unregister once mActivity is null.
     */
    @TargetApi(19)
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

        nativeWriting = 0;
        mActivity = null;
        mParent = null;
    }

    /**
     * Returns MODE_NONE whenever there is no native context.
     */
    public int getMode() {
        int ret = MODE_NONE;
        if (nativeContext != 0) {
            ret = Native_getMode(nativeContext);
        }
        return ret;
    }

    public long getWriting() {
        return this.nativeWriting;
    }

    public boolean isAGifEnabled() {
        boolean ret = false;
        if (nativeContext != 0) {
            ret = Native_isAGifEnabled(nativeContext);
        }
        return ret;
    }

    public boolean isAirViewEnabled() {
        return mIsAirViewEnabled;
    }

    /**
     * Returns false after close, because close nulls the helper.
     */
    public boolean isInitialized() {
        return mAccessibilityUtil != null && mAccessibilityUtil.isInitialized();
    }

    public boolean isTalkBackEnabled() {
        return mAccessibilityUtil != null && mAccessibilityUtil.isTalkBackEnabled();
    }

    /**
     * Re-reads settings that can change while the activity is away: TalkBack, the debug property,
     * pen input support and hovering. It does nothing after close, because the helper is then
     * null.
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
     * Values are read from the parent view's current resources and default display rather than
     * from newConfig. Only metrics, direction, rotation and locales are refreshed, and the font
     * path and other init values are not.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        if (mParent != null) {
            Resources resources = mParent.getResources();
            DisplayMetrics rscMetrics = resources.getDisplayMetrics();
            Display display = ((WindowManager) mParent.getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

            setLocalScreenSize(rscMetrics.widthPixels, rscMetrics.heightPixels);
            setRealDimension(rscMetrics.xdpi, rscMetrics.ydpi);
            setDensity(rscMetrics.density, rscMetrics.scaledDensity);
            setLayoutDirection(resources.getConfiguration().getLayoutDirection());
            setScreenOrientation(display.getRotation());
            setLocaleList();
        }
    }

    public void setAGifEnabled(boolean enabled) {
        if (nativeContext == 0) {
            return;
        }
        Native_setAGifEnabled(nativeContext, enabled);
    }

    public void setBackgroundPattern(int pattern) {
        if (nativeContext == 0) {
            return;
        }
        Native_setBackgroundPattern(nativeContext, pattern);
    }

    public void setDebugLevel(int level) {
        if (nativeContext == 0) {
            return;
        }
        Native_setDebugLevel(nativeContext, level);
    }

    public void setDensity(float value, float scaledValue) {
        if (nativeContext == 0) {
            return;
        }
        Native_setDensity(nativeContext, value, scaledValue);
    }

    public void setDesktopMode(boolean value) {
        if (nativeContext == 0) {
            return;
        }
        Native_setDesktopMode(nativeContext, value);
    }

    /**
     * Probes support by enabling direct pen input, asking whether it can start, then disabling it
     * again, so the view is left with the feature off. Platform failures are ignored and send
     * nothing. Does nothing while nativeContext is 0.
     */
    public void setDirectPenInputEnabled() {
        if (nativeContext == 0) {
            return;
        }
        try {
            ViewWrapper viewWrapper = ViewWrapper.create(mParent.getContext(), mParent);
            viewWrapper.setDirectPenInputEnabled(true);

            // The result reflects whether the platform would start direct pen input for this view
            // while the feature was briefly enabled.
            boolean directPenInputEnabled = viewWrapper.getDirectPenInput(true).canStartDirectPenInput(true);
            Log.d(TAG, "directPenInputEnabled=" + directPenInputEnabled);

            viewWrapper.setDirectPenInputEnabled(false);
            Native_setDirectPenInputEnabled(nativeContext, directPenInputEnabled);
        } catch (PlatformException e) {
        }

    }

    public void setDoubleTapSelectionEnabled(boolean enabled) {
        if (nativeContext == 0) {
            return;
        }
        Native_setDoubleTapSelectionEnabled(nativeContext, enabled);

    }

    public void setHighlightText(String text) {
        if (nativeContext == 0) {
            return;
        }

        Native_setHighlightText(nativeContext, text);
    }

    public void setLayoutDirection(int direction) {
        if (nativeContext == 0) {
            return;
        }
        Native_setLayoutDirection(nativeContext, direction);
    }

    public void setLocalScreenSize(int width, int height) {
        if (nativeContext == 0) {
            return;
        }
        Native_setLocalScreenSize(nativeContext, width, height);
    }

    public void setMode(int mode) {
        if (nativeContext == 0) {
            return;
        }
        Native_setMode(nativeContext, mode);
    }

    public void setOption(boolean value, int mask) {
        if (nativeContext == 0) {
            return;
        }
        Native_setOption(nativeContext, value, mask);
    }

    public void setRealDimension(float dpiX, float dpiY) {
        if (nativeContext == 0) {
            return;
        }
        Native_setRealDimension(nativeContext, dpiX, dpiY);
    }

    public void setRippleEffectEnabled(boolean enabled) {
        if (nativeContext == 0) {
            return;
        }
        Native_setRippleEffectEnabled(nativeContext, enabled);
    }

    public void setScreenOrientation(int orientation) {
        if (nativeContext == 0) {
            return;
        }
        Native_setScreenOrientation(nativeContext, orientation);
    }

    public void setScreenSize(int width, int height) {
        if (nativeContext == 0) {
            return;
        }
        Native_setScreenSize(nativeContext, width, height);
    }

    public void setSystemFontPath(String path) {
        if (nativeContext == 0) {
            return;
        }
        Native_setSystemFontPath(nativeContext, path);
    }

    public void setWindowFocus(boolean focus) {
        if (nativeContext == 0) {
            return;
        }
        Native_setWindowFocus(nativeContext, focus);
    }

    /**
     * Native_init receives this object along with system-wide width, height and density, and
     * returns the handle stored in nativeContext.
     */
    private static native long Native_init(SpenContext ctx, int width, int height, float density);

    private static native long Native_writingInit(long nativeContext, Context mContext);

    private static native void Native_finalize(long nativeContext);

    private static native int Native_getMode(long nativeContext);

    private static native boolean Native_isAGifEnabled(long nativeContext);

    private static native void Native_setAGifEnabled(long nativeContext, boolean enabled);

    private static native void Native_setAirViewEnabled(long nativeContext, boolean enabled);

    private static native void Native_setDesktopMode(long nativeContext, boolean enabled);

    private static native void Native_setBackgroundPattern(long nativeContext, int pattern);

    private static native void Native_setDebugLevel(long nativeContext, int level);

    private static native void Native_setDensity(long nativeContext, float density, float scaledDensity);

    private static native void Native_setDoubleTapSelectionEnabled(long nativeContext, boolean enabled);

    private static native void Native_setHighlightText(long nativeContext, String text);

    private static native void Native_setLayoutDirection(long nativeContext, int direction);

    private static native void Native_setIsOtherCorpDevice(long nativeContext, boolean isOtherCorp);

    private static native void Native_setLocaleList(long nativeContext, ArrayList<String> locale, int size);

    private static native void Native_setLocalScreenSize(long nativeContext, int localScreenWidth, int localScreenHeight);

    private static native void Native_setMode(long nativeContext, int mode);

    private static native void Native_setOption(long nativeContext, boolean enable, int mask);

    private static native void Native_setRealDimension(long nativeContext, float realX, float realY);

    private static native void Native_setRippleEffectEnabled(long nativeContext, boolean enabled);

    private static native void Native_setScreenOrientation(long nativeContext, int orientation);

    private static native void Native_setScreenSize(long nativeContext, int screenW, int screenH);

    private static native void Native_setSystemFontPath(long nativeContext, String path);

    private static native void Native_setDirectPenInputEnabled(long nativeContext, boolean enabled);

    private static native void Native_setTalkBackCursorColor(long nativeContext, int argb);

    private static native void Native_setTalkBackEnabled(long nativeContext, boolean enabled);

    private static native void Native_setWindowFocus(long nativeContext, boolean focus);

    /**
     * Runs init at once. With a null parent no native context is created, and every setter then
     * becomes a no-op.
     */
    public SpenContext(View parent, Activity activity) {
        mParent = parent;
        mActivity = activity;
        init();
    }

    /**
     * Within SpenContext the simple name System refers to this nested class rather than
     * java.lang.System. It holds the settings key read by setAirViewEnabled.
     */
    private static final class System {
        private static final String PEN_HOVERING = "pen_hovering";
    }
}
