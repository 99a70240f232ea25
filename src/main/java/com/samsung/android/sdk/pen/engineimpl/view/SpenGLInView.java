package com.samsung.android.sdk.pen.engineimpl.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.hardware.display.DisplayManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.os.Trace;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.PointerIcon;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.samsung.android.sdk.composer.graphics.SpenResources;
import com.samsung.android.sdk.composer.util.ComposerUtil;
import com.samsung.android.sdk.pen.SpenError;
import com.samsung.android.sdk.pen.SpenSettingEraserInfo;
import com.samsung.android.sdk.pen.SpenSettingPenInfo;
import com.samsung.android.sdk.pen.SpenSettingRemoverInfo;
import com.samsung.android.sdk.pen.SpenSettingSelectionInfo;
import com.samsung.android.sdk.pen.SpenSettingShapeInfo;
import com.samsung.android.sdk.pen.SpenSettingTextInfo;
import com.samsung.android.sdk.pen.SpenSettingViewPenInterface;
import com.samsung.android.sdk.pen.document.SpenObjectBase;
import com.samsung.android.sdk.pen.document.SpenObjectShape;
import com.samsung.android.sdk.pen.document.SpenObjectStroke;
import com.samsung.android.sdk.pen.document.SpenObjectTextBox;
import com.samsung.android.sdk.pen.document.SpenPageDoc;
import com.samsung.android.sdk.pen.engine.SpenContext;
import com.samsung.android.sdk.pen.engine.SpenControlListener;
import com.samsung.android.sdk.pen.engine.SpenControlManager;
import com.samsung.android.sdk.pen.engine.SpenNativeTextBox;
import com.samsung.android.sdk.pen.engineimpl.animation.SpenGLImageAnimation;
import com.samsung.android.sdk.pen.engineimpl.animation.SpenZoomAnimation;
import com.samsung.android.sdk.pen.engineimpl.drawLoop.SpenDrawLoop;
import com.samsung.android.sdk.pen.engineimpl.haptic.SpenHapticSound;
import com.samsung.android.sdk.pen.engineimpl.inviewListener.ActionInViewListener;
import com.samsung.android.sdk.pen.engineimpl.inviewListener.ImplListener;
import com.samsung.android.sdk.pen.engineimpl.pageDrag.SpenGLPageDragHandler;
import com.samsung.android.sdk.pen.engineimpl.pointericon.SpenHoverPointerIconWrapper;
import com.samsung.android.sdk.pen.engineimpl.smartGesture.SpenSmartScaleGestureDetector;
import com.samsung.android.sdk.pen.engineimpl.tooltip.SpenToolTip;
import com.samsung.android.sdk.pen.engineimpl.widget.SpenScrollBar;
import com.samsung.android.sdk.pen.util.SpenEngineUtil;
import com.samsung.android.sdk.pen.util.SpenHwuiHandler;
import com.samsung.android.sdk.pen.util.SpenTextureInfo;
import com.samsung.android.spen.R;
import com.samsung.android.spen.libwrapper.PointerIconWrapper;
import com.samsung.android.spen.libwrapper.ViewWrapper;
import com.samsung.android.spen.libwrapper.utils.PlatformException;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Input view implementation that draws the page document through the native GL canvas engine
 * and handles touch, hover and gesture input for it.
 */
public class SpenGLInView implements SpenInViewInterface {
    private static final int NATIVE_COMMAND_STRETCH = 1;
    private static final int NATIVE_COMMAND_CROP = 2;
    private static final int NATIVE_COMMAND_CAPTUREPAGE_TRANSPARENT = 6;
    private static final int NATIVE_COMMAND_CAPTUREPAGE = 9;
    private static final int NATIVE_COMMAND_TEXT_BOX_SET_DISPLAY_INFO_2 = 10;
    private static final int NATIVE_COMMAND_CAPTUREPAGE_WITH_BLANK_COLOR = 11;
    private static final int NATIVE_COMMAND_SET_DRAG_SHADOW = 12;
    private static final int NATIVE_COMMAND_CROP_RECT = 13;
    private static final int NATIVE_COMMAND_CAPTUREONBG = 14;
    private static final float ZOOM_RATIO_STEP = 0.05f;
    private static final float PAN_SCROLL_STEP = 5.0f;
    private static final String TAG = "SpenGLInView";

    /**
     * Debug-only tracing (printTrace in onTouchEvent) is compiled in for every build but runs only
     * when the platform build type is "eng".
     */
    private static final boolean DBG = "eng".equals(Build.TYPE); // for eng mode.
    private static final int SDK_VERSION = Build.VERSION.SDK_INT;

    /**
     * Display category used in construct() to list the built-in displays when looking for the
     * largest one.
     */
    private static final String DISPLAY_CATEGORY_BUILTIN = "com.samsung.android.hardware.display.category.BUILTIN";

    /**
     * Handle of the native canvas engine; 0 means not created or already finalized. Almost every
     * public method returns early or returns a neutral value when it is 0.
     */
    private long nativeCanvas;
    private int mHoverToolType;
    private SpenGLImageAnimation mImageAnimation;
    private ImplListener mImplListener;
    private SpenSettingPenInfo mPenInfo;
    private SpenHapticSound mSpenHapticSound;
    private SpenZoomAnimation mSpenZoomAnimation;
    private UpdateRunnable mTextInvisibleUpdateRunnable;
    private UpdateRunnable mTextVisibleUpdateRunnable;
    private PathMeasure mTouchMeasure;
    private Path mTouchPath;
    private int mBitmapWidth;
    private int mBitmapHeight;
    private int mScreenWidth;
    private int mScreenHeight;
    private int mScreenStartX;
    private int mScreenStartY;
    private int mPrevHoverType;
    private int mPrevHoverArg1;
    private boolean mIsTouchedPen;
    private int mRatioBitmapWidth;
    private int mRatioBitmapHeight;
    /**
     * Size of the intersection of the zoomed page and the screen, each axis clamped to the screen
     * size; together with mScreenStartX/Y it forms the frame rect.
     */
    private int mRtoBmpItstScrWidth;
    private int mRtoBmpItstScrHeight;
    private Context mContext;
    private SpenPageDoc mPageDoc;
    private SpenPageDoc mPrevPageDoc;
    private SpenPageDoc mNextPageDoc;
    private SpenDrawLoop mSpenDrawLoop;
    private ArrayList<Bitmap> mZoomPadLayer;
    private boolean mMagicPenEnabled;
    private SpenSettingViewPenInterface.SpenBackgroundColorChangeListener mBackgroundColorChangeListener;
    private SpenSettingTextInfo mTextSettingInfo;
    private GestureDetector mGestureDetector;
    private SpenSmartScaleGestureDetector mSmartScaleGestureDetector;
    private SpenScrollBar mScroll;
    private SpenGLPageDragHandler mPageDragHandler;
    private SpenControlManager mControlManager;
    private SpenHoverPointerIconWrapper mHoverPointer;
    private SpenToolTip mToolTip;
    private boolean mIsToolTip;
    /**
     * Starts true so no touch is handled before the first ACTION_DOWN has been judged;
     * drawTemporaryObject and the page drag finish also set it.
     */
    private boolean mIsSkipTouch;
    private boolean mIsLongPressEnable;
    /**
     * Processing time for touch event.
     */
    private long mTouchProcessingTime;
    private float mDeltaX;
    private float mDeltaY;
    private float mRatio;
    private float mMaxDeltaX;
    private float mMaxDeltaY;
    private Paint mBlackPaint;
    private boolean mDoubleTapZoomable;
    private boolean mIsHyperText;
    private View mView;
    private ViewGroup mParentLayout;
    private Toast mRemoverToastMessage;
    private boolean mIsStretch;
    private int mStretchWidth;
    private int mStretchHeight;
    private float mStretchXRatio;
    private float mStretchYRatio;
    private boolean mInitDragShadowBitmap;
    private boolean mIsStrokeDrawing;
    private boolean mIsEraserDrawing;
    /**
     * Measured in dp until construct() multiplies it by the display density, so it is a pixel
     * length afterwards (15 at density 3 gives 45 px).
     */
    private float MIN_STROKE_LENGTH;
    private boolean mIsTemporaryStroking;
    /**
     * Page drag gestures and button page changes are refused until the neighbouring pages have
     * been handed to the native engine.
     */
    private boolean mIsDrawingCachePageDocCompleted;
    /**
     * Created on the constructing thread, so that thread needs a Looper; the delayed visibility
     * updates run on it.
     */
    private final Handler mTextUpdateHandler;
    private boolean mMouseWheelZoomEnabled;
    private int mPrevHoverButtonState;

    /**
     * Creates an instance of this class.
     *
     * @param context The context used to access resources and system services.
     * @param inView The view this input view draws into.
     */
    public SpenGLInView(Context context, View inView) {
        mBitmapWidth = 0;
        mBitmapHeight = 0;
        mScreenWidth = 0;
        mScreenHeight = 0;
        mScreenStartX = 0;
        mScreenStartY = 0;
        mPrevHoverType = 0;
        mPrevHoverArg1 = -1;
        mIsTouchedPen = false;
        mRatioBitmapWidth = 0;
        mRatioBitmapHeight = 0;
        mRtoBmpItstScrWidth = 0;
        mRtoBmpItstScrHeight = 0;
        mContext = null;
        mPageDoc = null;
        mPrevPageDoc = null;
        mNextPageDoc = null;
        mSpenDrawLoop = null;
        mZoomPadLayer = null;
        mMagicPenEnabled = true;
        mBackgroundColorChangeListener = null;
        mTextSettingInfo = null;
        mGestureDetector = null;
        mSmartScaleGestureDetector = null;
        mScroll = null;
        mPageDragHandler = null;
        mControlManager = null;
        mHoverPointer = null;
        mToolTip = null;
        mIsToolTip = false;
        mIsSkipTouch = true;
        mIsLongPressEnable = true;
        mTouchProcessingTime = 0;
        mDeltaX = 0;
        mDeltaY = 0;
        mRatio = 1.0f;
        mMaxDeltaX = 0;
        mMaxDeltaY = 0;
        mBlackPaint = null;
        mDoubleTapZoomable = true;
        mIsHyperText = false;
        mView = null;
        mParentLayout = null;
        mRemoverToastMessage = null;
        mIsStretch = false;
        mStretchWidth = 0;
        mStretchHeight = 0;
        mStretchXRatio = 1.0f;
        mStretchYRatio = 1.0f;
        mInitDragShadowBitmap = true;
        mIsStrokeDrawing = false;
        mIsEraserDrawing = false;
        MIN_STROKE_LENGTH = 15;
        mIsTemporaryStroking = false;
        mIsDrawingCachePageDocCompleted = false;
        mTextUpdateHandler = new Handler();
        mMouseWheelZoomEnabled = false;
        mPrevHoverButtonState = 0;


        mContext = context;
        mView = inView;
        // The shared resources are set before the native engine is created; close() clears them
        // again.
        SpenResources.setResources(mContext.getResources());
        this.nativeCanvas = Native_init();
    }

    /**
     * Resizes and recreates the native per-layer bitmaps only when the page size, the layer set or
     * the layer count differs from the current page; otherwise it leaves them as they are. Throws
     * when the page has a zero width or height.
     */
    private void createBitmap(SpenPageDoc pageDoc) {
        if (nativeCanvas == 0) {
            return;
        }

    	if (pageDoc != null && pageDoc.isValid()) {
    		// The previous size is kept so that a page with the same size and layers reuses the
    		// existing native bitmaps.
    		int prevWidth = mBitmapWidth;
    		int prevHeight = mBitmapHeight;
    		mBitmapWidth = pageDoc.getWidth();
            mBitmapHeight = pageDoc.getHeight();

            if (mBitmapWidth == 0) {
            	SpenError.ThrowUncheckedException(6, "The width of pageDoc is 0");
            } else  if (mBitmapHeight == 0) {
                SpenError.ThrowUncheckedException(6, "The height of pageDoc is 0");
            } else if (prevWidth != mBitmapWidth || prevHeight != mBitmapHeight || pageDoc.isLayerChanged() ||
                    mPageDoc == null || mPageDoc.getLayerCount() != pageDoc.getLayerCount()) {
            	Log.d(TAG, "createBitmap Width="+mBitmapWidth+" Height="+mBitmapHeight + " IsLayerChanged="+pageDoc.isLayerChanged());
            	Native_setBitmapSize(this.nativeCanvas, mBitmapWidth, mBitmapHeight);
                int count = pageDoc.getLayerCount();
                Log.d(TAG, "Added Layer Count="+count);
                // All layer bitmaps are removed first, then one is created per layer in index
                // order, so the native layer list matches the page layer order.
                Native_removeCanvasBitmap(this.nativeCanvas);
                for(int i=0; i<count; i++) {
                    Native_setCanvasBitmap(this.nativeCanvas, pageDoc.getLayerIdByIndex(i), mBitmapWidth, mBitmapHeight);

                }
                // A new page size changes the pan limits and the frame rect, so these are
                // recomputed and pushed to the helpers.
                deltaZoomSizeChanged();
            }
    	}
    }


    /**
     * Prepares the native bitmaps for the cached neighbouring pages. Each side is rebuilt only
     * when its size or layer count differs from the page currently cached on that side, and a null
     * page leaves that side untouched.
     */
    private void createBitmap(SpenPageDoc prevPageDoc, SpenPageDoc nextPageDoc) {
        if (nativeCanvas == 0) {
            return;
        }

        int width, height, count;
        if (prevPageDoc != null) {
            width = prevPageDoc.getWidth();
            height = prevPageDoc.getHeight();
            count = prevPageDoc.getLayerCount();

            if (mPrevPageDoc == null ||
                    mPrevPageDoc.getWidth() != width ||
                    mPrevPageDoc.getHeight() != height ||
                    mPrevPageDoc.getLayerCount() != count) {
                Native_removePrevCanvasBitmap(nativeCanvas);
                for (int i = 0; i < count; i++) {
                    Native_setPrevCanvasBitmap(nativeCanvas, prevPageDoc.getLayerIdByIndex(i), width, height);
                }
            }
        }

        if (nextPageDoc != null) {
            width = nextPageDoc.getWidth();
            height = nextPageDoc.getHeight();
            count = nextPageDoc.getLayerCount();

            if (mNextPageDoc == null ||
                    mNextPageDoc.getWidth() != width ||
                    mNextPageDoc.getHeight() != height ||
                    mNextPageDoc.getLayerCount() != count) {
                Native_removeNextCanvasBitmap(nativeCanvas);
                for (int i = 0; i < count; i++) {
                    Native_setNextCanvasBitmap(nativeCanvas, nextPageDoc.getLayerIdByIndex(i), width, height);

                }
            }
        }
    }

    /**
     * Builds the page turn shadow once and hands it to the engine; mInitDragShadowBitmap stays
     * true after an allocation failure, so the next drag frame tries again.
     */
    private void createShadowDragBitmap() {
        if (nativeCanvas == 0 || mInitDragShadowBitmap == false) {
            return;
        }
        Drawable drawable = mContext.getResources().getDrawable(R.drawable.snote_pageturn_shadow);
        if (drawable != null) {
            int width = drawable.getIntrinsicWidth();
            int height = drawable.getIntrinsicHeight();

            Bitmap bitmap = null;
            try {
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            } catch (OutOfMemoryError e) {
                Log.e(TAG, "Out of memory error");
                return;
            }
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(new Rect(0, 0, width, height));
            drawable.draw(canvas);

            ArrayList<Object> tempArgs = new ArrayList<Object>();
            tempArgs.add(bitmap);
            Native_command(this.nativeCanvas, NATIVE_COMMAND_SET_DRAG_SHADOW, tempArgs, tempArgs.size());
            // The bitmap is recycled right after the command returns, so the engine must have
            // copied its pixels during the call.
            bitmap.recycle();
            mInitDragShadowBitmap = false;
        }
    }

    /**
     * Recomputes the pan limits and frame geometry from the current delta, ratio and sizes, then
     * pushes them to the gesture detector, scroll bar and haptic sound so all of them share the
     * same geometry.
     */
    private void deltaZoomSizeChanged() {
        getVariableForOnUpdateCanvas();

        if (mSmartScaleGestureDetector != null) {
            mSmartScaleGestureDetector.onZoom(mDeltaX, mDeltaY, mRatio);
            mSmartScaleGestureDetector.setLimitHeight(mMaxDeltaX, mMaxDeltaY);
        }

        if (mScroll != null) {
            mScroll.setDeltaValue(mDeltaX, mDeltaY, mMaxDeltaX, mMaxDeltaY, mRatioBitmapWidth, mRatioBitmapHeight);
            mScroll.setScreenInfo(mRtoBmpItstScrWidth, mRtoBmpItstScrHeight, mScreenStartX, mScreenStartY);
        }
        if(mSpenHapticSound != null) {
            mSpenHapticSound.setScreenInfo(mRtoBmpItstScrWidth, mRtoBmpItstScrHeight, mScreenStartX, mScreenStartY);
        }
        Log.d(TAG, "onZoom. dx : " + mDeltaX + ", dy : " + mDeltaY + ", r : " + mRatio + ", MaxDx : " + mMaxDeltaX + ", MaxDy : " + mMaxDeltaY);
    }

    /**
     * Does nothing when both lists are null, or when both are non-null and empty. A null list
     * paired with an empty one still reaches the engine.
     */
    private void drawTemporaryObject(ArrayList<SpenObjectBase> removeObjectList, ArrayList<SpenObjectBase> addObjectList, int mode) {
        if ((removeObjectList == null && addObjectList == null)
                || (removeObjectList != null && removeObjectList.size() == 0 && addObjectList != null && addObjectList.size() == 0)) {
            return;
        }

        // Touches are dropped while the engine redraws the temporary objects.
        mIsSkipTouch = true;

        Native_drawTemporaryObject(nativeCanvas, removeObjectList, addObjectList, mode);

        mIsSkipTouch = false;
    }

    /**
     * Rotation of the only selected object, used to turn the hover icons; returns 0 when there is
     * no page or when zero or several objects are selected.
     */
    private float getObjectRotation(){
        ArrayList<SpenObjectBase> objectList = null;
        if(mPageDoc != null){
            objectList = mPageDoc.getSelectedObject();
        }else{
            return 0f;
        }
        if(objectList != null && objectList.size() == 1){
            return objectList.get(0).getRotation();
        }
        return 0f;
    }

    /**
     * Derives the pan limits, the zoomed page size and the centered frame origin. Example without
     * stretch: a 1000x2000 page on a 1080x1920 screen at ratio 0.5 gives mMaxDeltaX = max(0, 1000
     * - 2160) = 0 and mMaxDeltaY = max(0, 2000 - 3840) = 0; the zoomed page is 500x1000, so
     * mScreenStartX = (1080 - 500) / 2 = 290 and mScreenStartY = (1920 - 1000) / 2 = 460.
     */
    private void getVariableForOnUpdateCanvas() {
        if (nativeCanvas == 0) {
            return;
        }

        if (mIsStretch) {
            // In stretch mode the limit is measured on the stretched width and then divided by the
            // stretch ratio, which brings it back to page units.
            mMaxDeltaX = ((float) mStretchWidth - ((float) mScreenWidth / mRatio)) / mStretchXRatio;
        } else {
            mMaxDeltaX = (float) mBitmapWidth - ((float) mScreenWidth / mRatio);
        }
        // A page smaller than the screen cannot be panned, so the limit is floored at 0 and the
        // current delta is clamped into the range.
        if (mMaxDeltaX < 0) mMaxDeltaX = 0f;
        if (mDeltaX > mMaxDeltaX) mDeltaX = mMaxDeltaX;

        if (mIsStretch) {
            mMaxDeltaY = ((float) mStretchHeight - ((float) mScreenHeight / mRatio)) / mStretchYRatio;
        } else {
            mMaxDeltaY = (float) mBitmapHeight - ((float) mScreenHeight / mRatio);
        }
        if (mMaxDeltaY < 0) mMaxDeltaY = 0f;
        if (mDeltaY > mMaxDeltaY) mDeltaY = mMaxDeltaY;

        if (mIsStretch) {
            mRatioBitmapWidth = (int) ((float) mBitmapWidth * mRatio * mStretchXRatio);
            mRatioBitmapHeight = (int) ((float) mBitmapHeight * mRatio * mStretchYRatio);
        } else {
            mRatioBitmapWidth = (int) ((float) mBitmapWidth * mRatio);
            mRatioBitmapHeight = (int) ((float) mBitmapHeight * mRatio);
        }

        // Frame size is the zoomed page size, capped at the screen size.
        mRtoBmpItstScrWidth = mRatioBitmapWidth < mScreenWidth ? mRatioBitmapWidth : mScreenWidth;
        mRtoBmpItstScrHeight = mRatioBitmapHeight < mScreenHeight ? mRatioBitmapHeight : mScreenHeight;

        // A page smaller than the screen is centered; a page filling the screen gives an offset of
        // 0.
        mScreenStartX = (int) ((float) (mScreenWidth - mRtoBmpItstScrWidth) / 2f);
        mScreenStartY = (int) ((float) (mScreenHeight - mRtoBmpItstScrHeight) / 2f);
    }

    /**
     * Determines whether this device supports the native canvas engine.
     *
     * @return {@code true} if this device supports the engine, {@code false} otherwise.
     */
    public static boolean isSupported() {
        return Native_isSupported();
    }

    private void onColorPickerChanged(int x, int y, int color) {
        Log.d(TAG, "onColorPickerChanged color" + color);
        if (mImplListener != null) {
            mImplListener.onColorPickerChanged(x, y, color);
        }
    }

    private void onCompleted() {
        Log.d(TAG, "Replay onCompleted");

        if (mImplListener != null) {
            mImplListener.onReplayCompleted();
            mImplListener.onLayeredReplayCompleted();
        }
    }

    /**
     * Called from the native engine when hypertext is tapped. Type 2 is reported as is; for type 7
     * the shape text is copied into a new text box so that the listener always receives a text
     * box. Other types are ignored.
     */
    private void onHyperText(String Text, int index, int objHandle) {
        if (mImplListener == null || mPageDoc == null) {
            return;
        }

        SpenObjectBase object = mPageDoc.getObjectByRuntimeHandle(objHandle);
        if(object.getType() == 2){ // text box
            mImplListener.onHyperTextSelected(Text, index, (SpenObjectTextBox)object);
        } else if (object.getType() == 7) { // shape
            SpenObjectTextBox textbox = new SpenObjectTextBox(false);
            textbox.setText(((SpenObjectShape)object).getText());
            textbox.setTextSpan(((SpenObjectShape)object).getTextSpan());
            textbox.setTextParagraph(((SpenObjectShape)object).getTextParagraph());
            mImplListener.onHyperTextSelected(Text, index, textbox);
        }
    }

    /**
     * Called from the native engine; only state 1 starts the Java animation and any other state is
     * logged only. An exception from the animation is logged and swallowed.
     */
    private void onNotifyImageAnimation(int state, int left, int top, int right, int bottom) {
        Log.d(TAG, "onNotifyImageAnimation=" + state + " left=" + left + " top=" + top + " right=" + right + " bottom=" + bottom);
        Rect mImageRect = new Rect(left, top, right, bottom);

        if (state == 1) { // start
            try {
                mImageAnimation.startAnimation(mImageRect);
            } catch (Exception e) {
                Log.d(TAG, "onNotifyImageAnimation=" + e.getMessage());
            }
        }
    }

    /**
     * Called from the native engine. The finish work is posted to the view thread, and
     * nativeCanvas is checked again there because close() may have run in the meantime.
     */
    private void onPageAnimationEnd() {
        if (nativeCanvas == 0 || mView == null) {
            return;
        }
        mView.post(new Runnable() {
            @Override
            public void run() {
                if (nativeCanvas == 0) {
                    Log.w(TAG, "in animation post() nativeCanvas == 0");
                } else {
                    if (mImplListener != null) {
                        mImplListener.onFinishPageEffect();
                    }
                    Native_onPageAnimationStop(nativeCanvas);
                    Native_updateScreen(nativeCanvas);
                    Log.i(TAG, "animation onFinish page turn call");
                }
            }
        });
    }


    private void onPageDocCompleted(int status) {
        Log.d(TAG, "onPageDocCompleted");
        mIsDrawingCachePageDocCompleted = true;
        if (mImplListener != null) {
            mImplListener.onPageDocCompleted();
        }
    }

    private void onProgressChanged(int offset, int count) {
        if (mImplListener != null) {
            mImplListener.onReplayProgressChanged(offset, count);
        }
    }

    /**
     * The second listener call receives the id and count but not the offset.
     */
    private void onProgressChanged(int id, int offset, int count) {
        if (mImplListener != null) {
            mImplListener.onReplayProgressChanged(id, count);
            mImplListener.onLayeredReplayProgressChangeds(id, offset, count);
        }
    }

    private boolean onSelectObject(ArrayList<SpenObjectBase> objectSubList, int leftX, int leftY, float rightX,
                                   float rightY, int isControl) {
        return true;
    }

    /**
     * Changes the hover pointer. Every type falls back to idle (0) when tooltips are off, and the
     * pen type falls back to idle after a pen touch. A repeat of the same type and argument is
     * skipped to avoid resetting the icon.
     */
    private void onSetHoverIcon(int hoverType, int isExpandInfo) {
        Log.d(TAG, "onSetHoverIcon type = " + hoverType + ", arg1 = " + isExpandInfo);

        if ((hoverType == 6 && mIsTouchedPen == true) || !mIsToolTip) {
            Log.d(TAG, "onSetHoverIcon change icon default - mIsToolTip = " + mIsToolTip);
            hoverType = 0;
        }

        if (hoverType == mPrevHoverType && isExpandInfo == mPrevHoverArg1) {
            return;
        }

        Log.d(TAG, "onSetHoverIcon type=" + hoverType + " arg1=" + isExpandInfo + " tooltype=" + mHoverToolType);

        mPrevHoverType = hoverType;
        mPrevHoverArg1 = isExpandInfo;

        // Hotspot passed to the custom icons; the resize helpers receive it as well, so it may be
        // changed before it is used.
        Point p = new Point(50, 50);
        int toolType;

        if (mHoverToolType == MotionEvent.TOOL_TYPE_MOUSE) {
            toolType = MotionEvent.TOOL_TYPE_MOUSE;
        } else {
            toolType = MotionEvent.TOOL_TYPE_STYLUS;
        }

        switch(hoverType) {
            case 0: // idle hover
                if (mHoverToolType == MotionEvent.TOOL_TYPE_MOUSE) {
                    mHoverPointer.setHoveringSpenIcon(mHoverToolType, 1000);
                } else if (mHoverToolType == MotionEvent.TOOL_TYPE_STYLUS) {
                    mHoverPointer.setHoveringSpenIcon(mHoverToolType, PointerIconWrapper.TYPE_STYLUS_DEFAULT);
                } else {
                    mHoverPointer.setHoveringSpenIcon(mHoverToolType, 1000);
                }
                break;
            case 1:
                mHoverPointer.setHoveringSpenIcon(toolType, PointerIconWrapper.TYPE_STYLUS_SCROLL_UP);
                break;
            case 2:
                mHoverPointer.setHoveringSpenIcon(toolType, PointerIconWrapper.TYPE_STYLUS_SCROLL_DOWN);
                break;
            case 3:
            case 10:
                {
                    if (mHoverToolType == MotionEvent.TOOL_TYPE_MOUSE) {
                        mHoverPointer.setHoveringSpenIcon(MotionEvent.TOOL_TYPE_MOUSE, 1008);
                    } else {
                        mHoverPointer.setHoveringSpenIcon(MotionEvent.TOOL_TYPE_STYLUS, ComposerUtil.getTextIconType());
                    }
                }
                break;
            case 6:
            case 7:
            case 8:
            case 21:
                {
                    if (SpenContext.isDesktopMode(mContext)) {
                        mHoverPointer.setHoveringSpenIcon(MotionEvent.TOOL_TYPE_MOUSE, 1000);
                    } else {
                        // The drawable is fetched before the hotspot is moved, so only the icon is
                        // placed with (50, 100) for the pen type; getPointerDrawble has already
                        // been given the original point.
                        Drawable penDrawable = getPointerDrawble(hoverType, p);
                        if (hoverType == 6) {
                            p.set(50, 100);
                        }
                        if (penDrawable != null) {
                            mHoverPointer.setCustomHoveringSpenIcon(penDrawable, p, toolType);
                        }
                    }
                }
                break;
            case 9:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
                {
                    Drawable controlDrawable = getPointerDrawble(hoverType, p);
                    if (controlDrawable != null) {
                        mHoverPointer.setCustomHoveringSpenIcon(controlDrawable, p, toolType);
                    }

                }
                break;
            case 17:
                mHoverPointer.setHoveringSpenIcon(toolType, 1002);
                break;
            case 18:
                mHoverPointer.setHoveringSpenIcon(toolType, 1017);
                break;
            case 19:
                mHoverPointer.setHoveringSpenIcon(toolType, 1016);
                break;
        }
    }

    /**
     * Called from the native engine. Any toast already shown is cancelled first so repeated
     * messages do not queue up; mRemoverToastMessage must be non-null, which construct() ensures.
     */
    private void onShowRemoverMessage() {
        Log.d(TAG, "onShowRemoverMessage");
        this.mRemoverToastMessage.cancel();
        this.mRemoverToastMessage = Toast.makeText(this.mContext, this.mContext.getResources().getString(R.string.pen_string_unable_to_erase_heavy_lines), Toast.LENGTH_SHORT);
        this.mRemoverToastMessage.show();

    }

    private boolean onTextCueButtonDown(MotionEvent event, final int param) {
        return true;
    }

    /**
     * Records the path of a pen or eraser drag so that onLongPress can tell a real stroke from a
     * press held in place. Any second pointer ends the tracking.
     */
    private void onTouchLongPressSkip(MotionEvent event, int tooltypeAction) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                switch (tooltypeAction) {
                    case 2:
                    case 8:
                        mIsStrokeDrawing = true;
                        mTouchPath.reset();
                        mTouchPath.moveTo(event.getX(), event.getY());
                        break;
                    case 3:
                    case 4:
                        mIsEraserDrawing = true;
                        mTouchPath.reset();
                        mTouchPath.moveTo(event.getX(), event.getY());
                        break;
                    default:
                        break;
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (mIsStrokeDrawing || mIsEraserDrawing) {
                    mTouchPath.lineTo(event.getX(), event.getY());
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_POINTER_DOWN:
                if (mIsStrokeDrawing || mIsEraserDrawing) {
                    mIsStrokeDrawing = false;
                    mIsEraserDrawing = false;
                }
                break;
        }
    }

    /**
     * Forwards the touch to the page drag handler only for action 1 and only when the zoomed page
     * fits the screen width and the neighbouring pages are ready. The handler state is refreshed
     * on every ACTION_DOWN.
     */
    private void onTouchPageDrag(MotionEvent event, int tooltypeAction) {

        if (tooltypeAction != 1
                || mRatioBitmapWidth > mScreenWidth
                || mIsDrawingCachePageDocCompleted == false) {
            return;
        }

        if (event.getAction() == MotionEvent.ACTION_DOWN && mPageDragHandler != null) {
            mPageDragHandler.setScreenResolution(mScreenWidth, mScreenHeight);
            mPageDragHandler.setCanvasInfo(mScreenStartX, mScreenStartY, mRtoBmpItstScrWidth, mRtoBmpItstScrHeight);
            mPageDragHandler.setPageDoc(mPrevPageDoc, mPageDoc, mNextPageDoc);
        }

        if (mPrevPageDoc != null || mNextPageDoc != null) {
            if (mPageDragHandler != null) {
                PointF panPoint = getPan();
                if (panPoint != null) {
                    mPageDragHandler.onTouch(event, panPoint.y);
                }
            }
        }
    }

    /**
     * Called from the native engine each frame. A running native page animation wins over the page
     * drag, which wins over the image animation; otherwise the screen is redrawn normally.
     */
    private void onUpdateCanvas() {
        if (nativeCanvas == 0) {
            return;
        }

        if (mPageDoc != null) {
            if (Native_isWorkingAnimation(nativeCanvas)) {
                Log.i(TAG, "thread animation running...");
            } else if (mPageDragHandler != null && mPageDragHandler.isWorking() && !mPageDragHandler.isTap()) {
                mPageDragHandler.drawAnimation(null);
            } else if (mImageAnimation != null && mImageAnimation.isWorking()) {
                mImageAnimation.drawAnimation();
            } else {
                Native_updateScreen(nativeCanvas);

                if (mScroll != null && mScroll.isScroll()) {
                    mScroll.invalidate();
                }
            }
        } else {
            Native_updateScreen(nativeCanvas);
        }
    }

    /**
     * Called from the native engine when zoom or pan changes; stores the values and recomputes the
     * geometry before the listeners are told.
     */
    private void onZoom(float dx, float dy, float ratio) {
        if (nativeCanvas == 0) {
            return;
        }

        mDeltaX = dx;
        mDeltaY = dy;
        mRatio = ratio;

        deltaZoomSizeChanged();

        if(mPageDragHandler != null){
            mPageDragHandler.setPanY(mDeltaY);
        }

        if (mImageAnimation != null) {
            mImageAnimation.setCanvasInformation(mScreenStartX, mScreenStartY, mDeltaX, mDeltaY, mRatio);
        }

        if (mImplListener != null) {
            mImplListener.onZoom(dx, dy, ratio);
        }
    }


    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private void printTrace(MotionEvent event) {
        // The Trace API needs API level 18, so older platforms record nothing.
        if (SDK_VERSION >= 18) {
            final int historySize = event.getHistorySize();

            for (int i = 0; i < historySize; i++) {
                String locationX = "SPenSDK InputPosition historicalX : " + event.getHistoricalX(i) + " , historicalY : " + event.getHistoricalY(i);
                Trace.beginSection(locationX);
                Trace.endSection();
            }

            String curentX = "SPenSDK InputPosition " + "X : " + event.getX() + " , Y : " + event.getY();
            Trace.beginSection(curentX);
            Trace.endSection();

            curentX = "SPenSDK InputPosition " + "rawX : " + event.getRawX() + " , rawY : " + event.getRawY();

            Trace.beginSection(curentX);
            Trace.endSection();
        }

    }

    private void resetEraserInfo() {
        if (mIsEraserDrawing) {
            mIsEraserDrawing = false;
        }
    }

    /**
     * Maps a tool action to a hover icon type: 2 to 6, 3 to 7, 4 to 21, 5 to 9, 6 to 8; anything
     * else gives the idle icon.
     */
    private void setHoverPointer(int actionType) {
        Log.d(TAG, "setHoverPointer action = " + actionType);
        switch (actionType) {
            case 2:
                onSetHoverIcon(6, 0);
                break;
            case 3:
                onSetHoverIcon(7, 0);
                break;
            case 4:
                onSetHoverIcon(21, 0);
                break;
            case 5:
                onSetHoverIcon(9, 0);
                break;
            case 6:
                onSetHoverIcon(8, 0);
                break;
            default:
                onSetHoverIcon(0, 0);
                break;

        }
    }

    /**
     * Returns the start coordinate of the screen to draw contents.
     * @return The frame start position.
     */
    @Override
    public PointF getFrameStartPosition() {
        if (nativeCanvas == 0) {
            return null;
        } else {
            return new PointF(mScreenStartX, mScreenStartY);
        }
    }

    /**
     * Returns the x coordinate of the screen to draw contents.
     * @return The screen start x position.
     */
    @Override
    public int GetScreenStartX() {
        return mScreenStartX;
    }

    /**
     * Returns y coordinate of the screen to draw contents.
     * @return The screen start y position.
     */
    @Override
    public int GetScreenStartY() {
        return mScreenStartY;
    }

    /**
     * Has no effect in this implementation.
     *
     * @param canvas The canvas to draw to.
     * @param rect The area of the canvas to draw.
     * @param flagToDrawBackground Whether to draw the background.
     */
    @Override
    public void UpdateCanvas(Canvas canvas, RectF rect, boolean flagToDrawBackground) {
    }

    /**
     * Cancels the current page turn animation.
     * @return {@code true} if it is successful, {@code false} otherwise.
     */
    @Override
    public boolean cancelPageDrag() {
        boolean res = false;
        if (mPageDragHandler != null) {
            if (mPageDragHandler.isWorking()) {
                Log.d(TAG, "page drag: cancelPageDrag");
                mPageDragHandler.finish(true);
                res = true;
            }
        }

        return res;
    }

    /**
     * Stops the current stroke being created.
     */
    @Override
    public void cancelStroke() {
        if (nativeCanvas == 0) {
            return;
        }

        mIsStrokeDrawing = false;
        if(mSpenHapticSound != null) {
            mSpenHapticSound.cancelStroke();
        }
        Native_cancelStroke(nativeCanvas);
    }

    /**
     * Captures an image of the current view.
     *
     * @param block {@code true} to capture the whole screen including the blank area, {@code false} to capture only the page area.
     * @return A new bitmap with the contents or {@code null} if an error occurs.
     */
    @Override
    public Bitmap captureCurrentView(boolean block) {
        Bitmap bitmap = null;
        if (nativeCanvas == 0) {
            return bitmap;
        }

        if (mScreenWidth == 0 || mScreenHeight == 0) {
            Log.e(TAG, "Not yet to create view");
            SpenError.ThrowUncheckedException(4, " : ScreenWidth or ScreenHeight is zero.");
            return bitmap;
        }

        Native_updateScreen(nativeCanvas);

        try {
            // Without block the bitmap covers only the visible page frame and the crop command
            // fills it at ratio 1; with block it covers the whole screen including the blank area.
            if (block == false) {
                bitmap = Bitmap.createBitmap(mRtoBmpItstScrWidth, mRtoBmpItstScrHeight, Bitmap.Config.ARGB_8888);
            } else {
                bitmap = Bitmap.createBitmap(mScreenWidth, mScreenHeight, Bitmap.Config.ARGB_8888);
            }
        } catch( Throwable w ) {
            Log.e(TAG,"Failed to create bitmap");
            SpenError.ThrowUncheckedException(2, " : fail createBitmap.");
        }

        // A failed allocation throws above, so the bitmap is non-null here.
        if (block == false) {
            BitmapInfo bitmapinfo = new BitmapInfo();
            RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
            bitmapinfo.bitmap = bitmap;
            bitmapinfo.rect = rect;
            bitmapinfo.ratioX = 1;
            bitmapinfo.ratioY = 1;

            ArrayList<Object> args = new ArrayList<Object>();
            args.add(bitmapinfo);
            Native_command(nativeCanvas, NATIVE_COMMAND_CROP, args, args.size());
        } else {
            ArrayList<Object> args = new ArrayList<Object>();
            args.add(bitmap);
            Native_command(nativeCanvas, NATIVE_COMMAND_CAPTUREPAGE_WITH_BLANK_COLOR, args, args.size());
        }
        return bitmap;
    }

    /**
     * Captures an image of the current SpenPageDoc background.
     *
     * @return A new bitmap with the contents or {@code null} if an error occurs.
     */
    @Override
    public Bitmap captureOnBackground() {
        Bitmap bitmap = null;
        if (nativeCanvas == 0) {
            return bitmap;
        }

        try {
            // The bitmap is sized to the page background image; a missing image fails inside the
            // try, throws and returns null.
            Bitmap backgroundImage = mPageDoc.getBackgroundImage();
            bitmap = Bitmap.createBitmap(backgroundImage.getWidth(), backgroundImage.getHeight(), Bitmap.Config.ARGB_8888);
        } catch (Throwable w) {
            Log.e(TAG, "Failed to create bitmap");
            SpenError.ThrowUncheckedException(2, " : fail createBitmap.");
            return null;
        }
        if (bitmap != null) {
            ArrayList<Object> args = new ArrayList<Object>();
            args.add(bitmap);
            Native_command(nativeCanvas, NATIVE_COMMAND_CAPTUREONBG, args, args.size());
        }
        return bitmap;
    }

    /**
     * Captures an image of the canvas page.
     *
     * @param ratio The ratio of the captured bitmap.
     * @return A new bitmap with the contents or {@code null} if an error occurs.
     */
    @Override
    public Bitmap capturePage(float ratio) {
        Bitmap crop = null;
        if (nativeCanvas == 0) {
            return crop;
        }

        // Full bitmap capture
        Bitmap bitmap = null;
        try {
            bitmap = Bitmap.createBitmap(mBitmapWidth, mBitmapHeight, Bitmap.Config.ARGB_8888);
        } catch( Throwable w ) {
            Log.e(TAG,"Failed to create bitmap");
            SpenError.ThrowUncheckedException(2, " : fail createBitmap.");
        }
        ArrayList<Object> args = new ArrayList<Object>();
        args.add(bitmap);
        // The same color value is what capturePage(ratio, color) passes for a nonzero color
        // argument.
        args.add(Integer.valueOf(0x11000000));
        Native_command(nativeCanvas, NATIVE_COMMAND_CAPTUREPAGE, args, args.size());

        // The full-size capture is scaled by ratio and then recycled. Example: a 1000x2000 page at
        // 0.5 gives a 500x1000 bitmap.
        crop = Bitmap.createScaledBitmap(bitmap, (int) (mBitmapWidth * ratio), (int) (mBitmapHeight * ratio), true);
        bitmap.recycle();
        return crop;
    }

    /**
     * Captures an image of the canvas page with the given color.
     *
     * @param ratio The ratio of the captured bitmap.
     * @param color The color passed to the capture; 0 selects the default.
     * @return A new bitmap with the contents or {@code null} if an error occurs.
     */
    @Override
    public Bitmap capturePage(float ratio, int color) {
        Bitmap crop = null;
        if (nativeCanvas == 0) {
            return crop;
        }

        // 0 is replaced by a fixed value, so passing fully transparent black chooses the default
        // and cannot be requested as a color.
        if (color == 0) {
            color = 0x11000111;
        }

        Bitmap bitmap = null;
        try {
            bitmap = Bitmap.createBitmap(mBitmapWidth, mBitmapHeight, Bitmap.Config.ARGB_8888);
        } catch( Throwable w ) {
            Log.e(TAG,"Failed to create bitmap");
            SpenError.ThrowUncheckedException(2, " : fail createBitmap.");
        }


        if (bitmap != null) {
            ArrayList<Object> args = new ArrayList<Object>();
            args.add(bitmap);
            args.add(Integer.valueOf(color));
            Native_command(nativeCanvas, NATIVE_COMMAND_CAPTUREPAGE, args, args.size());

            crop = Bitmap.createScaledBitmap(bitmap, (int) (mBitmapWidth * ratio), (int) (mBitmapHeight * ratio), true);
            bitmap.recycle();
        }
        return crop;
    }

    /**
     * Captures an image of the canvas page.
     *
     * @param ratio The ratio of the captured bitmap.
     * @param transparent {@code true} to capture with a transparent background, {@code false} otherwise.
     * @return A new bitmap with the contents or {@code null} if an error occurs.
     */
    @Override
    public Bitmap capturePage(float ratio, boolean transparent) {
        Bitmap crop = null;
        if (nativeCanvas == 0) {
            return crop;
        }

        if (transparent == false) {
            return capturePage(ratio);
        }

        Bitmap bitmap = null;
        try {
            bitmap = Bitmap.createBitmap(mBitmapWidth, mBitmapHeight, Bitmap.Config.ARGB_8888);
        } catch( Throwable w ) {
            Log.e(TAG,"Failed to create bitmap");
            SpenError.ThrowUncheckedException(2, " : fail createBitmap.");
        }
        if (bitmap != null) {
            ArrayList<Object> args = new ArrayList<Object>();
            args.add(bitmap);
            Native_command(nativeCanvas, NATIVE_COMMAND_CAPTUREPAGE_TRANSPARENT, args, args.size());

            crop = Bitmap.createScaledBitmap(bitmap, (int) (mBitmapWidth * ratio), (int) (mBitmapHeight * ratio), true);
            bitmap.recycle();
        }
        return crop;
    }

    /**
     * Closes the current view.
     *
     * @param calledBy Specify the function being called.
     * @param hwuiFunctor Specify the call for a hardware accelerated graphics.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void close(int calledBy, long hwuiFunctor) {

        closeControl();
        SpenResources.clearResources();

        if (nativeCanvas != 0) {
            // A running replay is stopped while the handle is still valid.
            if (getReplayState() != 0) {
                stopReplay();
            }
        }

        if (nativeCanvas != 0) {
            if (calledBy == 0) {
                Native_finalize(nativeCanvas);
            } else {
                if (mView.isAttachedToWindow() && hwuiFunctor != 0) {
                    Native_finalizeOnHwuiThread(nativeCanvas, hwuiFunctor);
                }
            }
            nativeCanvas = 0;
        }

        if (mSpenDrawLoop != null) {
            mSpenDrawLoop.close();

            // The draw loop is kept while the view is still attached; onDetachedFromWindow
            // releases it later.
            if (mView.isAttachedToWindow() == false) {
               mSpenDrawLoop = null;
            }
        }

        if (mToolTip != null) {
            mToolTip.close();
            mToolTip = null;
        }

        // The scroll bar is removed from the parent layout before close() clears the layout
        // reference.
        if (mScroll.getParent() != null && mParentLayout != null) {
            mParentLayout.removeView(mScroll);
        }
        mScroll.close();
        mHoverPointer = null;

        if (mPageDragHandler != null) {
            mPageDragHandler.close();
            mPageDragHandler = null;
        }

        mSmartScaleGestureDetector.close();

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

        mContext = null;

        mPageDoc = null;
        mPrevPageDoc = null;
        mNextPageDoc = null;

        mParentLayout = null;
        mView = null;

        // Release pen drawing sound engine.
        if (mSpenHapticSound != null) {
            mSpenHapticSound.close();
            mSpenHapticSound = null;
        }

        if (mControlManager != null) {
            mControlManager.close();
        }
    }

    @Override
    synchronized public void closeControl() {
        mControlManager.closeControl();
    }

    /**
     * Constructs the native engine and creates the helper objects of this view.
     *
     * @param hwuiHandler The Handler of Hardware Accelerated Rendering thread.
     */
    @Override
    public void construct(SpenHwuiHandler hwuiHandler) {

        Log.d(TAG, "construct() - nativeCanvas = " + nativeCanvas);

        if (this.nativeCanvas == 0) {
            SpenError.ThrowUncheckedException(8, " : nativeCanvas must not be null");
            return;
        }

        if (this.mContext == null) {
            SpenError.ThrowUncheckedException(8, " : context must not be null");
            return;
        }

        mPenInfo = new SpenSettingPenInfo();

        mSpenDrawLoop = new SpenDrawLoop(1, mView);

        if (Native_construct(nativeCanvas, mContext, this, hwuiHandler, mSpenDrawLoop) == false) {
            SpenError.ThrowUncheckedException(SpenError.getError());
        }

        mGestureDetector = new GestureDetector(mContext, new OnGestureListener());
        mGestureDetector.setOnDoubleTapListener(new OnGestureDoubleTapListener());

        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        if (dm != null) {
            DisplayManager displayManager = (DisplayManager) mContext.getSystemService(Context.DISPLAY_SERVICE);
            Display[] displayArray = displayManager.getDisplays(DISPLAY_CATEGORY_BUILTIN);
            Log.d(TAG, "DisplayMetrics WidthPixels : " + dm.widthPixels + ", HeightPixels : " + dm.heightPixels);

            // Starts from the default display metrics and switches to any built-in display whose
            // shorter side is larger, so a device with several screens uses the largest one.
            // Example: a 1080-wide default screen next to a built-in 1768x2208 display gives min
            // 1768 > 1080, so 1768x2208 and its density are used.
            int realScreenWidth = dm.widthPixels;
            int realScreenHeight = dm.heightPixels;
            float realDensity = dm.density;
            int realScreenMinWidth = realScreenWidth < realScreenHeight ? realScreenWidth : realScreenHeight;
            int displayMinWidth;
            for (Display display : displayArray) {
                DisplayMetrics displayMetrics = new DisplayMetrics();
                display.getRealMetrics(displayMetrics);

                displayMinWidth = displayMetrics.widthPixels;
                if (displayMetrics.widthPixels > displayMetrics.heightPixels) {
                    displayMinWidth = displayMetrics.heightPixels;
                }

                // Take the metrics of a built-in display that is larger than the one chosen so far.
                if (realScreenMinWidth < displayMinWidth) {
                    realScreenMinWidth = displayMinWidth;
                    realScreenWidth = displayMetrics.widthPixels;
                    realScreenHeight = displayMetrics.heightPixels;
                    realDensity = displayMetrics.density;
                }
                Log.d(TAG, "Display info WidthPixels : " + displayMetrics.widthPixels + ", HeightPixels : " + displayMetrics.heightPixels);
            }

            Log.d(TAG, "Apply display info WidthPixels : " + realScreenWidth + ", HeightPixels : " + realScreenHeight);

            DisplayInfo displayInfo = new DisplayInfo(realScreenWidth, realScreenHeight, realDensity);
            // Turns the minimum stroke length from dp into pixels of the chosen display.
            MIN_STROKE_LENGTH *= realDensity;

            Native_setDensity(this.nativeCanvas, displayInfo.density);
            ArrayList<Object> tempArgs = new ArrayList<Object>();
            tempArgs.add(displayInfo);
            // The argument count passed is 0 even though one argument is in the list.
            Native_command(this.nativeCanvas, NATIVE_COMMAND_TEXT_BOX_SET_DISPLAY_INFO_2, tempArgs, 0);

            mSmartScaleGestureDetector = new SpenSmartScaleGestureDetector(mContext, dm.densityDpi);
            mSmartScaleGestureDetector.setListener(new OnSmartScaleGestureDetectorListener());
        }

        Configuration config = mContext.getResources().getConfiguration();
        if (config != null) {
            Native_setLayoutDirection(this.nativeCanvas, config.getLayoutDirection());
        }

        Native_enableArabicLanguage(this.nativeCanvas, Locale.getDefault().getLanguage().equals("ar"));

        mScroll = new SpenScrollBar(mContext);
        mHoverPointer = new SpenHoverPointerIconWrapper(mContext, mScroll);

        mBlackPaint   = new Paint();
        mBlackPaint.setStyle(Paint.Style.FILL);
        mBlackPaint.setColor(0xFF0D3A4F);

        this.mPageDragHandler = new SpenGLPageDragHandler(new OnPageDragListener());
        this.mPageDragHandler.setPaint(mBlackPaint);

        mZoomPadLayer = new ArrayList<Bitmap>();

        mToolTip = new SpenToolTip(mContext);

        mRemoverToastMessage = new Toast(mContext);

        mSpenHapticSound = new SpenHapticSound(mContext);

        mTouchPath = new Path();
        mTouchMeasure = new PathMeasure();

        mImageAnimation = new SpenGLImageAnimation(new OnImageAnimationListener());
        mSpenZoomAnimation = new SpenZoomAnimation(new OnZoomAnimationListener());

        // The control manager wraps the native control manager handle, so it must be built after
        // Native_construct.
        mControlManager = new SpenControlManager.Builder(Native_getControlManager(this.nativeCanvas),
                mContext,
                null).canvasView(mView).build();
    }

    /**
     * Creates a hardware graphics functor.
     * @return device-specific function pointer.
     */
    @Override
    public long createHwuiFunctor() {
        return Native_createHwuiFunctor(nativeCanvas);
    }

    /**
     * Has no effect.
     */
    @Override
    public void doAutoRecognition() {
    }

    /**
     * Draws an object list and returns a bitmap.
     * @param objectList The object list whose contents will be drawn.
     * @return A new bitmap with the contents of the object list.
     */
    @Override
    public Bitmap drawObjectList(ArrayList<SpenObjectBase> objectList) {
        return drawObjectList(objectList, Color.TRANSPARENT);
    }

    /**
     * Draws an object list and returns a bitmap.
     * @param objectList The object list whose contents will be drawn.
     * @param bgColor The color to draw as the background color.
     * @return A new bitmap with the contents of the object list.
     */
    @Override
    public Bitmap drawObjectList(ArrayList<SpenObjectBase> objectList, int bgColor) {
        if (objectList == null || objectList.size() == 0) {
            return null;
        }

        RectF rect = new RectF();
        for (SpenObjectBase object : objectList) {
            // The bitmap covers the union of the drawn rects of all objects; a union with zero
            // width or height makes createBitmap fail and throw.
            SpenEngineUtil.joinRect(rect, object.getDrawnRect());
        }
        Bitmap bitmap = null;
        try {
            bitmap = Bitmap.createBitmap((int) rect.width(), (int) rect.height(), Bitmap.Config.ARGB_8888);
            if (!Native_drawObjectList(nativeCanvas, bitmap, objectList, objectList.size())) {
                return null;
            }
        } catch (Exception e) {
            Log.e(TAG,"Failed to create bitmap");
            SpenError.ThrowUncheckedException(2);
            return null;
        }

        // A background color other than transparent is drawn under the objects into a second
        // bitmap, and the first one is recycled.
        if (bgColor != Color.TRANSPARENT) {
            Bitmap composeBitmap = Bitmap.createBitmap((int) rect.width(), (int) rect.height(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(composeBitmap);
            canvas.drawColor(bgColor);
            canvas.drawBitmap(bitmap, 0, 0, new Paint());
            bitmap.recycle();
            bitmap = composeBitmap;
        }
        return bitmap;
    }

    /**
     * Sets whether to output the haptic sound.
     * @param enable Specify whether to output(ON) the haptic sound.
     */
    @Override
    public void enableHapticSound(boolean enable) {
        mSpenHapticSound.setEnabled(enable);
    }

    /**
     * Searches for objects in a designated area, and returns the list of them.
     * @param type The type of objects to be retrieved.
     * @param inRect The area to search for, in view coordinates. It is converted to page coordinates in place.
     * @param contain {@code true} if objects to find must be contained within the rectangle area, {@code false} if they need only be partly included.
     * @return The object list.
     */
    @Override
    public ArrayList<SpenObjectBase> findObjectInRect(int type, RectF inRect, boolean contain) {
        ArrayList<SpenObjectBase> result = null;
        if (mPageDoc != null) {
            Log.d(TAG, "findObjectInRect " + inRect.toString());
            // Maps the rect from view to page coordinates: shift by the frame start, divide by the
            // zoom, then add the pan. Example: ratio 2, pan (100, 50), start (0, 0) maps x = 200
            // to 200 / 2 + 100 = 200. The caller's rect is changed in place.
            float ratio = 1 / getZoomRatio();
            PointF pan = getPan();
            PointF start = getFrameStartPosition();
            if (pan != null && start != null) {
                Matrix matrix = new Matrix();
                matrix.setScale(ratio, ratio);
                matrix.postTranslate(pan.x, pan.y);
                matrix.preTranslate(-start.x, -start.y);
                matrix.mapRect(inRect);
            }
            result = mPageDoc.findObjectInRect(type, inRect, contain);
        }
        return result;
    }

    /**
     * Returns the blank color of the Canvastron of the background.
     * @return The background blank color of the Canvastron.
     */
    @Override
    public int getBlankColor() {
        // The blank color is read from the Java paint, which setBlankColor keeps in step with the
        // engine.
        return nativeCanvas == 0 ? 0 : mBlackPaint.getColor();
    }

    /**
     * Always returns null.
     * @param layerId The layer id.
     * @return null.
     */
    @Override
    public String getCanvasCacheFilePath(int layerId) {
        return null;
    }

    /**
     * Returns height of the canvas in the Canvastron.
     * @return The height of the page Document panel.
     */
    @Override
    public int getCanvasHeight() {
        return (nativeCanvas == 0 || mPageDoc == null) ? 0 : mPageDoc.getHeight();
    }

    /**
     * Returns the ARGB color value at the specified coordinates in the current Canvastron.
     * @param x The x coordinates in the Canvastron.
     * @param y The y coordinates in the Canvastron.
     * @return The Canvas pixel color value.
     */
    @Override
    public int getCanvasPixel(int x, int y) {
        return Native_getCanvasPixel(nativeCanvas, x, y);
    }

    /**
     * Returns width of the canvas in the Canvastron.
     * @return The width of the page Document panel.
     */
    @Override
    public int getCanvasWidth() {
        return (nativeCanvas == 0 || mPageDoc == null) ? 0 : mPageDoc.getWidth();
    }

    Drawable getColorPickerHoverDrawable() {
        return this.mToolTip.getDrawableSpoidImage();
    }

    Drawable getControlHoverDrawable(int hoverType, Point p) {
        Drawable controlPointerDrawable = null;
        switch (hoverType) {
            case 9:
                controlPointerDrawable = this.mToolTip.getDrawableSpoidImage();
                break;
            case 10:
                controlPointerDrawable = mToolTip.resizeImage("pen_basic_ic_moving_mtrl", 25, 25, 0, p);
                break;
            case 15:
                controlPointerDrawable = mToolTip.resizeImage("pen_basic_ic_moving_mtrl", 25, 25, getObjectRotation(), p);
                break;
            case 16:
                controlPointerDrawable = mToolTip.resizeImage("pen_basic_ic_rotating_mtrl_00", 25, 25, getObjectRotation(), p);
                break;
            case 11:
                controlPointerDrawable = mToolTip.resizeImage("pen_basic_ic_resizing_mtrl_00", 25, 25, getObjectRotation(), p);
                break;
            case 12:
                controlPointerDrawable = mToolTip.resizeImage("pen_basic_ic_resizing_mtrl_01", 25, 25, getObjectRotation(), p);
                break;
            case 13:
                controlPointerDrawable = mToolTip.resizeImage("pen_basic_ic_resizing_mtrl_02", 25, 25, getObjectRotation(), p);
                break;
            case 14:
                controlPointerDrawable = mToolTip.resizeImage("pen_basic_ic_resizing_mtrl_03", 25, 25, getObjectRotation(), p);
                break;
        }
        return controlPointerDrawable;
    }

    /**
     * Returns the handle for the object control manager.
     * @return The {@link SpenControlManager} instance.
     */
    @Override
    public SpenControlManager getControlManager() {
        return mControlManager;
    }

    /**
     * Always returns an empty array.
     * @param index The index of the layer.
     * @return An empty SpenTextureInfo array.
     */
    @Override
    public SpenTextureInfo[] getCurrentTexture(int index) {
        return new SpenTextureInfo[0];
    }


    Drawable getEraserHoverDrawable(SpenSettingRemoverInfo eraserInfo) {
        Drawable eraserPointerDrawable = null;
        if (eraserInfo != null) {
            eraserPointerDrawable = this.mToolTip.getDrawableRemoverImage();
        }
        return eraserPointerDrawable;
    }

    /**
     * Retrieves information about current eraser settings.
     * @return The configuration value {@link SpenSettingEraserInfo} instance.
     */
    @Override
    public SpenSettingEraserInfo getEraserSettingInfo() {
        SpenSettingEraserInfo eraserInfo = null;
        if (nativeCanvas == 0) {
            return eraserInfo;
        }

        eraserInfo = new SpenSettingEraserInfo();
        eraserInfo.size = Native_getEraserSize(nativeCanvas);
        eraserInfo.type = Native_getEraserType(nativeCanvas);

        return eraserInfo;
    }

    /**
     * Returns the rect in this Canvastron.
     * @return The rect in the Canvastron.
     */
    @Override
    public RectF getFrameRect() {
        return new RectF(mScreenStartX, mScreenStartY, mScreenStartX + mRtoBmpItstScrWidth, mScreenStartY + mRtoBmpItstScrHeight);
    }

    /**
     * Returns the current hover pointer image.
     * @return The hover pointer drawable.
     */
    @Override
    public Drawable getHoveringImage() {
        return mHoverPointer.getPointerDrawable();
    }

    /**
     * Always returns 0.
     * @return 0.
     */
    @Override
    public int getMaxHeight() {
        return 0;
    }

    /**
     * Returns the maximum value of the zoom ratio.
     * @return The maximum value of the zoom ratio.
     */
    @Override
    public float getMaxZoomRatio() {
        return nativeCanvas == 0 ? 0 : Native_getMaxZoomRatio(nativeCanvas);
    }

    /**
     * Returns the minimum value of the zoom ratio.
     * @return The minimum value of the zoom ratio.
     */
    @Override
    public float getMinZoomRatio() {
        return nativeCanvas == 0 ? 0 : Native_getMinZoomRatio(nativeCanvas);
    }

    /**
     * Always returns false.
     * @return false.
     */
    @Override
    public boolean getPageDocTransparency() {
        return false;
    }

    /**
     * Returns current pan coordinates of the Canvastron.
     * @return The current pan coordinates.
     */
    @Override
    public PointF getPan() {
        if (nativeCanvas == 0) {
            return null;
        }
        PointF pan = new PointF();
        Native_getPan(nativeCanvas, pan);
        return pan;
    }

    Drawable getPenHoverDrawable(SpenSettingPenInfo penInfo) {
        Drawable penPointerDrawable = null;
        if (penInfo != null) {
            float ratio = 1;
            ratio = getZoomRatio();

            // The pen preview size scales with the zoom, so the icon matches the stroke width on
            // screen.
            penPointerDrawable = this.mToolTip.getDrawablePenImage(penInfo.name, penInfo.color, ratio * penInfo.size);
        }
        return penPointerDrawable;
    }

    /**
     * Gets the information about the current active pen tool.
     * @return The pen settings.
     */
    @Override
    public SpenSettingPenInfo getPenSettingInfo() {
        SpenSettingPenInfo penInfo = null;
        if (nativeCanvas == 0) {
            return penInfo;
        }

        // The cached pen info is refreshed from the engine and a copy is returned, so callers
        // cannot change the cached one.
        mPenInfo.name = Native_getPenStyle(nativeCanvas);
        mPenInfo.size = Native_getPenSize(nativeCanvas);
        mPenInfo.color = Native_getPenColor(nativeCanvas);
        mPenInfo.isCurvable = Native_isPenCurve(nativeCanvas);
        mPenInfo.advancedSetting = Native_getAdvancedSetting(nativeCanvas);

        penInfo = new SpenSettingPenInfo(mPenInfo);

        return penInfo;
    }

    /**
     * Gets the hover icon image for the given hover type.
     * @param hoverType The Hover Icon type.
     * @param p The point to place the Hover Icon.
     * @return The icon to apply to the Hover Icon.
     */
    public Drawable getPointerDrawble(final int hoverType, Point p) {
        // Types 6, 7, 8, 9 and 21 are the tool icons; every other type goes to the control icons,
        // which return null for types they do not handle.
        Drawable pointerDrawable = null;
        switch (hoverType) {
            case 6:
                pointerDrawable = getPenHoverDrawable(getPenSettingInfo());
                break;
            case 7:
                pointerDrawable = this.mToolTip.getDrawableEraserImage(Native_getEraserSize(nativeCanvas));
                break;
            case 8:
                pointerDrawable = getSelectionHoverDrawable(getSelectionSettingInfo());
                break;
            case 9:
                pointerDrawable = getColorPickerHoverDrawable();
                break;
            case 21:
                pointerDrawable = getEraserHoverDrawable(getRemoverSettingInfo());
                break;
            default:
                pointerDrawable = getControlHoverDrawable(hoverType, p);
                break;
        }

        return pointerDrawable;
    }

    /**
     * Gets the information about the current pen eraser.
     * @return The settings of the stroke erase.
     */
    @Override
    public SpenSettingRemoverInfo getRemoverSettingInfo() {
        SpenSettingRemoverInfo removerInfo = null;
        if (nativeCanvas == 0) {
            return removerInfo;
        }

        removerInfo = new SpenSettingRemoverInfo();
        removerInfo.type = Native_getRemoverType(nativeCanvas);
        removerInfo.size = Native_getRemoverSize(nativeCanvas);

        return removerInfo;
    }

    /**
     * Retrieves the current state of replay about stroke actions.
     * @return The current state of replay, 0 when nothing is replaying.
     */
    @Override
    public int getReplayState() {
        return nativeCanvas == 0 ? 0 : Native_getReplayState(nativeCanvas);
    }

    Drawable getSelectionHoverDrawable(SpenSettingSelectionInfo selectionInfo) {
        Drawable selectionPointerDrawable = null;
        if (selectionInfo != null) {
            selectionPointerDrawable = this.mToolTip.getDrawableSelectionImage(selectionInfo.type);
        }
        return selectionPointerDrawable;
    }

    /**
     * Returns current selection settings.
     * @return The selection settings.
     */
    @Override
    public SpenSettingSelectionInfo getSelectionSettingInfo() {
        SpenSettingSelectionInfo selectionInfo = null;
        if (nativeCanvas == 0) {
            return selectionInfo;
        }
        selectionInfo = new SpenSettingSelectionInfo();
        selectionInfo.type = Native_getSelectionType(nativeCanvas);

        return selectionInfo;
    }

    Drawable getShapeHoverDrawable(SpenSettingPenInfo shapeInfo) {
        Drawable shapePointerDrawable = null;
        if (shapeInfo != null) {
            shapePointerDrawable = this.mToolTip.getDrawableShapeImage();
        }
        return shapePointerDrawable;
    }

    /**
     * Returns current shape settings.
     * @return The shape settings.
     */
    @Override
    public SpenSettingShapeInfo getShapeSettingInfo() {
        SpenSettingShapeInfo shapeInfo = null;
        if (nativeCanvas == 0) {
            return shapeInfo;
        }

        shapeInfo = new SpenSettingShapeInfo();
        shapeInfo.lineSize = Native_getShapeLineSize(nativeCanvas);
        shapeInfo.lineColor = Native_getShapeLineColor(nativeCanvas);
        shapeInfo.fillColor = Native_getShapeFillColor(nativeCanvas);
        shapeInfo.isFillEnabled = Native_isShapeFillEnabled(nativeCanvas);
        shapeInfo.isStroke = Native_isShapeLineStroke(nativeCanvas);

        return shapeInfo;
    }

    @Override
    public ArrayList<SpenObjectStroke> getTemporaryStroke() {
        if (nativeCanvas == 0) {
            return null;
        }

        ArrayList<SpenObjectStroke> strokeList = new ArrayList<SpenObjectStroke>();
        Native_getTemporaryStroke(nativeCanvas, strokeList);
        return strokeList;
    }

    /**
     * Returns the current text settings.
     * @return The text settings.
     */
    @Override
    public SpenSettingTextInfo getTextSettingInfo() {
        // Without stored text settings the default size is scaled by canvas width / 200; stored
        // settings replace every field, the size included.
        SpenSettingTextInfo result = null;
        if (nativeCanvas == 0) {
            return null;
        } else {
            result = new SpenSettingTextInfo();
            result.size *= (float) (getCanvasWidth() / 200.0);
        }

        if (mTextSettingInfo != null) {
            result.style = mTextSettingInfo.style;
            result.color= mTextSettingInfo.color;
            result.size = mTextSettingInfo.size;
            result.font = mTextSettingInfo.font;
            result.align = mTextSettingInfo.align;
            result.lineIndent = mTextSettingInfo.lineIndent;
            result.lineSpacing = mTextSettingInfo.lineSpacing;
            result.lineSpacingType = mTextSettingInfo.lineSpacingType;
            result.bulletType = mTextSettingInfo.bulletType;
            result.isRTLmode = mTextSettingInfo.isRTLmode;
        }

        return result;
    }

    /**
     * Gets the type of Action that is being performed for the tool type.
     * @param toolType The type of tool that is performing input.
     * @return The type of Action to be performed for the tool type.
     */
    @Override
    public int getToolTypeAction(int toolType) {
        return nativeCanvas == 0 ? 0 : Native_getToolTypeAction(nativeCanvas, toolType);
    }

    /**
     * Returns current zoom ratio of the Canvastron.
     * @return The current zoom ratio.
     */
    @Override
    public float getZoomRatio() {
        return nativeCanvas == 0 ? 0 :  Native_getZoomRatio(nativeCanvas);
    }

    /**
     * Always returns false.
     * @return false.
     */
    @Override
    public boolean isActionLinkEnabled() {
        return false;
    }

    /**
     * Always returns false.
     * @return false.
     */
    @Override
    public boolean isEditableTextBox() {
        return false;
    }

    /**
     * Determines whether the horizontal scroll bar is enabled.
     * @return {@code true} if the horizontal scroll bar is is enabled, {@code false} otherwise.
     */
    @Override
    public boolean isHorizontalScrollBarEnabled() {
        return nativeCanvas == 0 ? false : mScroll.isHorizontalScroll();
    }

    /**
     * Determines whether the horizontal smart scrolling is enabled.
     * @return {@code true} if the horizontal smart scroll is is enabled, {@code false} otherwise.
     */
    @Override
    public boolean isHorizontalSmartScrollEnabled() {
        return nativeCanvas == 0 ? false : mSmartScaleGestureDetector != null ? mSmartScaleGestureDetector.isHorizontalSmartScrollEnabled() : false;
    }

    /**
     * Determines whether the Hypertext view is enabled.
     * @return {@code true} if the Hypertext view is is enabled, {@code false} otherwise.
     */
    @Override
    public boolean isHyperTextViewEnabled() {
        return mIsHyperText;
    }

    /**
     * Determines whether the long-press event on the Canvastron is activated.
     * @return {@code true} if the long-press event is enabled, {@code false} otherwise.
     */
    @Override
    public boolean isLongPressEnabled() {
        return nativeCanvas != 0 ? mIsLongPressEnable : false;
    }

    /**
     * Determines whether the scroll bar is enabled.
     * @return {@code true} if the scroll bar function is enabled, {@code false} otherwise.
     */
    @Override
    public boolean isScrollBarEnabled() {
        return nativeCanvas == 0 ? false : mScroll.isScroll();
    }

    /**
     * Determines whether the smart scale function is enabled.
     * @return {@code true} if the smart scale function is enabled, {@code false} otherwise.
     */
    @Override
    public boolean isSmartScaleEnabled() {
        return nativeCanvas == 0 ? false : mSmartScaleGestureDetector != null ? mSmartScaleGestureDetector.isSmartScaleEnabled() : false;
    }

    /**
     * Determines whether the tooltip function is enabled.
     * @return {@code true} if the tooltip function is enabled, {@code false} otherwise.
     */
    @Override
    public boolean isToolTipEnabled() {
        return mIsToolTip;
    }

    /**
     * Determines whether the vertical scroll bar is enabled.
     * @return {@code true} if the vertical scroll bar is enabled, {@code false} otherwise.
     */
    @Override
    public boolean isVerticalScrollBarEnabled() {
        return nativeCanvas == 0 || mScroll == null ? false : mScroll.isVerticalScroll();
    }

    /**
     * Determines whether the vertical smart scrolling is enabled.
     * @return {@code true} if the vertical smart scrolling is enabled, {@code false} otherwise.
     */
    @Override
    public boolean isVerticalSmartScrollEnabled() {
        return nativeCanvas == 0 ? false : mSmartScaleGestureDetector != null ? mSmartScaleGestureDetector.isVerticalSmartScrollEnabled() : false;
    }

    /**
     * Determines whether the Canvastron is zoomable.
     * <p>
     * This method also returns false when set {@link #setZoomable} to {@code false}.
     * </p>
     *
     * @return {@code true} if the Canvastron is zoomable, {@code false} otherwise.
     */
    @Override
    public boolean isZoomable() {
        return nativeCanvas == 0 ? false : Native_isZoomable(nativeCanvas);
    }

    /**
     * Called when the Canvastron is attached to a window of the layout.
     */
    @Override
    public void onAttachedToWindow() {
    }

    /**
     * Called when the Canvastron is detached from a window of the layout.
     *
     * @param hwuiFunctor A device-specific handle to a graphics functor.
     */
    @Override
    public void onDetachedFromWindow(long hwuiFunctor) {
        if (nativeCanvas != 0 && hwuiFunctor != 0) {
            Native_finalizeOnHwuiThread(nativeCanvas, hwuiFunctor);
            nativeCanvas = 0;
        }

        if (mSpenDrawLoop != null && nativeCanvas == 0) {
            mSpenDrawLoop.onViewDetachedFromWindow();
            // Runs after a detach or after close() on a detached view; the draw loop is released
            // only once the native engine is gone.
            mSpenDrawLoop = null;
        }
    }

    /**
     * Processes the generic motion events.
     *
     * @param event The generic motion event being processed.
     * @return Always {@code true}.
     */
    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        // It's for mouse event
        if ((event.getSource() & InputDevice.SOURCE_CLASS_POINTER) != 0) {

            // Wheel input either zooms by 0.05 per wheel step around the pointer or pans 5 px per
            // step, with the axes negated so the content follows the wheel.
            switch (event.getAction()) {
                case MotionEvent.ACTION_SCROLL:
                    if (event.getAxisValue(MotionEvent.AXIS_VSCROLL) < 0.0f) {
                        Log.v(TAG, "ACTION_SCROLL:Zoom Out = " + event.getAxisValue(MotionEvent.AXIS_VSCROLL));
                    } else {
                        Log.v(TAG, "ACTION_SCROLL:Zoom In = " + event.getAxisValue(MotionEvent.AXIS_VSCROLL));
                    }
                    if(mMouseWheelZoomEnabled){
                        setZoom(event.getX(), event.getY(), getZoomRatio() + (ZOOM_RATIO_STEP * event.getAxisValue(MotionEvent.AXIS_VSCROLL)));
                    } else {
                        PointF pan = getPan();
                        if(pan != null) {
                            pan.x -= event.getAxisValue(MotionEvent.AXIS_HSCROLL) * PAN_SCROLL_STEP ;
                            pan.y -= event.getAxisValue(MotionEvent.AXIS_VSCROLL) * PAN_SCROLL_STEP ;
                            setPan(pan);
                        }
                    }
                    break;
            }
        }
        return true;
    }

    /**
     * Processes the hover events.
     *
     * @param event The hover event being processed.
     * @return Always {@code true}.
     */
    @Override
    public boolean onHoverEvent(MotionEvent event) {
        if (event == null || nativeCanvas == 0) {
            return true;
        }

        if (mPageDragHandler != null && mPageDragHandler.isWorking() && Native_getToolTypeAction(nativeCanvas, MotionEvent.TOOL_TYPE_STYLUS) != 1) {
            mPageDragHandler.finish(true);
        }

        // Before API 23 the stylus side button is reported as the secondary button.
        int sideButton = MotionEvent.BUTTON_STYLUS_PRIMARY;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            sideButton = MotionEvent.BUTTON_SECONDARY;
        }

        int currentButton = event.getButtonState();
        // The hover icon is recomputed only when the button state changes; while the side button
        // is held the action of tool type 6 decides the icon.
        if (currentButton != mPrevHoverButtonState            ){
            if (currentButton == sideButton) {
                // Tool type 6 is not a platform tool type constant; it is passed to the engine as
                // is.
                setHoverPointer(getToolTypeAction(6));
            } else {
                setHoverPointer(getToolTypeAction(MotionEvent.TOOL_TYPE_STYLUS));
            }
        }
        mPrevHoverButtonState = currentButton;

        mHoverToolType = event.getToolType(0);
        Native_onHover(nativeCanvas, event, event.getToolType(0));
        if (event.getAction() == MotionEvent.ACTION_HOVER_ENTER || event.getAction() == MotionEvent.ACTION_HOVER_EXIT) {
            onSetHoverIcon(0, 0);
        }

        if (!mControlManager.isControlShown() && mSmartScaleGestureDetector != null) {
            mSmartScaleGestureDetector.onHoverEvent(event);
        }

        if (mImplListener != null) {
            if (mImplListener.onHover(mView, event)) {
                return true;
            }
        }
        return true;
    }

    /**
     * Sets the size and position of the view.
     * @param changed {@code true}, if the size or position of the view has been changed, {@code false} otherwise.
     * @param l The position from the left edge of the parent view.
     * @param t The position of the top edge based on the parent view.
     * @param r The right position of the parent view.
     * @param b The position of the bottom edge based on the parent view.
     */
    @SuppressLint("DrawAllocation")
    @Override
    synchronized public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (nativeCanvas == 0) {
            return;
        }

        int nScreenWidth = r - l;
        int nScreenHeight = b - t;

        // A zero size is ignored only when it equals the stored size, so a change to zero is still
        // stored and passed to the engine.
        if ((nScreenWidth == 0 || nScreenHeight == 0) && nScreenWidth == mScreenWidth && nScreenHeight == mScreenHeight) {
            return;
        }
        Log.d(TAG, "onLayout(" + changed + ", " + l + ", " + t + ", " + r + ", " + b + ")");

        mScreenWidth = nScreenWidth;
        mScreenHeight = nScreenHeight;
        mScroll.setScreenSize(mScreenWidth, mScreenHeight);
        // A running page drag is cut short because its geometry belongs to the old size.
        if (mPageDragHandler != null && mPageDragHandler.isWorking()) {
            mPageDragHandler.finish(true);
        }
        Native_setScreenSize(this.nativeCanvas, mScreenWidth, mScreenHeight);
    }

    /**
     * Pauses the input view.
     */
    @Override
    public void onPause() {
        Native_onPause(nativeCanvas);
    }

    /**
     * Resumes the input view.
     */
    @Override
    public void onResume() {
        Native_onResume(nativeCanvas);
    }

    /**
     * This is called when the size of this Canvastron is changed.
     * @param w The new width.
     * @param h The new height.
     * @param oldw The old width.
     * @param oldh The old height.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
    }

    /**
     * Processes the touch events.
     *
     * @param event The touch event being processed.
     * @return Always {@code true}.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event == null || nativeCanvas == 0) {
            return true;
        }

        if (mSpenZoomAnimation != null && mSpenZoomAnimation.isWorking()) {
            event.offsetLocation(-mScreenStartX, -mScreenStartY);
            if (mGestureDetector != null) {
                mGestureDetector.onTouchEvent(event);
            }
            return true;
        }

        int action = event.getAction() & MotionEvent.ACTION_MASK;
        if (action == MotionEvent.ACTION_DOWN) {
            // A down event delivered more than 600 ms plus the previous gesture's processing time
            // after it happened skips the whole gesture, so events that piled up are not drawn
            // late. Example: with 100 ms of previous processing, a delay of 701 ms or more is
            // skipped.
            long diffTime = SystemClock.uptimeMillis() - event.getDownTime();
            // Skip a gesture whose down event was delivered too late.
            mIsSkipTouch = diffTime > 600 + mTouchProcessingTime;
            // Touches are also skipped while any page or image animation runs.
            if (Native_isWorkingAnimation(nativeCanvas)
                    || (mImageAnimation != null && mImageAnimation.isWorking())
                    || (mPageDragHandler != null && mPageDragHandler.isForceWorking())) {
                mIsSkipTouch = true;
            }
            if (mIsSkipTouch) {
                Log.v(TAG, "skiptouch action = " + action + " eventTime = " + event.getEventTime() + " downTime = "
                        + event.getDownTime() + " systemTime = " + SystemClock.uptimeMillis() + " diffTime = "
                        + diffTime + " mTouchProcessingTime = " + mTouchProcessingTime);
            }
            mTouchProcessingTime = 0;
        }

        // The tool action is read before the skip check but is used only when the gesture is not
        // skipped.
        int toolTypeAction = Native_getToolTypeAction(nativeCanvas, event.getToolType(0));
        if (mIsSkipTouch) {
            return true;
        }

        onTouchLongPressSkip(event, toolTypeAction);
        onTouchPageDrag(event, toolTypeAction);

        // The gesture helpers and the pre-touch listener work in frame coordinates, so the frame
        // start is subtracted; the offset is added back for the haptic check and subtracted again
        // afterwards.
        event.offsetLocation(-mScreenStartX, -mScreenStartY);
        if (mSmartScaleGestureDetector != null) {
            mSmartScaleGestureDetector.onTouchEvent(event);
        }
        if (mScroll != null) {
            mScroll.onTouch(event);
        }
        if (mGestureDetector != null) {
            mGestureDetector.onTouchEvent(event);
        }

        long startTime = SystemClock.uptimeMillis();
        Log.v(TAG, "Performance touch process start");
        if (mImplListener != null && mImplListener.onPreTouchView(mView, event)) {
            Log.v(TAG, "Performance pretouch listener has consumed action = " + action);
            return true;
        }

        long preTouchTime = SystemClock.uptimeMillis();
        event.offsetLocation(mScreenStartX, mScreenStartY);
        if (mSpenHapticSound != null && event.getPointerCount() == 1
                && mSpenHapticSound.onTouchHaptic(event, toolTypeAction)) {
            return true;
        }
        event.offsetLocation(-mScreenStartX, -mScreenStartY);

        if (action == MotionEvent.ACTION_DOWN) {
            if (mIsToolTip
                    && (event.getToolType(0) == MotionEvent.TOOL_TYPE_STYLUS || event.getToolType(0) == MotionEvent.TOOL_TYPE_MOUSE)
                    && (toolTypeAction == 2 || toolTypeAction == 8)) {
                mIsTouchedPen = true;
            }
            if (mControlManager.isContextMenuShowing() && mPageDoc != null) {
                ArrayList<SpenObjectBase> selectedList = mPageDoc.getSelectedObject();
                if (selectedList == null || selectedList.size() == 0) {
                    closeControl();
                    mControlManager.hideContextMenu();
                }
            }
        }

        // The up event is kept from the engine while a page drag is running, so the drag does not
        // also end as a stroke.
        if (!mPageDragHandler.isWorking() || action != MotionEvent.ACTION_UP) {
            if (DBG) {
                printTrace(event);
            }
            Native_onTouch(nativeCanvas, event, event.getToolType(0));
        }

        long spenViewTime = SystemClock.uptimeMillis();
        if (mImplListener != null) {
            mImplListener.onTouchView(mView, event);
        }
        long postTouchTime = SystemClock.uptimeMillis();
        // Stored for the late-delivery check of the next ACTION_DOWN.
        mTouchProcessingTime = SystemClock.uptimeMillis() - startTime;
        Log.v(TAG, "Performance touch process end total = " + (SystemClock.uptimeMillis() - startTime)
                + " ms pretouch = " + (preTouchTime - startTime) + " ms spenview = " + (spenViewTime - preTouchTime)
                + " ms posttouch = " + (postTouchTime - spenViewTime) + " ms action = " + action);
        return true;
    }

    /**
     * Called when the Canvastron is visibility changed.
     * @param changedView The visibility of the view.
     * @param visibility The type of the event.<br>
     *                   {@link View#VISIBLE}<br>
     *                   {@link View#INVISIBLE}<br>
     *                   {@link View#GONE}
     */
    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
    }

    /**
     * Called when the visiblity of the object is changed in the document panel.
     * @param objectList The list of the objects whose visibilities are changed.
     * @param isVisible The visibility of the object.
     * @param hasHandle Check whether to refer to the object through the internal handle.
     * @param runtimeHandle The internal handle referring to the object.
     */
    @Override
    public void onVisibleUpdated(ArrayList<SpenObjectBase> objectList, boolean isVisible, boolean hasHandle,
                                 int runtimeHandle) {
        if (objectList == null) {
            Log.d(TAG, "onVisibleUpdated : objectList is null.");
            return;
        }

        if (objectList.size() == 0 || objectList.get(0) == null) {
            Log.d(TAG, "onVisibleUpdated : the size of list is zero.");
            return;
        }

        // A new visibility change cancels the pending update of the opposite kind so the later
        // request wins. Without a runtime handle the update is delayed 20 ms through a runnable
        // that is reused.
        if (isVisible == false) {

            if (mTextVisibleUpdateRunnable != null) {
                mTextUpdateHandler.removeCallbacks(mTextVisibleUpdateRunnable);
            }

            if (hasHandle) {
                Log.d(TAG, "onVisibleUpdated : handle = " + runtimeHandle);
                Native_inVisibleUpdate(nativeCanvas, runtimeHandle, false, false);
            } else {

                if (mTextInvisibleUpdateRunnable == null) {
                    mTextInvisibleUpdateRunnable = new UpdateRunnable(mPageDoc, objectList.get(0), false);
                } else {
                    mTextInvisibleUpdateRunnable.setPageDoc(mPageDoc);
                    mTextInvisibleUpdateRunnable.setObject(objectList.get(0));
                }
                mTextUpdateHandler.postDelayed(mTextInvisibleUpdateRunnable, 20);
            }
        } else {
            if (mTextInvisibleUpdateRunnable != null) {
                mTextUpdateHandler.removeCallbacks(mTextInvisibleUpdateRunnable);
            }

	        if (hasHandle) {
	            Log.d(TAG, "onVisibleUpdated : handle = " + runtimeHandle);
	        	Native_inVisibleUpdate(nativeCanvas, runtimeHandle, true, true);
	        } else {

	        	if (mTextVisibleUpdateRunnable == null) {
	        		mTextVisibleUpdateRunnable = new UpdateRunnable(mPageDoc, objectList.get(0), true);
	        	} else {
                    mTextVisibleUpdateRunnable.setPageDoc(mPageDoc);
	        		mTextVisibleUpdateRunnable.setObject(objectList.get(0));
	        	}
	            mTextUpdateHandler.postDelayed(mTextVisibleUpdateRunnable, 20);
	        }
        }

    }

    /**
     * This is called when the window focus is changed.
     * @param hasWindowFocus Whether the window has focus.
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        Log.d(TAG, "onWindowFocusChanged() - Start");

        if (hasWindowFocus) {
            Log.d(TAG, "onWindowFocusChanged() - hasWindowFocus : true");
            mSpenHapticSound.registerPensoundSolution();
        } else {
            Log.d(TAG, "onWindowFocusChanged() - hasWindowFocus : false");
            mSpenHapticSound.unregisterPensoundSolution();
        }

        Log.d(TAG, "onWindowFocusChanged() - End");
    }

    /**
     * Pauses the replay of stroke events.
     */
    @Override
    public void pauseReplay() {
        if (nativeCanvas != 0) {
            if (Native_pauseReplay(nativeCanvas) == false) {
                SpenError.ThrowUncheckedException(SpenError.getError());
            }
        }
    }

    /**
     * Has no effect.
     * @param index The index of the layer.
     */
    @Override
    public void resetExternalTexture(int index) {
    }

    /**
     * Resumes the replay of stroke events.
     */
    @Override
    public void resumeReplay() {
        if (nativeCanvas != 0) {
            if (Native_resumeReplay(nativeCanvas) == false) {
                SpenError.ThrowUncheckedException(SpenError.getError());
            }
        }
    }

    /**
     * Sets the pointer icon of the input view.
     * @param device Specify the device to set a new icon for.
     * @param pi The PointerIcon to set.
     */
    @Override
    public void semSetPointerIcon(int device, PointerIcon pi) {
        if (mScroll != null) {
            try {
                ViewWrapper.create(mContext, mScroll).setPointerIcon(device, pi);
            } catch (PlatformException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Has no effect.
     * @param enable Ignored.
     * @return {@code false}.
     */
    @Override
    public boolean setActionLinkEnabled(boolean enable) {
        return false;
    }

    /**
     * Has no effect.
     * @param listener The event listener for user actions in the input view.
     */
    @Override
    public void setActionListener(ActionInViewListener listener) {
    }



    /**
     * Has no effect.
     * @param enable Ignored.
     */
    @Override
    public void setAutoRecognition(boolean enable) {}

    /**
     * Registers the listener class to receive the background color change notifications for the contents.
     * <p class="note">
     * The listener is told whether the page background is opaque, that is whether it has an opaque
     * background color or a background image.
     * </p>
     *
     * @param objectView Nothing is registered when this is {@code null}.
     * @param listener The listener for background color changes.
     */
    @Override
    public void setBackgroundColorChangeListener(Object objectView,  SpenSettingViewPenInterface.SpenBackgroundColorChangeListener listener) {

        if (objectView == null) {
            return;
        }

        Log.d(TAG, "setBackgroundColorListener");
        mBackgroundColorChangeListener = listener;

        if (mPageDoc == null || mPageDoc.isValid() == false) {
            return;
        }

        if (mBackgroundColorChangeListener != null) {
            // Opaque when the background color alpha is 255 or a background image exists; the
            // listener is told only when that state changes.
            boolean magicPenEnableState = ((mPageDoc.getBackgroundColor() >>24) & 255) == 255 | mPageDoc.hasBackgroundImage();
            if (magicPenEnableState != mMagicPenEnabled) {
                if (mBackgroundColorChangeListener != null) {
                    mBackgroundColorChangeListener.onChanged(magicPenEnableState);
                }
                mMagicPenEnabled = magicPenEnableState;
            }
        }
    }

    /**
     * Sets the blank area color in the view.
     * @param blankColor The blank area color of the Canvastron.
     */
    @Override
    public void setBlankColor(int blankColor) {
        if (nativeCanvas == 0) {
            return;
        }

        mBlackPaint.setColor(blankColor);
        Native_setBlankColor(nativeCanvas, blankColor);
        if(mPageDragHandler != null) {
            mPageDragHandler.setPaint(mBlackPaint);
        }
    }

    /**
     * Registers the listener class.
     *
     * @param listener The listener class.
     */
    @Override
    public void setControlListener(SpenControlListener listener){
        mControlManager.setControlListener(listener);
    }

    /**
     * Sets whether a double tap zooms the view.
     * @param doubleTapEnabled {@code true} if double tap zoom is available.
     */
    @Override
    public void setDoubleTapZoomable(boolean doubleTapEnabled) {
        if (nativeCanvas == 0) {
            return;
        }
        mDoubleTapZoomable = doubleTapEnabled;
    }

    /**
     * Sets information about eraser settings.
     *
     * @param eraserInfo The configuration value {@link SpenSettingEraserInfo} instance.
     */
    @Override
    public void setEraserSettingInfo(SpenSettingEraserInfo eraserInfo) {
        // Settings are ignored while an eraser stroke is in progress and when the argument is
        // null.
        if (nativeCanvas == 0 || mIsEraserDrawing == true || eraserInfo == null) {
            return;
        }

        if (mIsToolTip && mHoverPointer != null && mToolTip != null) {
            // The hover icon is changed only when no tool type is set to action 5, so the icon of
            // that action is kept.
            if (getToolTypeAction(MotionEvent.TOOL_TYPE_FINGER) != 5 &&
                    getToolTypeAction(MotionEvent.TOOL_TYPE_STYLUS) != 5 &&
                    getToolTypeAction(MotionEvent.TOOL_TYPE_ERASER) != 5 &&
                    getToolTypeAction(MotionEvent.TOOL_TYPE_MOUSE) != 5 ) {
                if (mIsStretch) {
                    mHoverPointer.setPointerDrawable(mToolTip.getDrawableEraserImage(eraserInfo.size, mStretchXRatio, mStretchYRatio));
                } else {
                    mHoverPointer.setPointerDrawable(mToolTip.getDrawableEraserImage(eraserInfo.size));
                }
            }
        }

        Native_setEraserType(nativeCanvas, eraserInfo.type);
        Native_setEraserSize(nativeCanvas, eraserInfo.size);

        if(mSpenHapticSound != null) {
            mSpenHapticSound.setEraserSize(Native_getEraserSize(nativeCanvas));
        }

        if(mImplListener != null) {
            mImplListener.onEraserChanged(eraserInfo);
        }

    }

    /**
     * Has no effect.
     * @param index The index of the layer.
     * @param textureList The SpenTextureInfo list.
     * @return {@code false}.
     */
    @Override
    public boolean setExternalTexture(int index, SpenTextureInfo[] textureList) {
        return false;
    }

    /**
     * Force scaling the view to the specific width and height without considering the original ratio of the page document.
     *
     * @param isStretch {@code true} to stretch the view, {@code false} otherwise.
     * @param stretchedWidth The width of the view.
     * @param stretchedHeight The height of the view.
     * @return {@code true} if successful, {@code false} if this instance has not been created
     */
    @Override
    public boolean setForceStretchView(boolean isStretch, int stretchedWidth, int stretchedHeight) {
        if (nativeCanvas == 0) {
            return false;
        }
        StretchInfo stretchInfo = new StretchInfo();

        mIsStretch = isStretch;
        stretchInfo.isStretch = isStretch;
        mStretchWidth = stretchedWidth;
        stretchInfo.stretchWidth = stretchedWidth;
        mStretchHeight = stretchedHeight;
        stretchInfo.stretchHeight = stretchedHeight;
        mStretchYRatio = 1;
        mStretchXRatio = 1;

         // The stretch ratio is target size / page size per axis, for example 1500 / 1000 = 1.5.
         // It stays 1 when the page size is still 0.
         if (mIsStretch) {
            if (mBitmapWidth > 0) {
                mStretchXRatio = ((float) mStretchWidth / (float) mBitmapWidth);
            }
            if (mBitmapHeight > 0) {
                mStretchYRatio = ((float) mStretchHeight / (float) mBitmapHeight);
            }
        }

        ArrayList<Object> args = new ArrayList<Object>();
        args.add(stretchInfo);
        Native_command(this.nativeCanvas, NATIVE_COMMAND_STRETCH, args, args.size());
        deltaZoomSizeChanged();
        return true;
    }

    /**
     * Determines whether to enable the horizontal scroll bar.
     * @param enable The desired state of the horizontal scroll bar.
     */
    @Override
    public void setHorizontalScrollBarEnabled(boolean enable) {
        if (nativeCanvas == 0) {
            return;
        }
        if (mScroll != null) {
            mScroll.enableHorizontalScroll(enable);
        }
    }

    /**
     * Sets horizontal smart scrolling.
     * @param enable {@code true} to enable and use the horizontal smart scroll, {@code false} otherwise.
     * @param rect The first region passed to the smart scroll.
     * @param startEdge The second region passed to the smart scroll.
     * @param scrollStepMin The first step value passed to the smart scroll.
     * @param scrollStepMax The second step value passed to the smart scroll.
     */
    @Override
    public void setHorizontalSmartScrollEnabled(boolean enable, Rect rect, Rect startEdge, int scrollStepMin, int scrollStepMax) {
        if (nativeCanvas == 0 || mSmartScaleGestureDetector == null) {
            return;
        }

        mSmartScaleGestureDetector.enableHorizontalSmartScroll(enable, rect, startEdge, scrollStepMin, scrollStepMax);
    }

    /**
     * Determines whether to enable the Hypertext view.
     * @param enable The desired state of the Hypertext view.
     */
    @Override
    public void setHyperTextViewEnabled(boolean enable) {
        if (nativeCanvas == 0) {
            return;
        }

        mIsHyperText = enable;
        Native_setHyperTextViewEnabled(nativeCanvas, mIsHyperText);
    }

    /**
     * Sets the listener that receives the events of this input view.
     * @param listener The listener interface.
     */
    @Override
    public void setImplListener(ImplListener listener) {
        mImplListener = listener;
    }

    /**
     * Sets whether to activate the long-press event on the Canvastron.
     * @param enable {@code true} to enable the long-press event, {@code false} otherwise.
     */
    @Override
    public boolean setLongPressEnabled(boolean enable) {
        if (nativeCanvas == 0) {
            return false;
        }
        mIsLongPressEnable = enable;
        return true;
    }

    /**
     * Has no effect.
     * @param height The maximum height size limit of the canvas.
     */
    @Override
    public void setMaxHeight(int height) {
    }

    /**
     * Sets the maximum zoom ratio of the Canvastron.
     *
     * @param maxZoomRatio The maximum zoom ratio of the Canvastron.
     * @return {@code true} if this instance have been successfully stored the max zoom ratio.
     */
    @Override
    public boolean setMaxZoomRatio(float maxZoomRatio) {
        if (nativeCanvas == 0) {
            return false;
        }
        return Native_setMaxZoomRatio(nativeCanvas, maxZoomRatio);
    }

    /**
     * Sets the minimum zoom ratio of the Canvastron.
     *
     * @param minZoomRatio The minimum zoom ratio of the Canvastron.
     * @return {@code true} if this instance have been successfully stored the min zoom ratio.
     */
    @Override
    public boolean setMinZoomRatio(float minZoomRatio) {
        if (nativeCanvas == 0) {
            return false;
        }
        return Native_setMinZoomRatio(nativeCanvas, minZoomRatio);
    }

    /**
     * Sets whether to use a mouse wheel as a zoom.
     * @param enable Specify whether to set the use of a mouse wheel as a zoom.
     */
    @Override
    public void setMouseWheelZoomEnabled(boolean enable) {
        mMouseWheelZoomEnabled = enable;
    }

    /**
     * Sets the document panel which contains the handwritten contents or the objects that the user wants to display,
     * with a page transition animation.
     * @param pageDoc The document panel which contains the handwritten contents or the objects that the user wants to display.
     * @param direction The direction of the page animation.
     * @param type The type of the animation.
     * @param pan The vertical pan value of the canvas.
     * @return {@code true} if this instance have been successfully stored the values.
     */
    @Override
    public boolean setPageDoc(SpenPageDoc pageDoc, int direction, int type, float pan) {
        // Returns true when the page was set or is already current, and false when an animation
        // blocks the change; an invalid or null page is cleared and also returns false.
        boolean waitAnimation = false;

        if (nativeCanvas != 0) {
            if (pageDoc == null || pageDoc.isValid() == false) {
                Log.e(TAG, "setPageDoc is closed");
                Native_setPageDoc(nativeCanvas, pageDoc, false);
                this.mPageDoc = null;
            } else if (pageDoc.equals(this.mPageDoc)) {
                Log.e(TAG, "setPageDoc is same");
                waitAnimation = true;
            } else if (Native_isWorkingAnimation(nativeCanvas) == true || (mImageAnimation != null && mImageAnimation.isWorking()) ) {
                return waitAnimation;
            } else {

                if(mSpenHapticSound != null) {
                    mSpenHapticSound.registerPensoundSolution();
                }
                if (mIsTemporaryStroking) {
                    stopTemporaryStroke();
                }

                Log.d(TAG, "setPageDoc, direction=" + direction);
                Native_setAnimationType(nativeCanvas, type);
                boolean hasScreenShot = true;

                // The screen is captured before the page change and again after it; if either
                // capture fails, the page is set without the transition.
                if (Native_saveScreenshotForAnimation(nativeCanvas, true) == false) {
                    Log.e(TAG, "setPageDoc. No enough memory1. Change to PAGE_TRANSITION_EFFECT_NONE");
                    hasScreenShot = false;
                }

                closeControl();
                createBitmap(pageDoc);
                this.mPageDoc = pageDoc;
                // The pan is set without the limit flag because the new page limits may not be
                // known to the engine yet.
                Native_setPan(nativeCanvas, 0, pan, false);
                if (mPageDoc != null && mPageDoc.isValid() && mBackgroundColorChangeListener != null) {
                    boolean magicPenEnableState = ((mPageDoc.getBackgroundColor() >>24) & 255) == 255 | mPageDoc.hasBackgroundImage();
                    if (magicPenEnableState != mMagicPenEnabled) {
                        mBackgroundColorChangeListener.onChanged(magicPenEnableState);
                        mMagicPenEnabled = magicPenEnableState;
                    }
                }
                if (hasScreenShot) {
                    Native_setPageDoc(nativeCanvas, mPageDoc, false);
                    if (Native_saveScreenshotForAnimation(nativeCanvas, false) == false) {
                        Log.e(TAG, "setPageDoc. No enough memory2. Change to PAGE_TRANSITION_EFFECT_NONE");
                    } else {
                        Native_startAnimation(nativeCanvas, direction);
                    }
                } else {
                    if (Native_setPageDoc(nativeCanvas, this.mPageDoc, true) == false) {
                        this.mPageDoc = null;
                    }
                }
                waitAnimation = true;
            }
        }
        return waitAnimation;
    }

    /**
     * Sets the document panel which contains the handwritten contents or the objects that the user wants to display.
     *
     * @param pageDoc The document panel which contains the handwritten contents or the objects that the user wants to display.
     * @param values The flag passed to the native page document setter.
     * @return {@code true} if this instance have been successfully stored the values.
     */
    @Override
    synchronized public boolean setPageDoc(SpenPageDoc pageDoc, boolean values) {
            // Rejects a page change while any animation runs. A page the engine refuses leaves
            // mPageDoc null, yet the method still returns true.
            boolean result = false;

            if (nativeCanvas == 0) {
                return result;
            }

            if (pageDoc != null && pageDoc.isValid() == true) {
                if (pageDoc.equals(this.mPageDoc)) {
                    Log.e(TAG, "setPageDoc is same");
                    return true;
                }

                if (Native_isWorkingAnimation(nativeCanvas) == true || (mImageAnimation != null && mImageAnimation.isWorking())) {
                    return false;
                }

                if(mSpenHapticSound != null) {
                    mSpenHapticSound.registerPensoundSolution();
                }

                if (mIsTemporaryStroking) {
                    stopTemporaryStroke();
                }
                closeControl();
                createBitmap(pageDoc);
                this.mPageDoc = pageDoc;

                if (this.mPageDoc != null && this.mPageDoc.isValid() && mBackgroundColorChangeListener != null) {
                    boolean magicPenEnableState = ((this.mPageDoc.getBackgroundColor() >>24) & 255) == 255 | this.mPageDoc.hasBackgroundImage();
                    if (magicPenEnableState != mMagicPenEnabled) {
                        mBackgroundColorChangeListener.onChanged(magicPenEnableState);
                        mMagicPenEnabled = magicPenEnableState;
                    }
                }

                if (Native_setPageDoc(nativeCanvas, this.mPageDoc, values) == false) {
                    this.mPageDoc = null;
                }

                result = true;
            } else {
                Log.e(TAG, "setPageDoc is closed");
                Native_setPageDoc(nativeCanvas, null, values);
                this.mPageDoc = null;
            }
            return result;
    }

    /**
     * Moves to the previous or next page, or adds a page in the given direction, using the page drag animation.
     * @param nextPageDoc The page to add, or {@code null} to move to an already cached page.
     * @param direction 0 for left, 1 for right, 2 for none.
     * @return {@code true} if the page change was started, {@code false} otherwise.
     */
    @Override
    public boolean setPageDocDrag(SpenPageDoc nextPageDoc, int direction) {
        // Direction 0 is left, 1 is right and 2 is none. With a null page the cached neighbour is
        // shown: animated when the zoomed page fits the screen, or switched at once with release
        // and finish reported right away when it does not.
        if (nativeCanvas == 0) {
            return false;
        }

        if (mPageDoc == null) {
            Log.e(TAG, "page drag: mPageDoc is null");
            return false;
        }

        if (mIsDrawingCachePageDocCompleted == false) {
            Log.i(TAG, "page drag: drawing cache pagedoc is not completed");
            return false;
        }

        if ( mPageDragHandler == null || mPageDragHandler.isForceWorking()) {
            Log.i(TAG, "page drag: previous animation is not completed");
            return false;
        }

        if (mIsTemporaryStroking) {
            stopTemporaryStroke();
        }

        if (getReplayState() != 0) {
            stopReplay();
        }

        if (nextPageDoc == null) {

            Log.d(TAG, "page drag: move page by button direction = "
                    + (direction == 0 ? "left" : (direction == 1 ? "right" : "none"))
                    + ", bigger than screen? " + (mRatioBitmapWidth > mScreenWidth));

            if (mRatioBitmapWidth <= mScreenWidth) {
                mPageDragHandler.setScreenResolution(mScreenWidth, mScreenHeight);
                mPageDragHandler.setCanvasInfo(mScreenStartX, mScreenStartY, mRtoBmpItstScrWidth, mRtoBmpItstScrHeight);
                mPageDragHandler.setPageDoc(mPrevPageDoc, mPageDoc, mNextPageDoc);
                if (direction == 1 && mNextPageDoc != null) {
                    mPageDragHandler.startAnimator(direction);
                } else if (direction == 0 && mPrevPageDoc != null) {
                    mPageDragHandler.startAnimator(direction);
                } else {
                    return false;
                }
            } else {
                if (direction == 1 && mNextPageDoc != null) {
                    setPageDocDrag(mPageDoc, mNextPageDoc, null, true);
                    Log.d(TAG, "page drag: onRelease & onFinish right");
                    if (mImplListener != null) {
                        mImplListener.onPageDragRelease(direction);
                        mImplListener.onPageDragFinish(direction);
                    }
                } else if (direction == 0 && mPrevPageDoc != null) {
                    setPageDocDrag(null, mPrevPageDoc, mPageDoc, true);
                    Log.d(TAG, "page drag: onRelease & onFinish left");
                    if (mImplListener != null) {
                        mImplListener.onPageDragRelease(direction);
                        mImplListener.onPageDragFinish(direction);
                    }
                } else {
                    return false;
                }
            }
            return true;
        }

        Log.d(TAG, "page drag: add page by button direction = "
                + (direction == 0 ? "left" : (direction == 1 ? "right" : "none"))
                + ", bigger than screen? " + (mRatioBitmapWidth > mScreenWidth));

        if (direction == 2) {
            return false;
        }

        if (mRatioBitmapWidth <= mScreenWidth) {
            if (direction == 1) {
                mNextPageDoc = nextPageDoc;
            } else if (direction == 0) {
                mPrevPageDoc = nextPageDoc;
            }

            createBitmap(mPrevPageDoc, mNextPageDoc);
            Native_setPageDocDrag(nativeCanvas, mPrevPageDoc, mNextPageDoc);

            mPageDragHandler.setScreenResolution(mScreenWidth, mScreenHeight);
            mPageDragHandler.setCanvasInfo(mScreenStartX, mScreenStartY, mRtoBmpItstScrWidth, mRtoBmpItstScrHeight);
            mPageDragHandler.setPageDoc(mPrevPageDoc, mPageDoc, mNextPageDoc);
            mPageDragHandler.startAnimator(direction);
        } else {
            if (direction == 1) {
                // A wider page has no animation; the current page becomes the previous one and the
                // new page becomes current, so the listener is told of release and finish at once.
                setPageDocDrag(mPageDoc, nextPageDoc, mNextPageDoc, true);
                Log.d(TAG, "page drag: onRelease & onFinish right");
                if (mImplListener != null) {
                    mImplListener.onPageDragRelease(direction);
                    mImplListener.onPageDragFinish(direction);
                }
            } else if (direction == 0) {
                if (mPrevPageDoc != null) {
                    setPageDocDrag(mPrevPageDoc, nextPageDoc,mPageDoc, true);
                    Log.d(TAG, "page drag: onRelease & onFinish left");
                    if (mImplListener != null) {
                        mImplListener.onPageDragRelease(direction);
                        mImplListener.onPageDragFinish(direction);
                    }
                }
            }
        }

        return true;
    }

    /**
     * Sets the document panel which contains the handwritten contents or the objects that the user wants to display to support the page drag function.
     *
     * @param prevPageDoc A previous {@link SpenPageDoc} instance.
     * @param pageDoc A current {@link SpenPageDoc} instance.
     * @param nextPageDoc A next {@link SpenPageDoc} instance.
     * @param makeCachePageDoc {@code true} to prepare the previous and next pages on a background thread.
     */
    @Override
    public boolean setPageDocDrag(final SpenPageDoc prevPageDoc, SpenPageDoc pageDoc, final SpenPageDoc nextPageDoc, boolean makeCachePageDoc) {
        boolean result = false;
        final boolean isMultiThread = makeCachePageDoc;
        Log.w(TAG, "page drag : onMultiThread = " + isMultiThread);

        if (getReplayState() != 0) {
            stopReplay();
        }

        // The neighbours are updated only when the current page is accepted.
        if (setPageDoc(pageDoc, true)) {
            createBitmap(prevPageDoc, nextPageDoc);

            mPrevPageDoc = prevPageDoc;
            mNextPageDoc = nextPageDoc;

            if (mIsTemporaryStroking) {
                stopTemporaryStroke();
            }

            if (prevPageDoc == null && nextPageDoc == null) {
                // nothing to cache
                mIsDrawingCachePageDocCompleted = true;
            } else {
                mIsDrawingCachePageDocCompleted = false;

                if (isMultiThread) {
                    // On the background thread the neighbours are handed over asynchronously, so
                    // mIsDrawingCachePageDocCompleted stays false until something else sets it.
                    new AsyncTask<Void, Void, Void>() {
                        @Override
                        protected Void doInBackground(Void... params) {
                            try {
                                Native_setPageDocDrag(nativeCanvas, prevPageDoc, nextPageDoc);
                            } catch (Exception ex) {
                                Log.e(TAG, "page drag: Native_setPageDocDrag failed", ex);
                            }
                            return null;
                        }
                    }.execute();
                } else {
                    Native_setPageDocDrag(nativeCanvas, prevPageDoc, nextPageDoc);
                }
            }

            result = true;
        }

        return result;
    }

    /**
     * Sets the pan of the screen.
     * @param pan The pan of the screen.
     */
    @Override
    public void setPan(PointF pan) {
        if (nativeCanvas == 0) {
            return;
        }

        Native_setPan(nativeCanvas, pan.x, pan.y, true);
    }

    /**
     * Sets the parent layout that the Canvastron belongs to.
     *
     * @param layout A layout instance that will be the parent of this Canvastron.
     */
    @Override
    public void setParent(ViewGroup layout) {

        if (mScroll != null && mScroll.getParent() == null && layout != null) {
            layout.addView(mScroll);
        }
        mParentLayout = layout;
        mControlManager.setCanvasLayout(mParentLayout);
    }

    /**
     * Sets information about pen settings.
     *
     * @param penInfo The configuration value {@link SpenSettingPenInfo} instance.
     */
    @Override
    public void setPenSettingInfo(SpenSettingPenInfo penInfo) {
        if (nativeCanvas == 0 ||  mIsStrokeDrawing == true || penInfo == null) {
            return;
        }
        Log.i(TAG, "<<=== setPenSettingInfo =====");
        Log.i(TAG, "setPenSettingInfo name=" + penInfo.name);
        Log.i(TAG, "setPenSettingInfo size=" + penInfo.size);
        Log.i(TAG, "setPenSettingInfo sizeLevel=" + penInfo.sizeLevel);
        Log.i(TAG, "setPenSettingInfo color=" + penInfo.color);

        if (penInfo.sizeLevel != 0) {
            penInfo.size = SpenEngineUtil.convertSizeLevelToSize(mContext, penInfo.name, penInfo.sizeLevel);
            Log.i(TAG, "setPenSettingInfo size2=" + penInfo.size);
        }

        Log.i(TAG, "===== setPenSettingInfo ===>>");
        mPenInfo.name = penInfo.name;
        mPenInfo.size = penInfo.size;
        mPenInfo.sizeLevel = penInfo.sizeLevel;
        mPenInfo.color = penInfo.color;
        mPenInfo.isCurvable = penInfo.isCurvable;
        mPenInfo.isEraserEnabled = penInfo.isEraserEnabled;
        mPenInfo.advancedSetting = penInfo.advancedSetting;

        if (mIsToolTip && mHoverPointer != null && mToolTip != null) {
            if (getToolTypeAction(MotionEvent.TOOL_TYPE_FINGER) != 5 &&
                    getToolTypeAction(MotionEvent.TOOL_TYPE_STYLUS) != 5 &&
                    getToolTypeAction(MotionEvent.TOOL_TYPE_ERASER) != 5 &&
                    getToolTypeAction(MotionEvent.TOOL_TYPE_MOUSE) != 5 ) {

                if (getToolTypeAction(MotionEvent.TOOL_TYPE_STYLUS) == 2 ||
                    getToolTypeAction(MotionEvent.TOOL_TYPE_STYLUS) == 8) {
                    Log.i(TAG, "setPenSettingInfo reset mIsTouchedPen");
                    mIsTouchedPen = false;
                }
            }
        }
        Native_setPenSettingInfo(nativeCanvas, penInfo.name, penInfo.color, penInfo.size, penInfo.isCurvable, penInfo.advancedSetting);

        if(mSpenHapticSound != null) {
            mSpenHapticSound.setPenSize(penInfo.name, Native_getPenSize(nativeCanvas));
        }

        if(mImplListener != null) {
            mImplListener.onPenChanged(penInfo);
        }
    }

    @Override
    public void setPenTooltipImage(final String name, Drawable image) {
        if(mToolTip != null) {
            mToolTip.setPenTooltipImage(name, image);
        }
    }

    /**
     * Sets information about eraser settings.
     *
     * @param removerInfo The configuration value {@link SpenSettingRemoverInfo} instance.
     */
    @Override
    public void setRemoverSettingInfo(SpenSettingRemoverInfo removerInfo) {
        if (nativeCanvas == 0) {
            return;
        }

        if (removerInfo == null) {
            SpenError.ThrowUncheckedException(7, " info instance must not be null");
            return;
        }

        if (mIsToolTip && mHoverPointer != null && mToolTip != null) {
            if (getToolTypeAction(MotionEvent.TOOL_TYPE_FINGER) != 5 &&
                    getToolTypeAction(MotionEvent.TOOL_TYPE_STYLUS) != 5 &&
                    getToolTypeAction(MotionEvent.TOOL_TYPE_ERASER) != 5 &&
                    getToolTypeAction(MotionEvent.TOOL_TYPE_MOUSE) != 5) {
                // Remover type 0 uses size 20 and type 1 size 40 for the stretched icon; any other
                // type leaves the icon as it is.
                if (removerInfo.type == 0) {
                    if (mIsStretch) {
                        mHoverPointer.setPointerDrawable(mToolTip.getDrawableRemoverImage(20.0f, mStretchXRatio, mStretchYRatio));
                    } else {
                        mHoverPointer.setPointerDrawable(mToolTip.getDrawableRemoverImage());
                    }
                } else if (removerInfo.type == 1) {
                    if (mIsStretch) {
                        mHoverPointer.setPointerDrawable(mToolTip.getDrawableRemoverImage(40.0f, mStretchXRatio, mStretchYRatio));
                    } else {
                        mHoverPointer.setPointerDrawable(mToolTip.getDrawableRemoverImage());
                    }
                }
            }
        }

        Native_setRemoverType(nativeCanvas, removerInfo.type);
        Native_setRemoverSize(nativeCanvas, removerInfo.size);
        if(mSpenHapticSound != null) {
            mSpenHapticSound.setRemoverSize(Native_getRemoverSize(nativeCanvas));
        }

        if(mImplListener != null) {
            mImplListener.onRemoverChanged(removerInfo);
        }
    }

    /**
     * Sets the start point for replaying stroke actions.
     *
     * @param position the start position of replaying stroke actions.
     */
    @Override
    public void setReplayPosition(int position) {
        if (nativeCanvas != 0) {
            if (Native_setReplayPosition(nativeCanvas, position) == false) {
                SpenError.ThrowUncheckedException(SpenError.getError());
            }
        }
    }

    /**
     * Sets the replay speed of the stroke events.
     *
     * @param speed Replay speed of the stroke events.
     */
    @Override
    public void setReplaySpeed(int speed) {
        if (nativeCanvas != 0) {
            if (Native_setReplaySpeed(nativeCanvas, speed) == false) {
                SpenError.ThrowUncheckedException(SpenError.getError());
            }
        }
    }

    /**
     * Passes the screen orientation to the native engine.
     * @param orientation The screen orientation.
     */
    @Override
    public void setScreenOrientation(int orientation) {
        Native_setScreenOrientation(nativeCanvas, orientation);
    }

    /**
     * Sets whether to activate the scroll bar function.
     *
     * @param enable {@code true} to use the scroll bar function, {@code false} otherwise.
     */
    @Override
    public void setScrollBarEnabled(boolean enable) {
        if (nativeCanvas == 0) {
            return;
        }
        if (mScroll != null) {
            mScroll.enableScroll(enable);
        }
    }

    /**
     * Sets the selection settings.
     *
     * @param selectionInfo The configuration value {@link SpenSettingSelectionInfo} instance.
     */
    @Override
    public void setSelectionSettingInfo(SpenSettingSelectionInfo selectionInfo) {
        if (nativeCanvas == 0) {
            return;
        }
        if (selectionInfo == null) {
            SpenError.ThrowUncheckedException(7, " info instance must not be null");
            return;
        }

        if (mIsToolTip && mHoverPointer != null && mToolTip != null) {
            if (getToolTypeAction(MotionEvent.TOOL_TYPE_FINGER) != 5 &&
                    getToolTypeAction(MotionEvent.TOOL_TYPE_STYLUS) != 5 &&
                    getToolTypeAction(MotionEvent.TOOL_TYPE_ERASER) != 5 &&
                    getToolTypeAction(MotionEvent.TOOL_TYPE_MOUSE) != 5) {
                mHoverPointer.setPointerDrawable(mToolTip.getDrawableSelectionImage(selectionInfo.type));
            }
        }
        Native_setSelectionType(nativeCanvas, selectionInfo.type);
        if(mImplListener != null) {
            mImplListener.onSelectionChanged(selectionInfo);
        }
    }

    /**
     * Sets the shape settings.
     *
     * @param shapeInfo The configuration value {@link SpenSettingShapeInfo} instance.
     */
    @Override
    public void setShapeSettingInfo(SpenSettingShapeInfo shapeInfo) {
        if (nativeCanvas == 0 || shapeInfo == null) {
            return;
        }

        if (mIsToolTip && mHoverPointer != null) {
            if (getToolTypeAction(MotionEvent.TOOL_TYPE_FINGER) != 5 &&
                    getToolTypeAction(MotionEvent.TOOL_TYPE_STYLUS) != 5 &&
                    getToolTypeAction(MotionEvent.TOOL_TYPE_ERASER) != 5 &&
                    getToolTypeAction(MotionEvent.TOOL_TYPE_MOUSE) != 5) {
                mHoverPointer.setPointerDrawable(null);
            }
        }

        Native_setShapeSettingInfo(nativeCanvas, shapeInfo.lineSize, shapeInfo.lineColor, shapeInfo.isStroke,
                shapeInfo.fillColor, shapeInfo.isFillEnabled);

        if(mImplListener != null) {
            mImplListener.onShapeChanged(shapeInfo);
        }
    }

    /**
     * Sets the smart scale function.
     *
     * @param enable {@code true} to use smart scale, {@code false} otherwise.
     * @param region The region where smart scale works. It must not be {@code null}.
     * @param effectFrame The first value passed to the smart scale.
     * @param zoomOutResponseTime The second value passed to the smart scale.
     * @param zoomRatio The zoom ratio of the smart scale.
     */
    @Override
    public void setSmartScaleEnabled(boolean enable, Rect region, int effectFrame, int zoomOutResponseTime, float zoomRatio) {
        if (nativeCanvas == 0) {
            return;
        }

        if (region == null) {
            // The exception is raised without returning, so the detector is reached only when the
            // throw does not end the call.
            SpenError.ThrowUncheckedException(7, " region instance must not be null");
        }

        if (mSmartScaleGestureDetector != null) {
            mSmartScaleGestureDetector.enableSmartScale(enable, region, effectFrame, zoomOutResponseTime, zoomRatio);
        }
    }

    /**
     * Sets the text settings.
     *
     * @param textInfo The configuration value {@link SpenSettingTextInfo} instance.
     */
    @Override
    public void setTextSettingInfo(SpenSettingTextInfo textInfo) {
        if (nativeCanvas == 0 || textInfo == null) {
            return;
        }

        Log.d(TAG, "setTextSettingInfo()\nfont size = " + textInfo.size);

        if (mTextSettingInfo != null) {
            // Find the attribute that changed; later checks take precedence.
            SpenNativeTextBox.TextSpanType spanType = SpenNativeTextBox.TextSpanType.TYPE_NONE;
            // Style is treated as bit flags 1, 2 and 4; the difference decides the changed
            // attribute, and later checks override earlier ones, so only one span type is sent.
            if (mTextSettingInfo.style != textInfo.style) {
                int styleDiff;
                if (mTextSettingInfo.style > textInfo.style) {
                    styleDiff = mTextSettingInfo.style - textInfo.style;
                } else {
                    styleDiff = textInfo.style - mTextSettingInfo.style;
                }
                if ((styleDiff & 1) == 1) {
                    spanType = SpenNativeTextBox.TextSpanType.TYPE_FONT_STYLE_BOLD;
                }
                if ((styleDiff & 2) == 2) {
                    spanType = SpenNativeTextBox.TextSpanType.TYPE_FONT_STYLE_ITALIC;
                }
                if ((styleDiff & 4) == 4) {
                    spanType = SpenNativeTextBox.TextSpanType.TYPE_FONT_STYLE_UNDERLINE;
                }
            }
            if (mTextSettingInfo.color != textInfo.color) {
                spanType = SpenNativeTextBox.TextSpanType.TYPE_FONT_COLOR;
            }
            if (mTextSettingInfo.size != textInfo.size) {
                spanType = SpenNativeTextBox.TextSpanType.TYPE_FONT_SIZE;
            }
            // The font name is compared, so a null font on either side throws.
            if (mTextSettingInfo.font.compareTo(textInfo.font) != 0) {
                spanType = SpenNativeTextBox.TextSpanType.TYPE_FONT_NAME;
            }
            if (mTextSettingInfo.align != textInfo.align) {
                spanType = SpenNativeTextBox.TextSpanType.TYPE_PARAGRAPH_ALIGN;
            }
            if (mTextSettingInfo.lineSpacing != textInfo.lineSpacing
                    || mTextSettingInfo.lineSpacingType != textInfo.lineSpacingType) {
                spanType = SpenNativeTextBox.TextSpanType.TYPE_PARAGRAPH_LINE_SPACING;
            }
            if (mTextSettingInfo.bulletType != textInfo.bulletType) {
                spanType = SpenNativeTextBox.TextSpanType.TYPE_PARAGRAPH_BULLET;
            }
            mControlManager.setTextSettingInfo(textInfo, spanType);
        }

        mTextSettingInfo = textInfo;

        if (mIsToolTip && mHoverPointer != null) {
            if (getToolTypeAction(MotionEvent.TOOL_TYPE_FINGER) != 5 &&
                    getToolTypeAction(MotionEvent.TOOL_TYPE_STYLUS) != 5 &&
                    getToolTypeAction(MotionEvent.TOOL_TYPE_ERASER) != 5 &&
                    getToolTypeAction(MotionEvent.TOOL_TYPE_MOUSE) != 5) {
                mHoverPointer.setPointerDrawable(null);
            }
        }

        if (mTextSettingInfo != null) {
            // Negative values are replaced: the size with 10 scaled by canvas width / 200, the
            // style with 0.
            if (mTextSettingInfo.size < 0) {
                mTextSettingInfo.size = 10.0f * (float) (getCanvasWidth() / 200.0);
            }
            if (mTextSettingInfo.style < 0) {
                mTextSettingInfo.style = 0;
            }
        }

        if (mImplListener != null) {
            mImplListener.onTextChanged(mTextSettingInfo, 1);
        }
        if (mImplListener != null) {
            mImplListener.onShapeTextChanged(mTextSettingInfo, 1);
        }
    }

    /**
     * Sets whether to use the tooltip hover images.
     *
     * @param enable {@code true} to enable the tooltip, {@code false} otherwise.
     */
    @Override
    public void setToolTipEnabled(boolean enable) {
        Log.d(TAG, "setToolTipEnabled=" + enable);
        mIsToolTip = enable;
    }

    /**
     * Sets the Action type for performing input through the tool type.
     *
     * @param toolType The type of the tool that is performing input
     * @param actionType The type of the action to be performed in the Canvastron
     */
    @Override
    public void setToolTypeAction(int toolType, int actionType) {
        // Changes are ignored during an eraser stroke; a pen stroke in progress is cancelled
        // first.
        if (nativeCanvas == 0 || mIsEraserDrawing == true) {
            return;
        }
        if (mIsStrokeDrawing) {
            cancelStroke();
        }
        if(mScroll != null){
            mScroll.setToolTypeAction(toolType, actionType);
        }

        mIsTouchedPen = false;
        if (toolType == MotionEvent.TOOL_TYPE_STYLUS && mIsToolTip && mHoverPointer != null && mToolTip != null) {
            setHoverPointer(actionType);
        }

        Native_setToolTypeAction(nativeCanvas, toolType, actionType);
    }

    /**
     * Sets whether to use the transparent background color. Like white, set the specific color of the Canvastron to transparent.
     *
     * @param enabled Specify whether to use the transparent background color.
     * @param color The ARGB color to set to transparent.
     * @return TRUE if it is executed successfully, FALSE otherwise.
     */
    @Override
    public boolean setTransparentBackgroundColor(boolean enabled, int color) {
        if (nativeCanvas == 0) {
            return false;
        }
        return Native_setTransparentBackgroundColor(nativeCanvas, enabled, color);
    }

    /**
     * Sets a background image with a transparency filter.
     * @param image The bitmap object used as the background image.
     * @param srcMaxWidth The maximum width value to be cropped out of the original image.
     * @param srcMaxHeight The maximum height value to be cropped out of the original image.
     * @param filterStrength To specify the transparency filter strength applied to the background image.
     * @param isLightTheme {@code true} to set as light theme, {@code false} otherwise.
     * @return {@code true} if it is executed successfully, {@code false} otherwise.
     */
    @Override
    public boolean setTransparentBackgroundImage(Bitmap image, int srcMaxWidth, int srcMaxHeight, int filterStrength, boolean isLightTheme) {
        if (nativeCanvas == 0) {
            return false;
        }
        return Native_setTransparentBackgroundImage(nativeCanvas, image, srcMaxWidth, srcMaxHeight, filterStrength, isLightTheme);
    }

    /**
     * Sets whether to use an underline.
     * @param useUnderline {@code true} to use an underline, {@code false} otherwise.
     */
    @Override
    public void setUnderline(boolean useUnderline) {

        if (nativeCanvas != 0) {
        	Native_setUnderline(nativeCanvas, useUnderline);
	    }
    }

    /**
     * Sets whether to activate the vertical scroll bar function.
     *
     * @param enable {@code true} to use the vertical scroll bar function, {@code false} otherwise.
     */
    @Override
    public void setVerticalScrollBarEnabled(boolean enable) {
        if (nativeCanvas == 0) {
            return;
        }
        if (mScroll != null) {
            mScroll.enableVerticalScroll(enable);
        }
    }

    /**
     * Sets vertical smart scrolling.
     *
     * @param enable {@code true} to use vertical smart scrolling. {@code false} to not use vertical smart scrolling.
     * @param rect The first region passed to the smart scroll.
     * @param startEdge The second region passed to the smart scroll.
     * @param scrollStepMin The first step value passed to the smart scroll.
     * @param scrollStepMax The second step value passed to the smart scroll.
     */
    @Override
    public void setVerticalSmartScrollEnabled(boolean enable, Rect rect, Rect startEdge, int scrollStepMin, int scrollStepMax) {
        if (nativeCanvas == 0 || mSmartScaleGestureDetector == null) {
            return;
        }

        mSmartScaleGestureDetector.enableVerticalSmartScroll(enable, rect, startEdge, scrollStepMin, scrollStepMax);
    }

    /**
     * Sets the zoom ratio of the Canvastron.
     *
     * @param x The x coordinate of the center of the zoom.
     * @param y The y coordinate of the center of the zoom.
     * @param ratio The zoom ratio to apply to the Canvastron.
     */
    @Override
    public void setZoom(float x, float y, float ratio) {
        if (nativeCanvas == 0) {
            return;
        }
        Native_setZoom(nativeCanvas, x, y, ratio);
    }

    /**
     * Sets the zoom distance of the Canvastron.
     * @param zoomDistance The minimum distance to zoom.
     */
    @Override
    public void setZoomDistance(int zoomDistance) {
        Native_setZoomDistance(nativeCanvas, zoomDistance);
    }

    /**
     * Sets whether to activate the zoom function of the Canvastron.
     *
     * @param zoomable {@code true} to enable zoom of the Canvastron, {@code false} otherwise.
     */
    @Override
    public void setZoomable(boolean zoomable) {
        if (nativeCanvas == 0) {
            return;
        }

        Native_enableZoom(nativeCanvas, zoomable);
    }

    /**
     * Starts the replay of stroke events.
     */
    @Override
    public void startReplay() {
        closeControl();
        if (nativeCanvas != 0) {
            if (Native_startReplay(nativeCanvas) == false) {
                SpenError.ThrowUncheckedException(SpenError.getError());
            }
        }
    }

    /**
     * Starts keeping the strokes drawn by the user as temporary strokes.
     * <p>
     * The strokes drawn until {@link #stopTemporaryStroke()} can be read with {@link #getTemporaryStroke()}.
     * </p>
     */
    @Override
    public void startTemporaryStroke() {
        if (nativeCanvas != 0) {
            mIsTemporaryStroking = true;
            Native_startTemporaryStroke(nativeCanvas);
        }
    }

    /**
     * Has no effect.
     */
    @Override
    public void stopAnimation() {
    }

    /**
     * Stops the replaying of the stroke event.
     */
    @Override
    public void stopReplay() {
        if (nativeCanvas != 0) {
            if (Native_stopReplay(nativeCanvas) == false) {
                SpenError.ThrowUncheckedException(SpenError.getError());
            }
        }
    }

    /**
     * Stops keeping the strokes drawn by the user as temporary strokes.
     */
    @Override
    public void stopTemporaryStroke() {
        if (nativeCanvas != 0) {
            mIsTemporaryStroking = false;
            Native_stopTemporaryStroke(nativeCanvas);
        }
    }

    /**
     * Stops the current touch processing.
     * @param cancel {@code true} to cancel the touch event for the stroke in the Canvastron, {@code false} otherwise.
     */
    @Override
    public void stopTouch(boolean cancel) {
        if (nativeCanvas != 0) {
            Native_stopTouch(nativeCanvas, cancel);
        }
    }

    /**
     * Notifies the native engine that the surface has changed.
     *
     * @param surface The surface to draw on.
     * @param width The width of the surface in pixels.
     * @param height The height of the surface in pixels.
     */
    @Override
    public void surfaceChanged(Surface surface, int width, int height) {
        if (nativeCanvas != 0) {
            Native_surfaceChanged(nativeCanvas, surface, width, height);
        }
    }

    /**
     * Sets the surface for the Canvastron.
     *
     * @param surface The surface to draw on.
     */
    @Override
    public void surfaceCreated(Surface surface) {
        if (nativeCanvas != 0) {
            Native_setBlankColor(nativeCanvas, mBlackPaint.getColor());
            Native_surfaceCreated(nativeCanvas, surface);
        }
    }

    /**
     * Removes the surface of the Canvastron.
     */
    @Override
    public void surfaceDestroyed() {
        if (nativeCanvas != 0) {
            Native_surfaceDestroyed(nativeCanvas);
        }
    }

    /**
     * Updates the Canvastron Object. But, history update is not performed.
     */
    @Override
    synchronized public void update() {

        if (nativeCanvas == 0) {
            return;
        }

        createBitmap(mPageDoc);

        Native_update(nativeCanvas);

        if(mPageDoc != null && mPageDoc.isValid() && mBackgroundColorChangeListener != null){
            boolean magicPenEnableState = ((mPageDoc.getBackgroundColor() >>24) & 255) == 255 | mPageDoc.hasBackgroundImage();
            if (magicPenEnableState != mMagicPenEnabled) {
                if(mBackgroundColorChangeListener != null){
                    mBackgroundColorChangeListener.onChanged(magicPenEnableState);
                }
                mMagicPenEnabled = magicPenEnableState;
            }
        }
    }

    /**
     * Updates the View screen based on the history user data.
     *
     * @param userDataList The user data list.
     */
    @Override
    public void updateRedo(SpenPageDoc.HistoryUpdateInfo[] userDataList) {
        if (nativeCanvas == 0) {
            return;
        }

        if (userDataList == null || userDataList.length == 0) {
            Log.e(TAG, "The parameter 'userDataList' cannot be null.");
            return;
        }

        createBitmap(mPageDoc);

        if (Native_updateRedo(nativeCanvas, userDataList, userDataList.length) == false) {
            SpenError.ThrowUncheckedException(SpenError.getError());
        }
    }

    /**
     * Draws all of the content that has been drawn in the Canvastron screen.
     */
    @Override
    public void updateScreen() {
        // The screen is not redrawn while a replay runs.
        if(0 == nativeCanvas || getReplayState() != 0)
        {
            return;
        }

        Log.d(TAG, "updateScreen");
        Native_updateScreen(nativeCanvas);
    }

    /**
     * Updates the View screen based on the history user data.
     *
     * @param userDataList The user data list.
     */
    @Override
    public void updateUndo(SpenPageDoc.HistoryUpdateInfo[] userDataList) {
        if (nativeCanvas == 0) {
            return;
        }

        if (userDataList == null || userDataList.length == 0) {
            Log.e(TAG, "The parameter 'userDataList' cannot be null.");
            return;
        }

        createBitmap(mPageDoc);

        if (Native_updateUndo(nativeCanvas, userDataList, userDataList.length) == false) {
            SpenError.ThrowUncheckedException(SpenError.getError());
        }
    }

    /**
     * Updates the Canvastron Object with animation.
     */
    @Override
    synchronized public void updateWithAnimation() {

        if (nativeCanvas == 0) {
            return;
        }

        Native_updateWithAnimation(nativeCanvas);

        if(mPageDoc != null && mPageDoc.isValid() && mBackgroundColorChangeListener != null){
            boolean magicPenEnableState = ((mPageDoc.getBackgroundColor() >>24) & 255) == 255 | mPageDoc.hasBackgroundImage();
            if (magicPenEnableState != mMagicPenEnabled) {
                if(mBackgroundColorChangeListener != null){
                    mBackgroundColorChangeListener.onChanged(magicPenEnableState);
                }
                mMagicPenEnabled = magicPenEnableState;
            }
        }
    }

    private class OnGestureListener implements GestureDetector.OnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onFling(MotionEvent event1, MotionEvent event2, float sx, float sy) {
            boolean result = false;
            if (mControlManager.isControlShown() && event1 != null) {
                Native_onFling(nativeCanvas, event1, event2, sx, sy, event1.getToolType(0));
                result = true;
            } else if (event1 != null) {
                if (getToolTypeAction(event1.getToolType(0)) == 1
                        && mSmartScaleGestureDetector != null) {
                    mSmartScaleGestureDetector.onFling(event1, event2, sx, sy);
                    result = true;
                }
            }
            return result;
        }

        @Override
        public void onLongPress(MotionEvent motionEvent) {
            Log.d(TAG, "onLongPress");
            // A long press after a drag longer than MIN_STROKE_LENGTH is ignored, so a held stroke
            // does not turn into a long press.
            if (nativeCanvas == 0 || mIsSkipTouch == true || mIsLongPressEnable == false) {
                return;
            }

            if (mIsStrokeDrawing || mIsEraserDrawing) {
                mTouchMeasure.setPath(mTouchPath, false);
                if (mTouchMeasure.getLength() > MIN_STROKE_LENGTH) {
                    return;
                }
                resetEraserInfo();
            }

            if (mImplListener != null) {
                Log.d(TAG, "mLongPressListener.onLongPressed");
                mImplListener.onLongPressed(motionEvent);
            }
            mIsEraserDrawing = false;
            mIsStrokeDrawing = false;
            if(mSpenHapticSound != null) {
                mSpenHapticSound.cancelStroke();
            }
            Native_onLongPress(nativeCanvas, motionEvent, motionEvent.getToolType(0));
        }

        @Override
        public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float sx, float sy) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent motionEvent) {
        }

        @Override
        public boolean onSingleTapUp(MotionEvent motionEvent) {
            if (nativeCanvas == 0) {
                return false;
            }
            Native_onSingleTapUp(nativeCanvas, motionEvent, motionEvent.getToolType(0));
            return false;
        }
    }

    private class OnGestureDoubleTapListener implements GestureDetector.OnDoubleTapListener {
        @Override
        public boolean onDoubleTap(MotionEvent event) {
            if (mControlManager.isControlShown()) {
                Native_onDoubleTap(nativeCanvas, event, event.getToolType(0));
            } else if (mDoubleTapZoomable
                    && getToolTypeAction(event.getToolType(0)) != 2
                    && getToolTypeAction(event.getToolType(0)) != 3
                    && getToolTypeAction(event.getToolType(0)) != 4
                    && getToolTypeAction(event.getToolType(0)) != 5
                    && getToolTypeAction(event.getToolType(0)) != 8
                    && getToolTypeAction(event.getToolType(0)) != 0
                    && getReplayState() == 0) {

                Log.d(TAG, "one finger double tab");

                if (mPageDragHandler != null && mPageDragHandler.isWorking()) {
                    mPageDragHandler.finish(false);
                }

                float zoomSize;
                // A double tap zooms a page filling the screen width to 1.5 times fit-width and
                // any other zoom back to fit-width. Example: a 1080 px screen and a 1000 px page
                // give 1.62 or 1.08.
                if (mRatioBitmapWidth == mScreenWidth) {
                    zoomSize = mScreenWidth * 1.5f / mBitmapWidth;
                } else {
                    zoomSize = (float)mScreenWidth / mBitmapWidth;
                }

                if (mSpenZoomAnimation != null) {
                    mSpenZoomAnimation.startAnimation(event.getX(), event.getY(), mRatio, zoomSize);
                }
            }
            return false;
        }


        @Override
        public boolean onDoubleTapEvent(MotionEvent event) {
            return false;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {
            return false;
        }
    }

    public static class BitmapInfo {
        public Bitmap bitmap;
        public float ratioX;
        public float ratioY;
        public RectF rect;
    }

    public static class DisplayInfo {
        public int width;
        public int height;
        public float density;

        DisplayInfo(int width, int height, float density) {
            this.width = width;
            this.height = height;
            this.density = density;
        }
    }

    private static class StretchInfo {
        boolean isStretch;
        int stretchHeight;
        int stretchWidth;
    }

    private class OnImageAnimationListener implements SpenGLImageAnimation.Listener {
        @Override
        public void onUpdate(RectF rect, float alpha) {
            if (nativeCanvas != 0) {

                Native_setImgAniState(nativeCanvas, 1);
                // The alpha arrives as 0 to 255 and is passed on as 0 to 1.
                Native_updateImgAniParams(nativeCanvas, rect, alpha / 255);

                Native_updateScreen(nativeCanvas);

                onUpdateCanvas();
            }
        }

        @Override
        public void onFinish() {
            if (nativeCanvas != 0) {
                Native_setImgAniState(nativeCanvas, 0);
                Native_updateScreen(nativeCanvas);
                Log.d(TAG, "onCompleleImageAnimation()");
                if(mImplListener != null) {
                    mImplListener.onCompleleImageAnimation();
                }
            }
        }
    }

    private class UpdateRunnable implements Runnable {
        private SpenPageDoc pageDoc;
        private SpenObjectBase object;
        private final boolean isVisible;

        UpdateRunnable(SpenPageDoc pageDoc, SpenObjectBase object, boolean isVisible) {
            this.pageDoc = pageDoc;
            this.object = object;
            this.isVisible = isVisible;
        }

        @Override
        public void run() {
            // Runs later on the handler, so the page is checked again and the handle of the object
            // is read at run time.
            if (nativeCanvas != 0 && pageDoc != null && pageDoc.isValid()) {
                if (object != null) {
                    Log.d(TAG, "onVisibleUpdated : UpdateRunnable.. isVisible = " + (isVisible ? "true" : "false"));
                    if (isVisible) {
                        Native_inVisibleUpdate(nativeCanvas, object.getRuntimeHandle(), true, true);
                    } else {
                        Native_inVisibleUpdate(nativeCanvas, object.getRuntimeHandle(), false, false);
                    }
                    return;
                }
            }
            Log.d(TAG, "onVisibleUpdated : UpdateRunnable.. invalid state");
        }

        public void setObject(SpenObjectBase object) {
            this.object = object;
        }

        public void setPageDoc(SpenPageDoc pageDoc) {
            this.pageDoc = pageDoc;
        }
    }

    private class OnZoomAnimationListener implements SpenZoomAnimation.Listener {

        @Override
        public void onChangeScale(float x, float y, float ratio) {
            setZoom(x, y, ratio);
        }

        @Override
        public void onCompleted() {
            deltaZoomSizeChanged();
            if (mImplListener != null) {
                mImplListener.onCompleleZoomAnimation();
            }
        }
    }

    private class OnPageDragListener implements SpenGLPageDragHandler.Listener {

        @Override
        public void onDrawAnimation(Rect backgroundRect, Rect prevImageRect, Rect prevAlphaRect, Rect nextImageRect, Rect nextAlphaRect, int currentAnimation, boolean dragging) {
            if (nativeCanvas != 0) {
                // The shadow bitmap is sent once on the first drawn frame and not per frame.
                createShadowDragBitmap();

                Native_setDragState(nativeCanvas, currentAnimation);
                Native_updateDragRects(nativeCanvas, new RectF(backgroundRect), new RectF(prevImageRect), new RectF(prevAlphaRect),
                        new RectF(nextImageRect), new RectF(nextAlphaRect));

                if (!dragging) {
                    Native_updateScreen(nativeCanvas);
                }
            }
        }

        @Override
        public void onUpdate() {
            if (nativeCanvas != 0) {
                onUpdateCanvas();
            }
        }

        @Override
        public void onFinish(int direction, float pan) {
            // On finish the cached pages rotate: left makes the previous page current and the old
            // current page next, right does the reverse, and the native cache is switched to
            // match. The bitmap size follows the new current page.
            if (nativeCanvas != 0) {
                if (direction == 0) { // left
                    if (mPrevPageDoc != null) {
                        SpenPageDoc temp = mNextPageDoc;
                        mNextPageDoc = mPageDoc;
                        mPageDoc = mPrevPageDoc;
                        mPrevPageDoc = temp;
                        Native_loadCachePageDoc(nativeCanvas, 0);
                        mBitmapWidth = mPageDoc.getWidth();
                        mBitmapHeight = mPageDoc.getHeight();
                    }
                    deltaZoomSizeChanged();
                    if (mImplListener != null) {
                        Log.v(TAG, "page drag: onFinish left");
                        mImplListener.onPageDragFinish(0);
                    }
                } else if (direction == 1) { // right
                    if (mNextPageDoc != null) {
                        SpenPageDoc temp = mPrevPageDoc;
                        mPrevPageDoc = mPageDoc;
                        mPageDoc = mNextPageDoc;
                        mNextPageDoc = temp;
                        Native_loadCachePageDoc(nativeCanvas, 1);
                        mBitmapWidth = mPageDoc.getWidth();
                        mBitmapHeight = mPageDoc.getHeight();
                    }
                    deltaZoomSizeChanged();
                    if (mImplListener != null) {
                        Log.v(TAG, "page drag: onFinish right");
                        mImplListener.onPageDragFinish(1);
                    }
                } else {
                    Log.v(TAG, "page drag: onFinish none");
                    if (mImplListener != null) {
                        mImplListener.onPageDragFinish(2);
                    }
                }

                onUpdateCanvas();
                // Touches are allowed again once the drag has finished.
                mIsSkipTouch = false;
            }
        }

        @Override
        public void onDrag() {
            if (mImplListener != null) {
                mImplListener.onPageDragDrag();
            }
        }

        @Override
        public void onRelease(int direction) {
            if (mImplListener != null) {
                Log.v(TAG, "page drag: onRelease "
                        + (direction == 0
                        ? "left" : (direction == 1 ? "right" : "none")));
                mImplListener.onPageDragRelease(direction);
            }
        }

        @Override
        public void onFinished() {
            if (nativeCanvas != 0) {
                Log.d(TAG, "page drag: onFinished()");
                Native_setDragState(nativeCanvas, 0);
            }
        }
    }

    private class OnSmartScaleGestureDetectorListener implements SpenSmartScaleGestureDetector.Listener {

        @Override
        public void onChangePan(float panX, float panY) {
            if (nativeCanvas != 0) {
                closeControl();
                setPan(new PointF(panX, panY));
            }
        }

        @Override
        public void onChangeScale(float x, float y, float ratio) {
            closeControl();
            setZoom(x, y, ratio);
        }

        @Override
        public void onUpdate() {
        }

        @Override
        public void onUpdateScreenFrameBuffer() {
        }

        @Override
        public boolean onFlick(int direction) {
            boolean retVal = false;
            if (nativeCanvas != 0) {
                Log.d(TAG, "onFlick direction = " + direction);
                // Cancel when running animation
                if (Native_isWorkingAnimation(nativeCanvas) == true
                    || (mImageAnimation != null && mImageAnimation.isWorking())
                    || (mPageDragHandler != null && mPageDragHandler.isWorking())){
                    return true;
                }

                if (mImplListener != null) {
                    retVal = mImplListener.onFlick(direction);
                }
            }
            return retVal;
        }

    }


    private static native void Native_cancelStroke(long handle);

    private static native void Native_clearHighLight(long nativeCanvas);

    private static native ArrayList<Object> Native_command(long handle, int cmd, ArrayList<Object> arg, int attr);

    private static native boolean Native_construct
            (long handle, Context context, SpenGLInView instanceInterface, SpenHwuiHandler hwuiHandler,
             SpenDrawLoop drawloopHandle);

    private static native long Native_createHwuiFunctor(long nativeCanvas);

    private static native boolean Native_drawObjectList(long handle, Bitmap bitmap, ArrayList<SpenObjectBase> objectList, int count);

    private static native void Native_drawObjectPreview(long handle, SpenObjectBase object);

    private static native void Native_drawTemporaryObject
            (long handle, ArrayList<SpenObjectBase> removeObject, ArrayList<SpenObjectBase> addObject, int digest);

    private static native void Native_enableArabicLanguage(long handle, boolean isArabic);

    private static native void Native_enableZoom(long handle, boolean enable);

    private static native void Native_finalize(long handle);

    private static native void Native_finalizeOnHwuiThread(long nativeCanvas, long hwuiFunctor);

    private static native String Native_getAdvancedSetting
            (long handle);

    private static native void Native_getBackgroundBitmap(long handle, Bitmap returnImg);

    private static native int Native_getCanvasPixel(long nativeCanvas, int x, int y);

    private static native long Native_getControlManager(long nativeCanvas);

    private static native float Native_getEraserSize(long handle);

    private static native int Native_getEraserType(long handle);

    private static native float Native_getMaxZoomRatio(long handle);

    private static native float Native_getMinZoomRatio(long handle);

    private static native void Native_getPan(long handle, PointF output);

    private static native int Native_getPenColor(long handle);

    private static native float Native_getPenSize(long handle);

    private static native String Native_getPenStyle(long handle);

    private static native float Native_getRemoverSize(long handle);

    private static native int Native_getRemoverType(long handle);

    private static native int Native_getReplayState(long handle);

    private static native int Native_getSelectionType(long nativeCanvas);

    private static native int Native_getShapeFillColor(long handle);

    private static native int Native_getShapeLineColor(long handle);

    private static native float Native_getShapeLineSize(long handle);

    private static native void Native_getTemporaryStroke(long handle, ArrayList<SpenObjectStroke> list);

    private static native int Native_getToolTypeAction(long handle, int toolType);

    private static native float Native_getZoomRatio(long handle);

    private static native void Native_inVisibleUpdate(long handle, int handleVal, boolean add, boolean redrawAll);

    private static native long Native_init();

    private static native boolean Native_isPenCurve(long handle);

    private static native boolean Native_isShapeFillEnabled(long handle);

    private static native boolean Native_isShapeLineStroke(long handle);

    private static native boolean Native_isSupported();

    private static native boolean Native_isWorkingAnimation
            (long handle);

    private static native boolean Native_isZoomable(long handle);

    private static native void Native_loadCachePageDoc(long handle, int pageDocType);

    private static native boolean Native_onDoubleTap(long nativeCanvas, MotionEvent event, int toolType);

    private static native boolean Native_onFling(long nativeCanvas, MotionEvent event1, MotionEvent event2, float sx, float sy, int toolType);

    private static native boolean Native_onHover(long nativeCanvas, MotionEvent event, int toolType);

    private static native boolean Native_onLongPress(long handle, MotionEvent event, int toolType);

    private static native void Native_onPageAnimationStop(long handle);

    private static native void Native_onPause(long handle);

    private static native void Native_onResume(long handle);

    private static native boolean Native_onSingleTapUp(long nativeCanvas, MotionEvent event, int toolType);

    private static native boolean Native_onTouch(long handle, MotionEvent event, int toolType);

    private static native boolean Native_pauseReplay(long handle);

    private static native void Native_removeCanvasBitmap(long nativeCanvas);

    private static native void Native_removeNextCanvasBitmap(long nativeCanvas);

    private static native void Native_removePrevCanvasBitmap(long nativeCanvas);

    private static native boolean Native_resumeReplay(long handle);

    private static native boolean Native_saveScreenshotForAnimation
            (long handle, boolean saveImgLayers);

    private static native void Native_setAnimationType
            (long handle, int animType);

    private static native void Native_setBitmapSize(long handle, int width, int height);

    private static native void Native_setBlankColor(long handle, int color);

    private static native void Native_setCanvasBitmap(long nativeCanvas, int id, int width, int height);

    private static native void Native_setDensity(long nativeCanvas, float density);

    private static native void Native_setDottedLineEnabled(long nativeCanvas, boolean enable, int color, int mode,
                                                           int count, float[] intervals, int lineCount, float strokeWidth);

    private static native void Native_setDragState(long handle, int state);

    private static native void Native_setEraserSize(long nativeCanvas, float size);

    private static native void Native_setEraserType(long nativeCanvas, int type);

    private static native void Native_setHighLight(long nativeCanvas, RectF rectF, float opacity, int color);

    private static native void Native_setHyperTextViewEnabled(long handle, boolean enable);

    private static native void Native_setImgAniState(long handle, int state);

    private static native void Native_setLayoutDirection(long nativeCanvas, int layoutDirection);

    private static native boolean Native_setMaxZoomRatio(long handle, float maxZoomRatio);

    private static native boolean Native_setMinZoomRatio(long handle, float minZoomRatio);

    private static native void Native_setNextCanvasBitmap(long nativeCanvas, int id, int width, int height);

    private static native void Native_setNotePadState(long nativeCanvas, boolean forEditText);

    private static native boolean Native_setPageDoc(long handle, SpenPageDoc pageDoc, boolean added);

    private static native void Native_setPageDocDrag(long handle, SpenPageDoc prevPageDoc, SpenPageDoc nextPageDoc);

    private static native void Native_setPan(long handle, float x, float y, boolean limitPan);

    private static native boolean Native_setPenSettingInfo
            (long handle,
             String penStyle,
             int penColor,
             float penSize,
             boolean curve,
             String advancedSetting);

    private static native void Native_setPrevCanvasBitmap(long nativeCanvas, int id, int width, int height);

    private static native void Native_setRemoverSize(long nativeCanvas, float size);

    private static native void Native_setRemoverType(long nativeCanvas, int type);

    private static native boolean Native_setReplayPosition(long handle, int position);

    private static native boolean Native_setReplaySpeed(long handle, int speed);

    private static native void Native_setScreenOrientation(long handle, int screenOrientation);

    private static native void Native_setScreenSize(long handle, int width, int height);

    private static native void Native_setScreenStartPointY(long handle, int startPoint);

    private static native void Native_setSelectionType(long nativeCanvas, int type);

    private static native void Native_setShapeSettingInfo(long nativeCanvas, float lineSize, int lineColor, boolean isStroke, int fillColor, boolean isFillEnable);

    private static native void Native_setToolTypeAction(long nativeCanvas, int toolType, int toolTypeActionBit);

    private static native boolean Native_setTransparentBackgroundColor(long handle, boolean enable, int color);

    private static native boolean Native_setTransparentBackgroundImage
            (long handle,
             Bitmap bitmap,
             int width,
             int height,
             int dimFactor,
             boolean isDim);

    private static native void Native_setUnderline(long handle, boolean useUnderline);

    private static native void Native_setZoom(long handle, float x, float y, float ratio);

    private static native void Native_setZoomDistance(long handle, int zoomDistance);

    private static native void Native_startAnimation
            (long handle, int direction);

    private static native boolean Native_startReplay(long handle);

    private static native void Native_startTemporaryStroke(long handle);

    private static native boolean Native_stopReplay(long handle);

    private static native void Native_stopTemporaryStroke(long handle);

    private static native void Native_stopTouch(long handle, boolean skip);

    private static native boolean Native_surfaceChanged(long nativeCanvas, Surface surface, int width, int height);

    private static native boolean Native_surfaceCreated(long nativeCanvas, Surface surface);

    private static native void Native_surfaceDestroyed(long nativeCanvas);

    private static native void Native_update(long handle);

    private static native void Native_updateDottedLine(long nativeCanvas);

    private static native void Native_updateDragRects(long handle, RectF backgroundRect, RectF prevImageRect, RectF prevAlphaRect, RectF nextImageRect, RectF nextAlphaRect);

    private static native void Native_updateHighLight(long nativeCanvas, int  curPageState, RectF rectF, float opacity, int color);

    private static native void Native_updateImgAniParams(long handle, RectF rect, float alpha);

    private static native boolean Native_updateRedo(long handle, SpenPageDoc.HistoryUpdateInfo[] userData, int count);

    private static native void Native_updateScreen(long handle);

    private static native boolean Native_updateUndo(long handle, SpenPageDoc.HistoryUpdateInfo[] userData, int count);

    private static native void Native_updateWithAnimation(long handle);
}
