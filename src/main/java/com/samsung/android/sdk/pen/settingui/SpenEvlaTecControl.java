/*
 * Builds and maintains a brush settings panel: a LinearLayout body that holds a pen-type pane and
 * a colour palette and is added to a parent view group. initDefaultView must run first. It sizes
 * the body from a dimension resource, creates both children in the order the current orientation
 * needs, and notifies the sub-view listener. Later, updateLayout resizes the body, and through
 * reInitLayout it reweights the children, or swaps their order and rebuilds the palette when the
 * orientation changes. Tablet or phone styling is decided on each call by isTabletGUI, and close
 * releases drawables and clears the context, so the instance cannot rebuild views afterwards.
 */
package com.samsung.android.sdk.pen.settingui;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Size;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.samsung.android.sdk.pen.settingui.colorpalette.SpenBrushPaletteView;
import com.samsung.android.sdk.pen.settingui.common.SpenConsumedListener;
import com.samsung.android.sdk.pen.util.SPenUtilImage;
import com.samsung.android.sdk.pen.util.SpenCommonUtil;
import com.samsung.android.spen.R;

class SpenEvlaTecControl {

    private static final String TAG = "SpenEvlaTecControl";

    /**
     * These equal the sums of the per-pane weights in decideChildLayoutParams (5240 + 3620 and 219
     * + 519), so the two panes fill the body's main axis with no slack.
     */
    private static final int BODY_WEIGHT_SUM_TABLET = 8860;
    private static final int BODY_WEIGHT_SUM_PHONE = 738;
    /**
     * Height-to-width factors applied by getRatioValue to the constraining side.
     */
    private static final double TABLET_HEIGH_RATIO = 0.15625;
    private static final double PHONE_HEIGH_RATIO = 0.368835;
    /**
     * Threshold that checkTabletMode compares against the computed smallest width.
     */
    private static final int SMALLEST_WIDTH_TABLET = 768;

    /**
     * Static, so every instance shares it; checkTabletMode resets it to false and rewrites it on
     * each call.
     */
    private static boolean mIsTabletMode = false;

    private Context mContext;
    private ViewGroup mViewParent;
    private RelativeLayout mCanvasLayout;
    private LinearLayout mBodyLayout;
    private SpenBrushPenTypeLayout mPenTypeLayout;
    private SpenBrushPaletteView mBrushColorView;
    private SpenConsumedListener mConsumedListener;
    /**
     * When true, setOrientationMode rotates the pen-type pane and the palette selector; it is also
     * passed to the pen-type layout constructor.
     */
    private boolean mIsFixedSize = true;

    private int mLayoutOrientation; // Portrait : 1, Landscape : 2

    /**
     * Receives the current pen-type layout and palette after initView, and again after
     * reInitLayout rebuilds the palette, so holders of the old palette can update their reference.
     */
    private OnSubViewChangeListener mSubViewChangeListener;

    interface OnSubViewChangeListener {
        void onViewChanged(SpenBrushPenTypeLayout typeLayout, SpenBrushPaletteView brushColorView);
    }

    /**
     * Only stores references; no views exist until initDefaultView. The log call runs isTabletGUI,
     * which may already update the static tablet flag.
     */
    SpenEvlaTecControl(Context context, ViewGroup parentView, RelativeLayout canvasLayout, boolean isFixedSize) {
        mContext = context;
        mViewParent = parentView;
        mCanvasLayout = canvasLayout;
        mIsFixedSize = isFixedSize;
        mLayoutOrientation = Configuration.ORIENTATION_PORTRAIT;
        Log.d(TAG, "prepareInfo() GUI_MODE = " + (isTabletGUI() ? "TABLET_GUI" : "PHONE_GUI"));
    }

    /**
     * Expects initDefaultView to have run, since the consumed listener is closed without a null
     * check. Children are closed and unbound before the body and the parent.
     */
    protected void close() {
        SPenUtilImage helper = new SPenUtilImage(mContext.getApplicationContext(), "", 1.0F);

        if (mPenTypeLayout != null) {
            mPenTypeLayout.close();
            helper.unbindDrawables(mPenTypeLayout);
            mPenTypeLayout = null;
        }

        if (mBrushColorView != null) {
            mBrushColorView.clearAnimation();
            mBrushColorView.close();
            helper.unbindDrawables(mBrushColorView);
            mBrushColorView = null;
        }

        // Body unbinding is wrapped so that a failure here still lets the parent and the helper be
        // released.
        try {
            helper.unbindDrawables(mBodyLayout);
            mBodyLayout = null;
        } catch (Exception e) {
            e.printStackTrace();
        }

        helper.unbindDrawables(mViewParent);
        helper.close();

        mConsumedListener.close();
        mConsumedListener = null;

        mCanvasLayout = null;
        mContext = null;
    }

    protected boolean isFixedLayout() {
        return mIsFixedSize;
    }

    protected void setOnSubViewChangeListener(OnSubViewChangeListener listener) {
        mSubViewChangeListener = listener;
    }

    /**
     * The orientation is stored even when the body does not exist yet, so a later initDefaultView
     * builds for it. In portrait the body fills the parent width and takes the given height; in
     * landscape it fills the height and takes the given width. Layout is redone only when these
     * values differ from the current params, so repeated calls with the same size do nothing.
     */
    protected void updateLayout(int layoutWidth, int layoutHeight, int layoutOrientation) {
        mLayoutOrientation = layoutOrientation;
        if (mBodyLayout == null) {
            Log.d(TAG, "!!!!!!!!!!!! Is it possible this case?? ");
            return;
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mBodyLayout.getLayoutParams();
        layoutWidth = (mLayoutOrientation == Configuration.ORIENTATION_PORTRAIT) ? RelativeLayout.LayoutParams.MATCH_PARENT : layoutWidth;
        layoutHeight = (mLayoutOrientation != Configuration.ORIENTATION_PORTRAIT) ? RelativeLayout.LayoutParams.MATCH_PARENT : layoutHeight;

        if (layoutParams.width != layoutWidth || layoutParams.height != layoutHeight) {
            layoutParams.width = layoutWidth;
            layoutParams.height = layoutHeight;
            mBodyLayout.setLayoutParams(layoutParams);
            reInitLayout(mLayoutOrientation, isTabletGUI());
        }
    }

    /**
     * Returns false with no change when the children are already in the order the orientation
     * needs and the weight sum matches the device class. Otherwise the children's params are
     * recomputed in place. A weight-only change just reapplies them. An order change flips the
     * body's axis, discards the palette and inserts a new one at index 0 (landscape) or 1
     * (portrait), then notifies the listener because the palette instance is new.
     */
    private boolean reInitLayout(int orientation, boolean isTablet) {
        Log.d(TAG, "reInitLayout() orientation=" + (orientation == Configuration.ORIENTATION_PORTRAIT ? "ORIENTATION_PORTRAIT" : "ORIENTATION_LANDSCAPE") + " isTabletMode=" + isTablet);

        int layoutOrientation;
        int colorViewIndex;
        final float totalWeightSum = (isTablet) ? BODY_WEIGHT_SUM_TABLET
                : BODY_WEIGHT_SUM_PHONE;

        boolean needChangeBodyLayout = needChangeBodyLayout(orientation);
        // The weight-sum comparison catches a switch between tablet and phone classification while
        // the child order is unchanged.
        if (!needChangeBodyLayout && (totalWeightSum == mBodyLayout.getWeightSum())) {
            Log.d(TAG, "Not Changed Layout & WeightSum. current WeightSum=" + totalWeightSum);
            return false;
        }

        // The old palette's params object is edited here and reused for its replacement.
        LinearLayout.LayoutParams colorParams = (LinearLayout.LayoutParams) mBrushColorView.getLayoutParams();
        LinearLayout.LayoutParams penTypeLayoutParams = (LinearLayout.LayoutParams) mPenTypeLayout.getLayoutParams();
        decideChildLayoutParams(penTypeLayoutParams, colorParams, isTablet, orientation);
        mBodyLayout.setWeightSum(totalWeightSum);

        if (!needChangeBodyLayout) {
            mPenTypeLayout.setLayoutParams(penTypeLayoutParams);
            mBrushColorView.setLayoutParams(colorParams);
            Log.d(TAG, "Not Change BodyLayout, so set just layoutParams.");
        } else {
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                layoutOrientation = LinearLayout.VERTICAL;
                colorViewIndex = 0;
            } else {
                layoutOrientation = LinearLayout.HORIZONTAL;
                colorViewIndex = 1;
            }

            mBodyLayout.setOrientation(layoutOrientation);
            // Removing and re-adding only the palette is enough to swap the order. With the
            // palette gone, the pen-type pane sits alone at index 0, so inserting at 1 places the
            // palette after it and inserting at 0 places it before.
            mBodyLayout.removeView(mBrushColorView);

            if(mBrushColorView != null) {
                mBrushColorView.close();
                // The replacement palette gets the portrait flag for the new orientation, so its
                // internal layout matches the new axis.
                mBrushColorView = new SpenBrushPaletteView(mContext, (orientation == Configuration.ORIENTATION_PORTRAIT), isTabletGUI());
            }
            mBodyLayout.addView(mBrushColorView, colorViewIndex, colorParams);
            mPenTypeLayout.setLayoutParams(penTypeLayoutParams);
            updateFocusAfterReInit();
            Log.d(TAG, "Change BodyLayout, so rearrange child view.");
            notifyChanged();
        }
        return true;
    }

    /**
     * Sizes the panes along the body's main axis. Portrait bodies are horizontal, so widths are 0
     * and the weights split the width. Landscape bodies are vertical, so heights are 0 instead. On
     * a phone in portrait the pen pane gets 219/738, about 30% of the width, and the palette gets
     * the rest.
     */
    private void decideChildLayoutParams(LinearLayout.LayoutParams penLayoutParams,
                                        LinearLayout.LayoutParams colorParams, boolean isTabletMode, int orientation) {

        float PEN_SETTING_PANE_WEIGHT_SUM;
        float PALETTE_VIEW_WEIGHT_SUM;

        if (!isTabletMode) {
            PEN_SETTING_PANE_WEIGHT_SUM = 219;
            PALETTE_VIEW_WEIGHT_SUM = 519;
        } else {
            PEN_SETTING_PANE_WEIGHT_SUM = 5240;
            PALETTE_VIEW_WEIGHT_SUM = 3620;
        }

        if (!isTabletMode) { // phone
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                colorParams.width = 0;
                colorParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
                colorParams.weight = PALETTE_VIEW_WEIGHT_SUM;

                penLayoutParams.width = 0;
                penLayoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
                penLayoutParams.weight = PEN_SETTING_PANE_WEIGHT_SUM;

            } else {
                colorParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                colorParams.height = 0;
                colorParams.weight = PALETTE_VIEW_WEIGHT_SUM;

                penLayoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                penLayoutParams.height = 0;
                penLayoutParams.weight = PEN_SETTING_PANE_WEIGHT_SUM;
            }

        } else { // tablet or desktop mode
            // The tablet start margin is set only in portrait and reset to 0 in landscape. The
            // phone branch never touches it, so the margin keeps whatever value the params already
            // had.
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                colorParams.width = 0;
                colorParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
                colorParams.weight = PALETTE_VIEW_WEIGHT_SUM;
                colorParams.setMarginStart(mContext.getResources().getDimensionPixelSize(R.dimen.drawing_color_layout_start_margin));

                penLayoutParams.width = 0;
                penLayoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
                penLayoutParams.weight = PEN_SETTING_PANE_WEIGHT_SUM;
            } else {
                colorParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                colorParams.height = 0;
                colorParams.weight = PALETTE_VIEW_WEIGHT_SUM;

                penLayoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                penLayoutParams.height = 0;
                penLayoutParams.weight = PEN_SETTING_PANE_WEIGHT_SUM;
                colorParams.setMarginStart(0);
            }
        }
    }

    /**
     * Portrait expects the pen-type pane first and the palette second, and landscape the reverse,
     * matching the order in which bodyLayout adds them. Assumes the body already holds both
     * children.
     */
    private boolean needChangeBodyLayout(int orientation) {
        View firstView = mBodyLayout.getChildAt(0);
        View secondView = mBodyLayout.getChildAt(1);

        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (!((firstView.equals(mPenTypeLayout)) && secondView.equals(mBrushColorView))) {
                return true;
            }
        } else {
            if (!((firstView.equals(mBrushColorView)) && secondView.equals(mPenTypeLayout))) {
                return true;
            }
        }
        return false;
    }

    private void notifyChanged(){
        if(mSubViewChangeListener != null) {
            mSubViewChangeListener.onViewChanged(mPenTypeLayout, mBrushColorView);
        }

    }

    /**
     * The listener stays registered through every global layout pass until the pen-type layout
     * reports a first focus view, then removes itself.
     */
    private void updateFocusAfterReInit() {
        mBodyLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (mPenTypeLayout != null) {
                    View firstView = mPenTypeLayout.getFirstFocusView();
                    if (firstView != null) {
                        mBodyLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            }
        });
    }

    /**
     * Keeps the constraining side and derives the other through getRatioValue. For example, a
     * tablet in landscape with height 1000 gets round(156.25) = 156, giving 156 x 1000. Any other
     * orientation value returns null.
     */
    protected Size getMeasureSize(int orientation, int maxTotalWidth, int maxTotalHeight) {
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            return new Size(maxTotalWidth, getRatioValue(maxTotalWidth));
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return new Size(getRatioValue(maxTotalHeight), maxTotalHeight);
        }
        return null;
    }

    /**
     * The body width is the dimension-resource height times a fixed factor, truncated by the int
     * cast. For example, a phone height of 100 px gives 271.025, so the body is 271 px wide.
     */
    protected void initDefaultView() {
        double typeLayoutWidth;
        int typeLayoutHeight;
        int totalWidth;
        int totalHeight;
        if (!isTabletGUI()) {
            typeLayoutHeight = mContext.getResources().getDimensionPixelSize(R.dimen.drawing_brush_setting_height);
            typeLayoutWidth = typeLayoutHeight * 2.71025;
        } else {
            typeLayoutHeight = mContext.getResources().getDimensionPixelSize(R.dimen.drawing_brush_setting_height_tablet);
            typeLayoutWidth = typeLayoutHeight * 5.67;
        }

        totalWidth = (int) typeLayoutWidth;
        totalHeight = typeLayoutHeight;

        initView(totalWidth, totalHeight);
    }

    /**
     * Has no effect unless the layout is fixed size. Landscape flips the pen-type pane 180 degrees
     * about the X axis and turns the selector 90 degrees for ROTATION_0 and 270 for any other
     * rotation. Portrait resets both to 0.
     */
    protected void setOrientationMode(int orientation, int rotation) {
        if (mIsFixedSize) {
            int degree = 0;
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                degree = 0;

                setPenDegree(0);
            } else {
                setPenDegree(180);
                degree = (rotation == Surface.ROTATION_0) ? 90 : 270;
            }
            setSelectorDegree(degree);
        }
    }

    private boolean isTabletGUI() {
        return isTabletGUI(mContext);
    }

    /**
     * The checks short-circuit in this order: model-name prefixes, desktop mode, then, on API 24
     * and later, the physical display size. Being static, it can be called without an instance.
     */
    static boolean isTabletGUI(Context context) {
        if (Build.MODEL.contains("SM-P") || Build.MODEL.contains("SM-T")) {
            return true;
        }

        if (SpenCommonUtil.isDesktopMode(context)) {
            return true;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && checkTabletMode(context)) {
            return true;
        }
        return false;
    }

    /**
     * Divides the shorter physical side by the density's whole multiple of 160. A side of at least
     * 768 px whose divided value falls short still counts when the aspect ratio is 16:10 or
     * squarer. For example, 1600x2560 at 320 dpi gives 1600/2 = 800, which passes. 1080x2340 at
     * 420 dpi gives 1080/2 = 540, and 2340/1080 ≈ 2.17 exceeds 1.6, so it fails. Returns false
     * when the window manager is unavailable.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private static boolean checkTabletMode(Context context) {
        mIsTabletMode = false;

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            Log.d(TAG, "1. impossible check.");
            return mIsTabletMode;
        }
        Display display = windowManager.getDefaultDisplay();

        int dpi = getDeviceStableDensity(context);
        // Integer division by 160 truncates. A density below 160 is treated as 1, so the divisions
        // below never divide by zero.
        dpi = Math.max(1, dpi / DisplayMetrics.DENSITY_DEFAULT);

        int smallestWidth;
        int physicalWidth = display.getMode().getPhysicalWidth(); // real resolution
        int physicalHeight = display.getMode().getPhysicalHeight(); // real resolution
        int AspectRatio = 16;
        int OriginalAspectRatio = 10;

        if (physicalWidth < physicalHeight) { //portrait
            smallestWidth = physicalWidth / dpi;

            if ((smallestWidth < SMALLEST_WIDTH_TABLET) && physicalWidth >= SMALLEST_WIDTH_TABLET) {
                // Check aspect ratio up to 16:10.
                if ((float) physicalHeight / physicalWidth <= (float) AspectRatio / OriginalAspectRatio) {
                    smallestWidth = physicalWidth;
                }
            }
        } else { //landscape
            smallestWidth = physicalHeight / dpi;

            if ((smallestWidth < SMALLEST_WIDTH_TABLET) && physicalHeight >= SMALLEST_WIDTH_TABLET) {
                // Check aspect ratio up to 16:10.
                if ((float) physicalWidth / physicalHeight <= (float) AspectRatio / OriginalAspectRatio) {
                    smallestWidth = physicalHeight;
                }
            }
        }

        if (smallestWidth >= SMALLEST_WIDTH_TABLET) {
            mIsTabletMode = true;
        }

        return mIsTabletMode;
    }

    /**
     * From API 24 it reads the stable device density, which does not follow the user's
     * display-size setting; earlier versions use the current resources' density.
     */
    private static int getDeviceStableDensity(Context context) {
        int densityDpi;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            densityDpi = DisplayMetrics.DENSITY_DEVICE_STABLE;
        } else {
            densityDpi = context.getResources().getDisplayMetrics().densityDpi;
        }
        return densityDpi;
    }

    /**
     * Rounds to the nearest int; a phone size of 500 gives 0.368835 * 500 = 184.4, so 184.
     */
    private int getRatioValue(int size) {
        double heightRatio = isTabletGUI() ? TABLET_HEIGH_RATIO : PHONE_HEIGH_RATIO;
        return (int) Math.round(heightRatio * size);
    }

    /**
     * Builds the body, then notifies the listener so it receives the freshly created children,
     * then starts waiting for focus to become available.
     */
    private void initView(int totalLayoutWidth, int totalLayoutHeight) {
        Log.d(TAG, "initView() width=" + totalLayoutWidth + " height=" + totalLayoutHeight);

        totalLayout(totalLayoutWidth, totalLayoutHeight);

        notifyChanged();

        updateFocusAfterReInit();
    }

    /**
     * The body gets its weight sum and axis before children are added, and it is attached to the
     * parent only after bodyLayout fills it.
     */
    private void totalLayout(int width, int height) {
        mBodyLayout = new LinearLayout(mCanvasLayout.getContext());
        final float totalWeightSum = (isTabletGUI()) ? BODY_WEIGHT_SUM_TABLET
                : BODY_WEIGHT_SUM_PHONE;
        mBodyLayout.setWeightSum(totalWeightSum);
        int orientation = (mLayoutOrientation == Configuration.ORIENTATION_PORTRAIT) ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL;
        mBodyLayout.setOrientation(orientation);
        mBodyLayout.setBackgroundResource(R.drawable.drawing_palette_bg);
        final LinearLayout.LayoutParams totalLayoutParams = new LinearLayout.LayoutParams(
                width, height);

        bodyLayout(mBodyLayout);
        mViewParent.addView(mBodyLayout, totalLayoutParams);
    }

    /**
     * Any previous consumed listener is closed before a new one binds the parent and the body.
     * Child params start as WRAP_CONTENT by MATCH_PARENT, but decideChildLayoutParams overwrites
     * their sizes and weights. Insertion order follows mLayoutOrientation and matches what
     * needChangeBodyLayout expects, so a later reInitLayout in the same orientation at most
     * reapplies params.
     */
    private void bodyLayout(final LinearLayout bodyLayout) {

        if(mConsumedListener != null){
            mConsumedListener.close();
        }
        mConsumedListener = new SpenConsumedListener();
        mConsumedListener.setConsumedListener(mViewParent, bodyLayout);

        initPenTypeLayout(View.generateViewId());

        LinearLayout.LayoutParams colorParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams penLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);

        decideChildLayoutParams(penLayoutParams, colorParams, isTabletGUI(), mLayoutOrientation);

        mBrushColorView = new SpenBrushPaletteView(mCanvasLayout.getContext(), mLayoutOrientation == Configuration.ORIENTATION_PORTRAIT, isTabletGUI());

        if (mLayoutOrientation == Configuration.ORIENTATION_PORTRAIT) {
            bodyLayout.addView(mPenTypeLayout, penLayoutParams);
            bodyLayout.addView(mBrushColorView, colorParams);
        } else {
            bodyLayout.addView(mBrushColorView, colorParams);
            bodyLayout.addView(mPenTypeLayout, penLayoutParams);
        }
    }

    /**
     * Replaces any earlier pen-type layout and closes it. The int passed to the constructor is 2
     * for tablets and 1 for phones, and the id comes from View.generateViewId in bodyLayout.
     */
    private void initPenTypeLayout(int id) {

        if(mPenTypeLayout != null) {
            mBodyLayout.removeView(mPenTypeLayout);
            mPenTypeLayout.close();
            mPenTypeLayout = null;
        }
        int orientation = (isTabletGUI()) ? 2 : 1;
        mPenTypeLayout = new SpenBrushPenTypeLayout(mCanvasLayout.getContext(), orientation, mIsFixedSize);
        mPenTypeLayout.setId(id);
    }

    /**
     * Only 0 and 180 are applied, as a rotation about the X axis; any other value, or a missing
     * pane, returns false.
     */
    protected boolean setPenDegree(int degree) {
        if (mPenTypeLayout != null && (degree == 0 || degree == 180)) {
            mPenTypeLayout.setRotationX(degree);
            return true;
        }
        return false;
    }

    /**
     * Returns false when no palette exists, as before initDefaultView or after close.
     */
    public boolean setSelectorDegree(int degree) {
        if (mBrushColorView != null) {
            mBrushColorView.setSelectorDegree(degree);
            return true;
        }
        return false;
    }
}
