/*
 * Hosts a document-composition view whose layout, drawing and editing run in a native canvas
 * addressed by the handle nativeCanvas, which init creates with Native_init and close() releases
 * with Native_finalize. Touch, hover, key, wheel and focus events are forwarded to that native
 * side, and a GestureDetector turns touches into tap, long-press, scroll and fling calls. Private
 * callbacks such as onScrollChanged, onCursorChanged and onShowMenu pass native notifications on
 * to the input manager, scroll bar, context menu and SpenComposerListenerManager. Most public
 * entry points test nativeCanvas first, so after close() or a failed Native_init they return
 * false, null or 0. Helper views (scroll bar, floating voice view, floating text and image views)
 * are added to the parent ViewGroup rather than drawn here, and activity lifecycle callbacks pause
 * and restore native resources and suppress invalidate() while the activity is stopped.
 */
package com.samsung.android.sdk.composer;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import androidx.core.view.ViewCompat;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextMenu;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import com.samsung.android.sdk.composer.accessibility.AccessibilityDelegateImpl;
import com.samsung.android.sdk.composer.context.SpenComposerContext;
import com.samsung.android.sdk.composer.document.SpenContentBase;
import com.samsung.android.sdk.composer.document.SpenContentHandWriting;
import com.samsung.android.sdk.composer.document.SpenContentImage;
import com.samsung.android.sdk.composer.document.SpenContentText;
import com.samsung.android.sdk.composer.document.SpenContentVoice;
import com.samsung.android.sdk.composer.document.SpenSDoc;
import com.samsung.android.sdk.composer.document.SpenSDocComposerUtil;
import com.samsung.android.sdk.composer.floatingview.SpenFloatingImageButton;
import com.samsung.android.sdk.composer.floatingview.SpenFloatingTextView;
import com.samsung.android.sdk.composer.graphics.SpenBitmapLoader;
import com.samsung.android.sdk.pen.engine.resource.SpenResources;
import com.samsung.android.sdk.composer.input.SpenInputManager;
import com.samsung.android.sdk.composer.listener.SpenAccessibilityDelegateListener;
import com.samsung.android.sdk.composer.scrollbar.SpenScrollBar;
import com.samsung.android.sdk.composer.util.ComposerUtil;
import com.samsung.android.sdk.composer.util.SpenDvfsManager;
import com.samsung.android.sdk.composer.util.SpenMagnifier;
import com.samsung.android.sdk.composer.voice.FloatingVoiceView;
import com.samsung.android.sdk.composer.voice.MediaKeyEventManager;
import com.samsung.android.sdk.composer.voice.SpenFloatingVoiceViewListener;
import com.samsung.android.sdk.composer.voice.VoiceManager;
import com.samsung.android.sdk.composer.writing.WritingManager;
import com.samsung.android.sdk.pen.engine.SpenContext;
import com.samsung.android.sdk.pen.engine.contextmenu.SpenContextMenu;
import com.samsung.android.sdk.pen.engineimpl.drawLoop.SpenDrawLoop;
import com.samsung.android.sdk.pen.engineimpl.pointericon.SpenHoverPointerIconWrapper;
import com.samsung.android.sdk.pen.recognition.SPenRecognitionWorker;
import com.samsung.android.sdk.pen.util.SpenEngineUtil;
import com.samsung.android.sdk.pen.util.SpenHwuiHandler;
import com.samsung.android.spen.libwrapper.CscFeatureWrapper;
import com.samsung.android.spen.libwrapper.PointerIconWrapper;
import com.samsung.android.spen.libwrapper.utils.PlatformException;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * SpenComposerView enables composing SpenSDoc. SpenComposerView displays only
 * the open SpenSDoc.
 * </p>
 * <p>
 * Open SpenSDoc can be changed with setDocument().
 * </p>
 */
public class SpenComposerView extends View {
    private static final String TAG = "SpenComposerView";

    // Posts the show/hide requests of the context menu to the main loop.
    private static class ContextMenuHandler extends Handler {
        public static final int HIDE_MESSAGE = 2;

        public static final int SHOW_MESSAGE = 1;

        /**
         * Held weakly so that queued messages do not keep the view alive. close() nulls it, and
         * from then on handleMessage returns at once for every message.
         */
        private WeakReference<SpenComposerView> mComposerView = null;

        ContextMenuHandler(final SpenComposerView composerView) {
            mComposerView = new WeakReference<SpenComposerView>(composerView);
        }

        /**
         * Both message kinds are removed before the reference is dropped, so nothing queued
         * earlier can reach the view. A closed handler stays inert, which is why createContextMenu
         * and close() both discard it rather than reuse it.
         */
        public void close() {
            Log.d(TAG, "ContextMenuHandler::close()");
            removeMessages(SHOW_MESSAGE);
            removeMessages(HIDE_MESSAGE);
            mComposerView = null;
        }

        @Override
        public void handleMessage(final Message msg) {
            if (mComposerView == null) {
                return;
            }

            SpenComposerView composerView = mComposerView.get();
            if (composerView == null || composerView.mContextMenu == null) {
                return;
            }
            switch (msg.what) {
                case SHOW_MESSAGE:
                    Log.d(TAG, "ContextMenuHandler::SHOW_MESSAGE");
                    // SHOW first clears the native item focus, then asks native code for the menu
                    // rectangle and shifts it down by mDeltaY, the latest offset from
                    // onScrollChanged, before the menu is shown there. With no canvas the focus is
                    // still cleared but no menu appears.
                    composerView.setFocus(null);
                    if (composerView.nativeCanvas != 0) {
                        RectF seletedRect = Native_getContextMenuRect(composerView.nativeCanvas);
                        seletedRect.offset(0, composerView.mDeltaY);
                        composerView.mContextMenu.showContextMenu(seletedRect);
                    }
                    break;

                case HIDE_MESSAGE:
                    Log.d(TAG, "ContextMenuHandler::HIDE_MESSAGE");
                    if (composerView.mContextMenu != null) {
                        composerView.mContextMenu.hideContextMenu(false);
                    }
                    break;

                default:
                    break;
            }
            super.handleMessage(msg);
        }

        /**
         * A pending delayed show is cancelled first, so a show posted by showContextMenu cannot
         * reappear after this hide. The hide itself is posted without delay.
         */
        public void hideContextMenu() {
            Log.d(TAG, "ContextMenuHandler::hideContextMenu()");
            removeMessages(SHOW_MESSAGE);
            sendEmptyMessage(HIDE_MESSAGE);
        }

        /**
         * Cancels any queued hide and posts the show after delay milliseconds. onShowMenu passes
         * the result of calcDelayTime, which is 0, 200 or 400.
         */
        public void showContextMenu(int delay) {
            Log.d(TAG, "ContextMenuHandler::showContextMenu(" + delay + ")");
            removeMessages(HIDE_MESSAGE);
            sendEmptyMessageDelayed(SHOW_MESSAGE, delay);
        }
    };

    /**
     * init registers this object on the activity (component callbacks) and on its application
     * (activity lifecycle callbacks), and close() unregisters both. The application reports events
     * for every activity, so each lifecycle handler compares the activity with mActivity before
     * acting.
     */
    private class LifecycleCallback implements Application.ActivityLifecycleCallbacks, ComponentCallbacks2 {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // mIsNotDraw is cleared even when nativeCanvas is 0, so invalidate() works again. The
            // native restore steps and recognition-worker setup run only with a live canvas.
            if (activity == mActivity) {
                mIsNotDraw = false;
                Log.i(TAG, "onActivityResumed");
            }
            if (activity == mActivity && nativeCanvas != 0) {
                Log.d(TAG, "onResume. Restore GL resources");
                mSpenContext.onActivityResumed(activity);
                Native_onResume(nativeCanvas);
                mFloatingVoiceView.Resumed();
                SPenRecognitionWorker.initializeSelf(getContext());
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            if (activity == mActivity) {
                mIsNotDraw = false;
                Log.i(TAG, "onActivityStarted");
                Native_onStart(nativeCanvas);
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (activity == mActivity) {
                // While the activity is stopped, mIsNotDraw turns the overridden invalidate() into
                // a no-op, so no redraws are requested until onActivityStarted or
                // onActivityResumed clears it again.
                mIsNotDraw = true;
                Log.i(TAG, "onActivityStopped");
                Native_onStop(nativeCanvas);
            }
        }

        @Override
        public void onConfigurationChanged(Configuration newConfig) {
            // Resource lookups are pointed at the current Resources and the composer context is
            // told about the change. The scroll factor is recomputed because density may differ
            // afterwards, e.g. 10 * 2.0 = 20 at density 2.
            SpenResources.setResources(getResources());
            if (mSpenContext != null) {
                mSpenContext.onConfigurationChanged(newConfig);
            }

            mScrollFactor = SCROLL_FACTOR
                    * getResources().getDisplayMetrics().density;
        }

        @Override
        public void onLowMemory() {
        }

        @Override
        public void onTrimMemory(int level) {
            // Only the TRIM_MEMORY_COMPLETE level releases anything: cached SpenResources are
            // cleared and the native canvas is paused. onActivityResumed later calls
            // Native_onResume, which the log there describes as restoring GL resources.
            if (level == TRIM_MEMORY_COMPLETE && nativeCanvas != 0) {
                Log.d(TAG, "onTrimMemory. Force to clear gl resourced");
                SpenResources.clearResources();
                Native_onPause(nativeCanvas);
            }
        }
    }

    /**
     * Base multiplier for mouse-wheel scrolling; mScrollFactor holds it multiplied by the display
     * density.
     */
    private static final float SCROLL_FACTOR = 10.0f;

    private static final int SHOW_HWR = 0x10;

    /**
     * Last value accepted by setBackgroundPattern; starts at 0, which is BACKGROUND_PATTERN_NONE.
     */
    private int mBackgroundPattern;

    /**
     * Last nonzero view size seen by onLayout. The scroll bar range in onScrollChanged and the
     * magnifier in onDragSelection use these values.
     */
    private int mScreenHeight;

    private int mScreenWidth;

    /**
     * Wheel multiplier in pixels, set in init and refreshed on every configuration change.
     */
    private float mScrollFactor;
    /**
     * Handle of the native canvas. A value of 0 means Native_init failed or close() has run, and
     * guarded methods then do nothing or return a default.
     */
    private long nativeCanvas = 0;
    /**
     * Vertical scroll offset as last reported to onScrollChanged. It is stored as a float but
     * always set from an int, and it shifts native rectangles into view coordinates and serves as
     * the base for the accessibility moveScreen request.
     */
    private float mDeltaY = 0.0f;

    /**
     * Zoom ratio from onScrollChanged; here it is read only by the debug overlay in onDraw.
     */
    private float mZoomRatio = 1.0f;

    /**
     * Last hover-icon request. onSetHoverIcon skips a request equal to it, and since arg1 starts
     * at -1 the first (0, 0) request is never treated as a repeat.
     */
    private int mPrevHoverType = 0;
    private int mPrevHoverArg1 = -1;
    /**
     * Tool type of the latest hover event. It selects between the mouse and the stylus icon sets
     * in onSetHoverIcon and is 0 until the first hover arrives.
     */
    private int mHoverToolType;

    /**
     * Set by onImageResize and cleared by onImageResizeFinish; while it is set, BACK in
     * onKeyPreIme hides the resize handle.
     */
    private boolean mIsResizeHandleShowing = false;

    /**
     * True between onFlingStart and onFlingFinish. Each touch event during a fling makes
     * onTouchEvent set and acquire level 2 on the DVFS manager.
     */
    private boolean mIsFling = false;

    /**
     * Mirrors the last setFullScreenContentEnabled request, forced false when there is no native
     * canvas.
     */
    private boolean mIsFullScreenContentEnabled = false;
    /**
     * True from a Shift key-down to the matching key-up; onKey ORs META_SHIFT_ON into the meta
     * state while it is set.
     */
    private boolean mIsShiftPressed = false;

    /**
     * Where the latest secondary-button press landed in desktop mode. onCreateContextMenu passes
     * it to the control manager.
     */
    private PointF mDexPopupPos = new PointF();

    private SpenComposerContext mSpenContext = null;
    private SpenDrawLoop mSpenDrawLoop = null;
    private GestureDetector mGestureDetector = null;
    private Activity mActivity = null;
    /**
     * Created with the view. close() nulls it, after which onConfigurationChanged skips the
     * callback step.
     */
    private LifecycleCallback mLifecycleCallback = new LifecycleCallback();
    private boolean mIsNotDraw = false;
    /**
     * Created lazily by getListenerManager. Every callback tests it for null, so events before the
     * first call, or without one, are dropped.
     */
    private SpenComposerListenerManager mSpenListenerManager = null;
    private SpenInputManager mInputManager = null;
    private SpenSDoc mDocument = null;
    private WritingManager mWritingManager = null;
    private SpenScrollBar mScrollBar = null;
    private SpenWritingControl mSpenWritingControl = null;
    private SpenHoverPointerIconWrapper mHoverPointer = null;
    private FloatingVoiceView mFloatingVoiceView = null;
    private SpenContentVoice mContentVoice = null;
    /**
     * Rebuilt for each new document by createContextMenu, together with its handler below.
     */
    private SpenContextMenu mContextMenu = null;
    private ContextMenuHandler mContextMenuHandler = null;
    private AccessibilityDelegateImpl mAccDelegateImpl = null;
    private SpenDvfsManager mDvfsManager = null;
    /**
     * Orientation at the last configuration change; onConfigurationChanged compares it with the
     * new one to detect rotation while the menu is showing.
     */
    private int mCurrentOrientation;
    /**
     * Created lazily on API 28 and above in onDragSelection, and dismissed on every scroll change.
     */
    private SpenMagnifier mMagnifier = null;

    private static native void Native_clearFocus(long nativeCanvas);

    /**
     * Binds the native canvas to this view, its context and the draw loop. A false result is only
     * logged in init, and construction continues.
     */
    private static native boolean Native_construct(long nativeCanvas, SpenComposerView view,
            SpenComposerContext context,
            SpenDrawLoop draw);

    private static native void Native_finalize(long nativeCanvas);

    /**
     * Used by getCursorInfo to turn view coordinates into a character position inside the item
     * found by Native_findItemIndex.
     */
    private static native int Native_findCursorIndexInItem(long nativeCanvas, float x, float y);

    private static native int Native_findItemIndex(long nativeCanvas, float x, float y);

    private static native int Native_getCenterIndex(long nativeCanvas);

    private static native float Native_getCenterVerticalRatio(long nativeCanvas);

    private static native float Native_getCenterVerticalUnderLineRatio(long nativeCanvas);

    /**
     * Returns the rectangle the selection menu anchors to; every caller here offsets it by mDeltaY
     * before use.
     */
    private static native RectF Native_getContextMenuRect(long nativeCanvas);

    private static native int Native_getEditableMinHeight(long nativeCanvas, SpenContentBase content, int infoSize);

    private static native SpenContentBase Native_getFocusItem(long nativeCanvas);

    private static native List<AccessibilityDelegateImpl.SpenAccessibilityNodeInfo> Native_getNodeList(long nativeCanvas);

    private static native RectF Native_getObjectRect(long nativeCanvas, SpenContentBase content);

    private static native float Native_getPan(long nativeCanvas);

    private static native RectF Native_getSelectedRect(long nativeCanvas);

    /**
     * Writing engine handle owned by the canvas, passed to the WritingManager built in init.
     */
    private static native long Native_getWriting(long nativeCanvas);

    /**
     * Returns the new canvas handle, or 0 on failure, in which case init stops at once.
     */
    private static native long Native_init();

    private static native boolean Native_isCategoryFocused(long nativeCanvas);

    private static native boolean Native_isInScreen(long nativeCanvas, SpenContentBase content);

    private static native boolean Native_isResizeHandleVisible(long nativeCanvas);

    private static native boolean Native_isSelected(long nativeCanvas);

    private static native boolean Native_onComposingText(long nativeCanvas);

    private static native boolean Native_onContextMenuCreated(long nativeCanvas);

    private static native boolean Native_onContextMenuDeleted(long nativeCanvas);

    private static native boolean Native_onDoubleTap(long nativeCanvas, MotionEvent event, int toolType);

    private static native boolean Native_onFling(long nativeCanvas, MotionEvent event, int toolType,
            MotionEvent event2,
            int toolType2, float vX, float vY);

    private static native boolean Native_onHover(long nativeCanvas, MotionEvent motionEvent, int toolType);

    private static native boolean Native_onKeyEvent(long nativeCanvas, int action, int keyCode, long downTime,
            long eventTime,
            int repeatCount, int metaState, int flags);

    private static native boolean Native_onLongPress(long nativeCanvas, MotionEvent event, int toolType);

    private static native void Native_onMouseWheel(long nativeCanvas, float x, float y, float scrollWheel);

    private static native void Native_onPause(long nativeCanvas);

    private static native void Native_onResume(long nativeCanvas);

    private static native boolean Native_onScroll(long nativeCanvas, MotionEvent event, int toolType,
            MotionEvent event2,
            int toolType2, float distanceX, float distanceY);

    private static native boolean Native_onSingleTapUp(long nativeCanvas, MotionEvent event, int toolType);

    private static native void Native_onStart(long nativeCanvas);

    private static native void Native_onStop(long nativeCanvas);

    private static native boolean Native_onTouch(long nativeCanvas, MotionEvent event, int toolType);

    private static native void Native_onViewFocusChanged(long nativeCanvas, boolean gainFocus, boolean focusDown,
            boolean hasWindowFocus);

    private static native void Native_requestReadyForSave(long nativeCanvas, boolean ready);

    private static native void Native_scrollToCursor(long nativeCanvas);

    private static native boolean Native_setCategoryButtonEnabled(long nativeCanvas, boolean enabled);

    private static native boolean Native_setCategoryColor(long nativeCanvas, int color);

    private static native boolean Native_setCategoryName(long nativeCanvas, String categoryName);

    private static native void Native_setCenterHolder(long nativeCanvas, int index, float verticalRatio,
            float underLineRatio);

    private static native boolean Native_setContentHintTextString(long nativeCanvas, String hint);

    private static native boolean Native_setCreateTime(long nativeCanvas, String time);

    private static native boolean Native_setCreatorName(long nativeCanvas, String creatorName);

    private static native void Native_setDirectPenInputEnabled(long nativeCanvas, boolean enabled);

    private static native boolean Native_setDocument(long nativeCanvas, SpenSDoc document);

    private static native void Native_setFocus(long nativeCanvas, SpenContentBase content);

    private static native void Native_setFullScreenContentEnabled(long nativeCanvas, boolean enabled,
            SpenContentBase content);

    private static native boolean Native_setLastModifiedTime(long nativeCanvas, String time);

    private static native boolean Native_setPan(long nativeCanvas, float pan);

    private static native void Native_setResizeHandleVisible(long nativeCanvas, boolean visible,
            SpenContentBase content);

    private static native void Native_setSearchData(long nativeCanvas, ArrayList<SpenSDoc.SearchData> arrayList);

    private static native void Native_stopFling(long nativeCanvas);

    /**
     * Each constant carries the int that setOption passes to SpenComposerContext.setOption, next
     * to the enable flag.
     */
    public enum OptionType {
        setShapeRecognitionModeEnabled(1), setCalculatorOfActionLinkEnabled(2), setExtractTextButtonEnabled(3);

        private final int value;

        OptionType(int value) {
            this.value = value;
        }
    }

    /**
     * Every constructor ends in init, so the native canvas and all helpers exist, or all are left
     * unset, before any other method runs.
     */
    public SpenComposerView(Context context) {
        super(context);
        init(context);
    }

    public SpenComposerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SpenComposerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SpenComposerView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        init(context);
    }

    /**
     * Chooses how long the context menu waits before appearing. It is 0 when the soft keyboard is
     * visible, the mode is not MODE_EDIT, nothing is selected, or the selection spans several
     * items. Otherwise it is 200 ms when the selected item is of type 1, which onCursorChanged
     * treats as text, and 400 ms for any other type. Example: in edit mode with the keyboard
     * hidden and a selection inside one image item, begin.index equals end.index and the type is
     * not 1, so 400 is returned.
     */
    private int calcDelayTime() {
        int sipHeight = SpenEngineUtil.getInputMethodWindowVisibleHeight(getContext());
        Log.d(TAG, "calcDelayTime sipHeight = " + sipHeight);

        int delayTime = 0;
        if (sipHeight <= 0 && mSpenContext.getMode() == MODE_EDIT) {
            if (mDocument.isSelected()) {
                SpenSDoc.CursorInfo begin = mDocument.getSelectedRegionBegin();
                SpenSDoc.CursorInfo end = mDocument.getSelectedRegionEnd();
                if (begin.index == end.index) {
                    if (mDocument.getContent(begin.index).getType() == 1) {
                        delayTime = 200;
                    } else {
                        delayTime = 400;
                    }
                }
            }
            Log.d(TAG, "calcDelayTime = " + delayTime);
        } else {
            Log.d(TAG, "calcDelayTime = " + delayTime);
        }
        return delayTime;
    }

    /**
     * Builds a fresh menu and handler for the current document. The old menu and handler are
     * closed first, so a message queued against the old menu cannot run against the new one. With
     * a null document nothing is rebuilt and any earlier menu stays.
     */
    private void createContextMenu() {
        if (mDocument != null) {
            if (mContextMenu != null) {
                mContextMenu.close();
            }
            mContextMenu = new SpenContextMenu(this,
                    new SpenContextMenu.ContextMenuListener() {
                        // Action-item and action-mode events are handed to the listener manager;
                        // without one they report false.
                        public boolean onActionItemClicked(Object actionMode, MenuItem item) {
                            if (mSpenListenerManager != null) {
                                return mSpenListenerManager.onActionItemClicked(actionMode, item);
                            }
                            return false;
                        }

                        @Override
                        public void onContextMenuDeleted() {
                            if (nativeCanvas != 0) {
                                Native_onContextMenuDeleted(nativeCanvas);
                            }
                        }

                        public boolean onCreateActionMode(Object actionMode, Menu menu) {
                            if (mSpenListenerManager != null) {
                                return mSpenListenerManager.onCreateActionMode(actionMode, menu);
                            }
                            return false;
                        }
                    });

            if (mContextMenuHandler != null) {
                mContextMenuHandler.close();
                mContextMenuHandler = null;
            }

            mContextMenuHandler = new ContextMenuHandler(this);
        }
    }

    /**
     * Runs after every single tap. Only when there is a cursor and no selection, in a body item
     * (index 0 or above), it removes the input manager's spans of kinds 18 and 17 and calls
     * divideTextContentByEnter with that index as both bounds. The title index -1 is skipped
     * explicitly, and the other negative holder indices fail the >= 0 test.
     */
    private void divideTextByEnter() {
        if (mDocument != null && !mDocument.isSelected()) {
            SpenSDoc.CursorInfo cursor = mDocument.getCursorPosition();
            int itemIndex = cursor.index;
            if (itemIndex != SpenComposerView.TITLE_HOLDER_INDEX) {
                mInputManager.removeSpans(18);
                mInputManager.removeSpans(17);
                SpenSDocComposerUtil docUtil = new SpenSDocComposerUtil(mDocument);
                if (itemIndex >= 0) {
                    docUtil.divideTextContentByEnter(itemIndex, itemIndex);
                }
            }
        }
    }

    /**
     * Unwraps ContextWrapper layers until an Activity appears, so a view built with a themed
     * wrapper around an Activity still finds it. An application context yields null, in which case
     * init registers no lifecycle callbacks.
     */
    private Activity getActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                Log.d(TAG, "getActivity - Activity found");
                return (Activity) context;
            }

            context = ((ContextWrapper) context).getBaseContext();
        }
        Log.d(TAG, "getActivity - Activity NOT found");
        return null;
    }

    /**
     * Converts a view-relative rectangle into RelativeLayout params: the size is truncated, the
     * top rounded up, and the right margin is the space left to the parent's right edge. Example:
     * left 10.5, top 20.2, width 100.7 in a 400-wide parent gives width 100, leftMargin 10,
     * topMargin 21 and rightMargin (int)(400 - 111.2) = 288.
     */
    private RelativeLayout.LayoutParams getLayoutParams(RectF rectF, ViewGroup parent) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                (int) rectF.width(), (int) rectF.height());
        params.leftMargin = (int) rectF.left;
        params.topMargin = (int) Math.ceil(rectF.top);
        params.rightMargin = (int) (parent.getWidth() - (rectF.left + rectF.width()));

        return params;
    }

    /**
     * Builds everything in a fixed order: first the native canvas, since most later steps pass or
     * test its handle, then the context and draw loop that Native_construct takes, and then
     * gesture, input, writing, voice and accessibility helpers.
     */
    private void init(Context context) {
        nativeCanvas = Native_init();
        // Without a native canvas init returns here and every other field stays unset. Touch,
        // hover and key handlers test nativeCanvas and fall back to View's own handling.
        if (nativeCanvas == 0) {
            return;
        }

        Resources resources = getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        mCurrentOrientation = resources.getConfiguration().orientation;
        mScrollFactor = SCROLL_FACTOR * metrics.density;

        // May be null when the context chain holds no Activity; mSpenContext is still built with
        // that null.
        mActivity = getActivity();
        mSpenContext = new SpenComposerContext(this, mActivity);
        try {
            CscFeatureWrapper cscFeature = CscFeatureWrapper.create(context);
            // Double-tap selection is on unless the device feature flag disables it, but desktop
            // mode turns it on regardless. If the feature wrapper throws PlatformException it is
            // off.
            if (!cscFeature.getBoolean("CscFeature_Framework_DisableDoubleTapTextSelection", false)
                    || SpenContext.isDesktopMode(getContext())) {
                mSpenContext.setDoubleTapSelectionEnabled(true);
            } else {
                mSpenContext.setDoubleTapSelectionEnabled(false);
            }

        } catch (PlatformException e) {
            mSpenContext.setDoubleTapSelectionEnabled(false);
            e.printStackTrace();
        }

        mSpenDrawLoop = new SpenDrawLoop(0,
                (View) this);

        // Points the pen resource loader at this view's Resources before the native canvas is
        // constructed.
        SpenResources.setResources(resources);

        if (!Native_construct(nativeCanvas, this, mSpenContext, mSpenDrawLoop)) {
            Log.e(TAG, "Failed construct");
        }

        SpenHwuiHandler.isHWUISupported();

        // The synchronous detector callbacks (double tap, single tap up, scroll, fling) run inside
        // onTouchEvent before Native_onTouch, so the native side gets the gesture ahead of the raw
        // touch for the same MotionEvent.
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent event) {
                // Taps and long presses respect isClickable(); scroll and fling reach native code
                // regardless of it.
                if (nativeCanvas != 0 && isClickable()) {
                    Native_onDoubleTap(nativeCanvas, event, event.getToolType(0));
                }
                // Returns true even when nothing was forwarded, so the detector treats the double
                // tap as consumed.
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (nativeCanvas != 0) {
                    Native_onFling(nativeCanvas, e1, e1.getToolType(0), e2, e2.getToolType(0), velocityX,
                            velocityY);
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent event) {
                if (nativeCanvas != 0 && isClickable()) {
                    // mWritingManager can ask for long presses to be skipped. It is set whenever
                    // nativeCanvas is nonzero after init, since close() clears both.
                    if (!mWritingManager.isSkippedLongpress()) {
                        Native_onLongPress(nativeCanvas, event, event.getToolType(0));
                    }
                }
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                    float distanceY) {
                boolean bRet = false;
                Log.d(TAG, "onScroll distanceX :" + distanceX + ", distanceY : " + distanceY);
                if (nativeCanvas != 0) {
                    Native_onScroll(nativeCanvas, e1, e1.getToolType(0), e2, e2.getToolType(0), distanceX, distanceY);
                    bRet = true;
                }
                return bRet;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent event) {
                if (nativeCanvas != 0 && isClickable()) {
                    Native_onSingleTapUp(nativeCanvas, event, event.getToolType(0));
                }

                // The text split runs on every single tap up, even when the view is not clickable
                // or has no canvas.
                divideTextByEnter();

                // In recycle-bin mode a tap also asks the listener to show its unsupported-device
                // dialog.
                if (mSpenListenerManager != null
                        && getMode() == MODE_RECYCLEBIN) {
                    mSpenListenerManager.onRequestShowDeviceNotSupportedDialog();
                }

                return true;
            }
        });

        if (mActivity != null) {
            // Component callbacks bring configuration and trim-memory events. The
            // application-level registration brings lifecycle events for every activity, which the
            // callback filters by mActivity.
            mActivity.registerComponentCallbacks(mLifecycleCallback);
            mActivity.getApplication().registerActivityLifecycleCallbacks(mLifecycleCallback);
        }
        mInputManager = new SpenInputManager(this);
        // Committed and composing text both notify the native side through Native_onComposingText;
        // a commit also tells the listener manager that the text changed.
        mInputManager.setActionListener(new SpenInputManager.TextBoxActionListener() {
            public void onCommitText() {
                if (nativeCanvas != 0) {
                    Native_onComposingText(nativeCanvas);
                }

                if (mSpenListenerManager != null) {
                    mSpenListenerManager.onTextChanged();
                }
            }

            public void onComposingText() {
                if (nativeCanvas != 0) {
                    Native_onComposingText(nativeCanvas);
                }
            }

            public void onContentRemoved() {
                // A null path makes removeFloatingImageButton close every floating image button in
                // the parent.
                removeFloatingImageButton(null);
            }

            public void onContextMenuShow() {
                if (nativeCanvas != 0) {
                    Native_onContextMenuCreated(nativeCanvas);
                }
            }

            public boolean onHashKeyDown() {
                boolean ret = false;
                if (mSpenListenerManager != null) {
                    ret = mSpenListenerManager.onHashKeyDown();
                }
                return ret;
            }

            public boolean onPerformContextMenuAction(int id) {
                boolean ret = false;
                if (mSpenListenerManager != null) {
                    ret = mSpenListenerManager.onPerformContextMenuAction(id);
                }
                return ret;
            }
        });

        mScrollBar = new SpenScrollBar(context);
        mHoverPointer = new SpenHoverPointerIconWrapper(context, mScrollBar);
        mDvfsManager = new SpenDvfsManager(context);
        // The writing manager gets the writing handle that the constructed canvas exposes,
        // together with this view.
        mWritingManager = new WritingManager(Native_getWriting(nativeCanvas), context, this);
        // The DVFS worker thread started here is stopped in close() through stopAsncThread.
        mDvfsManager.createAsyncThread();
        mFloatingVoiceView = new FloatingVoiceView(context);
        mFloatingVoiceView.setListener(new SpenFloatingVoiceViewListener() {
            @Override
            public void showRemoveRecordingDialog() {
                if (mSpenListenerManager != null) {
                    mSpenListenerManager.showRemoveRecordingDialog();
                }
            }
        });

        // Picks up any voice content VoiceManager already holds, then registers mVoiceListener
        // under the SDK_Composer observer type, which close() removes.
        mContentVoice = VoiceManager.getContentVoice();
        VoiceManager.setStateListener(mVoiceListener, VoiceManager.ObserverType.SDK_Composer);

        mAccDelegateImpl = new AccessibilityDelegateImpl(this, new SpenAccessibilityDelegateListener() {
            @Override
            public List<AccessibilityDelegateImpl.SpenAccessibilityNodeInfo> getNodeList() {
                // The accessibility node list comes straight from the native layout on each
                // request.
                return Native_getNodeList(nativeCanvas);
            }

            @Override
            public void moveScreen(int panX) {
                // moveScreen is relative to the current offset: with mDeltaY at 300,
                // moveScreen(100) pans to 400.
                setPan(panX + mDeltaY);
            }

            @Override
            public void onClick(float x, float y) {
            }
        });

        // Installs the compat delegate; dispatchHoverEvent and dispatchKeyEvent also consult
        // mAccDelegateImpl first.
        ViewCompat.setAccessibilityDelegate(this, mAccDelegateImpl.getAccessibilityDelegateCompat());
    }

    /**
     * Resets the hover icon, then adds a transparent SpenFloatingImageButton over the given
     * rectangle in the parent, keyed by setting its content description to the path. If a button
     * with the same path already exists, nothing new is added; other floating image buttons met on
     * the way are closed.
     */
    private void onAddFloatingImageButton(RectF relativeRect, String gifPath) {
        onSetHoverIcon(0, 0);

        if (removeFloatingImageButton(gifPath) == false) {
            ViewGroup parent = (ViewGroup) getParent();
            if (parent != null) {
                SpenFloatingImageButton imageButton = new SpenFloatingImageButton(getContext());
                imageButton.setLayoutParams(getLayoutParams(relativeRect, parent));
                imageButton.setContentDescription(gifPath);
                imageButton.setAlpha(0.0f);
                parent.addView(imageButton);
            }
        }
    }

    /**
     * Same scheme as onAddFloatingImageButton for text: a matching SpenFloatingTextView, compared
     * by its text, keeps its place, and otherwise a transparent single-line view with the given
     * size is added to the parent.
     */
    private void onAddFloatingTextView(RectF relativeRect, String text, float textSize) {
        onSetHoverIcon(0, 0);

        if (removeFloatingTextView(text) == false) {
            ViewGroup parent = (ViewGroup) getParent();
            if (parent != null) {
                SpenFloatingTextView floatingTextView = new SpenFloatingTextView(getContext());
                floatingTextView.setLayoutParams(getLayoutParams(relativeRect, parent));
                floatingTextView.setTextSize(textSize);
                floatingTextView.setText(text);
                floatingTextView.setSingleLine();
                floatingTextView.setAlpha(0.0f);
                parent.addView(floatingTextView);
            }
        }
    }

    /**
     * Acts only in edit mode. Focusing the category disallows text input if it is currently
     * allowed, and losing focus allows it again if it is disallowed. The input is restarted either
     * way so the input method sees the new state.
     */
    private void onCategoryFocus(boolean focused) {
        Log.d(TAG, "onCategoryFocus = " + Boolean.toString(focused));
        if (getMode() == MODE_EDIT && mInputManager != null) {
            if (focused) {
                if (mInputManager.canInputText()) {
                    mInputManager.requestDisallowInputText(true);
                }
            } else {
                if (mInputManager.canInputText() == false) {
                    mInputManager.requestDisallowInputText(false);
                }
            }

            mInputManager.restartInput();
        }
    }

    /**
     * When the cursor begins and ends in the same item, binds the input manager to that item: type
     * 1 content is passed as SpenContentText with the selection range, and other types unbind it
     * with null. Indices below TITLE_HOLDER_INDEX, such as CATEGORY_HOLDER_INDEX -2, return early
     * without notifying the listener. Example: (3, 5, 3, 5) binds content 3 with the cursor at 5,
     * while (2, 0, 4, 1) skips the binding but still notifies.
     */
    private void onCursorChanged(int beginIndex, int beginPos, int endIndex, int endPos) {
        Log.d(TAG, "onCursorChanged beginIndex : " + beginIndex + ", beginPos : " + beginPos + ", endIndex : "
                + endIndex + ", endPos : " + endPos);
        if (mInputManager != null && beginIndex == endIndex) {
            if (beginIndex < SpenComposerView.TITLE_HOLDER_INDEX) {
                return;
            }

            boolean isTitle = beginIndex == SpenComposerView.TITLE_HOLDER_INDEX;

            SpenContentBase content = (isTitle) ? mDocument.getTitle()
                    : mDocument.getContent(beginIndex);

            if (content.getType() == 1) {
                mInputManager.setContent((SpenContentText) content, isTitle);
                mInputManager.setSelection(beginPos, endPos);
            } else {
                mInputManager.setContent(null, isTitle);
            }
        }

        if (mSpenListenerManager != null) {
            mSpenListenerManager.onCursorChanged();
        }
    }

    private void onDirectPenInputClicked() {
        Log.d(TAG, "onDirectPenInputClicked()");
        InputMethodManager mgr = (InputMethodManager) getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        mgr.showSoftInput(this, SHOW_HWR);
        if (mSpenListenerManager != null) {
            mSpenListenerManager.onShowDirectPenInput(true);
        }
    }

    /**
     * Needs API 28 (P) for the magnifier; below that drag selection shows none. canStop dismisses
     * it, and otherwise it is shown at the end point after mDeltaY has been added to both end
     * coordinates.
     */
    private void onDragSelection(float startX, float startY, float endX, float endY, boolean canStop) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (mMagnifier == null) {
                mMagnifier = new SpenMagnifier(this);
            }

            if (canStop) {
                mMagnifier.dismiss();
            } else {
                endX += mDeltaY;
                endY += mDeltaY;
                mMagnifier.show(startX, startY, mScreenWidth, endX, endY);
            }
        }
    }

    private void onEdgeEffectStarted(int position) {
        if (mScrollBar != null) {
            mScrollBar.onEdgeEffectStart(position);
        }
    }

    private void onFindHyperText(SpenContentBase content) {
        if (mSpenListenerManager != null) {
            mSpenListenerManager.onFindHyperText(content);
        }
    }

    /**
     * Clears the fling flag, releases the DVFS hold that onTouchEvent acquired during the fling,
     * and sets the value back to 1.
     */
    private void onFlingFinish() {
        Log.d(TAG, "onFlingFinish");
        mIsFling = false;

        if (mDvfsManager != null) {
            mDvfsManager.release();
            mDvfsManager.setDvfsValue(1);
        }
    }

    /**
     * From now until onFlingFinish, each touch event raises the DVFS level in onTouchEvent.
     */
    private void onFlingStart() {
        Log.d(TAG, "onFlingStart");
        mIsFling = true;
    }

    /**
     * Only handwriting items (type 3, cast to SpenContentHandWriting) matter. Leaving one
     * unregisters pen sound and clears the writing focus, and entering one registers pen sound and
     * focuses it. The unfocus step runs first, so moving from one handwriting item to another ends
     * with the new item registered.
     */
    private void onFocusChanged(SpenContentBase unfocusContent, SpenContentBase focusContent) {
        Log.d(TAG, "onFocusChanged unfocus : " + unfocusContent + ", focus : " + focusContent);

        if (mWritingManager == null) {
            return;
        }

        if (unfocusContent != null && unfocusContent.getType() == 3) {
            mWritingManager.unregisterPensoundSolution();
            mWritingManager.setFocus(null, false);
        }

        if (focusContent != null && focusContent.getType() == 3) {
            mWritingManager.registerPensoundSolution();
            mWritingManager.setFocus((SpenContentHandWriting) focusContent, true);
        }
    }

    private void onHypertextClicked(String tag, int cursorBegin, int cursorEnd, boolean isJsonObject) {
        if (mSpenListenerManager != null) {
            mSpenListenerManager.onHypertextClicked(tag, cursorBegin, cursorEnd, isJsonObject);
        }
    }

    private void onImageButtonClicked() {
        if (mSpenListenerManager != null) {
            mSpenListenerManager.playClickSound();
        }
    }

    /**
     * Setting mIsResizeHandleShowing lets the BACK key in onKeyPreIme close the resize handle.
     */
    private void onImageResize() {
        mIsResizeHandleShowing = true;
        if (mSpenListenerManager != null) {
            mSpenListenerManager.onImageResize();
        }
    }

    private void onImageResizeFinish() {
        mIsResizeHandleShowing = false;
        if (mSpenListenerManager != null) {
            mSpenListenerManager.onImageResizeFinish();
        }
    }

    private void onImageResizeTouchDown() {
        if (mSpenListenerManager != null) {
            mSpenListenerManager.onImageResizeTouchDown();
        }
    }

    private void onItemClicked(int itemIndex, SpenContentBase base) {
        Log.d(TAG, "onItemClicked : " + itemIndex + ", base = " + base);
        if (mSpenListenerManager != null) {
            mSpenListenerManager.onItemClicked(itemIndex, base);
        }
    }

    private void onItemLongPressed() {
        Log.d(TAG, "onItemLongPressed.onEmptyTextAreaLongPressed");
        if (mSpenListenerManager != null) {
            mSpenListenerManager.onEmptyTextAreaLongPressed();
        }
    }

    /**
     * Adds META_SHIFT_ON when mIsShiftPressed is set, then passes the event's fields to native
     * code; the result tells whether native code consumed the key. Callers check nativeCanvas
     * before calling it.
     */
    private boolean onKey(int keyCode, KeyEvent event) {
        int metaState = event.getMetaState();
        if (mIsShiftPressed) {
            metaState |= KeyEvent.META_SHIFT_ON;
        }

        return Native_onKeyEvent(nativeCanvas, event.getAction(), keyCode, event.getDownTime(),
                event.getEventTime(), event.getRepeatCount(), metaState, event.getFlags());
    }

    /**
     * Only MODE_EDIT allows text input. The input method is restarted only when it is active for
     * this view.
     */
    private void onModeChanged(int mode) {
        if (mSpenListenerManager != null) {
            mSpenListenerManager.onModeChanged(mode);
        }

        if (mInputManager != null) {
            mInputManager.requestDisallowInputText(mode != MODE_EDIT);
        }

        InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);

        if (inputMethodManager == null || inputMethodManager.isActive(SpenComposerView.this) == false) {
            return;
        }

        inputMethodManager.restartInput(SpenComposerView.this);
    }

    /**
     * y is the change since the last report, computed before mDeltaY is overwritten: from 120 to
     * 300 gives y = 180, which goes to the accessibility delegate. The scroll bar gets the negated
     * offset and a range of the page height minus the screen height, e.g. 3000 - 1200 = 1800. Any
     * shown magnifier is dismissed.
     */
    private void onScrollChanged(final int newDeltaY, int pageHeight, float zoomRatio) {
        Log.d(TAG, "onScrollChanged y : " + newDeltaY + ", pageheight : " + pageHeight);
        int y = newDeltaY - (int) mDeltaY;

        mDeltaY = newDeltaY;
        mZoomRatio = zoomRatio;

        if (mMagnifier != null) {
            mMagnifier.dismiss();
        }

        if (mSpenListenerManager != null) {
            mSpenListenerManager.onScrollChanged(newDeltaY);
        }

        if (mScrollBar != null) {
            mScrollBar.setScreenInfo(mScreenWidth, mScreenHeight, 0, 0);
            mScrollBar.setDeltaValue(0, -mDeltaY, 0, pageHeight - mScreenHeight);
        }

        if (mAccDelegateImpl != null) {
            mAccDelegateImpl.onScrollChanged(y);
        }
    }

    private void onSelectionAreaLongPressed() {
        Log.d(TAG, "onItemLongPressed.onSelectionAreaLongPressed");
        if (mSpenListenerManager != null) {
            mSpenListenerManager.onSelectionAreaLongPressed();
        }
    }

    /**
     * Maps a hover type to a pointer icon. It acts only when ComposerUtil.isSemDevice() holds and
     * either isAirViewEnabled() or desktop mode is true. Outside desktop mode, type 6 falls back
     * to type 0 after a pen-setting touch while shape recognition is off. A (type, arg1) pair
     * equal to the last one is ignored, so each change sets the pointer once.
     */
    private void onSetHoverIcon(int type, int arg1) {
        if (!ComposerUtil.isSemDevice()) {
            return;
        }

        if (!mSpenContext.isAirViewEnabled() && !SpenContext.isDesktopMode(getContext())) {
            return;
        }

        if (type == 6 && mWritingManager.isTouchedAfterPenSetting()
                && !mWritingManager.isShapeRecognitionEnabled() && !SpenContext.isDesktopMode(getContext())) {
            type = 0;
        }

        if ((type != mPrevHoverType) || (arg1 != mPrevHoverArg1)) {
            Log.d(TAG, "onSetHoverIcon type=" + type + " arg1=" + arg1 + " tooltype=" + mHoverToolType);
            mPrevHoverType = type;
            mPrevHoverArg1 = arg1;

            // Passed to getPointerDrawble for the custom icons; type 6 without shape recognition
            // then resets it to (50, 100) before use.
            Point hotRef = new Point(50, 50);

            // A mouse keeps the mouse icon set; any other tool uses the stylus set.
            int spenType = MotionEvent.TOOL_TYPE_STYLUS;
            if (mHoverToolType == MotionEvent.TOOL_TYPE_MOUSE) {
                spenType = MotionEvent.TOOL_TYPE_MOUSE;
            }

            switch (type) {
                // Type 0 restores the default icon: the stylus default for a stylus, and id 1000
                // for a mouse or any other tool.
                case 0:
                    if (mHoverToolType == MotionEvent.TOOL_TYPE_MOUSE) {
                        mHoverPointer.setHoveringSpenIcon(mHoverToolType, 1000);
                    } else if (mHoverToolType == MotionEvent.TOOL_TYPE_STYLUS) {
                        mHoverPointer.setHoveringSpenIcon(mHoverToolType, PointerIconWrapper.TYPE_STYLUS_DEFAULT);
                    } else {
                        mHoverPointer.setHoveringSpenIcon(mHoverToolType, 1000);
                    }
                    break;
                case 1:
                    mHoverPointer.setHoveringSpenIcon(spenType, PointerIconWrapper.TYPE_STYLUS_SCROLL_UP);
                    break;
                case 2:
                    mHoverPointer.setHoveringSpenIcon(spenType, PointerIconWrapper.TYPE_STYLUS_SCROLL_DOWN);
                    break;
                // Types 3 and 10 share an icon: id 1008 for a mouse, and for any other tool the
                // type from ComposerUtil.getTextIconType() with the stylus tool type.
                case 3:
                case 10:
                    if (mHoverToolType == MotionEvent.TOOL_TYPE_MOUSE) {
                        mHoverPointer.setHoveringSpenIcon(MotionEvent.TOOL_TYPE_MOUSE, 1008);
                    } else {
                        mHoverPointer.setHoveringSpenIcon(MotionEvent.TOOL_TYPE_STYLUS, ComposerUtil.getTextIconType());
                    }
                    break;
                case 6:
                case 7:
                case 8:
                    // In desktop mode types 6 to 8 show id 1000 for the mouse. Otherwise the
                    // writing manager supplies a drawable, and a null drawable leaves the previous
                    // icon showing.
                    if (SpenContext.isDesktopMode(getContext())) {
                        mHoverPointer.setHoveringSpenIcon(MotionEvent.TOOL_TYPE_MOUSE, 1000);
                    } else {
                        Drawable penDrawable = mWritingManager.getPointerDrawble(type, hotRef);
                        if (type == 6 && !mWritingManager.isShapeRecognitionEnabled()) {
                            hotRef.set(50, 100);
                        }
                        if (penDrawable != null) {
                            mHoverPointer.setCustomHoveringSpenIcon(penDrawable, hotRef, spenType);
                        }
                    }
                    break;
                case 9:
                case 11:
                case 12:
                case 13:
                case 14:
                case 15:
                case 16:
                    // A null drawable leaves the previous icon showing, although the pair is
                    // already recorded as the last request.
                    Drawable drawable = mWritingManager.getPointerDrawble(type, hotRef);
                    if (drawable != null) {
                        mHoverPointer.setCustomHoveringSpenIcon(drawable, hotRef, spenType);
                    }
                    break;
                case 17:
                    mHoverPointer.setHoveringSpenIcon(spenType, 1002);
                    break;
                case 18:
                    mHoverPointer.setHoveringSpenIcon(spenType, 1017);
                    break;
                case 19:
                    mHoverPointer.setHoveringSpenIcon(spenType, 1016);
                    break;
                // Unknown types change nothing on screen, but they are still stored as the last
                // request, so repeating them stays a no-op.
                default:
                    break;
            }
        }
    }

    private void onSetSmartSelection(SpenContentBase content, int holderIndex, int cursorIndex, int startOffset,
            int endOffset) {
        if (mSpenListenerManager != null) {
            mSpenListenerManager.onSetSmartSelection(content, holderIndex, cursorIndex, startOffset, endOffset);
        }
    }

    private void onShowAlertDialog(int alertDialog, SpenContentBase base) {
        Log.d(TAG, "onShowAlertDialog id=" + alertDialog);
        if (mSpenListenerManager != null) {
            mSpenListenerManager.onShowAlertDialog(alertDialog, base);
        }
    }

    private void onShowInput(boolean enable) {
        Log.d(TAG, "onShowInput " + enable);
        if (mSpenListenerManager != null) {
            mSpenListenerManager.onShowInput(enable);
        }
    }

    /**
     * Uses the same lookup as onAddFloatingTextView, keyed by the url text, but wraps the text in
     * a URLSpan covering its full length. Unlike that method it neither resets the hover icon nor
     * forces a single line.
     */
    private void onShowLinkPreview(RectF relativeRect, String url, float textSize) {
        if (!removeFloatingTextView(url)) {
            ViewGroup parent = (ViewGroup) getParent();
            if (parent != null) {
                SpenFloatingTextView floatingTextView = new SpenFloatingTextView(getContext());
                floatingTextView.setLayoutParams(getLayoutParams(relativeRect, parent));
                floatingTextView.setTextSize(textSize);
                floatingTextView.setAlpha(0.0f);
                SpannableString text = new SpannableString(url);
                URLSpan urlSpan = new URLSpan(url);
                text.setSpan(urlSpan, 0, url.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                floatingTextView.setText(text);
                parent.addView(floatingTextView);
            }
        }
    }

    /**
     * Show requests go through the handler with calcDelayTime's delay, and hide requests are
     * posted at once. In desktop mode both are ignored unless isDexStandAloneMode also holds.
     */
    private void onShowMenu(boolean show) {
        Log.d(TAG, "onShowMenu " + show);
        if (mContextMenu == null || mContextMenuHandler == null) {
            Log.e(TAG, "onShowMenu() ContextMenu is invalid.");
            return;
        }

        if (!SpenContext.isDesktopMode(getContext()) || SpenContext.isDexStandAloneMode(getContext())) {
            if (show) {
                int delayTime = calcDelayTime();
                mContextMenuHandler.showContextMenu(delayTime);
            } else {
                mContextMenuHandler.hideContextMenu();
            }
        }
    }

    private synchronized void onZoomInOut(boolean isZoomIn) {
    }

    /**
     * With a null path, closes every SpenFloatingImageButton child of the parent and returns
     * false. With a path, walks the children in order, closing each non-matching button, and
     * returns true at the first whose content description equals the path, leaving buttons after
     * it untouched. Returns false when there is no parent or no match.
     */
    private boolean removeFloatingImageButton(String path) {
        boolean ret = (path == null);

        ViewGroup parent = (ViewGroup) getParent();

        if (parent != null) {
            int count = parent.getChildCount();
            for (int i = 0; i < count; i++) {
                View childView = parent.getChildAt(i);
                if (childView != null && childView instanceof SpenFloatingImageButton) {
                    if (ret) {
                        ((SpenFloatingImageButton) childView).close();
                    } else {
                        CharSequence text = childView.getContentDescription();
                        if (text != null && text.toString().compareTo(path) == 0) {
                            Log.d(TAG, "FloatingImageButton already exists");
                            return true;
                        }
                        ((SpenFloatingImageButton) childView).close();
                    }
                }
            }
        }

        return false;
    }

    /**
     * Same walk as removeFloatingImageButton for SpenFloatingTextView children, matched on their
     * displayed text instead of the content description.
     */
    private boolean removeFloatingTextView(String url) {
        boolean ret = (url == null);

        ViewGroup parent = (ViewGroup) getParent();

        if (parent != null) {
            int count = parent.getChildCount();
            for (int i = 0; i < count; i++) {
                View childView = parent.getChildAt(i);
                if (childView != null && childView instanceof SpenFloatingTextView) {
                    if (ret) {
                        ((SpenFloatingTextView) childView).close();
                    } else {
                        CharSequence text = ((SpenFloatingTextView) childView).getText();
                        if (text != null && text.toString().compareTo(url) == 0) {
                            Log.d(TAG, "FloatingTextView already exists");
                            return true;
                        }
                        ((SpenFloatingTextView) childView).close();
                    }
                }
            }
        }

        return false;
    }

    /**
     * Runs on every draw. Hides the floating voice view when there is no active voice content or
     * the content is no longer in the document. Otherwise it shows the view only while that
     * content is outside the screen and playback or recording is active, and hides it again once
     * the content is back on screen.
     */
    private void updateVoiceMenu() {
        if (mContentVoice == null) {
            mFloatingVoiceView.hide();
            return;
        }
        if (mDocument != null) {
            int idx = mDocument.getContentIndex(mContentVoice);
            if (idx < 0) {
                mFloatingVoiceView.hide();
                return;
            }
        }

        if (mFloatingVoiceView != null) {
            if (mFloatingVoiceView.isShow()) {
                if (Native_isInScreen(nativeCanvas, mContentVoice)) {
                    mFloatingVoiceView.hide();
                }
            } else {
                if (!Native_isInScreen(nativeCanvas, mContentVoice)) {
                    if (VoiceManager.isPlayingActivated() || VoiceManager.isRecordingActivated()) {
                        mFloatingVoiceView.show();
                    }
                }
            }
        }
    }

    /**
     * Active playback or recording states keep mContentVoice and open a media session with the
     * view's application context; terminal states clear it and release the session.
     */
    private VoiceManager.OnStateChanged mVoiceListener = new VoiceManager.OnStateChanged() {
        @Override
        public void Play_onComplete(SpenContentVoice contentVoice) {
            if (mFloatingVoiceView != null) {
                mFloatingVoiceView.hide();
            }
            // With mContentVoice cleared, the next updateVoiceMenu keeps the floating voice view
            // hidden.
            mContentVoice = null;
            MediaKeyEventManager.getInstance().releaseMediaSession();
        }

        @Override
        public void Play_onError(SpenContentVoice contentVoice, int i) {
            if (mFloatingVoiceView != null) {
                mFloatingVoiceView.hide();
            }
            mContentVoice = null;
            MediaKeyEventManager.getInstance().releaseMediaSession();
        }

        @Override
        public void OnInfo(SpenContentVoice view, int what) {
        }

        @Override
        public void Play_onPaused(SpenContentVoice contentVoice) {
            mContentVoice = contentVoice;
            MediaKeyEventManager.getInstance().createMediaSession(getContext().getApplicationContext());
        }

        @Override
        public void Play_onPrepared(SpenContentVoice contentVoice, int duration) {
            mContentVoice = contentVoice;
            MediaKeyEventManager.getInstance().createMediaSession(getContext().getApplicationContext());
        }

        @Override
        public void Play_onResumed(SpenContentVoice contentVoice) {
            mContentVoice = contentVoice;
            MediaKeyEventManager.getInstance().createMediaSession(getContext().getApplicationContext());
        }

        @Override
        public void Play_onSeekComplete(SpenContentVoice contentVoice, int position) {
            mContentVoice = contentVoice;
            MediaKeyEventManager.getInstance().createMediaSession(getContext().getApplicationContext());
        }

        @Override
        public void Play_onStarted(SpenContentVoice contentVoice) {
            mContentVoice = contentVoice;
            MediaKeyEventManager.getInstance().createMediaSession(getContext().getApplicationContext());
        }

        @Override
        public void Play_onStopped(SpenContentVoice contentVoice) {
            if (mFloatingVoiceView != null) {
                mFloatingVoiceView.hide();
            }
            mContentVoice = null;
            MediaKeyEventManager.getInstance().releaseMediaSession();
        }

        @Override
        public void Record_onCancelled(SpenContentVoice contentVoice) {
            if (mFloatingVoiceView != null) {
                mFloatingVoiceView.hide();
            }
            mContentVoice = null;
            MediaKeyEventManager.getInstance().releaseMediaSession();
        }

        @Override
        public void Record_onError(SpenContentVoice contentVoice, int error) {
            if (mFloatingVoiceView != null) {
                mFloatingVoiceView.hide();
            }
            mContentVoice = null;
            MediaKeyEventManager.getInstance().releaseMediaSession();

            // 5008: not enough storage space for recording
            if (error == 5008) {
                if (mSpenListenerManager != null) {
                    mSpenListenerManager.onRequestShowNotEnoughSpaceDialog();
                }
            }
        }

        @Override
        public void Record_onPaused(SpenContentVoice contentVoice) {
            mContentVoice = contentVoice;
            MediaKeyEventManager.getInstance().createMediaSession(getContext().getApplicationContext());
        }

        @Override
        public void Record_onResumed(SpenContentVoice contentVoice) {
            mContentVoice = contentVoice;
            MediaKeyEventManager.getInstance().createMediaSession(getContext().getApplicationContext());
        }

        @Override
        public void Record_onStarted(SpenContentVoice contentVoice, String path) {
            mContentVoice = contentVoice;
            MediaKeyEventManager.getInstance().createMediaSession(getContext().getApplicationContext());
        }

        @Override
        public void Record_onStopped(SpenContentVoice contentVoice) {
            if (mFloatingVoiceView != null) {
                mFloatingVoiceView.hide();
            }
            mContentVoice = null;
            MediaKeyEventManager.getInstance().releaseMediaSession();
        }

        @Override
        public void Record_onUpdateTime(SpenContentVoice contentVoice, int time) {
            // Time updates only refresh the tracked content; the media session stays as the start
            // or resume event left it.
            mContentVoice = contentVoice;
        }
    };

    static {
        // Runs SpenBitmapLoader's constructor once when the class loads, before any view exists.
        new SpenBitmapLoader();
    }

    /**
     * Sends a focus-loss notification to native code with no downward traversal and the current
     * window focus, without changing Android focus.
     */
    public void clearCategoryFocus() {
        if (nativeCanvas != 0) {
            Native_onViewFocusChanged(nativeCanvas, false, false, hasWindowFocus());
        }
    }

    /**
     * Clears only the native item focus; View.clearFocus is not called, so Android focus stays on
     * this view.
     */
    @Override
    public void clearFocus() {
        if (nativeCanvas != 0) {
            Native_clearFocus(nativeCanvas);
        }
    }

    /**
     * <p>
     * Finalize SpenComposerView. It re-initializes SpenComposerView and sets it
     * to unavailable on the document screen(recreatable).
     * </p>
     * <p>
     * To reuse SpenComposerView, you must call setDocument() after close().
     * </p>
     * 
     * <p>
     * After close(), SpenComposerView does not handle any operations such as
     * composition and input. However, other properties, such as SpenComposerListener,
     * will be preserved.
     * </p>
     * 
     */
    public void close() {
        Log.d(TAG, "close start");

        // The document goes first, so methods that test mDocument, such as onKeyPreIme,
        // startActionMode and stopActionMode, stop acting during teardown.
        mDocument = null;

        if (mAccDelegateImpl != null) {
            mAccDelegateImpl.close();
            mAccDelegateImpl = null;
        }

        if (mMagnifier != null) {
            mMagnifier.dismiss();
            mMagnifier = null;
        }

        if (mDvfsManager != null) {
            mDvfsManager.stopAsncThread();
            mDvfsManager.release();
            mDvfsManager.close();
            mDvfsManager = null;
        }

        SpenResources.clearResources();

        // The handler is closed before the menu, so no queued show or hide can reach a menu that
        // is being closed.
        if (mContextMenuHandler != null) {
            mContextMenuHandler.close();
            mContextMenuHandler = null;
        }

        if (mContextMenu != null) {
            mContextMenu.close();
            mContextMenu = null;
        }

        if (mInputManager != null) {
            mInputManager.close();
            mInputManager = null;
        }

        if (mFloatingVoiceView != null) {
            mFloatingVoiceView.setListener(null);
            // Helper views are removed from this view's parent only when they are attached
            // somewhere.
            if (mFloatingVoiceView.getParent() != null) {
                ViewGroup parent = (ViewGroup) getParent();
                if (parent != null) {
                    parent.removeView(mFloatingVoiceView);
                }
            }
            mFloatingVoiceView = null;
        }

        if (mScrollBar != null) {
            if (mScrollBar.getParent() != null) {
                ViewGroup parent = (ViewGroup) getParent();
                if (parent != null) {
                    parent.removeView(mScrollBar);
                }
            }
            mScrollBar.close();
            mScrollBar.setEdgeEffectListener(null);
            mScrollBar = null;
        }

        if (mSpenWritingControl != null) {
            mSpenWritingControl.close();
            mSpenWritingControl = null;
        }

        if (mWritingManager != null) {
            mWritingManager.close();
            mWritingManager = null;
        }

        // The canvas is finalized after the writing control and manager are closed. From here on
        // the guarded methods do nothing.
        if (nativeCanvas != 0) {
            Native_finalize(nativeCanvas);
            nativeCanvas = 0;
        }

        // The draw loop is closed here but kept while the view is still attached, so
        // onDetachedFromWindow, which acts only once nativeCanvas is 0, can notify and release it
        // later.
        if (mSpenDrawLoop != null) {
            mSpenDrawLoop.close();
            if (!isAttachedToWindow()) {
                mSpenDrawLoop = null;
            }
        }

        if (mSpenContext != null) {
            mSpenContext.close();
            mSpenContext = null;
        }

        // Unregisters both callback registrations made in init; mActivity is non-null only when
        // they were made.
        if (mActivity != null) {
            mActivity.unregisterComponentCallbacks(mLifecycleCallback);
            mActivity.getApplication().unregisterActivityLifecycleCallbacks(mLifecycleCallback);
            mActivity = null;
        }

        mGestureDetector = null;

        VoiceManager.setToastActionListener(null);
        VoiceManager.removeStateListener(VoiceManager.ObserverType.SDK_Composer);

        // Nulling the callback makes any later onConfigurationChanged skip it.
        // mSpenListenerManager is left in place.
        mLifecycleCallback = null;

        Log.d(TAG, "close end");
    }

    /**
     * The accessibility delegate sees hover events first; if it consumes one, View's own hover
     * dispatch is skipped.
     */
    @Override
    protected boolean dispatchHoverEvent(MotionEvent event) {
        if (mAccDelegateImpl != null) {
            if (mAccDelegateImpl.dispatchHoverEvent(event) || super.dispatchHoverEvent(event)) {
                return true;
            }
            return false;
        }
        return super.dispatchHoverEvent(event);
    }

    /**
     * Keys go through the accessibility delegate before View's dispatch, which in turn calls
     * onKeyDown and onKeyUp.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (mAccDelegateImpl != null) {
            if (mAccDelegateImpl.dispatchKeyEvent(event) || super.dispatchKeyEvent(event)) {
                return true;
            }
            return false;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * In desktop mode, a secondary-button press records its position before normal dispatch, for
     * onCreateContextMenu to use.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && event.getButtonState() == MotionEvent.BUTTON_SECONDARY) {
            if(SpenContext.isDesktopMode(getContext())) {
                mDexPopupPos.x = event.getX();
                mDexPopupPos.y = event.getY();
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public CharSequence getAccessibilityClassName() {
        if (mAccDelegateImpl != null) {
            return mAccDelegateImpl.getAccessibilityClassName();
        }
        return super.getAccessibilityClassName();
    }

    /**
     * Returns the current background pattern setting.
     * 
     * @return The background pattern type. It can be one of the following:
     *         BACKGROUND_PATTERN_NONE, BACKGROUND_PATTERN_LINE_SPACING_1,
     *         BACKGROUND_PATTERN_LINE_SPACING_2, BACKGROUND_PATTERN_LINE_SPACING_3,
     *         BACKGROUND_PATTERN_LINE_SPACING_4, BACKGROUND_PATTERN_CHECK_DENSITY_1,
     *         BACKGROUND_PATTERN_CHECK_DENSITY_2, BACKGROUND_PATTERN_CHECK_DENSITY_3,
     *         BACKGROUND_PATTERN_CHECK_DENSITY_4
     */
    public int getBackgroundPattern() {
        return mBackgroundPattern;
    }

    /**
     * Returns the cursor information corresponding to the screen coordinates.
     * 
     * @param x x-coordinate of the touched point
     * @param y y-coordinate of the touched point
     * @return cursor information at the point. CursorInfo.index is the index of
     *         the item at the point; CursorInfo.pos is only looked up when the
     *         index is not below TITLE_HOLDER_INDEX.
     */
    public SpenSDoc.CursorInfo getCursorInfo(float x, float y) {
        // pos is only looked up for TITLE_HOLDER_INDEX and above. For lower indices, such as
        // CATEGORY_HOLDER_INDEX -2 or NO_HOLDER_INDEX -4, it stays as the new CursorInfo set it.
        SpenSDoc.CursorInfo cursorInfo = new SpenSDoc.CursorInfo();
        cursorInfo.index = Native_findItemIndex(nativeCanvas, x, y);
        if (cursorInfo.index < SpenComposerView.TITLE_HOLDER_INDEX) {
            Log.d(TAG, "getCursorInfo index[" + cursorInfo.index + "] pos[" + cursorInfo.pos + "]");
        } else {
            cursorInfo.pos = Native_findCursorIndexInItem(nativeCanvas, x, y);
            Log.d(TAG, "getCursorInfo index[" + cursorInfo.index + "] pos[" + cursorInfo.pos + "]");
        }

        return cursorInfo;
    }

    /**
     * Returns 0 without a native canvas; otherwise it is the native minimum height for that
     * content given the selection height.
     */
    public int getEditableMinHeight(SpenContentBase content, int selectionHeight) {
        int size = 0;
        if (nativeCanvas != 0) {
            size = Native_getEditableMinHeight(nativeCanvas, content, selectionHeight);
        }

        return size;
    }

    public SpenContentBase getFocusItem() {
        SpenContentBase base = null;
        if (nativeCanvas != 0) {
            base = Native_getFocusItem(nativeCanvas);
        }

        return base;
    }

    /**
     * Built on first call from the writing manager and scroll bar current at that moment, then
     * returned unchanged on later calls.
     */
    public SpenComposerListenerManager getListenerManager() {
        if (mSpenListenerManager == null) {
            mSpenListenerManager = new SpenComposerListenerManager(this, mWritingManager, mScrollBar);
        }
        return mSpenListenerManager;
    }

    /**
     * 0 matches none of the MODE_ constants and means no context exists, as after close() or a
     * failed init.
     */
    public int getMode() {
        return (mSpenContext != null) ? mSpenContext.getMode() : 0;
    }

    /**
     * Returns the region of a SpenSDoc item in the view port.
     * 
     * @param content SpenSDoc item whose region is wanted
     * @return SpenSDoc item's region
     */
    public RectF getObjectRect(SpenContentBase content) {
        // null when there is no native canvas.
        RectF contentRect = null;

        if (nativeCanvas != 0) {
            contentRect = Native_getObjectRect(nativeCanvas, content);
        }

        return contentRect;
    }

    /**
     * Returns the current vertical pan position.
     */
    public float getPan() {
        float pan = 0.0f;

        if (nativeCanvas != 0) {
            pan = Native_getPan(nativeCanvas);
        }

        return pan;
    }

    /**
     * Built lazily around the current writing manager. close() closes and clears it, so the next
     * call builds a new one.
     */
    public SpenWritingControl getWritingControl() {
        if (mSpenWritingControl == null) {
            mSpenWritingControl = new SpenWritingControl(mWritingManager);
        }
        return mSpenWritingControl;
    }

    /**
     * While the activity is stopped, requests are dropped rather than deferred. onActivityStarted
     * and onActivityResumed only clear the flag and do not redraw by themselves.
     */
    @Override
    public void invalidate() {
        if (!mIsNotDraw) {
            super.invalidate();
        }
    }

    public boolean isAGifEnabled() {
        if (mSpenContext != null) {
            return mSpenContext.isAGifEnabled();
        }
        return false;
    }

    public boolean isActionLinkEnabled() {
        if (mWritingManager != null) {
            return mWritingManager.isActionLinkEnabled();
        }
        return false;
    }

    /**
     * Returns whether the category in SpenComposerView is currently focused or not.
     * 
     * @return true if the category is focused; false otherwise
     */
    public boolean isCategoryFocused() {
        if (nativeCanvas != 0) {
            return Native_isCategoryFocused(nativeCanvas);
        }

        return false;
    }

    public boolean isEasyWritingPadEnabled() {
        if (mWritingManager != null) {
            return mWritingManager.isEasyWritingPadEnabled();
        }
        return false;
    }

    public boolean isFullScreenContentEnabled() {
        return mIsFullScreenContentEnabled;
    }

    public boolean isResizeHandleVisible() {
        if (nativeCanvas == 0) {
            return false;
        }

        return Native_isResizeHandleVisible(nativeCanvas);
    }

    public boolean isSpenOnlyMode() {
        if (mWritingManager != null) {
            return mWritingManager.isSpenOnlyMode();
        }
        return false;
    }

    /**
     * Collects the gif paths of the floating image contents which are in screen.
     * 
     * @param objectID ids of the contents
     * @param rectList bounds of the images
     * @param base image contents
     */
    void onAddFloatingImageView(long[] objectID, ArrayList<RectF> rectList, ArrayList<SpenContentBase> base) {
        // Walks the contents in order and stops at the first one that is not of type 2 (image) or
        // whose thumbnail path does not end in .gif; paths before that point are collected in
        // gifPath.
        Log.d(TAG, "onAddFloatingImageView()");
        ArrayList<String> gifPath = new ArrayList<String>();
        for (int i = 0; i < base.size(); i++) {
            if (base.get(i).getType() != 2) {
                Log.e(TAG, "Fail to addFloatingImageView ! The type of content is not image.");
                break;
            }
            SpenContentImage contentImage = (SpenContentImage) base.get(i);
            if (contentImage == null) {
                Log.e(TAG, "Fail to addFloatingImageView ! The type of content is not image.");
                break;
            }
            String path = contentImage.getThumbnailPath();
            if (!path.endsWith(".gif")) {
                Log.e(TAG, "Fail to addFloatingImageView ! It is not gif image.");
                break;
            }
            gifPath.add(path);
        }
    }

    /**
     * Helper views live in the parent, not in this view, so they are added here once the parent is
     * known, and only if they are not already attached. The writing manager is also given the
     * parent as its canvas layout.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        Log.d(TAG, "onAttachedToWindow :" + nativeCanvas);

        if (mSpenContext != null) {
            mSpenContext.setWindowFocus(hasWindowFocus());
        }

        if (mWritingManager != null) {
            mWritingManager.setCanvasLayout((ViewGroup) getParent());
        }

        if (mScrollBar != null) {
            if (mScrollBar.getParent() == null) {
                ViewGroup parent = (ViewGroup) getParent();
                if (parent != null) {
                    parent.addView(mScrollBar);
                }
            }
        }

        if (mFloatingVoiceView != null) {
            if (mFloatingVoiceView.getParent() == null) {
                ViewGroup parent = (ViewGroup) getParent();
                if (parent != null) {
                    parent.addView(mFloatingVoiceView);
                }
            }
        }
    }

    /**
     * Forwards to the lifecycle callback, which refreshes resources and the scroll factor, and
     * restarts input when the input manager reports a keyboard connection change. On rotation
     * while the menu is showing it calls startActionMode. The stored orientation is updated last,
     * so the comparison uses the old value.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (mLifecycleCallback != null) {
            mLifecycleCallback.onConfigurationChanged(newConfig);
        }

        if (mInputManager != null) {
            if (mInputManager.isMobileKeyboardConnectedStateChanged(newConfig)) {
                mInputManager.restartInput();
            }
        }
        if (mCurrentOrientation != newConfig.orientation && mContextMenu != null && mContextMenu.isShowing()){
            startActionMode();
        }
        mCurrentOrientation = newConfig.orientation;
    }

    /**
     * Any pending or shown selection menu is hidden first. The writing controls then get the menu
     * together with the recorded secondary-click position, and only if they return false does the
     * listener manager fill it.
     */
    @Override
    protected void onCreateContextMenu(ContextMenu menu) {
        Log.d(TAG, "onCreateContextMenu()");

        super.onCreateContextMenu(menu);

        if (mContextMenuHandler != null) {
            mContextMenuHandler.hideContextMenu();
        }

        boolean ret = false;
        if (mWritingManager != null) {
            ret = mWritingManager.getControlManager().onCreateContextMenu(menu, mDexPopupPos);
        }

        if (!ret && mSpenListenerManager != null) {
            mSpenListenerManager.onCreateContextMenu(menu);
        }
    }

    /**
     * An editable connection is built only when the view is enabled, has an input manager and is
     * in edit mode; otherwise View's default, null, is returned. The second argument to the input
     * manager is true unless the category is focused.
     */
    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection connection = null;
        if (isEnabled() && mInputManager != null && getMode() == MODE_EDIT) {
            connection = mInputManager.onCreateInputConnection(outAttrs, !isCategoryFocused());

            mInputManager.updateContentMimeTypes(outAttrs);
            final InputConnectionCompat.OnCommitContentListener callback =
                    new InputConnectionCompat.OnCommitContentListener() {
                        public boolean onCommitContent(InputContentInfoCompat inputContentInfo,
                                int flags,
                                Bundle opts) {
                            Log.d(TAG, "onCommitContent() flags = " + flags);

                            boolean r = false;
                            if (mSpenListenerManager != null) {
                                r = mSpenListenerManager.onCommitContent(inputContentInfo, flags);
                            }
                            return r;
                        }
                    };

            InputMethodManager im = (InputMethodManager) getContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE);

            // Looked up by reflection. If the method is absent or the call throws, the flag stays
            // false and native direct pen input is disabled.
            boolean isCurrentInputMethodAsSamsungKeyboard = false;
            try {
                Method isCurrentInputMethodAsSamsungKeyboardMethod = InputMethodManager.class.getMethod("isCurrentInputMethodAsSamsungKeyboard");
                isCurrentInputMethodAsSamsungKeyboard =
                        (Boolean) isCurrentInputMethodAsSamsungKeyboardMethod.invoke(im);
            } catch (Exception e) {
                Log.e(TAG, "isCurrentInputMethodAsSamsungKeyboard method not found", e);
            }

            if (nativeCanvas != 0) {
                Native_setDirectPenInputEnabled(nativeCanvas, isCurrentInputMethodAsSamsungKeyboard);
            }

            // The compat wrapper routes content committed by the keyboard to the callback above
            // and then to the listener manager, using the MIME types set on outAttrs earlier.
            connection = InputConnectionCompat.createWrapper(connection, outAttrs, callback);
        } else {
            connection = super.onCreateInputConnection(outAttrs);
        }
        return connection;
    }

    /**
     * Releases the draw loop only after close() has set nativeCanvas to 0; a detached view that
     * was not closed keeps its loop.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        Log.d(TAG, "onDetachedFromWindow :" + nativeCanvas);
        if (mSpenDrawLoop != null && nativeCanvas == 0) {
            mSpenDrawLoop.onViewDetachedFromWindow();
            mSpenDrawLoop = null;
        }
    }

    /**
     * The draw loop paints the native output. The voice menu is checked on each frame because its
     * visibility depends on where the voice content sits on screen, and debug level 2 adds an
     * overlay scaled by mZoomRatio.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (nativeCanvas != 0) {
            if (mSpenDrawLoop != null) {
                mSpenDrawLoop.onDraw(canvas);
            }

            updateVoiceMenu();

            super.onDraw(canvas);

            if (mSpenContext != null && SpenComposerContext.getDebugLevel() == 2) {
                ComposerUtil.onDebugDraw(canvas, mDocument, mZoomRatio);
            }
        }
    }

    /**
     * focusDown is true only for FOCUS_DOWN traversal arriving from a non-empty rectangle, e.g.
     * moving down from a view above. Native code is told before View's own handling and the
     * accessibility delegate after it.
     */
    @Override
    protected void onFocusChanged(boolean gainFocus, int direction,
            Rect previouslyFocusedRect) {
        Log.d(TAG, "onFocusChanged gain:" + gainFocus + " direction:" + direction + " rect:"
                + previouslyFocusedRect
                + " hasWindowFocus:" + hasWindowFocus());

        if (nativeCanvas != 0) {
            Native_onViewFocusChanged(nativeCanvas, gainFocus, (direction == FOCUS_DOWN)
                    && (previouslyFocusedRect != null) && !previouslyFocusedRect.isEmpty(),
                    hasWindowFocus());
        }

        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if (mAccDelegateImpl != null) {
            mAccDelegateImpl.onFocusChanged(gainFocus, direction,
                    previouslyFocusedRect);
        }
    }

    /**
     * Wheel motion is scaled by mScrollFactor: an AXIS_VSCROLL value of 1.0 at density 3 gives 30.
     * The event still goes to View, whose result is returned.
     */
    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        if (nativeCanvas != 0 && event.getAction() == MotionEvent.ACTION_SCROLL) {
            float sWheel = event.getAxisValue(MotionEvent.AXIS_VSCROLL) * mScrollFactor;
            Native_onMouseWheel(nativeCanvas, event.getX(), event.getY(), sWheel);
        }
        return super.onGenericMotionEvent(event);
    }

    /**
     * The floating voice view gets the first chance. Otherwise the tool type is recorded for
     * onSetHoverIcon before native hover handling, and on enter or exit the icon is reset to type
     * 0.
     */
    @Override
    public boolean onHoverEvent(MotionEvent motionEvent) {
        boolean ret = false;
        if (nativeCanvas == 0) {
            ret = super.onHoverEvent(motionEvent);
        } else {
            if ((mFloatingVoiceView != null) && mFloatingVoiceView.onHover(motionEvent)) {
                ret = true;
            } else {
                mHoverToolType = motionEvent.getToolType(0);
                Native_onHover(nativeCanvas, motionEvent, motionEvent.getToolType(0));
                // reset the hover icon when the pointer enters or leaves the view
                if (motionEvent.getAction() == MotionEvent.ACTION_HOVER_ENTER
                        || motionEvent.getAction() == MotionEvent.ACTION_HOVER_EXIT) {
                    onSetHoverIcon(0, 0);
                }
                mScrollBar.onHover(motionEvent);
                ret = super.onHoverEvent(motionEvent);
            }
        }
        return ret;
    }

    /**
     * Order: Shift tracking, the input manager's pre-key hook, native key handling, then in edit
     * mode the input manager's onKeyDown, and finally View. Any stage that consumes the key
     * returns true at once.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = true;

        if (keyCode == KeyEvent.KEYCODE_SHIFT_LEFT || keyCode == KeyEvent.KEYCODE_SHIFT_RIGHT) {
            mIsShiftPressed = true;
        }

        if (mInputManager != null) {
            Log.d(TAG, "onKeyDown() - SpenInputManager is not null");
            if (mInputManager.onPreKeyDown(keyCode, event)) {
                return ret;
            }
        } else {
            Log.d(TAG, "onKeyDown() - SpenInputManager is null");
        }

        if (nativeCanvas == 0) {
            ret = super.onKeyDown(keyCode, event);
        } else {
            if (onKey(keyCode, event)) {
                return ret;
            }

            if (mSpenContext != null && mSpenContext.getMode() == MODE_EDIT) {
                if (mInputManager != null && mInputManager.onKeyDown(keyCode, event)) {
                    return ret;
                }
            }

            ret = super.onKeyDown(keyCode, event);
        }

        return ret;
    }

    /**
     * BACK is handled before the input method sees it, closing one layer per press: the resize
     * handle, then the selection and its menu, then the writing controls, then the settings view.
     * Without a document nothing is intercepted.
     */
    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (mDocument == null) {
            return false;
        }

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mIsResizeHandleShowing) {
                setResizeHandleVisible(false);
                return true;
            }

            if (mContextMenu != null && mDocument.isSelected()) {
                stopActionMode();
                return true;
            }

            if (mWritingManager != null) {
                if (mWritingManager.getControlManager().isControlShown()) {
                    mWritingManager.getControlManager().closeControl();
                    return true;
                }
                if (mWritingManager.getSettingViewManager().closeSetting()) {
                    return true;
                }
            }
        }

        return super.onKeyPreIme(keyCode, event);
    }

    /**
     * Unlike onKeyDown, native code sees key-ups only in edit mode, and the input manager's
     * pre-key hook here cannot consume the event.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean ret = true;
        if (keyCode == KeyEvent.KEYCODE_SHIFT_LEFT || keyCode == KeyEvent.KEYCODE_SHIFT_RIGHT) {
            mIsShiftPressed = false;
        }

        if (mInputManager != null) {
            mInputManager.onPreKeyUp(keyCode, event);
        }

        if (nativeCanvas == 0) {
            ret = super.onKeyUp(keyCode, event);
        } else {
            if (mSpenContext != null && mSpenContext.getMode() == MODE_EDIT) {
                if (onKey(keyCode, event)) {
                    return ret;
                }

                if (mInputManager != null && mInputManager.onKeyUp(keyCode, event)) {
                    return ret;
                }
            }

            ret = super.onKeyUp(keyCode, event);
        }

        return ret;
    }

    /**
     * Layouts with zero width or height are ignored, so the stored size, the context, the scroll
     * bar and the writing manager keep the last real dimensions. A showing context menu is moved
     * to the native menu rectangle shifted by mDeltaY.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        Log.d(TAG, "onLayout() - changed : " + changed + "(" + left + ", " + top + ", " + right + ", " + bottom + ")");
        super.onLayout(changed, left, top, right, bottom);

        if (nativeCanvas == 0) {
            return;
        }

        int width = right - left;
        int height = bottom - top;
        if (width == 0 || height == 0) {
            return;
        }

        mScreenWidth = width;
        mScreenHeight = height;

        if (mSpenContext != null) {
            mSpenContext.setScreenSize(mScreenWidth, mScreenHeight);
        }

        if (mScrollBar != null) {
            mScrollBar.setScreenInfo(mScreenWidth, mScreenHeight, 0, 0);
        }

        if (mWritingManager != null) {
            mWritingManager.setScreenSize(mScreenWidth, mScreenHeight);
        }

        if (mContextMenu != null) {
            if (mContextMenu.isShowing()) {
                if (nativeCanvas != 0) {
                    RectF seletedRect = Native_getContextMenuRect(nativeCanvas);
                    seletedRect.offset(0, mDeltaY);
                    mContextMenu.setContentRect(seletedRect);
                }
            }
        }
    }

    /**
     * Per event: the floating voice view first; otherwise the DVFS pre-touch hook for a
     * handwriting (type 3) focus, the gesture detector, native touch (whose result is returned),
     * the writing manager for handwriting, the scroll bar when edge effects are on, View's
     * handling unless the writing text box has focus, and the fling DVFS boost. The focus item is
     * read once before native handling, so both handwriting checks use the item focused at the
     * start.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        long start = SystemClock.uptimeMillis();
        boolean ret = false;
        if (nativeCanvas == 0) {
            ret = super.onTouchEvent(event);
        } else {
            if ((mFloatingVoiceView != null) && mFloatingVoiceView.onTouch(event)) {
                ret = true;
            } else {
                SpenContentBase content = getFocusItem();
                if (content != null && content.getType() == 3) {
                    mDvfsManager.onPreTouchEvent(event);
                }

                mGestureDetector.onTouchEvent(event);

                ret = Native_onTouch(nativeCanvas, event, event.getToolType(0));

                if (content != null && content.getType() == 3) {
                    mWritingManager.onTouchEvent(event);
                }
                if (mWritingManager.isUseEdgeEffect()) {
                    mScrollBar.onTouch(event);
                }
                if (mWritingManager.getTextBox() == null
                        || !mWritingManager.getTextBox().isFocused()) {
                    super.onTouchEvent(event);
                }

                if (mIsFling && mDvfsManager != null) {
                    mDvfsManager.setDvfsValue(2);
                    mDvfsManager.acquire(2);
                }

                long latency = SystemClock.uptimeMillis() - start;
                Log.d(TAG, "PenLatency::onTouchEvent time:" + latency);
            }
        }

        return ret;
    }

    /**
     * Pen sound stays registered only while the window has focus and the focused item is
     * handwriting (type 3); every other case unregisters it.
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        Log.d(TAG, "onWindowFocusChanged() - hasWindowFocus : " + hasWindowFocus);
        super.onWindowFocusChanged(hasWindowFocus);

        if (nativeCanvas == 0) {
            return;
        }

        mSpenContext.setWindowFocus(hasWindowFocus);
        if (mWritingManager != null) {
            SpenContentBase focusItem = getFocusItem();
            if (focusItem != null && focusItem.getType() == 3) {
                if (hasWindowFocus) {
                    mWritingManager.registerPensoundSolution();
                } else {
                    mWritingManager.unregisterPensoundSolution();
                }
            } else {
                mWritingManager.unregisterPensoundSolution();
            }
        }
    }

    public void requestReadyForSave(boolean ready) {
        if (nativeCanvas != 0) {
            Native_requestReadyForSave(nativeCanvas, ready);
        }
    }

    /**
     * A null state is ignored. Otherwise the writing state and the center holder (index and two
     * ratios) are put back from the values saveState captured.
     */
    public void restoreState(SpenComposerState state) {
        if (state == null) {
            return;
        }

        if (mWritingManager != null) {
            mWritingManager.restoreState(state.mWritingState);
        }

        Native_setCenterHolder(nativeCanvas, state.mCenterIndex, state.mCenterVerticalRatio,
                state.mCenterVerticalUnderLineRatio);
    }

    /**
     * Captures the writing state plus the item at the center of the view and its vertical ratios,
     * the values restoreState hands back to native code.
     */
    public SpenComposerState saveState() {
        SpenComposerState composerState = new SpenComposerState();

        if (mWritingManager != null) {
            composerState.mWritingState = mWritingManager.saveState();
        }

        composerState.mCenterIndex = Native_getCenterIndex(nativeCanvas);
        composerState.mCenterVerticalRatio = Native_getCenterVerticalRatio(nativeCanvas);
        composerState.mCenterVerticalUnderLineRatio = Native_getCenterVerticalUnderLineRatio(nativeCanvas);

        return composerState;
    }

    public void scrollToCursor() {
        if (nativeCanvas != 0) {
            Native_scrollToCursor(nativeCanvas);
        }
    }

    public void setAGifEnabled(boolean enabled) {
        if (mSpenContext != null) {
            mSpenContext.setAGifEnabled(enabled);
        }
    }

    /**
     * Sets whether to enable action links.
     * 
     * @param enabled A flag whether action link is used.
     */
    public void setActionLinkEnabled(boolean enabled) {
        if (mWritingManager != null) {
            mWritingManager.setActionLinkEnabled(enabled);
        }
    }

    /**
     * Sets the pattern of the background.
     * 
     * @param bgPattern The background pattern type. It can be one of the
     *            following: BACKGROUND_PATTERN_NONE, BACKGROUND_PATTERN_LINE_SPACING_1,
     *            BACKGROUND_PATTERN_LINE_SPACING_2, BACKGROUND_PATTERN_LINE_SPACING_3,
     *            BACKGROUND_PATTERN_LINE_SPACING_4, BACKGROUND_PATTERN_CHECK_DENSITY_1,
     *            BACKGROUND_PATTERN_CHECK_DENSITY_2, BACKGROUND_PATTERN_CHECK_DENSITY_3,
     *            BACKGROUND_PATTERN_CHECK_DENSITY_4
     */
    public void setBackgroundPattern(int bgPattern) {
        // The check is a plain range from 0 to BACKGROUND_PATTERN_CHECK_DENSITY_4 (14); a value
        // outside it is ignored and the stored pattern kept.
        if (bgPattern < 0 || bgPattern > BACKGROUND_PATTERN_CHECK_DENSITY_4) {
            return;
        }

        if (mSpenContext != null) {
            mSpenContext.setBackgroundPattern(bgPattern);
        }
        mBackgroundPattern = bgPattern;
    }

    /**
     * Sets the visibility of the category button in the category holder.
     * 
     * @param enabled A boolean value indicating whether a category button is to
     *            be used
     * @return true if the button is set to be visible; false otherwise
     */
    public boolean setCategoryButtonEnabled(boolean enabled) {
        if (nativeCanvas != 0) {
            return Native_setCategoryButtonEnabled(nativeCanvas, enabled);
        }
        return false;
    }

    /**
     * Sets the category color in the category.
     * 
     * @param color The category color to be set.
     * @return true if the specified category color is changed successfully; false
     *         otherwise
     */
    public boolean setCategoryColor(int color) {
        if (nativeCanvas != 0) {
            return Native_setCategoryColor(nativeCanvas, color);
        }
        return false;
    }

    /**
     * Sets the category name in the category.
     * 
     * @param categoryName The category name to be set
     * @return true if the category name is changed; false otherwise
     * @see #isCategoryFocused()
     */
    public boolean setCategoryName(String categoryName) {
        // A null name returns false before native code is reached.
        if (categoryName == null) {
            return false;
        }

        if (nativeCanvas != 0) {
            return Native_setCategoryName(nativeCanvas, categoryName);
        }

        return false;
    }

    public boolean setContentHintText(String text) {
        if (text == null) {
            return false;
        }

        if (nativeCanvas != 0) {
            return Native_setContentHintTextString(nativeCanvas, text);
        }

        return false;
    }

    public boolean setCreatedTime(String time) {
        if (nativeCanvas != 0) {
            return Native_setCreateTime(nativeCanvas, time);
        }
        return false;
    }

    public boolean setCreatorName(String creatorName) {
        if (nativeCanvas != 0) {
            return Native_setCreatorName(nativeCanvas, creatorName);
        }
        return false;
    }

    /**
     * <p>
     * Sets the document to view.
     * </p>
     * <p>
     * If the current SpenComposerView already has another document, the document is
     * automatically changed.
     * </p>
     * 
     * @return true if it succeeds in changing the document; false otherwise
     */
    public boolean setDocument(SpenSDoc sdoc) {
        // Returns false without a canvas or when the same document, or null twice, is passed.
        // Otherwise the input manager and a fresh context menu are bound before the native side
        // switches, and the native result is returned.
        Log.d(TAG, "setDocument : " + sdoc);

        if (nativeCanvas == 0) {
            return false;
        }

        if (sdoc == mDocument) {
            Log.d(TAG, "same document");
            return false;
        }

        // Reached with null only when a document is set, so mDocument is non-null here. Nothing
        // closes the previous document; the case is only logged.
        if (sdoc == null && mDocument.isClosed() == false) {
            Log.d(TAG, "prev document is not closed.");
        }

        mDocument = sdoc;

        if (mInputManager != null) {
            mInputManager.setDocument(sdoc);
        }

        createContextMenu();

        return Native_setDocument(nativeCanvas, sdoc);
    }

    public void setEasyWritingPadEnabled(boolean enabled) {
        if (mWritingManager != null) {
            mWritingManager.setEasyWritingPadEnabled(enabled);
        }
    }

    /**
     * Sets the focus to the specific SpenSDoc item.
     * 
     * @param base SpenSDoc item to be focused on. If it is null, it frees the
     *            focus item.
     */
    public void setFocus(SpenContentBase base) {
        // Focusing a handwriting item (type 3) first initializes the recognition worker with the
        // activity.
        if (nativeCanvas != 0) {
            if (base != null && base.getType() == 3) {
                SPenRecognitionWorker.initializeSelf(mActivity);
            }

            Native_setFocus(nativeCanvas, base);
        }
    }

    /**
     * Sets to use the full-screen content mode.
     * 
     * @param enable Flag indicating whether the full-screen content mode is used
     * @param base SpenContentBase uses the full-screen content mode.
     */
    public void setFullScreenContentEnabled(boolean enable, SpenContentBase base) {
        // The flag follows the request only when a canvas exists; without one it is reset to
        // false.
        if (nativeCanvas != 0) {
            mIsFullScreenContentEnabled = enable;
            Native_setFullScreenContentEnabled(nativeCanvas, enable, base);
        } else {
            mIsFullScreenContentEnabled = false;
        }
    }

    public void setHighlightText(String keyword) {
        if (mSpenContext != null) {
            mSpenContext.setHighlightText(keyword);
        }
    }

    public boolean setLastModifiedTime(String time) {
        if (nativeCanvas != 0) {
            return Native_setLastModifiedTime(nativeCanvas, time);
        }
        return false;
    }

    /**
     * Sets the mode for document composition.
     * 
     * @param mode Composition mode to be set. It can be one of the following:
     *            MODE_VIEW, MODE_EDIT, MODE_RECYCLEBIN, MODE_READONLY.
     */
    public void setMode(int mode) {
        if (mSpenContext != null) {
            mSpenContext.setMode(mode);
        }
    }

    /**
     * Passes the constant's int value after the flag; without a context the call is ignored.
     */
    public void setOption(OptionType type, boolean enable) {
        if (mSpenContext != null) {
            mSpenContext.setOption(enable, type.value);
        }
    }

    public boolean setPan(float pan) {
        if (nativeCanvas == 0) {
            return false;
        }

        return Native_setPan(nativeCanvas, pan);
    }

    /**
     * Sets the resize handle visibility to SpenContentImage corresponding to the
     * head of selection.
     * 
     * @param visible A boolean value indicating resize handle is visible
     */
    public void setResizeHandleVisible(boolean visible) {
        setResizeHandleVisible(visible, null);
    }

    /**
     * Sets the resize handle visibility to SpenContentImage which you selected.
     * 
     * @param visible A boolean value indicating resize handle is visible
     * @param base SpenContentImage which you selected
     */
    public void setResizeHandleVisible(boolean visible, SpenContentBase base) {
        if (nativeCanvas != 0) {
            Native_setResizeHandleVisible(nativeCanvas, visible, base);
        }
    }

    /**
     * Sets the list of records of searched document.
     * 
     * @param searchList list of {@link SpenSDoc.SearchData}
     */
    public void setSearchData(ArrayList<SpenSDoc.SearchData> searchList) {
        if (nativeCanvas != 0) {
            Native_setSearchData(nativeCanvas, searchList);
        }
    }

    public void setSettingContainer(ViewGroup settingContainer) {
        if (mWritingManager != null) {
            mWritingManager.getSettingViewManager().setSettingContainer(settingContainer);
        }
    }

    /**
     * Sets the Spen operating mode.
     * 
     * @param enable set mode
     */
    public void setSpenOnlyMode(boolean enable) {
        if (mWritingManager != null) {
            mWritingManager.setSpenOnlyMode(enable);
        }
    }

    /**
     * Hides the menu with hideContextMenu(false), then tells native code that a menu was created.
     * Without a document nothing happens.
     */
    public void startActionMode() {
        Log.d(TAG, "startActionMode");

        if (mDocument == null) {
            return;
        }

        if (mContextMenu != null) {
            mContextMenu.hideContextMenu(false);
        }

        if (nativeCanvas != 0) {
            Native_onContextMenuCreated(nativeCanvas);
        }
    }

    /**
     * In modes other than view and read-only, the selection collapses to a cursor at its end: a
     * selection from (2, 3) to (4, 1) leaves the cursor at (4, 1). In view and read-only modes the
     * cursor and selection are cleared and the view is redrawn. A showing menu is then hidden with
     * hideContextMenu(true).
     */
    public void stopActionMode() {
        Log.d(TAG, "stopActionMode");

        if (mDocument != null && !mDocument.isClosed()) {
            if (mDocument.isSelected()) {
                if (mSpenContext.getMode() != MODE_VIEW
                        && mSpenContext.getMode() != MODE_READONLY) {
                    SpenSDoc.CursorInfo endPos = mDocument.getSelectedRegionEnd();
                    mDocument.setCursorPosition(endPos);
                } else {
                    mDocument.clearCursorPosition();
                    mDocument.clearSelection();
                    invalidate();
                }
            }

            if (mContextMenu != null && mContextMenu.isShowing()) {
                mContextMenu.hideContextMenu(true);
            }
        }
    }

    public void stopFling() {
        Log.d(TAG, "stopFling");

        if (nativeCanvas != 0) {
            Native_stopFling(nativeCanvas);
        }
    }

    /**
     * Specifies no background pattern.
     */
    public static final int BACKGROUND_PATTERN_NONE = 0;

    /**
     * Specifies to display lines as background, line spacing level 1.
     */
    public static final int BACKGROUND_PATTERN_LINE_SPACING_1 = 1;

    /**
     * Specifies to display lines as background, line spacing level 2.
     */
    public static final int BACKGROUND_PATTERN_LINE_SPACING_2 = 2;

    /**
     * Specifies to display lines as background, line spacing level 3.
     */
    public static final int BACKGROUND_PATTERN_LINE_SPACING_3 = 3;

    /**
     * Specifies to display lines as background, line spacing level 4.
     */
    public static final int BACKGROUND_PATTERN_LINE_SPACING_4 = 4;
    /**
     * Specifies to display grid patterns as background, density level 1.
     */
    public static final int BACKGROUND_PATTERN_CHECK_DENSITY_1 = 11;

    /**
     * Specifies to display grid patterns as background, density level 2.
     */
    public static final int BACKGROUND_PATTERN_CHECK_DENSITY_2 = 12;

    /**
     * Specifies to display grid patterns as background, density level 3.
     */
    public static final int BACKGROUND_PATTERN_CHECK_DENSITY_3 = 13;

    /**
     * Specifies to display grid patterns as background, density level 4.
     */
    public static final int BACKGROUND_PATTERN_CHECK_DENSITY_4 = 14;

    /**
     * Negative indices name fixed holders outside the content list: title -1, category -2,
     * last-modified time -3 and none -4. Content items start at FIRST_HOLDER_INDEX 0, and several
     * checks rely on this order by testing for values below TITLE_HOLDER_INDEX.
     */
    public static final int CATEGORY_HOLDER_INDEX = -2;

    public static final int FIRST_HOLDER_INDEX = 0;

    public static final int LAST_MODIFIED_TIME_INDEX = -3;

    /**
     * Only MODE_EDIT allows text input in onModeChanged and an input connection in
     * onCreateInputConnection.
     */
    public static final int MODE_EDIT = 2;

    public static final int MODE_READONLY = 4;

    public static final int MODE_RECYCLEBIN = 3;

    public static final int MODE_VIEW = 1;

    public static final int NO_HOLDER_INDEX = -4;

    public static final int TITLE_HOLDER_INDEX = -1;
}
