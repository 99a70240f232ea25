/*
 * Runs a camera capture overlay on top of a drawing surface. It places a live camera view inside a
 * frame rectangle within a parent ViewGroup and covers everything outside a shape path with a
 * snapshot of the surface. Touches on the frame become zoom, focus or capture. initBaseFrame must
 * run first: it stores the geometry, locks the orientation and allocates the mask bitmap.
 * startCamera then builds the views, wires the preview, touch and capture listeners and adds the
 * views; they all read the rectangle given to setRect. A capture arrives in onComplete, which
 * decodes the bytes, rotates or mirrors the image, hands it to setFrameViewBitmap and then calls
 * cleanResource; each failure there goes to cancel(32), which also ends in cleanResource.
 */
package com.samsung.android.sdk.pen.engine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.os.Build;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.view.Display;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.IOException;
import java.io.InputStream;

import com.samsung.android.sdk.pen.Spen;
import com.samsung.android.sdk.pen.document.SpenObjectBase;
import com.samsung.android.sdk.pen.util.SpenScreenCodecDecoder;

/** @hide */
class SpenBaseFrame {

    private static final String        TAG                                     = "SpenFrame_Base";
    /**
     * Gates only the Log.d calls; the Log.v and Log.e messages are written regardless.
     */
    private static final boolean       DBG                                     = true;
    /**
     * Resource names, resolved with getIdentifier against the package returned by
     * Spen.getSpenPackageName(), not against the host application.
     */
    private static final String        CHANGE_BG_DRAWABLE_NAME                 = "selector_change_stroke_frame_bg";
    private static final String        CHANGE_BG_DRAWABLE_NAME_LL              = "stroke_frame_btn_normal";
    private static final String        CHANGE_CAMERA_DRAWABLE_NAME             = "snote_photoframe_toggle";
    private static final String        CHANGE_CAMERA_FRONT_DESCRIPTION_NAME    = "pen_string_switch_to_front_camera";
    private static final String        CHANGE_CAMERA_REAR_DESCRIPTION_NAME     = "pen_string_switch_to_rear_camera";

    /**
     * Key of the extra int on the object that records the camera facing. It is read to choose the
     * camera when the view is created, and written back when a picture is taken.
     */
    private static final String        CAMERA_TYPE                             = "CAMERA_TYPE";

    /**
     * Passed to setMinSize on the object after a successful capture, as both the width and the
     * height limit.
     */
    protected static final int         FRAME_MIN_WIDTH_HEIGHT                  = 10;
    /**
     * Threshold below which a frame or preview dimension counts as zero, so the preview callback
     * skips the layout instead of dividing by it.
     */
    protected static final float       SIGMA                                   = 0.0001f;
    /**
     * Pixels of vertical drag per zoom step: dragging 60 px upward yields 60 / 5 = 12 steps.
     */
    private static final int           PIXEL_TO_ZOOM_STANDARD_VALUE            = 5;

    /**
     * Inner keys of each per-screen table: the button image size, the margin used in the overlap
     * fallback, the margin used above the frame and the margin used below the frame.
     */
    protected static final int         HASH_KEY_IMAGE_SIZE                     = 0;
    protected static final int         HASH_KEY_IMAGE_MARGIN                   = 1;
    protected static final int         HASH_KEY_IMAGE_MARGIN_WHEN_TOP          = 2;
    protected static final int         HASH_KEY_IMAGE_MARGIN_WHEN_BOTTOM       = 3;

    /**
     * Outer keys are screen width plus height in pixels, as getKey computes them: 1080 + 1920 =
     * 3000, 2560 + 1600 = 4160 and 720 + 1280 = 2000. Any other sum falls back to
     * HASH_KEY_PIXEL_DEFAULT.
     */
    protected static final int         HASH_KEY_PIXEL_1080_1920                = 3000;
    protected static final int         HASH_KEY_PIXEL_2560_1600                = 4160;
    protected static final int         HASH_KEY_PIXEL_720_1280                 = 2000;
    protected static final int         HASH_KEY_PIXEL_DEFAULT                  = HASH_KEY_PIXEL_1080_1920;

    /**
     * Per-screen button geometry in density-independent units, multiplied by the density before
     * use. Each Rect serves only as a holder of four numbers: for the size only width() and
     * height() are read, and for the margins updateChangeCameraButtonPosition reads single fields.
     */
    protected static final SparseArray<SparseArray<Rect>> UX_BUTTON_TABLE_FIRST = new SparseArray<SparseArray<Rect>>();
    static {
        // Each table gets all four inner keys, because updateChangeCameraButtonPosition reads
        // every one of them without null checks.
        Rect SIZE_1080_1920  = new Rect(0, 0, 39, 39);
        Rect MARGIN_1080_1920       = new Rect(0, 0, 1, 1);
        Rect MARGIN_TOP_1080_1920   = new Rect(0, 0, 4, 3);
        Rect MARGIN_BOT_1080_1920   = new Rect(0, 2, 0, 3);
        SparseArray<Rect> table_1080_1920 = new SparseArray<Rect>();
        table_1080_1920.put(HASH_KEY_IMAGE_SIZE, SIZE_1080_1920);
        table_1080_1920.put(HASH_KEY_IMAGE_MARGIN, MARGIN_1080_1920);
        table_1080_1920.put(HASH_KEY_IMAGE_MARGIN_WHEN_TOP, MARGIN_TOP_1080_1920);
        table_1080_1920.put(HASH_KEY_IMAGE_MARGIN_WHEN_BOTTOM, MARGIN_BOT_1080_1920);
        UX_BUTTON_TABLE_FIRST.put(HASH_KEY_PIXEL_1080_1920, table_1080_1920);

        Rect SIZE_2560_1600  = new Rect(0, 0, 58, 59);
        Rect MARGIN_2560_1600       = new Rect(0, 0, 1, 1);
        Rect MARGIN_TOP_2560_1600   = new Rect(0, 0, 5, 5);
        Rect MARGIN_BOT_2560_1600   = new Rect(0, 3, 0, 5);
        SparseArray<Rect> table_2560_1600 = new SparseArray<Rect>();
        table_2560_1600.put(HASH_KEY_IMAGE_SIZE, SIZE_2560_1600);
        table_2560_1600.put(HASH_KEY_IMAGE_MARGIN, MARGIN_2560_1600);
        table_2560_1600.put(HASH_KEY_IMAGE_MARGIN_WHEN_TOP, MARGIN_TOP_2560_1600);
        table_2560_1600.put(HASH_KEY_IMAGE_MARGIN_WHEN_BOTTOM, MARGIN_BOT_2560_1600);
        UX_BUTTON_TABLE_FIRST.put(HASH_KEY_PIXEL_2560_1600, table_2560_1600);

        Rect SIZE_720_1280  = new Rect(0, 0, 35, 35);
        Rect MARGIN_720_1280       = new Rect(0, 0, 1, 1);
        Rect MARGIN_TOP_720_1280   = new Rect(0, 0, 4, 3);
        Rect MARGIN_BOT_720_1280   = new Rect(0, 2, 0, 3);
        SparseArray<Rect> table_720_1280 = new SparseArray<Rect>();
        table_720_1280.put(HASH_KEY_IMAGE_SIZE, SIZE_720_1280);
        table_720_1280.put(HASH_KEY_IMAGE_MARGIN, MARGIN_720_1280);
        table_720_1280.put(HASH_KEY_IMAGE_MARGIN_WHEN_TOP, MARGIN_TOP_720_1280);
        table_720_1280.put(HASH_KEY_IMAGE_MARGIN_WHEN_BOTTOM, MARGIN_BOT_720_1280);
        UX_BUTTON_TABLE_FIRST.put(HASH_KEY_PIXEL_720_1280, table_720_1280);
    }

    /**
     * Static, so it is shared by every instance. initBaseFrame replaces it with whatever
     * getChangeCameraButtonZone returns, so an override of that method decides which table
     * loadResources and the button layout read.
     */
    private static SparseArray<SparseArray<Rect>> mCameraTable                         = new SparseArray<SparseArray<Rect>>();

    /**
     * Resource ids for the two button backgrounds; 0 means the name was not found. Both are reset
     * to 0 in initBaseFrame before the lookup.
     */
    private int                        mBgDrawableID;
    private Drawable                   mChangeCameraBgDrawable;
    private int                        mBgDrawableID_LL;
    private Drawable                   mChangeCameraBgDrawableLL;
    /**
     * The icon and both descriptions are assigned only when all three camera resources resolve.
     */
    private Drawable                   mChangeCameraDrawable;
    private String                     mChangeCameraFrontDescription;
    private String                     mChangeCameraRearDescription;
    /**
     * Also serves as the Context. cleanResource sets it to null, after which getContext returns
     * null.
     */
    private Activity                   mActivity;
    /**
     * Snapshot of the surface, taken over from initBaseFrame. cleanResource recycles it.
     */
    private Bitmap                     mSpenSurfaceViewBitmap;
    /**
     * Same size as the surface snapshot. It is shown full-parent by mShapeMaskView and is recycled
     * when a capture completes.
     */
    private Bitmap                     mShapeMaskBitmap;
    /**
     * Frame rectangle in parent coordinates. setRect replaces the reference and does not copy it.
     */
    private RectF                      mRect                                   = new RectF();
    /**
     * Scale between page units and screen pixels, used together with mPan and mStartFramePosition
     * by the two convert methods.
     */
    private float                      mRatio;
    private PointF                     mPan;
    private PointF                     mStartFramePosition;
    private int                        mPageWidth;
    private int                        mPageHeight;
    private SpenObjectBase             mObjectBase;
    /**
     * Orientation request in force before initBaseFrame; unlockOrientation restores it.
     */
    private int                        mRequestedOrientation;
    private ViewGroup                  mViewGroup;
    private ImageView                  mShapeMaskView;
    private RelativeLayout.LayoutParams mShapeMaskLayoutParams;
    private ImageView                  mTouchImage;
    /**
     * Display metrics of the Spen package resources, set in loadResources. The density helper,
     * getKey and the button layout all need it, so they must run after loadResources.
     */
    private DisplayMetrics             dm;
    private SpenBaseFrameView                mCameraView;
    private RelativeLayout.LayoutParams mCameraViewLayoutParams;
    /**
     * Configuration orientation captured once in initBaseFrame. It picks the branches in the
     * sizing code and lockOrientation, and is never refreshed.
     */
    private int                        mOrientation;
    private ImageButton                mChangeCameraButton;
    /**
     * Accumulates the points of the current gesture, so that ACTION_UP can tell a tap from a drag
     * by the path length.
     */
    private final Path                 mTouchCheckPath                         = new Path();
    private final PointF               mPrevTouchPoint                         = new PointF();
    /**
     * Shift that verifyCameraViewMargin computes so a 4:3 camera view fits inside the parent. The
     * layout code subtracts it from the margins.
     */
    private float                      mDeltaX                                 = 0;
    private float                      mDeltaY                                 = 0;
    /**
     * Zoom state: mZoomLast is the zoom at the start of the gesture (or after a clamp), mZoomCur
     * is the current value and mZoomPrev is the last value sent to setZoom.
     */
    private int                        mZoomLast;
    private int                        mZoomCur;
    private int                        mZoomPrev;
    private float                      mZoomY;
    /**
     * 0 means no gesture, 1 means touched down, and 2 means a single move computed more than 10
     * zoom steps, which stops the release from setting focus.
     */
    private int                        mZoomMode;
    /**
     * Ratio of the long side to the short side of the preview, set by the preview callback.
     * onComplete overwrites it with the captured bitmap's width / height before
     * createSizeFitableBitmap can use it.
     */
    private float                      mPreviewRatio;
    /**
     * True from a camera-switch click until the next preview callback. While it is set, the switch
     * button is disabled and taps do not capture.
     */
    private boolean                    mReadyCameraPreview                     = false;
    /**
     * False when the camera icon or a description string is missing; setChangeButton then creates
     * no button.
     */
    private boolean                    mIsResourceAvailable                    = false;
    /**
     * Set when a tap triggers takePicture; from then on createShapeMaskBitmap leaves the mask as
     * it is.
     */
    private boolean                    mIsPictureTaken                         = false;
    /**
     * Package-private so code outside this class can reach it; it is assigned only in startCamera.
     */
    SpenBaseFrameView.OnPreviewCallback mPreviewCallback;

    /**
     * Adds the views in stacking order: camera view at the bottom, the shape mask over it, the
     * touch catcher above that and the switch button on top. This order lets the mask hide the
     * camera outside the path while touches on the frame still reach mTouchImage.
     */
    protected void addViews()
    {
        if(DBG) Log.d(TAG, "addViews()");
        mViewGroup.addView(mCameraView);
        mViewGroup.addView(mShapeMaskView);
        mViewGroup.addView(mTouchImage);
        if(mChangeCameraButton != null) mViewGroup.addView(mChangeCameraButton);
    }

    /**
     * Releases everything and returns the object reference given to initBaseFrame, unchanged.
     */
    protected SpenObjectBase cancel()
    {
        if(DBG) Log.d(TAG, "cancel()");
        cleanResource();
        return mObjectBase;
    }

    /**
     * The cause is only logged; the cleanup is the same as the no-argument form.
     */
    protected void cancel(int cause)
    {
        if(DBG) Log.d(TAG, "cancel() : causeCode = " + cause);
        cleanResource();
    }

    /**
     * Can be called repeatedly: each member is null-checked and then cleared. View removal is
     * posted through removeView, so the views leave the parent later, on the handler's thread.
     */
    protected void cleanResource()
    {
        if(DBG) Log.d(TAG, "cleanResource()");

        if(mActivity != null) {
            // Runs before mActivity is cleared, because unlockOrientation calls into the activity.
            unlockOrientation();
            mActivity = null;
        }
        if(mChangeCameraButton != null) {
            removeView(mChangeCameraButton);
            mChangeCameraButton = null;
        }
        if(mTouchImage != null) {
            removeView(mTouchImage);
            mTouchImage = null;
        }
        if(mCameraView != null) {
            // The camera view is stopped before its removal is posted.
            mCameraView.stop();
            removeView(mCameraView);
            mCameraView = null;
        }
        if(mShapeMaskView != null) {
            removeView(mShapeMaskView);
            mShapeMaskView = null;
        }
        if (mSpenSurfaceViewBitmap != null) {
            // The bitmap handed to initBaseFrame is recycled here, so the caller must not draw it
            // after cleanup.
            mSpenSurfaceViewBitmap.recycle();
            mSpenSurfaceViewBitmap = null;
        }
        if (mShapeMaskBitmap != null) {
            mShapeMaskBitmap.recycle();
            mShapeMaskBitmap = null;
        }
    }

    /**
     * Maps screen coordinates in the frame to page coordinates. For example, with ratio 2, start
     * (100, 50) and pan (10, 20), a left of 300 becomes (300 - 100) / 2 + 10 = 110.
     */
    protected RectF convertAbsolute(RectF rect)
    {
        RectF absoluteRect = new RectF();
        absoluteRect.left = (rect.left - mStartFramePosition.x) / mRatio + mPan.x;
        absoluteRect.right = (rect.right - mStartFramePosition.x) / mRatio + mPan.x;
        absoluteRect.top = (rect.top - mStartFramePosition.y) / mRatio + mPan.y;
        absoluteRect.bottom = (rect.bottom - mStartFramePosition.y) / mRatio + mPan.y;

        return absoluteRect;
    }

    /**
     * Inverse of convertAbsolute: with the same values, a left of 110 becomes (110 - 10) * 2 + 100
     * = 300.
     */
    protected RectF convertRelative(RectF absoluteRect)
    {
        RectF rect = new RectF();
        rect.left = (absoluteRect.left - mPan.x) * mRatio + mStartFramePosition.x;
        rect.right = (absoluteRect.right - mPan.x) * mRatio + mStartFramePosition.x;
        rect.top = (absoluteRect.top - mPan.y) * mRatio + mStartFramePosition.y;
        rect.bottom = (absoluteRect.bottom - mPan.y) * mRatio + mStartFramePosition.y;

        return rect;
    }

    /**
     * Fills the mask so that the area inside the path stays transparent and shows the camera view
     * beneath, while everything outside shows the surface snapshot.
     */
    protected void createShapeMaskBitmap(Path path)
    {
        if(DBG) Log.d(TAG, "createShapeMaskBitmap()");
        // After a capture the existing mask is kept and the path is ignored.
        if (mIsPictureTaken) {
            if(DBG) Log.d(TAG, "The mask bitmap is already created");
            return;
        }
        Canvas canvas = new Canvas(mShapeMaskBitmap);

        // Clears to transparent first, so the inside of the path is see-through.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.SRC);
        // XOR of the full canvas bounds with the path leaves only the area outside the path
        // drawable; the black fill and the snapshot land only there.
        canvas.clipPath(path, Region.Op.XOR);
        canvas.drawColor(Color.BLACK, PorterDuff.Mode.SRC);
        canvas.drawBitmap(mSpenSurfaceViewBitmap, 0, 0, null);
    }

    /**
     * Stretches the bitmap into a box grown from the image rectangle to the preview ratio, capped
     * by the space left in the parent. Portrait example: a 300 x 300 rect with ratio 1.333 grows
     * to 300 x 400 unless the parent height minus (mRect.top - mDeltaY) is smaller. Returns null
     * when either side is zero or the capped size is not positive.
     */
    protected Bitmap createSizeFitableBitmap(Bitmap left, RectF imageRect)
    {
        if(DBG) Log.d(TAG, "createSizeFitableBitmap()");
        float width = imageRect.width();
        float height = imageRect.height();
        Bitmap resultBitmap = null;
        if (width != 0 && height != 0) {
            if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
                // In portrait the ratio is compared with height / width, and in landscape with
                // width / height. Only the side that is too short grows, and the other side keeps
                // the rect's value.
                if (mPreviewRatio > height / width) {
                    int NewHeight = (int)(width * mPreviewRatio);
                    float maxHeight = mViewGroup.getHeight() - (mRect.top - mDeltaY);
                    height = (maxHeight < NewHeight) ? maxHeight : NewHeight;
                } else {
                    int NewWidth = (int)(height / mPreviewRatio);
                    float maxWidth = mViewGroup.getWidth() - (mRect.left - mDeltaX);
                    width = (maxWidth < NewWidth) ? maxWidth : NewWidth;
                }
            } else {
                if (mPreviewRatio > width / height) {
                    int NewWidth = (int)(height * mPreviewRatio);
                    float maxWidth = mViewGroup.getWidth() - (mRect.left - mDeltaX);
                    width = (maxWidth < NewWidth) ? maxWidth : NewWidth;
                } else {
                    int NewHeight = (int)(width / mPreviewRatio);
                    float maxHeight = mViewGroup.getHeight() - (mRect.top - mDeltaY);
                    height = (maxHeight < NewHeight) ? maxHeight : NewHeight;
                }
            }

            // The cap can go to zero or below when the frame starts at or beyond the parent's
            // edge.
            if (width <= 0 || height <= 0) {
                Log.v(TAG, "width or height is 0. width = " + width + " height = " + height);
                return null;
            }

            resultBitmap = Bitmap.createBitmap((int)width, (int)height, Bitmap.Config.ARGB_8888);

            if (resultBitmap == null) {
                Log.v(TAG, "resultBitmap is null. out of memory");
                return resultBitmap;
            }
            Canvas canvas = new Canvas(resultBitmap);
            Rect dstRect = new Rect(0, 0, (int)width, (int)height);
            // Scales the whole source into the target, so the source's aspect ratio is not kept.
            canvas.drawBitmap(left, new Rect(0, 0, left.getWidth(), left.getHeight()), dstRect, null);
        } else {
            Log.v(TAG, "width or height is 0. width = " + width + " height = " + height);
        }

        return resultBitmap;
    }

    protected int getBgDrawableID()
    {
        return mBgDrawableID;
    }

    protected int getBgDrawableID_LL()
    {
        return mBgDrawableID_LL;
    }

    /**
     * Source of the static table installed by initBaseFrame; overriding this changes the table
     * used for the button's size and margins.
     */
    protected SparseArray<SparseArray<Rect>> getChangeCameraButtonZone()
    {
        return UX_BUTTON_TABLE_FIRST;
    }

    protected Context getContext()
    {
        return mActivity;
    }

    protected PointF getDeltaPoint()
    {
        PointF delta = new PointF(mDeltaX, mDeltaY);
        return delta;
    }

    /**
     * Converts a table value to pixels: for example, with density 2.625, 39 becomes
     * Math.round(102.375) = 102.
     */
    protected int getIntValueAppliedDensity(final float value)
    {
        return Math.round(dm.density * value);
    }

    /**
     * Sum of the screen's pixel dimensions, matching the outer keys of the button table; for a
     * 1080 x 1920 screen it is 3000.
     */
    protected int getKey() {
        return dm.widthPixels + dm.heightPixels;
    }

    protected SpenObjectBase getObjectBase()
    {
        return mObjectBase;
    }

    protected int getPageHeight()
    {
        return mPageHeight;
    }

    protected int getPageWidth()
    {
        return mPageWidth;
    }

    protected float getRatio()
    {
        return mRatio;
    }

    protected Bitmap getShapeMaskBitmap()
    {
        return mShapeMaskBitmap;
    }

    protected ImageView getShapeMaskView()
    {
        return mShapeMaskView;
    }

    protected ViewGroup getViewGroup()
    {
        return mViewGroup;
    }

    /**
     * Stores the geometry, locks the orientation and allocates the mask. It must succeed before
     * startCamera. A false result leaves the orientation locked once the activity has been stored,
     * so only a later cleanResource restores it.
     */
    protected boolean initBaseFrame(Activity activity, Bitmap spenSurfaceViewBitmap, int pageWidth, int pageHeight,
            SpenObjectBase objectBase, PointF pan, float ratio, PointF startFramePosition, ViewGroup viewGroup)
    {
        if(DBG) Log.d(TAG, "initBaseFrame()");
        // Only these three arguments are checked here; the activity is used right after without a
        // check.
        if (spenSurfaceViewBitmap == null || startFramePosition == null || pan == null) {
            return false;
        }
        mActivity = activity;
        mSpenSurfaceViewBitmap = spenSurfaceViewBitmap;
        mPageWidth = pageWidth;
        mPageHeight = pageHeight;
        mObjectBase = objectBase;
        mRatio = ratio;
        mPan = pan;
        mStartFramePosition = startFramePosition;
        mViewGroup = viewGroup;
        // Both reads must precede lockOrientation, which switches on mOrientation.
        mRequestedOrientation = mActivity.getRequestedOrientation();
        mOrientation = mActivity.getResources().getConfiguration().orientation;

        // Keep the activity in its current orientation while the camera frame is shown
        lockOrientation();

        mBgDrawableID = 0;
        mBgDrawableID_LL = 0;
        // Replaces the shared static table for every instance.
        mCameraTable = getChangeCameraButtonZone();

        try {
            // Sized to the snapshot, so that drawing the snapshot at (0, 0) in
            // createShapeMaskBitmap covers the mask exactly.
            mShapeMaskBitmap = Bitmap.createBitmap(mSpenSurfaceViewBitmap.getWidth(),
                             mSpenSurfaceViewBitmap.getHeight(),
                             Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            Log.e(TAG, "Out of memory error");
            return false;
        }
        if (mShapeMaskBitmap == null) {
            if(DBG) Log.d(TAG, "ShapeMaskBitmap create is failed");
            return false;
        }

        return true;
    }

    protected boolean isPictureTaken()
    {
        return mIsPictureTaken;
    }

    /**
     * Indirection over loadChangeCameraButtonResources, so that an override can load other button
     * resources; its result becomes the result of loadResources.
     */
    protected boolean loadButtonResources(Resources res, Rect defaultSize)
    {
        boolean ret = loadChangeCameraButtonResources(res, defaultSize);
        return ret;
    }

    /**
     * Defers the removal through a Handler bound to the calling thread's Looper, so that thread
     * must have one. The view is captured, so clearing the field right after the call does not
     * affect which view is removed; mViewGroup is read when the task runs.
     */
    protected void removeView(View view)
    {
        final View v = view;
        final Handler handler = new Handler();
        handler.post(new Runnable()
        {
            public void run()
            {
                mViewGroup.removeView(v);
            }
        });
    }

    /**
     * Order matters: loadResources sets dm and the drawables, the camera view must exist before
     * setChangeButton so the description can read its camera type, and the saved CAMERA_TYPE extra
     * picks the camera.
     */
    private boolean initCamera()
    {
        if(DBG) Log.d(TAG, "initCamera()");

        boolean ret = true;

        if (false == loadResources()) {
            Log.v(TAG, "ChangeFrame Resource Loading is failed");
            return false;
        }

        mTouchImage = new ImageView(mActivity);
        mCameraView = new SpenBaseFrameView(mActivity, mObjectBase.getExtraDataInt(CAMERA_TYPE));

        setChangeButton();
        mIsPictureTaken = false;
        return ret;
    }

    /**
     * Returns false only when a background drawable is missing. Missing camera icon or strings
     * still return true but mark the resources as unavailable, so the frame works without a switch
     * button.
     */
    private boolean loadChangeCameraButtonResources(Resources res, Rect defaultSize)
    {
        boolean ret = true;
        mBgDrawableID   = res.getIdentifier (CHANGE_BG_DRAWABLE_NAME,
                "drawable", Spen.getSpenPackageName());
        mBgDrawableID_LL   = res.getIdentifier (CHANGE_BG_DRAWABLE_NAME_LL,
                "drawable", Spen.getSpenPackageName());

        int cameraDrawableID = res.getIdentifier(CHANGE_CAMERA_DRAWABLE_NAME,
                "drawable", Spen.getSpenPackageName());
        int cameraFrontDescriptionID = res.getIdentifier(
                CHANGE_CAMERA_FRONT_DESCRIPTION_NAME,
                "string", Spen.getSpenPackageName());
        int cameraReartDescriptionID = res.getIdentifier(
                CHANGE_CAMERA_REAR_DESCRIPTION_NAME,
                "string", Spen.getSpenPackageName());

        if (mBgDrawableID == 0 || mBgDrawableID_LL == 0) {
            Log.v(TAG, "ChangeFrame Resource not found. BgDrawable = " + mBgDrawableID);
            ret = false;
            return ret;
        }

        if (cameraDrawableID == 0 || cameraFrontDescriptionID == 0
                || cameraReartDescriptionID == 0) {
            Log.v(TAG, "ChangeFrame Resource not found. CameraDrawableID = " + cameraDrawableID
                    + " cameraFrontDescriptionID = " + cameraFrontDescriptionID
                    + "cameraReartDescriptionID = " + cameraReartDescriptionID);
            mIsResourceAvailable = false;
            return ret;
        }
        mIsResourceAvailable = true;

        // The icon is scaled to the table's size times the density, for example 39 x 39 at density
        // 3 becomes 117 x 117 pixels.
        mChangeCameraDrawable = resizeImage(res, cameraDrawableID, defaultSize.width(), defaultSize.height());
        mChangeCameraFrontDescription = res.getString(cameraFrontDescriptionID);
        mChangeCameraRearDescription = res.getString(cameraReartDescriptionID);

        mChangeCameraBgDrawable = res.getDrawable(mBgDrawableID);
        mChangeCameraBgDrawableLL = res.getDrawable(mBgDrawableID_LL);

        return ret;
    }

    /**
     * Reads the display metrics and the button size from the Spen package's resources, not from
     * the activity's own.
     */
    private boolean loadResources()
    {
        PackageManager pkgMgr = mActivity.getPackageManager();
        Resources res = null;

        if(pkgMgr == null) {
            Log.v(TAG, "PackageManager is null");
            return false;
        }

        try {
            res = pkgMgr.getResourcesForApplication(Spen.getSpenPackageName());
        } catch (PackageManager.NameNotFoundException e) {
            Log.v(TAG, "SpenSDK Resource not found");
            e.printStackTrace();
            return false;
        }

        dm = res.getDisplayMetrics();
        if(dm == null) {
            Log.v(TAG, "DisplayMetrics Get is failed");
            return false;
        }
        boolean ret = true;

        // Unknown screen sizes use the 1080 x 1920 entry, so the get below always finds a table as
        // long as the table holds that key.
        int KEY = getKey();
        if (mCameraTable.indexOfKey(KEY) < 0) {
            KEY = HASH_KEY_PIXEL_DEFAULT;
        }

        SparseArray<Rect> get = mCameraTable.get(KEY);
        ret = loadButtonResources(res, get.get(HASH_KEY_IMAGE_SIZE));

        return ret;
    }

    /**
     * Fixes the current orientation, including the reversed variants. Portrait with ROTATION_0 or
     * ROTATION_270 maps to portrait and otherwise to reverse portrait; landscape with ROTATION_0
     * or ROTATION_90 maps to landscape and otherwise to reverse landscape. Any other configuration
     * value keeps the landscape default.
     */
    private void lockOrientation() {
        int orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        Display display = mActivity.getWindowManager().getDefaultDisplay();
        int rotation = display.getRotation();

        switch (mOrientation) {
        case Configuration.ORIENTATION_PORTRAIT:
            if (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_270)
            {
                orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            }
            else
            {
                orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
            }

            break;
        case Configuration.ORIENTATION_LANDSCAPE:
            if (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_90)
            {
                orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            }
            else
            {
                orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
            }

            break;
        }
        mActivity.setRequestedOrientation(orientation);
    }

    /**
     * Applies the background, icon and accessibility text to the switch button; it does nothing
     * before the button exists.
     */
    @SuppressLint("NewApi")
    private void setChangeCameraButtonResources()
    {
        if(mChangeCameraButton == null) {
            if(DBG) Log.d(TAG, "ChangeCameraButton isn't created yet");
            return;
        }

        // Below API 16 the older setBackgroundDrawable is used. Above API 19 the alternate
        // background is wrapped in a RippleDrawable that tints 30/255 black while pressed. API 16
        // to 19 uses setBackground with the plain background.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            mChangeCameraButton.setBackgroundDrawable(mChangeCameraBgDrawable);
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            ColorStateList colorStateList = new ColorStateList(
                    new int[][] {
                            new int[] { android.R.attr.state_pressed },
                    },
                    new int[] {
                            Color.argb(30, 0, 0, 0)
                    }
            );
            mChangeCameraButton.setBackground(new RippleDrawable(colorStateList,
                    mChangeCameraBgDrawableLL, null));
        } else {
            mChangeCameraButton.setBackground(mChangeCameraBgDrawable);
        }

        mChangeCameraButton.setImageDrawable(mChangeCameraDrawable);

        // The description names the camera a click switches to: when the front camera is active it
        // announces the rear one, and otherwise the front one.
        if (mCameraView == null) {
            mChangeCameraButton.setContentDescription(mChangeCameraFrontDescription);
        } else if (mCameraView.getCameraType() == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            mChangeCameraButton.setContentDescription(mChangeCameraRearDescription);
        } else {
            mChangeCameraButton.setContentDescription(mChangeCameraFrontDescription);
        }
    }

    /**
     * Restores the request saved in initBaseFrame; it needs mActivity to be non-null.
     */
    private void unlockOrientation() {
        mActivity.setRequestedOrientation(mRequestedOrientation);
    }

    /**
     * Returns false in this class, which makes onComplete cancel. Only a result of true lets a
     * capture finish.
     */
    protected boolean setFrameViewBitmap(Bitmap bmp) { return false; }

    /**
     * Also builds the layout parameters that make the touch image cover exactly the frame. The
     * camera view's parameters are set separately, in verifyCameraViewMargin and the preview
     * callback.
     */
    protected void setRect(RectF rect)
    {
        mRect = rect;

        // Float edges are truncated, so a rect from 10.7 to 310.9 gives a width of 300 and a left
        // margin of 10.
        mCameraViewLayoutParams = new RelativeLayout.LayoutParams((int)mRect.width(), (int)mRect.height());
        mCameraViewLayoutParams.setMargins((int)mRect.left, (int)mRect.top, 0, 0);

        if (mTouchImage != null) {
            mTouchImage.setLayoutParams(mCameraViewLayoutParams);
        }
    }

    /**
     * Creates the switch button only when SpenBaseFrameView.isFrontCamera() is true and all camera
     * resources loaded. It has to run after mCameraView exists, because the click handler and the
     * description read it.
     */
    protected void setChangeButton()
    {
        if (SpenBaseFrameView.isFrontCamera() == false || mIsResourceAvailable == false) {
            return;
        }

        mChangeCameraButton = new ImageButton(mActivity);
        setChangeCameraButtonResources();
        updateChangeCameraButtonPosition();

        mChangeCameraButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(DBG) Log.d(TAG, "onClick() : Change Camera");
                // Locks the button until the preview callback for the switched camera clears the
                // flag, so repeated clicks cannot switch again mid-change.
                if (!mReadyCameraPreview) {
                    mReadyCameraPreview = true;
                    mChangeCameraButton.setClickable(false);
                    mChangeCameraButton.setEnabled(false);
                    mChangeCameraButton.setFocusable(false);
                }

                if (mCameraView.getCameraType() == CameraInfo.CAMERA_FACING_FRONT) {
                    mCameraView.setCameraType(CameraInfo.CAMERA_FACING_BACK);
                } else {
                    mCameraView.setCameraType(CameraInfo.CAMERA_FACING_FRONT);
                }
                setChangeCameraButtonResources();
            }
        });
    }

    /**
     * Builds the overlay once initBaseFrame and setRect have run. Returns false when resources
     * fail to load or the camera view cannot fit in the parent; views are added to the parent only
     * on success.
     */
    protected boolean startCamera()
    {
        if(DBG) Log.d(TAG, "startCamera()");
        if (initCamera() == false) {
            return false;
        }

        mShapeMaskView = new ImageView(mActivity);
        // Uses the parent's current size, so the parent must already be laid out or the mask view
        // is zero-sized.
        mShapeMaskLayoutParams = new RelativeLayout.LayoutParams(mViewGroup.getWidth(), mViewGroup.getHeight());
        mShapeMaskView.setLayoutParams(mShapeMaskLayoutParams);
        mShapeMaskView.setImageBitmap(mShapeMaskBitmap);
        // Consumes every touch on the mask so that touches outside the frame never reach the
        // surface beneath.
        mShapeMaskView.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                return true;
            }
        });

        if (mCameraView == null || mTouchImage == null) {
            Log.v(TAG, "CameraView or TouchImage is null. " + "CameraView = " + mCameraView
                    + "TouchImage = " + mTouchImage);
            return false;
        }
        mCameraView.requestFocusFromTouch();

        // Also places the camera view and sets mDeltaX and mDeltaY, which the preview callback and
        // createSizeFitableBitmap reuse.
        if(verifyCameraViewMargin()) {

            mCameraView.setZOrderMediaOverlay(true);

            // Resizes the camera view to the preview's aspect ratio on each preview and re-enables
            // the switch button after a camera change.
            mPreviewCallback = new SpenBaseFrameView.OnPreviewCallback() {
                public void OnPreview() {
                    if (mReadyCameraPreview) {
                        mReadyCameraPreview = false;
                        mChangeCameraButton.setClickable(true);
                        mChangeCameraButton.setEnabled(true);
                        mChangeCameraButton.setFocusable(true);
                    }
                    Camera.Size pSize = mCameraView.getCamera().getParameters().getPreviewSize();
                    if (pSize == null) {
                        Log.v(TAG, "Camera PreviewSize is null");
                        return;
                    }

                    float width = mRect.width();
                    float height = mRect.height();
                    if ((Math.abs(width) < SpenBaseFrame.SIGMA)
                            || (Math.abs(height) < SpenBaseFrame.SIGMA)
                            || (Math.abs(pSize.width) < SpenBaseFrame.SIGMA)
                            || (Math.abs(pSize.height) < SpenBaseFrame.SIGMA)) {
                        return;
                    }

                    // Portrait example: a 640 x 480 preview gives ratio 1.333. A 300 x 300 frame
                    // grows to height 400 and is then swapped to width 400, height 300, so the
                    // swapped arguments below produce a 300-wide, 400-tall view.
                    if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
                        mPreviewRatio = (float) pSize.width / pSize.height;
                        if (mPreviewRatio > height / width) {
                            height = (int) (mPreviewRatio * width);
                        } else {
                            width = (int) (height / mPreviewRatio);
                        }
                        if (!(width > height)) {
                            float temp = height;
                            height = width;
                            width = temp;
                        }
                    } else {
                        // Landscape uses height / width of the preview, and the swap leaves width
                        // as the shorter side, so the swapped arguments below yield a view wider
                        // than tall.
                        mPreviewRatio = (float) pSize.height / pSize.width;
                        if (mPreviewRatio > height / width) {
                            height = (int) (mPreviewRatio * width);
                        } else {
                            width = (int) (height / mPreviewRatio);
                        }
                        if (!(width < height)) {
                            float temp = height;
                            height = width;
                            width = temp;
                        }
                    }

                    mCameraViewLayoutParams = new RelativeLayout.LayoutParams(
                            (int) height, (int) width);
                    mCameraViewLayoutParams.setMargins((int) mRect.left, (int) mRect.top, 0, 0);
                    // Moves the view by the shift from verifyCameraViewMargin, so the taller or
                    // wider preview stays inside the parent.
                    mCameraViewLayoutParams.topMargin -= (int) mDeltaY;
                    mCameraViewLayoutParams.bottomMargin -= (int) mDeltaY;
                    mCameraViewLayoutParams.leftMargin -= (int) mDeltaX;
                    mCameraViewLayoutParams.rightMargin -= (int) mDeltaX;
                    mCameraView.setLayoutParams(mCameraViewLayoutParams);
                }
            };

            mCameraView.setOnPreviewCallback(mPreviewCallback);

            mTouchImage.setLayoutParams(mCameraViewLayoutParams);
            // Drag up or down zooms; on release, a short path captures, and a longer path with no
            // large zoom step sets focus at the lift point.
            mTouchImage.setOnTouchListener(new View.OnTouchListener()
            {
                @Override
                public boolean onTouch(View v, MotionEvent event)
                {
                    if(DBG) Log.d(TAG, "onTouch : TouchImage view");
                    switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Starts a new gesture path and zoom baseline at the touch-down point.
                        mTouchCheckPath.reset();
                        mTouchCheckPath.moveTo(event.getX(), event.getY());
                        mPrevTouchPoint.set(event.getX(), event.getY());
                        // zoom mode: ready
                        mZoomMode = 1;
                        mZoomY = event.getY();
                        mZoomPrev = mZoomLast = mZoomCur;
                        return true;
                    case MotionEvent.ACTION_MOVE:

                        if(mCameraView != null) {
                            // Any movement cancels a running auto focus before zooming.
                            mCameraView.cancelAutoFocus();
                        }

                        float x = event.getX();
                        float y = event.getY();

                        mTouchCheckPath.lineTo(x, y);
                        mPrevTouchPoint.set(x, y);

                        // The cast applies to the difference before the integer division, so
                        // dragging up 47 px gives 47 / 5 = 9 steps. The cap below keeps mZoomLast
                        // plus the steps at or under 100.
                        int zoomValue = (int)(mZoomY - y) / PIXEL_TO_ZOOM_STANDARD_VALUE;

                        // zoom range is 0 to 100
                        if ((100 - mZoomLast) < zoomValue) {
                            zoomValue = 100 - mZoomLast;
                        }

                        // More than 10 steps computed in a single move marks the gesture as a
                        // zoom, so releasing it will not set focus.
                        if(zoomValue > 10) {
                            // zoom mode: moving
                            mZoomMode = 2;
                        }

                        // On reaching 0 or 100, the baseline moves to the current point so further
                        // dragging counts from the limit; setZoom is only sent when the value
                        // changes.
                        mZoomCur = zoomValue + mZoomLast;
                        if(mZoomCur < 0) {
                            mZoomCur = mZoomLast = 0;
                            mZoomY = y;
                        } else if(mZoomCur > 100) {
                            mZoomCur = mZoomLast = 100;
                            mZoomY = y;
                        } else if(mZoomPrev != mZoomCur) {
                            mZoomPrev = mZoomCur;
                            if(mCameraView != null) {
                                mCameraView.setZoom(mZoomCur);
                            }
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // Total length of the gesture path; under 30 px, or under 50 px for a
                        // stylus, it counts as a tap.
                        PathMeasure measure = new PathMeasure(mTouchCheckPath, false);
                        float minTouchMove = 30f;
                        if (event.getToolType(0) == MotionEvent.TOOL_TYPE_STYLUS) {
                            minTouchMove = 50f;
                        }
                        
                        if (measure.getLength() < minTouchMove) {

                            // No capture while a camera switch is pending. The facing used is
                            // saved on the object so the next session opens the same camera.
                            if(mCameraView != null && !mReadyCameraPreview) {
                                mIsPictureTaken = true;
                                mCameraView.takePicture();
                                mObjectBase.setExtraDataInt(CAMERA_TYPE, mCameraView.getCameraType());
                            }

                        } else {
                            // Focus only follows a drag whose zoom stayed in mode 1.
                            if(mZoomMode == 1) {
                                int x_temp = 0;
                                int y_temp = 0;

                                // Maps the lift point to a range of ±1000 across the displayed
                                // preview. Example: with a 400 x 400 frame and ratio 1.333, x =
                                // 300 gives -2000 * 100 / 400 = -500, and y = 300 gives 2000 * 100
                                // / 533 = 375. The focus rect is (345, -530, 405, -470).
                                if (mPreviewRatio > (mRect.height() / mRect.width())) {
                                    x_temp = (int)(2000 * -1 * ((event.getX() - mRect.width() / 2f) / mRect.width()));
                                    if (x_temp < -970) x_temp = -970;
                                    if (x_temp > 970) x_temp = 970;

                                    y_temp = (int)(2000 * ((event.getY() - mRect.height() / 2f) / (mRect.width() * mPreviewRatio)));
                                    if (y_temp < -970) y_temp = -970;
                                    if (y_temp > 970) y_temp = 970;
                                } else {
                                    x_temp = (int)(2000 * -1 * ((event.getX() - mRect.width() / 2f) / (mRect.height() / mPreviewRatio)));
                                    if (x_temp < -970) x_temp = -970;
                                    if (x_temp > 970) x_temp = 970;

                                    y_temp = (int)(2000 * ((event.getY() - mRect.height() / 2f) / (mRect.height())));
                                    if (y_temp < -970) y_temp = -970;
                                    if (y_temp > 970) y_temp = 970;
                                }

                                // the focus area is given in the camera's rotated coordinates
                                if (mCameraView != null) {
                                    // A 60-unit box around the point. Clamping the centre to ±970
                                    // keeps the box within ±1000.
                                    mCameraView.setFocus(new android.graphics.Rect(
                                                            (int)(y_temp - 30), 
                                                            (int)(x_temp - 30),
                                                            (int)(y_temp + 30),
                                                            (int)(x_temp + 30)));
                                }
                            }
                        }

                        // zoom mode: none
                        mZoomMode = 0;
                        break;
                    default:
                        // Other actions are not consumed.
                        return false;
                    }
                    return true;
                }
            });


            // Receives the capture result and camera view events; every failure cancels with cause
            // 32.
            SpenBaseFrameView.OnSpenBaseFrameViewListener mFrameViewListener = new SpenBaseFrameView.OnSpenBaseFrameViewListener()
            {
                @Override
                public void onComplete(byte[] arg0) {
                    if(DBG) Log.d(TAG, "onComplete() : OnCompleteCameraFrameListener");
                    // The mask is recycled as soon as a result arrives, whether or not the capture
                    // succeeds.
                    if (mShapeMaskBitmap != null) {
                        mShapeMaskBitmap.recycle();
                        mShapeMaskBitmap = null;
                    }

                    if (arg0 == null) {
                        Log.v(TAG, "Camera onComplete arg0 is null");
                        cancel(32);
                        return;
                    }

                    // Decodes the returned byte array into a Bitmap; a null result means the data
                    // could not be decoded.
                    Bitmap bmp = BitmapFactory.decodeByteArray(arg0, 0, arg0.length, null);

                    if (bmp == null) {
                        Log.v(TAG, "Camera onComplete Bitmap is null");
                        cancel(32);
                        return;
                    }

                    // save preview ratio
                    mPreviewRatio = (float)bmp.getWidth() / (float)bmp.getHeight();

                    // Rotates the image to display orientation and mirrors it for the front
                    // camera.
                    Bitmap rotateBitmap = createRotateBitmap(bmp);

                    if (rotateBitmap == null) {
                        Log.v(TAG, "Camera onComplete rotateBitmap is null");
                        cancel(32);
                    } else {
                        // A false result cancels without recycling the two bitmaps here.
                        if(!setFrameViewBitmap(rotateBitmap)) {
                            cancel(32);
                        } else {
                            // Both bitmaps are recycled right after setFrameViewBitmap returns, so
                            // an implementation must not keep them.
                            bmp.recycle();
                            rotateBitmap.recycle();

                            try {
                                // Failures from setMinSize are only logged, so the capture still
                                // completes.
                                mObjectBase.setMinSize(FRAME_MIN_WIDTH_HEIGHT, FRAME_MIN_WIDTH_HEIGHT);
                            } catch(IllegalArgumentException e) {
                                if(DBG) Log.d(TAG, e.getMessage());
                            } catch(IllegalStateException e) {
                                if(DBG) Log.d(TAG, e.getMessage());
                            }

                            // The completion hook runs before cleanResource, while the views and
                            // the activity are still present.
                            updateListenerOnCompleted();
                            cleanResource();
                        }
                    }
                }

                @Override
                public void onOrientationChanged() {
                    if(DBG) Log.d(TAG, "onOrientationChanged() : cancel");
                    cancel(32);
                }

                @Override
                public void onVisibilityChanged(int visibility) {
                    // Releases the orientation lock while the camera view is hidden and takes it
                    // again when it is shown.
                    switch (visibility) {
                    case View.GONE:
                    case View.INVISIBLE:
                        unlockOrientation();
                        break;
                    case View.VISIBLE:
                        lockOrientation();
                        break;
                    }
                }
            };
            mCameraView.setOnSpenBaseFrameViewListener(mFrameViewListener);

            addViews();

            return true;
        }else {
            return false;
        }
    }

    /**
     * Needs an existing button whose layout parameters are RelativeLayout.LayoutParams. Adds
     * frameRight to the left margin and sets the right margin to it.
     */
    protected void updateChangeCameraButtonLayout(int frameRight)
    {
        RelativeLayout.LayoutParams params =
            (RelativeLayout.LayoutParams) mChangeCameraButton.getLayoutParams();
        params.setMargins(params.leftMargin + frameRight, params.topMargin, frameRight, 0);
        mChangeCameraButton.setLayoutParams(params);
    }

    /**
     * Pulls the button back inside the parent. If the left edge is -20, marginRight becomes 20 and
     * the left margin 0. With a width of 1080 and a right edge of 1118, marginRight becomes -38
     * and the left margin 1040 - 38 = 1002.
     */
    protected void updateChangeCameraButtonMargin(RelativeLayout.LayoutParams params, Rect imageSize)
    {
        int marginRight = 0;
        if (imageSize.left < 0) {
            marginRight = 0 - imageSize.left;
        } else if (imageSize.right > mViewGroup.getWidth()) {
            marginRight = mViewGroup.getWidth() - imageSize.right;
        }
        params.setMargins(imageSize.left + marginRight, imageSize.top, marginRight, 0);
    }

    /**
     * Places the button at the frame's right edge: below the frame if there is room, else above
     * it, else against the bottom of the parent. Example at density 2 with the 1080 x 1920 table:
     * below needs round(2 * (39 + 2 + 39)) = 160 px under the frame, and the button is 78 px
     * square, 4 px below it.
     */
    protected void updateChangeCameraButtonPosition()
    {
        if(DBG) Log.d(TAG, "updateChangeCameraButtonPosition()");
        if(mChangeCameraButton == null) {
            if(DBG) Log.d(TAG, "ChangeFrameButton isn't created yet");
            return;
        }

        int hHeight = mViewGroup.getHeight();

        Rect newImagePos = new Rect();

        // Same key and fallback as loadResources.
        int KEY = dm.widthPixels + dm.heightPixels;
        if (mCameraTable.indexOfKey(KEY) < 0) {
            KEY = HASH_KEY_PIXEL_DEFAULT;
        }

        Rect resizeMargin             = mCameraTable.get(KEY).get(HASH_KEY_IMAGE_MARGIN_WHEN_BOTTOM);
        Rect resizeTopOverlapMargin   = mCameraTable.get(KEY).get(HASH_KEY_IMAGE_MARGIN_WHEN_TOP);
        Rect imageSize                = mCameraTable.get(KEY).get(HASH_KEY_IMAGE_SIZE);

        // Below the frame, right-aligned with the frame's right edge.
        if (hHeight - mRect.bottom >= getIntValueAppliedDensity
                (imageSize.height() + resizeMargin.top + imageSize.height())) {
            newImagePos.left = (int)mRect.right
                - getIntValueAppliedDensity(imageSize.width() + resizeMargin.right);
            newImagePos.top = (int)mRect.bottom
                + getIntValueAppliedDensity (resizeMargin.top);
            newImagePos.right = (int)newImagePos.left
                + getIntValueAppliedDensity(imageSize.width());
            newImagePos.bottom = (int)newImagePos.top
                + getIntValueAppliedDensity(imageSize.height());
        } else if (mRect.top >=
                getIntValueAppliedDensity(resizeTopOverlapMargin.bottom + imageSize.height())) {
            // Above the frame, with its bottom margin taken from the top-placement entry.
            newImagePos.left = (int)mRect.right
                - getIntValueAppliedDensity(resizeTopOverlapMargin.right + imageSize.width());
            newImagePos.top = (int)mRect.top
                - getIntValueAppliedDensity(resizeTopOverlapMargin.bottom + imageSize.height());
            newImagePos.right = (int)newImagePos.left
                + getIntValueAppliedDensity(imageSize.width());
            newImagePos.bottom = (int)newImagePos.top
                + getIntValueAppliedDensity(imageSize.height());
        } else {
            // Neither side has room, so the button sits at the bottom of the parent, overlapping
            // the frame.
            Rect resizeOverlapMargin = 
                mCameraTable.get(KEY).get(HASH_KEY_IMAGE_MARGIN);
            newImagePos.left = (int)mRect.right
                 - getIntValueAppliedDensity(resizeOverlapMargin.right + imageSize.width());
            newImagePos.top = (int)mViewGroup.getHeight()
                 - getIntValueAppliedDensity(resizeOverlapMargin.bottom + imageSize.height());
            newImagePos.right = (int)newImagePos.left
                 + getIntValueAppliedDensity(imageSize.width());
            newImagePos.bottom = (int)newImagePos.top
                 + getIntValueAppliedDensity(imageSize.height());
        }

        // The position becomes a size plus margins; updateChangeCameraButtonMargin corrects any
        // overflow past the parent's edges.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                newImagePos.width(), newImagePos.height());
        updateChangeCameraButtonMargin(params, newImagePos);

        mChangeCameraButton.setLayoutParams(params);
    }

    /**
     * Called after a successful capture and before cleanup; it is empty in this class.
     */
    protected void updateListenerOnCompleted()
    {
    }

    /**
     * Places the camera view at the frame's corner and checks that a 4:3 preview fits the parent.
     * Portrait example: a 300 x 300 frame is wider than 300 * 3/4, so it needs height 400; at top
     * 900 in a 1200-tall parent, the view shifts up by 100. Returns false when the shift pushes a
     * margin negative.
     */
    protected boolean verifyCameraViewMargin() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(1, 1);
        params.setMargins((int)mRect.left, (int)mRect.top, 0, 0);
        mCameraView.setLayoutParams(params);
        mDeltaX = 0;
        mDeltaY = 0;
        int[] location = new int[2];
        // Whether the parent starts above or left of the screen's origin decides which margin is
        // tested after the shift.
        mViewGroup.getLocationOnScreen(location);

        if(mOrientation == Configuration.ORIENTATION_PORTRAIT) {
            // A frame wider than 3:4 needs 4:3 height; otherwise it needs the width implied by its
            // height, and the shift goes to the other axis.
            if(mRect.width() > (mRect.height() * 3f / 4f)) {
                float deltaY = (mRect.top + (mRect.width() * 4f / 3f)) - (float)mViewGroup.getHeight();
                if(deltaY > 0) {
                    mDeltaY = deltaY;
                    params.topMargin -= (int)mDeltaY;
                    params.bottomMargin -= (int)mDeltaY;
                    if(location[1] <= 0 && params.bottomMargin < 0) {
                        if(DBG) Log.d(TAG, "Camera view is out of parent's view : 1");
                        return false;
                    } else if(location[1] > 0 && params.topMargin < 0) {
                        if(DBG) Log.d(TAG, "Camera view is out of parent's view : 2");
                        return false;
                    }
                }

            } else {
                float deltaX = (mRect.left + (mRect.height() * 3f / 4f)) - (float)mViewGroup.getWidth();
                if(deltaX > 0) {
                    mDeltaX = deltaX;
                    params.leftMargin -= (int)mDeltaX;
                    params.rightMargin -= (int)mDeltaX;
                    if(location[0] < 0 && params.rightMargin < 0) {
                        if(DBG) Log.d(TAG, "Camera view is out of parent's view : 3");
                        return false;
                    } else if(location[0] >= 0 && params.leftMargin < 0) {
                        if(DBG) Log.d(TAG, "Camera view is out of parent's view : 4");
                        return false;
                    }
                }
            }

        } else {
            // Landscape mirrors the portrait test with the axes exchanged.
            if(mRect.height() > (mRect.width() * 3f / 4f)) {
                float deltaX = (mRect.left + (mRect.height() * 4f / 3f)) - (float)mViewGroup.getWidth();
                if(deltaX > 0) {
                    mDeltaX = deltaX;
                    params.leftMargin -= (int)mDeltaX;
                    params.rightMargin -= (int)mDeltaX;
                    if(location[0] < 0 && params.rightMargin < 0) {
                        if(DBG) Log.d(TAG, "Camera view is out of parent's view : 5");
                        return false;
                    } else if(location[0] >= 0 && params.leftMargin < 0) {
                        if(DBG) Log.d(TAG, "Camera view is out of parent's view : 6");
                        return false;
                    }
                }
            } else {
                float deltaY = (mRect.top + (mRect.width() * 3f / 4f)) - (float)mViewGroup.getHeight();
                if(deltaY > 0) {
                    mDeltaY = deltaY;
                    params.topMargin -= (int)mDeltaY;
                    params.bottomMargin -= (int)mDeltaY;
                    if(location[1] <= 0 && params.bottomMargin < 0) {
                        if(DBG) Log.d(TAG, "Camera view is out of parent's view : 7");
                        return false;
                    } else if(location[1] > 0 && params.topMargin < 0) {
                        if(DBG) Log.d(TAG, "Camera view is out of parent's view : 8");
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Loads a drawable resource and scales it to the given size times the density. Returns null if
     * the stream cannot be decoded.
     */
    Drawable resizeImage(Resources res, int drawableId, int imageWidth, int imageHeight) {
        InputStream is = res.openRawResource(drawableId);
        Bitmap originalImageBitmap;
        try {
            // The stream is closed in the finally block even if decoding throws; a failure to
            // close is only logged.
            originalImageBitmap = SpenScreenCodecDecoder.decodeStream(is);
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                Log.v(TAG, "Failed to close resource stream");
            }
        }
        if(originalImageBitmap == null) {
            return null;
        }
        int originalImageBitmapWidth = originalImageBitmap.getWidth();
        int originalImageBitmapHeight = originalImageBitmap.getHeight();

        int newXX = getIntValueAppliedDensity(imageWidth);
        int newYY = getIntValueAppliedDensity(imageHeight);

        // create a matrix for the manipulation
        Matrix matrix = new Matrix();
        // resize the bit map
        matrix.postScale(newXX / (float)originalImageBitmapWidth, newYY / (float)originalImageBitmapHeight);
        // recreate the new Bitmap
        Bitmap resizedBitmap = Bitmap.createBitmap(originalImageBitmap, 0, 0,
                originalImageBitmapWidth, originalImageBitmapHeight, matrix, true);

        // make a Drawable from Bitmap to allow to set the BitMap
        // to the ImageView, ImageButton or what ever
        return new BitmapDrawable(res, resizedBitmap);
    }

    /**
     * Rotates the capture about its centre by the camera view's degree. For the front camera it
     * also mirrors the result: vertically when the screen is taller than wide, otherwise
     * horizontally. Returns a new bitmap and leaves the input for the caller to recycle.
     */
    private Bitmap createRotateBitmap(Bitmap bmp) {
        if(DBG) Log.d(TAG, "createRotateBitmap()");
        Bitmap rotateBitmap;

        Matrix matrix = new Matrix();
        CameraInfo cameraInfo = new CameraInfo();
        Camera.getCameraInfo(mCameraView.getCameraType(), cameraInfo);

        if (mCameraView.getCameraType() == CameraInfo.CAMERA_FACING_FRONT) {
            matrix.setRotate(mCameraView.getCameraDegree(), bmp.getWidth()/2.0f, bmp.getHeight()/2.0f);
            rotateBitmap = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(),
                    bmp.getHeight(), matrix, true);
            matrix.reset();
            // The mirror axis depends on the screen's shape, because the image has already been
            // rotated into screen orientation.
            if( (dm.heightPixels) > (dm.widthPixels) ) {
                matrix.setScale(1, -1);
            }else {
                matrix.setScale(-1, 1);
            }

            rotateBitmap = Bitmap.createBitmap(rotateBitmap, 0, 0, rotateBitmap.getWidth(),
                    rotateBitmap.getHeight(), matrix, true);
        } else {

            matrix.setRotate(mCameraView.getCameraDegree(), bmp.getWidth()/2.0f, bmp.getHeight()/2.0f);
            rotateBitmap = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(),
                    bmp.getHeight(), matrix, true);
        }

        if (rotateBitmap == null) {
            Log.v(TAG, "rotateBitmap is null. out of memory");
        }
        return rotateBitmap;
    }
}
