/*
 * Sends pen SDK usage events to a listener supplied by the host app. One lazily created shared
 * instance also builds a native peer when it is constructed. Each insertLog overload writes a
 * debug line, then, if a listener is set, turns its int screen and event ids into strings and
 * forwards them with any detail and value. The public constants are the screen ids, event ids and
 * detail strings passed to those calls.
 */
package com.samsung.android.sdk.pen.util;

import android.util.Log;

public class SpenAnalyticsUtil {

    private static final String TAG = "SpenAnalyticsUtil";

    /**
     * Detail strings sent as the d argument; several share a value ("1", "2"), so a detail only
     * has meaning together with the event it comes with.
     */
    public static final String EXTRA_CALI_PEN = "Ca";
    public static final String EXTRA_CLOSE_BUTTON = "1";
    public static final String EXTRA_COLOR_CUSTOMIZED = "cus";
    public static final String EXTRA_COLOR_DEFINED = "def";
    public static final String EXTRA_ERASE_ALL = "4";
    public static final String EXTRA_FOUNTAIN_PEN = "Fo";
    public static final String EXTRA_LINE_BY_LINE = "1";
    public static final String EXTRA_MARKER_PEN = "Hi";
    public static final String EXTRA_OTHERS = "3";
    public static final String EXTRA_PEN = "Pe";
    public static final String EXTRA_PENCIL = "Pc";
    public static final String EXTRA_TOUCHED_AREA = "2";
    public static final String EXTRA_TOUCH_CANVAS = "2";

    public static final String SCREEN_VIEW = "301";

    public static final String EVENT_VIEW_VOICE_RECORDING = "3009";
    /**
     * Event ids passed as e; the listener gets them as decimal strings, so 4051 arrives as "4051".
     */
    public static final int EVENT_EDIT_RECORDING = 4051;
    public static final int EVENT_EDIT_DISCARD_RECORDING = 4052;
    public static final int EVENT_EDIT_PAUSE_START_RECORDING = 4062;
    public static final int EVENT_EDIT_STOP_RECORDING = 4061;
    public static final int EVENT_EDIT_DELETE_RECORDING = 4063;
    public static final int EVENT_EDIT_RESIZE_HANDLER = 4058;

    public static final int EVENT_EDIT_PLAY = 4072;
    public static final int EVENT_EDIT_STOP_PLAYING = 4071;

    public static final int EVENT_EDIT_SEEK = 4074;
    public static final int EVENT_EDIT_SELECT_ALL_VOICE = 4075;
    public static final int EVENT_EDIT_COPY_VOICE = 4076;
    public static final int EVENT_EDIT_RENAME_VOICE = 4077;
    public static final int EVENT_EDIT_DELETE_PLAYING = 4073;

    public static final int EVENT_WRITING_PEN_SETTINGS = 4101;
    public static final int EVENT_WRITING_ERASER_SETTINGS = 4102;
    public static final int EVENT_WRITING_SELECTION_MODE = 4103;

    public static final int EVENT_EDIT_PEN_PEN_SETTINGS_FIRST_WRITING = 9933;
    public static final int EVENT_EDIT_PEN_PEN_SETTINGS_OPEN_AND_CLOSE = 9934;
    public static final int EVENT_EDIT_PEN_ERASER_SETTINGS_OPEN_AND_CLOSE = 9935;
    public static final int EVENT_EDIT_PEN_SELECTION_SETTINGS_OPEN_AND_CLOSE = 9936;
    public static final int EVENT_EDIT_PEN_SELECTION_MODE = 9937;

    public static final int EVENT_EDIT_PEN_TEXTBOX = 9962;
    public static final int EVENT_EDIT_PEN_SHAPE_OBJECT_TEXTBOX = 9961;
    public static final int EVENT_WRITING_UNDO = 4104;
    public static final int EVENT_WRITING_REDO = 4105;
    public static final int EVENT_WRITING_EXPAND_CANVAS = 4106;

    public static final int EVENT_WRITING_ZOOM_IN = 4111;

    public static final int EVENT_WRITING_PEN_SETTING_CLOSE = 4121;
    public static final int EVENT_WRITING_PEN_TYPE = 4122;
    public static final int EVENT_WRITING_PEN_SIZE = 4123;
    public static final int EVENT_WRITING_PEN_COLOR = 4124;
    public static final int EVENT_WRITING_COLOR_PICKER = 4125;
    public static final int EVENT_WRITING_SELECT_COLOR_SETS_TO_SHOW = 4126;
    public static final int EVENT_WRITING_ERASER_SETTING_CLOSE = 4131;
    public static final int EVENT_WRITING_ERASE_AREA = 4132;
    public static final int EVENT_WRITING_ERASER_SIZE = 4133;
    public static final int EVENT_WRITING_ERASE_ALL = 4134;
    public static final int EVENT_WRITING_SELECTION_SETTING_CLOSE = 4141;
    public static final int EVENT_WRITING_LASSO = 4142;
    public static final int EVENT_WRITING_RECTANGLE = 4143;
    public static final int EVENT_WRITING_SELECTION_CUT = 4151;
    public static final int EVENT_WRITING_SELECTION_COPY = 4152;
    public static final int EVENT_WRITING_SELECTION_DELETE = 4153;
    public static final int EVENT_WRITING_SELECTION_MOVE_FRONT = 4154;
    public static final int EVENT_WRITING_SELECTION_MOVE_BACK = 4155;

    public static final int EVENT_WRITING_COLOR_PICKER_COLOR = 4191;
    public static final int EVENT_WRITING_COLOR_PICKER_TRANSPARENCY = 4192;
    public static final int EVENT_WRITING_COLOR_PICKER_RECENTLY_USED_COLORS = 4193;
    public static final int EVENT_WRITING_COLOR_PICKER_CANCEL = 4195;
    public static final int EVENT_WRITING_COLOR_PICKER_DONE = 4196;

    public static final int EVENT_WRITING_EYEDROPPER_HANDLER = 4197;
    public static final int EVENT_WRITING_EYEDROPPER_CLOSE = 4198;
    public static final int EVENT_WRITING_EYEDROPPER_TOOL = 4199;
    public static final int EVENT_WRITING_COLOR_SELECTION_SWIPE_LEFT = 4261;
    public static final int EVENT_WRITING_COLOR_SELECTION_SWIPE_RIGHT = 4262;
    public static final int EVENT_WRITING_COLOR_SETTING_CANCEL = 4263;
    public static final int EVENT_WRITING_COLOR_SETTING_DONE = 4264;

    /**
     * Unlike the EXTRA_ strings above, these are ints.
     */
    public static final int EXTRA_EDIT = 1;
    public static final int EXTRA_NONE = 2;

    /**
     * SCREEN_NONE is 0, the value that the multi-argument insertLog overloads turn into a null
     * screen for the listener.
     */
    public static final int SCREEN_NONE = 0;
    public static final int SCREEN_EDIT = 401;
    public static final int SCREEN_WRITING = 411;

    /**
     * Shared instance, created on the first getInstance call and never reset.
     */
    private static SpenAnalyticsUtil mInstance = null;
    /**
     * Handle returned by Native_init; 0 means no native peer was made and Native_construct is
     * skipped.
     */
    private long mNativeInstance = 0;
    /**
     * Receiver of forwarded events; while it is null, insertLog still writes to Log but forwards
     * nothing.
     */
    private AnalyticsListener mListener = null;

    private static native long Native_init();

    private static native boolean Native_construct(long instance, SpenAnalyticsUtil spenAnalyticsUtil);

    private static native void Native_finalize(long instance);

    /**
     * Private so that getInstance is the only way to create an object; the native peer is built
     * once, only when Native_init returns a nonzero handle, and this object is handed to it.
     */
    private SpenAnalyticsUtil() {
        mNativeInstance = Native_init();
        if (mNativeInstance != 0) {
            Native_construct(mNativeInstance, this);
        }
    }

    /**
     * Synchronized so that two threads making the first call together cannot each build an
     * instance and its native peer.
     */
    public static synchronized SpenAnalyticsUtil getInstance() {
        if (mInstance == null) {
            mInstance = new SpenAnalyticsUtil();
        }
        return mInstance;
    }

    public void init() {
    }

    /**
     * Forwards s as it is, so 0 arrives as "0", unlike the overloads below, which turn 0 into
     * null.
     */
    public void insertLog(int s) {
        Log.d(TAG, "insertLog s:" + s);
        if (mListener != null) {
            mListener.onInsertLog(String.valueOf(s));
        }
    }

    /**
     * A screen of 0 (SCREEN_NONE) is sent as null: insertLog(SCREEN_WRITING, EVENT_WRITING_UNDO)
     * sends "411", "4104", while insertLog(0, 4104) sends null, "4104".
     */
    public void insertLog(int s, int e) {
        Log.d(TAG, "insertLog s:" + s + " e:" + e);
        if (mListener != null) {
            mListener.onInsertLog(s == 0 ? null : String.valueOf(s), String.valueOf(e));
        }
    }

    /**
     * v is passed through unchanged as an int; s and e are converted as in the two-argument
     * overload.
     */
    public void insertLog(int s, int e, int v) {
        Log.d(TAG, "insertLog s:" + s + ", e:" + e + ", v : " + v);
        if (mListener != null) {
            mListener.onInsertLog(s == 0 ? null : String.valueOf(s), String.valueOf(e), v);
        }
    }

    /**
     * d is forwarded as given, including null, and is only concatenated into the debug line.
     */
    public void insertLog(int s, int e, String d) {
        Log.d(TAG, "insertLog s:" + s + ", e:" + e + ", d:" + d);
        if (mListener != null) {
            mListener.onInsertLog(s == 0 ? null : String.valueOf(s), String.valueOf(e), d);
        }
    }

    /**
     * Combines the detail and value forms; the listener gets the converted screen and event with d
     * and v unchanged.
     */
    public void insertLog(int s, int e, String d, int v) {
        Log.d(TAG, "insertLog s:" + s + ", e:" + e + ", d:" + d + ", v : " + v);
        if (mListener != null) {
            mListener.onInsertLog(s == 0 ? null : String.valueOf(s), String.valueOf(e), d, v);
        }
    }

    /**
     * Replaces any earlier listener; passing null stops forwarding but not the debug logging.
     */
    public void setListener(AnalyticsListener listener) {
        mListener = listener;
    }

    /**
     * Implemented by the host to receive events; each method matches one insertLog overload, and s
     * can be null in every form except the single-argument one.
     */
    public interface AnalyticsListener {
        void onInsertLog(String s);

        void onInsertLog(String s, String e);

        void onInsertLog(String s, String e, String d);

        void onInsertLog(String s, String e, String d, int v);

        void onInsertLog(String s, String e, int v);
    }
}
