package com.samsung.android.sdk.pen.engine;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.Log;
import android.view.ViewGroup;
import com.samsung.android.sdk.pen.SpenSettingPenInfo;
import com.samsung.android.sdk.pen.SpenSettingRemoverInfo;
import com.samsung.android.sdk.pen.SpenSettingSelectionInfo;
import com.samsung.android.sdk.pen.SpenSettingShapeInfo;
import com.samsung.android.sdk.pen.document.SpenPageDoc;
import com.samsung.android.sdk.pen.util.SpenEngineUtil;
import com.samsung.android.sdk.pen.util.SpenError;
import com.samsung.android.sdk.pen.util.SpenHapticSound;
import com.samsung.android.sdk.pen.util.SpenHoverPointerIconWrapper;
import com.samsung.android.sdk.pen.util.SpenToolTip;

/**
 * Engine-side view glue: every call that reaches the native canvas first checks nativeCanvas, and
 * a value of 0 turns the call into a no-op.
 */
class SpenHwuiInView implements Application.ActivityLifecycleCallbacks,
        ComponentCallbacks2, SpenInViewHWUIInterface {
    private int mScreenWidth = 0;
    private int mScreenHeight = 0;
    private int mScreenStartX = 0;
    private int mScreenStartY = 0;

    /**
     * Compared with mScreenWidth by setPageDocDrag: when this is not larger, page turns are
     * animated by mPageDragHandler; otherwise the page is switched at once.
     */
    private int mRatioBitmapWidth = 0;
    private int mRtoBmpItstScrWidth = 0;
    private int mRtoBmpItstScrHeight = 0;

    private SpenSettingPenInfo mPenInfo;
    private Context mContext = null;
    private SpenPageDoc mPageDoc = null;
    private SpenPageDoc mPrevPageDoc = null;
    private SpenPageDoc mNextPageDoc = null;
    private SpenRemoverChangeListener mRemoverChangeListener = null;
    private SpenDrawListener mPreDrawListener = null;
    private SpenDrawListener mPostDrawListener = null;
    private SpenPageEffectListener mPageEffectListener = null;
    private SpenPenChangeListener mPenChangeListener = null;
    private SpenReplayListener mReplayListener = null;
    private SpenLayeredReplayListener mLayeredReplayListener = null;
    private SpenPenDetachmentListener mPenDetachmentListener = null;
    private SpenTextChangeListener mTextChangeListener = null;
    private SpenSelectionChangeListener mSelectionChangeListener = null;
    private SpenShapeChangeListener mShapeChangeListener = null;
    private SpenTouchListener mPreTouchListener = null;
    private SpenPageDragListener mPageDragListener = null;
    private SpenSetPageDocListener mSpenSetPageDocListener = null;

    private DetachReceiver mDetachReceiver = null;

    private SpenSmartScaleGestureDetector mSmartScaleGestureDetector = null;

    private SpenScrollBar mScroll = null;
    private SpenGLPageDragHandler mPageDragHandler = null;

    private SpenHapticSound mSpenHapticSound;
    private SpenHoverPointerIconWrapper mHoverPointer = null;
    private boolean mIsStrokeDrawing;
    private boolean mIsToolTip = false;
    private SpenToolTip mToolTip = null;
    private long nativeCanvas;
    private SpenControlBase mControl;
    private boolean mIsTemporaryStroking;
    private SpenNotePad mNotePad;
    private ViewGroup mParentLayout;

    private boolean mIsStretch;
    private float mStretchXRatio;
    private float mStretchYRatio;

    /**
     * Set true only when no neighbour pages are cached; left false while neighbours are being
     * prepared, and a one-argument page drag is refused while it is false.
     */
    private boolean mIsDrawingCachePageDocCompleted;
    private SpenStrokeFrame mStrokeFrame;

    /**
     * Broadcast receiver class for pen detach(insertion) intent.
     */
    private class DetachReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra is read as false, so the listener then gets onDetached(false).
            boolean penInsert = intent.getBooleanExtra("penInsert", false);
            Log.d("SpenHwuiInView", "intent=" + intent.getAction() + " penInsert=" + penInsert);
            // The listener is read on each broadcast, so replacing it takes effect without
            // registering the receiver again.
            if (mPenDetachmentListener != null) {
                mPenDetachmentListener.onDetached(penInsert);
            }
        }
    }

    /**
     * Turns or adds a page by button. Direction 0 is left, 1 is right and 2 is none. A null
     * pageDoc moves to an already cached neighbour; a non-null pageDoc is inserted beside the
     * current page. Returns false when the canvas, page, listener, neighbour cache or a running
     * animation is not ready.
     */
    @Override
    public boolean setPageDocDrag(SpenPageDoc pageDoc, int direction) {
        if(nativeCanvas == 0) {
            return false;
        }

        if (mPageDoc == null) {
            Log.e("SpenHwuiInView", "page drag: mPageDoc is null");
            return false;
        }

        if (mPageDragListener == null) {
            Log.e("SpenHwuiInView", "page drag: mPageDragListener is null");
            return false;
        }

        if(!mIsDrawingCachePageDocCompleted) {
            Log.i("SpenHwuiInView", "page drag: drawing cache pagedoc is not completed");
            return false;
        }

        if(mPageDragHandler == null) {
            return false;
        }

        if(mPageDragHandler.isForceWorking()) {
            Log.i("SpenHwuiInView", "page drag: previous animation is not completed");
            return false;
        }

        // Temporary stroke, stroke frame, zoom pad and replay are stopped before the page changes,
        // so none of them keeps running against the page being replaced.
        if(mIsTemporaryStroking) {
            stopTemporaryStroke();
        }

        if(mStrokeFrame != null) {
            cancelStrokeFrame();
        }

        if (mNotePad != null && mNotePad.isEnabled()) {
            stopZoomPad();
        }

        if(getReplayState() != 0) {
            stopReplay();
        }

        if (pageDoc == null) {
            Log.d("SpenHwuiInView", "page drag: move page by button direction = " + (direction == 0 ? "left" : direction == 1 ? "right" : "none") + ", bigger than screen? " + (mRatioBitmapWidth > mScreenWidth));
            // The page fits the screen width, so the handler is given the current geometry and the
            // three pages before it animates toward the chosen neighbour.
            if (mRatioBitmapWidth <= mScreenWidth) {
                mPageDragHandler.setScreenResolution(mScreenWidth, mScreenHeight);
                mPageDragHandler.setCanvasInfo(mScreenStartX, mScreenStartY, mRtoBmpItstScrWidth, mRtoBmpItstScrHeight);
                mPageDragHandler.setPageDoc(mPrevPageDoc, mPageDoc, mNextPageDoc);
                if (direction == 1 && mNextPageDoc != null) {
                    mPageDragHandler.startAnimator(direction);
                    return true;
                } else if (direction == 0 && mPrevPageDoc != null) {
                    mPageDragHandler.startAnimator(direction);
                    return true;
                } else {
                    return false;
                }
            } else {
                // The page is wider than the screen, so there is no animation. The pages shift at
                // once and onRelease then onFinish fire in the same call. Turning right makes the
                // old current page the previous one and caches no new next page.
                if (direction == 1 && mNextPageDoc != null) {
                    setPageDocDrag(mPageDoc, mNextPageDoc, null, true);
                    Log.d("SpenHwuiInView", "page drag: onRelease & onFinish right");
                    mPageDragListener.onRelease(direction);
                    mPageDragListener.onFinish(direction);
                    return true;
                } else if (direction == 0 && mPrevPageDoc != null) {
                    setPageDocDrag(null, mPrevPageDoc, mPageDoc, true);
                    Log.d("SpenHwuiInView", "page drag: onRelease & onFinish left");
                    mPageDragListener.onRelease(direction);
                    mPageDragListener.onFinish(direction);
                    return true;
                } else {
                    return false;
                }
            }
        } else {
            Log.d("SpenHwuiInView", "page drag: add page by button direction = " + (direction == 0 ? "left" : direction == 1 ? "right" : "none") + ", bigger than screen? " + (mRatioBitmapWidth > mScreenWidth));
            // Adding a page needs a side, so direction 2 is refused.
            if (direction == 2) {
                return false;
            }

            if (mRatioBitmapWidth <= mScreenWidth) {
                // The new page takes the neighbour slot on the chosen side before bitmaps and
                // native state are built, so both see it.
                if (direction == 1) {
                    mNextPageDoc = pageDoc;
                } else if (direction == 0) {
                    mPrevPageDoc = pageDoc;
                }
                createBitmap(mPrevPageDoc, mNextPageDoc);
                Native_setPageDocDrag(nativeCanvas, mPrevPageDoc, mNextPageDoc);
                mPageDragHandler.setScreenResolution(mScreenWidth, mScreenHeight);
                mPageDragHandler.setCanvasInfo(mScreenStartX, mScreenStartY, mRtoBmpItstScrWidth, mRtoBmpItstScrHeight);
                mPageDragHandler.setPageDoc(mPrevPageDoc, mPageDoc, mNextPageDoc);
                mPageDragHandler.startAnimator(direction);
                return true;
            } else {
                // Right: the new page becomes current, the old current page becomes previous and
                // the old next page is kept. Left: the new page sits between the old previous page
                // and the old current page.
                if (direction == 1) {
                    setPageDocDrag(mPageDoc, pageDoc, mNextPageDoc, true);
                    Log.d("SpenHwuiInView", "page drag: onRelease & onFinish right");
                    mPageDragListener.onRelease(direction);
                    mPageDragListener.onFinish(direction);
                } else if (direction == 0 && mPrevPageDoc != null) {
                    setPageDocDrag(mPrevPageDoc, pageDoc, mPageDoc, true);
                    Log.d("SpenHwuiInView", "page drag: onRelease & onFinish left");
                    mPageDragListener.onRelease(direction);
                    mPageDragListener.onFinish(direction);
                }
                return true;
            }
        }
    }

    /**
     * Makes pageDoc current and caches the two neighbours for dragging. Returns false when
     * setPageDoc fails; in that case the neighbours are left unchanged.
     */
    @Override
    public boolean setPageDocDrag(final SpenPageDoc prevPageDoc, SpenPageDoc pageDoc, final SpenPageDoc nextPageDoc, boolean onMultiThread) {
        Log.w("SpenHwuiInView", "page drag : onMultiThread = " + onMultiThread);
        if(getReplayState() != 0) {
            stopReplay();
        }

        if(!setPageDoc(pageDoc, true)) {
            return false;
        }

        if (mPageDragListener == null) {
            Log.e("SpenHwuiInView", "page drag: mPageDragListener is null");
            return false;
        }

        createBitmap(prevPageDoc, nextPageDoc);
        mPrevPageDoc = prevPageDoc;
        mNextPageDoc = nextPageDoc;

        if(mIsTemporaryStroking) {
            stopTemporaryStroke();
        }

        if (mStrokeFrame != null) {
            cancelStrokeFrame();
        }

        if (mNotePad != null && mNotePad.isEnabled()) {
            stopZoomPad();
        }

        // With no neighbours there is nothing to prepare, so a drag may start at once.
        if(prevPageDoc == null && nextPageDoc == null) {
            mIsDrawingCachePageDocCompleted = true;
        } else {
            mIsDrawingCachePageDocCompleted = false;
            // On the worker path the flag stays false until the native call finishes elsewhere. A
            // native failure is only logged, and this method does not set the flag back to true.
            if (onMultiThread) {
                (new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... voids) {
                        try {
                            // nativeCanvas is read on the worker thread when the task runs, not
                            // when it is queued.
                            Native_setPageDocDrag(nativeCanvas, prevPageDoc, nextPageDoc);
                        } catch (Exception e) {
                            Log.e("SpenHwuiInView", "page drag: Native_setPageDocDrag failed", e);
                        }
                        return null;
                    }
                }).execute();
            } else {
                Native_setPageDocDrag(nativeCanvas, prevPageDoc, nextPageDoc);
            }
        }

        return true;
    }

    @Override
    public void setPageDragListener(SpenPageDragListener listener) {
        // Like most listener setters, the listener is dropped without being stored when there is
        // no native canvas; setPageEffectListener and setSetPageDocListener store theirs
        // regardless.
        if(nativeCanvas == 0) {
            return;
        }

        mPageDragListener = listener;
    }

    @Override
    public void setPageEffectListener(SpenPageEffectListener listener) {
        mPageEffectListener = listener;
    }

    @Override
    public void setPan(PointF pt) {
        if(nativeCanvas == 0) {
            return;
        }

        // pt must be non-null. A positive pan on either axis turns off the cursor-on-scroll check
        // of an active text box or shape control before the canvas moves.
        if ((pt.x > 0 || pt.y > 0)
                && mControl != null && mControl instanceof SpenTextBoxInterface) {
            if (mControl instanceof SpenControlTextBox) {
                ((SpenControlTextBox)mControl).setCheckCursorOnScroll(false);
            } else if (mControl instanceof SpenControlShape) {
                ((SpenControlShape)mControl).setCheckCursorOnScroll(false);
            }
        }
        Native_setPan(nativeCanvas, pt.x, pt.y, true);
    }

    @Override
    public void setParent(ViewGroup parent) {
        // The scroll bar is added only while it has no parent, so repeated calls never add it
        // twice. The stored parent is replaced even when null.
        if(mScroll != null) {
            if (mScroll.getParent() == null && parent != null) {
                parent.addView(mScroll);
            }
        }

        mParentLayout = parent;
    }

    @Override
    public void setPenChangeListener(SpenPenChangeListener listener) {
        if(nativeCanvas == 0) {
            return;
        }

        mPenChangeListener = listener;
    }

    @Override
    public void setPenDetachmentListener(SpenPenDetachmentListener listener) {
        if(nativeCanvas == 0) {
            return;
        }

        mPenDetachmentListener = listener;
        // The receiver is registered once, on the first non-null listener while a context exists.
        // Later calls, including with null, reuse it and do not unregister it.
        if (mPenDetachmentListener != null && mContext != null && mDetachReceiver == null) {
            IntentFilter filter = new IntentFilter("com.samsung.pen.INSERT");
            filter.addAction("com.samsung.pen.INSERT");
            mDetachReceiver = new DetachReceiver();
            mContext.registerReceiver(mDetachReceiver, filter);
        }
    }

    @Override
    public void setPenSettingInfo(SpenSettingPenInfo info) {
        if(nativeCanvas == 0) {
            return;
        }

        // Pen changes are ignored while a stroke is being drawn; a null info is ignored without an
        // error.
        if (!mIsStrokeDrawing) {
            if (info == null) {
                return;
            }
            Log.i("SpenHwuiInView", "<<=== setPenSettingInfo =====");
            Log.i("SpenHwuiInView", "setPenSettingInfo name=" + info.name);
            Log.i("SpenHwuiInView", "setPenSettingInfo size=" + info.size);
            Log.i("SpenHwuiInView", "setPenSettingInfo sizeLevel=" + info.sizeLevel);
            Log.i("SpenHwuiInView", "setPenSettingInfo color=" + info.color);
            // A non-zero sizeLevel overrides size, and the converted size is written back into the
            // caller's info object.
            if (info.sizeLevel != 0) {
                info.size = SpenEngineUtil.convertSizeLevelToSize(mContext, info.name, info.sizeLevel);
                Log.i("SpenHwuiInView", "setPenSettingInfo size2=" + info.size);
            }
            Log.i("SpenHwuiInView", "===== setPenSettingInfo ===>>");
            // Fields are copied into mPenInfo instead of keeping the caller's object, so later
            // edits to info do not change the stored pen.
            mPenInfo.name = info.name;
            mPenInfo.size = info.size;
            mPenInfo.sizeLevel = info.sizeLevel;
            mPenInfo.color = info.color;
            mPenInfo.isCurvable = info.isCurvable;
            mPenInfo.isEraserEnabled = info.isEraserEnabled;
            mPenInfo.advancedSetting = info.advancedSetting;
            // The hover pointer is updated only when none of tool types 1 to 4 has action 5.
            if (mIsToolTip && mHoverPointer != null && mToolTip != null && getToolTypeAction(1) != 5
                    && getToolTypeAction(2) != 5
                    && getToolTypeAction(4) != 5
                    && getToolTypeAction(3) != 5) {
                Drawable drawable = mToolTip.getDrawableImage(info.name, info.color, info.size);
                mHoverPointer.setPointerDrawable(drawable);
                if (getToolTypeAction(2) == 2 || getToolTypeAction(2) == 8) {
                    mHoverPointer.setPenHoverPoint(info.name);
                }
            }
            Native_setPenStyle(nativeCanvas, info.name);
            Native_setPenColor(nativeCanvas, info.color);
            Native_setPenSize(nativeCanvas, info.size);
            Native_enablePenCurve(nativeCanvas, info.isCurvable);
            Native_setAdvancedSetting(nativeCanvas, info.advancedSetting);
            if (mNotePad != null) {
                mNotePad.setPenSettingInfo(info);
                if (mHoverPointer != null && mHoverPointer.getPointerDrawable() != null) {
                    mNotePad.setPointerDrawable(mHoverPointer.getPointerDrawable());
                }
            }
            if (mSpenHapticSound != null) {
                // Haptics use the size read back from the native canvas, which may differ from
                // info.size.
                mSpenHapticSound.setPenSize(info.name, Native_getPenSize(nativeCanvas));
            }
            if (mPenChangeListener != null) {
                mPenChangeListener.onChanged(info);
            }
        }
    }

    /**
     {@inheritDoc}
     */
    @Override
    public void setPenTooltipImage(String key, Drawable tooltipImage) {
        if (mToolTip != null) {
            mToolTip.setPenTooltipImage(key, tooltipImage);
        }
    }

    @Override
    public void setPostDrawListener(SpenDrawListener listener) {
        if(nativeCanvas == 0) {
            return;
        }

        Log.d("SpenHwuiInView", "Register setPostDrawListener");
        mPostDrawListener = listener;
    }

    @Override
    public void setPreDrawListener(SpenDrawListener listener) {
        if(nativeCanvas == 0) {
            return;
        }

        Log.d("SpenHwuiInView", "Register setPreDrawListener");
        mPreDrawListener = listener;
    }

    @Override
    public void setPreTouchListener(SpenTouchListener listener) {
        if(nativeCanvas == 0) {
            return;
        }

        mPreTouchListener = listener;
    }

    @Override
    public void setRemoverChangeListener(SpenRemoverChangeListener listener) {
        if(nativeCanvas == 0) {
            return;
        }

        mRemoverChangeListener = listener;
    }

    @Override
    public void setRemoverSettingInfo(SpenSettingRemoverInfo info) {
        if(nativeCanvas == 0) {
            return;
        }

        if (info == null) {
            // A null info is reported through SpenError with code 7 instead of being skipped as in
            // setPenSettingInfo.
            SpenError.ThrowUncheckedException(7, " info instance must not be null");
        }
        if (mIsToolTip && mHoverPointer != null && mToolTip != null && getToolTypeAction(1) != 5
                && getToolTypeAction(2) !=5
                && getToolTypeAction(4) != 5
                && getToolTypeAction(3) != 5) {
            // Type 0 uses a pointer of size 20 and type 1 a pointer of size 40, scaled by the
            // stretch ratios when stretching is on. Any other type keeps the current pointer
            // drawable.
            if (info.type == 0) {
                if (mIsStretch) {
                    mHoverPointer.setPointerDrawable(mToolTip.getDrawableRemoverImage(20.0F, mStretchXRatio, mStretchYRatio));
                } else {
                    mHoverPointer.setPointerDrawable(mToolTip.getDrawableRemoverImage(20));
                }
            } else if (info.type == 1) {
                if (mIsStretch) {
                    mHoverPointer.setPointerDrawable(mToolTip.getDrawableRemoverImage(40.0F, mStretchXRatio, mStretchYRatio));
                } else {
                    mHoverPointer.setPointerDrawable(mToolTip.getDrawableRemoverImage(40));
                }
            }
        }

        Native_setRemoverType(nativeCanvas, info.type);
        Native_setRemoverSize(nativeCanvas, info.size);
        if (mSpenHapticSound != null) {
            // Like the pen, haptics take the remover size read back from the native canvas.
            mSpenHapticSound.setRemoverSize(Native_getRemoverSize(nativeCanvas));
        }
        if (mNotePad != null) {
            mNotePad.setRemoverSettingInfo(info);
            if (mHoverPointer != null && mHoverPointer.getPointerDrawable() != null) {
                mNotePad.setPointerDrawable(mHoverPointer.getPointerDrawable());
            }
        }
        if (mRemoverChangeListener != null) {
            mRemoverChangeListener.onChanged(info);
        }
    }

    @Override
    public void setReplayListener(SpenLayeredReplayListener listener) {
        if(nativeCanvas == 0) {
            return;
        }

        mLayeredReplayListener = listener;
    }

    @Override
    public void setReplayListener(SpenReplayListener listener) {
        if(nativeCanvas == 0) {
            return;
        }

        mReplayListener = listener;
    }

    @Override
    public void setReplayPosition(int position) {
        if(nativeCanvas == 0) {
            return;
        }

        // A native failure becomes an unchecked exception carrying the last SpenError code.
        if (!Native_setReplayPosition(nativeCanvas, position)) {
            SpenError.ThrowUncheckedException(SpenError.getError());
        }
    }

    @Override
    public void setReplaySpeed(int speed) {
        if(nativeCanvas == 0) {
            return;
        }

        if (!Native_setReplaySpeed(nativeCanvas, speed)) {
            SpenError.ThrowUncheckedException(SpenError.getError());
        }
    }

    @Override
    public void setScrollBarEnabled(boolean enable) {
        if(nativeCanvas == 0) {
            return;
        }

        if(mScroll != null) {
            mScroll.enableScroll(enable);
        }
    }

    @Override
    public void setSelectionChangeListener(SpenSelectionChangeListener listener) {
        if(nativeCanvas == 0) {
            return;
        }

        mSelectionChangeListener = listener;
    }

    @Override
    public void setSelectionSettingInfo(SpenSettingSelectionInfo info) {
        if(nativeCanvas == 0) {
            return;
        }

        if (info == null) {
            SpenError.ThrowUncheckedException(7, " info instance must not be null");
        }
        if (mIsToolTip && mHoverPointer != null && mToolTip != null && getToolTypeAction(1) != 5
                && getToolTypeAction(2) != 5
                && getToolTypeAction(4) != 5
                && getToolTypeAction(3) != 5) {
            mHoverPointer.setPointerDrawable(mToolTip.getDrawableSelectionImage(info.type));
        }
        Native_setSelectionType(nativeCanvas, info.type);

        if (mSelectionChangeListener != null) {
            mSelectionChangeListener.onChanged(info);
        }
    }

    @Override
    public void setSetPageDocListener(SpenSetPageDocListener listener) {
        mSpenSetPageDocListener = listener;
    }

    @Override
    public void setShapeChangeListener(SpenShapeChangeListener listener) {
        if(nativeCanvas == 0) {
            return;
        }

        mShapeChangeListener = listener;
    }

    @Override
    public void setShapeSettingInfo(SpenSettingShapeInfo info) {
        if(nativeCanvas == 0) {
            return;
        }

        if (info == null) {
            return;
        }
        // Unlike the pen, remover and selection setters, this does not require mToolTip, because
        // the pointer is cleared rather than drawn.
        if (mIsToolTip && mHoverPointer != null
                && getToolTypeAction(1) != 5
                && getToolTypeAction(2) !=5
                && getToolTypeAction(4) != 5
                && getToolTypeAction(3) != 5) {
            mHoverPointer.setPointerDrawable(null);
        }
        Native_setShapeLineSize(nativeCanvas, info.lineSize);
        Native_setShapeLineColor(nativeCanvas, info.lineColor);
        Native_enableShapeLineStroke(nativeCanvas, info.isStroke);
        Native_setShapeFillColor(nativeCanvas, info.fillColor);
        Native_enableShapeFill(nativeCanvas, info.isFillEnabled);

        if (mShapeChangeListener != null) {
            mShapeChangeListener.onChanged(info);
        }
    }

    @Override
    public void setSmartScaleEnabled(boolean enabled, Rect region, int minWidth, int minHeight, float sensitivity) {
        if(nativeCanvas == 0) {
            return;
        }

        // A null region is reported even when no smart scale detector exists; with no detector the
        // call otherwise does nothing.
        if (region == null) {
            SpenError.ThrowUncheckedException(7, " region instance must not be null");
        }
        if (mSmartScaleGestureDetector != null) {
            mSmartScaleGestureDetector.enableSmartScale(enabled, region, minWidth, minHeight, sensitivity);
        }
    }

    @Override
    public void setTextChangeListener(SpenTextChangeListener listener) {
        if(nativeCanvas == 0) {
            return;
        }

        mTextChangeListener = listener;
    }
}
