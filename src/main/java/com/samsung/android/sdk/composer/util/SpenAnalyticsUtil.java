/*
 * Collects analytics events as numeric screen and event codes and passes them, turned into
 * strings, to a single AnalyticsListener supplied by the host. One process-wide instance is
 * created lazily. Its constructor also sets up a native peer and hands it a reference to this
 * object. Each insertLog overload writes a logcat line and then, only if a listener is set,
 * forwards the values. A screen of SCREEN_NONE becomes a null screen string. Without a listener,
 * events reach logcat only.
 */
package com.samsung.android.sdk.composer.util;

import android.util.Log;

public class SpenAnalyticsUtil {
    /**
     * Screen codes for the s argument. SCREEN_NONE is special: the overloads pass null instead of
     * "0".
     */
    public static final int SCREEN_NONE  = 0;
    public static final int SCREEN_EDIT = 401;
    public static final int SCREEN_WRITING = 411;

    private static final String TAG = "SpenAnalyticsUtil";

    /**
     * Handle returned by Native_init. A value of 0 means no native peer was set up, and
     * construction then skips Native_construct.
     */
    private long mNativeInstance = 0;

    public static final int EVENT_EDIT_RECORDING = 4051;
    public static final int EVENT_EDIT_DISCARD_RECORDING = 4052;
    public static final int EVENT_EDIT_PAUSE_START_RECORDING = 4062;
    public static final int EVENT_EDIT_STOP_RECORDING = 4061;
    public static final int EVENT_EDIT_DELETE_RECORDING = 4063;
    public static final int EVENT_EDIT_STOP_PLAYING = 4071;
    public static final int EVENT_EDIT_DELETE_PLAYING = 4073;
    public static final int EVENT_EDIT_PLAY = 4072;
    public static final int EVENT_EDIT_SEEK = 4074;
    public static final int EVENT_EDIT_SELECT_ALL_VOICE = 4075;
    public static final int EVENT_EDIT_COPY_VOICE = 4076;
    public static final int EVENT_EDIT_RESIZE_HANDLER = 4058;
    public static final int EVENT_EDIT_RENAME_VOICE = 4077;

    public static final int EVENT_EDIT_PEN_PEN_SETTINGS_FIRST_WRITING = 9933;
    public static final int EVENT_EDIT_PEN_PEN_SETTINGS_OPEN_AND_CLOSE = 9934;
    public static final int EVENT_EDIT_PEN_ERASER_SETTINGS_OPEN_AND_CLOSE = 9935;
    public static final int EVENT_EDIT_PEN_SELECTION_SETTINGS_OPEN_AND_CLOSE = 9936;
    public static final int EVENT_EDIT_PEN_SELECTION_MODE = 9937;
    public static final int EVENT_EDIT_PEN_SHAPE_OBJECT_TEXTBOX = 9961;
    public static final int EVENT_EDIT_PEN_TEXTBOX = 9962;

    public static final int EVENT_WRITING_PEN_SIZE = 4123;
    public static final int EVENT_WRITING_PEN_TYPE = 4122;
    public static final int EVENT_WRITING_PEN_SETTING_CLOSE = 4121;
    public static final int EVENT_WRITING_PEN_COLOR = 4124;
    public static final int EVENT_WRITING_SELECTION_CUT = 4151;
    public static final int EVENT_WRITING_SELECTION_COPY = 4152;
    public static final int EVENT_WRITING_SELECTION_DELETE = 4153;
    public static final int EVENT_WRITING_SELECTION_MOVE_FRONT = 4154;
    public static final int EVENT_WRITING_SELECTION_MOVE_BACK = 4155;
    public static final int EVENT_WRITING_COLOR_PICKER = 4125;
    public static final int EVENT_WRITING_ERASER_SIZE = 4133;
    public static final int EVENT_WRITING_ERASE_ALL = 4134;
    public static final int EVENT_WRITING_ERASE_AREA = 4132;
    public static final int EVENT_WRITING_ZOOM_IN = 4111;
    public static final int EVENT_WRITING_EXPAND_CANVAS = 4106;
    public static final int EVENT_WRITING_RECTANGLE = 4143;
    public static final int EVENT_WRITING_LASSO = 4142;
    public static final int EVENT_WRITING_SELECTION_SETTING_CLOSE = 4141;
    public static final int EVENT_WRITING_ERASER_SETTING_CLOSE = 4131;


    /**
     * Kept as a String, so it cannot be handed to the int-based insertLog overloads as it is.
     */
    public static final String EVENT_VIEW_VOICE_RECORDING = "3009";

    public static final int EVENT_WRITING_PEN_SETTINGS = 4101;
    public static final int EVENT_WRITING_ERASER_SETTINGS = 4102;
    public static final int EVENT_WRITING_SELECTION_MODE = 4103;
    public static final int EVENT_WRITING_UNDO = 4104;
    public static final int EVENT_WRITING_REDO = 4105;

    /**
     * String values that the d-taking overloads forward unchanged, with no conversion.
     */
    public static final String EXTRA_FOUNTAIN_PEN = "Fo";
    public static final String EXTRA_PEN = "Pe";
    public static final String EXTRA_PENCIL = "Pc";
    public static final String EXTRA_MARKER_PEN = "Hi";
    public static final String EXTRA_CALI_PEN = "Ca";
    public static final String EXTRA_TOUCH_CANVAS = "Canvas touch";
    public static final String EXTRA_CLOSE_BUTTON = "Close button";
    public static final String EXTRA_TOUCHED_AREA = "2";
    public static final String EXTRA_LINE_BY_LINE = "1";
    public static final String EXTRA_OTHERS = "Others";
    public static final String EXTRA_COLOR_DEFINED = "def";
    public static final String EXTRA_COLOR_CUSTOMIZED = "cus";

    public static final String SCREEN_VIEW = "301";
    public static final int EXTRA_EDIT = 1;
    public static final int EXTRA_NONE = 2;

    /**
     * Lazily filled by getInstance and never reset, so every caller shares the same listener.
     */
    private static SpenAnalyticsUtil mInstance = null;
    /**
     * Mirrors the insertLog overloads one for one, with the int codes already turned into decimal
     * strings. The int v is passed through as given.
     */
    public interface AnalyticsListener {
        void onInsertLog(String e);
        void onInsertLog(String s, String e);
        void onInsertLog(String s, String e, int v);
        void onInsertLog(String s, String e, String d);
        void onInsertLog(String s, String e, String d, int v);
    }

    private AnalyticsListener mListener=null;

    /**
     * Synchronized on the class, so two threads calling this at once still get a single instance
     * and a single native peer.
     */
    public static synchronized SpenAnalyticsUtil getInstance() {
        if(mInstance == null) {
            mInstance = new SpenAnalyticsUtil();
        }

        return mInstance;
    }

    /**
     * Private, so the native setup in here runs only once, through getInstance.
     */
    private SpenAnalyticsUtil() {
        mNativeInstance = Native_init();

        if( 0 != mNativeInstance) {
            Native_construct(mNativeInstance, this);
        }
    }

    public void init(){

    }

    /**
     * The only overload with no screen. For example, insertLog(4104) reaches the listener as
     * onInsertLog("4104").
     */
    public void insertLog(int e) {
        Log.d(TAG, "insertLog s:" + e);
        if (mListener!=null) {
            mListener.onInsertLog(String.valueOf(e));
        }
    }
    public void insertLog(int s, int e) {
        Log.d(TAG, "insertLog s:" + s + " e:" + e);
        if (mListener!=null) {
            // For example, insertLog(SCREEN_WRITING, EVENT_WRITING_UNDO) sends ("411", "4104"),
            // while insertLog(SCREEN_NONE, 4104) sends (null, "4104").
            mListener.onInsertLog( (s == SCREEN_NONE)? null: String.valueOf(s), String.valueOf(e));
        }
    }

    public void insertLog(int s, int e, int v) {
        Log.d(TAG, "insertLog s:" + s + ", e:" + e + ", v : " + v);
        if (mListener!=null) {
            mListener.onInsertLog( (s == SCREEN_NONE)? null: String.valueOf(s), String.valueOf(e), v);
        }
    }

    public void insertLog(int s, int e, String d) {
        Log.d(TAG, "insertLog s:" + s + ", e:" + e + ", d:" + d);
        if (mListener!=null) {
            mListener.onInsertLog( (s == SCREEN_NONE)? null: String.valueOf(s), String.valueOf(e), d);
        }
    }

    public void insertLog(int s, int e, String d, int v) {
        Log.d(TAG, "insertLog s:" + s + ", e:" + e + ", d:" + d + ", v : " + v);
        if (mListener!=null) {
            mListener.onInsertLog( (s == SCREEN_NONE)? null: String.valueOf(s), String.valueOf(e), d, v);
        }
    }

    /**
     * Replaces any earlier listener. Passing null turns off forwarding, so later events reach
     * logcat only.
     */
    public void setListener(AnalyticsListener listener) {
        mListener = listener;
    }

    private static native long Native_init();
    private static native boolean Native_construct(long instance, SpenAnalyticsUtil obj);
    private static native void Native_finalize(long instance);
}
