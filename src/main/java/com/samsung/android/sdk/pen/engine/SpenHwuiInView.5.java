package com.samsung.android.sdk.pen.engine;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;
import android.util.Log;
import android.view.ContextMenu;
import android.view.GestureDetector;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;
import com.samsung.android.sdk.pen.SpenSettingEraserInfo;
import com.samsung.android.sdk.pen.SpenSettingPenInfo;
import com.samsung.android.sdk.pen.SpenSettingRemoverInfo;
import com.samsung.android.sdk.pen.SpenSettingSelectionInfo;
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
import com.samsung.android.sdk.pen.util.SpenTextureInfo;
import com.samsung.android.sdk.pen.util.SpenToolTip;
import java.util.ArrayList;

class SpenHwuiInView implements
        Application.ActivityLifecycleCallbacks,
        ComponentCallbacks2,
        SpenInViewHWUIInterface {
    private long nativeCanvas;
    private Activity mActivity = null;
    private SpenGLPageDragHandler mPageDragHandler;
    private Paint mBlackPaint;
    private int mBitmapWidth = 0;
    private int mBitmapHeight = 0;

    private int mScreenWidth = 0;
    private int mScreenHeight = 0;
    private int mScreenStartX = 0;
    private int mScreenStartY = 0;
    private int mRtoBmpItstScrWidth = 0;
    private int mRtoBmpItstScrHeight = 0;

    private Context  mContext = null;
    private Resources mSdkResources = null;
    private SpenControlBase mControl;
    private SpenPageDoc mPageDoc = null;
    private SpenPageDoc mPrevPageDoc = null;
    private SpenPageDoc mNextPageDoc = null;
    private Handler mUpdateHandler;
    private Handler mSetPageDocHandler;

    private SpenControlListener mControlListener = null;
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
    private SpenSettingViewPenInterface.SpenBackgroundColorChangeListener mBackgroundColorChangeListener = null;

    private ContextMenu mContextMenu = null;
    private SpenToolTip mToolTip;
    private OrientationEventListener mOrientationListener = null;
    private SpenSettingPenInfo mPenInfo;
    private SpenSettingTextInfo mTextSettingInfo = null;
    private ArrayList<SpenHighlightInfo> mHighlightInfoList = null;
    ArrayList<SpenObjectBase> mSelectObjectList = null;
    private DetachReceiver mDetachReceiver = null;
    private GestureDetector mGestureDetector = null;
    private SpenSmartScaleGestureDetector mSmartScaleGestureDetector = null;
    private SpenScrollBar mScroll = null;
    private SpenGLImageAnimation mImageAnimation;
    private SpenZoomAnimation mSpenZoomAnimation;
    private SpenMorphingAnimationHandler mMorphingAnimationHandler;
    private SpenAutoRecognizer mAutoRecognizer;
    private SpenHoverPointerIconWrapper mHoverPointer = null;
    private Toast mRemoverToastMessage;
    private SpenNotePad mNotePad;
    private SpenHapticSound mSpenHapticSound;
    private boolean mEnableHapticSound;
    private SpenHyperTextSpan mHoverSpan;
    private View mView;
    private ViewGroup mParentLayout;

    /**
     * Returns null while nativeCanvas is 0. With a native canvas but a zero screen width or
     * height, an unchecked error is raised instead of a capture. viewContainAllContent picks the
     * bitmap size: false uses mRtoBmpItstScrWidth by mRtoBmpItstScrHeight, and true uses the full
     * screen size.
     */
    @Override
    public Bitmap captureCurrentView(boolean viewContainAllContent) {
        Bitmap retBitmap = null;
        if (nativeCanvas != 0) {
            if (mScreenWidth != 0 && mScreenHeight != 0) {
                // The native screen is updated before the bitmap is filled.
                Native_updateScreen(nativeCanvas);

                try {
                    if (!viewContainAllContent) {
                        retBitmap = Bitmap.createBitmap(
                                mRtoBmpItstScrWidth,
                                mRtoBmpItstScrHeight,
                                Bitmap.Config.ARGB_8888);
                    } else {
                        retBitmap = Bitmap.createBitmap(
                                mScreenWidth,
                                mScreenHeight,
                                Bitmap.Config.ARGB_8888);
                    }
                } catch (Throwable e) {
                    Log.e("SpenHwuiInView", "Failed to create bitmap");
                    SpenError.ThrowUncheckedException(2, " : fail createBitmap.");
                }

                if (!viewContainAllContent) {
                    // The target rect spans the whole bitmap at ratio 1. An 800 by 600 bitmap gets
                    // the rect (0, 0, 800, 600).
                    BitmapInfo info = new BitmapInfo();
                    info.bitmap = retBitmap;
                    info.rect = new RectF(0, 0, retBitmap.getWidth(), retBitmap.getHeight());
                    info.ratioX = 1f;
                    info.ratioY = 1f;
                    ArrayList<Object> args = new ArrayList<Object>();
                    args.add(info);
                    Native_command(nativeCanvas,
                            2,
                            args,
                            args.size());
                } else {
                    ArrayList<Object> args = new ArrayList<Object>();
                    args.add(retBitmap);
                    Native_command(nativeCanvas,
                            11,
                            args,
                            args.size());
                }
            } else {
                Log.e("SpenHwuiInView","Not yet to create view");
                SpenError.ThrowUncheckedException(4, " : ScreenWidth or ScreenHeight is zero.");
            }
        }
        return retBitmap;
    }

    @Override
    public Bitmap captureOnBackground() {
        return null;
    }

    /**
     * Renders at the full page bitmap size, then scales. Each side is truncated after multiplying,
     * so a width of 1000 at ratio 0.333 gives 333. A ratio that makes either side smaller than 1
     * makes createScaledBitmap throw.
     */
    @Override
    public Bitmap capturePage(float ratio) {
        Bitmap retPageBitmap = null;
        if(nativeCanvas != 0) {
            try {
                retPageBitmap = Bitmap.createBitmap(mBitmapWidth, mBitmapHeight, Bitmap.Config.ARGB_8888);
            } catch (Throwable e) {
                Log.e("SpenHwuiInView", "Failed to create bitmap");
                SpenError.ThrowUncheckedException(2, " : fail createBitmap.");
            }

            ArrayList<Object> args = new ArrayList<Object>();
            args.add(retPageBitmap);

            args.add(0x11000000);
            Native_command(nativeCanvas,
                    9,
                    args,
                    args.size());
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(
                    retPageBitmap,
                    (int) (mBitmapWidth * ratio),
                    (int) (mBitmapHeight * ratio),
                    true);
            // Only the scaled bitmap is returned. The full-size one is recycled here and must not
            // be kept.
            retPageBitmap.recycle();
            retPageBitmap = scaledBitmap;
        }
        return retPageBitmap;
    }

    @Override
    public Bitmap capturePage(float ratio, int backgroundColor) {
        Bitmap retPageBitmap = null;
        if(nativeCanvas != 0) {
            // A color of 0 is replaced by a fixed value, so the native command never receives 0 as
            // the background color.
            if(backgroundColor == 0)
                backgroundColor = 0x11000111;

            try {
                retPageBitmap = Bitmap.createBitmap(mBitmapWidth, mBitmapHeight, Bitmap.Config.ARGB_8888);
            } catch (Throwable e) {
                Log.e("SpenHwuiInView", "Failed to create bitmap");
                SpenError.ThrowUncheckedException(2, " : fail createBitmap.");
            }

            if(retPageBitmap != null) {
                ArrayList<Object> args = new ArrayList<Object>();
                args.add(retPageBitmap);
                args.add(backgroundColor);
                Native_command(nativeCanvas,
                        9,
                        args,
                        args.size());
                Bitmap scaledBitmap = Bitmap.createScaledBitmap(retPageBitmap, (int) (mBitmapWidth * ratio), (int) (mBitmapHeight * ratio), true);
                retPageBitmap.recycle();
                retPageBitmap = scaledBitmap;
            }
        }
        return retPageBitmap;
    }

    @Override
    public Bitmap capturePage(float ratio, boolean blackBackground) {
        Bitmap retPageBitmap = null;
        if(nativeCanvas != 0)
        {
            // Without a black background this is the same as capturePage(ratio). Otherwise a
            // separate native command fills the bitmap, and no color argument is passed.
            if(!blackBackground){
                retPageBitmap = capturePage(ratio);
            }else{
                try {
                    retPageBitmap = Bitmap.createBitmap(mBitmapWidth, mBitmapHeight, Bitmap.Config.ARGB_8888);
                } catch (Throwable e) {
                    Log.e("SpenHwuiInView", "Failed to create bitmap");
                    SpenError.ThrowUncheckedException(2, " : fail createBitmap.");
                }

                if(retPageBitmap != null){
                    ArrayList<Object> args = new ArrayList<Object>();
                    args.add(retPageBitmap);
                    Native_command(nativeCanvas,
                            6,
                            args,
                            args.size());
                    Bitmap scaledBitmap = Bitmap.createScaledBitmap(retPageBitmap, (int) (mBitmapWidth * ratio), (int) (mBitmapHeight * ratio), true);
                    retPageBitmap.recycle();
                    retPageBitmap = scaledBitmap;
                }
            }
        }
        return retPageBitmap;
    }

    /**
     * Requires a valid page doc and a non-null frame that holds objects at index 0 and 1.
     * Afterwards exactly one of the two is visible, whatever the prior state. If both were
     * visible, only object 1 stays visible. If both were hidden, object 0 becomes visible.
     */
    @Override
    public void changeStrokeFrame(SpenObjectContainer frame) {
        if(mPageDoc == null
                || !mPageDoc.isValid()){
            SpenError.ThrowUncheckedException(8, "The vies has not SpenPageDoc instance. please use to call setPageDoc.");
        }
        if (frame == null) {
            throw new IllegalArgumentException("container is null");
        }

        // toggle which of the two frame objects is visible
        if ( frame.getObject(0).isVisible() ) {
            frame.getObject(0).setVisibility(false);
            frame.getObject(1).setVisibility(true);
        }
        else {
            frame.getObject(1).setVisibility(false);
            frame.getObject(0).setVisibility(true);
        }
        // The page is redrawn so the swapped frame shows.
        update();
    }

    @Override
    public void clearHighlight() {
        if (nativeCanvas != 0) {
            // The native highlight is cleared only when a list was set, so repeated calls make no
            // further native calls.
            if (mHighlightInfoList != null) {
                mHighlightInfoList = null;
                Native_clearHighLight(nativeCanvas);
            }
        }
    }

    /**
     * API level 19 is needed for View.isAttachedToWindow, which close uses on its last step.
     */
    @TargetApi(19)
    @Override
    public void close() {
        Log.d("SpenHwuiInView", " close()");
        // close runs only while mContext is set, and mContext is cleared near the end, so a second
        // call does nothing.
        if (mContext != null) {
            if (mContext != null && mDetachReceiver != null) {
                mContext.unregisterReceiver(mDetachReceiver);
                mDetachReceiver = null;
            }

            if (mActivity != null) {
                mActivity.unregisterComponentCallbacks(this);
                mActivity.getApplication().unregisterActivityLifecycleCallbacks(this);
            }

            // The control is closed before any running replay is stopped.
            closeControl();
            if (nativeCanvas != 0 && getReplayState() != 0) {
                stopReplay();
            }

            if (mUpdateHandler != null) {
                mUpdateHandler.removeCallbacks(null);
                mUpdateHandler = null;
            }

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
                // The scroll bar is removed from the layout only when it has a parent and the
                // layout is still known.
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
                mSmartScaleGestureDetector=null;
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
                mSetPageDocHandler.removeCallbacks(null);
                mSetPageDocHandler = null;
            }

            // stopZoomPad runs while mNotePad is still set, before the pad itself is closed.
            if (mNotePad != null) {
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
                // finalizeOnHwuiThread is called here only when the view is no longer attached to
                // a window.
                if (!mView.isAttachedToWindow()) {
                    finalizeOnHwuiThread();
                }
                mView = null;
            }
        }
    }

    /**
     * Synchronized, so concurrent callers close the control one at a time. An
     * IllegalArgumentException from the control is printed, not rethrown. mControl is left set
     * here; close clears it later.
     */
    @Override
    public synchronized void closeControl() {
        if (nativeCanvas != 0 && mControl != null) {
            try {
                mControl.close();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void doAutoRecognition() {
        if (mAutoRecognizer != null)
            mAutoRecognizer.doRecognition();
    }

    @Override
    public Bitmap drawObjectList(ArrayList<SpenObjectBase> objectList) {
        return drawObjectList(objectList, Color.TRANSPARENT);
    }

    /**
     * Returns null for a null or empty list, when the native draw fails, or when creating a bitmap
     * throws. The bitmap size is the joined drawn rect of all objects, with width and height
     * truncated to int.
     */
    @Override
    public Bitmap drawObjectList(ArrayList<SpenObjectBase> objectList, int backgroundColor) {
        Bitmap bmp = null;

        if (objectList != null && objectList.size() != 0) {
            RectF r = new RectF();
            for (SpenObjectBase inobj : objectList) {
                SpenEngineUtil.joinRect(r, inobj.getDrawnRect());
            }

            try {
                bmp = Bitmap.createBitmap((int) r.width(), (int) r.height(), Bitmap.Config.ARGB_8888);
                if (Native_drawObjectList(nativeCanvas, bmp, objectList, objectList.size())) {
                    // For any non-transparent background, the drawn objects are composited over a
                    // new bitmap filled with that color. The first bitmap is then recycled.
                    if (backgroundColor != Color.TRANSPARENT) {
                        Bitmap bmp1 = Bitmap.createBitmap((int) r.width(), (int) r.height(), Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(bmp1);
                        canvas.drawColor(backgroundColor);
                        canvas.drawBitmap(bmp, 0, 0, new Paint());
                        bmp.recycle();
                        bmp = bmp1;
                    }
                } else {
                    bmp = null;
                }
            } catch (Exception e) {
                Log.e("SpenHwuiInView", "Failed to create bitmap");
                SpenError.ThrowUncheckedException(2);
                bmp = null;
            }
        }

        return bmp;
    }

    @Override
    public void enableHapticSound(boolean enhancedHaptic) {
        mEnableHapticSound = enhancedHaptic;
    }

    /**
     * The rect is mapped in place from view coordinates to page coordinates, so the caller's RectF
     * is changed by this call.
     */
    @Override
    public ArrayList<SpenObjectBase> findObjectInRect(int pid, RectF rect, boolean limitRatio) {
        ArrayList<SpenObjectBase> list = null;
        if(mPageDoc != null) {
            Log.d("SpenHwuiInView","findObjectInRect " +  rect.toString());
            float zoom = 1/getZoomRatio();
            PointF pan = getPan();
            PointF screenStart = getFrameStartPosition();

            // Without a native canvas, pan and frame start are null, and the rect is searched
            // unmapped.
            if(pan != null && screenStart != null) {
                // The matrix first subtracts the frame start, then divides by the zoom ratio, then
                // adds the pan. With frame start (0, 100), zoom 2 and pan (50, 30), the screen
                // point (200, 300) becomes (200, 200), then (100, 100), then (150, 130).
                Matrix m = new Matrix();
                m.setScale(zoom,zoom);
                m.postTranslate(pan.x,pan.y);
                m.preTranslate(-screenStart.x, -screenStart.y);
                m.mapRect(rect);
            }

            list = mPageDoc.findObjectInRect(pid, rect, limitRatio);
        }
        return list;
    }

    /**
     * Returns 0 while there is no native canvas.
     */
    @Override
    public int getBlankColor() {
        if (nativeCanvas == 0) {
            return 0;
        } else {
            return mBlackPaint.getColor();
        }
    }

    @Override
    public String getCanvasCacheFilePath(int pageIndi)
    {
        return null;
    }

    @Override
    public int getCanvasHeight() {
        return (nativeCanvas != 0 && mPageDoc != null) ? mPageDoc.getHeight() : 0;
    }

    @Override
    public int getCanvasWidth() {
        return (nativeCanvas != 0 && mPageDoc != null) ? mPageDoc.getWidth() : 0;
    }

    @Override
    public SpenControlBase getControl() {
        if (nativeCanvas == 0) {
            return null;
        } else {
            return mControl;
        }
    }

    @Override
    public SpenTextureInfo[] getCurrentTexture(int type) {
        return new SpenTextureInfo[0];
    }

    @Override
    public SpenSettingEraserInfo getEraserSettingInfo() {
        SpenSettingEraserInfo retInfo = null;
        if (nativeCanvas != 0) {
            retInfo = new SpenSettingEraserInfo();
            retInfo.size = Native_getEraserSize(nativeCanvas);
            retInfo.type = Native_getEraserType(nativeCanvas);
        }
        return retInfo;
    }

    /**
     * Returns null without a native canvas. In that case findObjectInRect leaves the search rect
     * unmapped.
     */
    @Override
    public PointF getFrameStartPosition() {
        PointF retPt = null;
        if (nativeCanvas != 0) {
            retPt = new PointF(mScreenStartX, mScreenStartY);
        }
        return retPt;
    }

    @Override
    public int getMaxHeight()
    {
        return 0;
    }

    @Override
    public float getMaxZoomRatio() {
        return nativeCanvas == 0 ? 0 : Native_getMaxZoomRatio(nativeCanvas);
    }

    @Override
    public float getMinZoomRatio() {
        return nativeCanvas == 0 ? 0 : Native_getMinZoomRatio(nativeCanvas);
    }

    @Override
    public boolean getPageDocTransparency() {
        return false;
    }

    @Override
    public PointF getPan() {
        PointF panPt = null;
        if (nativeCanvas != 0) {
            panPt = new PointF();
            Native_getPan(nativeCanvas, panPt);
        }
        return panPt;
    }

    /**
     * The cached mPenInfo is refreshed from the native side on each call. A new SpenSettingPenInfo
     * is built from it for the caller.
     */
    @Override
    public SpenSettingPenInfo getPenSettingInfo() {
        SpenSettingPenInfo retInfo = null;
        if (nativeCanvas != 0) {
            mPenInfo.name = Native_getPenStyle(nativeCanvas);
            mPenInfo.size = Native_getPenSize(nativeCanvas);
            mPenInfo.color = Native_getPenColor(nativeCanvas);
            mPenInfo.isCurvable = Native_isPenCurve(nativeCanvas);
            mPenInfo.advancedSetting = Native_getAdvancedSetting(nativeCanvas);
            retInfo = new SpenSettingPenInfo(mPenInfo);
        }
        return retInfo;
    }

    @Override
    public SpenSettingRemoverInfo getRemoverSettingInfo() {
        SpenSettingRemoverInfo retInfo = null;
        if (nativeCanvas == 0) {
            return retInfo;
        }
        retInfo = new SpenSettingRemoverInfo();
        retInfo.type = Native_getRemoverType(nativeCanvas);
        retInfo.size = Native_getRemoverSize(nativeCanvas);

        return retInfo;
    }

    @Override
    public int getReplayState() {
        return nativeCanvas == 0 ? 0 : Native_getReplayState(nativeCanvas);
    }

    @Override
    public SpenSettingSelectionInfo getSelectionSettingInfo() {
        SpenSettingSelectionInfo retInfo = null;
        if (nativeCanvas != 0) {
            retInfo = new SpenSettingSelectionInfo();
            retInfo.type = Native_getSelectionType(nativeCanvas);
        }
        return retInfo;
    }

    /**
     * Holder handed to the native capture command in captureCurrentView. It carries the target
     * bitmap, the rect to fill, and the x and y ratios.
     */
    public static class BitmapInfo {
        public Bitmap bitmap;
        public RectF rect;
        public float ratioX;
        public float ratioY;
    }
}
