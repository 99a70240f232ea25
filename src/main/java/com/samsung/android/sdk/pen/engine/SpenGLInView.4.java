package com.samsung.android.sdk.pen.engine;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.os.Message;
import android.os.Trace;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.Surface;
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
import com.samsung.android.sdk.pen.util.SpenToolTip;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

class SpenGLInView implements SpenInViewInterface {
    private static final int SDK_VERSION = Build.VERSION.SDK_INT;
    /**
     * 0 means no native canvas. The methods that check it do nothing in that case.
     */
    private long nativeCanvas;

    private int mScreenWidth = 0;         /* Surface view width */
    private int mScreenHeight = 0;        /* Height of surface view */
    private int mScreenStartX = 0;        /* StartX of  canvas */
    private int mScreenStartY = 0;        /* StartY of canvas */
    private int mRatioBitmapWidth = 0;    /* Bitmap width */
    private int mRtoBmpItstScrWidth = 0;  /* Width of canvas */
    private int mRtoBmpItstScrHeight = 0; /* Height of canvas */
    private float mDeltaX;
    private float mDeltaY;
    private float mRatio;
    private float mMaxDeltaX;
    private float mMaxDeltaY;
    private Path mTouchPath;
    private Context mContext = null;
    private SpenPageDoc mPageDoc = null;
    private SpenPageDoc mPrevPageDoc = null;
    private SpenPageDoc mNextPageDoc = null;
    private SpenDrawListener mPreDrawListener = null;        /* Callback called when the page document is drawing */
    private SpenDrawListener mPostDrawListener = null;       /* Callback called when the page document is drawing complited*/
    private SpenTextChangeListener mTextChangeListener = null;        /* Callback defined for text change event */
    private SpenShapeChangeListener mShapeChangeListener = null;        /* Callback defined for shape change event */
    private SpenZoomListener mZoomListener = null;
    private ArrayList<SpenHighlightInfo> mHighlightInfoList = null;
    private boolean mDottedLineEnable;
    private GestureDetector mGestureDetector = null;  /* Gesture detector */
    private SpenScrollBar mScroll = null;         /* Scroll manager */
    private SpenGLImageAnimation mImageAnimation;
    private SpenNotePad mNotePad;

    private SpenGLPageDragHandler mPageDragHandler = null;
    private SpenControlBase mControl; /* Controller for the object : shape, textbox, transform */
    private boolean mIsControlSelect;

    private SpenHoverPointerIconWrapper mHoverPointer = null;
    private SpenToolTip mToolTip = null;
    private long mHoverEnterTime;
    private SpenHyperTextSpan mHoverSpan;

    private SpenTextMeasure mTextMeasure;
    private boolean mIsStretch;
    private float mStretchXRatio;
    private float mStretchYRatio;
    private DisplayInfo mDisplayInfo;
    private boolean mIsStrokeDrawing;
    private boolean mIsEraserDrawing;
    private boolean mIsTouchPre;

    private Timer mShapeRecognitionTimer;
    private SpenMorphingAnimationHandler mMorphingAnimationHandler;
    private boolean mbAutoRecogniztion;
    private SpenAutoRecognizer mAutoRecognizer;
    private SurfaceTexture mSurfaceTexture;
    private Surface mSurface;
    private boolean mIsDrawingCachePageDocCompleted;
    private SpenHapticSound mSpenHapticSound;
    private boolean mIsTextCueButtonDown;
    private SpenStrokeFrame mStrokeFrame;

    /*
     * Handles a press on the more button area at the bottom-right corner of a textbox or shape
     * whose text does not fit its region, and reports it to the matching listener.
     */
    private boolean onTextCueButtonDown(MotionEvent event, int toolindex) {
        boolean ret = false;
        int action = event.getAction();

        if (toolindex != 7) {
            return false;
        }

        // Any action other than a press returns whether the press landed on the button, so the
        // rest of that gesture is consumed too. The flag is cleared only on ACTION_UP.
        if (action != MotionEvent.ACTION_DOWN) {
            ret = mIsTextCueButtonDown;
            if (action == MotionEvent.ACTION_UP) {
                mIsTextCueButtonDown = false;
            }

            return ret;
        }

        // A rect from the origin is used so absoluteCoordinate converts the touch point, minus the
        // canvas start, into page coordinates. Only right and bottom are read afterwards.
        RectF rect = new RectF(0, 0, event.getX() - mScreenStartX, event.getY() - mScreenStartY);
        SpenEngineUtil.absoluteCoordinate(rect, rect, mDeltaX, mDeltaY, mRatio);

        PointF point = new PointF(rect.right, rect.bottom);

        SpenObjectShape obj = null;
        if (mPageDoc != null) {
            obj = (SpenObjectShape) mPageDoc.findTopObjectAtPosition(66, point.x, point.y);
        }

        if (obj == null) {
            return false;
        }

        // A textbox that is already being edited handles its own touches, so the button is not
        // checked for it.
        if (mControl != null && mControl instanceof SpenTextBoxInterface && mControl.getObjectBase().equals(obj)
                && ((SpenTextBoxInterface) mControl).isEditable()) {
            return false;
        }

        PointF pointRect = new PointF(point.x, point.y);

        float angle = obj.getRotation();
        RectF objRect = new RectF();
        SpenEngineUtil.getTextRegionRect(obj, objRect);

        // The point is turned back by 360 minus the rotation around the text region's centre, so
        // the corner test below can work on the unrotated box.
        if (angle != 0) {
            pointRect = SpenControlUtil.getRotatePoint((int) point.x, (int) point.y, objRect.centerX(),
                    objRect.centerY(), 360.0F - obj.getRotation());
        }

        // From here the point is relative to the region's top-left, which matches the width and
        // height compared against below.
        pointRect.offset(-objRect.left, -objRect.top);
        if (mTextMeasure == null) {
            mTextMeasure = new SpenTextMeasure();
        }
        mTextMeasure.setObjectText(obj);
        float h = mTextMeasure.getMinHeight();
        int screen;

        // The smaller display side is used so the button size is the same in portrait and
        // landscape.
        if (mDisplayInfo.width < mDisplayInfo.height) {
            screen = mDisplayInfo.width;
        } else {
            screen = mDisplayInfo.height;
        }

        // The button is hit only when the text needs more height than its region and the point
        // lies in the bottom-right square of the region. The square's side is density * 5 + screen
        // * 54 / 1280; with density 3 and screen 1080 that is 15 + 45.56 = 60.56.
        if (h <= objRect.height()
                || pointRect.x <= objRect.width() - mDisplayInfo.density * 5 - screen * 54 / 1280.0F
                || pointRect.x > objRect.width()
                || pointRect.y <= objRect.height() - mDisplayInfo.density * 5 - screen * 54 / 1280.0F
                || pointRect.y > objRect.height()) {
            ret = false;
        } else if (obj.getType() == 2) {
            if (mTextChangeListener != null) {
                mTextChangeListener.onMoreButtonDown((SpenObjectTextBox) obj);
                mIsTextCueButtonDown = true;
                ret = true;
            }
        } else if (obj.getType() == 7) {
            if (mShapeChangeListener != null) {
                mShapeChangeListener.onTextMoreButtonDown(obj);
                mIsTextCueButtonDown = true;
                ret = true;
            }
        }

        // The measure object is finalized and dropped after every press, and a new one is created
        // on the next press.
        try {
            mTextMeasure.finalize();
        } catch (Throwable e) {
            Log.d("SpenGLInView", "text measure finalize fail");
        }
        mTextMeasure = null;
        return ret;
    }

    private boolean onTouchAutoRecognition(MotionEvent event, int toolType) {
        // Only tool type 2 while auto recognition is on. The zoom is refreshed before every event.
        // The method always returns false, so other handlers still see the event.
        if (mAutoRecognizer != null && toolType == 2) {
            if (mbAutoRecogniztion) {
                mAutoRecognizer.setZoomRatio(getZoomRatio());
                mAutoRecognizer.onTouch(event, toolType);
            }
        }
        return false;
    }

    private boolean onTouchControl(MotionEvent event, int toolIndex) {
        boolean ret = true;
        int action = event.getActionMasked();
        // mIsTouchPre is recomputed on every event and is true only for tool index 7.
        mIsTouchPre = false;

        if (toolIndex == 7) {
            mIsTouchPre = true;
        }

        if (action == MotionEvent.ACTION_DOWN || action == SpenEngineUtil.ACTION_PEN_DOWN) {
            mIsControlSelect = false;
        }

        // Returns false when no control can take the touch. mIsTouchPre stays as set above.
        if (mControl == null || !mControl.isTouchEnabled() || mControl.getStyle() == 3) {
            return false;
        }

        // While the control is selected, it gets the raw event first. The event is then rewritten
        // to ACTION_MOVE in place, so the gesture detector and the caller never see this press or
        // release.
        if (mIsControlSelect) {
            if (action == MotionEvent.ACTION_UP) {
                mIsControlSelect = false;
            }
            mControl.onTouchEvent(event);
            event.setAction(MotionEvent.ACTION_MOVE);
        } else if (action == MotionEvent.ACTION_UP || action == SpenEngineUtil.ACTION_PEN_UP) {
            closeControl();
            mIsTouchPre = false;
        }

        // The event is shifted into canvas coordinates in place, and the caller keeps the shifted
        // event.
        event.offsetLocation(-mScreenStartX, -mScreenStartY);
        if (mGestureDetector != null) {
            mGestureDetector.onTouchEvent(event);
        }

        return ret;
    }

    private boolean onTouchLongPressSkip(MotionEvent event, int toolType) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            if (toolType == 2
                    || toolType == 8) {
                mIsStrokeDrawing = true;
                mTouchPath.reset();
                mTouchPath.moveTo(event.getX(), event.getY());
            } else if (toolType == 3 || toolType == 4) {
                mIsEraserDrawing = true;
                mTouchPath.reset();
                mTouchPath.moveTo(event.getX(), event.getY());
            }
        } else if (mIsStrokeDrawing || mIsEraserDrawing) {
            // Any pen action, release, cancel or second pointer ends the tracked path. Only plain
            // moves extend it.
            if (action == MotionEvent.ACTION_UP || action == SpenEngineUtil.ACTION_PEN_DOWN
                    || action == SpenEngineUtil.ACTION_PEN_UP || action == SpenEngineUtil.ACTION_PEN_MOVE
                    || action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_POINTER_DOWN) {
                mIsStrokeDrawing = false;
                mIsEraserDrawing = false;
            } else if (action == MotionEvent.ACTION_MOVE) {
                mTouchPath.lineTo(event.getX(), event.getY());
            }
        }
        return false;
    }

    private boolean onTouchPageDrag(MotionEvent event, int toolType) {
        // Page drag applies only to tool type 1, when the page bitmap is no wider than the screen
        // and the cached page drawing has completed.
        if ((toolType == 1) && (mRatioBitmapWidth <= mScreenWidth) && mIsDrawingCachePageDocCompleted) {
            // Screen, canvas and page info are pushed to the handler at each press, so size or
            // page changes take effect at the start of a gesture.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (mPageDragHandler != null) {
                    mPageDragHandler.setScreenResolution(mScreenWidth, mScreenHeight);
                    mPageDragHandler.setCanvasInfo(mScreenStartX, mScreenStartY,
                            mRtoBmpItstScrWidth, mRtoBmpItstScrHeight);
                    mPageDragHandler.setPageDoc(mPrevPageDoc, mPageDoc, mNextPageDoc);
                }
            }
            // A drag needs at least one neighbouring page.
            if ((mPrevPageDoc != null || mNextPageDoc != null) && mPageDragHandler != null) {
                PointF pointF = getPan();
                if (pointF != null) {
                    mPageDragHandler.onTouch(event, pointF.y);
                }
            }
        }
        return false;
    }

    /*
     * Starts a temporary stroke on press and schedules shape recognition of it on release
     */
    private boolean onTouchRecognition(MotionEvent event, int toolType) {
        int action = event.getActionMasked();
        // A new press cancels any recognition still pending from the previous stroke. A cancelled
        // Timer cannot schedule again, so it is dropped and a new one is made on release.
        if (action == MotionEvent.ACTION_DOWN && toolType == 8) {
            if (mShapeRecognitionTimer != null) {
                mShapeRecognitionTimer.cancel();
                mShapeRecognitionTimer = null;
            }
            startTemporaryStroke();
        } else if (action == MotionEvent.ACTION_UP && toolType == 8) {
            // The task runs on the timer thread 600 ms after release. It reads mPageDoc and the
            // zoom when it runs, and the handler receives the strokes as a message.
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    if (mMorphingAnimationHandler != null) {
                        mMorphingAnimationHandler.setZoomRatio(getZoomRatio());
                        mMorphingAnimationHandler.setPageDoc(mPageDoc);
                        ArrayList<SpenObjectStroke> temporaryStrokeArry = getTemporaryStroke();
                        Message msg = new Message();
                        msg.obj = temporaryStrokeArry;
                        mMorphingAnimationHandler.sendMessage(msg);
                    }
                }
            };

            if (mShapeRecognitionTimer == null) {
                mShapeRecognitionTimer = new Timer();
            }
            Log.d("SpenGLInView", "Recognition Start Timer!!");
            mShapeRecognitionTimer.schedule(timerTask, 600L);
        }
        return false;
    }

    /*
     *update the surfaceview according to the current state of the surfaceview
     */
    private void onUpdateCanvas() {
        if (nativeCanvas != 0) {
            if (mPageDoc != null) {
                // Priority order: native page animation, then a page drag that is not a tap, then
                // image animation. The scroll bar is refreshed only on the plain update path.
                if (Native_isWorkingAnimation(nativeCanvas)) {
                    Log.i("SpenGLInView", "thread animation running...");
                } else if (mPageDragHandler != null && mPageDragHandler.isWorking()
                        && !mPageDragHandler.isTap()) {
                    mPageDragHandler.drawAnimation(null);
                } else if (mImageAnimation != null && mImageAnimation.isWorking()) {
                    mImageAnimation.drawAnimation();
                } else {
                    Native_updateScreen(nativeCanvas);

                    if ((mScroll != null) && mScroll.isScroll()) {
                        mScroll.invalidate();
                    }
                }
            } else {
                Native_updateScreen(nativeCanvas);
            }
        }
    }

    /*
     * Implements zoom process of canvas
     */
    private void onZoom(float deltaX, float deltaY, float zoomRatio) {
        if (nativeCanvas != 0) {
            /* Update deltaX, deltaY, ratio */
            mDeltaX = deltaX;
            mDeltaY = deltaY;
            mRatio = zoomRatio;

            updateDottedLine();
            updateHighlight();

            deltaZoomSizeChanged();

            if (null != mPageDragHandler) {
                mPageDragHandler.setPanY(mDeltaY);
            }

            if (mImageAnimation != null) {
                mImageAnimation.setCanvasInformation(mScreenStartX, mScreenStartY, mDeltaX, mDeltaY, mRatio);
            }

            if (mZoomListener != null) {
                mZoomListener.onZoom(deltaX, deltaY, zoomRatio);
            }

            if (mControl != null) {
                if (mControl instanceof SpenControlTextBox) {
                    ((SpenControlTextBox) mControl).fitInternal(false);
                } else if (mControl instanceof SpenControlShape) {
                    ((SpenControlShape) mControl).fitInternal(false);
                }
                mControl.onZoom();
            }
        }
    }

    @SuppressLint("WrongCall")
    private void postDrawing(RectF rectF) {
        if (nativeCanvas != 0) {
            if (mSurface == null) {
                Log.d("SpenGLInView", "postDrawing - mSurface is null");
                return;
            }

            // The whole surface is locked. The canvas is posted before updateTexImage so the
            // texture picks up this frame.
            Canvas canvas = mSurface.lockCanvas(null);
            if (mPostDrawListener != null) {
                mPostDrawListener.onDraw(canvas, mDeltaX, mDeltaY, mRatio, mScreenStartX, mScreenStartY, rectF);
            }

            mSurface.unlockCanvasAndPost(canvas);
            mSurfaceTexture.updateTexImage();
        }
    }

    @SuppressLint("WrongCall")
    private void preDrawing(RectF rectF) {
        if (nativeCanvas != 0) {
            if (mSurface == null) {
                Log.d("SpenGLInView", "preDrawing - mSurface is null");
                return;
            }

            Canvas canvas = mSurface.lockCanvas(null);
            if (mPreDrawListener != null) {
                mPreDrawListener.onDraw(canvas, mDeltaX, mDeltaY, mRatio, mScreenStartX, mScreenStartY, rectF);
            }

            mSurface.unlockCanvasAndPost(canvas);
            mSurfaceTexture.updateTexImage();
        }
    }

    /*
     * On JELLY_BEAN_MR2 and later, writes the input positions of the event
     * (historical, current and raw) as trace sections
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private void printTrace(MotionEvent event) {
        // Trace exists only from API 18, so older devices skip tracing entirely.
        if (SpenGLInView.SDK_VERSION >= Build.VERSION_CODES.JELLY_BEAN_MR2) { // 18
            final int N = event.getHistorySize();
            for (int i = 0; i < N; i++) {
                // Each section is ended at once, so it only marks the position label in the trace.
                Trace.beginSection("SPenSDK InputPosition historicalX : " + event.getHistoricalX(i)
                        + " , historicalY : " + event.getHistoricalY(i));
                Trace.endSection();
            }
            Trace.beginSection("SPenSDK InputPosition X : " + event.getX() + " , Y : " + event.getY());
            Trace.endSection();
            Trace.beginSection("SPenSDK InputPosition rawX : " + event.getRawX() + " , rawY : " + event.getRawY());
            Trace.endSection();
        }
    }

    private void releaseSurfaceTexture() {
        // The Surface is released before the SurfaceTexture it draws into. Clearing both makes
        // preDrawing and postDrawing return early afterwards.
        if (mSurface != null) {
            mSurface.release();
        }

        if (mSurfaceTexture != null) {
            mSurfaceTexture.release();
        }

        mSurface = null;
        mSurfaceTexture = null;
    }
    /*
     *Clears the eraser drawing state
     */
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

        // -1 marks that no hover is being timed.
        mHoverEnterTime = -1;

        if (mHoverPointer != null) {
            mHoverPointer.setSpenIconMore(false);
        }
    }

    private void setHoverPointer(int type) {
        if (type == 2
                || type == 8) {
            mHoverPointer.setPointerDrawable(mToolTip.getDrawableImage(Native_getPenStyle(nativeCanvas),
                    Native_getPenColor(nativeCanvas), Native_getPenSize(nativeCanvas)));
            mHoverPointer.setPenHoverPoint(Native_getPenStyle(nativeCanvas));
        } else if (type == 3 && mToolTip != null) {
            // In stretch mode the eraser image is scaled by the stretch ratios.
            if (mIsStretch) {
                mHoverPointer.setPointerDrawable(mToolTip.getDrawableEraserImage(Native_getEraserSize(nativeCanvas),
                        mStretchXRatio, mStretchYRatio));
            } else {
                mHoverPointer.setPointerDrawable(mToolTip.getDrawableEraserImage(Native_getEraserSize(nativeCanvas)));
            }
            mHoverPointer.setPenHoverPoint(null);
        } else if (type == 4) {
            int remover = Native_getRemoverType(nativeCanvas);
            // Remover type 0 uses size 20 and type 1 uses size 40. Any other type keeps the
            // previous drawable but clears the hover point.
            if (remover == 0) {
                if (mIsStretch) {
                    mHoverPointer.setPointerDrawable(mToolTip.getDrawableRemoverImage(20.0F,
                            mStretchXRatio, mStretchYRatio));
                } else {
                    mHoverPointer.setPointerDrawable(mToolTip.getDrawableRemoverImage(20));
                }
            } else if (remover == 1) {
                if (mIsStretch) {
                    mHoverPointer.setPointerDrawable(mToolTip.getDrawableRemoverImage(40.0F,
                            mStretchXRatio, mStretchYRatio));
                } else {
                    mHoverPointer.setPointerDrawable(mToolTip.getDrawableRemoverImage(40));
                }
            }
            mHoverPointer.setPenHoverPoint(null);
        } else if (type == 5) {
            mHoverPointer.setPointerDrawable(mToolTip.getDrawableHoverImage());
            mHoverPointer.setPenHoverPoint(null);
        } else if (type == 6) {
            mHoverPointer.setPointerDrawable(mToolTip.getDrawableSelectionImage(Native_getSelectionType(nativeCanvas)));
            mHoverPointer.setPenHoverPoint(null);
        } else {
            mHoverPointer.setPointerDrawable(null);
            mHoverPointer.setPenHoverPoint(null);
        }
    }

    private void updateDottedLine() {
        if (this.mDottedLineEnable && nativeCanvas != 0) {
            Native_updateDottedLine(nativeCanvas);
        }
    }

    private void updateHighlight() {
        if (mHighlightInfoList != null && nativeCanvas != 0) {
            int size = mHighlightInfoList.size();
            SpenHighlightInfo highlight;
            RectF rect = new RectF();

            for (int i = 0; i < size; i++) {
                highlight = mHighlightInfoList.get(i);
                rect.left = (highlight.rect.left - mDeltaX) * mRatio;
                rect.top = (highlight.rect.top - mDeltaY) * mRatio;
                rect.right = (highlight.rect.right - mDeltaX) * mRatio;
                rect.bottom = (highlight.rect.bottom - mDeltaY) * mRatio;
                rect.intersect(0, 0, mRtoBmpItstScrWidth, mRtoBmpItstScrHeight);
                rect.offset(mScreenStartX, mScreenStartY);
                rect.intersect(0, 0, mScreenWidth, mScreenHeight);

                // Each entry is sent with its index in the list.
                Native_updateHighLight(nativeCanvas, i, highlight.rect, highlight.size, highlight.color);
            }
        }
    }

    private void updateNotepad() {
        if (null != mNotePad && true == mNotePad.isEnabled()) {
            // Pan, zoom and screen start are set before the layout and pad updates that depend on
            // them.
            mNotePad.setPanAndZoom(mDeltaX, mDeltaY, mMaxDeltaX, mMaxDeltaY, mRatio);
            mNotePad.setScreenStart(mScreenStartX, mScreenStartY);
            mNotePad.checkBox();
            mNotePad.updateLayout();
            mNotePad.updatePad();
        }
    }

    @Override
    public boolean GetPageEffectWorking() {
        // Without a native canvas this reports false and makes no native call.
        return nativeCanvas == 0 ? false : Native_isWorkingAnimation(nativeCanvas);
    }

    @Override
    public int GetRtoBmpItstScrHeight() {
        return mRtoBmpItstScrHeight;
    }

    @Override
    public int GetRtoBmpItstScrWidth() {
        return mRtoBmpItstScrWidth;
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
    public int GetScreenWidth() {
        return mScreenWidth;
    }

    @Override
    public void cancelStroke() {
        if (nativeCanvas != 0) {
            this.mIsStrokeDrawing = false;
            // Haptic feedback is cancelled before the native stroke.
            if (mSpenHapticSound != null) {
                mSpenHapticSound.cancelStroke();
            }
            Native_cancelStroke(nativeCanvas);
        }
    }

    @Override
    public void cancelStrokeFrame() {
        if (mStrokeFrame != null) {
            SpenObjectContainer obj = mStrokeFrame.cancel();
            if (obj != null) {
                // The container is made visible again only when its STROKE_FRAME value is 2. The
                // frame is dropped in every case.
                if (obj.getExtraDataInt("STROKE_FRAME") == 2) {
                    obj.setVisibility(true);
                    update();
                }
            }
            mStrokeFrame = null;
        }
    }

    @Override
    public boolean cancelPageDrag() {
        boolean ret = true;
        // Returns true only when a drag was in progress and has been finished.
        if (mPageDragHandler != null) {

            if (mPageDragHandler.isWorking()) {
                Log.d("SpenGLInView", "page drag: cancelPageDrag");
                mPageDragHandler.finish(true);
            } else {
                ret = false;
            }
        } else {
            ret = false;
        }
        return ret;
    }

    @Override
    public void UpdateCanvas(Canvas c, RectF r, boolean bforceUpdate) {
    }
}
