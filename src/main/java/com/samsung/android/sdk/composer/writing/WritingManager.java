/*
 * WritingManager drives a native handwriting engine through the `nativeWriting` handle and
 * connects it to Java-side helpers for pen settings, pen effects, undo/redo and the object
 * control. The constructor wires listeners from these helpers back to native calls, hands `this`
 * and the settings manager to `Native_init`, and builds the control manager last from the engine's
 * own control handle and page document. Touch events go through `onTouchEvent`, which feeds the
 * undo manager, the control manager and the pen effect, and records the stroke path that
 * `isSkippedLongpress` measures. `saveState` and `restoreState` round-trip the open settings view,
 * tool action, shape recognition and selection as a flat integer list. After `close()` the handle
 * is zero, and calls guarded by `nativeWriting != 0` become no-ops.
 */
package com.samsung.android.sdk.composer.writing;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.samsung.android.sdk.composer.document.SpenContentHandWriting;
import com.samsung.android.sdk.pen.document.SpenObjectBase;
import com.samsung.android.sdk.pen.document.SpenObjectTextBox;
import com.samsung.android.sdk.pen.document.SpenPageDoc;
import com.samsung.android.sdk.pen.engine.SpenControlManager;
import com.samsung.android.sdk.pen.engine.SpenNativeTextBox;
import com.samsung.android.spen.R;

import java.util.ArrayList;
import java.util.Locale;

public class WritingManager {
    private static final String KEY_EASYWRITINGPAD_GUIDE_TEXT = "EASYWRITINGPAD_GUIDETEXT";
    private static final String PREFERENCE_NAME = "_writing";
    private static final String TAG = "WritingManager";
    /**
     * These `RESTORE_*` constants are positions in the list built by `saveState`: index 0 holds
     * the settings view id, 1 the action, 2 shape recognition as 1 or 0, and 3 the selection
     * count, with object indices from index 4 on.
     */
    private static final int RESTORE_ACTION = 1;
    private static final int RESTORE_CONTROL = 3;
    /**
     * Marker stored at index 4 in place of an object index when the only selected object is an
     * empty text box; that box's top then sits at index 5.
     */
    private static final int RESTORE_EMPTH_TEXTBOX = -444;
    private static final int RESTORE_ID = 0;
    private static final int RESTORE_SHAPE_RECOGNTION_ENABLED = 2;
    /**
     * Minimum stroke length in density-independent units; the constructor multiplies it by display
     * density, so a density of 2.0 gives a 30 px threshold.
     */
    private final static float MIN_STROKE_LENGTH = 15f;
    private Context mContext;
    /**
     * Set by `onZoom` and never allowed to drop below `Float.MIN_VALUE`, so the division by it in
     * `getPasteLocation` always has a positive divisor.
     */
    private float mZoomRatio = 1.0f;
    /**
     * The control listener hands this same object out as `coordinateInfo.pan`, so later writes to
     * its fields in `onZoom` are visible through that reference.
     */
    private PointF mPan = new PointF();
    private Toast mRemoverToastMessage = null;
    private WritingActionListener mComposerActionListener = null;
    private SharedPreferences mSharedPreferences;
    private SpenContentHandWriting mContent;
    private boolean mIsActionLinkEnabled = false;
    private boolean mIsEasyWritingPadEnabled = false;
    private WritingPenEffect mPenEffect;
    private WritingSettingViewManager mSettingViewManager;
    private View mView;
    private UndoRedoManager mUndoRedo;
    private SpenControlManager mControlManager;
    /**
     * Native engine handle; `close()` sets it to zero, and most methods check it before any native
     * call.
     */
    private long nativeWriting;
    private PathMeasure mTouchMeasure;
    /**
     * Points of the current gesture: rewound on each ACTION_DOWN and extended only while the
     * engine reports drawing; measured by `isSkippedLongpress`.
     */
    private Path mTouchPath;
    private float mMinStrokeLength;
    private boolean mIsFocused;
    /**
     * Cleared whenever pen settings or a tool type action change, and set again once a touch
     * actually draws, so `isTouchedAfterPenSetting` reports drawing since the last setting change.
     */
    private boolean mIsTouched;
    /**
     * Reset by `setFocus(true)`; once set, the pen-setting logging in `onTouchEvent` runs only
     * once per focus.
     */
    private boolean mIsFirstWriting;
    /**
     * True from ACTION_POINTER_DOWN until the gesture ends; while true, drawing events are not
     * passed to the pen effect.
     */
    private boolean mIsMultiTouch = false;

    /**
     * Ids of the settings UI open at save time; `saveState` stores the id at index 0 and
     * `restoreState` maps it back.
     */
    enum SaveInstanceState {
        NONE(0), SETTING_PEN(1), SETTING_REMOVER(2), SETTING_SELECTION(3), SETTING_COLORPICKER_POPUP(4),
        SETTING_COLORPICKER_SPOID(5), EASY_WRITING_PAD(6), SETTING_COLORSETTING_POPUP(7);

        private int mId;

        private SaveInstanceState(int id) {
            mId = id;
        }

        /**
         * Linear search over all constants; an id with no match, such as 99, yields NONE, so
         * `restoreState` reopens nothing.
         */
        public static SaveInstanceState getTypeById(int id) {
            for (SaveInstanceState state : SaveInstanceState.values()) {
                if (state.getId() == id) {
                    return state;
                }
            }

            return NONE;
        }

        public int getId() {
            return mId;
        }
    }

    /**
     * Checks the handle first, so a closed manager reports not drawing without reaching native
     * code.
     */
    private boolean isWritingDrawing() {
        return nativeWriting != 0 && Native_isWritingDrawing(nativeWriting);
    }

    /**
     * Stores false under the guide text key; the next constructor run reads it and passes false to
     * `Native_setGuideTextVisible`. `apply()` writes asynchronously.
     */
    private void onChangeGuideTextVisible() {
        if (mSharedPreferences != null) {
            SharedPreferences.Editor editor = mSharedPreferences.edit();
            editor.putBoolean(KEY_EASYWRITINGPAD_GUIDE_TEXT, false);
            editor.apply();
        }
    }

    /**
     * Passes the focused content set by `setFocus`, together with the given objects, to the
     * composer listener; without a listener nothing happens.
     */
    private void onExtractTextClicked(ArrayList<SpenObjectBase> objList) {
        Log.d(TAG, "onExtractTextClicked");
        if (mComposerActionListener != null) {
            mComposerActionListener.onExtractTextClicked(mContent, objList);

        }
    }

    private void onLayout(int width, int height) {
        Log.d(TAG, "onLayout width :" + width + ", height :" + height);
    }

    /**
     * Cancels any toast still showing before creating the new one, so repeated calls replace the
     * message rather than queue several.
     */
    private void onShowRemoverMessage() {
        Log.d(TAG, "onShowRemoverMessage");
        if (mRemoverToastMessage != null) {
            mRemoverToastMessage.cancel();
        }
        mRemoverToastMessage = Toast.makeText(mContext,
                mContext.getResources().getString(R.string.pen_string_unable_to_erase_heavy_lines), Toast.LENGTH_SHORT);
        mRemoverToastMessage.show();
    }

    private void onStartUpdateHistory(int type) {
        mUndoRedo.onStartUpdateHistory(type);
    }

    private boolean onVisibleImageSheet(boolean isVisible) {
        Log.d(TAG, "onVisibleImageSheet : " + isVisible);
        return mComposerActionListener != null && mComposerActionListener.onVisibleImageSheet(isVisible);
    }

    /**
     * Pan is stored as given, but the ratio is updated only when it is at least `Float.MIN_VALUE`;
     * a zero or negative ratio keeps the previous value.
     */
    private void onZoom(float x, float y, float zoomRatio) {
        Log.d(TAG, "onZoom deltaX :" + x +", deltaY :" + y + ", zoomRatio : " + zoomRatio);
        mPan.x = x;
        mPan.y = y;
        if (zoomRatio >= Float.MIN_VALUE) {
            mZoomRatio = zoomRatio;
        }
    }

    /**
     * Forwards zoom in or out to the composer listener; with no listener the request is dropped.
     */
    private synchronized void onZoomInOut(boolean isZoomIn) {
        Log.d(TAG, "onZoomInOut : " + isZoomIn);

        if (mComposerActionListener != null) {
            if (isZoomIn) {
                mComposerActionListener.zoomIn();
            } else {
                mComposerActionListener.zoomOut();
            }
        }
    }

    /**
     * The tool type argument is ignored; the only effect is clearing `mIsTouched`.
     */
    private void setToolTypeAction(int toolType) {
        mIsTouched = false;
    }

    /**
     * The settings manager, pen effect and undo manager are created before `Native_init`, which
     * receives this manager and the settings manager; the control manager is built last because it
     * needs the engine's control handle and page document.
     */
    public WritingManager(long nativePtr, Context context, View view) {
        nativeWriting = nativePtr;
        mContext = context;
        mView = view;

        mSettingViewManager = new WritingSettingViewManager(context, view);
        mSettingViewManager.setActionListener(new WritingSettingViewManager.SettingActionListener() {
            @Override
            public void onCloseControl() {
                // Closes the active control first, then stops any video the control manager is
                // playing.
                WritingManager.this.closeControl();
                mControlManager.stopPlayingVideo();
            }

            @Override
            public void onRequestClearAll() {
                if (nativeWriting != 0) {
                    Native_clearAll(nativeWriting);
                }
            }

            @Override
            public int onRequestGetToolTypeAction(int toolType) {
                return nativeWriting == 0 ? 0 : Native_getToolTypeAction(nativeWriting, toolType);
            }

            @Override
            public void onRequestSetPenSettingInfo(String penName, float size, int color, String advancedSetting,
                    boolean extensionEnabled, boolean useSimplePen) {
                if (nativeWriting != 0) {
                    Native_setPenSettingInfo(nativeWriting, penName, size, color, advancedSetting, extensionEnabled,
                            useSimplePen);
                    // Clearing the flag after new pen settings makes `isTouchedAfterPenSetting`
                    // false until the next drawing touch; the haptic profile is updated to the new
                    // pen name and size.
                    mIsTouched = false;
                    mPenEffect.setHapticPenInfo(penName, size);
                }
            }

            @Override
            public void onRequestSetRemoverSettingInfo(int type, float size) {
                if (nativeWriting != 0) {
                    Native_setRemoverSettingInfo(nativeWriting, type, size);
                    // Keeps the remover's haptic feedback in step with the size just sent to the
                    // engine.
                    mPenEffect.setHapticRemoverInfo(size);
                }
            }

            @Override
            public void onRequestSetSelectionSettingInfo(int type) {
                if (nativeWriting != 0) {
                    Native_setSelectionSettingInfo(nativeWriting, type);
                }
            }

            @Override
            public void onRequestSetSettingVisible(int type, boolean flag) {
                if (nativeWriting != 0) {
                    Native_setSettingVisible(nativeWriting, type, flag);
                }
            }

            @Override
            public void onRequestSetToolTypeAction(int toolType, int action) {
                if (nativeWriting != 0) {
                    Native_setToolTypeAction(nativeWriting, toolType, action);
                    mIsTouched = false;
                }
            }

            @Override
            public void onRequestStopPlayingVideo() {
                mControlManager.stopPlayingVideo();
            }
        });

        mPenEffect = new WritingPenEffect(context);
        mPenEffect.setListener(new WritingPenEffect.PenEffectListener() {
            @Override
            public SpenPageDoc onRequestPageDoc() {
                // Not guarded by a handle check, unlike the settings callbacks above.
                return Native_getPageDoc(nativeWriting);
            }

            @Override
            public float onRequestZoomRatio() {
                return mZoomRatio;
            }
        });

        mUndoRedo = new UndoRedoManager(mView, new UndoRedoManager.ActionListener() {
            @Override
            public boolean updateHistory(int type) {
                // Reports false when the manager is closed, so history updates then count as not
                // performed.
                return nativeWriting != 0 && Native_updateHistory(nativeWriting, type);
            }
        });

        Native_init(this, mSettingViewManager, nativeWriting);
        // Arabic handling is chosen once from the default locale's language code; a later locale
        // change does not update it.
        Native_enableArabicLanguage(nativeWriting, Locale.getDefault().getLanguage().equals("ar"));

        mTouchPath = new Path();
        mTouchMeasure = new PathMeasure();
        // Converts the dp threshold to pixels; for example, with density 3.0 the threshold is 45
        // px.
        mMinStrokeLength = MIN_STROKE_LENGTH * context.getResources().getDisplayMetrics().density;
        // The preferences file name is the package name followed by "_writing"; the guide text
        // flag defaults to true until `onChangeGuideTextVisible` stores false.
        mSharedPreferences = context.getSharedPreferences(context.getPackageName() + PREFERENCE_NAME, Context.MODE_PRIVATE);
        boolean isGuideTextVisible = mSharedPreferences.getBoolean(KEY_EASYWRITINGPAD_GUIDE_TEXT, true);
        Native_setGuideTextVisible(nativeWriting, isGuideTextVisible);

        // `mControlListener` is a field initializer, so it is already assigned when the
        // constructor body runs and can be passed to the builder here.
        mControlManager = new SpenControlManager.Builder(Native_getControlManager(nativeWriting), context, mControlListener)
                .pageDoc(Native_getPageDoc(nativeWriting))
                .canvasView(view)
                .build();
    }

    /**
     * Supplies the control manager with the current pan, zoom ratio and native start position,
     * asks the engine to scroll a rectangle into view, and redraws the canvas on request.
     */
    SpenControlManager.ControlActionListener mControlListener = new SpenControlManager.ControlActionListener() {
        @Override
        public void onRequestCoordinateInfo(SpenControlManager.CoordinateInfo coordinateInfo) {
            coordinateInfo.pan = mPan;
            coordinateInfo.zoomRatio = mZoomRatio;
            coordinateInfo.startPos = Native_getStartPos(nativeWriting);
        }

        @Override
        public void onRequestMoveIntoScreen(RectF rectF) {
            Native_moveIntoScreen(nativeWriting, rectF);
        }

        @Override
        public void onRequestUpdateCanvas() {
            updateCanvas();
        }
    };

    /**
     * The native engine is finalized and the handle zeroed before the helpers are closed, so
     * guarded methods become no-ops; the listener, context, view and preferences references are
     * then released.
     */
    public void close() {
        if (nativeWriting != 0) {
            Native_finalize(nativeWriting);
            nativeWriting = 0;
        }
        mComposerActionListener = null;
        mPenEffect.close();
        mSettingViewManager.close();
        mControlManager.close();
        mUndoRedo.close();

        mContext = null;
        mView = null;
        mSharedPreferences = null;
    }

    public void closeControl() {
        mControlManager.closeControl();
    }

    /**
     * Turns the pad itself off, while `setEasyWritingPadEnabled` controls the feature flag;
     * `isEasyWritingPadOpened` reads this state back from native code.
     */
    public void closeEasyWritingPad() {
        if (nativeWriting != 0) {
            Native_setEasyWritingPadEnabled(nativeWriting, false);
        }
    }

    public void deleteAll() {
        if (nativeWriting != 0) {
            Native_clearAll(nativeWriting);
        }
    }

    public SpenControlManager getControlManager() {
        return mControlManager;
    }

    /**
     * Returns the native selected rectangle, the same call `getSelectedData` uses; unlike that
     * method, it makes no handle check.
     */
    public RectF getDrawnRect() {
        return Native_getSelectedRect(nativeWriting);
    }

    /**
     * Converts the context menu position from screen to page coordinates by subtracting the native
     * start position and dividing by zoom. For example, menu (300, 500), start (100, 100) and zoom
     * 2 give (100, 200). Returns null when there is no page document.
     */
    public PointF getPasteLocation() {
        PointF pos = null;
        SpenPageDoc pageDoc = Native_getPageDoc(nativeWriting);
        if (pageDoc != null) {
            PointF startPtf = Native_getStartPos(nativeWriting);
            pos = mControlManager.getContextMenuPos();
            // Offsets the `PointF` returned by `getContextMenuPos` in place.
            pos.offset(-startPtf.x, -startPtf.y);
            pos.x /= mZoomRatio;
            pos.y /= mZoomRatio;
        }
        return pos;
    }

    /**
     * Pointer types 6 to 9 choose a hover drawable from the matching tool settings; every other
     * type goes to the control hover drawable along with the hover position.
     */
    public Drawable getPointerDrawble(int pointerType, Point hoverPos) {
        Drawable hoverDrawable = null;
        switch (pointerType) {
            case 6:
                // For pointer type 6, shape recognition decides between the shape hover drawable
                // and the plain pen hover drawable.
                if (isShapeRecognitionEnabled()) {
                    hoverDrawable = mPenEffect.getShapeHoverDrawable(mSettingViewManager.getPenSettingInfo());
                } else {
                    hoverDrawable = mPenEffect.getPenHoverDrawable(mSettingViewManager.getPenSettingInfo());
                }
                break;
            case 7:
                hoverDrawable = mPenEffect.getEraserHoverDrawable(mSettingViewManager.getRemoverSettingInfo());
                break;
            case 8:
                hoverDrawable = mPenEffect.getSelectionHoverDrawable(mSettingViewManager.getSelectionSettingInfo());
                break;
            case 9:
                hoverDrawable = mPenEffect.getColorPickerHoverDrawable();
                break;
            default:
                hoverDrawable = mPenEffect.getControlHoverDrawable(pointerType, hoverPos);
                break;
        }
        return hoverDrawable;
    }

    /**
     * Returns null when the manager is closed or the selected rectangle is null or empty;
     * otherwise native code renders the selection into a new bitmap.
     */
    public Bitmap getSelectedData() {
        Bitmap bmp = null;
        if (nativeWriting != 0) {
            RectF rRect = Native_getSelectedRect(nativeWriting);
            Log.d(TAG, "getSelectedData() rect : " + rRect);
            if (rRect == null || rRect.isEmpty()) {
                return bmp;
            }
            // Width and height are truncated to ints, so a 120.7 by 40.2 rectangle gives a 120 by
            // 40 bitmap.
            bmp = Bitmap.createBitmap((int)rRect.width(), (int)rRect.height(), Bitmap.Config.ARGB_8888);
            // Clears every pixel to fully transparent before native code draws the selection into
            // it.
            bmp.eraseColor(0);
            Native_getSelectedData(nativeWriting, bmp, rRect);
        }
        return bmp;
    }

    public WritingSettingViewManager getSettingViewManager() {
        return mSettingViewManager;
    }

    public SpenNativeTextBox getTextBox() {
        return mControlManager.getTextBox();
    }

    public boolean isActionLinkEnabled() {
        return mIsActionLinkEnabled;
    }

    /**
     * Returns the cached flag set by `setEasyWritingPadEnabled`, not a native query; compare
     * `isEasyWritingPadOpened`.
     */
    public boolean isEasyWritingPadEnabled() {
        return mIsEasyWritingPadEnabled;
    }

    public boolean isEasyWritingPadOpened() {
        return nativeWriting != 0 && Native_isEasyWritingPadEnabled(nativeWriting);
    }

    /**
     * The action codes tested here (4, 2 and 6) are the ones written by `setEraserMode`,
     * `setPenMode` and `setSelectionMode`.
     */
    public boolean isEraserMode() {
        return nativeWriting != 0 && Native_getAction(nativeWriting) == 4;
    }

    public boolean isPenMode() {
        return nativeWriting != 0 && Native_getAction(nativeWriting) == 2;
    }

    public boolean isRedoable() {
        return nativeWriting != 0 && Native_isRedoable(nativeWriting);
    }

    public boolean isSelectionMode() {
        return nativeWriting != 0 && Native_getAction(nativeWriting) == 6;
    }

    /**
     * Always returns true, whatever the engine state.
     */
    public boolean isSelectionPossible() {
        return true;
    }

    public boolean isShapeRecognitionEnabled() {
        return nativeWriting != 0 && Native_isShapeRecognitionEnabled(nativeWriting);
    }

    /**
     * Only while focused: measures the path recorded since the last ACTION_DOWN and returns true
     * when it is longer than `mMinStrokeLength`. For example, at density 3.0 a 50 px stroke passes
     * the 45 px threshold. When unfocused it returns false.
     */
    public boolean isSkippedLongpress() {
        boolean drawingThresholdOver = false;
        if (mIsFocused) {
            mTouchMeasure.setPath(mTouchPath, false);
            Log.d(TAG, "mTouchMeasure.getLength() : " + mTouchMeasure.getLength() + ", mMinStrokeLength : "
                    + mMinStrokeLength);
            drawingThresholdOver = mTouchMeasure.getLength() > mMinStrokeLength;

        }
        return drawingThresholdOver;
    }

    public boolean isSpenOnlyMode() {
        return nativeWriting != 0 && Native_isPenOnlyMode(nativeWriting);
    }

    public boolean isTouchedAfterPenSetting() {
        return mIsTouched;
    }

    public boolean isUndoable() {
        return nativeWriting != 0 && Native_isUndoable(nativeWriting);
    }

    /**
     * True only when the engine enables the edge effect and no stroke is being drawn at that
     * moment.
     */
    public boolean isUseEdgeEffect() {
        return nativeWriting != 0 && Native_isUseEdgeEffect(nativeWriting)
                && !Native_isWritingDrawing(nativeWriting);
    }

    /**
     * The native action is read before any handling and later passed to the pen effect; the undo
     * manager sees every event first, before the control and path updates.
     */
    public void onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        int mode = Native_getAction(nativeWriting);

        mUndoRedo.onTouchEvent(event);
        if (action == MotionEvent.ACTION_DOWN) {
            // On touch down with the context menu open, the control and menu close only if the
            // page has no selected objects; a remaining selection keeps them.
            if (mControlManager.isContextMenuShowing()) {
                SpenPageDoc pageDoc = Native_getPageDoc(nativeWriting);
                if (pageDoc != null) {
                    ArrayList<SpenObjectBase> selectedObjList = pageDoc.getSelectedObject();
                    if (selectedObjList == null || selectedObjList.size() == 0) {
                        closeControl();
                        mControlManager.hideContextMenu();
                    }
                }
            }
            mControlManager.stopPlayingVideo();
            // Rewinding discards the previous gesture's path, so `isSkippedLongpress` measures
            // only the current touch.
            mTouchPath.rewind();
            mTouchPath.moveTo(event.getX(), event.getY());
            mIsMultiTouch = false;
        } else if (action == MotionEvent.ACTION_POINTER_DOWN) {
            mIsMultiTouch = true;
        }

        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Every gesture end or cancel is reported to the control manager, whether or not
            // anything was drawn.
            mControlManager.emitDrawMessage(action);
            // The first completed drawing after `setFocus(true)` logs pen settings when the first
            // pointer's tool type action is 2; setting `mIsFirstWriting` stops this from repeating
            // until the next focus.
            if (mIsTouched && !mIsFirstWriting) {
                int toolType = mSettingViewManager.getToolTypeAction(event.getToolType(0));
                if (toolType == 2) {
                    mSettingViewManager.updateGSIMLoggingPenSettingInfo();
                }
                mIsFirstWriting = true;
                mIsTouched = true;
            }
            mIsMultiTouch = false;
        }

        // Only while the engine is drawing is the path extended and `mIsTouched` set; ACTION_DOWN
        // is reported to the control again here, and the pen effect gets single-touch events only.
        if (isWritingDrawing()) {
            if (action == MotionEvent.ACTION_DOWN) {
                mControlManager.emitDrawMessage(action);
            }
            mTouchPath.lineTo(event.getX(), event.getY());
            mIsTouched = true;
            if (!mIsMultiTouch) {
                mPenEffect.onTouchEvent(event, mode);
            }
        }
    }

    public void openEasyWritingPad() {
        if (nativeWriting != 0) {
            Native_setEasyWritingPadEnabled(nativeWriting, true);
        }
    }

    public void redo() {
        closeControl();
        if (nativeWriting != 0) {
            Native_redo(nativeWriting);
        }
    }

    public void registerPensoundSolution() {
        mPenEffect.setHapticEnabled(true);
    }

    /**
     * Expects a list in the `saveState` layout with at least three entries. It reopens the saved
     * settings UI, restores the action and shape recognition, and then rebuilds the selection if
     * entries past index 3 exist.
     */
    public void restoreState(ArrayList<Integer> savedSelectedObjList) {
        if (savedSelectedObjList != null) {
            SaveInstanceState type = SaveInstanceState.getTypeById(savedSelectedObjList.get(RESTORE_ID));
            switch (type) {
                case SETTING_COLORPICKER_POPUP:
                    mSettingViewManager.showColorPickerPopup();
                    break;
                case SETTING_COLORPICKER_SPOID:
                    mSettingViewManager.showColorSpuit();
                    break;
                case SETTING_COLORSETTING_POPUP:
                    mSettingViewManager.showColorSettingPopup();
                    break;
                case SETTING_PEN:
                    mSettingViewManager.settingVisible(1);
                    break;
                case SETTING_REMOVER:
                    mSettingViewManager.settingVisible(2);
                    break;
                case SETTING_SELECTION:
                    mSettingViewManager.settingVisible(3);
                    break;
                default:
                    break;
            }
            // Restores the exact action value that `saveState` read from `Native_getAction`.
            Native_setAction(nativeWriting, savedSelectedObjList.get(RESTORE_ACTION));
            Native_setShapeRecognitionEnabled(nativeWriting, savedSelectedObjList.get(RESTORE_SHAPE_RECOGNTION_ENABLED) == 1);
            SpenPageDoc pageDoc = Native_getPageDoc(nativeWriting);
            // The selection part is absent when it was not saved
            if (pageDoc != null && savedSelectedObjList.size() > RESTORE_CONTROL) {
                // The count at index 3 tells how many object indices follow. For example, [0, 2,
                // 1, 2, 7, 9] reselects the objects at indices 7 and 9, then calls
                // `Native_makeControl` with 0.
                int size = savedSelectedObjList.get(RESTORE_CONTROL);
                ArrayList<SpenObjectBase> objectList = new ArrayList<SpenObjectBase>();
                for (int i = 1;i <= size;i++) {
                    int objectId = savedSelectedObjList.get(i+RESTORE_CONTROL);
                    // On the empty text box marker, the top saved at index 5 is passed to
                    // `Native_makeControl` and the method returns without selecting anything.
                    if (objectId == RESTORE_EMPTH_TEXTBOX) {
                        float top = (float)(savedSelectedObjList.get(5));
                        Native_makeControl(nativeWriting, top);
                        Log.d(TAG, "restoreState empty textbox");
                        return;
                    }
                    // Looks up each object by the page index that `saveState` stored through
                    // `getObjectIndex`.
                    objectList.add(pageDoc.getObject(objectId));
                }
                if (objectList.size() > 0) {
                    pageDoc.selectObject(objectList);
                    Native_makeControl(nativeWriting, 0);
                }
            }
        }
    }

    /**
     * Later checks override earlier ones, so when several settings views are showing the last
     * match wins. For example, pen settings together with the color setting popup saves
     * SETTING_COLORSETTING_POPUP.
     */
    public ArrayList<Integer> saveState() {
        SaveInstanceState type = SaveInstanceState.NONE;
        if (mSettingViewManager.isPenSettingViewShown()) {
            type = SaveInstanceState.SETTING_PEN;
        }
        if (mSettingViewManager.isRemoverSettingViewShown()) {
            type = SaveInstanceState.SETTING_REMOVER;
        }
        if (mSettingViewManager.isSelectionSettingViewShown()) {
            type = SaveInstanceState.SETTING_SELECTION;
        }
        if (mSettingViewManager.isColorPickerPopupShown()) {
            type = SaveInstanceState.SETTING_COLORPICKER_POPUP;
        }
        if (mSettingViewManager.isColorSpuitShown()) {
            type = SaveInstanceState.SETTING_COLORPICKER_SPOID;
        }
        if (mSettingViewManager.isColorSettingPopupShown()) {
            type = SaveInstanceState.SETTING_COLORSETTING_POPUP;
        }

        ArrayList<Integer> savedSelectedObjList = new ArrayList<Integer>();
        // The first three entries are always written, in index order 0, 1, 2, so the list has at
        // least three elements.
        savedSelectedObjList.add(RESTORE_ID, type.getId());
        savedSelectedObjList.add(RESTORE_ACTION, Native_getAction(nativeWriting));
        savedSelectedObjList.add(RESTORE_SHAPE_RECOGNTION_ENABLED, Native_isShapeRecognitionEnabled(nativeWriting) ? 1 : 0);
        SpenPageDoc pageDoc = Native_getPageDoc(nativeWriting);
        if (pageDoc != null) {
            ArrayList<SpenObjectBase> objectList = pageDoc.getSelectedObject();
            // With 100 or more selected objects, no count is added at index 3, and `restoreState`
            // then skips the selection because the list size is not greater than 3.
            if (objectList.size() < 100) {  // The selection is saved only when it has fewer than 100 objects
                savedSelectedObjList.add(3, objectList.size());
                if (objectList.size() > 0) {
                    // A single empty text box is saved by its top position instead of its index
                    if (objectList.size() == 1) {
                        SpenObjectBase selectedObject = objectList.get(0);
                        // Type 2 objects are cast to `SpenObjectTextBox` to check whether the box
                        // is empty.
                        if (selectedObject.getType() == 2) {
                            SpenObjectTextBox textbox = (SpenObjectTextBox) selectedObject;
                            // A box counts as empty only when it has no hint text, is not a
                            // template, and its text is null or empty.
                            if (!(textbox.isHintTextEnabled() || textbox.getTemplateProperty())
                                    && TextUtils.isEmpty(textbox.getText())) {
                                Log.d(TAG, "saveState empty textbox");
                                savedSelectedObjList.add(4, RESTORE_EMPTH_TEXTBOX);
                                savedSelectedObjList.add(5, (int)textbox.getRect().top);
                                return savedSelectedObjList;
                            }
                        }
                    }
                    // Any exception while indexing is logged, and the list is returned with the
                    // entries written up to that point.
                    try {
                        int objectIndex = 1;
                        for (SpenObjectBase object : objectList) {
                            savedSelectedObjList.add(objectIndex+RESTORE_CONTROL, pageDoc.getObjectIndex(object));
                            objectIndex++;
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "saveState", e);
                    }
                }
            }
        }
        return savedSelectedObjList;
    }

    /**
     * The cached flag changes only while the handle is valid, so it stays in step with the value
     * sent to native code.
     */
    public void setActionLinkEnabled(boolean enabled) {
        if (nativeWriting != 0) {
            mIsActionLinkEnabled = enabled;
            Native_setActionLinkEnabled(nativeWriting, enabled);
        }
    }

    public void setCanvasLayout(ViewGroup layout) {
        mSettingViewManager.setCanvasLayout(layout);
        mControlManager.setCanvasLayout(layout);
    }

    public void setComposerActionListener(WritingActionListener listener) {
        mComposerActionListener = listener;
    }

    public void setEasyWritingPadEnabled(boolean enabled) {
        if (nativeWriting != 0) {
            mIsEasyWritingPadEnabled = enabled;
            Native_setEasyWritingPadFeatureEnabled(nativeWriting, enabled);
        }
    }

    public void setEraserMode() {
        if (nativeWriting != 0) {
            Native_setAction(nativeWriting, 4);
        }
    }

    /**
     * Stores the content later passed to `onExtractTextClicked`. Gaining focus re-arms the
     * first-writing log, and on every call the control and settings managers get the current
     * native page document.
     */
    public void setFocus(SpenContentHandWriting content, boolean focused) {
        mIsFocused = focused;
        mContent = content;
        if (mIsFocused) {
            mIsFirstWriting = false;
        }
        mControlManager.setPageDoc(Native_getPageDoc(nativeWriting));
        mControlManager.setHandWritingFocus(focused);
        mSettingViewManager.setPageDoc(Native_getPageDoc(nativeWriting));
    }

    public void setLayerMaxCount(int maxCount) {
        if (nativeWriting != 0) {
            Native_setLayerMaxCount(nativeWriting, maxCount);
        }
    }

    public void setPenMode() {
        if (nativeWriting != 0) {
            Native_setAction(nativeWriting, 2);
        }
    }

    /**
     * The context menu and any playing object runtime are repositioned on the view's queue after a
     * 100 ms delay, using the pan, zoom and start position current when each runnable runs.
     */
    public void setScreenSize(int width, int height) {
        Log.d(TAG, "setScreenSize w:" + width + " h:" + height);
        mPenEffect.setScreenSize(width, height, 0, 0);

        if (mControlManager.isContextMenuShowing()) {
            mView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mControlManager.updateContextMenuPos();
                }
            }, 100);
        }

        // The runtime update reads the native start position only when the handle was valid at
        // posting time.
        if (mControlManager.isObjectRuntimePlaying() && nativeWriting != 0) {
            mView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mControlManager.updateObjectRuntimePos(mPan, mZoomRatio, Native_getStartPos(nativeWriting));
                }
            }, 100);
        }
    }

    public void setSelectionMode() {
        if (nativeWriting != 0) {
            Native_setAction(nativeWriting, 6);
        }
    }

    public void setSpenOnlyMode(boolean enabled) {
        if (nativeWriting != 0) {
            Native_setPenOnlyMode(nativeWriting, enabled);
        }
    }

    public void setToolbarVisible(boolean visible) {
        if (nativeWriting != 0) {
            Native_setToolbarVisible(nativeWriting, visible);
        }
    }

    public void stopTouch(boolean stop) {
        if (nativeWriting != 0) {
            Native_stopTouch(nativeWriting, stop);
        }
    }

    /**
     * Closes any active control before undoing; `redo` follows the same order.
     */
    public void undo() {
        closeControl();
        if (nativeWriting != 0) {
            Native_undo(nativeWriting);
        }
    }

    public void unregisterPensoundSolution() {
        mPenEffect.setHapticEnabled(false);
    }

    /**
     * Calls native code without checking the handle.
     */
    public void updateCanvas() {
        Native_updateCanvas(nativeWriting);
    }

    /**
     * Each native entry point is static and takes the engine handle as its first argument.
     */
    private static native void Native_clearAll(long nativeWriting);

    private static native void Native_enableArabicLanguage(long nativeWriting, boolean enabled);

    private static native void Native_finalize(long nativeWriting);

    private static native int Native_getAction(long nativeWriting);

    private static native long Native_getControlManager(long nativeWriting);

    private static native SpenPageDoc Native_getPageDoc(long nativeWriting);

    private static native boolean Native_getSelectedData(long nativeWriting, Bitmap bmp, RectF rRect);

    private static native RectF Native_getSelectedRect(long nativeWriting);

    private static native PointF Native_getStartPos(long nativeWriting);

    private static native int Native_getToolTypeAction(long nativeWriting, int toolType);

    private static native void Native_inVisibleUpdate(long nativeWriting, int left, boolean forced);

    /**
     * Receives this manager and the settings manager along with the handle; the constructor calls
     * it once, after the helpers exist.
     */
    private static native void Native_init(WritingManager writingActionBar, WritingSettingViewManager settingViewManager, long nativeWriting);

    private static native boolean Native_isEasyWritingPadEnabled(long nativeWriting);

    private static native boolean Native_isPenOnlyMode(long nativeWriting);

    private static native boolean Native_isRedoable(long nativeWriting);

    private static native boolean Native_isShapeRecognitionEnabled(long nativeWriting);

    private static native boolean Native_isUndoable(long nativeWriting);

    private static native boolean Native_isUseEdgeEffect(long nativeWriting);

    private static native boolean Native_isWritingDrawing(long nativeWriting);

    /**
     * `restoreState` passes 0 for a restored selection, or the saved top of an empty text box.
     */
    private static native void Native_makeControl(long nativeWriting, float scrollY);

    private static native void Native_moveIntoScreen(long nativeWriting, RectF rectF);

    private static native void Native_redo(long nativeWriting);

    private static native void Native_setAction(long nativeWriting, int action);

    private static native void Native_setActionLinkEnabled(long nativeWriting, boolean enabled);

    private static native void Native_setEasyWritingPadEnabled(long nativeWriting, boolean enabled);

    private static native void Native_setEasyWritingPadFeatureEnabled(long nativeWriting, boolean enabled);

    private static native void Native_setGuideTextVisible(long nativeWriting, boolean enabled);

    private static native void Native_setLayerMaxCount(long nativeWriting, int maxCount);

    private static native void Native_setPenOnlyMode(long nativeWriting, boolean enabled);

    private static native void Native_setPenSettingInfo(long nativeWriting, String name, float size, int color,
            String advancedSetting, boolean extensionEnabled, boolean useSimplePen);

    private static native void Native_setRemoverSettingInfo(long nativeWriting, int type, float size);

    private static native void Native_setSelectionSettingInfo(long nativeWriting, int type);

    private static native void Native_setSettingVisible(long nativeWriting, int type, boolean flag);

    private static native void Native_setShapeRecognitionEnabled(long nativeWriting, boolean enabled);

    private static native void Native_setToolTypeAction(long nativeWriting, int toolType, int action);

    private static native void Native_setToolbarVisible(long nativeWriting, boolean visible);

    private static native void Native_stopTouch(long nativeWriting, boolean stop);

    private static native void Native_undo(long nativeWriting);

    private static native void Native_updateCanvas(long nativeWriting);

    /**
     * Backs the undo manager's `updateHistory` callback, which returns false when the handle is
     * zero.
     */
    private static native boolean Native_updateHistory(long nativeWriting, int action);
}
