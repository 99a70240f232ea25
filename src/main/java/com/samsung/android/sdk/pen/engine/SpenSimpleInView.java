package com.samsung.android.sdk.pen.engine;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.PointerIcon;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.Toast;

import com.samsung.android.sdk.pen.Spen;
import com.samsung.android.sdk.pen.SpenSettingEraserInfo;
import com.samsung.android.sdk.pen.SpenSettingPenInfo;
import com.samsung.android.sdk.pen.SpenSettingRemoverInfo;
import com.samsung.android.sdk.pen.SpenSettingSelectionInfo;
import com.samsung.android.sdk.pen.SpenSettingViewPenInterface;
import com.samsung.android.sdk.pen.document.SpenObjectBase;
import com.samsung.android.sdk.pen.document.SpenObjectStroke;
import com.samsung.android.sdk.pen.document.SpenPageDoc;
import com.samsung.android.sdk.pen.util.SpenEngineUtil;
import com.samsung.android.sdk.pen.SpenError;
import com.samsung.android.sdk.pen.engineimpl.haptic.SpenHapticSound;
import com.samsung.android.sdk.pen.util.SpenHoverPointerIconWrapper;
import com.samsung.android.sdk.pen.engineimpl.tooltip.SpenToolTip;
import com.samsung.android.spen.libwrapper.ViewWrapper;
import com.samsung.android.spen.libwrapper.utils.PlatformException;

import java.util.ArrayList;

@SuppressWarnings("ConstantConditions")
class SpenSimpleInView implements SpenSimpleInViewInterface {
    private static final String TAG = "SpenSimpleInView";
    /**
     * Used for capture.
     */
    private static final int CAPTURE_STROKE = 0x00000001;
    /**
     *Used for capture.
     */
    private static final int CAPTURE_TEXTBOX = 0x00000010;
    /**
     * Used for capture.
     */
    private static final int CAPTURE_IMAGE = 0x00000100;
    /**
     * Used for capture.
     */
    public static final int CAPTURE_FOREGROUND_ALL = CAPTURE_STROKE | CAPTURE_TEXTBOX | CAPTURE_IMAGE;
    /**
     * Used for capture.
     */
    public static final int CAPTURE_BACKGROUND_IMAGE = 0x01000000;
    /**
     * Used for capture.
     */
    public static final int CAPTURE_BACKGROUND_COLOR = 0x10000000;
    /**
     * Used for capture.
     */
    public static final int CAPTURE_ALL = CAPTURE_FOREGROUND_ALL | CAPTURE_BACKGROUND_IMAGE | CAPTURE_BACKGROUND_COLOR;
    /**
     * The native object is created when the field is initialised, before the constructor body
     * runs; the constructor then checks it for 0.
     */
    private long nativeSimple = Native_init();
    private SpenPageDoc mPageDoc;
    private ArrayList<SpenObjectBase> mSelectObjectList;
    private SpenSettingPenInfo mPenInfo;
    private SpenControlBase mControl;
    private int mScreenWidth = 0;
    private int mScreenHeight = 0;
    private int mScreenStartX = 0;
    private int mScreenStartY = 0;
    private int mBitmapWidth;
    private int mBitmapHeight;
    private int mRtoCvsItstFrmWidth = 0;
    private int mRtoCvsItstFrmHeight = 0;

    private boolean mMagicPenEnabled = true;
    private SpenHapticSound mSpenHapticSound;
    private View mView;
    private Context mContext;
    private boolean mIsSkipTouch = true;
    private long mTouchProcessingTime = 0;

    private SpenScrollBar mScroll;
    private ViewGroup mParentLayout;
    private Paint mAntiAliasPaint;
    private Paint mBlankPaint;
    private Paint mTransparentBGColor;
    private GestureDetector mGestureDetector;
    private SpenSmartScaleGestureDetector mSmartScaleGestureDetector;
    private SpenHoverPointerIconWrapper mHoverPointer;
    private SpenToolTip mToolTip;
    private boolean mIsToolTip = false;
    private SpenZoomAnimation mSpenZoomAnimation;
    private DetachReceiver mDetachReceiver;

    private boolean mIsStretch = false;
    private int mStretchWidth = 0;
    private int mStretchHeight = 0;
    private PointF mStretchRatio = new PointF(1, 1);
    private PointF mDelta = new PointF(0, 0);
    private float mRatio;

    private boolean mIsStrokeDrawing = false;
    private boolean mIsControlSelect = false;

    private SpenSettingViewPenInterface.SpenBackgroundColorChangeListener mBackgroundColorChangeListener = null;
    private SpenPenChangeListener mPenChangeListener = null;
    private SpenRemoverChangeListener mRemoverChangeListener = null;
    private SpenColorPickerListener mColorPickerListener = null;
    private SpenTouchListener mTouchListener = null;
    private SpenTouchListener mPreTouchListener = null;
    private SpenSelectionChangeListener mSelectionChangeListener = null;
    private SpenLongPressListener mLongPressListener = null;
    private SpenZoomListener mZoomListener = null;
    private SpenPenDetachmentListener mPenDetachmentListener = null;
    private SpenControlListener mControlListener = null;
    private OrientationEventListener mOrientationListener = null;
    private SpenEraserChangeListener mEraserChangeListener = null;
    private SpenZoomAnimationListener mZoomAnimationListener = null;
    private SpenSetPageDocListener mSpenSetPageDocListener = null;

    private Bitmap mFloatingLayer = null;
    private Bitmap mCanvasLayer = null;
    private PointF mCirclePoint = new PointF(-100, -100);
    private Paint mCirclePaint;
    private float mRemoverRadius = 0f;

    private Bitmap mTransparentBGImageBmp = null;
    private boolean mHasTransparentBGColor;

    /**
     * Constructor for SpenSimpleInView.
     * @param context Current context.
     * @param view    It is the view on which the event is detected.
     */
    public SpenSimpleInView(Context context, View view) {
        this.mContext = context;
        this.mView = view;
        Log.d(TAG, "nativeSimple = " + this.nativeSimple);
        if (this.nativeSimple == 0L) {
            // A zero handle means native allocation failed. This throws unless the error helper
            // returns, in which case nothing else is initialised.
            SpenError.ThrowUncheckedException(8, " : nativeSimple must not be null");
            return;
        }

        if(!Native_construct(this.nativeSimple, context, this)) {
            SpenError.ThrowUncheckedException(SpenError.getError());
        }
        mPenInfo = new SpenSettingPenInfo();
        mSpenHapticSound = new SpenHapticSound(context);
        mScroll = new SpenScrollBar(context);
        mHoverPointer = new SpenHoverPointerIconWrapper(context, mScroll);

        mToolTip = new SpenToolTip(context);

        mGestureDetector = new GestureDetector(context, new OnGestureListener());
        mGestureDetector.setOnDoubleTapListener(new OnDoubleTapListener());

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        Native_setResolution(this.nativeSimple, metrics.widthPixels, metrics.heightPixels);

        mSmartScaleGestureDetector = new SpenSmartScaleGestureDetector(context, metrics.densityDpi);
        mSmartScaleGestureDetector.setListener(new OnSmartScaleGestureDetectorListener());

        // Passes the display rotation to the native view when the orientation changes.
        mOrientationListener = new OrientationEventListener(context) {
            @Override
            public void onOrientationChanged(int orientation) {
                // The listener can fire after close, so it checks the native handle first.
                if (nativeSimple != 0) {
                    Display disp = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE))
                            .getDefaultDisplay();
                    Native_setScreenOrientation(nativeSimple, disp.getRotation());
                }
            }
        };
        mOrientationListener.enable();

        mAntiAliasPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
        mAntiAliasPaint.setAntiAlias(true);

        mBlankPaint = new Paint();
        mBlankPaint.setStyle(Paint.Style.FILL);
        int blankColor = (0xff << 24 | 0x0D3A4F);
        mBlankPaint.setColor(blankColor);

        mCirclePaint = new Paint();
        mCirclePaint.setAntiAlias(true);
        mCirclePaint.setStyle(Paint.Style.STROKE);
        mCirclePaint.setColor(Color.BLACK);

        mTransparentBGColor = new Paint();
        mTransparentBGColor.setColor(0x00000000);

        mSpenZoomAnimation = new SpenZoomAnimation(new OnZoomAnimationListener());

    }

    private void createBitmap(SpenPageDoc pageDoc) {
        if (nativeSimple == 0 || pageDoc == null || !pageDoc.isValid()) {
            return;
        }

        int oldWidth = mBitmapWidth;
        int oldHeight = mBitmapHeight;
        mBitmapWidth = pageDoc.getWidth();
        mBitmapHeight = pageDoc.getHeight();

        // A page of zero size throws before any bitmap is touched, so the old layers stay valid.
        if (mBitmapWidth == 0) {
            SpenError.ThrowUncheckedException(6, "The width of pageDoc is 0");
            return;
        } else if (mBitmapHeight == 0) {
            SpenError.ThrowUncheckedException(6, "The height of pageDoc is 0");
            return;
        }

        // Both layers are rebuilt only when the page size or layers change. Reusing the bitmaps
        // otherwise avoids reallocation on every setPageDoc.
        if ((oldWidth != mBitmapWidth) || (oldHeight != mBitmapHeight) || pageDoc.isLayerChanged()) {
            Log.d(TAG, "createBitmap Width=" + mBitmapWidth + " Height=" + mBitmapHeight + " IsLayerChanged="
                    + pageDoc.isLayerChanged());
            if (this.mFloatingLayer != null) {
                mFloatingLayer.recycle();
                mFloatingLayer = null;
            }

            try {
                mFloatingLayer = Bitmap.createBitmap(mBitmapWidth, mBitmapHeight, Bitmap.Config.ARGB_8888);
            } catch (Throwable e) {
                Log.e(TAG, "Failed to create bitmap");
                SpenError.ThrowUncheckedException(2);
            }

            // The native side is handed the new bitmap right after allocation, so it never draws
            // into a recycled one. If allocation failed and the error helper returned, null is
            // passed.
            Native_setFloatingBitmap(nativeSimple, mFloatingLayer);

            if (mCanvasLayer != null) {
                mCanvasLayer.recycle();
                mCanvasLayer = null;
            }

            try {
                mCanvasLayer = Bitmap.createBitmap(mBitmapWidth, mBitmapHeight, Bitmap.Config.ARGB_8888);
            } catch (Throwable e) {
                Log.e(TAG, "Failed to create bitmap");
                SpenError.ThrowUncheckedException(2);
            }

            Native_setCanvasBitmap(nativeSimple, mCanvasLayer);

            // The frame geometry depends on the bitmap size, so it is recomputed once the new
            // layers exist.
            deltaZoomSizeChanged();
        }

    }

    /**
     * Sets the color of the blank area around the canvas.
     *
     * @param blankColor It is an ARGB color.
     */
    public void setBlankColor(int blankColor) {
        if (nativeSimple != 0) {
            mBlankPaint.setColor(blankColor);
            Native_setBlankColor(nativeSimple, blankColor);
        }
    }

    /**
     * Gets the color of the blank area around the canvas.
     *
     * @return It is an ARGB color.
     */
    public int getBlankColor() {
        int color = 0;
        if (nativeSimple == 0) {
            Log.e(TAG, "Native canvas is null!");
        } else {
            color = Native_getBlankColor(nativeSimple);
        }
        return color;
    }

    /**
     * Sets the screen size.
     *
     * @param l It is the left position of the view.
     * @param t It is the top position of the view.
     * @param r It is the right position of the view.
     * @param b It is the bottom position of the view.
     */
    public synchronized void onLayout(boolean changed, int l, int t, int r, int b) {
        if (nativeSimple != 0) {
            int width = r - l;
            int height = b - t;

            mScreenWidth = width;
            mScreenHeight = height;

            if (mScroll != null) {
                mScroll.setScreenSize(width, height);
            }

            Native_setScreenSize(nativeSimple, width, height);
        }
    }

    /**
     * Draws a screen.
     *
     * @param canvas It is the specified canvas.
     */
    public void onDraw(Canvas canvas) {
        updateCanvas(canvas);
    }

    /**
     * Notifies view detached from a window.
     */
    public void onDetachedFromWindow() {
    }

    /**
     * Notifies view attached from a window.
     */
    public void onAttachedToWindow() {
        ViewParent parent = mView.getParent();
        if (parent != null) {
            if (mScroll != null && mScroll.getParent() == null) {
                ((ViewGroup) parent).addView(mScroll);
                mParentLayout = (ViewGroup) parent;
            }
        }
    }

    /**
     * Sets an object.
     *
     * @param pageDoc      It is a pageDoc object.
     * @param notifyChange It is true if changes are made to the pageDoc.
     * @return It is true, if the method succeeds.
     */
    public boolean setPageDoc(SpenPageDoc pageDoc, boolean notifyChange) {
        if (nativeSimple == 0) {
            return false;
        }

        if (pageDoc == null) {
            Log.e(TAG, "setPageDoc is closed");
            // A null page still clears the native side and the cached reference, but reports
            // false.
            Native_setPageDoc(nativeSimple, null, notifyChange);
            mPageDoc = null;
            return false;

        } else if (pageDoc.equals(mPageDoc)) {
            Log.e(TAG, "setPageDoc is same");
            return true;
        } else if (!pageDoc.isValid()) {
            Log.e(TAG, "setPageDoc is closed");
            return false;
        }

        if (mSpenHapticSound != null) {
            mSpenHapticSound.registerPensoundSolution();
        }

        // The control of the previous page is closed before the bitmaps and the native page change
        // underneath it.
        closeControl();
        createBitmap(pageDoc);
        // mPageDoc is assigned before the native call, because native callbacks made during the
        // call may read it. It is cleared again on failure.
        mPageDoc = pageDoc;
        if (!Native_setPageDoc(nativeSimple, pageDoc, notifyChange)) {
            Log.e(TAG, "setPageDoc failed");
            mPageDoc = null;
            return false;
        }
        if (mPageDoc != null && mPageDoc.isValid()) {
            if (mBackgroundColorChangeListener != null) {
                // Magic pen is enabled only for a fully opaque background: the alpha byte is the
                // top 8 bits, so 0xFF112233 gives 255, while 0x80112233 gives 128 and disables it.
                // The listener fires only when the state flips.
                int alpha = (mPageDoc.getBackgroundColor() >> 24) & 0xff;
                boolean enable = (alpha == 255);
                Log.d(TAG, "setPageDoc enable: " + enable + ", mMagicPenEnabled: " + mMagicPenEnabled);
                if (enable != mMagicPenEnabled) {
                    mBackgroundColorChangeListener.onChanged(enable);
                    mMagicPenEnabled = enable;
                }
            }
        }
        return true;
    }

    /**
     * Sets the pen setting information.
     *
     * @param info It is the pen setting information.
     */
    public void setPenSettingInfo(SpenSettingPenInfo info) {
        if (nativeSimple == 0) {
            return;
        }

        if (info == null) {
            return;
        }

        Log.i(TAG, "<<=== setPenSettingInfo =====");
        Log.i(TAG, "setPenSettingInfo name=" + info.name);
        Log.i(TAG, "setPenSettingInfo size=" + info.size);
        Log.i(TAG, "setPenSettingInfo sizeLevel=" + info.sizeLevel);
        Log.i(TAG, "setPenSettingInfo color=" + info.color);

        // 펜 굵기 레벨값으로 설정하면 실제 펜 굵기를 계산해서 값을 넣어준다.
        if (info.sizeLevel != 0) {
            info.size = SpenEngineUtil.convertSizeLevelToSize(mContext, info.name, info.sizeLevel);

            Log.i(TAG, "setPenSettingInfo size2=" + info.size);
        }

        Log.i(TAG, "===== setPenSettingInfo ===>>");

        mPenInfo.name = info.name;
        mPenInfo.size = info.size;
        mPenInfo.sizeLevel = info.sizeLevel;
        mPenInfo.color = info.color;
        mPenInfo.isCurvable = info.isCurvable;
        mPenInfo.isEraserEnabled = info.isEraserEnabled;
        mPenInfo.advancedSetting = info.advancedSetting;

        // The hover icon is updated only when no tool type is mapped to action 5. The same
        // four-tool check guards every setter that changes the icon.
        if (mIsToolTip && mHoverPointer != null && mToolTip != null && getToolTypeAction(1) != 5
                && getToolTypeAction(2) != 5
                && getToolTypeAction(4) != 5
                && getToolTypeAction(3) != 5) {
            mHoverPointer.setPointerDrawable(mToolTip.getDrawableImage(info.name, info.color, info.size));
            // The pen hover point is set only when the tool type mapped to 2 uses a pen action (2
            // or 8).
            if (getToolTypeAction(2) == 2 || getToolTypeAction(2) == 8) {
                mHoverPointer.setPenHoverPoint(info.name);
            }
        }

        Native_setPenStyle(nativeSimple, info.name);
        Native_setPenColor(nativeSimple, info.color);
        Native_setPenSize(nativeSimple, info.size);
        Native_enablePenCurve(nativeSimple, info.isCurvable);
        Native_setAdvancedPenSetting(nativeSimple, info.advancedSetting);

        if (mSpenHapticSound != null) {
            // Haptics receive the size read back from native code, which may differ from the
            // requested size.
            mSpenHapticSound.setPenSize(info.name, Native_getPenSize(nativeSimple));
        }

        if (mPenChangeListener != null) {
            mPenChangeListener.onChanged(info);
        }
    }

    /**
     * Gets the pen setting information.
     *
     * @return It is a copy of the current pen setting information.
     */
    public SpenSettingPenInfo getPenSettingInfo() {
        if (nativeSimple == 0) {
            return null;
        }

        // The cached pen info is refreshed from native state before a copy is returned, so callers
        // cannot change the internal copy.
        mPenInfo.name = Native_getPenStyle(nativeSimple);
        mPenInfo.size = Native_getPenSize(nativeSimple);
        mPenInfo.color = Native_getPenColor(nativeSimple);
        mPenInfo.isCurvable = Native_isPenCurve(nativeSimple);
        mPenInfo.advancedSetting = Native_getAdvancedPenSetting(nativeSimple);

        return new SpenSettingPenInfo(mPenInfo);
    }

    /**
     * Sets an eraser type (EraserType) and size (EraserSize).
     *
     * @param eraserInfo It is a reference to a class object containing eraser information.
     * @see SpenSettingEraserInfo
     */
    public void setEraserSettingInfo(SpenSettingEraserInfo eraserInfo) {
        if (nativeSimple == 0) {
            return;
        }

        if (eraserInfo == null) {
            return;
        }

        if (mIsToolTip && mHoverPointer != null && mToolTip != null && getToolTypeAction(1) != 5
                && getToolTypeAction(2) != 5
                && getToolTypeAction(4) != 5
                && getToolTypeAction(3) != 5) {
            // In stretch mode the icon is scaled by the stretch ratio so it matches the on-screen
            // tool size.
            if (mIsStretch) {
                mHoverPointer.setPointerDrawable(
                        mToolTip.getDrawableEraserImage(eraserInfo.size, mStretchRatio.x, mStretchRatio.y));
            } else {
                mHoverPointer.setPointerDrawable(mToolTip.getDrawableEraserImage(eraserInfo.size));
            }
        }
        Native_setEraserType(nativeSimple, eraserInfo.type);
        Native_setEraserSize(nativeSimple, eraserInfo.size);
        if (mSpenHapticSound != null) {
            mSpenHapticSound.setEraserSize(Native_getEraserSize(nativeSimple));
        }
        if (mEraserChangeListener != null) {
            mEraserChangeListener.onChanged(eraserInfo);
        }
    }

    /**
     * Gets an eraser type (EraserType) and size (EraserSize).
     * @return It is the eraser setting information.
     */
    public SpenSettingEraserInfo getEraserSettingInfo() {
        if (nativeSimple == 0) {
            return null;
        }

        SpenSettingEraserInfo eraserInfo = new SpenSettingEraserInfo();
        eraserInfo.size = Native_getEraserSize(nativeSimple);
        eraserInfo.type = Native_getEraserType(nativeSimple);
        return eraserInfo;
    }

    /**
     * Sets a remover type (RemoverType) and size (RemoverSize).
     * @param removerInfo Remover setting information.
     * @see SpenSettingRemoverInfo
     */
    public void setRemoverSettingInfo(SpenSettingRemoverInfo removerInfo) {
        if (nativeSimple == 0) {
            return;
        }

        if (removerInfo == null) {
            return;
        }

        if (mIsToolTip && mHoverPointer != null && mToolTip != null && getToolTypeAction(1) != 5
                && getToolTypeAction(2) != 5
                && getToolTypeAction(4) != 5
                && getToolTypeAction(3) != 5) {
            // Remover type 0 is drawn with size 20 and type 1 with size 40, the same values
            // onTouchCursor uses for the circle. Other types leave the icon unchanged.
            if (removerInfo.type == 0) {
                if (mIsStretch) {
                    mHoverPointer
                            .setPointerDrawable(mToolTip.getDrawableRemoverImage(20.0f,
                                    mStretchRatio.x, mStretchRatio.y));
                } else {
                    mHoverPointer.setPointerDrawable(mToolTip.getDrawableRemoverImage(20));
                }
            } else if (removerInfo.type == 1) {
                if (mIsStretch) {
                    mHoverPointer
                            .setPointerDrawable(mToolTip.getDrawableRemoverImage(40.0f,
                                    mStretchRatio.x, mStretchRatio.y));
                } else {
                    mHoverPointer.setPointerDrawable(mToolTip.getDrawableRemoverImage(40));
                }
            }
        }

        Native_setRemoverType(nativeSimple, removerInfo.type);
        Native_setRemoverSize(nativeSimple, removerInfo.size);

        if (mSpenHapticSound != null) {
            mSpenHapticSound.setRemoverSize(Native_getRemoverSize(nativeSimple));
        }

        if (mRemoverChangeListener != null) {
            mRemoverChangeListener.onChanged(removerInfo);
        }
    }

    /**
     * Gets a remover type (RemoverType) and size (RemoverSize).
     * @return Remover setting information.
     */
    public SpenSettingRemoverInfo getRemoverSettingInfo() {
        if (nativeSimple == 0) {
            return null;
        }

        SpenSettingRemoverInfo removerInfo = new SpenSettingRemoverInfo();
        removerInfo.type = Native_getRemoverType(nativeSimple);
        removerInfo.size = Native_getRemoverSize(nativeSimple);
        return removerInfo;
    }

    /**
     * Sets the selection setting information.
     *
     * @param selectionInfo It is the selection setting information.
     * @see SpenSettingSelectionInfo
     */
    public void setSelectionSettingInfo(SpenSettingSelectionInfo selectionInfo) {
        if (nativeSimple == 0) {
            return;
        }

        if (selectionInfo == null) {
            // A null selection info throws, unlike the pen, eraser and remover setters, which
            // silently ignore null.
            SpenError.ThrowUncheckedException(7, " info instance must not be null");
            return;
        }

        if (mIsToolTip && mHoverPointer != null && mToolTip != null && getToolTypeAction(1) != 5
                && getToolTypeAction(2) != 5
                && getToolTypeAction(4) != 5
                && getToolTypeAction(3) != 5) {
            mHoverPointer.setPointerDrawable(mToolTip.getDrawableSelectionImage(selectionInfo.type));
        }

        Native_setSelectionType(nativeSimple, selectionInfo.type);
        if (mSelectionChangeListener != null) {
            mSelectionChangeListener.onChanged(selectionInfo);
        }
    }

    /**
     * Gets the selection setting information.
     */
    public SpenSettingSelectionInfo getSelectionSettingInfo() {
        if (nativeSimple == 0) {
            return null;
        }

        SpenSettingSelectionInfo selectionInfo = new SpenSettingSelectionInfo();
        selectionInfo.type = Native_getSelectionType(nativeSimple);
        return selectionInfo;
    }

    /**
     * Closes the strokes, control, layer, etc.
     */
    public void close() {
        // The receiver is unregistered before the native handle is freed. Later calls then see
        // nativeSimple == 0 and become no-ops.
        if (mContext != null && mDetachReceiver != null) {
            mContext.unregisterReceiver(mDetachReceiver);
            mDetachReceiver = null;
        }

        // An open control is closed while the native handle is still valid.
        closeControl();

        if (nativeSimple != 0) {
            Native_finalize(nativeSimple);
            // Zeroing the handle is what makes every other public method return early after close.
            nativeSimple = 0;
        }

        if (mCanvasLayer != null && !mCanvasLayer.isRecycled()) {
            mCanvasLayer.recycle();
            mCanvasLayer = null;
        }

        if (mFloatingLayer != null && !mFloatingLayer.isRecycled()) {
            mFloatingLayer.recycle();
            mFloatingLayer = null;
        }

        if (mTransparentBGImageBmp != null && !mTransparentBGImageBmp.isRecycled()) {
            mTransparentBGImageBmp.recycle();
            mTransparentBGImageBmp = null;
        }

        if (mSpenHapticSound != null) {
            mSpenHapticSound.close();
            mSpenHapticSound = null;
        }

        if (mOrientationListener != null) {
            mOrientationListener.disable();
            mOrientationListener = null;
        }

        if (mSelectObjectList != null && !mSelectObjectList.isEmpty()) {
            mSelectObjectList.clear();
            mSelectObjectList = null;
        }

        if (mToolTip != null) {
            mToolTip.close();
            mToolTip = null;
        }

        if (mScroll != null) {
            if (mScroll.getParent() != null) {
                if (mParentLayout != null) {
                    mParentLayout.removeView(mScroll);
                }
            }

            mScroll.close();
            mScroll = null;
        }

        mHoverPointer = null;

        if (mGestureDetector != null) {
            mGestureDetector.setOnDoubleTapListener(null);
            mGestureDetector = null;
        }


        if (mSmartScaleGestureDetector != null) {
            mSmartScaleGestureDetector.close();
            mSmartScaleGestureDetector = null;
        }

        if (mSpenZoomAnimation != null) {
            mSpenZoomAnimation.close();
            mSpenZoomAnimation = null;
        }

        mPenInfo = null;
        mControlListener = null;
        mEraserChangeListener = null;
        mRemoverChangeListener = null;
        mColorPickerListener = null;
        mLongPressListener = null;
        mPenChangeListener = null;
        mPenDetachmentListener = null;
        mSelectionChangeListener = null;
        mTouchListener = null;
        mPreTouchListener = null;
        mZoomListener = null;
        mZoomAnimationListener = null;
        mBackgroundColorChangeListener = null;

        mContext = null;
        mControl = null;
        mPageDoc = null;
        mParentLayout = null;
        mView = null;
    }

    /**
     * Finds the objects in the given area.
     *
     * @param objectType It is object type.
     * @param mTempRect  It is the area to search.
     * @param multiple   It is passed to the pageDoc search.
     * @return It is the list of found objects, or null if no pageDoc is set.
     */
    public ArrayList<SpenObjectBase> findObjectInRect(int objectType, RectF mTempRect, boolean multiple) {
        return (mPageDoc != null)
                ? mPageDoc.findObjectInRect(objectType, mTempRect, multiple) : null;
    }

    /**
     * Sets the pen change listener.
     *
     * @param listener It is a listener.
     */
    public void setPenChangeListener(SpenPenChangeListener listener) {
        mPenChangeListener = listener;
    }

    /**
     * Sets the remover change listener.
     *
     * @param listener It is a listener.
     */
    public void setRemoverChangeListener(SpenRemoverChangeListener listener) {
        mRemoverChangeListener = listener;
    }

    /**
     * Sets the color picker listener.
     *
     * @param listener It is a listener.
     */
    public void setColorPickerListener(SpenColorPickerListener listener) {
        mColorPickerListener = listener;
    }

    /**
     * Sets the long press listener.
     *
     * @param listener It is a listener.
     */
    public void setLongPressListener(SpenLongPressListener listener) {
        mLongPressListener = listener;
    }

    /**
     * Sets a selection object listener.
     *
     * @param listener A selection object listener.
     */
    public void setSelectionChangeListener(SpenSelectionChangeListener listener) {
        this.mSelectionChangeListener = listener;
    }

    /**
     * Gets the start position of the canvas frame on the screen.
     * @return It is the start position of the canvas frame.
     */
    public PointF getFrameStartPosition() {
        if (nativeSimple == 0) {
            return null;
        }

        return new PointF(mScreenStartX, mScreenStartY);
    }

    /**
     * Closes the Control box.
     */
    public void closeControl() {
        if (nativeSimple != 0) {
            if (mControl != null) {
                try {
                    // An IllegalArgumentException from closing is logged and swallowed. The
                    // control's onClosed callback is what clears mControl.
                    mControl.close();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Gets the Control box object instance.
     * @return It is the Control box object instance.
     */
    public SpenControlBase getControl() {
        return mControl;
    }

    /**
     * Sets a Control object.
     *
     * @param control It is for input/edit/delete actions for the object.
     * @see SpenControlBase
     */
    public void setControl(SpenControlBase control) {
        if (control == null) {
            SpenError.ThrowUncheckedException(7, " control instance must not be null");
            return;
        }

        // A previous control is closed before the new one is attached, so only one control view is
        // added at a time.
        if (mControl != null) {
            mControl.close();
            mControl = null;
        }

        Log.d(TAG, "setControl");

        // Flags the control as created during the current gesture; onTouchControl forwards the
        // rest of that gesture to it.
        mIsControlSelect = true;

        mControl = control;
        mControl.setListener(new BaseControlListener());
        mControl.fit();

        if (mSelectObjectList != null && !mSelectObjectList.isEmpty()) {
            mSelectObjectList.clear();
        }
        // The selection list becomes the control's own list. The old list is cleared first, which
        // affects anyone still holding it.
        mSelectObjectList = mControl.getObjectList();

        ViewGroup parent = (ViewGroup) mView.getParent();
        if (parent != null) {
            parent.addView(mControl);
        }
    }

    /**
     * Sets the Control listener.
     *
     * @param listener A Control listener.
     */
    public void setControlListener(SpenControlListener listener) {
        mControlListener = listener;
    }

    /**
     * Updates the view and notifies a change of the background alpha.
     */
    public void update() {
        if (nativeSimple != 0) {
            Native_update(nativeSimple);
            if (mPageDoc == null || !mPageDoc.isValid() || mBackgroundColorChangeListener == null) {
                return;
            }

            int alpha = (mPageDoc.getBackgroundColor() >> 24) & 0xff;
            boolean enable = (alpha == 255);
            Log.d(TAG, "Update enable: " + enable + ", mMagicPenEnabled: " + mMagicPenEnabled);
            if (enable != mMagicPenEnabled) {
                mBackgroundColorChangeListener.onChanged(enable);
                mMagicPenEnabled = enable;
            }
        }
    }

    /**
     * Execute Redo of the specified data.
     * <p>
     * Undo/Redo is applied only to the SpenPageDoc which SpenSimpleInView belongs to.
     *
     * @param userDataList Array of the HistoryUpdateInfo objects stored by the app.
     * @see SpenPageDoc.HistoryUpdateInfo
     */
    public void updateRedo(SpenPageDoc.HistoryUpdateInfo[] userDataList) {
        if (nativeSimple != 0) {
            if ((userDataList == null) || (userDataList.length == 0)) {
                Log.e(TAG, "The parameter \'userDataList\' cannot be null.");
            } else {
                Native_updateRedo(nativeSimple, userDataList, userDataList.length);
            }
        }
    }

    /**
     * Execute Undo of the specified data.
     * <p>
     * Undo/Redo is applied only to the SpenPageDoc which SpenSimpleInView belongs to.
     *
     * @param userDataList Array of the HistoryUpdateInfo objects stored by the app.
     * @see SpenPageDoc.HistoryUpdateInfo
     */
    public void updateUndo(SpenPageDoc.HistoryUpdateInfo[] userDataList) {
        if (nativeSimple != 0) {
            if ((userDataList == null) || (userDataList.length == 0)) {
                Log.e(TAG, "The parameter \'userDataList\' cannot be null.");
            } else {
                Native_updateUndo(nativeSimple, userDataList, userDataList.length);
            }
        }
    }

    /**
     * Cancels a working stroke.
     */
    public void cancelStroke() {
        if (nativeSimple != 0) {
            mIsStrokeDrawing = false;
            Native_cancelStroke(nativeSimple);
        }
    }

    /**
     * Sets the view.
     * @param view It is the View instance.
     */
    public void setView(View view) {
        mView = view;
    }

    /**
     * Sets a touch listener.
     *
     * @param listener It is a touch listener.
     */
    public void setTouchListener(SpenTouchListener listener) {
        this.mTouchListener = listener;
    }

    /**
     * Sets the touch listener at the very beginning of the View touch event.
     *
     * @param listener It is a touch listener.
     */
    public void setPreTouchListener(SpenTouchListener listener) {
        this.mPreTouchListener = listener;
    }

    /**
     * Notifies the motion event of the hovering pointer to SpenSimpleInView.
     */
    public boolean onHoverEvent(MotionEvent ev) {
        if (mIsToolTip && mHoverPointer != null) {
            mHoverPointer.onHoverEvent(ev);
            // A hover enter re-notifies the control only if its first object still belongs to the
            // page. An empty object list would throw here.
            if(ev.getAction() == MotionEvent.ACTION_HOVER_ENTER && mControl != null && mControl.getObjectList() != null &&
					mPageDoc != null && mPageDoc.isObjectContained(mControl.getObjectList().get(0))){
            	mControl.onCanvasHoverEnter();
            }
        }
        return true;
    }

    /**
     * Enables or disables the ToolTip of the hovering pointer.
     *
     * @param isToolTip It is true to enable the ToolTip.
     */
    public void setToolTipEnabled(boolean isToolTip) {
        Log.d(TAG, "setToolTipEnabled=" + isToolTip);
        mIsToolTip = isToolTip;
    }

    /**
     * Gets whether the ToolTip is enabled or not.
     */
    public boolean isToolTipEnabled() {
        return mIsToolTip;
    }

    /**
     * Sets the specified function for the input tool.
     *
     * @param toolType   It is a tool type.
     * @param actionType It is a specified action.
     */
    public void setToolTypeAction(int toolType, int actionType) {
        if (nativeSimple != 0) {
            // 터치 중 툴 변경시 모든 드로잉 도구에 대해 캔슬
            if (mIsStrokeDrawing && actionType != getToolTypeAction(toolType))
                cancelStroke();

            if (mIsToolTip && mHoverPointer != null && mToolTip != null) {
                if (actionType == 2 || actionType == 8) {
                    mHoverPointer.setPointerDrawable(
                            mToolTip.getDrawableImage(Native_getPenStyle(nativeSimple), Native_getPenColor(nativeSimple),
                                    Native_getPenSize(nativeSimple)));
                    mHoverPointer.setPenHoverPoint(Native_getPenStyle(nativeSimple));
                } else if (actionType == 3) {
                    mHoverPointer.setPointerDrawable(mToolTip.getDrawableEraserImage(20.0f));
                    mHoverPointer.setPenHoverPoint(null);
                } else if (actionType == 4) {
                    int selectRemoverType = Native_getRemoverType(nativeSimple);
                    if (selectRemoverType == 0) {
                        if (mIsStretch) {
                            mHoverPointer.setPointerDrawable(mToolTip
                                    .getDrawableRemoverImage(20.0f, mStretchRatio.x, mStretchRatio.y));
                        } else {
                            mHoverPointer.setPointerDrawable(mToolTip.getDrawableRemoverImage(20));
                        }
                    } else if (selectRemoverType == 1) {
                        if (mIsStretch) {
                            mHoverPointer
                                    .setPointerDrawable(mToolTip.getDrawableRemoverImage(40.0f,
                                            mStretchRatio.x, mStretchRatio.y));
                        } else {
                            mHoverPointer.setPointerDrawable(mToolTip.getDrawableRemoverImage(40));
                        }
                    }
                    mHoverPointer.setPenHoverPoint(null);
                } else if (actionType == 5) {
                    mHoverPointer.setPointerDrawable(mToolTip.getDrawableHoverImage());
                    mHoverPointer.setPenHoverPoint(null);
                } else if (actionType == 6) {
                    mHoverPointer.setPointerDrawable(mToolTip.getDrawableSelectionImage(Native_getSelectionType(nativeSimple)));
                    mHoverPointer.setPenHoverPoint(null);
                } else {
                    mHoverPointer.setPointerDrawable(null);
                    mHoverPointer.setPenHoverPoint(null);
                }
            }
            // The scroll bar is not null-checked here, so this must not be called after close.
            mScroll.setToolTypeAction(toolType, actionType);

            Native_setToolTypeAction(nativeSimple, toolType, actionType);
        }
    }

    /**
     * Gets the specified function for the input tool.
     *
     * @param toolType It is a tool type.
     * @return It is the action set for the tool type.
     */
    public int getToolTypeAction(int toolType) {
        int mode = 0;
        if (nativeSimple == 0) {
            Log.e("SpenSimpleInView", "Native canvas is null!");
        } else {
            mode = Native_getToolTypeAction(nativeSimple, toolType);
        }
        return mode;
    }

    /**
     * Sets the zoom animation listener.
     *
     * @param listener It is a zoom animation listener.
     */
    public void setZoomAnimationListener(SpenZoomAnimationListener listener) {
        if (nativeSimple != 0) {
            mZoomAnimationListener = listener;
        }
    }

    /**
     * Enables or disables the scroll bar.
     *
     * @param isScroll It is true to enable the scroll bar.
     */
    public void setScrollBarEnabled(boolean isScroll) {
        mScroll.enableScroll(isScroll);
    }

    public boolean isScrollBarEnabled() {
        return mScroll.isScroll();
    }

    public void semSetPointerIcon(int toolType, PointerIcon pointerIcon) {
        if (mScroll != null) {
            try {
                ViewWrapper.create(mContext, mScroll).setPointerIcon(toolType, pointerIcon);
            } catch (PlatformException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sets a background color change listener.
     *
     * @param obj      It is a sub listener for the listener.
     * @param listener It is a background color change listener.
     */
    public void setBackgroundColorChangeListener(Object obj,
            SpenSettingViewPenInterface.SpenBackgroundColorChangeListener listener) {
        if (obj != null) {
            Log.d(TAG, "setBackgroundColorListener");

            mBackgroundColorChangeListener = listener;

            if (mPageDoc == null || !mPageDoc.isValid() || mBackgroundColorChangeListener == null) {
                return;
            }

            int alpha = (mPageDoc.getBackgroundColor() >> 24) & 0xff;
            boolean enable = (alpha == 255);
            Log.d(TAG, "Listener enable: " + enable + ", mMagicPenEnabled: " + mMagicPenEnabled);
            if (enable != mMagicPenEnabled) {
                mBackgroundColorChangeListener.onChanged(enable);
                mMagicPenEnabled = enable;
            }
        }
    }

    /**
     * Sets a listener to notify the detachmented S Pen.
     *
     * @param listener It is an S Pen detachment notice listener.
     */
    public void setPenDetachmentListener(SpenPenDetachmentListener listener) {
        mPenDetachmentListener = listener;
        if (mPenDetachmentListener != null && mDetachReceiver == null) {
            // The same action is added twice; registering once is enough for the filter to match
            // it.
            IntentFilter mIntentFilter = new IntentFilter("com.samsung.pen.INSERT");
            mIntentFilter.addAction("com.samsung.pen.INSERT");
            mDetachReceiver = new DetachReceiver();
            mContext.registerReceiver(mDetachReceiver, mIntentFilter);
        }
    }

    /**
     * Enables or disables zooming by double tap.
     *
     * @param enable It is true if double tap zoom is enabled, and false if it is disabled.
     */
    public void setDoubleTapZoomable(boolean enable) {
        if (nativeSimple != 0 && mSpenZoomAnimation != null) {
            mSpenZoomAnimation.setDoubleTapEnable(enable);
        }
    }

    /**
     * Activates Zoom mode.
     *
     * @param enable It is true if the zoom mode is enabled, and false if it is disabled.
     */
    public void setZoomable(boolean enable) {
        if (nativeSimple != 0) {
            Native_enableZoom(nativeSimple, enable);
        }
    }

    /**
     * Gets the Zoom setting information
     *
     * @return It is true if the Zoom function is enabled.
     */
    public boolean isZoomable() {
        return (nativeSimple == 0) ? false : Native_isZoomable(nativeSimple);
    }

    /**
     * Gets the Zoom level.
     *
     * @return It is the current Zoom level.
     */
    public float getZoomRatio() {
        float zoomRatio = 0;
        if (nativeSimple == 0) {
            Log.e("SpenSimpleInView", "Native canvas is null!");
        } else {
            zoomRatio = Native_getZoomRatio(nativeSimple);
        }
        return zoomRatio;
    }

    /**
     * Sets the Zoom information.
     *
     * @param zoomRatio It is the Zoom level. If the value is 0, the scroll area
     *                  is controlled according to the current zoom level.
     * @param zoomX     It is the position in the X-axis (in pixels) of the zoom area.
     * @param zoomY     It is the position in the Y-axis (in pixels) of the zoom area.
     */
    public void setZoom(float zoomRatio, float zoomX, float zoomY) {
        if (nativeSimple != 0) {
            Native_setZoom(nativeSimple, zoomRatio, zoomX, zoomY);
        }
    }

    /**
     * Gets a maximum Zoom level.
     *
     * @return It is a maximum Zoom level.
     */
    public float getMaxZoomRatio() {
        float zoomRatio = 0;
        if (nativeSimple == 0) {
            Log.e("SpenSimpleInView", "Native canvas is null!");
        } else {
            zoomRatio = Native_getMaxZoomRatio(nativeSimple);
        }
        return zoomRatio;
    }

    /**
     * Gets a minimum Zoom level.
     *
     * @return It is a minimum Zoom level.
     */
    public float getMinZoomRatio() {
        float zoomRatio = 0;
        if (nativeSimple == 0) {
            Log.e("SpenSimpleInView", "Native canvas is null!");
        } else {
            zoomRatio = Native_getMinZoomRatio(nativeSimple);
        }
        return zoomRatio;
    }

    /**
     * Sets a maximum Zoom level.
     *
     * @param maxZoomRatio It is a maximum Zoom level.
     */
    public boolean setMaxZoomRatio(float maxZoomRatio) {
        boolean isMaxZoomRatio = false;
        if (nativeSimple == 0) {
            Log.e("SpenSimpleInView", "Native canvas is null!");
        } else {
            isMaxZoomRatio = Native_setMaxZoomRatio(nativeSimple, maxZoomRatio);
        }
        return isMaxZoomRatio;
    }

    /**
     * Sets a minimum Zoom level.
     *
     * @param minZoomRatio It is a minimum Zoom level.
     */
    public boolean setMinZoomRatio(float minZoomRatio) {
        boolean isMinZoomRatio = false;
        if (nativeSimple == 0) {
            Log.e("SpenSimpleInView", "Native canvas is null!");
        } else {
            isMinZoomRatio = Native_setMinZoomRatio(nativeSimple, minZoomRatio);
        }
        return isMinZoomRatio;
    }

    /**
     * Captures the current screen as a bitmap image.
     *
     * @param withViewOpt It is true to capture the whole view, and false to capture only the canvas frame.
     * @return It is the captured bitmap image.
     */
    public Bitmap captureCurrentView(boolean withViewOpt) {
        Bitmap bitmap = null;
        if (nativeSimple == 0) {
            Log.e("SpenSimpleInView", "Native canvas is null!");
            return bitmap;
        }

        if (mScreenWidth == 0 || mScreenHeight == 0) {
            Log.e("SpenSimpleInView", "Not yet to create view");
            SpenError.ThrowUncheckedException(4, " : ScreenWidth or ScreenHeight is zero.");
            return bitmap;
        }

        try {
            if (!withViewOpt) {
                // Without the view option, the bitmap has the frame size and the canvas is shifted
                // by the frame origin, so the frame lands at (0,0).
                bitmap = Bitmap.createBitmap(mRtoCvsItstFrmWidth, mRtoCvsItstFrmHeight, Bitmap.Config.ARGB_8888);
            } else {
                bitmap = Bitmap.createBitmap(mScreenWidth, mScreenHeight, Bitmap.Config.ARGB_8888);
            }

            Native_captureCurrentView(nativeSimple, bitmap, withViewOpt);
        } catch (Throwable e) {
            Log.e("SpenSimpleInView", "Failed to create bitmap");
            SpenError.ThrowUncheckedException(2, " : fail createBitmap.");
        }
        // If allocation failed and the error helper returned, a null bitmap reaches this Canvas
        // constructor.
        Canvas canvas = new Canvas(bitmap);

        if (!withViewOpt) {
            canvas.translate(-mScreenStartX, -mScreenStartY);
        }
        updateCanvasLayer(canvas);
        return bitmap;
    }

    /**
     * Captures a page as a bitmap image.
     *
     * @param scale Scaling ratio for the image.
     * @param captureType Type of image to capture. (Constants starting with CAPTURE)
     * @return Captured bitmap image.
     */
    public Bitmap capturePage(float scale, int captureType) {
        Bitmap bitmap = null;
        if (nativeSimple == 0) {
            Log.e("SpenSimpleInView", "Native canvas is null!");
            return bitmap;
        }

        try {
            int width = getCanvasWidth();
            int height = getCanvasHeight();
            Bitmap pageBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            boolean result = Native_capturePage(nativeSimple, pageBitmap, captureType);
            if (result) {
                // The page is rendered at full size, then scaled; for example, 1000×1400 at scale
                // 0.5 gives 500×700. A scale that rounds a side to 0 makes createScaledBitmap
                // throw, which is reported as error 2.
                int resultWidth  = (int) (width * scale);
                int resultHeight = (int) (height * scale);
                bitmap = Bitmap.createScaledBitmap(pageBitmap, resultWidth, resultHeight, true);
                // The full-size bitmap is recycled only on success. When the native capture fails,
                // it is left for the GC and null is returned.
                pageBitmap.recycle();
            }
        } catch (Throwable e) {
            Log.e("SpenSimpleInView", "Failed to create bitmap");
            SpenError.ThrowUncheckedException(2, " : fail createBitmap.");
        }
        return bitmap;
    }

    /**
     * Sets a transparent background image.
     *
     * @param image       A transparent background image.
     * @param blackBGMode A transparent background mode.
     * @return It is true if the setting is successful.
     */
    public boolean setTransparentBackgroundImage(Bitmap image, int blackBGMode) {
        boolean isSuccess = false;
        if (nativeSimple == 0)
            return isSuccess;

        // The target bitmap needs the page size, so this fails until a page has been set.
        if (mBitmapWidth == 0 || mBitmapHeight == 0) {
            Log.e("SpenSimpleInView", "Do not set pagedoc");
            return isSuccess;
        }

        try {
            // A new bitmap replaces the old one on every call, and the previous one is not
            // recycled here.
            mTransparentBGImageBmp = Bitmap.createBitmap(mBitmapWidth, mBitmapHeight, Bitmap.Config.ARGB_8888);
        } catch (Throwable e) {
            Log.e("SpenSimpleInView", "Failed to create bitmap");
            SpenError.ThrowUncheckedException(2);
        }

        isSuccess = Native_setTransparentBackgroundImage(nativeSimple, image, blackBGMode, mTransparentBGImageBmp);

        return isSuccess;
    }

    /**
     * Sets a transparent background color.
     *
     * @param hasColor It is true if the transparent background color exists.
     * @param color    This is a used color value. It is expressed in ARGB of an integer type.
     * @return It is true if the setting is successful.
     */
    public boolean setTransparentBackgroundColor(boolean hasColor, int color) {
        boolean isSuccess = false;
        if (nativeSimple == 0)
            return isSuccess;

        mHasTransparentBGColor = hasColor;
        mTransparentBGColor.setColor(color);
        isSuccess = Native_setTransparentBackgroundColor(nativeSimple, hasColor, color);

        return isSuccess;
    }

    /**
     * Sets whether to stretch all images which are set with setPageDoc to the specified
     * entire view regardless of their resolution.
     *
     * @param stretch It is true for stretch.
     * @param width   It is the width of the stretched image.
     * @param height  It is the height of the stretched image.
     * @return It is true if the setting is successful.
     */
    public boolean setForceStretchView(boolean stretch, int width, int height) {
        if (nativeSimple == 0)
            return false;

        mIsStretch = stretch;
        mStretchWidth = width;
        mStretchHeight = height;

        if (mIsStretch) {
            float cvsWidth = getCanvasWidth();
            float cvsHeight = getCanvasHeight();
            // The stretch ratio is computed only for a positive canvas size. Without a page, the
            // previous ratio, 1 by default, is kept.
            if (cvsWidth > 0)
                mStretchRatio.x = ((float) mStretchWidth / cvsWidth);
            if (cvsHeight > 0)
                mStretchRatio.y = ((float) mStretchHeight / cvsHeight);
        }

        return Native_setForceStretchView(nativeSimple, stretch, width, height);
    }

    /**
     * Gets the canvas width of the document displayed on the screen.
     *
     * @return It is the canvas width.
     */
    public int getCanvasWidth() {
        return (mPageDoc != null) ? mPageDoc.getWidth() : 0;
    }

    /**
     * Gets the canvas height of the note displayed on the screen.
     *
     * @return It is the canvas height.
     */
    public int getCanvasHeight() {
        return (mPageDoc != null) ? mPageDoc.getHeight() : 0;
    }

    /**
     * Sets the listener notified when a pageDoc is completed.
     *
     * @param listener It is an object set listener.
     * @see SpenSetPageDocListener
     */
    public void setSetPageDocListener(SpenSetPageDocListener listener) {
        this.mSpenSetPageDocListener = listener;
    }

    /**
     * Gets the position information of the current screen
     *
     * @return It is the position information.
     */
    public PointF getPan() {
        if (nativeSimple == 0) {
            Log.e("SpenSimpleInView", "Native canvas is null!");
            return null;
        }

        PointF pan = new PointF();

        Native_getPan(nativeSimple, pan);

        return pan;
    }

    /**
     * Sets position information.
     *
     * @param pan It is the position information.
     */
    public void setPan(PointF pan) {
        if (nativeSimple == 0) {
            return;
        }

        if (pan == null) {
            SpenError.ThrowUncheckedException(7, " position instance must not be null");
            return;
        }

        Native_setPan(nativeSimple, pan.x, pan.y, true);
    }

    private class DetachReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean isPenInsert = intent.getBooleanExtra("penInsert", false);
            Log.d(TAG, "intent=" + intent.getAction() + " penInsert=" + isPenInsert);
            if (mPenDetachmentListener != null) {
                mPenDetachmentListener.onDetached(isPenInsert);
            }
        }
    }

    private void OnPreTouch(MotionEvent event, int toolTypeAction) {
        switch(event.getActionMasked()){
            case MotionEvent.ACTION_DOWN:
				if(toolTypeAction == 2 || toolTypeAction == 8){
					// Marks a pen or action-8 stroke as in progress, so setToolTypeAction can
					// cancel it if the tool changes mid-stroke.
					mIsStrokeDrawing = true;
				}
			break;
		}
	}
	
	private void OnPostTouch(MotionEvent event, int toolTypeAction) {
        switch(event.getActionMasked()){
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
			// A second pointer also ends stroke tracking, matching the cursor reset in
			// onTouchCursor.
			case MotionEvent.ACTION_POINTER_DOWN:
				mIsStrokeDrawing = false;
			break;	
		}
	}
	
	/**
     * Touches a screen.
     *
     * @param event It is a draggable motion event.
     * @return It is true, if the method succeeds.
     */
    public boolean onTouchEvent(MotionEvent event) {
        if (nativeSimple == 0) {
            return false;
        }

        int toolTypeAction = getToolTypeAction(event.getToolType(0));

        OnPreTouch(event, toolTypeAction);

        // 애니메이션이 이루어 지고 있을 때에는 애니메이션 진행시 필요한 터치 이벤트만 넘겨주고 처리 이벤트만 처리하고 나머지 이벤트는 리턴한다.
        if (mSpenZoomAnimation != null && mSpenZoomAnimation.isWorking()) {
            // While a zoom animation runs, only the gesture detector sees the event, so a new
            // double tap can still be detected; the event is returned shifted by the frame origin.
            event.offsetLocation(-mScreenStartX, -mScreenStartY);
            mGestureDetector.onTouchEvent(event);
            return true;
        }
        // A control that accepts touch takes the whole event, and the pen, haptic and native
        // stages never see it.
        if (onTouchControl(event, toolTypeAction))
            return true;

        int action = (event.getAction() & MotionEvent.ACTION_MASK);
        if (action == MotionEvent.ACTION_DOWN) {
            long processTime = SystemClock.uptimeMillis() - event.getDownTime();
            mIsSkipTouch = (processTime > 600 + mTouchProcessingTime);
            // A DOWN counts as stale when more than 600 ms plus the previous event's processing
            // time passed since its down time; for example, if the last event took 150 ms, a DOWN
            // arriving 800 ms late is flagged. Only DOWN resets the processing time, so the
            // threshold uses the cost of the last event handled before this gesture.
            if (mIsSkipTouch) {
                Log.v(TAG, "skiptouch action = " + action + " eventTime = " + event.getEventTime() + " downTime = "
                        + event.getDownTime() + " systemTime = " + SystemClock.uptimeMillis() + " diffTime = "
                        + processTime + " mTouchProcessingTime = " + mTouchProcessingTime);
            }
            mTouchProcessingTime = 0;
        }

        long perf = SystemClock.uptimeMillis();
        Log.v(TAG, "Performance touch process start");

        if (mPreTouchListener != null && mPreTouchListener.onTouch(mView, event)) {
            Log.v(TAG, "Performance pretouch listener has consumed action = " + action);
            return true;
        }

        long pretouchTime = SystemClock.uptimeMillis();
        if(mSpenHapticSound != null){
			if(mSpenHapticSound.onTouchHaptic(event, toolTypeAction)){
				return true;
			}
		}
		// Gesture, scroll and cursor handling work in frame-relative coordinates, so the frame
		// origin is subtracted here and added back before the native touch call, which expects
		// view coordinates. Each offset must stay paired with its reverse, or the caller's event
		// is left shifted.
		event.offsetLocation(-mScreenStartX, -mScreenStartY);
        onTouchCursor(event, toolTypeAction);
        mGestureDetector.onTouchEvent(event);
        mSmartScaleGestureDetector.onTouchEvent(event);
        mScroll.onTouch(event);
        event.offsetLocation(mScreenStartX, mScreenStartY);
        Native_onTouch(nativeSimple, event, event.getToolType(0));
        
        OnPostTouch(event, toolTypeAction);
        

        long spenviewTime = SystemClock.uptimeMillis();
        // The client touch listener also receives frame-relative coordinates. The final offset
        // below restores the event before it is returned to the view.
        event.offsetLocation(-mScreenStartX, -mScreenStartY);
        if (mTouchListener != null) {
            mTouchListener.onTouch(mView, event);
        }

        long posttouchTime = SystemClock.uptimeMillis();
        mTouchProcessingTime = SystemClock.uptimeMillis() - perf;
        Log.v(TAG, "Performance touch process end total = " + (SystemClock.uptimeMillis() - perf) + " ms pretouch = "
                + (pretouchTime - perf) + " ms spenview = " + (spenviewTime - pretouchTime) + " ms posttouch = "
                + (posttouchTime - spenviewTime) + " ms action = " + action);
        event.offsetLocation(mScreenStartX, mScreenStartY);
        return true;

    }

    /**
     * Adjusts the position of the event for a touched control.
     *
     * @param event It is a motion event of an event.
     * @return It is true, if the method processes a touch.
     */
    private boolean onTouchControl(MotionEvent event, int toolTypeAction) {
        boolean isTouched = false;
        int action = event.getActionMasked();

        if (action == MotionEvent.ACTION_DOWN || action == SpenEngineUtil.ACTION_PEN_DOWN) {
            // A new down clears the flag set by setControl. Only a control created during the
            // current gesture keeps receiving that gesture's events.
            mIsControlSelect = false;
        }

        if (mControl != null && mControl.isTouchEnabled() && mControl.getStyle() != 3) {
            isTouched = true;
            if (mIsControlSelect) {
                if (action == MotionEvent.ACTION_UP) {
                    mIsControlSelect = false;
                }
                mControl.onTouchEvent(event);
                // After the control has handled the event, it is rewritten as a MOVE so the
                // gesture detector below does not start or end a tap or long-press for this
                // stroke.
                event.setAction(MotionEvent.ACTION_MOVE);
            } else if (action == MotionEvent.ACTION_UP || action == SpenEngineUtil.ACTION_PEN_UP) {
                // A finger or pen lifted outside a control that was not just selected closes the
                // control.
                closeControl();
            }

            event.offsetLocation(-mScreenStartX, -mScreenStartY);
            if (mGestureDetector != null) {
                mGestureDetector.onTouchEvent(event);
            }
        }
        return isTouched;
    }

    /**
     * Draws a highlight circle in the eraser or remover tool type.
     *
     * @param event It is a motion event of an event.
     * @return It is true, if the method succeeds.
     */
    private boolean onTouchCursor(MotionEvent event, int toolTypeAction) {
        int action = event.getActionMasked();
        int removerType = Native_getRemoverType(nativeSimple);
        if(action == MotionEvent.ACTION_DOWN && mIsToolTip && (event.getToolType(0) == MotionEvent.TOOL_TYPE_STYLUS || event.getToolType(0) == MotionEvent.TOOL_TYPE_MOUSE)){
			if (toolTypeAction == 2 || toolTypeAction == 8) {
				// A stylus or mouse down with a drawing action clears the hover icon, so it does
				// not cover the stroke.
				mHoverPointer.setPointerDrawable(null);
			}
		}
        if (toolTypeAction == 4 || toolTypeAction == 3) {
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_POINTER_DOWN) {
                // A negative radius hides the cursor circle; updateCursor returns early while it
                // is below zero.
                mRemoverRadius = -100;
                mCirclePoint.x = -100;
                mCirclePoint.y = -100;
            } else {
                if (toolTypeAction == 3) {
                    // The radius is half the tool size in canvas units scaled by the zoom; for
                    // example, an eraser size of 40 at zoom 1.5 gives 40 × 1.5 / 2 = 30 screen
                    // pixels.
                    mRemoverRadius = Native_getEraserSize(nativeSimple) * mRatio / 2f;
                } else if (toolTypeAction == 4) {
                    if (removerType == 0)
                        mRemoverRadius = 20.0f * mRatio / 2f;
                    else if (removerType == 1)
                        mRemoverRadius = 40.0f * mRatio / 2f;
                }
                // The circle is drawn in view coordinates, so the frame origin removed earlier is
                // added back.
                mCirclePoint.x = event.getX() + mScreenStartX;
                mCirclePoint.y = event.getY() + mScreenStartY;
                mCirclePaint.setStrokeWidth(2 * mRatio);
            }
        }

        return false;
    }

    /**
     * Handles the gesture events of the canvas.
     */
    private class OnGestureListener implements GestureDetector.OnGestureListener {
        public boolean onDown(MotionEvent e) {
            return false;
        }

        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // A fling pans the view only when the first event's tool maps to action 1. All other
            // tools leave the fling unconsumed.
            if (e1 != null && (getToolTypeAction(e1.getToolType(0)) == 1)) {
                mSmartScaleGestureDetector.onFling(e1, e2, velocityX, velocityY);
            } else {
                return false;
            }

            return true;
        }

        public void onLongPress(MotionEvent e) {
            if (mLongPressListener != null) {
                Log.d(TAG, "mLongPressListener.onLongPressed");
                mLongPressListener.onLongPressed(e);
            }
        }

        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }

        public void onShowPress(MotionEvent e) {
        }

        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }
    }

    /**
     * When the Zoom change action occurs, this class handles events.
     */
    private class OnSmartScaleGestureDetectorListener implements SpenSmartScaleGestureDetector.Listener {

        public boolean onFlick(int direction) {
            // Not used
            return false;
        }

        public void onChangePan(float x, float y) {
            setPan(new PointF(x, y));
        }

        public void onChangeScale(float z, float panX, float panY) {
            setZoom(z, panX, panY);
        }

        public void onUpdate() {
        }

        public void onUpdateScreenFrameBuffer() {
            // Not used
        }
    }

    /**
     * When the zoom change action occurs, this class delivers the parameters.
     */
    private class OnZoomAnimationListener implements SpenZoomAnimation.Listener {

        public void onChangeScale(float z, float panX, float panY) {
            setZoom(z, panX, panY);
        }

        public void onCompleted() {
            // Geometry is recomputed once more at the end of the animation, after the last zoom
            // step.
            deltaZoomSizeChanged();
            if (mZoomAnimationListener != null) {
                mZoomAnimationListener.onCompleleZoomAnimation();
            }
        }
    }

    private void deltaZoomSizeChanged() {
        float mMaxLeft, mMaxTop;

        // The largest pan is the page size minus the visible span in page units, for example 2000
        // - 1080 / 1.5 = 1280. A page smaller than the view clamps to 0. With mRatio still 0
        // before the first zoom callback, the division yields infinity and the clamp turns a
        // negative result into 0.
        mMaxLeft = mBitmapWidth - (mScreenWidth / mRatio);
        if (mIsStretch) {
            // In stretch mode the limit is taken in stretched units and converted back to page
            // units through the stretch ratio.
            mMaxLeft = (mStretchWidth - (mScreenWidth / mRatio)) / mStretchRatio.x;
        }
        if (mMaxLeft < 0) {
            mMaxLeft = 0;
        }

        mMaxTop = mBitmapHeight - (mScreenHeight / mRatio);
        if (mIsStretch) {
            mMaxTop = (mStretchHeight - (mScreenHeight / mRatio)) / mStretchRatio.y;
        }
        if (mMaxTop < 0) {
            mMaxTop = 0;
        }

        // 줌 아웃의 최대상황이면 캔버스의 크기로 화면 셋팅
        int widthRatio = (int) (mBitmapWidth * mRatio);
        int heightRatio = (int) (mBitmapHeight * mRatio);
        if (mIsStretch) {
            widthRatio = (int) (mBitmapWidth * mRatio * mStretchRatio.x);
            heightRatio = (int) (mBitmapHeight * mRatio * mStretchRatio.y);
        }
        // The frame is the scaled page clipped to the screen; for example, a 1000-px page at zoom
        // 0.5 on a 1080-px screen gives a 500-px frame.
        mRtoCvsItstFrmWidth = (widthRatio < mScreenWidth) ? widthRatio : mScreenWidth;
        mRtoCvsItstFrmHeight = (heightRatio < mScreenHeight) ? heightRatio : mScreenHeight;

        // Centers a frame smaller than the screen: a 500-px frame on 1080 px starts at (1080 -
        // 500) / 2 = 290.
        mScreenStartX = (int) ((mScreenWidth - mRtoCvsItstFrmWidth) / 2.0f);
        mScreenStartY = (int) ((mScreenHeight - mRtoCvsItstFrmHeight) / 2.0f);

        // The scroll bar, smart-scale detector and haptics each keep their own copy of the frame
        // geometry, so all of them must be refreshed whenever the zoom, the pan or the page size
        // changes.
        mScroll.setDeltaValue(mDelta.x, mDelta.y, mMaxLeft, mMaxTop, widthRatio, heightRatio);
        mScroll.setScreenInfo(mRtoCvsItstFrmWidth, mRtoCvsItstFrmHeight, mScreenStartX, mScreenStartY);

        mSmartScaleGestureDetector.onZoom(mDelta.x, mDelta.y, mRatio);
        mSmartScaleGestureDetector.setLimitHeight(mMaxLeft, mMaxTop);

        if (mSpenHapticSound != null) {
            mSpenHapticSound.setScreenInfo(mRtoCvsItstFrmWidth, mRtoCvsItstFrmHeight, mScreenStartX,
                    mScreenStartY);
        }
    }

    private String getResourceString(String name) {
        String resource = null;
        try {
            Resources resourcesForApplication = mContext.getPackageManager()
                    .getResourcesForApplication(Spen.getSpenPackageName());
            int id = resourcesForApplication.getIdentifier(name, "string", Spen.getSpenPackageName());
            if (id != 0) {
                resource = resourcesForApplication.getString(id);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return resource;
    }

    private void onShowRemoverMessage() {
        Log.d(TAG, "onShowRemoverMessage");
        Toast.makeText(mContext, getResourceString("pen_string_unable_to_erase_heavy_lines"), Toast.LENGTH_SHORT).show();
    }


    /**
     * Refresh the view size when the zoom state changes.
     *
     * @param panX      It is the X axis pan position of the zoomed screen.
     * @param panY      It is the Y axis pan position of the zoomed screen.
     * @param zoomRatio It is the zoom level of the zoomed screen.
     */
    private void onZoom(float panX, float panY, float zoomRatio) {
        // Called from native code on every zoom or pan change. The cached pan and zoom drive all
        // frame and drawing math.
        mDelta.x = panX;
        mDelta.y = panY;
        mRatio = zoomRatio;

        deltaZoomSizeChanged();

        if (mZoomListener != null) {
            mZoomListener.onZoom(panX, panY, zoomRatio);
        }
    }

    /**
     * Updates the current data to Canvas.
     *
     * @param canvas It is the screen canvas.
     */
    private void updateCanvas(Canvas canvas) {

        long startTime = System.nanoTime();
        Rect src = new Rect(0, 0, mBitmapWidth, mBitmapHeight);
        RectF dstF = new RectF(0f, 0f, mBitmapWidth, mBitmapHeight);

        // Stretch모드일 경우 아래 구문 적용 필요 함.
        if (mIsStretch) {
            // The stretched destination maps page x through (x - pan) × zoom × stretch, then
            // offsets it by the frame origin. For example, with pan 100, zoom 2 and stretch 1.5,
            // page x = 0 lands at -300 + startX.
            dstF.left = (0f - mDelta.x) * mRatio * mStretchRatio.x + mScreenStartX;
            dstF.right = ((float) mBitmapWidth - mDelta.x) * mRatio * mStretchRatio.x + mScreenStartX;
            dstF.top = (0f - mDelta.y) * mRatio * mStretchRatio.y + mScreenStartY;
            dstF.bottom = ((float) mBitmapHeight - mDelta.y) * mRatio * mStretchRatio.y + mScreenStartY;
        } else {
            RectF rDstF = new RectF();
            SpenEngineUtil.relativeCoordinate(rDstF, dstF, mDelta.x, mDelta.y, mRatio);
            dstF.set(rDstF.left + mScreenStartX, rDstF.top + mScreenStartY, rDstF.right + mScreenStartX,
                    rDstF.bottom + mScreenStartY);
        }

        // Transparent BackgroundColor Color Draw
        if (mHasTransparentBGColor) {
            // The transparent background color, then the background image, are drawn under the
            // canvas and floating layers. Reordering these steps would hide the strokes.
            canvas.drawRect(dstF, mTransparentBGColor);
        }

        // Transparent BackgroundImage Bitmap Draw
        if (mTransparentBGImageBmp != null && mTransparentBGImageBmp.isRecycled() == false) {
            // Writing a pixel back onto itself marks the bitmap as modified. The native side draws
            // into it directly, so without this the draw below could reuse a stale cached copy.
            mTransparentBGImageBmp.setPixel(0, 0, mTransparentBGImageBmp.getPixel(0, 0));
            canvas.drawBitmap(mTransparentBGImageBmp, src, dstF, mAntiAliasPaint);
        }

        updateCanvasLayer(canvas);
        updateFloatingLayer(canvas, src, dstF);
        updateCursor(canvas);

        long endTime = System.nanoTime();
        StringBuffer sb = new StringBuffer();
        sb.append("Performance updateCanvas total = ").append((endTime - startTime) / 1000).append(" us");
        Log.v(TAG, sb.toString());

    }

    private void updateCanvasLayer(Canvas canvas) {
        if (mCanvasLayer == null || mCanvasLayer.isRecycled()) {
            return;
        }

        // Paints blank bars on both sides of a frame narrower than the screen. Drawing happens
        // before the page, so the page covers any overlap.
        if (mScreenStartX > 0f) {
            canvas.drawRect(0, 0, (int) mScreenStartX, mScreenHeight, mBlankPaint);
            canvas.drawRect(mScreenStartX + mRtoCvsItstFrmWidth, 0, (int) mScreenWidth, mScreenHeight, mBlankPaint);
        }

        if (mScreenStartY > 0f) {
            canvas.drawRect(0, 0, (int) mScreenWidth, (int) mScreenStartY, mBlankPaint);
        }

        // A bottom bar is drawn whenever the frame ends above the screen bottom.
        if (mScreenStartY + mRtoCvsItstFrmHeight < mScreenHeight) {
            canvas.drawRect(0, (int) (mScreenStartY + mRtoCvsItstFrmHeight), (int) mScreenWidth, mScreenHeight,
                    mBlankPaint);
        }

        Rect src = new Rect(0, 0, mBitmapWidth, mBitmapHeight);
        RectF dstF = new RectF(0f, 0f, mBitmapWidth, mBitmapHeight);

        // Stretch모드일 경우 아래 구문 적용 필요 함.
        if (mIsStretch) {
            dstF.left = (0f - mDelta.x) * mRatio * mStretchRatio.x + mScreenStartX;
            dstF.right = ((float) mBitmapWidth - mDelta.x) * mRatio * mStretchRatio.x + mScreenStartX;
            dstF.top = (0f - mDelta.y) * mRatio * mStretchRatio.y + mScreenStartY;
            dstF.bottom = ((float) mBitmapHeight - mDelta.y) * mRatio * mStretchRatio.y + mScreenStartY;
        } else {
            RectF rDstF = new RectF();
            SpenEngineUtil.relativeCoordinate(rDstF, dstF, mDelta.x, mDelta.y, mRatio);
            dstF.set(rDstF.left + mScreenStartX, rDstF.top + mScreenStartY, rDstF.right + mScreenStartX,
                    rDstF.bottom + mScreenStartY);
        }

        // Same write-back of one pixel as for the background image, so the natively updated canvas
        // bitmap is redrawn fresh.
        mCanvasLayer.setPixel(0, 0, mCanvasLayer.getPixel(0, 0));
        canvas.drawBitmap(mCanvasLayer, src, dstF, mAntiAliasPaint);
    }

    private void updateFloatingLayer(Canvas canvas, Rect src, RectF dstF) {
        if (mFloatingLayer == null || mFloatingLayer.isRecycled()) {
            return;
        }

        // Same write-back of one pixel for the floating layer, which also receives the in-progress
        // stroke from native code.
        mFloatingLayer.setPixel(0, 0, mFloatingLayer.getPixel(0, 0));
        canvas.drawBitmap(mFloatingLayer, src, dstF, null);
    }

    private void updateCursor(Canvas canvas) {
        if (mRemoverRadius < 0) {
            return;
        }

        // A stretch with unequal ratios turns the circle into an ellipse, with each radius scaled
        // by its axis ratio.
        if (mIsStretch) {
            float deltaX = mRemoverRadius * mStretchRatio.x;
            float deltaY = mRemoverRadius * mStretchRatio.y;
            RectF mOvalRect = new RectF(mCirclePoint.x - deltaX, mCirclePoint.y - deltaY, mCirclePoint.x + deltaX,
                    mCirclePoint.y + deltaY);

            canvas.drawOval(mOvalRect, mCirclePaint);
        } else {
            canvas.drawCircle(mCirclePoint.x, mCirclePoint.y, mRemoverRadius, mCirclePaint);
        }
    }


    /**
     * postInvalidate is used so native code can request a redraw from any thread.
     */
    private void onUpdateCanvas(RectF area, boolean isPlayAction) {
        mView.postInvalidate();
    }

    /**
     * Displays a Control box to the object.
     *
     * @param objectList The area of the object to be selected.
     * @param type       The type of model.
     * @param eventType  Touch event type.
     * @param x          The x-coordinate when you draw the lasso.
     * @param y          The y-coordinate when you draw the lasso.
     * @param toolType   The tool type.
     * @return It is true, if the method processes a touch.
     */
    private boolean onSelectObject(ArrayList<SpenObjectBase> objectList, int type, int eventType, float x, float y, int toolType) {

        Log.d(TAG, "onSelectObject");

        // Reselecting the same objects during a down event leaves the existing control alone.
        if (mControl != null && eventType == 0) {
            if (mSelectObjectList != null && objectList.equals(mSelectObjectList)) {
                return false;
            }
        }

        // 새로 선택된 객체를 처리하기 위해 기존에 선택되었던 객체를 처리
        if (mControl != null) {

            // A control that ignores touch cannot be replaced by a new selection.
            if (!mControl.isTouchEnabled()) {
                return false;
            }

            closeControl();

        }
        if (mSelectObjectList != null) {
            if (!mSelectObjectList.isEmpty()) {
                mSelectObjectList.clear();
            }
        }

        // The new list is stored before the null and empty checks, so an empty selection clears
        // mSelectObjectList.
        mSelectObjectList = objectList;

        // 선택된 객체의 수가 0개일 경우, 수행 하지 않음.
        if (objectList == null) {
            Log.d(TAG, "onSelectObject ObjectList is nulll");
            return false;
        }

        if (objectList.size() == 0) {
            Log.d(TAG, "onSelectObject : selected list size is zero.");
            return false;
        }

        ArrayList<Rect> mRectList = new ArrayList<>();
        ArrayList<SpenContextMenuItemInfo> mContextMenuList = new ArrayList<>();
        ArrayList<Integer> mStyle = new ArrayList<>();
        PointF mPoint = new PointF(x, y);
        RectF mRect = new RectF();
        SpenObjectBase mTemporaryObject;
        Rect mTemp;
        Rect mBoundaryRect = new Rect(0, 0, 0, 0);

        Log.d(TAG, "onSelectObject : objectList.size() =" + objectList.size());

        for (int i = 0; i < objectList.size(); i++) {
            mTemporaryObject = objectList.get(i);

            // A single null entry cancels the whole selection. The page selection is left as it
            // was.
            if (mTemporaryObject == null) {
                Log.d(TAG, "onSelectObject : object is null.");
                return false;
            }

            mTemp = new Rect();

            PointF mPan = getPan();
            if (mPan != null) {
                // 좌표 변환
                SpenEngineUtil.relativeCoordinate(mRect, mTemporaryObject.getRect(), mPan.x, mPan.y, getZoomRatio());
                mRect.round(mTemp);
                mRectList.add(mTemp);
                mBoundaryRect.union(mTemp);
            }
        }

        Log.d(TAG, "onSelectObject : boundaryRect finished");

        mStyle.add(0);

        if (objectList.size() > 1) {
            // 복수개의 객체가 선택된 경우
            if (mControlListener != null) {
                // A listener that returns false vetoes the control, but the call still reports the
                // touch as handled.
                if (!mControlListener.onCreated(objectList, mRectList, mContextMenuList, mStyle, eventType, mPoint)) {
                    return true;
                }
            }

            // Objects are selected on the page only if nothing is selected there yet, so an
            // existing page selection is kept.
            if(mPageDoc.getSelectedObjectCount() == 0){
				try {
					mPageDoc.selectObject(objectList);
				} catch (IllegalArgumentException e) {
					Log.e(TAG, "selectObject : object is not in current layer");
					return false;
				} catch (IllegalStateException e) {
					Log.e(TAG, "selectObject : pageDoc is not loaded");
					return false;
				}
            }

            SpenControlList mControl = new SpenControlList(mContext, mPageDoc);
            mControl.setStyle(mStyle.get(0));
            mControl.setContextMenu(mContextMenuList);
            mControl.setObject(objectList);
            setControl(mControl);
            return true;

        }

        // 한개의 객체를 선택한 경우
        SpenObjectBase object = objectList.get(0);

        if(mPageDoc.getSelectedObjectCount() == 0){
			try {
				mPageDoc.selectObject(object);
			} catch (IllegalArgumentException e) {
				Log.e(TAG, "selectObject : object is not in current layer");
				return false;
			} catch (IllegalStateException e) {
				Log.e(TAG, "selectObject : pageDoc is not loaded");
				return false;
			}
        }

        SpenControlBase control = null;

        // Only strokes get a single-object control. Other types end with false once the listener
        // has run.
        switch (object.getType()) {
            case 1:
                Log.d(TAG, "TYPE_STROKE");
                control = new SpenControlStroke(mContext, mPageDoc);
                ((SpenControlStroke) control).setObject((SpenObjectStroke) object);
                break;
            default:
                Log.e(TAG, "Do not support object in SpenSimpleInView");
                break;
        }

        if (mControlListener != null) {
            if (!mControlListener.onCreated(objectList, mRectList, mContextMenuList, mStyle, eventType, mPoint)) {
                return true;
            }
        }

        if (control != null) {
            control.setStyle(mStyle.get(0));
            control.setContextMenu(mContextMenuList);
            control.setFocusable(true);
            control.requestFocus();
            // The focus-down id links the control into the view's focus traversal.
            control.setNextFocusDownId(240784);
            control.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        if (mControl != null) {
                            // On gaining focus, a synthetic D-pad right is sent to the current
                            // control.
                            mControl.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
                        }
                    }
                }

            });
            setControl(control);
            return true;
        } else {
            return false;
        }
    }

    private void onColorPickerChanged(int x, int y, int color) {
        Log.d(TAG, "onColorPickerChanged color" + color);
        if (mColorPickerListener != null)
            mColorPickerListener.onChanged(color, x, y);
    }

    private void onPageDocCompleted(int result) {
        Log.d(TAG, "onPageDocCompleted");
        if (mSpenSetPageDocListener != null) {
            mSpenSetPageDocListener.onCompleted(mPageDoc);
        }
    }

    private class OnDoubleTapListener implements GestureDetector.OnDoubleTapListener {
        @Override
        public boolean onDoubleTap(MotionEvent arg0) {
            // Double tap zoom is skipped for drawing, eraser, remover, hover and action-8 tools,
            // for action 0, and while a control is open.
            if (getToolTypeAction(arg0.getToolType(0)) == 2
                    || getToolTypeAction(arg0.getToolType(0)) == 3
                    || getToolTypeAction(arg0.getToolType(0)) == 4
                    || getToolTypeAction(arg0.getToolType(0)) == 5
                    || getToolTypeAction(arg0.getToolType(0)) == 8) {
                return false;
            }

            if (getToolTypeAction(arg0.getToolType(0)) == 0) {
                return false;
            }

            if (mControl != null) {
                return false;
            }

            Log.d(TAG, "one finger double tab");
            float curRatio = getZoomRatio();
            int curWidth = (int) (getCanvasWidth() * curRatio);
            if (mIsStretch) {
                curWidth = (int) (getCanvasWidth() * curRatio * mStretchRatio.x);
            }

            float finalRatio;
            // Toggles between fit-width and 1.5× fit-width; for example, with a 1080-px screen and
            // an 800-px canvas, the ratio is 1.35 when not fitted, and 2.025 when already fitted.
            if (curWidth == mScreenWidth) {
                finalRatio = mScreenWidth * 1.5f / getCanvasWidth();
            } else {
                finalRatio = (float) mScreenWidth / getCanvasWidth();
            }

            if (mSpenZoomAnimation != null) {
                mSpenZoomAnimation.startAnimation(arg0.getX(), arg0.getY(), curRatio, finalRatio);
            }

            // The tap is left unconsumed even when the animation starts.
            return false;
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent arg0) {
            return false;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent arg0) {
            return false;
        }
    }

    private class BaseControlListener implements SpenControlBase.ActionListener {

        @Override
        public void onClosed(ArrayList<SpenObjectBase> objectList) {
            Log.d(TAG, "BaseControlListener onClosed");
            ViewGroup parent;
            if (mControl != null) {
                parent = (ViewGroup) mView.getParent();
                if (parent != null) {
                    parent.removeView(mControl);
                }
            }

            if (mPageDoc != null && mPageDoc.isValid()) {
                try {
                    // Clears the page selection. Failures are logged so the close sequence still
                    // runs.
                    mPageDoc.selectObject((SpenObjectBase) null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // mControl is cleared before the client is notified, so a new control set from that
            // callback is not lost.
            mControl = null;
            if (mControlListener != null) {
                mControlListener.onClosed(objectList);
            }

            if (mPageDoc != null && mPageDoc.isValid()) {
                // A redraw is needed only when the page still has objects.
                if (mPageDoc.getObjectCount(true) > 0) {
                    update();
                }
            }
        }

        @Override
        public void onMenuSelected(ArrayList<SpenObjectBase> objectList, int selectMenuId) {
            if (mControlListener != null) {
                mControlListener.onMenuSelected(objectList, selectMenuId);
            }
        }

        @Override
        public void onObjectChanged(ArrayList<SpenObjectBase> objectList) {
            Log.d(TAG, "onObjectChanged");
            if (mControl == null) {
                return;
            }
            if (mControlListener != null) {
                mControlListener.onObjectChanged(objectList);
            }
            update();
        }

        @Override
        public void onRequestScroll(float deltaX, float deltaY) {
            PointF mPan = getPan();
            if (mPan != null) {
                mPan.x += deltaX;
                mPan.y += deltaY;
                setPan(mPan);
            }
        }

        @Override
        public void onRotationChanged(float angle, SpenObjectBase object) {
            if (mControlListener != null) {
                mControlListener.onRotationChanged(angle, object);
            }
        }

        @Override
        public void onVisibleUpdated(ArrayList<SpenObjectBase> objectList, boolean isVisible, boolean isMoved) {
            Log.d(TAG, "onVisibleUpdated : visible = " + (isVisible ? "true" : "false") + ", drawImmediately = " + (isMoved ? "true" : "false"));
            if (objectList == null) {
                Log.d(TAG, "onVisibleUpdated : objectList is null.");
                return;
            }
            if (objectList.size() == 0 || objectList.get(0) == null) {
                Log.d(TAG, "onVisibleUpdated : the size of list is zero.");
            }
        }

        @Override
        public int onRequestPixel(int x, int y) {
            if (nativeSimple == 0) {
                Log.e(TAG, "onRequestPixel : nativeCanvas is not created");
                return 0;
            }

            // Always returns 0, whether or not the native handle exists.
            return 0;
        }

        @Override
        public Drawable onRequestHoveringImage() {
            return (mHoverPointer == null) ? null : mHoverPointer.getPointerDrawable();
        }

        @Override
        public void onRequestCoordinateInfo(SpenControlBase.CoordinateInfo info) {
            // The frame rectangle is in view coordinates, starting at the frame origin.
            info.frameRect.set(mScreenStartX, mScreenStartY, mScreenStartX + mRtoCvsItstFrmWidth, mScreenStartY + mRtoCvsItstFrmHeight);
            info.pan = getPan();
            info.zoomRatio = getZoomRatio();
        }

        @Override
        public Bitmap onRequestBackground() {
            return captureCurrentView(true);
        }

        @Override
        public void onRectChanged(RectF rect, SpenObjectBase object) {
            if (mControlListener != null) {
                mControlListener.onRectChanged(rect, object);
            }
        }
    }

    private static native long Native_init();
    private static native boolean Native_construct(long nativeSimple, Context context, SpenSimpleInView simpleInView);
    private static native void Native_finalize(long nativeSimple);
    private static native boolean Native_setPageDoc(long nativeSimple, SpenPageDoc pageDoc, boolean notifyChange);
    private static native boolean Native_setResolution(long nativeSimple, int width, int height);
    private static native void Native_setScreenOrientation(long nativeSimple, int degree);
    private static native void Native_setCanvasBitmap(long nativeSimple, Bitmap canvasBit);
    private static native void Native_setFloatingBitmap(long nativeSimple, Bitmap floatingBit);
    private static native void Native_setScreenSize(long nativeSimple, int width, int height);
    private static native void Native_enablePenCurve(long nativeSimple, boolean curve);
    private static native boolean Native_isPenCurve(long nativeSimple);
    private static native void Native_setPenSize(long nativeSimple, float size);
    private static native float Native_getPenSize(long nativeSimple);
    private static native void Native_setPenColor(long nativeSimple, int color);
    private static native int Native_getPenColor(long nativeSimple);
    private static native boolean Native_setPenStyle(long nativeSimple, String stylePackPath);
    private static native String Native_getPenStyle(long nativeSimple);
    private static native void Native_setAdvancedPenSetting(long nativeSimple, String advancedSetting);
    private static native String Native_getAdvancedPenSetting(long nativeSimple);	
    private static native boolean Native_onTouch(long nativeSimple, MotionEvent event, int toolType);
    private static native void Native_update(long nativeSimple);
    private static native void Native_cancelStroke(long nativeSimple);
    private static native void Native_setBlankColor(long nativeSimple, int blankColor);
    private static native int Native_getBlankColor(long nativeSimple);
    private static native void Native_setEraserType(long nativeSimple, int eraseType);
    private static native int Native_getEraserType(long nativeSimple);
    private static native void Native_setEraserSize(long nativeSimple, float manualEraseSize);
    private static native float Native_getEraserSize(long nativeSimple);
    private static native void Native_setRemoverType(long nativeSimple, int objectEraseType);
    private static native int Native_getRemoverType(long nativeSimple);
    private static native void Native_setRemoverSize(long nativeSimple, float objectEraseSize);
    private static native float Native_getRemoverSize(long nativeSimple);
    private static native void Native_setSelectionType(long nativeSimple, int selectionType);
    private static native int Native_getSelectionType(long nativeSimple);
    private static native void Native_setToolTypeAction(long nativeSimple, int toolType, int actionType);
    private static native int Native_getToolTypeAction(long nativeSimple, int toolType);
    private static native void Native_enableZoom(long nativeSimple, boolean enable);
    private static native boolean Native_isZoomable(long nativeSimple);
    private static native void Native_setZoom(long nativeSimple, float zoomValue, float panX, float panY);
    private static native float Native_getZoomRatio(long nativeSimple);
    private static native void Native_getPan(long nativeSimple, PointF position);
    private static native void Native_setPan(long nativeSimple, float panX, float panY, boolean invalidate);
    private static native float Native_getMaxZoomRatio(long nativeSimple);
    private static native float Native_getMinZoomRatio(long nativeSimple);
    private static native boolean Native_setMaxZoomRatio(long nativeSimple, float maxZoomRatio);
    private static native boolean Native_setMinZoomRatio(long nativeSimple, float minZoomRatio);
    private static native boolean Native_setForceStretchView(long nativeSimple, boolean stretch, int width, int height);
    private static native boolean Native_captureCurrentView(long nativeSimple, Bitmap bitmap, boolean withViewopt);
    private static native boolean Native_capturePage(long nativeSimple, Bitmap bitmap, int captureType);
    private static native boolean Native_setTransparentBackgroundImage(long nativeSimple, Bitmap srcBitmap, int blackBGMode, Bitmap dstBitmap);
    private static native boolean Native_setTransparentBackgroundColor(long nativeSimple, boolean hasColor, int color);
    private static native boolean Native_updateRedo(long nativeSimple, SpenPageDoc.HistoryUpdateInfo[] infoList, int infoListCount);
    private static native boolean Native_updateUndo(long nativeSimple, SpenPageDoc.HistoryUpdateInfo[] infoList, int infoListCount);

}
