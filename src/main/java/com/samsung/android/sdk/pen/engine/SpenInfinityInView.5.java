package com.samsung.android.sdk.pen.engine;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.Log;
import android.view.ContextMenu;
import android.view.GestureDetector;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;
import com.samsung.android.sdk.pen.SpenSettingPenInfo;
import com.samsung.android.sdk.pen.SpenSettingTextInfo;
import com.samsung.android.sdk.pen.SpenSettingViewPenInterface;
import com.samsung.android.sdk.pen.document.SpenObjectBase;
import com.samsung.android.sdk.pen.document.SpenObjectContainer;
import com.samsung.android.sdk.pen.document.SpenPageDoc;
import com.samsung.android.sdk.pen.document.textspan.SpenHyperTextSpan;
import com.samsung.android.sdk.pen.util.SpenEngineUtil;
import com.samsung.android.sdk.pen.util.SpenError;
import com.samsung.android.sdk.pen.util.SpenHapticSound;
import com.samsung.android.sdk.pen.util.SpenHoverPointerIconWrapper;
import com.samsung.android.sdk.pen.util.SpenHwuiHandler;
import com.samsung.android.sdk.pen.util.SpenToolTip;
import java.util.ArrayList;

class SpenInfinityInView implements Application.ActivityLifecycleCallbacks, ComponentCallbacks2, SpenInViewHWUIInterface {

    private SpenHwuiHandler mHwuiHandler = null;
    private SpenControlBase mControl;

    private Activity mActivity = null;
    private ContextMenu mContextMenu = null;
    private int mBitmapWidth = 0;
    private int mBitmapHeight = 0;
    private int mScreenWidth = 0;
    private int mScreenHeight = 0;
    private int mScreenStartX = 0;
    private int mScreenStartY = 0;
    private int mRtoBmpItstScrWidth = 0;
    private int mRtoBmpItstScrHeight = 0;
    private Context mContext = null;
    private Resources mSdkResources = null;

    private SpenPageDoc mPageDoc = null;                // Current SpenPageDoc
    private SpenPageDoc mPrevPageDoc = null;            // Previous SpenPageDoc
    private SpenPageDoc mNextPageDoc = null;            // Next SpenPageDoc

    private SpenNotePad mNotePad;
    private SpenControlListener mControlListener = null;
    private SpenSettingPenInfo mPenInfo;
    private SpenSettingViewPenInterface.SpenBackgroundColorChangeListener mBackgroundColorChangeListener = null;
    private SpenEraserChangeListener mEraserChangeListener = null;
    private SpenRemoverChangeListener mRemoverChangeListener = null;
    private SpenColorPickerListener mColorPickerListener = null;
    private SpenDrawListener mPreDrawListener = null;
    private SpenDrawListener mPostDrawListener = null;
    private SpenFlickListener mFlickListener = null;
    private SpenHoverListener mHoverListener = null;
    private SpenPageEffectListener mPageEffectListener = null;
    private SpenHyperTextListener mHyperTextListener = null;
    private SpenLongPressListener mLongPressListener = null;
    private SpenPenChangeListener mPenChangeListener = null;
    private SpenReplayListener mReplayListener = null;
    private SpenLayeredReplayListener mLayeredReplayListener = null;
    private SpenPenDetachmentListener mPenDetachmentListener = null;
    private SpenTextChangeListener mTextChangeListener = null;
    private SpenTextScrollListener mTextScrollListener = null;
    private SpenSelectionChangeListener mSelectionChangeListener = null;
    private SpenShapeChangeListener mShapeChangeListener = null;
    private SpenStrokeFrameListener mThisStrokeFrameListener = null;
    private SpenStrokeFrameListener mUpdateStrokeFrameListener = null;
    private SpenTouchListener mTouchListener = null;
    private SpenTouchListener mPreTouchListener = null;
    private SpenZoomListener mZoomListener = null;
    private SpenZoomPadListener mZoomPadListener = null;
    private SpenImageAnimationListener mImageAnimationListener = null;
    private SpenZoomAnimationListener mZoomAnimationListener = null;
    private SpenSettingTextInfo mTextSettingInfo = null;
    private ArrayList<SpenHighlightInfo> mHighlightInfoList = null;
    ArrayList<SpenObjectBase> mSelectObjectList = null;
    private DetachReceiver mDetachReceiver = null;
    private GestureDetector mGestureDetector = null;
    private SpenSmartScaleGestureDetector mSmartScaleGestureDetector = null;
    private SpenScrollBar mScroll = null;
    private SpenGLPageDragHandler mPageDragHandler = null;
    private SpenHoverPointerIconWrapper mHoverPointer = null;
    private SpenToolTip mToolTip = null;
    private SpenGLImageAnimation mImageAnimation = null;
    private SpenZoomAnimation mSpenZoomAnimation;
    private Toast mRemoverToastMessage = null;

    private long mHoverEnterTime;
    private SpenHyperTextSpan mHoverSpan = null;
    private OrientationEventListener mOrientationListener = null;

    private SpenHapticSound mSpenHapticSound;
    private SpenStrokeFrame mStrokeFrame;
    private float mDeltaX;
    private float mDeltaY;
    private float mRatio;
    private float mMaxDeltaX;
    private float mMaxDeltaY;
    private Paint mBlackPaint;
    private boolean mDottedLineEnable;
    private View mView;
    private ViewGroup mParentLayout;
    private boolean mIsStretch;
    private float mStretchXRatio;
    private float mStretchYRatio;
    private boolean mIsStrokeDrawing;
    private boolean mIsEraserDrawing;
    private SpenMorphingAnimationHandler mMorphingAnimationHandler;
    private SpenAutoRecognizer mAutoRecognizer;
    private Handler mUpdateHandler;
    private Handler mSetPageDocHandler;
    private long nativeCanvas;

    /**
     * @hide
     */
    public static class BitmapInfo {
        public RectF rect;
        public Bitmap bitmap;
        public float ratioX;
        public float ratioY;
    }


    /**
     * Reset flags of the eraser.
     */
    private void resetEraserInfo() {
        // Only the drawing flag is reset; the eraser settings are left unchanged.
        if (mIsEraserDrawing) {
            mIsEraserDrawing = false;
        }
    }


    private void resetVariableForHoverHyperText() {
        if (mHoverSpan != null) {
            // The hover popup is dismissed only when a hyperlink span was being hovered.
            SpenEngineUtil.dismissHermes(mContext);
            mHoverSpan = null;
        }

        // -1 marks that no hover is in progress.
        mHoverEnterTime = -1L;

        // Change mouse icon if it was changed as HoverPen icon.
        if (mHoverPointer != null) {
            mHoverPointer.setSpenIconMore(false);
        }
    }

    /**
     * Set the shape of a hovering pointer of the Pen. The cursor shape is different according
     * to the state of the Pen. When the Pen is in the draw or the erase, the shape of the tool
     * is displayed. Otherwise, default shape of the Pen is displayed.
     */
    private void setHoverPointer(int toolType) {

        // Tool types 2 and 8 show a pen image built from the current native pen style, color and
        // size.
        if (toolType == 2 || toolType == 8) {
            mHoverPointer.setPointerDrawable(mToolTip.getDrawableImage(Native_getPenStyle(nativeCanvas),
                    Native_getPenColor(nativeCanvas), Native_getPenSize(nativeCanvas)));
            mHoverPointer.setPenHoverPoint(Native_getPenStyle(nativeCanvas));
        } else if (toolType == 3 && mToolTip != null) {
            // In stretch mode the image is scaled by the stretch ratios so the cursor matches the
            // stretched view.
            if (mIsStretch) {
                mHoverPointer.setPointerDrawable(mToolTip.getDrawableEraserImage(Native_getEraserSize(nativeCanvas), mStretchXRatio, mStretchYRatio));
            } else {
                mHoverPointer.setPointerDrawable(mToolTip.getDrawableEraserImage(Native_getEraserSize(nativeCanvas)));
            }
            mHoverPointer.setPenHoverPoint(null);
        } else if (toolType == 4) {
            int remover = Native_getRemoverType(nativeCanvas);
            // Remover type 0 uses a 20-pixel image and type 1 a 40-pixel image; any other remover
            // type leaves the pointer drawable unchanged.
            if (remover == 0) {
                if (mIsStretch) {
                    mHoverPointer.setPointerDrawable(mToolTip.getDrawableRemoverImage(20.0f, mStretchXRatio, mStretchYRatio));
                } else {
                    mHoverPointer.setPointerDrawable(mToolTip.getDrawableRemoverImage(20));
                }
            } else if (remover == 1) {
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

    private void updateDottedLine() {
        if (mDottedLineEnable) {
            // The native call is skipped once the canvas handle is 0.
            if (nativeCanvas != 0) {
                Native_updateDottedLine(nativeCanvas);
            }
        }
    }

    private void updateHighlight() {
        if (mHighlightInfoList != null) {
            if (nativeCanvas != 0) {
                int HighlightNum = mHighlightInfoList.size();
                RectF updateRect = new RectF();
                for (int i = 0; i < HighlightNum; i++) {
                    SpenHighlightInfo info = mHighlightInfoList.get(i);

                    // Page coordinates become screen coordinates by subtracting the pan offset and
                    // then scaling by the zoom ratio.
                    updateRect.left = ((info.rect.left - mDeltaX) * mRatio);
                    updateRect.top = ((info.rect.top - mDeltaY) * mRatio);
                    updateRect.right = ((info.rect.right - mDeltaX) * mRatio);
                    updateRect.bottom = ((info.rect.bottom - mDeltaY) * mRatio);

                    // The rect is clipped to the bitmap area visible on screen, shifted by the
                    // screen start, then clipped to the screen. For example, with delta 100, ratio
                    // 2 and start x 10, a left edge of 150 becomes (150 - 100) * 2 + 10 = 110.
                    updateRect.intersect(0, 0, mRtoBmpItstScrWidth, mRtoBmpItstScrHeight);
                    updateRect.offset(mScreenStartX, mScreenStartY);
                    updateRect.intersect(0, 0, mScreenWidth, mScreenHeight);

                    // The native call receives the highlight's own page rect, not the screen rect
                    // computed above.
                    Native_updateHighLight(nativeCanvas, i, info.rect, info.size, info.color);
                }
            }
        }
    }

    private void updateNotepad() {
        // The notepad receives the current pan, zoom and screen start before its layout and pad
        // are refreshed.
        if (mNotePad != null && mNotePad.isEnabled()) {
            mNotePad.setPanAndZoom(mDeltaX, mDeltaY, mMaxDeltaX, mMaxDeltaY, mRatio);
            mNotePad.setScreenStart(mScreenStartX, mScreenStartY);
            mNotePad.checkBox();
            mNotePad.updateLayout();
            mNotePad.updatePad();
        }
    }

    // implements SpenInViewHWUIInterface
    @Override
    public int GetRtoBmpItstScrWidth() {
        return this.mRtoBmpItstScrWidth;
    }

    // implements SpenInViewHWUIInterface
    @Override
    public int GetRtoBmpItstScrHeight() {
        return this.mRtoBmpItstScrHeight;
    }

    // implements SpenInViewHWUIInterface
    @Override
    public boolean GetPageEffectWorking() {
        if (nativeCanvas == 0) {
            return false;
        }
        return Native_isWorkingAnimation(nativeCanvas);
    }

    // implements SpenInViewHWUIInterface
    @Override
    public int GetScreenWidth() {
        return mScreenWidth;
    }

    // implements SpenInViewHWUIInterface
    @Override
    public int GetScreenHeight() {
        return mScreenHeight;
    }

    // implements SpenInViewHWUIInterface
    @Override
    public int GetScreenStartX() {
        return mScreenStartX;
    }

    // implements SpenInViewHWUIInterface
    @Override
    public int GetScreenStartY() {
        return mScreenStartY;
    }

    @Override
    public void UpdateCanvas(Canvas cv, RectF invalidRect, boolean fullUpdate) {

        if (nativeCanvas != 0) {
            Log.d("SpenInfinityInView", "UpdateCanvas() called");
            // The canvas is handed to the HWUI handler before the listener draws on it.
            mHwuiHandler.setGLDrawCallback(cv);

            // The post-draw listener runs only when no page animation, page drag, tap or image
            // animation is active. If the drag handler or the image animation is null, the
            // listener is not called at all.
            if (!Native_isWorkingAnimation(nativeCanvas) &&
                    mPageDragHandler != null && !mPageDragHandler.isWorking() &&
                    !mPageDragHandler.isTap() &&
                    mImageAnimation != null && !mImageAnimation.isWorking() &&
                    mPostDrawListener != null) {
                mPostDrawListener.onDraw(cv, (float) this.mDeltaX, (float) this.mDeltaY,
                        this.mRatio, this.mScreenStartX, this.mScreenStartY, invalidRect);
            }
        }
    }

    /**
     * Cancel Drag of the Page.
     *
     * @return If true is returned, the page is released. If false is returned, the page is not dragged.
     */
    @Override
    public boolean cancelPageDrag() {
        // Returns true only when a drag was in progress and has been finished.
        boolean ret = false;

        if (mPageDragHandler != null) {
            if (mPageDragHandler.isWorking()) {
                Log.d("SpenInfinityInView", "page drag: cancelPageDrag");
                mPageDragHandler.finish(true);
                ret = true;
            }
        }

        return ret;
    }

    /**
     * Cancel Stroke.
     */
    @Override
    public void cancelStroke() {
        Log.d("SpenInfinityInView", "cancelStroke");
        if (nativeCanvas != 0) {
            // The drawing flag and the haptic stroke are reset before the native stroke is
            // cancelled.
            mIsStrokeDrawing = false;

            // Control Haptic Sound
            if (mSpenHapticSound != null) {
                mSpenHapticSound.cancelStroke();
            }

            Native_cancelStroke(nativeCanvas);
        }
    }

    /**
     * Cancel the stroke frame.
     */
    @Override
    public void cancelStrokeFrame() {

        if (mStrokeFrame != null) {
            SpenObjectContainer container = mStrokeFrame.cancel();
            // Visibility is restored only for containers tagged with STROKE_FRAME value 2, and the
            // view is redrawn in that case.
            if (container != null && container.getExtraDataInt("STROKE_FRAME") == 2) {
                container.setVisibility(true);
                update();
            }
            // The frame is cleared whether the cancel returned a container or not.
            mStrokeFrame = null;
        }
    }

    /**
     * Captures the current view into a new bitmap.
     */
    @Override
    public Bitmap captureCurrentView(boolean isScreenSize) {
        Bitmap bitmap = null;

        if (nativeCanvas != 0) {
            if (mScreenWidth != 0 && mScreenHeight != 0) {
                // The native screen is refreshed first so that the capture reflects the latest
                // state.
                Native_updateScreen(nativeCanvas);

                try {
                    if (!isScreenSize) {
                        // Without the screen-size flag, the bitmap covers only the part of the
                        // page bitmap visible on screen, at ratio 1.
                        bitmap = Bitmap.createBitmap(mRtoBmpItstScrWidth, mRtoBmpItstScrHeight, Bitmap.Config.ARGB_8888);
                    } else {
                        bitmap = Bitmap.createBitmap(mScreenWidth, mScreenHeight, Bitmap.Config.ARGB_8888);
                    }
                } catch (Throwable e) {
                    Log.e("SpenInfinityInView", "Failed to create bitmap");
                    // Bitmap creation failures are rethrown as an unchecked SpenError, so the
                    // bitmap is never null past this point.
                    SpenError.ThrowUncheckedException(2, " : fail createBitmap.");
                }

                if (!isScreenSize) {
                    BitmapInfo info = new BitmapInfo();
                    info.bitmap = bitmap;
                    info.rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
                    info.ratioX = 1.0f;
                    info.ratioY = 1.0f;

                    ArrayList<Object> list = new ArrayList<Object>();
                    list.add(info);
                    Native_command(nativeCanvas, 2, list, list.size());
                } else {
                    ArrayList<Object> list = new ArrayList<Object>();
                    list.add(bitmap);
                    Native_command(nativeCanvas, 11, list, list.size());
                }
            } else {
                // Capturing before the view has a size is an error rather than returning null.
                Log.e("SpenInfinityInView", "Not yet to create view");
                SpenError.ThrowUncheckedException(4, " : ScreenWidth or ScreenHeight is zero.");
            }
        }

        return bitmap;
    }

    /**
     * A background capture is not supported by this view and always returns null.
     */
    @Override
    public Bitmap captureOnBackground() {
        return null;
    }

    /**
     * Captures the whole page and scales it by the given ratio.
     */
    @Override
    public Bitmap capturePage(float ratio) {
        Bitmap bitmap = null;

        if (nativeCanvas != 0) {
            try {
                bitmap = Bitmap.createBitmap(mBitmapWidth, mBitmapHeight, Bitmap.Config.ARGB_8888);
            } catch (Throwable e) {
                Log.e("SpenInfinityInView", "Failed to create bitmap");
                SpenError.ThrowUncheckedException(2, " : fail createBitmap.");
            }

            ArrayList<Object> list = new ArrayList<Object>();
            list.add(bitmap);
            // The second list entry is the capture type passed to native command 9.
            list.add(Integer.valueOf(285212672));
            Native_command(nativeCanvas, 9, list, list.size());

            // The page is rendered at full bitmap size and then scaled down. For example, a 1000 x
            // 2000 bitmap at ratio 0.5 gives 500 x 1000. The full-size copy is recycled
            // afterwards.
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, (int) (mBitmapWidth * ratio), (int) (mBitmapHeight * ratio), true);
            bitmap.recycle();
            bitmap = scaledBitmap;
        }

        return bitmap;
    }

    /**
     * Captures the whole page with the given capture type and scales it by the given ratio.
     */
    @Override
    public Bitmap capturePage(float ratio, int type) {
        Bitmap bitmap = null;

        if (nativeCanvas != 0) {
            // 0 selects the default capture type
            if (type == 0) {
                type = 285212945;
            }

            Bitmap pageBitmap;
            try {
                pageBitmap = Bitmap.createBitmap(mBitmapWidth, mBitmapHeight, Bitmap.Config.ARGB_8888);
            } catch (Throwable e) {
                Log.e("SpenInfinityInView", "Failed to create bitmap");
                SpenError.ThrowUncheckedException(2, " : fail createBitmap.");
                // The null assignment lets the method return null if the error call returns
                // normally.
                pageBitmap = null;
            }

            if (pageBitmap != null) {
                ArrayList<Object> list = new ArrayList<Object>();
                list.add(pageBitmap);
                list.add(Integer.valueOf(type));
                Native_command(nativeCanvas, 9, list, list.size());

                bitmap = Bitmap.createScaledBitmap(pageBitmap, (int) (mBitmapWidth * ratio), (int) (mBitmapHeight * ratio), true);
                pageBitmap.recycle();
            }
        }

        return bitmap;
    }

    /**
     * Captures the whole page and scales it by the given ratio. If the flag is false,
     * this is the same as {@link #capturePage(float)}.
     */
    @Override
    public Bitmap capturePage(float ratio, boolean altMode) {
        Bitmap bitmap = null;

        if (nativeCanvas != 0) {
            if (!altMode) {
                // When the flag is false, this delegates to the single-argument capture path with
                // its fixed capture type.
                bitmap = capturePage(ratio);
            } else {
                Bitmap pageBitmap;
                try {
                    pageBitmap = Bitmap.createBitmap(mBitmapWidth, mBitmapHeight, Bitmap.Config.ARGB_8888);
                } catch (Throwable e) {
                    Log.e("SpenInfinityInView", "Failed to create bitmap");
                    SpenError.ThrowUncheckedException(2, " : fail createBitmap.");
                    pageBitmap = null;
                }

                if (pageBitmap != null) {
                    ArrayList<Object> list = new ArrayList<Object>();
                    list.add(pageBitmap);
                    // The alternate mode uses native command 6 with no capture type argument.
                    Native_command(nativeCanvas, 6, list, list.size());

                    bitmap = Bitmap.createScaledBitmap(pageBitmap, (int) (mBitmapWidth * ratio), (int) (mBitmapHeight * ratio), true);
                    pageBitmap.recycle();
                }
            }
        }

        return bitmap;
    }

    /**
     * Changes the frame of the selected stroke.
     *
     * <p>
     * SpenObjectContainer is a tag of the stroke.
     *
     * @param container SpenObjectContainer includes container of one stroke.
     */
    @Override
    public void changeStrokeFrame(SpenObjectContainer container) {
        // The page doc check comes before the argument check, so a missing document is reported
        // even when the container is also null.
        if (mPageDoc == null || !mPageDoc.isValid()) {
            SpenError.ThrowUncheckedException(8, "The vies has not SpenPageDoc instance. please use to call setPageDoc.");
        }
        if (container == null) {
            throw new IllegalArgumentException("container is null");
        }

        // A stroke-frame container is expected to hold two objects, one visible at a time. This
        // swaps which of the two is shown.
        if (container.getObject(0).isVisible()) {
            container.getObject(0).setVisibility(false);
            container.getObject(1).setVisibility(true);
        } else {
            container.getObject(1).setVisibility(false);
            container.getObject(0).setVisibility(true);
        }

        update();
    }

    /**
     * Remove all highlights added.
     */
    @Override
    public void clearHighlight() {
        // Clearing happens only when highlights exist, so calling this twice touches native code
        // only once.
        if ((nativeCanvas != 0) && (mHighlightInfoList != null)) {
            mHighlightInfoList = null;
            Native_clearHighLight(nativeCanvas);
        }
    }

    /**
     * Closes the SpenInfinityInView.
     * Once the {@link SpenInfinityInView} is closed, any operations for {@link SpenInfinityInView}
     * and Pen document are invalid.
     * It also frees a pen engine and releases an event receiver.
     * It must be called before the Pen view is deleted.
     *
     * <p>Following operations are not safe after calling this method:</p>
     * <ul>
     * <li>{@link SpenInfinityInView}</li>
     * <li>{@link SpenPageDoc}</li>
     * </ul>
     */
    @Override
    @TargetApi(19)
    public void close() {
        Log.d("SpenInfinityInView", " close()");

        // The whole teardown runs only while the context is set, and the context is cleared near
        // the end, so a second call does nothing.
        if (mContext != null) {

            if (mContext != null && mDetachReceiver != null) {
                mContext.unregisterReceiver(mDetachReceiver);
                mDetachReceiver = null;
            }

            // Unregistering uses the activity that was registered; the lifecycle callbacks sit on
            // the application, not the activity.
            if (mActivity != null) {
                mActivity.unregisterComponentCallbacks(this);
                mActivity.getApplication().unregisterActivityLifecycleCallbacks(this);
            }

            // Close generic controls
            closeControl();

            // Replay is stopped only while the native canvas still exists, because getReplayState
            // queries the native engine.
            if (nativeCanvas != 0) {
                // Stop Replay
                if (getReplayState() != 0) {
                    stopReplay();
                }
            }

            if (mUpdateHandler != null) {
                // Passing null to removeCallbacks removes nothing, so callbacks already posted to
                // this handler can still run after it is cleared.
                mUpdateHandler.removeCallbacks(null);
                mUpdateHandler = null;
            }

            // Selected Object ----------------------------
            if (mSelectObjectList != null) {
                if (!mSelectObjectList.isEmpty()) {
                    mSelectObjectList.clear();
                }
                mSelectObjectList = null;
            }

            if (mToolTip != null) {
                mToolTip.close();
                mToolTip = null;
            }

            if (mScroll != null) {
                // The scroll bar is detached from the parent layout only when it still has a
                // parent and a layout reference; close() runs in either case.
                if (mScroll.getParent() != null && mParentLayout != null) {
                    mParentLayout.removeView(mScroll);
                }
                mScroll.close();
                mScroll = null;
            }

            mHoverPointer = null;

            if (mPageDragHandler != null) {
                mPageDragHandler.close();
                mPageDragHandler = null;
            }

            if (mGestureDetector != null) {
                mGestureDetector.setOnDoubleTapListener(null);
                mGestureDetector = null;
            }

            if (mSmartScaleGestureDetector != null) {
                mSmartScaleGestureDetector.close();
                mSmartScaleGestureDetector = null;
            }

            if (mRemoverToastMessage != null) {
                mRemoverToastMessage.cancel();
                mRemoverToastMessage = null;
            }

            if (mImageAnimation != null) {
                mImageAnimation.close();
                mImageAnimation = null;
            }

            if (mSpenZoomAnimation != null) {
                mSpenZoomAnimation.close();
                mSpenZoomAnimation = null;
            }

            if (mMorphingAnimationHandler != null) {
                mMorphingAnimationHandler.close();
                mMorphingAnimationHandler = null;
            }

            mPenInfo = null;
            mBlackPaint = null;
            mTextSettingInfo = null;
            mHighlightInfoList = null;

            mControlListener = null;
            mEraserChangeListener = null;
            mRemoverChangeListener = null;
            mColorPickerListener = null;
            mPreDrawListener = null;
            mPostDrawListener = null;
            mFlickListener = null;
            mHoverListener = null;
            mPageEffectListener = null;
            mHyperTextListener = null;
            mLongPressListener = null;
            mPenChangeListener = null;
            mReplayListener = null;
            mLayeredReplayListener = null;
            mPenDetachmentListener = null;
            mTextChangeListener = null;
            mTextScrollListener = null;
            mSelectionChangeListener = null;
            mShapeChangeListener = null;
            mThisStrokeFrameListener = null;
            mUpdateStrokeFrameListener = null;
            mTouchListener = null;
            mPreTouchListener = null;
            mZoomListener = null;
            mZoomPadListener = null;
            mImageAnimationListener = null;
            mZoomAnimationListener = null;
            mBackgroundColorChangeListener = null;

            if (mSetPageDocHandler != null) {
                // Passing null to removeCallbacks removes nothing, so posted page-doc callbacks
                // can still run after this handler is cleared.
                mSetPageDocHandler.removeCallbacks(null);
                mSetPageDocHandler = null;
            }

            if (mNotePad != null) {
                // The zoom pad is stopped before the notepad is closed, while mNotePad is still
                // set.
                stopZoomPad();
                mNotePad.close();
                mNotePad = null;
            }

            mContext = null;
            mSdkResources = null;
            mControl = null;
            mContextMenu = null;
            mPageDoc = null;
            mPrevPageDoc = null;
            mNextPageDoc = null;
            mParentLayout = null;

            if (mSpenHapticSound != null) {
                mSpenHapticSound.close();
                mSpenHapticSound = null;
            }

            mHoverSpan = null;

            if (mOrientationListener != null) {
                mOrientationListener.disable();
                mOrientationListener = null;
            }

            if (mAutoRecognizer != null) {
                mAutoRecognizer.close();
                mAutoRecognizer = null;
            }

            if (mView != null) {
                if (!mView.isAttachedToWindow())
                    finalizeOnHwuiThread();

                mView = null;
            }
        }
    }

}
