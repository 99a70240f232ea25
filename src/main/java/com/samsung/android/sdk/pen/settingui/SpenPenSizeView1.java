/*
 * A five-slot pen size picker in which each button holds a stroke preview and a single ring image
 * marks the chosen slot. setPenInfo loads the pen and fills, for each slot, a size from the
 * canvas-size range and a level from SpenPenSizePolicy. It also sets that slot's preview stroke
 * from the display-size range, then selects the slot whose level matches the pen's. Clicks move
 * the ring and report the slot's size and level through the listeners, and setViewInfo rescales
 * previews to a ratio of the canvas. Previews get no sizes until setPenInfo creates the preview
 * manager, and close releases the helpers this view created.
 */
package com.samsung.android.sdk.pen.settingui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.samsung.android.sdk.pen.SpenSettingPenInfo;
import com.samsung.android.sdk.pen.settingui.common.SpenSettingUtilLayout;
import com.samsung.android.sdk.pen.settingui.data.SpenCanvasUtil;
import com.samsung.android.sdk.pen.settingui.data.SpenPenSizePolicy;
import com.samsung.android.sdk.pen.settingui.data.SpenPreviewManager;
import com.samsung.android.sdk.pen.settingui.data.SpenSettingPenDataManager;
import com.samsung.android.sdk.pen.util.SPenUtilImage;
import com.samsung.android.spen.R;

public class SpenPenSizeView1 extends RelativeLayout {
    private static final String TAG = "SpenPenSizeView1";
    private Context mContext;
    /**
     * Set true in construct because this view creates its own data manager, so close() also closes
     * that manager.
     */
    private boolean mIsOwnerOfDataManager = false;
    private SpenSettingPenDataManager mDataManager;

    /**
     * Zero-based slot 0..4 of the ring; mCurrentSizeLevel always holds this plus one once a slot
     * is chosen.
     */
    private int mSelectedIndex = 0;
    /**
     * Per-slot sizes in device-canvas units, filled by setPenInfo and read by the click listener,
     * so clicks before setPenInfo report zeros.
     */
    private int[] mPenSizeList;
    /**
     * Per-slot representative levels from SpenPenSizePolicy, matched against the incoming
     * sizeLevel in setPenInfo.
     */
    private int[] mPenSizeLevelList;
    private int mCurrentSizeLevel = 1;

    private ImageView mSizeSelector;
    private String mSelectedPenName;
    /**
     * Ring paddings read from dimension resources in initView; getPadding picks one per pen and
     * slot.
     */
    private int FOCUS_CIRCLE_PADDING_SMALL;
    private int FOCUS_CIRCLE_PADDING_MIDDLE;
    private int FOCUS_CIRCLE_PADDING_BIG;

    private ActionListener mActionListener;
    private GSIMLoggingListener mGSIMLoggingListener;

    /**
     * Device canvas size fixed at construction; it bounds the reported sizes and is the base that
     * mViewRatio scales.
     */
    private int mCanvasSize;
    private SpenPenPreview1[] mPenPreview;
    private RelativeLayout[] mSizeButton;
    private SPenUtilImage mUtilImage;
    /**
     * Stays null until setPenInfo runs; updateView returns early while it is null.
     */
    private SpenPreviewManager mPreviewManager;
    private float mViewRatio;
    /**
     * Set only by setViewInfo and never cleared afterwards; it switches getDisplaySize to the
     * scaled canvas and changes the padding branches.
     */
    private boolean mApplyViewRatio;
    private boolean IS_TABLET;

    /**
     * Receives the picked slot's size in canvas units and its policy level.
     */
    public interface ActionListener {
        public void onSizeChanged(int penSize, int level);
    }

    /**
     * Called from clicks only, with the size and the zero-based slot index rather than the level.
     */
    public interface GSIMLoggingListener {
        public void onSizeChanged(int penSize, int level);
    }

    public SpenPenSizeView1(Context context) {
        super(context);
        construct(context);
    }

    public SpenPenSizeView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        construct(context);
    }

    /**
     * @brief Constructor of SpenPenSizeView1
     *
     * @param context Context of application.
     */
    private void construct(Context context) {
        Log.d(TAG, "construct()");

        mContext = context;

        mIsOwnerOfDataManager = true;
        mDataManager = new SpenSettingPenDataManager(mContext, false);

        // Must exist before initView, which loads the ring drawable through it.
        mUtilImage = new SPenUtilImage(mContext, "", 1f);
        mPenSizeList = new int[5];
        mPenSizeLevelList = new int[5];

        mCanvasSize = SpenCanvasUtil.getDeviceCanvasSize(mContext);
        Log.d(TAG, "construct() canvasSize=" + mCanvasSize);

        mPreviewManager = null;

        mActionListener = null;
        mGSIMLoggingListener = null;

        IS_TABLET = SpenSettingUtilLayout.isTabletGUI(context);

        // initView runs after the arrays and image helper exist; ratio mode starts off.
        initView();

        mApplyViewRatio = false;
    }

    /**
     * @brief Get display size of canvas.
     */
    private int getDisplaySize() {
        int displaySize = 0;
        // Without a view ratio the current canvas size is used; otherwise the device canvas is
        // scaled, e.g. 1440 * 0.5 = 720.
        if(mApplyViewRatio != true) {
            displaySize = SpenCanvasUtil.getCanvasSize(mContext);
        } else {
            displaySize = (int) ((float) mCanvasSize * mViewRatio);
        }

        Log.d(TAG, "[getDisplaySize] displaySize=" + displaySize + " canvasSize=" + mCanvasSize);

        DisplayMetrics display = mContext.getResources().getDisplayMetrics();

        // Caps the size at 720dp in pixels, e.g. density 2 turns a 1600 px size into 1440.
        if (displaySize > (720 * display.density)) {
            Log.d(TAG, "[getDisplaySize] change displaySize=" + displaySize
                    + " because of original display size(" + displaySize
                    + ") > (density * 800)-->(" + display.density + " * 800 = "
                    + (int) (800 * display.density) + ")");
            displaySize = (int) (720 * display.density);
        }

        return displaySize;
    }

    private int getPadding(int index, String name){
        int padding = 0;
        // E.g. 1440 px at density 3 gives 480dp.
        float deviceDp =
                (float) ((float) getDisplaySize() / mContext.getResources().getDisplayMetrics().density);
        // Default for every pen and slot not caught below, including phones in ratio mode at 360dp
        // or less.
        padding = FOCUS_CIRCLE_PADDING_SMALL;
        Log.d(TAG, "[getPadding] currentDp=" + deviceDp);
        if (IS_TABLET){
            if((deviceDp > 600)||((deviceDp > 450)&&(mApplyViewRatio != true))){
                if (name.contains("Marker") && (index == 3)||(index == 4) && name.contains("ObliquePen")){
                    padding = FOCUS_CIRCLE_PADDING_MIDDLE;
                }else if(name.contains("Marker") && (index == 4)){
                    padding = FOCUS_CIRCLE_PADDING_BIG;
                }
            } else if (deviceDp > 450){
                if (name.contains("Marker") && index >= 3){
                    padding = FOCUS_CIRCLE_PADDING_MIDDLE;
                }
            }
        } else {
            // Phone in ratio mode above 360dp: only Marker slot 4 grows; without a ratio, Marker
            // slots 3 and 4 grow.
            if ((deviceDp > 360) && (mApplyViewRatio == true)){
                if (name.contains("Marker") && (index == 4)){
                    padding = FOCUS_CIRCLE_PADDING_MIDDLE;
                }
            } else {
                if (mApplyViewRatio != true){
                    if (name.contains("Marker") && index >= 3) {
                        padding = FOCUS_CIRCLE_PADDING_MIDDLE;
                    }
                }else{
                    /* Do nothing */
                }
            }
        }
        return padding;
    }

    /**
     * @brief Initialize pen size view.
     */
    private void initView() {
        Log.d(TAG, "initView()");
        SpenSettingUtilLayout lm = new SpenSettingUtilLayout(mContext, true);
        RelativeLayout.LayoutParams flp = new RelativeLayout.LayoutParams(
                lm.getDimensionPixelSize("setting_pen_size_width"),
                lm.getDimensionPixelSize("setting_pen_size_height"));
        setLayoutParams(flp);
        setBackgroundColor(Color.argb(128, 204, 238, 255));

        RelativeLayout sizeView = (RelativeLayout) lm.getLayout("setting_pen_size_view_v52");

        FOCUS_CIRCLE_PADDING_SMALL = lm.getDimensionPixelSize("setting_pen_size_focus_circle_padding_small");
        FOCUS_CIRCLE_PADDING_MIDDLE = lm.getDimensionPixelSize("setting_pen_size_focus_circle_padding_middle");
        FOCUS_CIRCLE_PADDING_BIG = lm.getDimensionPixelSize("setting_pen_size_focus_circle_padding_big");
        mSizeButton = new RelativeLayout[5];
        mSizeButton[0] = (RelativeLayout) sizeView.findViewById(R.id.handwriting_size_button_1);
        // The first button's left focus and the last button's right focus point to themselves, so
        // D-pad navigation stops at the row ends.
        mSizeButton[0].setNextFocusLeftId(mSizeButton[0].getId());
        mSizeButton[1] = (RelativeLayout) sizeView.findViewById(R.id.handwriting_size_button_2);
        mSizeButton[2] = (RelativeLayout) sizeView.findViewById(R.id.handwriting_size_button_3);
        mSizeButton[3] = (RelativeLayout) sizeView.findViewById(R.id.handwriting_size_button_4);
        mSizeButton[4] = (RelativeLayout) sizeView.findViewById(R.id.handwriting_size_button_5);
        mSizeButton[4].setNextFocusRightId(mSizeButton[4].getId());
        for (RelativeLayout button : mSizeButton) {
            button.setOnClickListener(mSizeClickListenter);
        }

        mPenPreview = new SpenPenPreview1[5];
        mPenPreview[0] = (SpenPenPreview1) sizeView.findViewById(R.id.handwriting_size_button_preview_1);
        mPenPreview[1] = (SpenPenPreview1) sizeView.findViewById(R.id.handwriting_size_button_preview_2);
        mPenPreview[2] = (SpenPenPreview1) sizeView.findViewById(R.id.handwriting_size_button_preview_3);
        mPenPreview[3] = (SpenPenPreview1) sizeView.findViewById(R.id.handwriting_size_button_preview_4);
        mPenPreview[4] = (SpenPenPreview1) sizeView.findViewById(R.id.handwriting_size_button_preview_5);

        int index = 0;
        for (SpenPenPreview1 preview : mPenPreview) {
            // Previews are tagged "0" to "4" by position.
            preview.setTag(Integer.toString(index++));
        }

        mSizeSelector = (ImageView) sizeView.findViewById(R.id.handwriting_size_selector);
        mSizeSelector.setImageDrawable(mUtilImage
                .setDrawableImg("note_handwriting_selected_circle"));

        RelativeLayout.LayoutParams buttonParams = (RelativeLayout.LayoutParams) mSizeButton[0]
                .getLayoutParams();
        RelativeLayout.LayoutParams selectorParams = (RelativeLayout.LayoutParams) mSizeSelector
                .getLayoutParams();
        // The ring starts over the first button until updateSelector moves it.
        selectorParams.topMargin = buttonParams.topMargin;
        selectorParams.leftMargin = buttonParams.leftMargin;
        mSizeSelector.setLayoutParams(selectorParams);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(sizeView, params);
    }

    /**
     * Builds text such as size string, the 1-based slot number, then the selected or not-selected
     * string.
     */
    private void updateSelectDescription(View view, int index, boolean selected) {
        String p1 = getContext().getResources().getString(R.string.pen_string_size);
        String p3 = (selected) ? getContext().getResources().getString(R.string.pen_string_selected)
                : getContext().getResources().getString(R.string.pen_string_not_selected);

        view.setContentDescription(p1 + " " + Integer.toString(index) + " " + p3);
    }

    private void updateSelector(int index) {
        Log.d(TAG, "[updateSelector] Pen=" + mSelectedPenName + " position=" + index
                + " isTablet=" + IS_TABLET);
        // set selcet button layout by position
        RelativeLayout.LayoutParams selectorParams = (RelativeLayout.LayoutParams) mSizeButton[index]
                .getLayoutParams();
        mSizeSelector.setLayoutParams(selectorParams);

        // Needs mSelectedPenName, which setPenInfo sets, because getPadding calls contains on it.
        int padding = getPadding(index, mSelectedPenName);
        mSizeSelector.setPadding(padding, padding, padding, padding);
    }

    /**
     * Recomputes preview strokes for the current display size and re-places the ring; the reported
     * canvas-unit sizes are left unchanged.
     */
    private void updateView() {
        if (mPreviewManager == null) {
            Log.d(TAG, "updateView() Not ready PreviewManager.");
            return;
        }

        int size = getDisplaySize();
        int penIndex = mDataManager.getPenIndex(mSelectedPenName);
        int minValue = mDataManager.getMinPenSize(penIndex, size);
        int maxValue = mDataManager.getMaxPenSize(penIndex, size);
        int strokeSize = 0;

        mPreviewManager.setCanvasSize(size, size);

        for (int i = 0; i < 5; i++) {
            strokeSize = SpenPenSizePolicy.getSize(mSelectedPenName, i, minValue, maxValue);
            // A Marker stroke computed as 1 is drawn as 2; the same rule applies in setPenInfo.
            if (strokeSize == 1 && mSelectedPenName.contains("Marker")) {
                strokeSize = 2;
            }
            mPenPreview[i].setStrokeSize(strokeSize);
            if (mSelectedIndex == i) {
                updateSelector(i);
            }
        }
    }

    /**
     * @brief It must be called when an activity of this view is destroyed.
     */
    public void close() {
        // After this, methods that touch the data manager, previews or image helper would throw,
        // so it belongs at the end of the view's life.
        Log.d(TAG, "close()");

        if (mIsOwnerOfDataManager) {
            mDataManager.close();
        }
        mDataManager = null;

        for (int i = 0; i < 5; i++) {
            mPenPreview[i].close();
            // The array stays but its entries become null, which the delayed redraw in setPenInfo
            // checks for.
            mPenPreview[i] = null;
        }

        if(mPenSizeList != null) {
            mPenSizeList = null;
        }
        if(mPenSizeLevelList != null) {
            mPenSizeLevelList = null;
        }
        mUtilImage.close();
        mUtilImage = null;

        mContext = null;
    }

    /**
     * @brief pen size level getting after change.
     */
    public int getPenSizeLevel () {
        // Returns the 1-based slot number, not the policy level sent to listeners.
        Log.d(TAG, "getPenSizeLevel ="+mCurrentSizeLevel);
        return mCurrentSizeLevel;
    }

    /**
     * @brief setting listener.
     */
    public void setActionListener(ActionListener listener) {
        mActionListener = listener;
    }

    public void setGSIMLoggingListener(GSIMLoggingListener listener) {
        // A null listener is ignored, so a registered logger can't be cleared this way.
        if(listener != null) {
            mGSIMLoggingListener = listener;
        }
    }

    /**
     * @param info SpenSettingPenInfo
     * @brief Set pen size.
     */
    public void setPenInfo(SpenSettingPenInfo info) {

        // A level outside 0..100 is reset to 0 before slot matching.
        if(info.sizeLevel < 0 || info.sizeLevel > 100) {
            info.sizeLevel = 0;
        }

        int penIndex = mDataManager.getPenIndex(info.name);
        mSelectedPenName = info.name;
        // The plugin is loaded and the incoming size stored before the min and max sizes are
        // queried.
        mDataManager.loadPenPlugin(penIndex, info.name);
        mDataManager.setPenSize(info, mCanvasSize);

        boolean isSelected = false;

        // Two ranges: canvas bounds give the sizes reported to listeners, and display bounds give
        // the preview strokes.
        int minValue = mDataManager.getMinPenSize(penIndex, mCanvasSize);
        int maxValue = mDataManager.getMaxPenSize(penIndex, mCanvasSize);
        int size = 0;
        int level = 0;

        int displaySize = getDisplaySize();
        int previewMinPenSize = mDataManager.getMinPenSize(penIndex, displaySize);
        int previewMaxPenSize = mDataManager.getMaxPenSize(penIndex, displaySize);
        int previewSize = 0;
        Log.d(TAG, "setPenInfo name=" + info.name);
        Log.d(TAG, "setPenInfo size=" + info.size);
        Log.d(TAG, "setPenInfo sizeLevel=" + info.sizeLevel);
        Log.d(TAG, "setPenInfo minValue=" + minValue);
        Log.d(TAG, "setPenInfo maxValue=" + maxValue);

        if (mPenPreview == null) {
            Log.e(TAG, "setPenInfo mPenPreview is null");
            return;
        }

        boolean isPreviewUpdate = false;
        // The preview manager is rebuilt only when the pen name changes; isPreviewUpdate then
        // hands the new manager to every preview in the loop.
        if (mPreviewManager == null || !mPreviewManager.getPenName().equals(info.name)) {
            mPreviewManager = new SpenPreviewManager(info.name, mDataManager);
            isPreviewUpdate = true;
        }
        mPreviewManager.setCanvasSize(displaySize, displaySize);
        mPreviewManager.setColor(info.color);

        for (int i = 0; i < 5; i++) {
            if (isPreviewUpdate) {
                mPenPreview[i].setPreviewManager(mPreviewManager);
            }
            level = SpenPenSizePolicy.getRepresentativeLevel(info.name, i);
            size = SpenPenSizePolicy.getSize(info.name, i, minValue, maxValue);
            previewSize = SpenPenSizePolicy.getSize(info.name, i, previewMinPenSize, previewMaxPenSize);
            if (previewSize == 1 && mSelectedPenName.contains("Marker")) {
                previewSize = 2;
            }

            mPenPreview[i].setStrokeSize(previewSize);
            mPenSizeList[i] = size;
            mPenSizeLevelList[i] = level;
            Log.d(TAG, "setPenInfo i=" + i + " : size=" + size + " level=" + mPenSizeLevelList[i]
                    + " previewStrokeSize=" + previewSize);
            // The first slot whose level matches wins. If none matches, the old mSelectedIndex and
            // level stay, the ring doesn't move and every button is described as not selected.
            if (info.sizeLevel == level && !isSelected) {
                isSelected = true;
                mSelectedIndex = i;
                mCurrentSizeLevel = i+1;

                updateSelector(i);
                // The listener hears back only when the slot's size differs from the caller's,
                // snapping it; e.g. info.size 7 against slot size 8 sends onSizeChanged(8, level).
                if (info.size != size && mActionListener != null) {
                    Log.d(TAG, "setPenInfo, onSizeChanged=" + mPenSizeList[i]);
                    mActionListener.onSizeChanged(mPenSizeList[i], mPenSizeLevelList[i]);
                }

                updateSelectDescription(mSizeButton[i], i+1, true);
            } else {
                mPenPreview[i].invalidate();
                updateSelectDescription(mSizeButton[i], i+1, false);
            }
        }

        // Queued on the current thread's looper so the selected preview redraws after the current
        // work; the null checks cover a close() in between.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mPenPreview != null && mPenPreview[mSelectedIndex] != null) {
                    mPenPreview[mSelectedIndex].invalidate();
                }
            }
        }, 0);
    }

    public void setSelectorColor(int color) {
        // Tints the ring image with the given color.
        mSizeSelector.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * @param viewRatio -> pen size view ratio
     * @brief Set and update pen size when pen size view size is changed.
     */
    public void setViewInfo(float viewRatio) {
        // Ratio mode stays on for the rest of the view's life.
        mApplyViewRatio = true;
        mViewRatio = viewRatio;
        Log.d(TAG, "setViewInfo() viewRatio=" + mViewRatio);
        updateView();
    }

    /**
     * Walks all five buttons so every content description is refreshed, not just the clicked one.
     */
    private final OnClickListener mSizeClickListenter = new OnClickListener() {

        @Override
        public void onClick(View v) {
            for(int i = 0; i < 5; i++) {
                boolean isSelcet = false;
                if (mSizeButton[i].equals(v)) {
                    isSelcet = true;
                    mCurrentSizeLevel = i+1;
                    if (mActionListener != null) {
                        Log.d(TAG, "onClick, size=" + mPenSizeList[i] + " level=" + mPenSizeLevelList[i]);
                        mActionListener.onSizeChanged(mPenSizeList[i], mPenSizeLevelList[i]);
                    }
                    if(mGSIMLoggingListener != null) {
                        // Passes the zero-based index i as the second argument, unlike the action
                        // listener, which gets the level.
                        mGSIMLoggingListener.onSizeChanged(mPenSizeList[i], i);
                    }
                    mSelectedIndex = i;
                    updateSelector(i);
                }
                updateSelectDescription(mSizeButton[i], i+1, isSelcet);
            }
        }
    };
}
