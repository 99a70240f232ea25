package com.samsung.android.sdk.pen.engine;

import android.annotation.TargetApi;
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
import com.samsung.android.sdk.pen.util.SpenToolTip;
import java.util.ArrayList;

class SpenGLInView implements SpenInViewInterface {

    private long   nativeCanvas      = 0;
    private View   mView             = null;
    private Paint  mBlackPaint       = null;

    private int mBitmapWidth      = 0;
    private int mBitmapHeight     = 0;
    private int mScreenWidth      = 0;
    private int mScreenHeight     = 0;
    private int mScreenStartX     = 0;
    private int mScreenStartY     = 0;
    private int mRtoBmpItstScrWidth  = 0;
    private int mRtoBmpItstScrHeight = 0;
    private Context          mContext          = null;
    private Resources        mSdkResources     = null;

    private SpenControlBase  mControl          = null;
    private SpenSettingPenInfo mPenInfo = null;
    private SpenSettingTextInfo mTextSettingInfo = null;
    private ArrayList<SpenHighlightInfo> mHighlightInfoList = null;
    ArrayList<SpenObjectBase> mSelectObjectList = null;

    private SpenPageDoc      mPageDoc          = null;
    private SpenPageDoc      mPrevPageDoc      = null;
    private SpenPageDoc      mNextPageDoc      = null;

    private SpenSettingViewPenInterface.SpenBackgroundColorChangeListener mBackgroundColorChangeListener = null;
    private SpenEraserChangeListener mEraserChangeListener = null;
    private SpenRemoverChangeListener mRemoverChangeListener = null;
    private SpenColorPickerListener   mColorPickerListener = null;
    private SpenDrawListener         mPreDrawListener  = null;
    private SpenDrawListener         mPostDrawListener = null;
    private SpenFlickListener        mFlickListener    = null;
    private SpenHoverListener        mHoverListener    = null;
    private SpenPageEffectListener   mPageEffectListener = null;
    private SpenHyperTextListener    mHyperTextListener = null;
    private SpenLongPressListener    mLongPressListener = null;
    private SpenPenChangeListener    mPenChangeListener = null;
    private SpenReplayListener       mReplayListener    = null;
    private SpenLayeredReplayListener      mLayeredReplayListener  = null;
    private SpenPenDetachmentListener         mPenDetachmentListener = null;
    private SpenTextChangeListener       mTextChangeListener  = null;
    private SpenTextScrollListener       mTextScrollListener  = null;
    private SpenSelectionChangeListener  mSelectionChangeListener  = null;
    private SpenShapeChangeListener      mShapeChangeListener  = null;
    private SpenStrokeFrameListener      mThisStrokeFrameListener = null;
    private SpenStrokeFrameListener      mUpdateStrokeFrameListener = null;
    private SpenTouchListener        mTouchListener = null;
    private SpenTouchListener        mPreTouchListener = null;
    private SpenZoomListener         mZoomListener  = null;
    private SpenZoomPadListener      mZoomPadListener = null;
    private SpenImageAnimationListener mImageAnimationListener = null;
    private SpenZoomAnimationListener mZoomAnimationListener = null;
    private OrientationEventListener mOrientationListener = null;

    private SpenControlListener      mControlListener  = null;
    private ContextMenu       mContextMenu      = null;

    private SpenMorphingAnimationHandler mMorphingAnimationHandler = null;

    private Handler mUpdateHandler = null;
    private Handler mSetPageDocHandler = null;

    private DetachReceiver mDetachReceiver = null;

    private SpenNotePad mNotePad = null;
    private GestureDetector mGestureDetector = null;
    private SpenSmartScaleGestureDetector mSmartScaleGestureDetector = null;

    private SpenScrollBar mScroll = null;
    private SpenGLPageDragHandler mPageDragHandler = null;
    private ViewGroup mParentLayout = null;
    private Toast mRemoverToastMessage = null;
    private SpenHoverPointerIconWrapper mHoverPointer = null;
    private SpenHapticSound mSpenHapticSound = null;
    private boolean mEnableHapticSound = false;
    private SpenHyperTextSpan mHoverSpan = null;
    private SpenToolTip mToolTip = null;

    private SpenGLImageAnimation mImageAnimation = null;
    private SpenZoomAnimation mSpenZoomAnimation = null;

    private SpenAutoRecognizer mAutoRecognizer = null;

    @Override
    @TargetApi(16)
    public void close() {
        // The receiver is nulled after unregistering so a second close() does not unregister it
        // again. unregisterReceiver throws for a receiver that is not registered.
        if (mContext != null && mDetachReceiver != null) {
            mContext.unregisterReceiver(mDetachReceiver);
            mDetachReceiver = null;
        }

        // Must run before Native_finalize, because closeControl does nothing once nativeCanvas is
        // 0.
        closeControl();

        // Replay is stopped while the native handle is still live; Native_finalize below releases
        // it.
        if (nativeCanvas != 0 && getReplayState() != 0) {
            stopReplay();
        }

        if (mUpdateHandler != null) {
            mUpdateHandler.removeCallbacks(null);
            mUpdateHandler = null;
        }

        if (nativeCanvas != 0) {
            Native_finalize(nativeCanvas);
            nativeCanvas = 0;
        }

        if (mSelectObjectList.isEmpty() == false) {
            mSelectObjectList.clear();
            mSelectObjectList = null;
        }

        if (mToolTip != null) {
            mToolTip.close();
            mToolTip = null;
        }

        if (mScroll != null) {
            // The scroll bar is detached from its parent only when it is attached and the parent
            // is known, and this happens before close().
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

        // The remaining references are dropped so this object holds no settings, listeners or
        // views after close.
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
            mSetPageDocHandler.removeCallbacks(null);
            mSetPageDocHandler = null;
        }

        // The zoom pad is stopped before the note pad is closed, while mNotePad is still set.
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
        mView = null;
        if (mSpenHapticSound != null) {
            mSpenHapticSound.close();
            mSpenHapticSound = null;
        }
        mHoverSpan = null;

        if (mOrientationListener != null) {
            // Disabling stops further orientation callbacks before the reference is dropped.
            mOrientationListener.disable();
            mOrientationListener = null;
        }

        if (mAutoRecognizer != null) {
            mAutoRecognizer.close();
            mAutoRecognizer = null;
        }
    }

    @Override
    public synchronized void closeControl() {
        // Does nothing once the native canvas is released or no control is set. An
        // IllegalArgumentException from close is printed and swallowed so close() can go on;
        // mControl itself is left set.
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
        if (mAutoRecognizer != null) {
            mAutoRecognizer.doRecognition();
        }
    }

    @Override
    public Bitmap drawObjectList(ArrayList<SpenObjectBase> objectList) {
        // bgColor 0 equals Color.TRANSPARENT, so no background fill is applied.
        return drawObjectList(objectList, 0);
    }

    @Override
    public Bitmap drawObjectList(ArrayList<SpenObjectBase> objectList, int bgColor) {
        // Null or empty input returns null without touching the native canvas.
        if (objectList == null || objectList.size() == 0) {
            return null;
        }

        Bitmap orgBmp = null;
        Bitmap outBmp = null;

        // merge object rect
        RectF objectRect = new RectF();
        // The output bitmap covers the union of all drawn rects.
        for (SpenObjectBase object : objectList) {
            SpenEngineUtil.joinRect(objectRect, object.getDrawnRect());
        }

        try {
            // Float sizes are truncated, so a 120.7 x 40.2 union gives a 120 x 40 bitmap. A zero
            // width or height makes createBitmap throw, which is reported as error 2.
            orgBmp = Bitmap.createBitmap((int) objectRect.width(), (int) objectRect.height(), Bitmap.Config.ARGB_8888);

            // When the native draw fails no exception is raised and null is returned.
            if (Native_drawObjectList(nativeCanvas, orgBmp, objectList, objectList.size())) {
                // An opaque or tinted background is composited under the drawing into a fresh
                // bitmap, and the unfilled original is recycled.
                if (bgColor != Color.TRANSPARENT) {
                    outBmp = Bitmap.createBitmap((int) objectRect.width(), (int) objectRect.height(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(outBmp);
                    canvas.drawColor(bgColor);
                    canvas.drawBitmap(orgBmp, 0, 0, new Paint());
                    orgBmp.recycle();
                } else {
                    outBmp = orgBmp;
                }
            }
        } catch (Exception e) {
            Log.e("SpenGLInView", "Failed to create bitmap");
            SpenError.ThrowUncheckedException(2);
        }
        return outBmp;
    }

    @Override
    public void enableHapticSound(boolean enable) {
        mEnableHapticSound = enable;
    }

    @Override
    public void changeStrokeFrame(SpenObjectContainer container) {
        // The page check comes before the argument check, so a null container on a view with no
        // valid page reports error 8, not IllegalArgumentException.
        if (mPageDoc == null || !mPageDoc.isValid()) {
            SpenError.ThrowUncheckedException(8,
                    "The vies has not SpenPageDoc instance. please use to call setPageDoc.");
        }
        if (container == null) {
            throw new IllegalArgumentException("container is null");
        }

        // Toggles between the container's first two objects. Whatever their prior state, exactly
        // one of them is visible afterwards: both visible leaves object 1 shown, and both hidden
        // leaves object 0 shown.
        if (container.getObject(0).isVisible()) {
            container.getObject(0).setVisibility(false);
            container.getObject(1).setVisibility(true);
        } else {
            container.getObject(1).setVisibility(false);
            container.getObject(0).setVisibility(true);
        }

        update();
    }

    @Override
    public void clearHighlight() {
        // The list is dropped and the native highlight cleared only when a highlight list exists.
        if (nativeCanvas != 0 && mHighlightInfoList != null) {
            mHighlightInfoList = null;
            Native_clearHighLight(nativeCanvas);
        }
    }

    @Override
    public ArrayList<SpenObjectBase> findObjectInRect(int layerType, RectF rect, boolean findWholeObject) {
        ArrayList<SpenObjectBase> objectList = null;

        if (mPageDoc != null) {
            Log.d("SpenGLInView", "findObjectInRect " + rect.toString());

            float zoomRatio = 1.0f / getZoomRatio();
            PointF panPos = getPan();
            PointF startPos = getFrameStartPosition();

            // Pan and start are null only when the native canvas is gone; the rect is then
            // searched as given, untransformed.
            if (panPos != null && startPos != null) {
                Matrix matrix = new Matrix();
                matrix.setScale(zoomRatio, zoomRatio);
                matrix.postTranslate(panPos.x, panPos.y);
                // preTranslate runs first, so a screen point loses the frame start, is scaled by
                // 1/zoom, then gains the pan. With start (100,50), zoom 2 and pan (10,20), the
                // screen point (300,250) becomes (200,200), then (100,100), then page point
                // (110,120).
                matrix.preTranslate(-startPos.x, -startPos.y);

                // mapRect rewrites the caller's rect in place, so after the call the caller holds
                // page coordinates, not screen ones.
                matrix.mapRect(rect);
            }

            objectList = mPageDoc.findObjectInRect(layerType, rect, findWholeObject);
        }
        return objectList;
    }

    @Override
    public int getBlankColor() {
        if (nativeCanvas == 0)
            return 0;

        // Returns the colour held by mBlackPaint; 0 when no native canvas exists.
        return mBlackPaint.getColor();
    }

    @Override
    public int getCanvasHeight() {
        if (nativeCanvas == 0 || mPageDoc == null)
            return 0;

        return mPageDoc.getHeight();
    }

    @Override
    public int getCanvasWidth() {
        if (nativeCanvas == 0 || mPageDoc == null)
            return 0;

        return mPageDoc.getWidth();
    }

    @Override
    public SpenControlBase getControl() {
        if (nativeCanvas == 0)
            return null;

        return mControl;
    }

    @Override
    public SpenSettingEraserInfo getEraserSettingInfo() {
        if (nativeCanvas == 0)
            return null;

        SpenSettingEraserInfo eraserInfo = new SpenSettingEraserInfo();
        eraserInfo.size = Native_getEraserSize(nativeCanvas);
        eraserInfo.type = Native_getEraserType(nativeCanvas);

        return eraserInfo;
    }

    @Override
    public PointF getFrameStartPosition() {
        if (nativeCanvas == 0)
            return null;

        // A new PointF is returned on each call, so callers may change it freely.
        return new PointF(mScreenStartX, mScreenStartY);
    }

    @Override
    public float getMaxZoomRatio() {
        if (nativeCanvas == 0)
            return 0.f;

        return Native_getMaxZoomRatio(nativeCanvas);
    }

    @Override
    public float getMinZoomRatio() {
        if (nativeCanvas == 0)
            return 0.f;

        return Native_getMinZoomRatio(nativeCanvas);
    }

    @Override
    public boolean getPageDocTransparency() {
        // This view always reports an opaque page document.
        return false;
    }

    @Override
    public PointF getPan() {
        if (nativeCanvas == 0)
            return null;

        PointF panPoint = new PointF();
        Native_getPan(nativeCanvas, panPoint);
        return panPoint;
    }

    @Override
    public SpenSettingPenInfo getPenSettingInfo() {
        if (nativeCanvas == 0)
            return null;

        // The cached mPenInfo is refreshed from native state, and a new object built from it is
        // returned instead of the cached field.
        mPenInfo.name = Native_getPenStyle(nativeCanvas);
        mPenInfo.size = Native_getPenSize(nativeCanvas);
        mPenInfo.color = Native_getPenColor(nativeCanvas);
        mPenInfo.isCurvable = Native_isPenCurve(nativeCanvas);
        mPenInfo.advancedSetting = Native_getAdvancedSetting(nativeCanvas);

        return new SpenSettingPenInfo(mPenInfo);
    }

    @Override
    public SpenSettingRemoverInfo getRemoverSettingInfo() {
        if (nativeCanvas == 0)
            return null;

        SpenSettingRemoverInfo removerInfo = new SpenSettingRemoverInfo();
        removerInfo.type = Native_getRemoverType(nativeCanvas);
        removerInfo.size = Native_getRemoverSize(nativeCanvas);

        return removerInfo;
    }

    @Override
    public int getReplayState() {
        if (nativeCanvas == 0)
            return 0;

        return Native_getReplayState(nativeCanvas);
    }

    @Override
    public SpenSettingSelectionInfo getSelectionSettingInfo() {
        if (nativeCanvas == 0)
            return null;

        SpenSettingSelectionInfo selectionInfo = new SpenSettingSelectionInfo();
        selectionInfo.type = Native_getSelectionType(nativeCanvas);

        return selectionInfo;
    }

    /**
     * Bitmap plus the target rect and x/y ratios, passed as one list entry to the native command.
     */
    public static class BitmapInfo {
        public Bitmap bitmap;
        public RectF rect;
        public float ratioX;
        public float ratioY;
    }

    @Override
    public Bitmap captureCurrentView(boolean full) {
        Bitmap bitmap = null;
        if (nativeCanvas != 0) {
            // A zero screen size means the view has no surface size yet; this is reported as error
            // 4 instead of creating an empty bitmap.
            if (mScreenWidth != 0 && mScreenHeight != 0) {
                // The screen is refreshed before its contents are copied.
                Native_updateScreen(nativeCanvas);
                try {
                    if (!full) {
                        // A non-full capture is sized by mRtoBmpItstScrWidth/Height; a full
                        // capture uses the whole screen size.
                        bitmap = Bitmap.createBitmap(mRtoBmpItstScrWidth, mRtoBmpItstScrHeight, Bitmap.Config.ARGB_8888);
                    } else {
                        bitmap = Bitmap.createBitmap(mScreenWidth, mScreenHeight, Bitmap.Config.ARGB_8888);
                    }
                } catch (Throwable t) {
                    Log.e("SpenGLInView", "Failed to create bitmap");
                    SpenError.ThrowUncheckedException(2, " : fail createBitmap.");
                }

                ArrayList<Object> list = new ArrayList<>();
                if (!full) {
                    BitmapInfo bitmapInfo = new BitmapInfo();
                    bitmapInfo.bitmap = bitmap;

                    // The rect spans the whole bitmap with ratios 1, so the native side fills it
                    // 1:1.
                    RectF sizeRect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
                    bitmapInfo.rect = sizeRect;
                    bitmapInfo.ratioX = 1.0f;
                    bitmapInfo.ratioY = 1.0f;

                    list.add(bitmapInfo);
                    // The non-full path sends a BitmapInfo with command 2; the full path sends the
                    // bare bitmap with command 11.
                    Native_command(nativeCanvas, 2, list, list.size());
                } else {
                    list.add(bitmap);
                    Native_command(nativeCanvas, 11, list, list.size());
                }
            } else {
                Log.e("SpenGLInView", "Not yet to create view");
                SpenError.ThrowUncheckedException(4,
                        " : ScreenWidth or ScreenHeight is zero.");
            }
        }

        return bitmap;
    }

    @Override
    public Bitmap captureOnBackground() {
        Bitmap bitmap = null;

        if (nativeCanvas != 0) {
            try {
                // The capture takes the background image's size, not the page bitmap size.
                Bitmap backgroundImage = mPageDoc.getBackgroundImage();
                bitmap = Bitmap.createBitmap(backgroundImage.getWidth(),
                                    backgroundImage.getHeight(), Bitmap.Config.ARGB_8888);
            } catch (Throwable t) {
                Log.e("SpenGLInView", "Failed to create bitmap");
                SpenError.ThrowUncheckedException(2, " : fail createBitmap.");
            }
            if (bitmap != null) {
                ArrayList<Object> list = new ArrayList<>();
                list.add(bitmap);
                Native_command(nativeCanvas, 14, list, list.size());
            }
        }

        return bitmap;
    }

    @Override
    public Bitmap capturePage(float scale) {
        Bitmap retBmp = null;
        if (nativeCanvas != 0) {
            try {
                retBmp = Bitmap.createBitmap(mBitmapWidth, mBitmapHeight, Bitmap.Config.ARGB_8888);
            } catch (Throwable t) {
                Log.e("SpenGLInView", "Failed to create bitmap");
                SpenError.ThrowUncheckedException(2, " : fail createBitmap.");
            }
            ArrayList<Object> list = new ArrayList<>();
            list.add(retBmp);
            // The plain overload passes this fixed capture type; capturePage(scale, 0) substitutes
            // a different default.
            list.add(285212672);
            Native_command(nativeCanvas, 9, list, list.size());
            Bitmap orgBitmap = retBmp;
            // The page is rendered at full bitmap size, then scaled. For example, 1000 x 800 at
            // 0.5 gives 500 x 400, with fractions truncated. A scale giving 0 makes
            // createScaledBitmap throw. The full-size original is recycled.
            retBmp = Bitmap.createScaledBitmap(orgBitmap, (int) (mBitmapWidth * scale),
                          (int) (mBitmapHeight * scale), true);
            orgBitmap.recycle();
        }
        return retBmp;
    }

    @Override
    public Bitmap capturePage(float scale, int captureType) {
        Bitmap retBmp = null;

        if (nativeCanvas != 0) {
            if (captureType == 0) {
                // Zero selects the default capture type.
                captureType = 285212945;
            }

            try {
                retBmp = Bitmap.createBitmap(mBitmapWidth, mBitmapHeight, Bitmap.Config.ARGB_8888);
            } catch (Throwable t) {
                Log.e("SpenGLInView", "Failed to create bitmap");
                SpenError.ThrowUncheckedException(2, " : fail createBitmap.");
            }

            if (retBmp != null) {
                ArrayList<Object> list = new ArrayList<>();
                list.add(retBmp);
                list.add(captureType);
                Native_command(nativeCanvas, 9, list, list.size());
                Bitmap orgBitmap = retBmp;
                retBmp = Bitmap.createScaledBitmap(orgBitmap, (int) (mBitmapWidth * scale), (int) (mBitmapHeight * scale), true);
                orgBitmap.recycle();
            }
        }

        return retBmp;
    }

    @Override
    public Bitmap capturePage(float scale, boolean includeNoneBackground) {
        Bitmap retBmp = null;

        if (nativeCanvas != 0) {
            // Without the none-background option this is the same as capturePage(scale); with it,
            // native command 6 renders the page instead.
            if (!includeNoneBackground) {
                retBmp = capturePage(scale);
            } else {
                try {
                    retBmp = Bitmap.createBitmap(mBitmapWidth, mBitmapHeight, Bitmap.Config.ARGB_8888);
                } catch (Throwable t) {
                    Log.e("SpenGLInView", "Failed to create bitmap");
                    SpenError.ThrowUncheckedException(2, " : fail createBitmap.");
                }

                if (retBmp != null) {
                    ArrayList<Object> list = new ArrayList<>();
                    list.add(retBmp);
                    Native_command(nativeCanvas, 6, list, list.size());
                    Bitmap orgBitmap = retBmp;
                    retBmp = Bitmap.createScaledBitmap(orgBitmap, (int) (mBitmapWidth * scale), (int) (mBitmapHeight * scale), true);
                    orgBitmap.recycle();
                }
            }
        }

        return retBmp;

    }
}
