package com.samsung.android.sdk.pen.engine;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import com.samsung.android.sdk.pen.SpenSettingTextInfo;
import com.samsung.android.sdk.pen.SpenSettingViewPenInterface;
import com.samsung.android.sdk.pen.document.SpenObjectBase;
import com.samsung.android.sdk.pen.document.SpenObjectContainer;
import com.samsung.android.sdk.pen.document.SpenObjectImage;
import com.samsung.android.sdk.pen.document.SpenObjectStroke;
import com.samsung.android.sdk.pen.document.SpenPageDoc;
import com.samsung.android.sdk.pen.util.SpenEngineUtil;
import com.samsung.android.sdk.pen.util.SpenError;
import com.samsung.android.sdk.pen.util.SpenHoverPointerIconWrapper;
import com.samsung.android.sdk.pen.util.SpenToolTip;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Java side of a canvas whose drawing lives behind the native handle nativeCanvas. Most public
 * calls do nothing, or return false, while that handle is 0.
 */
class SpenGLInView implements SpenInViewInterface{
    
    /**
     * 0 means there is no native canvas; every Native_ call passes this handle.
     */
    private long nativeCanvas = 0;
    private int mStrokeFrameType;

    // Controller
    private SpenControlBase mControl;
    private boolean mIsStrokeDrawing;
    private boolean mIsEraserDrawing;
    private boolean mIsTemporaryStroking;

    private View mView;

    // related to Background
    private int mBitmapWidth = 0;
    private int mBitmapHeight = 0;
    private int mScreenStartX = 0;
    private int mScreenStartY = 0;

    // Context
    private Context mContext = null;

    // Parent layout
    private ViewGroup mParentLayout;

    // Layer
    private SpenPageDoc mPageDoc = null;

    // Animation and Auto Recognizer
    private SpenAutoRecognizer mAutoRecognizer;
    private boolean mIsMorphing;

    // Zoom pad
    private SpenNotePad mNotePad;
    private ArrayList<Bitmap> mZoomPadLayer = null;

    // Magic pen
    private boolean mMagicPenEnabled = true;

    // Listener
    private SpenSettingViewPenInterface.SpenBackgroundColorChangeListener mBackgroundColorChangeListener = null;
    private SpenTextChangeListener mTextChangeListener = null;
    private SpenTextScrollListener mTextScrollListener = null;
    private SpenShapeChangeListener mShapeChangeListener = null;
    private SpenStrokeFrameListener mThisStrokeFrameListener = null;
    private SpenStrokeFrameListener mUpdateStrokeFrameListener = null;
    private SpenTouchListener mTouchListener = null;
    private SpenZoomListener mZoomListener = null;
    private SpenZoomPadListener mZoomPadListener = null;
    private SpenZoomAnimationListener mZoomAnimationListener = null;

    // Blank color, pan and zoom
    private Paint mBlackPaint;
    private float mDeltaX;
    private float mDeltaY;
    private float mMaxDeltaX;
    private float mMaxDeltaY;
    private float mRatio;

    // Stroke frame
    private SpenStrokeFrame mStrokeFrame;

    // Orientation
    private OrientationEventListener mOrientationListener = null;

    // Text
    private SpenSettingTextInfo mTextSettingInfo = null;

    // Gesture
    private SpenSmartScaleGestureDetector mSmartScaleGestureDetector = null;

    // ScrollBar
    private SpenScrollBar mScroll = null;
    
    // Hover pointer
    private SpenHoverPointerIconWrapper mHoverPointer = null;

    // Tool tip
    private SpenToolTip mToolTip = null;
    private boolean mIsToolTip = false;


    /*
     * (non-Javadoc)
     * 
     * @see com.samsung.android.sdk.pen.engine.SpenInViewInterface#setTextChangeListener(com.samsung.android.sdk.pen.engine.SpenTextChangeListener)
     */
    @Override
    public void setTextChangeListener(SpenTextChangeListener listener) {
        if (nativeCanvas == 0){
            return;
        } else {
            mTextChangeListener = listener;
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.samsung.android.sdk.pen.engine.SpenInViewInterface#setTextCursorEnabled(boolean)
     */
    @Override
    public boolean setTextCursorEnabled(boolean hoverCursorEnabled) {
        if (nativeCanvas == 0) {
            return false;
        } else {
            // This is a static field, so the setting applies to every SpenTextBox in the process,
            // not only this view's.
            SpenTextBox.mHoverCursorEnable = hoverCursorEnabled;
        }
        return true;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.samsung.android.sdk.pen.engine.SpenInViewInterface#setTextScrollListener(com.samsung.android.sdk.pen.engine.SpenTextScrollListener)
     */
    @Override
    public void setTextScrollListener(SpenTextScrollListener listener) {
        if (nativeCanvas == 0) {
            return;
        } else {
            mTextScrollListener = listener;
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.samsung.android.sdk.pen.engine.SpenInViewInterface#setTextSettingInfo(com.samsung.android.sdk.pen.SpenSettingTextInfo)
     */
    @Override
    public void setTextSettingInfo(SpenSettingTextInfo info) {
        // While a control is open, the info goes to that control, and listeners get code 2 by
        // object type. With no control, the info becomes the default, and all listeners get code
        // 1.
        if (nativeCanvas != 0 && info != null) {
            Log.d("SpenGLInView", "setTextSettingInfo()\n"
                    + "font size = " + info.size);
            if (mControl != null) {
                if (mControl instanceof SpenTextBoxInterface) {
                    ((SpenTextBoxInterface) mControl).setTextSettingInfo(info);
                }
                SpenObjectBase object = mControl.getObjectBase();
                if (object != null) {
                    if (object.getType() == 2) {
                        if (mTextChangeListener != null) {
                            mTextChangeListener.onChanged(info, 2);
                        }
                    } else if (object.getType() == 7) {
                        if (mShapeChangeListener != null) {
                            mShapeChangeListener.onTextChanged(info, 2);
                        }
                    }
                }
            } else {
                // The caller's object is kept by reference, so the normalising below changes the
                // caller's instance too.
                mTextSettingInfo = info;
                // The hover pointer drawable is cleared only when none of tool types 1 to 4 is
                // mapped to action 5.
                if (mIsToolTip && mHoverPointer != null
                        && (getToolTypeAction(1) != 5)
                        && (getToolTypeAction(2) != 5)
                        && (getToolTypeAction(4) != 5)
                        && (getToolTypeAction(3) != 5)) {
                    mHoverPointer.setPointerDrawable(null);
                }
                if (mTextSettingInfo != null) {
                    // A negative size means unset and scales with canvas width. A width of 1080
                    // gives 10 * (1080 / 200.0) = 54. The division is done in double, so widths
                    // under 200 do not truncate to 0.
                    if (mTextSettingInfo.size < 0) {
                        mTextSettingInfo.size = 10.0F * (float) (getCanvasWidth() / 200.0);
                    }
                    // A negative style falls back to 0.
                    if (mTextSettingInfo.style < 0) {
                        mTextSettingInfo.style = 0;
                    }
                }
                if (mTextChangeListener != null) {
                    mTextChangeListener.onChanged(mTextSettingInfo, 1);
                }
                if (mShapeChangeListener != null) {
                    mShapeChangeListener.onTextChanged(mTextSettingInfo, 1);
                }
            }
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.samsung.android.sdk.pen.engine.SpenInViewInterface#setToolTipEnabled(boolean)
     */
    @Override
    public void setToolTipEnabled(boolean enable) {
        Log.d("SpenGLInView", "setToolTipEnabled=" + enable);
        mIsToolTip = enable;
        if (mNotePad != null) {
            mNotePad.setToolTipEnabled(enable);
        }
    }
    
    /**
     * Sets an relation between tool and action in the pen.
     * 
     * @param toolType The tool type of the pen.
     * @param action The action of the pen.
     */
    @Override
    public void setToolTypeAction(int toolType, int action) {
        if (nativeCanvas != 0) {
            // Changing the action mid-erase is ignored outright. An unfinished stroke is cancelled
            // instead, so it is not completed under the new action.
            if (mIsEraserDrawing) {
                return;
            }

            if (mIsStrokeDrawing) {
                cancelStroke();
            }

            // set a tooltype and the action in controller.
            if (mControl != null) {
                // Tool type 5 never changes the control's touch state. For any other tool type,
                // action 5 turns touch off on the open control and any other action turns it back
                // on.
                if (toolType != 5) {
                    if (action == 5) {
                        mControl.setTouchEnabled(false);
                    } else {
                        mControl.setTouchEnabled(true);
                    }
                }
            }
            // set a tooltype and the action in scroll bar.
            if (mScroll != null) {
                mScroll.setToolTypeAction(toolType, action);
            }  
            if (toolType == 2) {
                // The hover pointer follows only tool type 2, and only while tool tips are on and
                // both the pointer and the tool tip exist.
                if (mIsToolTip && mHoverPointer != null) {
                    if (mToolTip != null) {
                        setHoverPointer(action);
                    }
                }
            }
            // set a tooltype and the action in zoompad.
            if (mNotePad != null) {
                mNotePad.setToolTypeAction(toolType, action);
                // The note pad gets the same drawable that setHoverPointer may have just set.
                if (mHoverPointer != null) {
                    if (mHoverPointer.getPointerDrawable() != null) {
                        mNotePad.setPointerDrawable(mHoverPointer.getPointerDrawable());
                    }
                }
            }
            // The native side is told last, after the controller, scroll bar and note pad are
            // updated.
            Native_setToolTypeAction(nativeCanvas, toolType, action);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.samsung.android.sdk.pen.engine.SpenInViewInterface#setTouchListener(com.samsung.android.sdk.pen.engine.SpenTouchListener)
     */
    @Override
    public void setTouchListener(SpenTouchListener listener) {
        if (nativeCanvas == 0) {
            return;
        }
        mTouchListener = listener;
    }

    @Override
    public boolean setTransparentBackgroundColor(boolean removeBackground,
            int backgroundColor) {
        if (nativeCanvas == 0) {
            return false;
        }
        return Native_setTransparentBackgroundColor(nativeCanvas, removeBackground, backgroundColor);
    }

    @Override
    public boolean setTransparentBackgroundImage(
            Bitmap transparentBackgroundImage, int horizontalPadding,
            int verticalPadding, int alpha, boolean darken) {
        if (nativeCanvas == 0) {
            return false;
        }
        return Native_setTransparentBackgroundImage(nativeCanvas, transparentBackgroundImage,
                horizontalPadding, verticalPadding, alpha, darken);
    }

    @Override
    public void setUnderline(boolean enabled) {
        if (nativeCanvas == 0) {
            return;
        }
        Native_setUnderline(nativeCanvas, enabled);
    }

    @Override
    public void setVerticalScrollBarEnabled(boolean enabled) {
        if (nativeCanvas == 0) {
            return;
        }
        if (mScroll != null) {
            mScroll.enableVerticalScroll(enabled);
        }
    }

    @Override
    public void setVerticalSmartScrollEnabled(boolean enabled,
            Rect scrollZone1, Rect scrollZone2, int speed, int interval) {
        if (nativeCanvas == 0) {
            return;
        }
        if (mSmartScaleGestureDetector != null) {
            mSmartScaleGestureDetector.enableVerticalSmartScroll(
                    enabled, scrollZone1, scrollZone2, speed, interval);
        }
    }

    @Override
    public void setView(View view) {
        mView = view;
    }

    @Override
    public void setZoom(float ratio, float centerX, float centerY) {
        if (nativeCanvas == 0) {
            return;
        }
        Native_setZoom(nativeCanvas, ratio, centerX, centerY);
        updateNotepad();
    }

    @Override
    public void setZoomAnimationListener(SpenZoomAnimationListener listener) {
        if (nativeCanvas == 0) {
            return;
        }
        mZoomAnimationListener = listener;
    }

    @Override
    public void setZoomDistance(int distance) {
        Native_setZoomDistance(nativeCanvas, distance);
    }
    
    @Override
    public void setZoomListener(SpenZoomListener listener) {
        if (nativeCanvas == 0) {
            return;
        }
        mZoomListener = listener;
    }

    @Override
    public void setZoomPadBoxHeight(float height) {
        if (nativeCanvas == 0 || mNotePad == null) {
            return;
        }
        Log.d("ZoomPad", "setZoomPadBoxHeight [" + height + "]");
        mNotePad.setBoxHeight(height);
    }

    @Override
    public void setZoomPadBoxHeightEnabled(boolean enabled) {
        if (nativeCanvas == 0 || mNotePad == null) {
            return;
        }
        mNotePad.setBoxHeightEnabled(enabled);
    }

    @Override
    public void setZoomPadBoxPosition(PointF position) {
        if (nativeCanvas == 0 || position == null || mNotePad == null) {
            return;
        }
        Log.d("ZoomPad", "setZoomPadBoxPosition [" + position.x + ", " + position.y + "]");
        mNotePad.setBoxPosition(position.x, position.y);
    }

    @Override
    public void setZoomPadButtonEnabled(boolean useCloseButton, boolean useMoveButton,
            boolean useZoomInButton, boolean useZoomOutButton, boolean useMagnifingGlass) {
        if (nativeCanvas == 0 || mNotePad == null) {
            return;
        }
        mNotePad.setButtonEnabled(useCloseButton, useMoveButton,
                useZoomInButton, useZoomOutButton, useMagnifingGlass);
    }

    @Override
    public void setZoomPadListener(SpenZoomPadListener listener) {
        if (nativeCanvas == 0) {
            return;
        }
        mZoomPadListener = listener;
    }

    @Override
    public void setZoomPadPosition(PointF position) {
        if (nativeCanvas == 0 || position == null || mNotePad == null) {
            return;
        }
        Log.d("ZoomPad", "setZoomPadPosition [" + position.x + ", " + position.y + "]");
        mNotePad.setPadPosition(position.x, position.y);
    }

    @Override
    public void setZoomable(boolean flag) {
        if (nativeCanvas == 0) {
            return;
        }
        Native_enableZoom(nativeCanvas, flag);
    }

    @Override
    public void startReplay() {
        // The control is closed even when there is no native canvas.
        closeControl();
        if (nativeCanvas == 0) {
            return;
        }
        if (!Native_startReplay(nativeCanvas)) {
            // A native failure is turned into an unchecked exception carrying the native error
            // code.
            SpenError.ThrowUncheckedException(SpenError.getError());
        }
    }

    @Override
    public void startTemporaryStroke() {
        if (nativeCanvas == 0) {
            return;
        }
        // A temporary stroke and the zoom pad are exclusive. Each start method stops the other.
        if (mNotePad != null && mNotePad.isEnabled()) {
            stopZoomPad();
        }
        mIsTemporaryStroking = true;
        Native_startTemporaryStroke(nativeCanvas);
    }

    @Override
    public void startZoomPad() {
        Log.d("SpenGLInView", "startZoomPad() called");
        // Returning when the pad is already enabled keeps mNotePad from being added to the parent
        // twice.
        if (nativeCanvas == 0 || mNotePad == null || mParentLayout == null || mPageDoc == null
                || mNotePad.isEnabled()) {
            return;
        }

        // The control is closed before the stroke frame check, so it stays closed even when the
        // pad does not start.
        closeControl();

        // No zoom pad while a stroke frame is active
        if (mStrokeFrame != null) {
            return;
        } else {
            resetEraserInfo();
        }

        if (mIsTemporaryStroking) {
            stopTemporaryStroke();
        }
        // An in-progress stroke is cancelled before the pad covers the canvas.
        cancelStroke();
        mParentLayout.addView(mNotePad);

        // Get background bitmap
        Bitmap background = Bitmap.createBitmap(mBitmapWidth, mBitmapHeight, Bitmap.Config.ARGB_8888);
        Native_getBackgroundBitmap(nativeCanvas, background);

        // Bitmaps from a previous session are recycled before new ones are made. The same list is
        // handed to the note pad, so both sides see the clear.
        if (!mZoomPadLayer.isEmpty()) {
            for (Bitmap layer : mZoomPadLayer) {
                if (layer != null && !layer.isRecycled()) {
                    layer.recycle();
                }
            }
            mZoomPadLayer.clear();
        }

        Bitmap originalBtimap;
        for (int i = 0; i < mPageDoc.getLayerCount(); i++) {
            originalBtimap = Bitmap.createBitmap(mBitmapWidth, mBitmapHeight, Bitmap.Config.ARGB_8888);
            mZoomPadLayer.add(originalBtimap);
        }

        // Only layer 0 gets native content. The other layers stay fresh, fully transparent
        // bitmaps. The page must have at least one layer, or get(0) throws.
        drawPartOfNativeLayer(mZoomPadLayer.get(0), new RectF(0, 0, mBitmapWidth, mBitmapHeight));

        // Screen start and pan/zoom are set before start() so the pad opens at the canvas's
        // current view. The reference image is set after start().
        mNotePad.setScreenStart(mScreenStartX, mScreenStartY);
        mNotePad.setPanAndZoom(mDeltaX, mDeltaY, mMaxDeltaX, mMaxDeltaY, mRatio);
        mNotePad.setLayer(mZoomPadLayer);
        mNotePad.start(mParentLayout, mBitmapWidth, mBitmapHeight);
        mNotePad.setReference(background);
        Native_setNotePadState(nativeCanvas, true);
    }

    @Override
    public void stopAnimation() {
        if (mAutoRecognizer != null && mIsMorphing) {
            mAutoRecognizer.stop();
        }
    }

    @Override
    public void stopReplay() {
        if (nativeCanvas == 0) {
            return;
        }
        if (!Native_stopReplay(nativeCanvas)) {
            SpenError.ThrowUncheckedException(SpenError.getError());
        }
    }

    @Override
    public void stopTemporaryStroke() {
        if (nativeCanvas == 0) {
            return;
        }
        mIsTemporaryStroking = false;
        Native_stopTemporaryStroke(nativeCanvas);
        updateNotepad();
    }

    @Override
    public void stopTouch(boolean touchable) {
        if (nativeCanvas == 0) {
            return;
        }
        Native_stopTouch(nativeCanvas, touchable);
    }

    @Override
    public void stopZoomPad() {
        if (nativeCanvas == 0 || mNotePad == null) {
            return;
        }
        // The pad is stopped before the bitmaps it holds are recycled. The list is then cleared so
        // the next start allocates anew.
        mNotePad.stop();
        if (!mZoomPadLayer.isEmpty()) {
            for (Bitmap layer : mZoomPadLayer) {
                if (layer != null && !layer.isRecycled()) {
                    layer.recycle();
                }
            }
            mZoomPadLayer.clear();
        }
    }

    @Override
    public boolean surfaceChanged(Surface surface, int width, int height) {
        if (nativeCanvas == 0) {
            return false;
        }
        // The orientation listener is called with 0 before the native resize and must already
        // exist here.
        mOrientationListener.onOrientationChanged(0);
        return Native_surfaceChanged(nativeCanvas, surface, width, height);
    }

    @Override
    public boolean surfaceCreated(Surface surface) {
        if (nativeCanvas == 0) {
            return false;
        }
        // The blank colour is handed over before the native surface is created, so the first frame
        // uses it.
        Native_setBlankColor(nativeCanvas, mBlackPaint.getColor());
        return Native_surfaceCreated(nativeCanvas, surface);
    }

    @Override
    public void surfaceDestroyed() {
        if (nativeCanvas != 0) {
            Native_surfaceDestroyed(nativeCanvas);
        }
    }

    @Override
    public void takeStrokeFrame(Activity context, ViewGroup parent,
            List<SpenObjectStroke> strokeList, SpenStrokeFrameListener listener) {
        // An invalid or missing page doc throws before the arguments are even checked.
        if (mPageDoc == null || !mPageDoc.isValid()) {
            SpenError.ThrowUncheckedException(8,
                    "The vies has not SpenPageDoc instance. please use to call setPageDoc.");
        }
        if (context == null || parent == null || strokeList == null || listener == null) {
            throw new IllegalArgumentException("Arguments is null. "
                    + "activity = " + context
                    + " viewgroup = " + parent + " stroke = " + strokeList
                    + " listener = " + listener);
        }

        if (!SpenEngineUtil.checkMDMCameraLock(mContext)) {
            // Both camera checks cancel with code 33. An MDM camera lock passes an empty
            // container, and a camera in use passes null, so the listener must accept both.
            listener.onCanceled(33, new SpenObjectContainer());
            return;
        }

        if (SpenEngineUtil.isCameraInUse()) {
            listener.onCanceled(33, null);
            return;
        }
        // While the zoom pad is on, this returns without calling the listener.
        if (mNotePad != null && mNotePad.isEnabled()) {
            return;
        }

        // Each container starts with a placeholder SpenObjectImage. The removed strokes follow it,
        // in list order.
        SpenObjectContainer removedContainer = new SpenObjectContainer();
        removedContainer.appendObject(new SpenObjectImage());
        // Insert strokes to be removed
        for (SpenObjectStroke spenObjectStroke : strokeList) {
            // The strokes leave the page before the capture, and update() redraws without them, so
            // the capture does not show them.
            mPageDoc.removeObject(spenObjectStroke);
            removedContainer.appendObject(spenObjectStroke);
        }
        // Call the update
        update();

        SpenObjectContainer insertedContainer = new SpenObjectContainer();
        insertedContainer.appendObject(new SpenObjectImage());

        // The wrapper is hidden and cannot rotate. It holds removed then inserted objects, tagged
        // STROKE_FRAME = 1.
        SpenObjectContainer userObjectList = new SpenObjectContainer();
        userObjectList.setRotatable(false);
        userObjectList.setVisibility(false);
        userObjectList.appendObject(removedContainer);
        userObjectList.appendObject(insertedContainer);
        userObjectList.setExtraDataInt("STROKE_FRAME", 1);

        // The caller's listener is kept here. SpenStrokeFrame reports to mThisStrokeFrameListener
        // instead.
        mUpdateStrokeFrameListener = listener;

        Bitmap background = null;
        // Only the first stroke's pen name decides whether a background is captured. An empty list
        // throws at get(0) after update() has already run.
        if (strokeList.get(0).getPenName().equals("com.samsung.android.sdk.pen.pen.preload.MagicPen")) {
            try {
                background = Bitmap.createBitmap(mBitmapWidth, mBitmapHeight, Bitmap.Config.ARGB_8888);
            } catch (OutOfMemoryError e) {
                Log.e("SpenGLInView", "Out of memory error");
                // On OOM this returns without a callback, and the strokes removed above stay off
                // the page.
                return;
            }
            if (background != null) {
                Native_getBackgroundBitmap(nativeCanvas, background);
            }
        }
        // While mStrokeFrame is set, startZoomPad refuses to start and updateUndo cancels the
        // frame first.
        mStrokeFrame = new SpenStrokeFrame();
        mStrokeFrame.take(context, captureCurrentView(true), background,
                mPageDoc.getWidth(), mPageDoc.getHeight(),
                mStrokeFrameType, userObjectList,
                mThisStrokeFrameListener, getPan(), getZoomRatio(), getFrameStartPosition(), parent);
    }

    @Override
    public synchronized void update() {
        if (nativeCanvas == 0) {
            return;
        }
        // Bitmaps are rebuilt for the current page before the native redraw uses them.
        createBitmap(mPageDoc);
        Native_update(nativeCanvas);
        if (mPageDoc != null && mPageDoc.isValid()) {
            if (mBackgroundColorChangeListener != null) {
                boolean isForegroundColorBrush = false;
                long color = mPageDoc.getBackgroundColor();
                // The top byte of the colour is alpha. 0xFFFFFFFF gives 255, which is opaque, so
                // true; 0x80FFFFFF gives 128, so false. A background image also counts as true.
                if (((color >> 24) & 0xFF) == 255) {
                    isForegroundColorBrush = true;
                }
                isForegroundColorBrush |= mPageDoc.hasBackgroundImage();

                // The listener fires only on a change. mMagicPenEnabled starts true, so the first
                // call comes only once this turns false.
                if (isForegroundColorBrush != mMagicPenEnabled) {
                    mBackgroundColorChangeListener.onChanged(isForegroundColorBrush);
                    mMagicPenEnabled = isForegroundColorBrush;
                }
            }
        }
        updateNotepad();
    }
    
    @Override
    public void updateRedo(SpenPageDoc.HistoryUpdateInfo[] userDataList) {
        if (nativeCanvas == 0) {
            return;
        }
        // A null or empty list is logged and ignored; nothing is thrown.
        if (userDataList == null || userDataList.length == 0) {
            Log.e("SpenGLInView", "The parameter 'userDataList' cannot be null.");
            return;
        }
        createBitmap(mPageDoc);
        if (!Native_updateRedo(nativeCanvas, userDataList, userDataList.length)) {
            SpenError.ThrowUncheckedException(SpenError.getError());
        }
        // After the history step, the open control is moved to fit its object's new bounds.
        fitControlToObject();
        updateNotepad();
    }
  
    @Override
    public void updateScreen() {
        // Screen refreshes are skipped while the replay state is not 0.
        if (nativeCanvas == 0 || getReplayState() != 0) {
            return;
        }
        Log.d("SpenGLInView", "updateScreen");
        Native_updateScreen(nativeCanvas);
    }
    
    @Override
    public void updateUndo(SpenPageDoc.HistoryUpdateInfo[] userDataList) {
        if (nativeCanvas == 0) {
            return;
        }
        if (userDataList == null || userDataList.length == 0) {
            Log.e("SpenGLInView", "The parameter 'userDataList' cannot be null.");
            return;
        }
        // A stroke frame in progress is cancelled before undo rebuilds the page under it.
        if (mStrokeFrame != null) {
            cancelStrokeFrame();
        }
        createBitmap(mPageDoc);
        if (!Native_updateUndo(nativeCanvas, userDataList, userDataList.length)) {
            SpenError.ThrowUncheckedException(SpenError.getError());
        }
        fitControlToObject();
        updateNotepad();
    }
    
    @Override
    public synchronized void updateWithAnimation() {
        if (nativeCanvas == 0) {
            return;
        }
        // Unlike update(), this neither rebuilds bitmaps nor refreshes the note pad.
        Native_updateWithAnimation(nativeCanvas);
        if (mPageDoc != null && mPageDoc.isValid()) {
            if (mBackgroundColorChangeListener != null) {
                boolean isForegroundColorBrush = false;
                long color = mPageDoc.getBackgroundColor();
                if (((color >> 24) & 0xFF) == 255) {
                    isForegroundColorBrush = true;
                }
                isForegroundColorBrush |= mPageDoc.hasBackgroundImage();

                if (isForegroundColorBrush != mMagicPenEnabled) {
                    mBackgroundColorChangeListener.onChanged(isForegroundColorBrush);
                    mMagicPenEnabled = isForegroundColorBrush;
                }
            }
        }
    }
    
    /**
     * The weak reference keeps queued messages from holding the view alive. A message that arrives
     * after collection is dropped.
     */
    private static class SetPageDocHandler extends Handler {

        private final WeakReference<SpenGLInView> mSpenView;

        SetPageDocHandler(SpenGLInView view) {
            mSpenView = new WeakReference<SpenGLInView>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            SpenGLInView surfaceView = mSpenView.get();
            if (surfaceView != null) {
                Log.d("SpenGLInView", "SetPageDocHandler");
                // The canvas is refreshed before the note pad so the pad shows the new page.
                surfaceView.onUpdateCanvas();
                surfaceView.updateNotepad();
            }
        }
    }
}
