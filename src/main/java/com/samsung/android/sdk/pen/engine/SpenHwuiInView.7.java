package com.samsung.android.sdk.pen.engine;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.util.Log;
import android.view.PointerIcon;
import android.view.ViewGroup;
import com.samsung.android.sdk.pen.SpenSettingEraserInfo;
import com.samsung.android.sdk.pen.SpenSettingViewPenInterface;
import com.samsung.android.sdk.pen.document.SpenObjectBase;
import com.samsung.android.sdk.pen.document.SpenObjectContainer;
import com.samsung.android.sdk.pen.document.SpenObjectStroke;
import com.samsung.android.sdk.pen.document.SpenPageDoc;
import com.samsung.android.sdk.pen.util.SpenEngineUtil;
import com.samsung.android.sdk.pen.util.SpenError;
import com.samsung.android.sdk.pen.util.SpenHapticSound;
import com.samsung.android.sdk.pen.util.SpenHoverPointerIconWrapper;
import com.samsung.android.sdk.pen.util.SpenTextureInfo;
import com.samsung.android.sdk.pen.util.SpenToolTip;
import com.samsung.android.spen.libwrapper.ViewWrapper;
import com.samsung.android.spen.libwrapper.utils.PlatformException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Timer;

/**
 * Hardware-rendered canvas view that forwards drawing and page state to a native canvas. Almost
 * every public method does nothing, or returns false, while nativeCanvas is 0, so callers can keep
 * calling it after the native side is gone.
 */
class SpenHwuiInView implements Application.ActivityLifecycleCallbacks, ComponentCallbacks2, SpenInViewHWUIInterface {
    private SpenControlBase mControl;
    private SpenGLImageAnimation mImageAnimation;
    private SpenNotePad mNotePad;
    private SpenHapticSound mSpenHapticSound;
    private SpenStrokeFrame mStrokeFrame;
    private int mBitmapWidth = 0;
    private int mBitmapHeight = 0;
    private Context mContext = null;
    private SpenPageDoc mPageDoc = null;
    private boolean mMagicPenEnabled = true;
    private SpenControlListener mControlListener = null;
    private SpenSettingViewPenInterface.SpenBackgroundColorChangeListener mBackgroundColorChangeListener = null;
    private SpenEraserChangeListener mEraserChangeListener = null;
    private SpenColorPickerListener mColorPickerListener = null;
    private SpenFlickListener mFlickListener = null;
    private SpenHoverListener mHoverListener = null;
    private SpenHyperTextListener mHyperTextListener = null;
    private SpenLongPressListener mLongPressListener = null;
    private SpenStrokeFrameListener mThisStrokeFrameListener = null;
    private SpenImageAnimationListener mImageAnimationListener = null;
    private ArrayList<SpenHighlightInfo> mHighlightInfoList = null;
    private SpenSmartScaleGestureDetector mSmartScaleGestureDetector = null;
    private SpenScrollBar mScroll = null;
    private SpenGLPageDragHandler mPageDragHandler = null;
    private SpenHoverPointerIconWrapper mHoverPointer = null;
    private SpenToolTip mToolTip = null;
    private boolean mIsToolTip = false;
    private boolean mIsLongPressEnable;
    private Paint mBlackPaint;
    private boolean mDottedLineEnable;
    private boolean mDoubleTapZoomable;
    private boolean mIsHyperText;
    private boolean mIsControlSelect;
    private ViewGroup mParentLayout;
    private int mStrokeFrameType;
    private boolean mIsStretch;
    private int mStretchWidth;
    private int mStretchHeight;
    private float mStretchXRatio;
    private float mStretchYRatio;
    private boolean mIsEraserDrawing;
    private boolean mDisableDoubleTapTextSelection;
    private boolean mEnableHapticSound;
    private boolean mIsTemporaryStroking;
    private Timer mShapeRecognitionTimer;
    private boolean mbAutoRecogniztion = false;
    private SpenAutoRecognizer mAutoRecognizer;
    private SpenSurfaceView.AutoRecognitionListener mAutoReconitionListener;
    private Handler mSetPageDocHandler;
    private long nativeCanvas;

    /**
     * Stretch settings handed to the native canvas as the single argument of command 1 in
     * setForceStretchView.
     */
    public static class StretchInfo {
        public boolean isStretch;
        public int stretchWidth;
        public int stretchHeight;
    }

    /**
     * Returns true when the page is attached or is already the current one. Returns false for an
     * invalid page, a running page or image animation, or no native canvas. A null page detaches
     * the current one and also returns false.
     */
    @Override
    public synchronized boolean setPageDoc(SpenPageDoc pageDoc, boolean sendMsg) {
        boolean result = false;
        if (nativeCanvas == 0) {
            return result;
        }
        if (pageDoc == null) {
            Log.e("SpenHwuiInView", "setPageDoc is closed");
            Native_setPageDoc(nativeCanvas, null, sendMsg);
            mPageDoc = null;

        } else if (pageDoc.equals(mPageDoc)) {
            Log.e("SpenHwuiInView", "setPageDoc is same");
            result = true;
        } else if (!pageDoc.isValid()) {
            Log.e("SpenHwuiInView", "setPageDoc is closed");
        } else if (Native_isWorkingAnimation(nativeCanvas)
                || (mImageAnimation != null && mImageAnimation.isWorking())) {
            return result;
        } else {
            // Stroking, frame, zoom pad, recognizer and control state all belong to the old page,
            // so they are torn down before the new page is installed.
            if (mSpenHapticSound != null && mEnableHapticSound) {
                mSpenHapticSound.registerPensoundSolution();
            }
            if (mShapeRecognitionTimer != null) {
                mShapeRecognitionTimer.cancel();
                mShapeRecognitionTimer = null;
            }
            if (mIsTemporaryStroking) {
                stopTemporaryStroke();
            }
            if (mStrokeFrame != null) {
                cancelStrokeFrame();
            }
            if (mNotePad != null && mNotePad.isEnabled()) {
                stopZoomPad();
            }
            if (mAutoRecognizer != null) {
                mAutoRecognizer.close();
            }
            this.closeControl();
            // The bitmap is sized from the new page before mPageDoc switches to it.
            createBitmap(pageDoc);
            mPageDoc = pageDoc;
            if (mPageDoc != null && mPageDoc.isValid() && mBackgroundColorChangeListener != null) {
                // The arithmetic shift sign-extends, so the 0xFF mask isolates the alpha byte.
                // 0xFF000000 gives 0xFF and counts as opaque; 0x80FFFFFF gives 0x80 and does not.
                boolean isAlphaOpaque = (((mPageDoc.getBackgroundColor()) >> 24) & 0xFF) == 0xFF;
                boolean hasBGImage = mPageDoc.hasBackgroundImage();
                boolean isMagicPen = isAlphaOpaque | hasBGImage;
                // The listener fires only on a change, so repeated page switches with the same
                // background send no extra callbacks.
                if (isMagicPen != mMagicPenEnabled) {
                    mBackgroundColorChangeListener.onChanged(isMagicPen);
                    mMagicPenEnabled = isMagicPen;
                }
            }

            // If the native side rejects the page, mPageDoc is cleared but the method still
            // returns true.
            if (Native_setPageDoc(nativeCanvas, mPageDoc, sendMsg)) {
                if (sendMsg) {
                    mSetPageDocHandler.sendEmptyMessage(0);
                }
            } else {
                mPageDoc = null;
            }
            result = true;
        }
        return result;
    }

    /**
     * Animated page switch. The effect is kept only if screenshots of both the old and the new
     * page can be saved.
     */
    @Override
    public boolean setPageDoc(SpenPageDoc pageDoc, int direction, int effect, float startY) {
        boolean result = false;
        if (nativeCanvas == 0) {
            return result;
        }
        if (pageDoc == null) {
            Log.e("SpenHwuiInView", "setPageDoc is closed");
            Native_setPageDoc(nativeCanvas, pageDoc, false);
            mPageDoc = null;
        } else if (pageDoc.equals(mPageDoc)) {
            Log.e("SpenHwuiInView", "setPageDoc is same");
            result = true;
        } else if (!pageDoc.isValid()) {
            Log.e("SpenHwuiInView", "setPageDoc is closed");
        } else if (Native_isWorkingAnimation(nativeCanvas)
                || (mImageAnimation != null && mImageAnimation.isWorking())) {
            return result;
        } else {
            if (mSpenHapticSound != null && mEnableHapticSound) {
                mSpenHapticSound.registerPensoundSolution();
            }
            if (mIsTemporaryStroking) {
                stopTemporaryStroke();
            }
            if (mStrokeFrame != null) {
                cancelStrokeFrame();
            }
            if (mNotePad != null && mNotePad.isEnabled()) {
                stopZoomPad();
            }
            Log.d("SpenHwuiInView", "setPageDoc, direction=" + direction);
            Native_setAnimationType(nativeCanvas, effect);
            boolean withAnimation;
            // This first screenshot, taken with true, captures the outgoing page before any state
            // changes.
            if (!Native_saveScreenshotForAnimation(nativeCanvas, true)) {
                Log.e("SpenHwuiInView",
                        "setPageDoc. No enough memory1. Change to PAGE_TRANSITION_EFFECT_NONE");
                withAnimation = false;
            } else {
                withAnimation = true;
            }
            closeControl();
            createBitmap(pageDoc);
            mPageDoc = pageDoc;
            // The new page starts unzoomed horizontally at the requested vertical offset, before
            // the native canvas receives the page.
            Native_setPan(nativeCanvas, 0.0f, startY, false);
            if (mPageDoc != null && mPageDoc.isValid() && mBackgroundColorChangeListener != null) {
                boolean isAlphaOpaque = (((mPageDoc.getBackgroundColor()) >> 24) & 0xFF) == 0xFF;
                boolean hasBGImage = mPageDoc.hasBackgroundImage();
                boolean isMagicPen = isAlphaOpaque | hasBGImage;
                if (isMagicPen != mMagicPenEnabled) {
                    mBackgroundColorChangeListener.onChanged(isMagicPen);
                    mMagicPenEnabled = isMagicPen;
                }
            }
            // Without the first screenshot the page is set with the message flag on, the same as a
            // plain switch.
            if (!withAnimation) {
                if (Native_setPageDoc(nativeCanvas, mPageDoc, true)) {
                    mSetPageDocHandler.sendEmptyMessage(0);
                } else {
                    mPageDoc = null;
                }
            } else {
                // The message flag is off here because the handler is signalled only if the second
                // screenshot fails. Otherwise the animation runs instead.
                Native_setPageDoc(nativeCanvas, mPageDoc, false);
                if (!Native_saveScreenshotForAnimation(nativeCanvas, false)) {
                    Log.e("SpenHwuiInView",
                            "setPageDoc. No enough memory2. Change to PAGE_TRANSITION_EFFECT_NONE");
                    mSetPageDocHandler.sendEmptyMessage(0);
                } else {
                    Native_startAnimation(nativeCanvas, direction);
                }
            }
            result = true;
        }
        return result;
    }

    @Override
    public void setBlankColor(int color) {
        if (nativeCanvas == 0) {
            return;
        }
        // mBlackPaint is shared with the page drag handler, so the handler receives the updated
        // paint object.
        mBlackPaint.setColor(color);
        Native_setBlankColor(nativeCanvas, color);
        if (mPageDragHandler != null) {
            mPageDragHandler.setPaint(mBlackPaint);
        }
    }

    @Override
    public boolean setForceStretchView(boolean isStretch, int width, int height) {
        if (nativeCanvas == 0) {
            return false;
        }

        StretchInfo info = new StretchInfo();
        mIsStretch = isStretch;
        info.isStretch = isStretch;
        mStretchWidth = width;
        info.stretchWidth = width;
        mStretchHeight = height;
        info.stretchHeight = height;
        mStretchXRatio = 1;
        mStretchYRatio = 1;
        // The ratios stay 1 when the bitmap size is still 0, which avoids a division by zero. For
        // example, a stretch width of 2160 over a bitmap width of 1080 gives an x ratio of 2.0.
        if (mIsStretch) {
            if (mBitmapWidth > 0) {
                mStretchXRatio = mStretchWidth / (float) mBitmapWidth;
            }
            if (mBitmapHeight > 0) {
                mStretchYRatio = mStretchHeight / (float) mBitmapHeight;
            }
        }

        ArrayList<Object> args = new ArrayList<Object>();
        args.add(info);
        // Command 1 passes the stretch info to the native canvas
        Native_command(nativeCanvas, 1, args, args.size());
        // Zoom-dependent state is recalculated after the native canvas learns the new stretch
        // size.
        deltaZoomSizeChanged();

        return true;
    }

    @Override
    public void setHighlight(ArrayList<SpenHighlightInfo> highlightInfoList) {
        if (nativeCanvas == 0) {
            return;
        }
        // Old highlights are always cleared first, so passing null simply removes all highlights.
        // The list is kept by reference.
        clearHighlight();
        mHighlightInfoList = highlightInfoList;
        if (mHighlightInfoList != null) {
            int size = mHighlightInfoList.size();
            for (int i = 0; i < size; i++) {
                SpenHighlightInfo info = mHighlightInfoList.get(i);
                Native_setHighLight(nativeCanvas, info.rect, info.size, info.color);
            }
        }
    }

    @Override
    public void setMaxHeight(int height) {
    }

    @Override
    public boolean setMaxZoomRatio(float ratio) {
        if (nativeCanvas == 0) {
            return false;
        }
        return Native_setMaxZoomRatio(nativeCanvas, ratio);
    }

    @Override
    public boolean setMinZoomRatio(float ratio) {
        if (nativeCanvas == 0) {
            return false;
        }
        return Native_setMinZoomRatio(nativeCanvas, ratio);
    }

    @Override
    public void setDottedLineEnabled(boolean enable, int width, int gap, int offset,
                                     float[] intervals, float scale) {
        if (nativeCanvas == 0) {
            return;
        }
        // intervals must not be null because its length is read here.
        Native_setDottedLineEnabled(nativeCanvas, enable, width, gap, offset, intervals, intervals.length, scale);
        mDottedLineEnable = enable;
    }

    @Override
    public void setHorizontalScrollBarEnabled(boolean enable) {
        if (nativeCanvas == 0) {
            return;
        }
        if (mScroll != null) {
            mScroll.enableHorizontalScroll(enable);
        }
    }

    @Override
    public void setMouseWheelZoomEnabled(boolean enable) {
    }

    @Override
    public boolean setLongPressEnabled(boolean enable) {
        if (nativeCanvas == 0) {
            return false;
        }
        mIsLongPressEnable = enable;
        return true;
    }

    @Override
    public void setDoubleTapZoomable(boolean enable) {
        if (nativeCanvas == 0) {
            return;
        }
        mDoubleTapZoomable = enable;
    }

    @Override
    public void setEraserSettingInfo(SpenSettingEraserInfo info) {
        if (nativeCanvas == 0) {
            return;
        }
        // Settings that arrive while the eraser is drawing are dropped, not queued.
        if (mIsEraserDrawing || info == null) {
            return;
        }
        // The eraser pointer is only shown when no tool type is mapped to the eraser action (5)
        if (mIsToolTip && mHoverPointer != null && mToolTip != null
                && getToolTypeAction(1) != 5
                && getToolTypeAction(2) != 5
                && getToolTypeAction(4) != 5
                && getToolTypeAction(3) != 5){
            // When stretched, the pointer image is scaled by the same ratios as the view.
            if (mIsStretch)
                mHoverPointer.setPointerDrawable(mToolTip.getDrawableEraserImage(info.size, mStretchXRatio, mStretchYRatio));
            else
                mHoverPointer.setPointerDrawable(mToolTip.getDrawableEraserImage(info.size));
        }
        Native_setEraserType(nativeCanvas, info.type);
        Native_setEraserSize(nativeCanvas, info.size);
        if (mSpenHapticSound != null) {
            // The haptic sound takes the size read back from the native canvas, not the requested
            // info.size.
            mSpenHapticSound.setEraserSize(Native_getEraserSize(nativeCanvas));
        }
        if (mNotePad != null) {
            mNotePad.setEraserSettingInfo(info);
            // The zoom pad shows the same pointer image as the main view.
            if (mHoverPointer != null && mHoverPointer.getPointerDrawable() != null) {
                mNotePad.setPointerDrawable(mHoverPointer.getPointerDrawable());
            }
        }
        if (mEraserChangeListener != null) {
            mEraserChangeListener.onChanged(info);
        }
    }

    @Override
    public void setControl(SpenControlBase in) {
        if (nativeCanvas == 0) {
            return;
        }
        // A null control throws unchecked error 7 instead of clearing the current control.
        if (in == null) {
            SpenError.ThrowUncheckedException(7, " control instance must not be null");
        }
        // Only one control exists at a time. The previous one is closed before the new one takes
        // its place.
        if (mControl != null) {
            mControl.close();
            mControl = null;
        }
        Log.d("SpenHwuiInView", "setControl");
        if (mNotePad != null && mNotePad.isEnabled()) {
            stopZoomPad();
        }
        mIsControlSelect = true;
        mControl = in;
        // The listener is attached before fit() so that callbacks raised during fitting are
        // delivered.
        mControl.setListener(new BaseControlListener());
        mControl.fit();
        if (mControl instanceof SpenControlTextBox) {
            ((SpenControlTextBox) mControl).setActionListener(new OnTextActionListener());
            ((SpenControlTextBox) mControl).setDisableDoubleTapTextSelection(mDisableDoubleTapTextSelection);
        } else if (mControl instanceof SpenControlShape) {
            ((SpenControlShape) mControl).setActionListener(new OnTextActionListener());
            ((SpenControlShape) mControl).setDisableDoubleTapTextSelection(mDisableDoubleTapTextSelection);
        }
        // Without a parent layout the control is kept but never added to the view tree.
        if (mParentLayout != null) {
            mParentLayout.addView(mControl);
        }
    }

    @Override
    public void setControlListener(SpenControlListener listener) {
        if (nativeCanvas == 0) {
            return;
        }
        mControlListener = listener;
    }

    @Override
    public boolean setExternalTexture(int textureID, SpenTextureInfo[] info) {
        return false;
    }

    /**
     * Unlike the other listener setters, this one does not check nativeCanvas. It notifies the new
     * listener at once if the page's magic-pen state differs from the stored one, which starts as
     * true.
     */
    @Override
    public void setBackgroundColorChangeListener(Object base,
            SpenSettingViewPenInterface.SpenBackgroundColorChangeListener listener) {
        if (base == null) {
            return;
        }
        Log.d("SpenHwuiInView", "setBackgroundColorListener");
        mBackgroundColorChangeListener = listener;
        if (mPageDoc != null && mPageDoc.isValid() && mBackgroundColorChangeListener != null) {
            boolean isAlphaOpaque = (((mPageDoc.getBackgroundColor()) >> 24) & 0xFF) == 0xFF;
            boolean hasBGImage = mPageDoc.hasBackgroundImage();
            boolean isMagicPen = isAlphaOpaque | hasBGImage;
            if (isMagicPen != mMagicPenEnabled) {
                mBackgroundColorChangeListener.onChanged(isMagicPen);
                mMagicPenEnabled = isMagicPen;
            }
        }
    }

    @Override
    public void setEraserChangeListener(SpenEraserChangeListener listener) {
        if (nativeCanvas == 0) {
            return;
        }
        mEraserChangeListener = listener;
    }

    @Override
    public void setColorPickerListener(SpenColorPickerListener listener) {
        if (nativeCanvas == 0) {
            return;
        }
        mColorPickerListener = listener;
    }

    @Override
    public boolean setActionLinkEnabled(boolean enable) {
        return false;
    }

    @Override
    public void setHyperTextViewEnabled(boolean enable) {
        if (nativeCanvas == 0) {
            return;
        }
        mIsHyperText = enable;
        Native_setHyperTextViewEnabled(nativeCanvas, mIsHyperText);
    }

    @Override
    public void setAutoRecognition(boolean enable) {
        mbAutoRecogniztion = enable;
    }

    @Override
    public void setHorizontalSmartScrollEnabled(boolean enable,
            Rect firstPaddingRect, Rect lastPaddingRect, int minPadding, int minPageWidthRatio) {
        if (nativeCanvas == 0 || mSmartScaleGestureDetector == null) {
            return;
        }
        mSmartScaleGestureDetector.enableHorizontalSmartScroll(enable, firstPaddingRect,
                lastPaddingRect, minPadding, minPageWidthRatio);
    }

    @Override
    public void setFlickListener(SpenFlickListener listener) {
        if (nativeCanvas == 0) {
            return;
        }
        mFlickListener = listener;
    }

    @Override
    public void setHoverListener(SpenHoverListener listener) {
        if (nativeCanvas == 0) {
            return;
        }
        mHoverListener = listener;
    }

    @Override
    public void setLongPressListener(SpenLongPressListener listener) {
        if (nativeCanvas == 0) {
            return;
        }
        mLongPressListener = listener;
    }

    @Override
    public void setHyperTextListener(SpenHyperTextListener listener) {
        if (nativeCanvas == 0) {
            return;
        }
        mHyperTextListener = listener;
    }

    @Override
    public void setActionLinkListener(SpenActionLinkListener listener) {
    }

    @Override
    public void setImageAnimationListener(SpenImageAnimationListener listener) {
        if (nativeCanvas == 0) {
            return;
        }
        mImageAnimationListener = listener;
    }

    @Override
    public void setAutoReconitionListener(SpenSurfaceView.AutoRecognitionListener mListener) {
        mAutoReconitionListener = mListener;
    }

    /**
     * Reopens a stroke frame for editing. Cancellation code 34 is reported when the camera is
     * locked by policy or already in use. The call silently does nothing while the zoom pad is
     * enabled.
     */
    @Override
    public void retakeStrokeFrame(Activity activity, ViewGroup viewgroup,
            SpenObjectContainer stroke, SpenStrokeFrameListener listener) {
        // Error 8 is thrown when there is no valid page, before the arguments are checked.
        if (mPageDoc == null || !mPageDoc.isValid()) {
            SpenError.ThrowUncheckedException(8,
                    "The vies has not SpenPageDoc instance. please use to call setPageDoc.");
        }

        if (activity == null || viewgroup == null || stroke == null || listener == null) {
            throw new IllegalArgumentException("Arguments is null. activity = " + activity
                    + " viewgroup = " + viewgroup + " stroke = " + stroke + " listener = "
                    + listener);
        }
        boolean canUseCamera = SpenEngineUtil.checkMDMCameraLock(mContext);
        if (!canUseCamera) {
            listener.onCanceled(34, stroke);
            return;
        }
        if (SpenEngineUtil.isCameraInUse()) {
            listener.onCanceled(34, stroke);
            return;
        }
        if (mNotePad != null && mNotePad.isEnabled()) {
            return;
        }
        // The stroke is hidden and the view redrawn so that the capture passed to retake does not
        // contain the stroke.
        stroke.setVisibility(false);
        update();
        if (mControl != null) {
            // Control touch is blocked while the frame opens and restored 30 ms later by the
            // posted runnable.
            mControl.setTouchEnabled(false);
        }
        Bitmap bgBitmap = null;
        // The first stroke object decides whether the background bitmap is needed
        Iterator<SpenObjectBase> it = ((SpenObjectContainer) stroke.getObject(0))
                .getObjectList().iterator();
        // Objects other than strokes (type 1) are skipped. The loop stops at the first stroke,
        // whatever its pen.
        while (it.hasNext()) {
            SpenObjectBase strFrame = it.next();
            if (strFrame.getType() != 1) {
                continue;
            }
            // Only the magic pen needs the page background, so only then is the bitmap allocated.
            if (((SpenObjectStroke) strFrame).getPenName().equals(
                    "com.samsung.android.sdk.pen.pen.preload.MagicPen")) {
                try {
                    // This is a full-size ARGB_8888 copy at 4 bytes per pixel, so 1080 x 1920
                    // takes about 8.3 MB.
                    bgBitmap = Bitmap.createBitmap(mBitmapWidth, mBitmapHeight,
                            Bitmap.Config.ARGB_8888);
                } catch (OutOfMemoryError e) {
                    Log.e("SpenHwuiInView", "Out of memory error");
                    return;
                }
                if (bgBitmap != null) {
                    Native_getBackgroundBitmap(nativeCanvas, bgBitmap);
                }
            }
            break;
        }
        mStrokeFrame = new SpenStrokeFrame();
        mStrokeFrame.retake(activity, captureCurrentView(true), bgBitmap, mPageDoc.getWidth(),
                mPageDoc.getHeight(), mStrokeFrameType, stroke, mThisStrokeFrameListener,
                getPan(), getZoomRatio(), getFrameStartPosition(), viewgroup);

        // new Handler() binds to the calling thread's looper, so this method must run on a thread
        // that has one.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mControl != null) {
                    mControl.setTouchEnabled(true);
                }
            }
        }, 30);
    }

    @Override
    public void semSetPointerIcon(int pointerIconType, PointerIcon pointerIcon) {
        if (mScroll == null) {
            return;
        }
        // The scroll bar view is wrapped so the platform pointer-icon call can be made. A
        // PlatformException is only printed, and the icon is left unchanged.
        try {
            ViewWrapper wrapperView = ViewWrapper.create(mContext, mScroll);
            wrapperView.setPointerIcon(pointerIconType, pointerIcon);
        } catch (PlatformException e1) {
            e1.printStackTrace();
        }
    }
}
