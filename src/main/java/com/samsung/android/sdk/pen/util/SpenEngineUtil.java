package com.samsung.android.sdk.pen.util;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;

import com.samsung.android.sdk.pen.pen.SpenPen;
import com.samsung.android.sdk.pen.pen.SpenPenManager;
import com.samsung.android.spen.libwrapper.DesktopModeManagerWrapper;
import com.samsung.android.spen.libwrapper.MotionEventWrapper;
import com.samsung.android.spen.libwrapper.SettingsSystemWrapper;
import com.samsung.android.spen.libwrapper.SystemPropertiesWrapper;
import com.samsung.android.spen.libwrapper.utils.PlatformException;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * The SpenEngineUtil class defines the utility functions for Spen APPs.
 */
public class SpenEngineUtil
{
    /**
     * Captured once at class load. The other constants here derive from it.
     */
    public static final int SDK_VERSION = android.os.Build.VERSION.SDK_INT;

    public static final int ACTION_PEN_DOWN = MotionEventWrapper.ACTION_PEN_DOWN;
    public static final int ACTION_PEN_UP = MotionEventWrapper.ACTION_PEN_UP;
    public static final int ACTION_PEN_MOVE = MotionEventWrapper.ACTION_PEN_MOVE;
    public static final int ACTION_PEN_CANCEL = MotionEventWrapper.ACTION_PEN_CANCEL;

    private static String TAG = "SpenEngineUtil";

    /**
     * Cached after the first successful lookup and shared by showHermes and dismissHermes. A
     * failed lookup leaves it null, so the lookup is retried on the next call.
     */
    private static Class<?> hermesManagerClass = null;
    /**
     * Stays null if the lookup in initMethod fails. Callers then get 0 through the
     * NullPointerException handler.
     */
    private static Method getInputMethodWindowVisibleHeight = null;

    public static final String SPEN_FEEDBACK_HAPTIC = "spen_feedback_haptic";
    public static final String SPEN_FEEDBACK_HAPTIC_PEN_GESTURE = "spen_feedback_haptic_pen_gesture";
    /**
     * The value depends only on whether the SDK level is below 23.
     */
    public static final int VIBE_TEXT_SELECTION = (SDK_VERSION < 23) ? 22 : 50022;

    /**
     * Resolves the method on the runtime class of the input method service, because the method is
     * not reachable through the public type.
     */
    private static void initMethod(Context context)
    {
        Log.d(TAG, "initMethod");

        try
        {
            getInputMethodWindowVisibleHeight = context.getSystemService(Context.INPUT_METHOD_SERVICE).getClass().getMethod("getInputMethodWindowVisibleHeight");
        } catch (NoSuchMethodException e)
        {
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     *
     * Extend the larger of the input parameters "RectF" to integer.
     *
     * @param in_dst
     *            the destination rectangle
     * @param in_src
     *            the source rectangle
     */
    public static void ExtendRectFromRectF(Rect in_dst, RectF in_src)
    {
        in_dst.left = (int) Math.floor(in_src.left);
        in_dst.top = (int) Math.floor(in_src.top);
        in_dst.right = (int) Math.ceil(in_src.right);
        in_dst.bottom = (int) Math.ceil(in_src.bottom);
    }

    /**
     *
     * Change the integer "RectF" to "Rect".
     *
     * @param in_src
     *            the source rectangle
     * @return Return "Rect".
     */
    public static Rect MakeNewExtendRect(RectF in_src)
    {
        Rect dst = new Rect();

        ExtendRectFromRectF(dst, in_src);

        return dst;
    }

    /**
     *
     * The function converts to absolute coordinates.
     *
     * @param in_dst
     *            the destination rectangle
     * @param in_left
     *            the left side of the source rectangle
     * @param in_top
     *            the top of the source rectangle
     * @param in_right
     *            the right side of the source rectangle
     * @param in_bottom
     *            the bottom of the source rectangle
     * @param in_x
     *            the x coordinates about a source rectangle
     * @param in_y
     *            the y coordinates about a source rectangle
     * @param in_scale
     *            the scale
     */
    public static void absoluteCoordinate(Rect in_dst, float in_left, float in_top, float in_right, float in_bottom, float in_x, float in_y, float in_scale)
    {
        in_dst.left = (int) (in_left / in_scale + in_x);
        in_dst.right = (int) (in_right / in_scale + in_x);
        in_dst.top = (int) (in_top / in_scale + in_y);
        in_dst.bottom = (int) (in_bottom / in_scale + in_y);
    }

    /**
     *
     * The function converts to absolute coordinates.
     *
     * @param in_dst
     *            the destination rectangle
     * @param in_src
     *            the source rectangle
     * @param in_x
     *            the x coordinates about a destination rectangle
     * @param in_y
     *            the y coordinates about a destination rectangle
     * @param in_scale
     *            the scale
     */
    public static void absoluteCoordinate(RectF in_dst, RectF in_src, float in_x, float in_y, float in_scale)
    {
        in_dst.left = in_src.left / in_scale + in_x;
        in_dst.right = in_src.right / in_scale + in_x;
        in_dst.top = in_src.top / in_scale + in_y;
        in_dst.bottom = in_src.bottom / in_scale + in_y;
    }


    /**
     * Returns false only when the property reads exactly "camera_lock.enabled". A wrapper failure
     * or an unset property counts as not locked.
     */
    public static boolean checkMDMCameraLock(Context context)
    {
        String newString = new String("persist.sys.camera_lock");
        String cameraLocked = null;
        SystemPropertiesWrapper spw;
        try {
            spw = SystemPropertiesWrapper.create(context);
            cameraLocked = spw.get(newString);
        } catch (PlatformException e) {
            e.printStackTrace();
        }

        // A null value means the property could not be read, and it is treated as allowing the
        // camera.
        if (cameraLocked == null) {
            return true;
        } else if ("camera_lock.enabled".equals(cameraLocked)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     *
     * Converts SpenSizeLevel into SpenObjectBase.setPenSize of pixels.
     *
     * @param in_context
     *            the application context
     * @param in_penName
     *            the name of the pen
     * @param in_sizeLevel
     *            the size level of the pen (sizeLevel 0~100)
     * @return The size (pixel). If there is an error, it will return 0.
     */
    public static float convertSizeLevelToSize(Context in_context, String in_penName, int in_sizeLevel)
    {
        DisplayMetrics displayMetrics = in_context.getApplicationContext().getResources().getDisplayMetrics();
        float convertSize = 0;
        float minSize;
        float maxSize;

        float penSizeMax = 100;

        Log.i(TAG, "convertSizeLevelToSize - pen name=" + in_penName + ", sizelevel=" + in_sizeLevel);

        SpenPenManager spenPenManager = new SpenPenManager(in_context);

        try
        {
            SpenPen penPlugin = spenPenManager.createPen(in_penName);

            if (penPlugin == null)
            {
                Log.e(TAG, "Fail - loadPlugin");
                return 0;
            }

            maxSize = penPlugin.getMaxSettingValue();
            minSize = penPlugin.getMinSettingValue();

            // The pen is destroyed before the computation. Only the two values read above are used
            // after this point.
            spenPenManager.destroyPen(penPlugin);

            // Levels at or below 1 clamp to the minimum, and levels at or above 100 clamp to the
            // maximum. For example, with min 1, max 11 and level 50: 10 * 50 / 100 + 1 = 6 dp.
            if (in_sizeLevel <= 1)
            {
                convertSize = minSize;
            } else if (in_sizeLevel < penSizeMax)
            {                
                convertSize = ((maxSize - minSize) * in_sizeLevel / penSizeMax) + minSize;
            } else
            {
                convertSize = maxSize;
            }
            // calculate dp
            float dp = convertSize;
            // calculate pixel
            float pixel = (displayMetrics.densityDpi / 160.0f) * dp;

            Log.i(TAG, "convertSizeLevelToSize - displayMetrics.densityDpi =" + displayMetrics.densityDpi);
            Log.i(TAG, "convertSizeLevelToSize - dp size=" + dp);
            Log.i(TAG, "convertSizeLevelToSize - pixel size=" + pixel);

            return pixel;
        } catch (Exception e)
        {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     *
     * Gets the maximum size of the pen (pixels).
     *
     * @param in_context
     *            the application context
     * @param in_penName
     *            the name of the pen
     * @return The size (pixel). If the pen can't be created, it will return 0.
     */
    public static float getMaximumPenSize(Context in_context, String in_penName)
    {
        Log.i(TAG, "getMaximumPenSize - pen name=" + in_penName);

        float max = 0;
        SpenPenManager spenPenManager = null;

        DisplayMetrics displayMetrics = in_context.getApplicationContext().getResources().getDisplayMetrics();

        spenPenManager = new SpenPenManager(in_context);
        try
        {
            SpenPen penPlugin = spenPenManager.createPen(in_penName);

            if (penPlugin == null)
            {
                Log.e(TAG, "Fail - loadPlugin");
                return 0;
            }

            max = penPlugin.getMaxSettingValue();

            spenPenManager.destroyPen(penPlugin);

            float pixel = (displayMetrics.densityDpi / 160.0f) * max;
            Log.i(TAG, "getMaximumPenSize - min=" + max);
            return pixel;

        } catch (Exception e)
        {
            e.printStackTrace();
            return max;
        }
    }

    /**
     *
     * Gets the minimum size of the pen (pixels).
     *
     * @param in_context
     *            the application context
     * @param in_penName
     *            the name of the pen
     * @return The size (pixel). If the pen can't be created, it will return 0.
     */
    public static float getMinimumPenSize(Context in_context, String in_penName)
    {
        Log.i(TAG, "getMinimumPenSize - pen name=" + in_penName);

        float min = 0;
        SpenPenManager spenPenManager = null;
        DisplayMetrics displayMetrics = in_context.getApplicationContext().getResources().getDisplayMetrics();

        spenPenManager = new SpenPenManager(in_context);
        try
        {
            SpenPen penPlugin = spenPenManager.createPen(in_penName);

            if (penPlugin == null)
            {
                Log.e(TAG, "Fail - loadPlugin");
                return 0;
            }

            min = penPlugin.getMinSettingValue();

            spenPenManager.destroyPen(penPlugin);
            // Overwrites min with its pixel value. If an exception occurs before this line, the
            // raw min or 0 is returned.
            min = (displayMetrics.densityDpi / 160.0f) * min;
            Log.i(TAG, "getMinimumPenSize - min=" + min);
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        return min;
    }

    /**
     *
     * Gets the current screen orientation.
     *
     * @param in_context
     *            the application context
     * @return The screen orientation. If it can't be determined, it will return -1.
     */
    public static int getScreenOrientation(Context in_context)
    {
        WindowManager windowManager = (WindowManager) in_context.getSystemService(Context.WINDOW_SERVICE);
        int windowRotation = windowManager.getDefaultDisplay().getRotation();
        int configurationOrientation = in_context.getResources().getConfiguration().orientation;

        // Returned unchanged when the configuration orientation is neither portrait nor landscape.
        int orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;

        switch (configurationOrientation)
        {
            case Configuration.ORIENTATION_PORTRAIT:
                switch (windowRotation)
                {
                    case Surface.ROTATION_0:
                    case Surface.ROTATION_270:
                        orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                        break;
                    default:
                        orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                        break;
                }
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                switch (windowRotation)
                {
                    case Surface.ROTATION_0:
                    case Surface.ROTATION_90:
                        orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                        break;
                    default:
                        orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                        break;
                }
                break;
            default:
                break;
        }

        return orientation;
    }

    /**
     *
     * Get the coordinates of the screen about the specific View.
     *
     * @param in_view
     *            the specific View
     * @return the coordinates of the screen.
     */
    public static Point getScreenPointOfView(View in_view)
    {
        Point point = new Point();
        int[] location = new int[2];

        in_view.getLocationOnScreen(location);
        point.x = location[0];
        point.y = location[1];

        return point;
    }

    /**
     *
     * The Pen Touch Hermes Info Popup will hide.
     *
     * @param in_context the application context
     */
    public static void dismissHermes(Context in_context) {
        if (hermesManagerClass == null) {
            try {
                hermesManagerClass = Class.forName("com.samsung.android.hermes.HermesServiceManager");
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                return;
            }
        }

        Class<?> types[] = {Context.class};
        try {
            Constructor<?> cons = hermesManagerClass.getConstructor(types);
            cons.setAccessible(true);
            Object userArgs[] = {in_context};
            Object hermesManager = cons.newInstance(userArgs);
            Method dismissHermes = hermesManagerClass.getMethod("dismissHermes");
            Object[] params = {};
            dismissHermes.invoke(hermesManager, params);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
    }

    /**
     *
     * Get height of SIP(Soft Input Panel).
     *
     * @param context the application context
     */
    public static int getInputMethodWindowVisibleHeight(Context context) {
        int height = 0;
        // Returns 0 for a null context, when the lookup fails, or when the call fails. A failed
        // lookup is retried on each call.
        if (context == null) return 0;
        if (getInputMethodWindowVisibleHeight == null) initMethod(context);
        try {
            Object inputManager = context.getSystemService(Context.INPUT_METHOD_SERVICE);
            return (Integer) getInputMethodWindowVisibleHeight.invoke(inputManager);
        } catch (InvocationTargetException e) {
            Log.e(TAG, e.getMessage());
        } catch (IllegalAccessException e) {
            Log.e(TAG, e.getMessage());
        } catch (NullPointerException e) {
            Log.e(TAG, e.getMessage());
        }
        return height;
    }

    /**
     *
     * Check if the camera is in use.
     *
     * @return true if the camera can't be opened.
     */
    public static boolean isCameraInUse() {
        Camera camera = null;
        try {
            camera = Camera.open();
        } catch (Exception e) {
            return true;
        } finally {
            if (camera != null) camera.release();
        }
        return false;
    }

    /**
     *
     * Check if desktop mode is active.
     *
     * @param context the application context
     * @return desktop mode status
     */
    public static boolean isDesktopMode(Context context) {

        boolean desktopMode;
        try {
            DesktopModeManagerWrapper dmw = DesktopModeManagerWrapper.create(context);
            desktopMode = dmw.isDesktopMode();
        } catch (PlatformException e) {
            desktopMode = false;
        }

        // Always returns false below SDK 24, whatever the wrapper reports.
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && desktopMode);
    }

    /**
     *
     * Check if the corresponding setting is enabled
     *
     * @param context
     *            the application context
     * @param settingType
     *            1 or 2; only 2 is checked against the pen hovering settings
     * @return true if the corresponding setting is enabled.
     */
    public static boolean isLinkPreviewEnabled(Context context, int settingType) {

        boolean flag = false;
        if (settingType == 2) {
            try {
                SettingsSystemWrapper settingsSystemWrapper = SettingsSystemWrapper.create(context);
                if (settingsSystemWrapper.getIntForUser(context.getContentResolver(), SettingsSystemWrapper.PEN_HOVERING, 0, SettingsSystemWrapper.USER_OWNER) != 0) {
                    flag = true;
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        if (settingsSystemWrapper.getIntForUser(context.getContentResolver(), "pen_hovering_link_preview", 0, -3) == 0) {
                            flag = false;
                        }
                    }
                }

            } catch (PlatformException e) {
                e.printStackTrace();
            }
        }
        return flag;
    }

    /**
     * join two rectangles
     *
     * @param dstRect
     *       RectF result of join two rectangles.
     * @param srcRect
     *       RectF to be joined with dstRect
     */
    public static void joinRect(RectF dstRect, RectF srcRect) {

        if (dstRect == null || srcRect == null)
            return;
        if (srcRect.left >= srcRect.right || srcRect.top >= srcRect.bottom)
            return;
        if (dstRect.left >= dstRect.right || dstRect.top >= dstRect.bottom) {
            dstRect.left = srcRect.left;
            dstRect.right = srcRect.right;
            dstRect.top = srcRect.top;
            dstRect.bottom = srcRect.bottom;
            return;
        }
        if (srcRect.left < dstRect.left) dstRect.left = srcRect.left;
        if (srcRect.top < dstRect.top) dstRect.top = srcRect.top;
        if (srcRect.right > dstRect.right) dstRect.right = srcRect.right;
        if (srcRect.bottom > dstRect.bottom) dstRect.bottom = srcRect.bottom;
    }

    /**
     * print Rect
     *
     * @param TAG
     *       the title of the log
     * @param func
     *       the function name of the log
     * @param rect
     *       Rect to be printed out
     */
    public static void printRect(String TAG, String func, Rect rect) {
        Log.d(TAG, func + " (" + rect.left + ", " + rect.top + ") (" + rect.right + ", " + rect.bottom + ") w = " + rect.width() + " h = " + rect.height());
    }

    /**
     * print RectF
     *
     * @param TAG
     *       the title of the log
     * @param func
     *       the function name of the log
     * @param rect
     *       RectF to be printed out
     */
    public static void printRect(String TAG, String func, RectF rect) {
        if (rect == null) Log.d(TAG, func + " null");
        else
            Log.d(TAG, func + " (" + rect.left + ", " + rect.top + ") (" + rect.right + ", " + rect.bottom + ") w = " + rect.width() + " h = " + rect.height());
    }

    /**
     * convert an absolute Rect to a relative Rect.
     * @param in_dst
     *       RectF relative to root coordinate data
     * @param in_src
     *       RectF absolute to root coordinate data
     * @param in_x
     *       X of the start point of the root coordinate data
     * @param in_y
     *       Y of the start point of the root coordinate data
     * @param in_scale
     *       Scale factor of the root coordinate data
     */
    public static void relativeCoordinate(RectF in_dst, RectF in_src, float in_x, float in_y, float in_scale) {
        in_dst.left = (in_src.left - in_x) * in_scale;
        in_dst.right = (in_src.right - in_x) * in_scale;
        in_dst.top = (in_src.top - in_y) * in_scale;
        in_dst.bottom = (in_src.bottom - in_y) * in_scale;
    }

    /**
     *
     * Float to show hermes info popup.
     *
     * @param context the application context
     * @param text text
     * @param rect rect
     */
    public static void showHermes(Context context, String text, Rect rect) {
        if (hermesManagerClass == null) {
            try {
                hermesManagerClass = Class.forName("com.samsung.android.hermes.HermesServiceManager");
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                return;
            }
        }

        Class<?> types[] = {Context.class};
        try {
            Constructor<?> cons = hermesManagerClass.getConstructor(types);
            cons.setAccessible(true);
            Object userArgs[] = {context};
            Object hermesManager = cons.newInstance(userArgs);
            Method showHermes = hermesManagerClass.getMethod("showHermes", String.class, Rect.class, int.class);
            Object[] params = {text, rect, 1};
            showHermes.invoke(hermesManager, params);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
    }
}
