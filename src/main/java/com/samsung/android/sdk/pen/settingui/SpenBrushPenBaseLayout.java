/*
 * Builds and drives a brush-pen settings popup: a framed panel with a preview supplied by the
 * subclass, a title bar with a close button, and up to three sliders for size, opacity and
 * particle density. The usual call order is constructor, initView, setListener, setPenInfo and
 * then show. setPenInfo copies a pen's values into mPenInfo and reveals only the sliders the data
 * manager supports for that pen. The slider listeners rewrite mPenInfo, call the subclass hooks
 * and report to the ActionListener. close tears all of this down, and after it the layout cannot
 * be reused.
 */
package com.samsung.android.sdk.pen.settingui;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.samsung.android.sdk.pen.SpenSettingUIPenInfo;
import com.samsung.android.sdk.pen.settingui.common.SpenConsumedListener;
import com.samsung.android.sdk.pen.settingui.common.SpenTitleLayout;
import com.samsung.android.sdk.pen.settingui.data.SpenSettingBrushDataManager;
import com.samsung.android.sdk.pen.util.SPenUtilImage;
import com.samsung.android.sdk.pen.util.SpenEngineUtil;
import com.samsung.android.spen.R;

public abstract class SpenBrushPenBaseLayout extends FrameLayout {
    /**
     * Reason codes passed to ActionListener.onSettingClose: the close button sends 0 and
     * onBackPressed sends 2.
     */
    static final int SETTING_POPUP_CLOSE_BUTTON = 0;
    static final int SETTING_POPUP_TOUCH_CANVAS = 1;
    static final int SETTING_POPUP_CLOSE_OTHER = 2;
    /**
     * Slider type codes; the listeners pass the same literals 0, 1 and 2 to onSeekbarChanged.
     */
    static final int SETTING_POPUP_SEEKBAR_SIZE = 0;
    static final int SETTING_POPUP_SEEKBAR_OPACITY = 1;
    static final int SETTING_POPUP_SEEKBAR_DENSITY = 2;
    private static final String TAG = "SpenBrushPenBaseLayout";
    private static final int PEN_ALPHA_MAX = 99;
    static final float SCREEN_UNIT = 360;

    /**
     * Callbacks to the owner. onChanged receives the shared mPenInfo instance itself, so a
     * listener that keeps it sees later slider edits. onSeekbarChanged receives a 1-based slider
     * position (progress + 1).
     */
    interface ActionListener {
        void onChanged(int type, SpenSettingUIPenInfo penInfo);

        void onSettingClose(int type);

        void onSeekbarChanged(int type, int maxProgress);
    }

    protected Context mContext;
    ViewGroup mTotalLayout;
    SpenSettingUIPenInfo mPenInfo;
    /**
     * Index of the current pen in the data manager; a negative value makes isValidPenObject false,
     * which blocks every slider update.
     */
    int mPenNameIndex = 0;
    SPenSeekBarView mPenSizeSeekbarView;
    SPenSeekBarView mPenAlphaSeekbarView;
    SPenSeekBarView mPenDensitySeekbarView;

    SpenTitleLayout mTitleLayout;

    /**
     * Starts at 1440, but the constructor and setPenInfo both replace it.
     */
    int mCanvasSize = 1440;
    /**
     * Opacity from 1 to 255 set by the alpha slider; it never drops to 0 because of the clamp in
     * that listener.
     */
    int mPenAlpha = 255;

    private ActionListener mActionListener = null;
    private SpenSettingBrushDataManager mDataManager;

    /**
     * Filled by setPenInfo from the data manager; both stay 0 until then.
     */
    private float mMaxPensize = 0;
    private float mMinPensize = 0;

    /**
     * Attached to the popup body in initView and released in close. initView uses it without a
     * null check, so it has to run before close.
     */
    SpenConsumedListener mConsumedListener;

    /**
     * dataManager must be non-null, because the canvas size is asked of it straight away.
     */
    SpenBrushPenBaseLayout(Context context, SpenSettingBrushDataManager dataManager) {
        super(context);
        mContext = context;
        mDataManager = dataManager;
        mPenInfo = new SpenSettingUIPenInfo();
        mCanvasSize = mDataManager.calculateCanvasSize(mContext);

        Log.d(TAG, "DrawingBrushPenSettingPopup canvas width=" + mCanvasSize);

        mConsumedListener = new SpenConsumedListener();
    }

    /**
     * Notifies the owner only when the popup is actually visible, then always hides it. Unlike
     * onBackPressed, it does not call close, so the popup can be shown again.
     */
    private View.OnClickListener mDoneButtonClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            if (mActionListener != null) {
                if (getVisibility() == View.VISIBLE) {
                    mActionListener.onSettingClose(SETTING_POPUP_CLOSE_BUTTON);
                }
            }
            setVisibility(GONE);

        }
    };

    /**
     * Size slider listener. The button and touch-release callbacks report the 1-based position;
     * onUpdate commits the size and notifies the owner.
     */
    private SPenSeekBarView.SPenSeekBarChangeListner mPenSizeChangeListner =
            new SPenSeekBarView.SPenSeekBarChangeListner() {

                @Override
                public void onSizeButtonPressed(SeekBar seekBar) {
                    if (mActionListener != null) {
                        mActionListener.onSeekbarChanged(0, seekBar.getProgress() + 1);
                    }
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar, int maxProgress) {
                    if (mActionListener != null) {
                        mActionListener.onSeekbarChanged(0, seekBar.getProgress() + 1);
                    }
                }

                public void onStartTrackingTouch(SeekBar seekBar, int maxProgress) {
                }

                @Override
                public void onProgressChanged(SeekBar seekBar, int maxProgress, boolean isSeekMoving, int progress) {
                    if (!isValidPenObject()) {
                        return;
                    }
                    updatePenInfo(mPenInfo, maxProgress);
                    Log.d(TAG, "size=" + mPenInfo.size + " sizeLevel=" + mPenInfo.sizeLevel);

                    onPenSizeChanged();
                }

                @Override
                public void onUpdate(boolean updated, int progress) {
                    // Only an updated notification recomputes the size and sends
                    // SETTING_POPUP_SEEKBAR_SIZE to the owner.
                    if (updated) {
                        updateCanvasSettingView(progress);
                    }
                }
            };

    abstract void onPenSizeChanged();

    private float getMinPenSize() {
        return mMinPensize;
    }

    /**
     * Both an index of zero or more and a created plug-in are required. mDataManager is
     * dereferenced here, so this throws if a slider fires after close.
     */
    private boolean isValidPenObject() {
        return (mPenNameIndex >= 0)
               && !mDataManager.isNotCreatedPenPlugIn(mPenNameIndex);
    }

    protected float getMaxPenSize() {
        return mMaxPensize;
    }

    /**
     * Opacity slider listener. oldProgress starts at -1 so the first callback always passes, and
     * repeated callbacks with the same position are ignored.
     */
    private SPenSeekBarView.SPenSeekBarChangeListner mPenAlphaChangeListner =
            new SPenSeekBarView.SPenSeekBarChangeListner() {
                int oldProgress = -1;

                @Override
                public void onSizeButtonPressed(SeekBar seekBar) {
                    if (mActionListener != null) {
                        mActionListener.onSeekbarChanged(1, seekBar.getProgress() + 1);
                    }
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar, int maxProgress) {
                    if (mActionListener != null) {
                        mActionListener.onSeekbarChanged(1, seekBar.getProgress() + 1);
                    }
                }

                public void onStartTrackingTouch(SeekBar seekBar, int maxProgress) {
                }

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean isSeekMoving, int maxProgress) {
                    if (!isValidPenObject()) {
                        return;
                    }
                    if (oldProgress == progress) {
                        return;
                    }
                    oldProgress = progress;

                    // Maps slider range 0..99 onto 0..255. For example, 99 gives 255, 50 gives
                    // round(12750 / 99) = 129, and 0 gives 0, which the next line raises to 1.
                    int alpha = Math.round((255.0f * (float) progress) / 99.0f);
                    alpha = Math.max(alpha, 1);
                    mPenAlpha = alpha;

                    // The hook runs after mPenAlpha changes but before mPenInfo.color gets the new
                    // alpha, so a subclass reading mPenInfo.color here still sees the old alpha
                    // byte.
                    onAlphChanged();

                    // Replaces only the top byte and keeps RGB. For example, alpha 129 (0x81) on
                    // color 0xFF112233 gives 0x81112233.
                    mPenInfo.color = ((alpha << 24) & 0xff000000) | (mPenInfo.color & 0x00ffffff);
                    mPenAlphaSeekbarView.setColor(mPenInfo.color);
                }

                @Override
                public void onUpdate(boolean updated, int progress) {
                    if (updated) {
                        Log.d(TAG, "needUpdateCanvasView - Updated");
                        if (mActionListener != null) {
                            // Opacity commits are reported with SETTING_POPUP_TOUCH_CANVAS, whose
                            // value 1 equals SETTING_POPUP_SEEKBAR_OPACITY.
                            mActionListener.onChanged(SETTING_POPUP_TOUCH_CANVAS, mPenInfo);
                        }

                        // The validity check comes after the owner has been notified and only
                        // logs; it stops nothing.
                        if (!isValidPenObject()) {
                            Log.d(TAG, "invalid PenObject.");
                        }
                    }
                }
            };


    abstract void onAlphChanged();

    /**
     * Density slider listener. It stores progress + 1, so particleDensity is never below 1; the
     * duplicate check compares that shifted value.
     */
    private SPenSeekBarView.SPenSeekBarChangeListner mPenDensityChangeListener =
            new SPenSeekBarView.SPenSeekBarChangeListner() {
                int oldProgress = -1;

                @Override
                public void onSizeButtonPressed(SeekBar seekBar) {
                    if (mActionListener != null) {
                        mActionListener.onSeekbarChanged(2, seekBar.getProgress() + 1);
                    }
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar, int maxProgress) {
                    if (mActionListener != null) {
                        mActionListener.onSeekbarChanged(2, seekBar.getProgress() + 1);
                    }
                }

                public void onStartTrackingTouch(SeekBar seekBar, int maxProgress) {
                }

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean isSeekMoving, int maxProgress) {
                    if (!isValidPenObject()) {
                        return;
                    }
                    if (oldProgress == progress + 1) {
                        return;
                    }
                    oldProgress = progress + 1;

                    // Position 0 becomes density 1 and position 9 becomes density 10.
                    mPenInfo.particleDensity = progress + 1;

                    onDensityChanged();
                }

                @Override
                public void onUpdate(boolean updated, int progress) {
                    if (updated) {
                        if (mActionListener != null) {
                            mActionListener.onChanged(SETTING_POPUP_SEEKBAR_DENSITY, mPenInfo);
                        }

                        if (!isValidPenObject()) {
                            Log.d(TAG, "invalid PenObject.");
                        }
                    }
                }
            };

    /**
     * Optional hook with an empty default; only density changes call it, after
     * mPenInfo.particleDensity is set.
     */
    protected void onDensityChanged() {
    }

    /**
     * Stacks the three sliders vertically, in the order size, opacity, density. All start hidden,
     * and setPenInfo later shows the ones the current pen supports.
     */
    private View penSeekbarLayout() {
        Resources resources = getContext().getResources();
        LinearLayout seekbarLayout = new LinearLayout(mContext);
        LinearLayout.LayoutParams seekbarMainLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        seekbarMainLayoutParams.bottomMargin = resources
                .getDimensionPixelSize(R.dimen.drawing_brush_setting_popup_slider_layout_bottom_margin);

        seekbarLayout.setLayoutParams(seekbarMainLayoutParams);
        seekbarLayout.setOrientation(LinearLayout.VERTICAL);

        boolean hasStrokeBg = needSeekBarStroke();

        // seekbar types: -1 size, 0 alpha, 1 density
        mPenSizeSeekbarView = new SPenSeekBarView(mContext, 1.0f, -1, hasStrokeBg);
        mPenAlphaSeekbarView = new SPenSeekBarView(mContext, 1.0f, 0, hasStrokeBg);
        mPenDensitySeekbarView = new SPenSeekBarView(mContext, 1.0f, 1, hasStrokeBg);

        mPenSizeSeekbarView.setVisibility(GONE);
        mPenAlphaSeekbarView.setVisibility(GONE);
        mPenDensitySeekbarView.setVisibility(GONE);

        LinearLayout.LayoutParams sizeLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        seekbarLayout.addView(mPenSizeSeekbarView, sizeLayoutParams);

        LinearLayout.LayoutParams alphaLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        alphaLayoutParams.topMargin = resources
                .getDimensionPixelSize(R.dimen.drawing_brush_setting_popup_opacity_top_margin);
        seekbarLayout.addView(mPenAlphaSeekbarView, alphaLayoutParams);

        LinearLayout.LayoutParams densityLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        seekbarLayout.addView(mPenDensitySeekbarView, densityLayoutParams);

        return seekbarLayout;
    }

    /**
     * A null mContext means close already ran, so a second call returns at once. Each slider loses
     * its listener before it is closed, so closing cannot trigger callbacks into fields that are
     * being nulled. The image util is created before mTotalLayout is released, because it needs
     * that layout to unbind drawables. After this, setPenInfo, show and isValidPenObject would
     * dereference null fields.
     */
    protected void close() {
        Log.d(TAG, "close");
        if (mContext == null) {
            return;
        }
        if (mConsumedListener != null) {
            mConsumedListener.close();
            mConsumedListener = null;
        }

        SPenUtilImage util = new SPenUtilImage(mContext, "", 1.0f);

        if (mTitleLayout != null) {
            mTitleLayout.setOnCloseClickListener(null);
        }
        mDoneButtonClickListener = null;

        if (mPenSizeSeekbarView != null) {
            mPenSizeSeekbarView.setSPenSeekBarChangeListener(null);
            mPenSizeSeekbarView.close();
            mPenSizeSeekbarView = null;
        }

        if (mPenAlphaSeekbarView != null) {
            mPenAlphaSeekbarView.setSPenSeekBarChangeListener(null);
            mPenAlphaSeekbarView.close();
            mPenAlphaSeekbarView = null;
        }

        if (mPenDensitySeekbarView != null) {
            mPenDensitySeekbarView.setSPenSeekBarChangeListener(null);
            mPenDensitySeekbarView.close();
            mPenDensitySeekbarView = null;
        }

        mActionListener = null;
        mPenInfo = null;

        util.unbindDrawables(mTotalLayout);
        mTotalLayout = null;
        mPenInfo = null;
        util.close();

        mDataManager = null;

        mContext = null;
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        return true;
    }

    abstract View getPreview();

    protected HorizontalScrollView getHorizontalScrollView() {
        return (HorizontalScrollView) findViewById(R.id.drawing_brush_setting_popup_horizontal_view);
    }

    /**
     * Needs the subclass's getPreview and getTitleId, and a mConsumedListener that close has not
     * yet cleared.
     */
    protected void initView(int penNameIndex) {
        Log.i(TAG, "initView");
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        FrameLayout baseLayout = (FrameLayout) layoutInflater
                .inflate(R.layout.drawing_brush_setting_popup_base_layout, null);

        ((FrameLayout) baseLayout.findViewById(R.id.drawing_brush_setting_popup_preview)).addView(getPreview());

        mTotalLayout = (ViewGroup) baseLayout.findViewById(R.id.drawing_brush_setting_popup_view);
        mTotalLayout.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);

        FrameLayout.LayoutParams mainParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        // baseLayout has to be attached before the later findViewById on this layout, which only
        // searches attached children. The layout params are then read back to force the start
        // margin to 0.
        addView(baseLayout, mainParams);
        baseLayout.setLayoutParams(mainParams);

        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) baseLayout.getLayoutParams();
        marginLayoutParams.setMarginStart(0);
        baseLayout.setLayoutParams(marginLayoutParams);

        View body = baseLayout.findViewById(R.id.drawing_brush_setting_popup_view_body);
        // Hands the body view to the consumed listener together with this layout.
        mConsumedListener.setConsumedListener(this, body);

        mTitleLayout = (SpenTitleLayout) baseLayout.findViewById(R.id.drawing_brush_setting_popup_view_title);
        mTitleLayout.setTitleText(getTitleId());

        View penSeekbarView = penSeekbarLayout();

        RelativeLayout relativeLayout = (RelativeLayout) baseLayout
                .findViewById(R.id.drawing_brush_setting_popup_seekbar);
        relativeLayout.addView(penSeekbarView);

        Log.i(TAG, "initView set Pen list view");
        HorizontalScrollView horizontalScrollView = (HorizontalScrollView)
                findViewById(R.id.drawing_brush_setting_popup_horizontal_view);
        // Taking focus off the scroll view keeps it out of focus navigation.
        horizontalScrollView.setFocusable(false);
    }

    abstract int getTitleId();

    protected boolean needSeekBarStroke() {
        return false;
    }

    /**
     * Has effect only after initView has created the title and sliders; before that, each null
     * check skips its view.
     */
    protected void setListener() {
        if (mTitleLayout != null) {
            mTitleLayout.setOnCloseClickListener(mDoneButtonClickListener);
        }

        if (mPenSizeSeekbarView != null) {
            mPenSizeSeekbarView.setSPenSeekBarChangeListener(mPenSizeChangeListner);
        }

        if (mPenAlphaSeekbarView != null) {
            mPenAlphaSeekbarView.setSPenSeekBarChangeListener(mPenAlphaChangeListner);
        }

        if (mPenDensitySeekbarView != null) {
            mPenDensitySeekbarView.setSPenSeekBarChangeListener(mPenDensityChangeListener);
        }
    }

    void setOnChangedListener(ActionListener listener) {
        mActionListener = listener;
    }

    /**
     * Copies the caller's values field by field into the existing mPenInfo. Later slider edits
     * change mPenInfo, not the caller's object, except colorUIInfo, whose reference is shared.
     * Both hsv arrays need at least three elements.
     */
    void setPenInfo(SpenSettingUIPenInfo penInfo, int penNameIndex, int canvasSize) {
        Log.d(TAG, "setPenInfo");
        Log.d(TAG, "setPenInfo name=" + penInfo.name);
        Log.d(TAG, "setPenInfo color=" + penInfo.color);
        Log.d(TAG, "setPenInfo size=" + penInfo.size);
        Log.d(TAG, "setPenInfo sizeLevel=" + penInfo.sizeLevel);
        Log.d(TAG, "setPenInfo isEraserEnabled=" + penInfo.isEraserEnabled);
        Log.d(TAG, "setPenInfo particleDensity=" + penInfo.particleDensity);

        mCanvasSize = canvasSize;
        Log.d(TAG, "setPenInfo canvas width=" + mCanvasSize);

        mMaxPensize = mDataManager.getMaxSettingValue(penNameIndex);
        mMinPensize = mDataManager.getMinSettingValue(penNameIndex);

        SpenSettingUIPenInfo pen = mPenInfo;
        pen.name = penInfo.name;
        pen.size = penInfo.size;
        pen.color = penInfo.color;
        System.arraycopy(penInfo.hsv, 0, pen.hsv, 0, 3);
        pen.colorUIInfo = penInfo.colorUIInfo;
        pen.isEraserEnabled = penInfo.isEraserEnabled;
        pen.particleDensity = penInfo.particleDensity;
        mPenNameIndex = penNameIndex;

        // Passes the given pen's sizeLevel as zero-based progress, so the new level and size
        // follow penInfo.
        updatePenInfo(pen, penInfo.sizeLevel - 1);
        if (mDataManager.isSupportSize(mPenNameIndex)) {
            // Each slider is initialised from the caller's penInfo rather than from mPenInfo.
            mPenSizeSeekbarView.setPenInfo(penInfo.name, penInfo.color, penInfo.sizeLevel, penInfo.particleDensity);
            mPenSizeSeekbarView.setVisibility(VISIBLE);
        } else {
            mPenSizeSeekbarView.setVisibility(GONE);
        }

        // The opacity slider stays hidden for any pen whose name contains "Pencil", even when the
        // data manager reports an alpha value.
        if (mDataManager.hasAlphaValue(mPenNameIndex)
                && !mPenInfo.name.contains("Pencil")) {
            mPenAlphaSeekbarView.setPenInfo(penInfo.name, penInfo.color, penInfo.sizeLevel, penInfo.particleDensity);
            mPenAlphaSeekbarView.setVisibility(VISIBLE);
        } else {
            mPenAlphaSeekbarView.setVisibility(GONE);
        }

        if (mDataManager.isSupportParticleDensity(mPenNameIndex)) {
            mPenDensitySeekbarView.setPenInfo(penInfo.name, penInfo.color, penInfo.sizeLevel, penInfo.particleDensity);
            mPenDensitySeekbarView.setVisibility(VISIBLE);
        } else {
            mPenDensitySeekbarView.setVisibility(GONE);
        }
    }

    /**
     * Called from the size slider's onUpdate. It writes the level into mPenInfo first, so the
     * owner receives the updated size.
     */
    private void updateCanvasSettingView(int progress) {
        updatePenInfo(mPenInfo, progress);

        if (mActionListener != null) {
            mActionListener.onChanged(SETTING_POPUP_SEEKBAR_SIZE, mPenInfo);
        }
    }

    /**
     * Clamps the zero-based progress into sizeLevel 1..100 and converts it to an absolute size
     * through SpenEngineUtil, using the pen name and mContext. For example, -1 gives level 1, 49
     * gives 50, and 120 gives 100.
     */
    private void updatePenInfo(SpenSettingUIPenInfo pen, int progress) {
        getMinPenSize();
        getMaxPenSize();

        if (progress <= 0) {
            pen.sizeLevel = 1;
        } else if (progress >= 99) {
            pen.sizeLevel = 100;
        } else {
            pen.sizeLevel = progress + 1;
        }

        pen.size = SpenEngineUtil.convertSizeLevelToSize(mContext, pen.name, pen.sizeLevel);
    }

    /**
     * Sends close reason 2 only while the popup is visible, then fully tears it down with close.
     */
    void onBackPressed() {
        if (mActionListener != null) {
            if (getVisibility() == View.VISIBLE) {
                mActionListener.onSettingClose(SETTING_POPUP_CLOSE_OTHER);
            }
        }
        close();
    }

    /**
     * Fades the panel in from transparent over 150 ms only when it is not already visible, so
     * repeated calls do not restart the animation. mTotalLayout must exist, so initView has to
     * have run and close must not have.
     */
    void show(boolean point) {
        Log.d(TAG, "================ Show() =================");
        if (getVisibility() != View.VISIBLE) {
            mTotalLayout.setAlpha(0.0f);
            setVisibility(View.VISIBLE);
            mTotalLayout.animate().alpha(1.0f).setDuration(150).setListener(null);
        }
    }
}
