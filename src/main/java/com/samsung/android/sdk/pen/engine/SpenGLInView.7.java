package com.samsung.android.sdk.pen.engine;
import android.app.Activity;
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
import com.samsung.android.sdk.pen.util.SpenToolTip;
import com.samsung.android.spen.libwrapper.ViewWrapper;
import com.samsung.android.spen.libwrapper.utils.PlatformException;
import java.util.ArrayList;
import java.util.Timer;

class SpenGLInView implements SpenInViewInterface {
    private long nativeCanvas;
    private int mBitmapWidth = 0;
    private int mBitmapHeight = 0;

    private Context mContext = null;
    private ViewGroup mParentLayout;
    private SpenPageDoc mPageDoc = null;
    private boolean mMagicPenEnabled = true;

    private SpenControlBase mControl;

    private SpenNotePad mNotePad;
    private SpenControlListener mControlListener = null;

    private SpenSettingViewPenInterface.SpenBackgroundColorChangeListener mBackgroundColorChangeListener = null;

    private SpenEraserChangeListener mEraserChangeListener = null;
    private SpenColorPickerListener mColorPickerListener = null;
    private SpenFlickListener mFlickListener = null;
    private SpenHoverListener mHoverListener = null;
    private SpenHyperTextListener mHyperTextListener = null;
    private SpenLongPressListener mLongPressListener = null;
    private SpenStrokeFrameListener mThisStrokeFrameListener = null;
    private SpenStrokeFrame mStrokeFrame;

    private SpenGLImageAnimation mImageAnimation;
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
    private int mStrokeFrameType;

    private boolean mIsStretch;
    private int mStretchWidth;
    private int mStretchHeight;
    private float mStretchXRatio;
    private float mStretchYRatio;

    private boolean mIsEraserDrawing;

    private boolean mDisableDoubleTapTextSelection;
    private SpenHapticSound mSpenHapticSound;
    private boolean mEnableHapticSound;
    private boolean mIsTemporaryStroking;

    private Timer mShapeRecognitionTimer;
    private boolean mbAutoRecogniztion;
    private SpenAutoRecognizer mAutoRecognizer;
    private SpenSurfaceView.AutoRecognitionListener mAutoReconitionListener;

    private boolean mMouseWheelZoomEnabled;
    private Handler mSetPageDocHandler;

    @Override
    public void retakeStrokeFrame(Activity activity, ViewGroup viewGroup,
                                  SpenObjectContainer stroke, SpenStrokeFrameListener listener) {
        Bitmap pen_mask = null;
        Bitmap bitmap;

        // Check pageDoc instance.
        if (this.mPageDoc == null || !this.mPageDoc.isValid()) {
            SpenError.ThrowUncheckedException(8,
                    "The vies has not SpenPageDoc instance. please use to call setPageDoc.");
        }

        if (activity == null || viewGroup == null || stroke == null || listener == null) {
            throw new IllegalArgumentException("Arguments is null. activity = " + activity
                    + " viewgroup = " + viewGroup + " stroke = " + stroke + " listener = " + listener);
        }

        // A camera blocked by device policy and a camera already in use end the same way: the
        // listener is cancelled with the same code and the stroke is left untouched.
        if (!SpenEngineUtil.checkMDMCameraLock(this.mContext)) {
            listener.onCanceled(34, stroke);
            return;
        } else if (SpenEngineUtil.isCameraInUse()) {
            listener.onCanceled(34, stroke);
            return;
        }

        // With the notepad active, nothing is changed and the listener is not called.
        if (this.mNotePad != null && this.mNotePad.isEnabled()) {
            return;
        }
        // Hide the container before capturing the view.
        stroke.setVisibility(false);
        // The hidden container must be flushed to the canvas before captureCurrentView, or it
        // would appear in the captured image.
        update();

        if (this.mControl != null) {
            // Touch on the control stays off while the frame is set up. It is turned back on 30 ms
            // later by a Handler on the calling thread's looper, so this method needs a thread
            // with a Looper.
            this.mControl.setTouchEnabled(false);
        }

        SpenObjectStroke imgStroke = null;
        // Only the first member of type 1 inside the container at index 0 is examined, because the
        // loop breaks after it whatever its pen name. A page-sized mask is built only when that
        // stroke uses the MagicPen.
        for (SpenObjectBase nextObject : ((SpenObjectContainer) stroke.getObject(0)).getObjectList()) {
            if (nextObject.getType() != 1) {
                continue;
            }

            imgStroke = (SpenObjectStroke) nextObject;
            if (imgStroke.getPenName().equals("com.samsung.android.sdk.pen.pen.preload.MagicPen")) {
                try {
                    pen_mask = Bitmap.createBitmap(this.mBitmapWidth, this.mBitmapHeight, Bitmap.Config.ARGB_8888);
                } catch (OutOfMemoryError e) {
                    Log.e("SpenGLInView", "Out of memory error");
                    // Returns without building a frame when the mask cannot be allocated.
                    return;
                }

                if (pen_mask != null) {
                    Native_getBackgroundBitmap(this.nativeCanvas, pen_mask);
                }
            }
            break;
        }

        if (this.mStrokeFrame != null) {
            // Only one stroke frame exists at a time, so any earlier frame is cancelled first.
            cancelStrokeFrame();
        }

        // Set image.
        bitmap = captureCurrentView(true);
        this.mStrokeFrame = new SpenStrokeFrame();
        this.mStrokeFrame.retake(activity, bitmap, pen_mask, this.mPageDoc.getWidth(), this.mPageDoc
                .getHeight(), this.mStrokeFrameType, stroke, this.mThisStrokeFrameListener,
                getPan(), getZoomRatio(), getFrameStartPosition(), viewGroup);

        // Re-enable touch on the control after a short delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (SpenGLInView.this.mControl != null) {
                    SpenGLInView.this.mControl.setTouchEnabled(true);
                }
            }
        }, 30);
    }

    @Override
    public void semSetPointerIcon(int toolType, PointerIcon pointerIcon) {
        if (this.mScroll != null) {
            try {
                // The pointer icon is applied to the scroll bar view. Platform failures are only
                // printed.
                ViewWrapper.create(this.mContext, this.mScroll).setPointerIcon(toolType, pointerIcon);
            } catch (PlatformException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setAutoRecognition(boolean enable) {
        // Stored even when no native canvas exists, unlike most setters.
        this.mbAutoRecogniztion = enable;
    }

    @Override
    public void setAutoReconitionListener(SpenSurfaceView.AutoRecognitionListener listener) {
        this.mAutoReconitionListener = listener;
    }

    @Override
    public void setBackgroundColorChangeListener(Object object,
                                                 SpenSettingViewPenInterface.SpenBackgroundColorChangeListener listener) {
        // With a null object the call is ignored and the listener is not stored.
        if (object != null) {
            Log.d("SpenGLInView", "setBackgroundColorListener");
            this.mBackgroundColorChangeListener = listener;
            // The new listener is told right away if the current page differs from the last
            // reported state.
            if (this.mPageDoc != null
                    && this.mPageDoc.isValid()
                    && this.mBackgroundColorChangeListener != null) {
                // The flag is true when the background alpha byte is 255 or the page has a
                // background image. For example, 0xFFFFFFFF gives 255 and true, while 0x80FFFFFF
                // gives 128 and false. The listener fires only when the flag differs from
                // mMagicPenEnabled. That field starts true, so a first opaque page raises no
                // callback.
                boolean isExistTransparentBackground = ((this.mPageDoc.getBackgroundColor() >> 24) & 0xFF) == 255;
                isExistTransparentBackground |= this.mPageDoc.hasBackgroundImage();
                if (isExistTransparentBackground != this.mMagicPenEnabled) {
                    this.mBackgroundColorChangeListener.onChanged(isExistTransparentBackground);
                    this.mMagicPenEnabled = isExistTransparentBackground;
                }
            }
        }
    }

    @Override
    public void setBlankColor(int color) {
        if (this.nativeCanvas != 0) {
            // The same paint also fills blank areas during page drag, so it is handed to the drag
            // handler after the color changes.
            this.mBlackPaint.setColor(color);
            Native_setBlankColor(this.nativeCanvas, color);
            if (this.mPageDragHandler != null) {
                this.mPageDragHandler.setPaint(this.mBlackPaint);
            }
        }
    }

    @Override
    public void setColorPickerListener(SpenColorPickerListener listener) {
        // Like the other listener setters here, the listener is dropped when no native canvas
        // exists.
        if (this.nativeCanvas != 0) {
            this.mColorPickerListener = listener;
        }
    }

    @Override
    public void setControl(SpenControlBase control) {
        if (this.nativeCanvas != 0) {
            if (control == null) {
                // A null control throws only when a native canvas exists. Without one the whole
                // call is ignored.
                SpenError.ThrowUncheckedException(7, " control instance must not be null");
            }

            // The previous control is closed before it is replaced, so only one is ever attached.
            if (this.mControl != null) {
                this.mControl.close();
                this.mControl = null;
            }

            Log.d("SpenGLInView", "setControl");
            if (this.mNotePad != null && this.mNotePad.isEnabled()) {
                stopZoomPad();
            }

            this.mIsControlSelect = true;
            this.mControl = control;
            // The listener is attached before fit so callbacks raised while fitting are delivered.
            this.mControl.setListener(new BaseControlListener());
            this.mControl.fit();

            if (this.mControl instanceof SpenControlTextBox) {
                ((SpenControlTextBox) this.mControl).setActionListener(new OnTextActionListener());
                ((SpenControlTextBox) this.mControl).setDisableDoubleTapTextSelection(this.mDisableDoubleTapTextSelection);
            } else if (this.mControl instanceof SpenControlShape) {
                ((SpenControlShape) this.mControl).setActionListener(new OnTextActionListener());
                ((SpenControlShape) this.mControl).setDisableDoubleTapTextSelection(this.mDisableDoubleTapTextSelection);
            }

            // Add a view to the parent layout.
            if (this.mParentLayout != null) {
                // The control is shown only when a parent layout exists.
                this.mParentLayout.addView(this.mControl);
            }
        }
    }

    @Override
    public void setControlListener(SpenControlListener listener) {
        if (this.nativeCanvas != 0) {
            this.mControlListener = listener;
        }
    }

    @Override
    public void setDottedLineEnabled(boolean enable, int dashWidth, int dashGap, int dashOffset, float[] intervals,
                                     float strokeWidth) {
        if (this.nativeCanvas != 0) {
            // intervals must not be null, since its length is passed along.
            Native_setDottedLineEnabled(this.nativeCanvas, enable, dashWidth, dashGap, dashOffset, intervals,
                    intervals.length, strokeWidth);
            this.mDottedLineEnable = enable;
        }
    }

    @Override
    public void setDoubleTapZoomable(boolean zoomable) {
        if (this.nativeCanvas != 0) {
            this.mDoubleTapZoomable = zoomable;
        }
    }

    @Override
    public void setEraserChangeListener(SpenEraserChangeListener listener) {
        if (this.nativeCanvas != 0) {
            this.mEraserChangeListener = listener;
        }
    }

    @Override
    public void setEraserSettingInfo(final SpenSettingEraserInfo info) {
        // Ignored when there is no native canvas, when info is null, or while an eraser drawing is
        // in progress.
        if (this.nativeCanvas != 0 && !this.mIsEraserDrawing && info != null) {
            if (this.mIsToolTip && this.mHoverPointer != null && this.mToolTip != null) {
                // The hover pointer is replaced by an eraser image only when none of tool types 1
                // to 4 maps to action 5.
                if (getToolTypeAction(1) != 5 &&
                        getToolTypeAction(2) != 5 &&
                        getToolTypeAction(4) != 5 &&
                        getToolTypeAction(3) != 5) {
                    if (this.mIsStretch) {
                        // In stretch mode the eraser image is scaled by the same ratios as the
                        // view.
                        this.mHoverPointer.setPointerDrawable(this.mToolTip.getDrawableEraserImage(
                                info.size, this.mStretchXRatio, this.mStretchYRatio));
                    } else {
                        this.mHoverPointer.setPointerDrawable(this.mToolTip.getDrawableEraserImage(info.size));
                    }
                }
            }

            Native_setEraserType(this.nativeCanvas, info.type);
            Native_setEraserSize(this.nativeCanvas, info.size);
            if (this.mSpenHapticSound != null) {
                // Haptic sound gets the size read back from native, not info.size.
                this.mSpenHapticSound.setEraserSize(Native_getEraserSize(this.nativeCanvas));
            }

            if (this.mNotePad != null) {
                this.mNotePad.setEraserSettingInfo(info);
                // Set the hover pointer image to the notepad.
                if (this.mHoverPointer != null && this.mHoverPointer.getPointerDrawable() != null) {
                    // This runs after the pointer may have been replaced above, so the notepad
                    // receives the current eraser image.
                    this.mNotePad.setPointerDrawable(this.mHoverPointer.getPointerDrawable());
                }
            }

            if (this.mEraserChangeListener != null) {
                this.mEraserChangeListener.onChanged(info);
            }
        }
    }

    @Override
    public void setFlickListener(SpenFlickListener listener) {
        if (this.nativeCanvas != 0) {
            this.mFlickListener = listener;
        }
    }

    @Override
    public boolean setForceStretchView(boolean isStretch, int stretchWidth, int strechHeight) {
        if (this.nativeCanvas == 0) {
            return false;
        }

        boolean result = true;
        StretchInfo stretchInfo = new StretchInfo();
        ArrayList<Object> list;

        this.mIsStretch = isStretch;
        stretchInfo.isStretch = isStretch;

        this.mStretchWidth = stretchWidth;
        stretchInfo.stretchWidth = stretchWidth;

        this.mStretchHeight = strechHeight;
        stretchInfo.stretchHeight = strechHeight;

        this.mStretchXRatio = this.mStretchYRatio = 1.0f;

        // Ratios scale the stretched size against the bitmap. A width of 1440 over 1080 gives
        // about 1.333. A zero bitmap dimension keeps its ratio at 1.0 instead of dividing by zero.
        if (this.mIsStretch) {
            if (this.mBitmapWidth > 0) {
                this.mStretchXRatio = (float) this.mStretchWidth / this.mBitmapWidth;
            }

            if (this.mBitmapHeight > 0) {
                this.mStretchYRatio = (float) this.mStretchHeight / this.mBitmapHeight;
            }
        }

        // native command
        list = new ArrayList<>();
        list.add(stretchInfo);
        // Command 1 carries a single StretchInfo.
        SpenGLInView.Native_command(this.nativeCanvas, 1, list, list.size());

        // Reset the size of the delta zoom bitmap.
        deltaZoomSizeChanged();
        return result;
    }

    @Override
    public void setHighlight(ArrayList<SpenHighlightInfo> highlightInfoArray) {
        if (this.nativeCanvas != 0) {
            // Earlier highlights are cleared first. A null list simply leaves none set.
            clearHighlight();
            // The caller's list is kept by reference and then sent to native entry by entry.
            this.mHighlightInfoList = highlightInfoArray;
            if (this.mHighlightInfoList != null) {
                int cnt = this.mHighlightInfoList.size();
                SpenHighlightInfo info;
                for (int i = 0; i < cnt; i++) {
                    info = this.mHighlightInfoList.get(i);
                    Native_setHighLight(this.nativeCanvas, info.rect, info.size, info.color);
                }
            }
        }
    }

    @Override
    public void setHorizontalScrollBarEnabled(boolean enable) {
        if (this.nativeCanvas != 0 && this.mScroll != null) {
            this.mScroll.enableHorizontalScroll(enable);
        }
    }

    @Override
    public void setHorizontalSmartScrollEnabled(boolean enable, Rect area1, Rect area2, int value,
                                                int speed) {
        if (this.nativeCanvas != 0 && this.mSmartScaleGestureDetector != null) {
            this.mSmartScaleGestureDetector.enableHorizontalSmartScroll(enable, area1, area2, value, speed);
        }
    }

    @Override
    public void setHoverListener(SpenHoverListener listener) {
        if (this.nativeCanvas != 0) {
            this.mHoverListener = listener;
        }
    }

    @Override
    public void setHyperTextListener(SpenHyperTextListener listener) {
        if (this.nativeCanvas != 0) {
            this.mHyperTextListener = listener;
        }
    }

    @Override
    public void setHyperTextViewEnabled(boolean enable) {
        if (this.nativeCanvas != 0) {
            this.mIsHyperText = enable;
            Native_setHyperTextViewEnabled(this.nativeCanvas, this.mIsHyperText);
        }
    }

    @Override
    public void setImageAnimationListener(SpenImageAnimationListener listener) {
        if (this.nativeCanvas != 0) {
            this.mImageAnimationListener = listener;
        }
    }

    @Override
    public boolean setLongPressEnabled(boolean enable) {
        if (this.nativeCanvas == 0) {
            return false;
        }

        this.mIsLongPressEnable = enable;
        return true;
    }

    @Override
    public void setLongPressListener(SpenLongPressListener listener) {
        if (this.nativeCanvas != 0) {
            this.mLongPressListener = listener;
        }
    }

    @Override
    public boolean setMaxZoomRatio(float maxRatio) {
        if (this.nativeCanvas == 0) {
            return false;
        }

        // Returns the native result, or false when no native canvas exists.
        return Native_setMaxZoomRatio(this.nativeCanvas, maxRatio);
    }

    @Override
    public boolean setMinZoomRatio(float minRatio) {
        if (this.nativeCanvas == 0) {
            return false;
        }

        return Native_setMinZoomRatio(this.nativeCanvas, minRatio);
    }

    @Override
    public void setMouseWheelZoomEnabled(boolean enable) {
        this.mMouseWheelZoomEnabled = enable;
    }

    @Override
    public boolean setPageDoc(SpenPageDoc pageDoc, int type, int animationType, float panX) {
        if (this.nativeCanvas == 0) {
            return false;
        }

        boolean animationPage = true;
        if (pageDoc == null) {
            Log.e("SpenGLInView", "setPageDoc is closed");
            // A null page still reaches native so the canvas drops its current page. The method
            // then returns false.
            Native_setPageDoc(this.nativeCanvas, pageDoc, false);
            this.mPageDoc = null;
            return false;
        } else if (pageDoc.equals(this.mPageDoc)) {
            Log.e("SpenGLInView", "setPageDoc is same");
            return true;
        } else if (!pageDoc.isValid()) {
            Log.e("SpenGLInView", "setPageDoc is closed");
            return false;
        } else if (Native_isWorkingAnimation(this.nativeCanvas) ||
                (this.mImageAnimation != null && this.mImageAnimation.isWorking())) {
            // In previous page animation.
            return false;
        } else if (this.mSpenHapticSound != null && this.mEnableHapticSound) {
            this.mSpenHapticSound.registerPensoundSolution();
        }

        if (this.mIsTemporaryStroking) {
            stopTemporaryStroke();
        }

        // Cancel strokeFrame.
        if (this.mStrokeFrame != null) {
            cancelStrokeFrame();
        }

        // Release notepad.
        if (this.mNotePad != null && this.mNotePad.isEnabled()) {
            stopZoomPad();
        }

        Log.d("SpenGLInView", "setPageDoc, direction=" + type);
        Native_setAnimationType(this.nativeCanvas, animationType);
        // The screenshot of the outgoing page must be saved before closeControl, createBitmap and
        // the new page replace what is on screen. If this save fails, the switch goes ahead
        // without animation.
        if (!Native_saveScreenshotForAnimation(this.nativeCanvas, true)) {
            Log.e("SpenGLInView", "setPageDoc. No enough memory1. Change to PAGE_TRANSITION_EFFECT_NONE");
            animationPage = false;
        }
        closeControl();

        // Create the bitmaps for the new page.
        createBitmap(pageDoc);

        this.mPageDoc = pageDoc;
        // Pan is reset to x = 0 and y = panX for the new page before native receives it.
        Native_setPan(this.nativeCanvas, 0, panX, false);

        // Set background color.
        if (this.mPageDoc != null
                && this.mPageDoc.isValid()
                && this.mBackgroundColorChangeListener != null) {
            boolean isExistTransparentBackground = ((this.mPageDoc.getBackgroundColor() >> 24) & 0xFF) == 255;
            isExistTransparentBackground |= this.mPageDoc.hasBackgroundImage();
            if (isExistTransparentBackground != this.mMagicPenEnabled) {
                this.mBackgroundColorChangeListener.onChanged(isExistTransparentBackground);
                this.mMagicPenEnabled = isExistTransparentBackground;
            }
        }

        // Set SpenPage.
        if (animationPage) {
            // In the animated path the new page is set with undo info kept. A second screenshot of
            // it is then taken so the animation has both frames.
            Native_setPageDoc(this.nativeCanvas, this.mPageDoc, false);
            // If the second screenshot fails, the page is already set, so the message is sent and
            // true is returned without starting the animation.
            if (!Native_saveScreenshotForAnimation(this.nativeCanvas, false)) {
                Log.e("SpenGLInView", "setPageDoc. No enough memory2. Change to PAGE_TRANSITION_EFFECT_NONE");
                this.mSetPageDocHandler.sendEmptyMessage(0);
                return true;
            }

            Native_startAnimation(this.nativeCanvas, type);
        } else if (Native_setPageDoc(this.nativeCanvas, this.mPageDoc, true)) {
            this.mSetPageDocHandler.sendEmptyMessage(0);
        } else {
            // A page rejected by native clears mPageDoc, yet the method still returns true.
            this.mPageDoc = null;
        }
        return true;
    }

    @Override
    public synchronized boolean setPageDoc(SpenPageDoc pageDoc, boolean resetUndoInfo) {
        if (this.nativeCanvas == 0) {
            return false;
        }

        // Check closed pageDoc.
        if (pageDoc == null) {
            Log.e("SpenGLInView", "setPageDoc is closed");
            Native_setPageDoc(this.nativeCanvas, pageDoc, resetUndoInfo);
            this.mPageDoc = null;
            return false;
        } else if (pageDoc.equals(this.mPageDoc)) {
            Log.e("SpenGLInView", "setPageDoc is same");
            return true;
        } else if (!pageDoc.isValid()) {
            Log.e("SpenGLInView", "setPageDoc is closed");
            return false;
        } else if (Native_isWorkingAnimation(this.nativeCanvas) ||
                (this.mImageAnimation != null && this.mImageAnimation.isWorking())) {
            // In previous page animation.
            return false;
        } else if (this.mSpenHapticSound != null && this.mEnableHapticSound) {
            this.mSpenHapticSound.registerPensoundSolution();
        }

        // Only this variant cancels a pending shape-recognition timer and closes the auto
        // recognizer. A cancelled Timer cannot be reused, so the field is cleared.
        if (this.mShapeRecognitionTimer != null) {
            this.mShapeRecognitionTimer.cancel();
            this.mShapeRecognitionTimer = null;
        }

        if (this.mIsTemporaryStroking) {
            stopTemporaryStroke();
        }

        // Cancel strokeFrame.
        if (this.mStrokeFrame != null) {
            cancelStrokeFrame();
        }

        // Release notepad.
        if (this.mNotePad != null && this.mNotePad.isEnabled()) {
            stopZoomPad();
        }

        if (this.mAutoRecognizer != null) {
            this.mAutoRecognizer.close();
        }

        closeControl();

        // Create the bitmaps for the new page.
        createBitmap(pageDoc);

        this.mPageDoc = pageDoc;

        // Set background color.
        if (this.mPageDoc != null
                && this.mPageDoc.isValid()
                && this.mBackgroundColorChangeListener != null) {
            boolean isExistTransparentBackground = ((this.mPageDoc.getBackgroundColor() >> 24) & 0xFF) == 255;
            isExistTransparentBackground |= this.mPageDoc.hasBackgroundImage();
            if (isExistTransparentBackground != this.mMagicPenEnabled) {
                this.mBackgroundColorChangeListener.onChanged(isExistTransparentBackground);
                this.mMagicPenEnabled = isExistTransparentBackground;
            }
        }

        if (Native_setPageDoc(this.nativeCanvas, this.mPageDoc, resetUndoInfo)) {
            // The message is posted only when undo info was reset and native accepted the page.
            if (resetUndoInfo) {
                this.mSetPageDocHandler.sendEmptyMessage(0);
            }
        } else {
            this.mPageDoc = null;
        }
        return true;
    }

    /**
     * Settings passed to native by setForceStretchView through command 1.
     */
    public static class StretchInfo {
        public boolean isStretch;
        public int stretchWidth;
        public int stretchHeight;
    }


}
