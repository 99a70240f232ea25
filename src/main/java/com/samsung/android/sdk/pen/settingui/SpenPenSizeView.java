/*
 * Shows five pen-size buttons, each with a stroke preview, and a selector image that sits over the
 * chosen button. setPenInfo drives a refresh: it stores the size in the data manager, maps the
 * level to a button index, and fills the five sizes through updateSize, which also sets the scale
 * ratio. It then creates or reuses a preview manager, and updateView pushes scaled stroke sizes to
 * the previews and moves the selector. A click records the new index and level, notifies both
 * listeners and moves the selector. The data manager is either created and owned here or supplied
 * by the caller, and that choice also decides plugin loading, closing and background tinting.
 */
package com.samsung.android.sdk.pen.settingui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.samsung.android.sdk.pen.SpenSettingPenInfo;
import com.samsung.android.sdk.pen.settingui.common.SpenSettingUtil;
import com.samsung.android.sdk.pen.settingui.common.SpenSettingUtilLayout;
import com.samsung.android.sdk.pen.settingui.data.SpenCanvasUtil;
import com.samsung.android.sdk.pen.settingui.data.SpenPenSizePolicy;
import com.samsung.android.sdk.pen.settingui.data.SpenPreviewManager;
import com.samsung.android.sdk.pen.settingui.data.SpenSettingPenDataManager;
import com.samsung.android.sdk.pen.util.SPenUtilImage;
import com.samsung.android.sdk.pen.util.SpenEngineUtil;
import com.samsung.android.spen.R;

public class SpenPenSizeView extends RelativeLayout {
    private static final String TAG = "SpenPenSizeView";
    /**
     * Set in construct from the layout helper; getPadding reads it to pick the focus-circle
     * padding for marker pens.
     */
    private boolean IS_TABLET;
    /**
     * The three focus-circle paddings are read from dimension resources in initView and chosen
     * between by getPadding.
     */
    private int FOCUS_CIRCLE_PADDING_SMALL;
    private int FOCUS_CIRCLE_PADDING_MIDDLE;
    private int FOCUS_CIRCLE_PADDING_BIG;

    public interface ActionListener {
        public void onSizeChanged(float size, int level);
    }

    public interface GSIMLoggingListener {
        public void onSizeChanged(float size, int index);
    }

    private Context mContext = null;
    /**
     * Stays true unless the three-argument constructor supplied a manager; it decides whether
     * construct creates the manager, close closes it, setPenInfo loads the plugin and
     * updateBackground tints.
     */
    private boolean mIsOwnerOfDataManager = true;

    /**
     * Starts from SpenCanvasUtil at construction and is replaced by setCanvasSize; setPenInfo
     * passes it to the data manager when storing the size.
     */
    private int mCanvasSize;
    /**
     * Fallback width used by updateViewRatio when the last preview measures as zero wide.
     */
    private int mPreviewWidth;
    /**
     * Scale applied to every preview stroke, at most 1; it stays zero until updateSize first runs
     * updateViewRatio.
     */
    private float mViewRatio;

    /**
     * Parallel arrays indexed 0 to 4 by button, holding the engine size and representative level;
     * updateSize fills them and close sets them to null.
     */
    private float[] mPenSizeList;
    private int[] mPenSizeLevelList;
    /**
     * One-based level of the last clicked button; in this class only clicks change it, not
     * setPenInfo.
     */
    private int mCurrentSizeLevel = 1;

    private RelativeLayout mTotalLayout;
    private RelativeLayout[] mSizeButton;
    private SpenPenPreview[] mPenPreview;
    private ImageView mSizeSelector;

    private SpenPreviewManager mPreviewManager;
    /**
     * Zero-based index of the selected button, used to read the parallel arrays; set by clicks and
     * by setPenInfo.
     */
    private int mSelectedIndex = 0;
    private String mSelectedPenName;
    private ActionListener mActionListener;
    private GSIMLoggingListener mGSIMLoggingListener;
    private SPenUtilImage mUtilImage;
    private SpenSettingPenDataManager mDataManager;

    private boolean mIsDeviceCheck = false;

    /**
     * Compares the clicked view with all five buttons; the matching one sets the level to i + 1,
     * notifies both listeners, records the index and moves the selector. For example, the third
     * button gives level 3 and index 2.
     */
    private final View.OnClickListener mSizeClickListenter = new View.OnClickListener() {
        public void onClick(View view) {
            boolean select = false;
            for (int i = 0; i < 5; i++) {
                if (mSizeButton[i].equals(view)) {
                    select = true;
                    mCurrentSizeLevel = i + 1;
                    if (mActionListener != null) {
                        Log.d(TAG, "onClick, size=" + mPenSizeList[i] + " level=" + mPenSizeLevelList[i]);
                        mActionListener.onSizeChanged(mPenSizeList[i], mPenSizeLevelList[i]);
                    }
                    // SPD Logging for GSIM
                    if (mGSIMLoggingListener != null) {
                        // This listener receives the zero-based button index, while the action
                        // listener receives the policy level.
                        mGSIMLoggingListener.onSizeChanged(mPenSizeList[i], i);
                    }
                    mSelectedIndex = i;
                    updateSelector(i);
                } else {
                    select = false;
                }
                // Every button's description is rewritten on each click, so only the clicked one
                // reads as selected.
                updateSelectDescription(mSizeButton[i], i + 1, select);
            }
        }
    };

    public SpenPenSizeView(Context context) {
        super(context);
        construct(context);
    }

    public SpenPenSizeView(Context context, String penName) {
        super(context);
        construct(context);
    }

    /**
     * Fields are set before construct, so construct skips creating a manager and initView already
     * sees the isDEX flag through mIsDeviceCheck.
     */
    public SpenPenSizeView(Context context, SpenSettingPenDataManager manager, boolean isDEX) {
        super(context);
        mIsOwnerOfDataManager = false;
        mDataManager = manager;
        mIsDeviceCheck = isDEX;
        construct(context);
    }

    private void construct(Context context) {
        Log.d(TAG, "construct()");
        mContext = context;

        if (mIsOwnerOfDataManager) {
            mDataManager = new SpenSettingPenDataManager(mContext, false);
        }

        // Must exist before initView, which loads the selector drawable through it.
        mUtilImage = new SPenUtilImage(mContext, "", 1.0F);

        // Five entries, one per size button; they stay zero until setPenInfo or setCanvasSize
        // calls updateSize.
        mPenSizeList = new float[5];
        mPenSizeLevelList = new int[5];
        mCanvasSize = SpenCanvasUtil.getDeviceCanvasSize(mContext);
        Log.d(TAG, "construct() canvasSize=" + mCanvasSize);

        mPreviewManager = null;
        mActionListener = null;
        mGSIMLoggingListener = null;

        IS_TABLET = SpenSettingUtilLayout.isTabletGUI(context);

        initView();
    }

    /**
     * Closes the data manager only when this view created it; a caller-supplied manager is just
     * dropped. The delayed invalidate posted by updateView checks for null previews, so it stays
     * harmless if close runs before it.
     */
    public void close() {
        Log.d(TAG, "close()");
        if (mIsOwnerOfDataManager) {
            mDataManager.close();
        }
        mDataManager = null;

        for (int i = 0; i < 5; i++) {
            mPenPreview[i].close();
            mPenPreview[i] = null;
        }

        if (mPenSizeList != null) {
            mPenSizeList = null;
        }
        if (mPenSizeLevelList != null) {
            mPenSizeLevelList = null;
        }
        mUtilImage.close();
        mUtilImage = null;
        mContext = null;
    }

    /**
     * Returns the shorter screen side in dp; a 1080 by 2340 pixel screen at density 3.0 gives 360
     * by 780, so 360.
     */
    private float getCurrentSmallestDp() {
        // get screen size
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        // convert to dp
        float smallestWidth = (float) width / dm.density;
        float smallestHeight = (float) height / dm.density;
        return (smallestWidth < smallestHeight) ? smallestWidth : smallestHeight;
    }

    /**
     * For example, a canvas size of 1440 with a ratio of 0.5 gives 720.
     */
    private int getDisplaySize() {
        // canvas size scaled by the view ratio
        Log.d(TAG, "getDisplaySize() canvasSize=" + mCanvasSize + ", viewRatio=" + mViewRatio + " displaySize="
                + (mCanvasSize * mViewRatio));
        return (int) (mCanvasSize * mViewRatio);
    }

    /**
     * Pens whose name does not contain "Marker" always get the small padding. For marker pens,
     * tablets whose shorter side exceeds 450 dp get big at position 4 and middle at 3, and phones
     * get middle at positions 3 and 4.
     */
    private int getPadding(int position, String penName) {
        float currentDp = getCurrentSmallestDp();
        int padding = FOCUS_CIRCLE_PADDING_SMALL;

        Log.d(TAG, "[getPadding] currentDp=" + currentDp);
        if (penName.contains("Marker")) {
            if (IS_TABLET) {
                if(currentDp > 450) {
                    if (position == 4) {
                        padding = FOCUS_CIRCLE_PADDING_BIG;
                    } else if (position == 3) {
                        padding = FOCUS_CIRCLE_PADDING_MIDDLE;
                    }
                }
            } else {
                // Phone
                if (position >= 3) {
                    padding = FOCUS_CIRCLE_PADDING_MIDDLE;
                }
            }
        }
        return padding;
    }

    /**
     * Reads dimensions through the layout helper, which receives the device-check flag, then
     * inflates the layout, wires the buttons and previews, places the selector and adds the
     * inflated layout as the only child.
     */
    private void initView() {
        Log.d(TAG, "initView()");
        SpenSettingUtilLayout uiLayout = new SpenSettingUtilLayout(mContext, mIsDeviceCheck);
        mPreviewWidth = uiLayout.getDimensionPixelSize("handwriting_pen_type_preview_width");
        this.setLayoutParams(new LayoutParams(uiLayout.getDimensionPixelSize("setting_pen_size_width"), uiLayout
                .getDimensionPixelSize("setting_pen_size_height")));

        mTotalLayout = (RelativeLayout) uiLayout.getLayout("setting_pen_size_view_v52");
        FOCUS_CIRCLE_PADDING_SMALL = uiLayout.getDimensionPixelSize("setting_pen_size_focus_circle_padding_small");
        FOCUS_CIRCLE_PADDING_MIDDLE = uiLayout.getDimensionPixelSize("setting_pen_size_focus_circle_padding_middle");
        FOCUS_CIRCLE_PADDING_BIG = uiLayout.getDimensionPixelSize("setting_pen_size_focus_circle_padding_big");
        Resources res = getResources();
        int detailPadding = res.getDimensionPixelSize(R.dimen.common_setting_bg_stroke);

        /* Size Buttons */
        mSizeButton = new RelativeLayout[5];
        mSizeButton[0] = (RelativeLayout) mTotalLayout.findViewById(R.id.handwriting_size_button_1);
        // The first and last buttons point focus at themselves, so directional navigation left or
        // right stops at the ends of the row.
        mSizeButton[0].setNextFocusLeftId(mSizeButton[0].getId());
        mSizeButton[1] = (RelativeLayout) mTotalLayout.findViewById(R.id.handwriting_size_button_2);
        mSizeButton[2] = (RelativeLayout) mTotalLayout.findViewById(R.id.handwriting_size_button_3);
        mSizeButton[3] = (RelativeLayout) mTotalLayout.findViewById(R.id.handwriting_size_button_4);
        mSizeButton[4] = (RelativeLayout) mTotalLayout.findViewById(R.id.handwriting_size_button_5);
        mSizeButton[4].setNextFocusRightId(mSizeButton[4].getId());
        for (RelativeLayout iter : mSizeButton) {
            iter.setOnClickListener(mSizeClickListenter);
        }

        mPenPreview = new SpenPenPreview[5];
        mPenPreview[0] = (SpenPenPreview) mTotalLayout.findViewById(R.id.handwriting_size_button_preview_1);
        mPenPreview[1] = (SpenPenPreview) mTotalLayout.findViewById(R.id.handwriting_size_button_preview_2);
        mPenPreview[2] = (SpenPenPreview) mTotalLayout.findViewById(R.id.handwriting_size_button_preview_3);
        mPenPreview[3] = (SpenPenPreview) mTotalLayout.findViewById(R.id.handwriting_size_button_preview_4);
        mPenPreview[4] = (SpenPenPreview) mTotalLayout.findViewById(R.id.handwriting_size_button_preview_5);
        int index = 0;

        // Tags the previews "0" to "4" in array order.
        for (SpenPenPreview iter : mPenPreview) {
            iter.setTag(Integer.toString(index++));
        }

        mSizeSelector = (ImageView) mTotalLayout.findViewById(R.id.handwriting_size_selector);
        mSizeSelector.setImageDrawable(mUtilImage.setDrawableImg("note_handwriting_setting_selected"));
        // The selector starts at the first button's margins, matching the default selected index
        // of 0.
        LayoutParams para = (LayoutParams) mSizeButton[0].getLayoutParams();
        LayoutParams selectorP = (LayoutParams) mSizeSelector.getLayoutParams();
        selectorP.topMargin = para.topMargin;
        selectorP.leftMargin = para.leftMargin;
        mSizeSelector.setLayoutParams(selectorP);

        RelativeLayout.LayoutParams parent = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);

        // Insets the content at both ends by the common setting stroke width.
        parent.setMarginStart(detailPadding);
        parent.setMarginEnd(detailPadding);
        this.addView(mTotalLayout, parent);
    }

    /**
     * Only applies to a caller-supplied manager: adaptive pen colors get a light gray background
     * and all others a transparent one.
     */
    private void updateBackground(int penColor) {
        if (!mIsOwnerOfDataManager) {
            int color = Color.TRANSPARENT;
            if (SpenSettingUtil.isAdaptiveColor(penColor)) {
                color = 0xFFEFEFEF;
            }
            mTotalLayout.setBackgroundColor(color);
        }
    }

    /**
     * Yields text like "3 <size>" when unselected and "<selected>, 3 <size>" when selected, using
     * the string resources.
     */
    private void updateSelectDescription(View object, int idx, boolean isSelect) {
        String devName = getContext().getResources().getString(R.string.pen_string_size);
        String desc = !isSelect ? String.format("%d %s", idx, devName) : String.format("%s, %d %s",
                (isSelect) ? getContext().getResources().getString(R.string.pen_string_selected) : "", idx, devName);
        object.setContentDescription(desc);
    }

    private void updateSelector(int position) {
        Log.d(TAG, "[updateSelector] Pen=" + mSelectedPenName + " position=" + position + " isTablet=" + IS_TABLET);
        // The selector takes the button's own layout params so it covers the same spot; the
        // padding then shrinks the focus circle inside it.
        LayoutParams para = (LayoutParams) mSizeButton[position].getLayoutParams();
        mSizeSelector.setLayoutParams(para);
        int padding = getPadding(position, mSelectedPenName);
        mSizeSelector.setPadding(padding, padding, padding, padding);
    }

    /**
     * For each of the five buttons, asks the size policy for a representative level and converts
     * it to an engine size; the pen's maximum setting value then sets the view ratio.
     */
    private void updateSize(String penName) {
        int penIndex = mDataManager.getPenIndex(penName);
        mDataManager.getMinSettingValue(penIndex);
        float maxValue = mDataManager.getMaxSettingValue(penIndex);

        for (int i = 0; i < 5; i++) {
            mPenSizeLevelList[i] = SpenPenSizePolicy.getRepresentativeLevel(penName, i);
            mPenSizeList[i] = SpenEngineUtil.convertSizeLevelToSize(mContext, penName, mPenSizeLevelList[i]);
        }

        updateViewRatio(maxValue);
    }

    /**
     * Does nothing until setPenInfo has created a preview manager. Each preview gets a pixel size
     * from the policy using the pen's min and max and the screen densityDpi, multiplied by
     * mViewRatio.
     */
    private void updateView(boolean isReload) {
        if (mPreviewManager == null) {
            Log.d(TAG, "updateView() Not ready PreviewManager.");
            return;
        }

        int penIndex = mDataManager.getPenIndex(mSelectedPenName);
        float minPenValue = mDataManager.getMinSettingValue(penIndex);
        float maxPenValue = mDataManager.getMaxSettingValue(penIndex);
        int densityDpi = mContext.getResources().getDisplayMetrics().densityDpi;
        float previewSize = 1;

        for (int i = 0; i < 5; i++) {
            previewSize = SpenPenSizePolicy.getSizePx(mSelectedPenName, i, minPenValue, maxPenValue, densityDpi);
            // A marker whose preview would be 1 pixel is drawn at 2 before scaling.
            if (previewSize == 1 && mSelectedPenName.contains("Marker")) {
                previewSize = 2;
            }
            Log.d(TAG, "[" + i + "] size=" + mPenSizeList[i] + " sizeLevel=" + mPenSizeLevelList[i] + " previewSize="
                    + previewSize + " ratio=" + mViewRatio);
            if (isReload) {
                // Previews are attached to the preview manager only on reload, meaning a new pen,
                // a new index or a first call.
                mPenPreview[i].setPreviewManager(mPreviewManager);
            }
            // For example, a preview size of 40 with a ratio of 0.5 gives a stroke of 20.
            mPenPreview[i].setStrokeSize(previewSize * mViewRatio);

            if (mSelectedIndex == i) {
                updateSelector(i);
                updateSelectDescription(mSizeButton[i], i + 1, true);
            } else {
                mPenPreview[i].invalidate();
                updateSelectDescription(mSizeButton[i], i + 1, false);
            }
        }

        // A zero delay still queues the redraw of the selected preview on the current thread's
        // looper, so it runs after this call returns. The Handler needs a thread with a looper,
        // such as the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mPenPreview != null && mPenPreview[mSelectedIndex] != null) {
                    mPenPreview[mSelectedIndex].invalidate();
                }
            }
        }, 0);
    }

    // Scales previews so the largest stroke fits inside the preview width
    private void updateViewRatio(float maxPenSize) {

        // The maximum setting value is treated as dp and converted to pixels; with 30 dp at
        // density 3 this gives 90 pixels.
        float density = mContext.getResources().getDisplayMetrics().density;
        float maxDp = maxPenSize;
        float maxPx = maxDp * density;
        int viewWidth;
        Log.d(TAG, "updateViewRatio() maxPenSizeDp=" + maxDp + " maxPenSize=" + maxPx);
        if (mPenPreview[4] != null) {
            // Measures with unspecified specs to get the preview's natural width; if the last
            // preview is null, the ratio keeps its old value.
            mPenPreview[4].measure(0, 0);
            viewWidth = mPenPreview[4].getMeasuredWidth();
            if(viewWidth == 0) {
                viewWidth = mPreviewWidth;
            }
            // With a 60 pixel width, 90 pixels gives a ratio of about 0.667, while 45 pixels gives
            // 1.
            if (maxPx >= viewWidth) {
                // Largest stroke is not narrower than the preview, so scale it down.
                mViewRatio = (float) viewWidth / (float) maxPx;
            } else {
                // Largest stroke fits, so viewRatio should be 1;
                mViewRatio = 1;
            }
            Log.d(TAG, "updateViewRatio() vieWidth=" + viewWidth + " maxStrokeSize=" + maxPx + " viewRatio="
                    + mViewRatio);
        }
    }

    /**
     * Returns the stored level, which starts at 1 and is set when a size button is clicked.
     */
    public int getPenSizeLevel() {
        Log.d(TAG, "getPenSizeLevel =" + mCurrentSizeLevel);
        return mCurrentSizeLevel;
    }

    /**
     * A null listener is allowed; every caller checks for null before notifying.
     */
    public void setActionListener(ActionListener listener) {
        mActionListener = listener;
    }

    /**
     * Returns early when the size is unchanged, and only stores the new size before any pen is
     * set. Otherwise it recomputes the sizes and notifies the action listener only if the selected
     * size differs from before.
     */
    public void setCanvasSize(int canvasSize) {
        Log.d(TAG, "setCanvasSize( " + canvasSize + ")");
        if (mCanvasSize == canvasSize) {
            Log.d(TAG, "setCanvasSize() :: same current canvasSize.(" + canvasSize + ")");
            return;
        }
        Log.d(TAG, "setCanvasSize() :: From = " + mCanvasSize + "--> To =" + canvasSize);
        mCanvasSize = canvasSize;
        if (mSelectedPenName == null) {
            return;
        } else {
            float prevPenSize = mPenSizeList[mSelectedIndex];
            updateSize(mSelectedPenName);
            if (prevPenSize != mPenSizeList[mSelectedIndex]) {
                if (mActionListener != null) {
                    Log.d(TAG, "setCanvasSize() :: onSizeChanged=" + mPenSizeList[mSelectedIndex]);
                    mActionListener.onSizeChanged(mPenSizeList[mSelectedIndex], mPenSizeLevelList[mSelectedIndex]);
                }
            }
        }
    }

    /**
     * A null argument is ignored, so this method cannot clear an existing listener.
     */
    public void setGSIMLoggingListener(GSIMLoggingListener listener) {
        if (listener != null) {
            mGSIMLoggingListener = listener;
        }
    }

    /**
     * Levels outside 0 to 100 are reset to 0 on the caller's own info object; for example, 150
     * becomes 0. The new name and index are stored before updateSize and updateView, which both
     * read them.
     */
    public void setPenInfo(SpenSettingPenInfo info) {
        Log.d(TAG, "setPenInfo()");
        boolean isReload = false;

        if (info.sizeLevel < 0 || info.sizeLevel > 100) {
            info.sizeLevel = 0;
        }

        // An owned manager loads the pen plugin before storing the size; a caller-supplied manager
        // is assumed to have it loaded already.
        if(mIsOwnerOfDataManager) {
            mDataManager.loadPenPlugin(info.name);
        }
        mDataManager.setPenSize(info, mCanvasSize);

        int newSelectedIndex = SpenPenSizePolicy.getLevelIndex(info.name, info.sizeLevel);
        // A reload is needed when the pen name or the index changes, or on the first call when no
        // preview manager exists yet.
        if (!info.name.equals(mSelectedPenName) || newSelectedIndex != mSelectedIndex || mPreviewManager == null) {
            isReload = true;
        }
        mSelectedPenName = info.name;
        mSelectedIndex = newSelectedIndex;
        updateSize(mSelectedPenName);

        // The preview manager is recreated only when the pen name changes, but its color is
        // updated on every call.
        if (mPreviewManager == null || !mPreviewManager.getPenName().equals(info.name)) {
            mPreviewManager = new SpenPreviewManager(mContext, info.name, mDataManager);
        }
        mPreviewManager.setColor(info.color);
        updateBackground(info.color);
        updateView(isReload);

        // The action listener hears about a size only on reload, so repeating the same pen and
        // level sends no callback.
        if (isReload) {
            if (mActionListener != null) {
                Log.d(TAG, "setPenInfo() :: onSizeChanged=" + mPenSizeList[mSelectedIndex]);
                mActionListener.onSizeChanged(mPenSizeList[mSelectedIndex], mPenSizeLevelList[mSelectedIndex]);
            }
        }
    }

    public void setSelectorColor(int color) {
        // SRC_ATOP keeps the selector drawable's alpha and replaces its visible colors with the
        // given color.
        mSizeSelector.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }
}
