package com.samsung.android.sdk.pen.engine;
import android.annotation.TargetApi;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Build;
import android.os.Message;
import android.os.Trace;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import com.samsung.android.sdk.pen.document.SpenObjectBase;
import com.samsung.android.sdk.pen.document.SpenObjectContainer;
import com.samsung.android.sdk.pen.document.SpenObjectShape;
import com.samsung.android.sdk.pen.document.SpenObjectStroke;
import com.samsung.android.sdk.pen.document.SpenObjectTextBox;
import com.samsung.android.sdk.pen.document.SpenPageDoc;
import com.samsung.android.sdk.pen.document.textspan.SpenHyperTextSpan;
import com.samsung.android.sdk.pen.util.SpenControlUtil;
import com.samsung.android.sdk.pen.util.SpenEngineUtil;
import com.samsung.android.sdk.pen.util.SpenHapticSound;
import com.samsung.android.sdk.pen.util.SpenHoverPointerIconWrapper;
import com.samsung.android.sdk.pen.util.SpenHwuiHandler;
import com.samsung.android.sdk.pen.util.SpenToolTip;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Most methods return early or do nothing while nativeCanvas is 0, which stands for no native
 * canvas.
 */
class SpenHwuiInView implements Application.ActivityLifecycleCallbacks, ComponentCallbacks2, SpenInViewHWUIInterface {
    private int                         mScreenWidth                = 0;
    private int                         mScreenHeight               = 0;
    private int                         mScreenStartX               = 0;
    private int                         mScreenStartY               = 0;
    private View                        mView;
    private long                        nativeCanvas;
    private Context                     mContext                    = null;
    private SpenControlBase             mControl;
    private SpenDrawListener            mPostDrawListener           = null;
    private SpenTextChangeListener      mTextChangeListener         = null;
    private SpenShapeChangeListener     mShapeChangeListener        = null;
    private SpenZoomListener            mZoomListener               = null;
    private SpenHwuiHandler             mHwuiHandler                = null;
    private SpenNotePad                 mNotePad;

    private GestureDetector             mGestureDetector            = null;
    private boolean                     mIsControlSelect;

    private static final int            SDK_VERSION                 = Build.VERSION.SDK_INT;

    private boolean                     mDottedLineEnable;
    private ArrayList<SpenHighlightInfo>mHighlightInfoList          = null;

    private SpenScrollBar               mScroll                     = null;
    private boolean                     mIsStretch;
    private float                       mStretchXRatio;
    private float                       mStretchYRatio;

    private SpenHoverPointerIconWrapper mHoverPointer               = null;
    private SpenToolTip                 mToolTip                    = null;

    private long                        mHoverEnterTime;
    private SpenHyperTextSpan           mHoverSpan;

    private SpenTextMeasure mTextMeasure;
    private DisplayInfo mDisplayInfo;

    // Reports a press on the "more" button area at the bottom right corner of a text box or text cue box.
    private boolean onTextCueButtonDown(MotionEvent event, int toolType) {
        int action = event.getAction();
        boolean ret = false;
        if (action != MotionEvent.ACTION_DOWN) {
            return ret;
        }

        if ( toolType == 7 ) {
            // The rect runs from the origin to the view-relative touch point, so after
            // absoluteCoordinate only right and bottom are used, as the touched point in page
            // coordinates.
            RectF SrcInternalRect = new RectF(0, 0, event.getX() - mScreenStartX, event.getY() - mScreenStartY);
            SpenEngineUtil.absoluteCoordinate(SrcInternalRect, SrcInternalRect, mDeltaX, mDeltaY, mRatio);
            PointF segPtInternal = new PointF(SrcInternalRect.right, SrcInternalRect.bottom);
            SpenObjectShape isButton = null;

            if (mPageDoc != null) {
                isButton = (SpenObjectShape) mPageDoc.findTopObjectAtPosition(66, segPtInternal.x, segPtInternal.y);
            }

            if (isButton != null) {
                if (mControl != null && mControl instanceof SpenTextBoxInterface) {
                    SpenObjectBase base = mControl.getObjectBase();
                    // A press on the box the text control is already editing is not handled here,
                    // so it falls through to the control.
                    if (base.equals(isButton) && ((SpenTextBoxInterface)mControl).isEditable()) {
                        ret = false;
                        return ret;
                    }
                }

                PointF rotatePoint = new PointF(segPtInternal.x, segPtInternal.y);
                float rotate = isButton.getRotation();
                RectF textRect = new RectF();
                SpenEngineUtil.getTextRegionRect(isButton, textRect);
                if (rotate != 0.f) {
                    // This undoes the object's rotation by turning the point 360 - rotation
                    // degrees around the text region centre, so the corner test below can use an
                    // axis-aligned box. The point's fractions are truncated by the int casts.
                    rotatePoint = SpenControlUtil.getRotatePoint((int)segPtInternal.x, (int)segPtInternal.y, textRect.centerX(), textRect.centerY(), 360.f - isButton.getRotation());
                }
                // From here the point is relative to the text region's top left, so it is compared
                // against width and height rather than edges.
                rotatePoint.offset(-textRect.left, -textRect.top);

                if (mTextMeasure == null) {
                    mTextMeasure = new SpenTextMeasure();
                }

                mTextMeasure.setObjectText(isButton);
                float height = mTextMeasure.getMinHeight();
                int size = 0;

                // size is the shorter display side, so the hit area does not change with
                // orientation.
                if (mDisplayInfo.width < mDisplayInfo.height) {
                    size = mDisplayInfo.width;
                } else {
                    size = mDisplayInfo.height;
                }

                // The hit area is a square at the bottom right corner of the unrotated text
                // region, with a side of density * 5 + shorter side * 54 / 1280 pixels. For
                // example, density 3 and a shorter side of 1080 give 15 + 45.5625 = 60.5625. It
                // applies only when the text's minimum height is more than the region height.
                if ((height > textRect.height()) &&
                        (rotatePoint.x > (textRect.width() -
                                (mDisplayInfo.density * 5.0f) - (size * 54 / 1280f))) &&
                        (rotatePoint.x <= textRect.width()) &&
                        (rotatePoint.y > (textRect.height() - (mDisplayInfo.density * 5.0f) - (size * 54 / 1280f))) &&
                        (rotatePoint.y <= textRect.height())) {
                    // The result is true only when a matching listener exists; type 2 goes to the
                    // text listener, type 7 to the shape listener, and other types never report.
                    if (isButton.getType() == 2) {
                        if (mTextChangeListener != null) {
                            ret = true;
                            mTextChangeListener.onMoreButtonDown((SpenObjectTextBox) isButton);
                        }
                    } else if (isButton.getType() == 7) {
                        if (mShapeChangeListener != null) {
                            ret = true;
                            mShapeChangeListener.onTextMoreButtonDown(isButton);
                        }
                    }
                }

                // The measure is released after every check and set to null, so the next press
                // creates a fresh one. A failed release is only logged.
                try {
                    mTextMeasure.finalize();
                } catch (Throwable e) {
                    Log.d("SpenHwuiInView", "text measure finalize fail");
                }
                mTextMeasure = null;
            }
        }

        return ret;
    }

    private SpenMorphingAnimationHandler mMorphingAnimationHandler;
    private Timer mShapeRecognitionTimer;
    private boolean mIsStrokeDrawing;
    private boolean mIsEraserDrawing;
    private Path mTouchPath;
    private boolean mIsTouchPre;
    private boolean onTouchRecognition(MotionEvent event, int toolType) {
        int action = event.getActionMasked();

        if (action == MotionEvent.ACTION_DOWN && toolType == 8) {
            // A new stroke cancels recognition still pending from the previous one, so it never
            // fires mid-stroke.
            if (mShapeRecognitionTimer != null) {
                mShapeRecognitionTimer.cancel();
                mShapeRecognitionTimer = null;
            }

            startTemporaryStroke();
        } else if (action == MotionEvent.ACTION_UP && toolType == 8) {
            // The task runs on the Timer thread 600 ms after UP and reads zoom ratio and page doc
            // when it runs, not when it is scheduled. The strokes reach the morphing handler
            // through a message.
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    if (mMorphingAnimationHandler != null) {
                        mMorphingAnimationHandler.setZoomRatio(getZoomRatio());
                        mMorphingAnimationHandler.setPageDoc(mPageDoc);
                        ArrayList<SpenObjectStroke> objectStroke = getTemporaryStroke();
                        Message msg = new Message();
                        msg.obj = objectStroke;
                        mMorphingAnimationHandler.sendMessage(msg);
                    }
                }
            };

            if (mShapeRecognitionTimer == null) {
                mShapeRecognitionTimer = new Timer();
            }

            Log.d("SpenHwuiInView", "Recognition Start Timer!!");

            mShapeRecognitionTimer.schedule(timerTask, 600L);
        }

        // This always returns false, so later touch handlers still get the event.
        return false;
    }

    private boolean mbAutoRecogniztion;
    private SpenAutoRecognizer mAutoRecognizer;
    private boolean onTouchAutoRecognition(MotionEvent event, int toolType) {
        if (mAutoRecognizer != null && toolType == 2 && mbAutoRecogniztion) {
            mAutoRecognizer.setZoomRatio(getZoomRatio());
            mAutoRecognizer.onTouch(event, toolType);
        }

        return false;
    }

    private boolean onTouchLongPressSkip(MotionEvent event, int toolType) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            if (toolType == 2 || toolType == 8) {
                mIsStrokeDrawing = true;
                // mTouchPath must be non-null before the first DOWN; there is no null check.
                mTouchPath.reset();
                mTouchPath.moveTo(event.getX(), event.getY());
            } else if (toolType == 3 || toolType == 4) {
                mIsEraserDrawing = true;
                mTouchPath.reset();
                mTouchPath.moveTo(event.getX(), event.getY());
            }
        } else {
            if (mIsStrokeDrawing || mIsEraserDrawing) {
                // A second pointer, a cancel, an up or any pen action ends tracking for both
                // kinds; after that MOVE events are ignored until the next DOWN.
                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL ||
                        action == MotionEvent.ACTION_POINTER_DOWN ||
                        action == SpenEngineUtil.ACTION_PEN_DOWN ||
                        action == SpenEngineUtil.ACTION_PEN_UP ||
                        action == SpenEngineUtil.ACTION_PEN_MOVE) {

                    mIsStrokeDrawing = false;
                    mIsEraserDrawing = false;
                } else if (action == MotionEvent.ACTION_MOVE) {
                    mTouchPath.lineTo(event.getX(), event.getY());
                }
            }
        }
        return false;
    }

    private void resetEraserInfo() {
        if (mIsEraserDrawing) {
            mIsEraserDrawing = false;
        }
    }

    private void resetVariableForHoverHyperText() {
        if (mHoverSpan != null) {
            SpenEngineUtil.dismissHermes(mContext);
            mHoverSpan = null;
        }
        // -1 marks that no hover enter time is recorded.
        mHoverEnterTime = -1;
        if (mHoverPointer != null) {
            mHoverPointer.setSpenIconMore(false);
        }
    }

    private boolean onTouchControl(MotionEvent event, int toolType) {
        boolean ret = true;
        int action = event.getActionMasked();

        if ( action == MotionEvent.ACTION_DOWN || action == SpenEngineUtil.ACTION_PEN_DOWN ) {
            // The selection flag is cleared on every down, so a selection lasts one gesture at
            // most.
            mIsControlSelect = false;
        }

        mIsTouchPre = false;
        if (toolType == 7) {
            mIsTouchPre = true;
        }

        // A false return means no control is handling touch, that is, none exists, touch is
        // disabled or its style is 3.
        if (mControl == null ||
                mControl.isTouchEnabled() == false ||
                mControl.getStyle() == 3) {
            ret = false;
        } else {
            if (mIsControlSelect) {
                if ( action == MotionEvent.ACTION_UP ) {
                    mIsControlSelect = false;
                }
                mControl.onTouchEvent(event);

                // The event is rewritten in place after the control has seen it. Both the gesture
                // detector and the caller then see a MOVE, so the gesture detector never gets the
                // UP of a selected-control drag.
                event.setAction(MotionEvent.ACTION_MOVE);
            } else {
                if (action == MotionEvent.ACTION_UP || action == SpenEngineUtil.ACTION_PEN_UP) {
                    closeControl();
                    mIsTouchPre = false;
                }
            }

            // This also changes the caller's event; afterwards its coordinates are relative to the
            // screen start, not the view.
            event.offsetLocation(-mScreenStartX, -mScreenStartY);
            if (mGestureDetector != null) {
                mGestureDetector.onTouchEvent(event);
            }
        }
        return ret;
    }

    private float mDeltaX;
    private float mDeltaY;
    private float mRatio;
    private float mMaxDeltaX;
    private float mMaxDeltaY;
    /**
     * This is the thread that may call invalidate() directly; see onUpdateCanvas.
     */
    private long mThreadId;
    private SpenPageDoc mPageDoc = null;
    private SpenPageDoc mPrevPageDoc = null;
    private SpenPageDoc mNextPageDoc = null;
    private int mRatioBitmapWidth = 0;
    private int mRtoBmpItstScrWidth = 0;
    private int mRtoBmpItstScrHeight = 0;

    private void onUpdateCanvas(RectF dirtyRect, boolean bCanvasOn){
        if (nativeCanvas != 0 && mView != null) {
            if (mPageDoc != null) {
                // While a native animation runs, the screen is not updated, but the view is still
                // invalidated below.
                if (Native_isWorkingAnimation(nativeCanvas)) {
                    Log.i("SpenHwuiInView", "thread animation running...");
                } else if ( (mPageDragHandler != null && mPageDragHandler.isWorking() && !mPageDragHandler.isTap()) ) {
                    mPageDragHandler.drawAnimation(null);
                } else {
                    if ( mImageAnimation != null && mImageAnimation.isWorking() ) {
                        mImageAnimation.drawAnimation();
                        // The image animation draws the frame itself, so this returns without
                        // invalidating the view.
                        return;
                    }

                    Native_updateScreen(nativeCanvas);

                    if (mScroll != null) {
                        if (mScroll.isScroll()) {
                            mScroll.invalidate();
                        }
                    }
                }
            } else {
                Native_updateScreen(nativeCanvas);
            }

            // invalidate() is only valid on the view's own thread; other threads, such as the
            // timer path, must post.
            if (mThreadId == Thread.currentThread().getId()) {
                mView.invalidate();
            } else {
                mView.postInvalidate();
            }
        }
    }

    private void onZoom(float x, float y, float level) {
        if (nativeCanvas == 0) {
            return;
        }

        // The new pan and zoom are stored first because every update below reads these fields.
        mDeltaX = x;
        mDeltaY = y;
        mRatio = level;

        updateDottedLine();

        updateHighlight();

        deltaZoomSizeChanged();

        if (mPageDragHandler != null) {
            mPageDragHandler.setPanY(mDeltaY);
        }

        if ( mImageAnimation != null ) {
            mImageAnimation.setCanvasInformation(mScreenStartX, mScreenStartY, mDeltaX, mDeltaY, mRatio);
        }

        if ( mZoomListener != null ) {
            mZoomListener.onZoom(x, y, level);
        }

        if (mControl != null) {
            if (mControl instanceof SpenControlTextBox) {
                ((SpenControlTextBox)mControl).fitInternal(false);
            } else if (mControl instanceof SpenControlShape){
                ((SpenControlShape)mControl).fitInternal(false);
            }
            mControl.onZoom();
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private void printTrace(MotionEvent event) {
        // Trace is only available from API 18. Each section is opened and closed at once, as a
        // marker carrying the input position.
        if (SDK_VERSION < 18) {
            return;
        }

        int nHis = event.getHistorySize();
        for (int n = 0; n < nHis; n++) {
            Trace.beginSection("SPenSDK InputPosition historicalX : " + event.getHistoricalX(n) + " , historicalY : " + event.getHistoricalY(n));
            Trace.endSection();
        }
        Trace.beginSection("SPenSDK InputPosition X : " + event.getX() + " , Y : " + event.getY());
        Trace.endSection();
        Trace.beginSection("SPenSDK InputPosition rawX : " + event.getRawX() + " , rawY : " + event.getRawY());
        Trace.endSection();
    }

    private boolean mIsDrawingCachePageDocCompleted;

    private void updateNotepad() {
        if (mNotePad != null && mNotePad.isEnabled() == true) {
            mNotePad.setPanAndZoom(mDeltaX, mDeltaY, mMaxDeltaX, mMaxDeltaY, mRatio);
            mNotePad.setScreenStart(mScreenStartX, mScreenStartY);
            mNotePad.checkBox();
            mNotePad.updateLayout();
            mNotePad.updatePad();
        }
    }

    private void updateDottedLine() {
        if ( mDottedLineEnable && nativeCanvas != 0 ) {
            Native_updateDottedLine(nativeCanvas);
        }
    }

    private void updateHighlight() {
        if (mHighlightInfoList == null || nativeCanvas == 0) {
            return;
        }

        int size = mHighlightInfoList.size();
        RectF focusRect = new RectF();
        for(int i = 0; i < size; ++i) {
            SpenHighlightInfo srcInfo = mHighlightInfoList.get(i);
            focusRect.left = (srcInfo.rect.left - mDeltaX) * mRatio;
            focusRect.top = (srcInfo.rect.top - mDeltaY) * mRatio;
            focusRect.right = (srcInfo.rect.right - mDeltaX) * mRatio;
            focusRect.bottom = (srcInfo.rect.bottom - mDeltaY) * mRatio;
            focusRect.intersect(0, 0, mRtoBmpItstScrWidth,
                    mRtoBmpItstScrHeight);
            focusRect.offset(mScreenStartX, mScreenStartY);
            focusRect.intersect(0, 0, mScreenWidth, mScreenHeight);
            Native_updateHighLight(nativeCanvas, i, srcInfo.rect, srcInfo.size, srcInfo.color);
        }
    }

    private SpenGLImageAnimation mImageAnimation;

    @Override
    public boolean GetPageEffectWorking() {
        if (nativeCanvas == 0) {
            return false;
        }
        return Native_isWorkingAnimation(nativeCanvas);
    }

    @Override
    public int GetRtoBmpItstScrWidth() {
        return mRtoBmpItstScrWidth;
    }
    @Override
    public int GetRtoBmpItstScrHeight() {
        return mRtoBmpItstScrHeight;
    }

    @Override
    public int GetScreenWidth() {
        return mScreenWidth;
    }

    @Override
    public int GetScreenHeight() {
        return mScreenHeight;
    }

    @Override
    public int GetScreenStartX() {
        return mScreenStartX;
    }

    @Override
    public int GetScreenStartY() {
        return mScreenStartY;
    }

    @Override
    public void UpdateCanvas(Canvas canvas, RectF dirtyRect, boolean bCanvasOn) {
        if (nativeCanvas == 0) {
            return;
        }

        Log.d("SpenHwuiInView", "UpdateCanvas() called");
        mHwuiHandler.setGLDrawCallback(canvas);

        if (Native_isWorkingAnimation(nativeCanvas) == false) {
            // The post-draw listener runs only when no native animation runs and both the page
            // drag handler and the image animation exist and are idle. If either is null it is not
            // called.
            if (mPageDragHandler != null &&
                    !mPageDragHandler.isWorking() &&
                    !mPageDragHandler.isTap()) {
                if (mImageAnimation != null && !mImageAnimation.isWorking()) {
                    if (mPostDrawListener != null) {
                        mPostDrawListener.onDraw(canvas, mDeltaX, mDeltaY, mRatio, mScreenStartX, mScreenStartY, dirtyRect);
                    }
                }
            }
        }
    }

    private SpenStrokeFrame mStrokeFrame;
    @Override
    public void cancelStrokeFrame() {
        if (mStrokeFrame != null) {
            SpenObjectContainer container = mStrokeFrame.cancel();
            // The container is made visible and redrawn only when its STROKE_FRAME extra is 2. The
            // frame reference is dropped in every case.
            if (container != null && container.getExtraDataInt("STROKE_FRAME") == 2) {
                container.setVisibility(true);
                update();
            }
            mStrokeFrame = null;
        }
    }

    private SpenHapticSound mSpenHapticSound;
    @Override
    public void cancelStroke() {
        if (nativeCanvas != 0) {
            // The drawing flag is cleared before the native cancel so touch tracking no longer
            // treats the stroke as live.
            mIsStrokeDrawing = false;

            if(mSpenHapticSound != null) {
                mSpenHapticSound.cancelStroke();
            }

            Native_cancelStroke(nativeCanvas);
        }
    }

    @Override
    public boolean cancelPageDrag() {
        // This returns true only when a running drag was finished.
        boolean ret = true;
        if (mPageDragHandler != null) {
            if (mPageDragHandler.isWorking()) {
                Log.d("SpenHwuiInView", "page drag: cancelPageDrag");
                mPageDragHandler.finish(true);
            } else {
                ret = false;
            }
        } else {
            ret = false;

        }
        return ret;
    }

    private SpenGLPageDragHandler mPageDragHandler = null;
    private boolean onTouchPageDrag(MotionEvent event, int toolType) {
        // Page dragging applies to tool type 1 only when the scaled page is no wider than the
        // screen and the drawing cache is complete.
        if (toolType == 1 &&
                mRatioBitmapWidth <= mScreenWidth) {
            if (mIsDrawingCachePageDocCompleted) {
                int action = event.getAction();

                if (action == MotionEvent.ACTION_DOWN && mPageDragHandler != null) {
                    // On DOWN the handler gets the current screen, canvas and three-page state,
                    // since these may have changed since the last drag.
                    mPageDragHandler.setScreenResolution(mScreenWidth, mScreenHeight);
                    mPageDragHandler.setCanvasInfo(mScreenStartX, mScreenStartY,
                            mRtoBmpItstScrWidth, mRtoBmpItstScrHeight);
                    mPageDragHandler.setPageDoc(mPrevPageDoc, mPageDoc, mNextPageDoc);
                }

                // Without a previous or next page there is nothing to drag to, so moves are not
                // forwarded.
                if (mPrevPageDoc != null || mNextPageDoc != null) {
                    if (mPageDragHandler != null) {
                        PointF pt = getPan();

                        if (pt != null) {
                            mPageDragHandler.onTouch(event, pt.y);
                        }
                    }
                }
            }
        }
        return false;
    }

    private void setHoverPointer(int toolType) {
        if (toolType == 2 || toolType == 8) {
            mHoverPointer.setPointerDrawable(mToolTip.getDrawableImage(Native_getPenStyle(nativeCanvas),
                    Native_getPenColor(nativeCanvas), Native_getPenSize(nativeCanvas)));
            mHoverPointer.setPenHoverPoint(Native_getPenStyle(nativeCanvas));
        } else if (toolType == 3 && mToolTip != null) {
            if (mIsStretch) {
                mHoverPointer.setPointerDrawable(mToolTip.getDrawableEraserImage(Native_getEraserSize(nativeCanvas),
                        mStretchXRatio, mStretchYRatio));
            } else {
                mHoverPointer.setPointerDrawable(mToolTip.getDrawableEraserImage(Native_getEraserSize(nativeCanvas)));
            }
            mHoverPointer.setPenHoverPoint(null);
        } else if (toolType == 4) {
            int type = Native_getRemoverType(nativeCanvas);
            // Remover type 0 uses size 20 and type 1 uses 40. Any other type keeps the current
            // drawable but still clears the hover point.
            if (type == 0) {
                if (mIsStretch) {
                    mHoverPointer.setPointerDrawable(mToolTip.getDrawableRemoverImage(20.0f, mStretchXRatio, mStretchYRatio));
                } else {
                    mHoverPointer.setPointerDrawable(mToolTip.getDrawableRemoverImage(20));
                }
            } else if (type == 1) {
                if (mIsStretch) {
                    mHoverPointer.setPointerDrawable(mToolTip.getDrawableRemoverImage(40.0f, mStretchXRatio, mStretchYRatio));
                } else {
                    mHoverPointer.setPointerDrawable(mToolTip.getDrawableRemoverImage(40));
                }
            }
            mHoverPointer.setPenHoverPoint(null);
        } else if (toolType == 5) {
            mHoverPointer.setPointerDrawable(mToolTip.getDrawableHoverImage());
            mHoverPointer.setPenHoverPoint(null);
        } else if (toolType == 6) {
            mHoverPointer.setPointerDrawable(mToolTip.getDrawableSelectionImage(Native_getSelectionType(nativeCanvas)));
            mHoverPointer.setPenHoverPoint(null);
        } else {
            mHoverPointer.setPointerDrawable(null);
            mHoverPointer.setPenHoverPoint(null);
        }
    }
}
