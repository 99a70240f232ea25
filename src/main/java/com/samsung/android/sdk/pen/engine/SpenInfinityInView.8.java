package com.samsung.android.sdk.pen.engine;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.view.ViewGroup;
import com.samsung.android.sdk.pen.SpenSettingViewPenInterface;
import com.samsung.android.sdk.pen.document.SpenPageDoc;
import com.samsung.android.sdk.pen.util.SpenHapticSound;
import java.util.ArrayList;
import java.util.Timer;

class SpenInfinityInView implements Application.ActivityLifecycleCallbacks, ComponentCallbacks2, SpenInViewHWUIInterface {
    private SpenControlBase mControl;
    private SpenGLImageAnimation mImageAnimation;
    private SpenNotePad mNotePad;
    private SpenHapticSound mSpenHapticSound;
    private SpenStrokeFrame mStrokeFrame;
    private int mBitmapWidth = 0;
    private int mBitmapHeight = 0;
    private int mScreenWidth = 0;
    private int mScreenHeight = 0;
    private int mScreenStartX = 0;
    private int mScreenStartY = 0;
    private int mRatioBitmapWidth = 0;
    private int mRtoBmpItstScrWidth = 0;
    private int mRtoBmpItstScrHeight = 0;
    private Context mContext = null;
    private SpenPageDoc mPageDoc = null;
    private SpenPageDoc mPrevPageDoc = null;
    private SpenPageDoc mNextPageDoc = null;
    private boolean mMagicPenEnabled = true;
    private SpenSettingViewPenInterface.SpenBackgroundColorChangeListener mBackgroundColorChangeListener = null;
    private SpenHoverListener mHoverListener = null;
    private SpenPageEffectListener mPageEffectListener = null;
    private SpenHyperTextListener mHyperTextListener = null;
    private SpenLongPressListener mLongPressListener = null;
    private SpenPenChangeListener mPenChangeListener = null;
    private SpenPenDetachmentListener mPenDetachmentListener = null;
    private SpenPageDragListener mPageDragListener = null;
    private SpenImageAnimationListener mImageAnimationListener = null;
    private ArrayList<SpenHighlightInfo> mHighlightInfoList = null;
    private DetachReceiver mDetachReceiver = null;
    private SpenSmartScaleGestureDetector mSmartScaleGestureDetector = null;
    private SpenScrollBar mScroll = null;
    private SpenGLPageDragHandler mPageDragHandler = null;
    private boolean mIsLongPressEnable;
    private boolean mIsHyperText;
    private ViewGroup mParentLayout;
    private boolean mEnableHapticSound;
    private boolean mIsTemporaryStroking;
    private Timer mShapeRecognitionTimer;
    private SpenAutoRecognizer mAutoRecognizer;
    private boolean mIsDrawingCachePageDocCompleted;
    private Handler mSetPageDocHandler;
    private long nativeCanvas;

    private class DetachReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing "penInsert" extra is treated as false.
            boolean booleanExtra = intent.getBooleanExtra("penInsert", false);
            Log.d("SpenInfinityInView", "intent=" + intent.getAction() + " penInsert=" + booleanExtra);
            if (SpenInfinityInView.this.mPenDetachmentListener != null) {
                SpenInfinityInView.this.mPenDetachmentListener.onDetached(booleanExtra);
            }
        }
    }

    @Override
    public void setHighlight(ArrayList<SpenHighlightInfo> arrayList) {
        if (this.nativeCanvas == 0) {
            return;
        }
        clearHighlight();
        this.mHighlightInfoList = arrayList;
        if (this.mHighlightInfoList != null) {
            int size = this.mHighlightInfoList.size();
            for (int i = 0; i < size; i++) {
                SpenHighlightInfo spenHighlightInfo = this.mHighlightInfoList.get(i);
                Native_setHighLight(this.nativeCanvas, spenHighlightInfo.rect, spenHighlightInfo.size, spenHighlightInfo.color);
            }
        }
    }

    @Override
    public void setHorizontalScrollBarEnabled(boolean enable) {
        if (this.nativeCanvas == 0 || this.mScroll == null) {
            return;
        }
        this.mScroll.enableHorizontalScroll(enable);
    }

    @Override
    public void setHorizontalSmartScrollEnabled(boolean enable, Rect leftRegion, Rect rightRegion, int responseTime, int velocity) {
        if (this.nativeCanvas == 0 || this.mSmartScaleGestureDetector == null) {
            return;
        }
        this.mSmartScaleGestureDetector.enableHorizontalSmartScroll(enable, leftRegion, rightRegion, responseTime, velocity);
    }

    @Override
    public void setHoverListener(SpenHoverListener spenHoverListener) {
        if (this.nativeCanvas == 0) {
            return;
        }
        this.mHoverListener = spenHoverListener;
    }

    @Override
    public void setHyperTextListener(SpenHyperTextListener spenHyperTextListener) {
        if (this.nativeCanvas == 0) {
            return;
        }
        this.mHyperTextListener = spenHyperTextListener;
    }

    @Override
    public void setHyperTextViewEnabled(boolean enable) {
        if (this.nativeCanvas == 0) {
            return;
        }
        this.mIsHyperText = enable;
        Native_setHyperTextViewEnabled(this.nativeCanvas, this.mIsHyperText);
    }

    @Override
    public void setImageAnimationListener(SpenImageAnimationListener spenImageAnimationListener) {
        if (this.nativeCanvas == 0) {
            return;
        }
        this.mImageAnimationListener = spenImageAnimationListener;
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
    public void setLongPressListener(SpenLongPressListener spenLongPressListener) {
        if (this.nativeCanvas == 0) {
            return;
        }
        this.mLongPressListener = spenLongPressListener;
    }

    @Override
    public void setMaxHeight(int height) {
        Native_setMaxHeight(this.nativeCanvas, height);
        deltaZoomSizeChanged();
    }

    @Override
    public boolean setMaxZoomRatio(float ratio) {
        if (this.nativeCanvas == 0) {
            return false;
        }
        return Native_setMaxZoomRatio(this.nativeCanvas, ratio);
    }

    @Override
    public boolean setMinZoomRatio(float ratio) {
        if (this.nativeCanvas == 0) {
            return false;
        }
        return Native_setMinZoomRatio(this.nativeCanvas, ratio);
    }

    @Override
    public void setMouseWheelZoomEnabled(boolean enable) {
    }

    @Override
    public boolean setPageDoc(SpenPageDoc spenPageDoc, int direction, int animationType, float panY) {
        boolean useAnimation;
        if (this.nativeCanvas == 0) {
            return false;
        }
        if (spenPageDoc == null || !spenPageDoc.equals(this.mPageDoc)) {
            if (spenPageDoc != null && !spenPageDoc.isValid()) {
                Log.e("SpenInfinityInView", "setPageDoc is closed");
                return false;
            }
            if (this.mImageAnimation != null && this.mImageAnimation.isWorking()) {
                this.mImageAnimation.close();
            }
            if (this.mSpenHapticSound != null && this.mEnableHapticSound) {
                this.mSpenHapticSound.registerPensoundSolution();
            }
            if (this.mIsTemporaryStroking) {
                stopTemporaryStroke();
            }
            if (this.mStrokeFrame != null) {
                cancelStrokeFrame();
            }
            if (this.mNotePad != null && this.mNotePad.isEnabled()) {
                stopZoomPad();
            }
            Log.d("SpenInfinityInView", "setPageDoc, direction=" + direction);
            Native_setAnimationType(this.nativeCanvas, animationType);
            // A screenshot of the current page is captured before the page changes. If it cannot
            // be taken, the switch still happens but without animation.
            if (Native_saveScreenshotForAnimation(this.nativeCanvas, true)) {
                useAnimation = true;
            } else {
                Log.e("SpenInfinityInView", "setPageDoc. No enough memory1. Change to PAGE_TRANSITION_EFFECT_NONE");
                useAnimation = false;
            }
            // The open control belongs to the old page, so it is closed before mPageDoc changes.
            closeControl();
            this.mPageDoc = spenPageDoc;
            // The horizontal pan is reset to 0 and only the caller's vertical pan is kept, so the
            // new page starts at its left edge.
            Native_setPan(this.nativeCanvas, 0.0f, panY, false);
            // The listener fires only when the opacity result differs from the last reported one.
            // mMagicPenEnabled starts true, so an opaque first page produces no callback.
            if (this.mPageDoc != null && this.mPageDoc.isValid() && this.mBackgroundColorChangeListener != null) {
                // Opaque background color or a background image
                boolean opaque = ((this.mPageDoc.getBackgroundColor() >> 24) & 255) == 255
                        | this.mPageDoc.hasBackgroundImage();
                if (opaque != this.mMagicPenEnabled) {
                    this.mBackgroundColorChangeListener.onChanged(opaque);
                    this.mMagicPenEnabled = opaque;
                }
            }
            if (useAnimation) {
                // With animation, the page is set without an update so the second screenshot shows
                // the new page. If that screenshot fails, the handler message requests a plain
                // refresh instead of starting the animation.
                Native_setPageDoc(this.nativeCanvas, this.mPageDoc, false);
                if (!Native_saveScreenshotForAnimation(this.nativeCanvas, false)) {
                    Log.e("SpenInfinityInView", "setPageDoc. No enough memory2. Change to PAGE_TRANSITION_EFFECT_NONE");
                    this.mSetPageDocHandler.sendEmptyMessage(0);
                } else {
                    Native_startAnimation(this.nativeCanvas, direction);
                }
            } else if (Native_setPageDoc(this.nativeCanvas, this.mPageDoc, true)) {
                this.mSetPageDocHandler.sendEmptyMessage(0);
            } else {
                // When the native side rejects the page, mPageDoc is cleared so Java and native
                // state do not point at different pages.
                this.mPageDoc = null;
            }
            return true;
        }
        Log.e("SpenInfinityInView", "setPageDoc is same");
        return true;
    }

    @Override
    public synchronized boolean setPageDoc(SpenPageDoc spenPageDoc, boolean isUpdate) {
        if (this.nativeCanvas == 0) {
            return false;
        }
        if (spenPageDoc == null || !spenPageDoc.equals(this.mPageDoc)) {
            if (spenPageDoc != null && !spenPageDoc.isValid()) {
                Log.e("SpenInfinityInView", "setPageDoc is closed");
                return false;
            } else if (!Native_isWorkingAnimation(this.nativeCanvas) && (this.mImageAnimation == null || !this.mImageAnimation.isWorking())) {
                if (this.mSpenHapticSound != null && this.mEnableHapticSound) {
                    this.mSpenHapticSound.registerPensoundSolution();
                }
                if (this.mShapeRecognitionTimer != null) {
                    // A pending shape recognition would act on the old page, so the timer is
                    // cancelled and dropped.
                    this.mShapeRecognitionTimer.cancel();
                    this.mShapeRecognitionTimer = null;
                }
                if (this.mIsTemporaryStroking) {
                    stopTemporaryStroke();
                }
                if (this.mStrokeFrame != null) {
                    cancelStrokeFrame();
                }
                if (this.mNotePad != null && this.mNotePad.isEnabled()) {
                    stopZoomPad();
                }
                if (this.mAutoRecognizer != null) {
                    this.mAutoRecognizer.close();
                }
                closeControl();
                if (spenPageDoc != null) {
                    // The bitmap size follows the new page and is 0x0 when the page is null.
                    // deltaZoomSizeChanged below depends on these values.
                    this.mBitmapWidth = spenPageDoc.getWidth();
                    this.mBitmapHeight = spenPageDoc.getHeight();
                } else {
                    this.mBitmapWidth = 0;
                    this.mBitmapHeight = 0;
                }
                this.mPageDoc = spenPageDoc;
                if (this.mPageDoc != null && this.mPageDoc.isValid() && this.mBackgroundColorChangeListener != null) {
                    // The top byte of the ARGB color is alpha. Only 255 counts as opaque, so for
                    // example 0x80FFFFFF is not opaque. A background image makes the page opaque
                    // whatever the alpha is.
                    boolean opaque = ((this.mPageDoc.getBackgroundColor() >> 24) & 255) == 255;
                    if (this.mPageDoc.hasBackgroundImage()) {
                        opaque = true;
                    }
                    if (opaque != this.mMagicPenEnabled) {
                        this.mBackgroundColorChangeListener.onChanged(opaque);
                        this.mMagicPenEnabled = opaque;
                    }
                }
                if (Native_setPageDoc(this.nativeCanvas, this.mPageDoc, isUpdate)) {
                    // A refresh message is sent only when isUpdate is set. Without it the caller
                    // is expected to redraw.
                    if (isUpdate) {
                        this.mSetPageDocHandler.sendEmptyMessage(0);
                    }
                } else {
                    this.mPageDoc = null;
                }
                deltaZoomSizeChanged();
                return true;
            } else {
                return false;
            }
        }
        Log.e("SpenInfinityInView", "setPageDoc is same");
        return true;
    }

    @Override
    public boolean setPageDocDrag(SpenPageDoc spenPageDoc, int direction) {
        if (this.nativeCanvas == 0) {
            return false;
        }
        if (this.mPageDoc == null) {
            Log.e("SpenInfinityInView", "page drag: mPageDoc is null");
            return false;
        } else if (this.mPageDragListener == null) {
            Log.e("SpenInfinityInView", "page drag: mPageDragListener is null");
            return false;
        } else if (!this.mIsDrawingCachePageDocCompleted) {
            Log.i("SpenInfinityInView", "page drag: drawing cache pagedoc is not completed");
            return false;
        } else if (this.mPageDragHandler == null) {
            return false;
        } else {
            if (this.mPageDragHandler.isForceWorking()) {
                Log.i("SpenInfinityInView", "page drag: previous animation is not completed");
                return false;
            }
            if (this.mIsTemporaryStroking) {
                stopTemporaryStroke();
            }
            if (this.mStrokeFrame != null) {
                cancelStrokeFrame();
            }
            if (this.mNotePad != null && this.mNotePad.isEnabled()) {
                stopZoomPad();
            }
            if (getReplayState() != 0) {
                stopReplay();
            }
            if (spenPageDoc == null) {
                Log.d("SpenInfinityInView", "page drag: move page by button direction = " + (direction == 0 ? "left" : direction == 1 ? "right" : "none") + ", bigger than screen? " + (this.mRatioBitmapWidth > this.mScreenWidth));
                // When the scaled page is wider than the screen, no drag animation is shown. The
                // page is switched directly, and onRelease and onFinish are sent at once so the
                // listener sees the same callbacks as after an animated drag.
                if (this.mRatioBitmapWidth > this.mScreenWidth) {
                    if (direction == 1 && this.mNextPageDoc != null) {
                        setPageDocDrag(this.mPageDoc, this.mNextPageDoc, null, true);
                        Log.d("SpenInfinityInView", "page drag: onRelease & onFinish right");
                        this.mPageDragListener.onRelease(direction);
                        this.mPageDragListener.onFinish(direction);
                    } else if (direction == 0 && this.mPrevPageDoc != null) {
                        setPageDocDrag(null, this.mPrevPageDoc, this.mPageDoc, true);
                        Log.d("SpenInfinityInView", "page drag: onRelease & onFinish left");
                        this.mPageDragListener.onRelease(direction);
                        this.mPageDragListener.onFinish(direction);
                    } else {
                        return false;
                    }
                } else {
                    // The handler needs the current screen and canvas geometry before each
                    // animation, because the layout may have changed since the last drag.
                    this.mPageDragHandler.setScreenResolution(this.mScreenWidth, this.mScreenHeight);
                    this.mPageDragHandler.setCanvasInfo(this.mScreenStartX, this.mScreenStartY, this.mRtoBmpItstScrWidth, this.mRtoBmpItstScrHeight);
                    this.mPageDragHandler.setPageDoc(this.mPrevPageDoc, this.mPageDoc, this.mNextPageDoc);
                    if (direction == 1 && this.mNextPageDoc != null) {
                        this.mPageDragHandler.startAnimator(direction);
                    } else if (direction != 0 || this.mPrevPageDoc == null) {
                        return false;
                    } else {
                        this.mPageDragHandler.startAnimator(direction);
                    }
                }
            } else {
                Log.d("SpenInfinityInView", "page drag: add page by button direction = " + (direction == 0 ? "left" : direction == 1 ? "right" : "none") + ", bigger than screen? " + (this.mRatioBitmapWidth > this.mScreenWidth));
                if (direction != 2) {
                    if (this.mRatioBitmapWidth > this.mScreenWidth) {
                        if (direction == 1) {
                            // Inserting on the right makes the new page current. The old current
                            // page becomes the previous page and the old next page stays next.
                            setPageDocDrag(this.mPageDoc, spenPageDoc, this.mNextPageDoc, true);
                            Log.d("SpenInfinityInView", "page drag: onRelease & onFinish right");
                            this.mPageDragListener.onRelease(direction);
                            this.mPageDragListener.onFinish(direction);
                        } else if (direction == 0 && this.mPrevPageDoc != null) {
                            setPageDocDrag(this.mPrevPageDoc, spenPageDoc, this.mPageDoc, true);
                            Log.d("SpenInfinityInView", "page drag: onRelease & onFinish left");
                            this.mPageDragListener.onRelease(direction);
                            this.mPageDragListener.onFinish(direction);
                        }
                    } else {
                        if (direction == 1) {
                            // In the animated case the inserted page is only cached as a
                            // neighbour. Its bitmap and native drag state must be prepared before
                            // startAnimator, which slides toward it.
                            this.mNextPageDoc = spenPageDoc;
                        } else if (direction == 0) {
                            this.mPrevPageDoc = spenPageDoc;
                        }
                        createBitmap(this.mPrevPageDoc, this.mNextPageDoc);
                        Native_setPageDocDrag(this.nativeCanvas, this.mPrevPageDoc, this.mNextPageDoc);
                        this.mPageDragHandler.setScreenResolution(this.mScreenWidth, this.mScreenHeight);
                        this.mPageDragHandler.setCanvasInfo(this.mScreenStartX, this.mScreenStartY, this.mRtoBmpItstScrWidth, this.mRtoBmpItstScrHeight);
                        this.mPageDragHandler.setPageDoc(this.mPrevPageDoc, this.mPageDoc, this.mNextPageDoc);
                        this.mPageDragHandler.startAnimator(direction);
                    }
                } else {
                    return false;
                }
            }
            return true;
        }
    }

    @Override
    public boolean setPageDocDrag(SpenPageDoc prevPageDoc, SpenPageDoc doc, SpenPageDoc nextPageDoc, boolean onMultiThread) {
        Log.w("SpenInfinityInView", "page drag : onMultiThread = " + onMultiThread);
        if (getReplayState() != 0) {
            stopReplay();
        }
        if (!setPageDoc(doc, true)) {
            return false;
        }
        if (this.mPageDragListener == null) {
            Log.e("SpenInfinityInView", "page drag: mPageDragListener is null");
            return false;
        }
        createBitmap(prevPageDoc, nextPageDoc);
        this.mPrevPageDoc = prevPageDoc;
        this.mNextPageDoc = nextPageDoc;
        if (this.mIsTemporaryStroking) {
            stopTemporaryStroke();
        }
        if (this.mStrokeFrame != null) {
            cancelStrokeFrame();
        }
        if (this.mNotePad != null && this.mNotePad.isEnabled()) {
            stopZoomPad();
        }
        // With no neighbours there is nothing to cache, so dragging is ready at once. Otherwise
        // setPageDocDrag(page, direction) refuses drags until mIsDrawingCachePageDocCompleted is
        // set true again.
        if (prevPageDoc == null && nextPageDoc == null) {
            this.mIsDrawingCachePageDocCompleted = true;
        } else {
            this.mIsDrawingCachePageDocCompleted = false;
            if (onMultiThread) {
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... voidArr) {
                        try {
                            // Neighbour caching runs off the UI thread when requested. Exceptions
                            // are only logged so that a failed cache does not crash the background
                            // task.
                            SpenInfinityInView.Native_setPageDocDrag(SpenInfinityInView.this.nativeCanvas, prevPageDoc, nextPageDoc);
                            return null;
                        } catch (Exception e) {
                            Log.e("SpenInfinityInView", "page drag: Native_setPageDocDrag failed", e);
                            return null;
                        }
                    }
                }.execute(new Void[0]);
            } else {
                Native_setPageDocDrag(this.nativeCanvas, prevPageDoc, nextPageDoc);
            }
        }
        return true;
    }

    @Override
    public void setPageDragListener(SpenPageDragListener spenPageDragListener) {
        if (this.nativeCanvas == 0) {
            return;
        }
        this.mPageDragListener = spenPageDragListener;
    }

    @Override
    public void setPageEffectListener(SpenPageEffectListener spenPageEffectListener) {
        this.mPageEffectListener = spenPageEffectListener;
    }

    @Override
    public void setPan(PointF pointF) {
        if (this.nativeCanvas == 0) {
            return;
        }
        // A pan with a positive x or y disables the text control's cursor check on scroll.
        // Otherwise the scroll could be pulled back to keep the cursor visible.
        if ((pointF.x > 0.0f || pointF.y > 0.0f) && this.mControl != null && (this.mControl instanceof SpenTextBoxInterface)) {
            if (this.mControl instanceof SpenControlTextBox) {
                ((SpenControlTextBox) this.mControl).setCheckCursorOnScroll(false);
            } else if (this.mControl instanceof SpenControlShape) {
                ((SpenControlShape) this.mControl).setCheckCursorOnScroll(false);
            }
        }
        Native_setPan(this.nativeCanvas, pointF.x, pointF.y, true);
    }

    @Override
    public void setParent(ViewGroup viewGroup) {
        // The scroll bar is added only if it has no parent yet, since adding a view that already
        // has a parent throws.
        if (this.mScroll != null && this.mScroll.getParent() == null && viewGroup != null) {
            viewGroup.addView(this.mScroll);
        }
        this.mParentLayout = viewGroup;
    }

    @Override
    public void setPenChangeListener(SpenPenChangeListener spenPenChangeListener) {
        if (this.nativeCanvas == 0) {
            return;
        }
        this.mPenChangeListener = spenPenChangeListener;
    }

    @Override
    public void setPenDetachmentListener(SpenPenDetachmentListener spenPenDetachmentListener) {
        if (this.nativeCanvas == 0) {
            return;
        }
        this.mPenDetachmentListener = spenPenDetachmentListener;
        // The receiver is registered only once, on the first non-null listener. Later listener
        // changes reuse it, and clearing the listener does not unregister it.
        if (this.mPenDetachmentListener != null && this.mContext != null && this.mDetachReceiver == null) {
            IntentFilter intentFilter = new IntentFilter("com.samsung.pen.INSERT");
            intentFilter.addAction("com.samsung.pen.INSERT");
            this.mDetachReceiver = new DetachReceiver();
            this.mContext.registerReceiver(this.mDetachReceiver, intentFilter);
        }
    }
}
