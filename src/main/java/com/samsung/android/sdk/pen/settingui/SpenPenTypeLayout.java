/*
 * Builds a row of pen buttons, one SpenPenView per pen name, inside an inner RelativeLayout that
 * is this layout's only child. Each button is placed one step to the right of the previous one, so
 * neighbouring buttons overlap. mPenTypeView keeps the buttons in the same order as the inner
 * group's children, and that index is used for ids, names and selection. Clicks and Enter keys
 * only report the pen name and its current selected state to OnPenClickListener. Selection changes
 * only through setPenType, which slides the chosen button vertically and returns the previous one.
 * Custom drawables set before the image loader has loaded are kept by name and later applied by
 * updatePenImage.
 */
package com.samsung.android.sdk.pen.settingui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.PathInterpolator;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;

import com.samsung.android.sdk.pen.settingui.common.SpenSettingUtilLayout;
import com.samsung.android.sdk.pen.settingui.data.SpenSettingPenDataManager;
import com.samsung.android.sdk.pen.util.SPenUtilImage;
import com.samsung.android.sdk.pen.util.SpenUtilImageLoader;
import com.samsung.android.spen.R;

import java.util.ArrayList;
import java.util.HashMap;

class SpenPenTypeLayout extends RelativeLayout {
    private static final String TAG = "SpenPenTypeLayout";

    interface OnPenClickListener {
        void onPenClicked(String penName, boolean isPenSelected);
    }

    /**
     * Fixed value returned by getDefaultPenCount; it does not depend on how many buttons are
     * built.
     */
    private final int DEFAULT_PEN_NUMBER = 6;
    /**
     * Buttons in display order; entry i is child i of mPenTypeViewGroup, and its tag holds the pen
     * name that every name lookup compares against.
     */
    private ArrayList<View> mPenTypeView;

    /**
     * State drawables from setPenImage, keyed by pen name, held while the image loader has not
     * loaded; entries are never removed before close.
     */
    HashMap<String, Drawable> mPenImageStoreList;
    private Context mContext;
    private SpenSettingPenDataManager mDataManager;
    private boolean mIsDeviceCheck;

    private int PEN_TYPE_BUTTON_BOTTOM_MARGIN;
    /**
     * Horizontal step between button start margins: the button width minus the shift, so buttons
     * overlap by the shift. With width 60 and shift 10, buttons start at 0, 50 and 100.
     */
    private int PEN_BUTTON_NEXT_START;
    private int PEN_BUTTON_HEIGHT;
    private int PEN_BUTTON_WIDTH;

    private SPenUtilImage mDrawableImg;
    private SpenUtilImageLoader mImageLoader;

    private String mCurrentPen;
    private OnPenClickListener mOnPenClickListener;
    private RelativeLayout mPenTypeViewGroup;

    /**
     * init must run first because initView, reached through setDataManager, uses the list, the
     * dimensions and the inner group built here.
     */
    public SpenPenTypeLayout(Context context, SpenSettingPenDataManager dataManager, boolean isDeviceCheck) {
        super(context);
        mIsDeviceCheck = isDeviceCheck;
        init(context, mIsDeviceCheck);
        setDataManager(dataManager);
    }

    /**
     * Returns null when the data manager reports -1 for the pen, and callers then set no
     * descriptions; the other parameters do not change the result.
     */
    private String getPenDescription(String penName, int strokeWidth, int strokeColor, boolean forLongPress) {
        int resID = mDataManager.getPenContentDescription(penName);
        if (resID == -1) {
            return null;
        }
        return getResources().getString(resID);
    }

    private void init(Context context, boolean isDeviceCheck) {
        mContext = context;
        SpenSettingUtilLayout utilLayout = new SpenSettingUtilLayout(mContext, isDeviceCheck);

        PEN_TYPE_BUTTON_BOTTOM_MARGIN = utilLayout.getDimensionPixelSize("handwriting_pen_type_button_bottom_margin");
        PEN_BUTTON_WIDTH = utilLayout.getDimensionPixelSize("handwriting_pen_type_focus_button_width");
        PEN_BUTTON_HEIGHT = utilLayout.getDimensionPixelSize("handwriting_pen_type_focus_button_height");
        PEN_BUTTON_NEXT_START = PEN_BUTTON_WIDTH - utilLayout.getDimensionPixelSize("handwriting_pen_type_button_shift");

        mPenTypeView = new ArrayList<View>();
        mPenImageStoreList = new HashMap<String, Drawable>();
        mCurrentPen = null;
        // Stays null until setDataManager, so no pen image can be resolved before the constructor
        // finishes.
        mDataManager = null;

        // load pen imgResID
        mDrawableImg = new SPenUtilImage(mContext, "", 1.0f);
        // The loader's mLoaded flag decides whether setPenImage applies a drawable at once or
        // stores it.
        mImageLoader = new SpenUtilImageLoader(mDrawableImg);
    }

    /**
     * A pen with no local image is skipped before it gets an id or a slot, so ids stay consecutive
     * from 1000 and positions leave no gaps among the shown pens.
     */
    private void initPenLayout(ViewGroup rootLayout, ArrayList<String> penNameList) {
        // Suffix added only to the TalkBack text; the hover text uses the plain description.
        String contDesc = ", " + mContext.getResources().getString(R.string.pen_string_button);
        int nextViewX = 0;
        int buttonID = 0;
        int penListIndex = 0;
        for (String penName : penNameList) {
            Log.d(TAG, "initPenLayout() penName=" + penName);
            SpenPenView penView = new SpenPenView(mContext);
            if (!setDefaultPenImage(penName, penView)) {
                continue;
            }
            penView.setTag(penName);
            penView.setFocusable(true);
            penView.setId(buttonID++ + 1000);
            penView.setOnClickListener(mPenTypeOnClickListener);
            penView.setOnKeyListener(mPenTypeKeyListener);

            String contentDesc = getPenDescription(penName, 0, 0, false);
            if (contentDesc != null) {
                penView.setHoverDescription(contentDesc);
                penView.setTalkBackDescription(contentDesc + contDesc);
            }
            setPenLayoutInfo(rootLayout, penView, nextViewX);
            nextViewX += PEN_BUTTON_NEXT_START;
            // Starting unselected gives each button the not-selected prefix in its content
            // description.
            penView.setSelected(false);
            mPenTypeView.add(penView);
            penListIndex++;
        }
    }

    /**
     * Rebuilds every button from the given names; any selection and translation from earlier
     * buttons is lost.
     */
    private void initView(ArrayList<String> penNameList) {
        SpenSettingUtilLayout utilLayout = new SpenSettingUtilLayout(mContext, mIsDeviceCheck);

        int layoutPadding = utilLayout.getDimensionPixelSize("handwriting_pen_type_layout_padding");
        int layoutHeight = utilLayout.getDimensionPixelSize("setting_pen_pen_type_layout_height");

        // Old buttons are cleared from the list first so stale views never mix with the new ones;
        // the inner group exists whenever this layout has children because it is the only child
        // added.
        if (getChildCount() > 0) {
            mPenTypeView.clear();
            mPenTypeViewGroup.removeAllViews();
            removeAllViews();
        }

        mPenTypeViewGroup = new RelativeLayout(mContext);

        LayoutParams penTypeLP = new LayoutParams(LayoutParams.WRAP_CONTENT, layoutHeight);
        mPenTypeViewGroup.setLayoutParams(penTypeLP);
        mPenTypeViewGroup.setBackgroundColor(Color.TRANSPARENT);
        mPenTypeViewGroup.setPadding(layoutPadding, 0, layoutPadding, 0);

        setBackgroundColor(Color.TRANSPARENT);
        setPadding(layoutPadding, 0, layoutPadding, 0);

        initPenLayout(mPenTypeViewGroup, penNameList);

        addView(mPenTypeViewGroup);
    }

    /**
     * True when the child's width plus the scroll view's horizontal padding exceeds the scroll
     * view's width: a 300px view with a 280px child and 10px + 20px padding gives 310 > 300, so
     * true. It is false when there is no child.
     */
    private boolean isScrollable(HorizontalScrollView view) {
        boolean result = false;
        View child = view.getChildAt(0);
        Log.d(TAG, "[START] isScrollable()");
        if (child != null) {
            int childWidth = child.getWidth();
            if (view.getWidth() < childWidth + view.getPaddingLeft() + view.getPaddingRight()) {
                result = true;
            }
        } else {
            Log.d(TAG, "[END] isScrollable() is false");
        }
        return result;
    }

    /**
     * Finds the current selection by scanning for the first selected button, giving -1 when none
     * is selected.
     */
    private void penSelectAnimation(int newPenID) {
        int currentPenID = -1;
        for (int i = 0; i < mPenTypeView.size(); ++i) {
            if (mPenTypeView.get(i).isSelected()) {
                currentPenID = i;
                break;
            }
        }

        View currentPenButton;
        currentPenButton = mPenTypeViewGroup.getChildAt(newPenID);

        // Acts only when the group child at that position is the same object as the list entry and
        // the pen is not already selected; otherwise nothing moves.
        if (currentPenButton == mPenTypeView.get(newPenID) && currentPenID != newPenID) {
            Log.d(TAG, "penSelectAnimation [SelectPen]" + currentPenButton.getTag().toString());
            // The new pen slides by the bottom margin over 200 ms, and the previous pen slides
            // back to 0 with the same timing and curve.
            currentPenButton.animate().setDuration(200).setInterpolator(new PathInterpolator(0.33f, 0f, 0.2f, 1f)).translationY(PEN_TYPE_BUTTON_BOTTOM_MARGIN).start();
            currentPenButton.setSelected(true);
            if (currentPenID != -1) {
                View prevPenButton = mPenTypeView.get(currentPenID);
                prevPenButton.animate().setDuration(200).setInterpolator(new PathInterpolator(0.33f, 0f, 0.2f, 1f)).translationY(0).start();
                prevPenButton.setSelected(false);
                Log.d(TAG, "penSelectAnimation [PreviousPen]" + prevPenButton.getTag().toString());
            }
        }
    }

    private void penSelectIndex(int index) {
        penSelectAnimation(index);
    }

    /**
     * Each button is bottom-aligned and start-aligned, with the step offset as its start margin.
     */
    private void setPenLayoutInfo(ViewGroup rootLayout, RelativeLayout penView, int nextViewX) {
        LayoutParams penButtonLP = new LayoutParams(PEN_BUTTON_WIDTH, PEN_BUTTON_HEIGHT);
        penButtonLP.bottomMargin = PEN_TYPE_BUTTON_BOTTOM_MARGIN;
        penButtonLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        penButtonLP.addRule(RelativeLayout.ALIGN_PARENT_START);
        penButtonLP.setMarginStart(nextViewX);

        rootLayout.addView(penView, penButtonLP);
    }

    /**
     * Must be the last call: the list, map, group and loaders are null afterwards.
     */
    public void close() {
        // release ImageView
        for (int index = 0; index < mPenTypeView.size(); index++) {
            View view = mPenTypeView.get(index);
            mDrawableImg.unbindDrawables(view);
        }
        mPenTypeView.clear();
        mPenTypeView = null;

        mPenImageStoreList.clear();
        mPenImageStoreList = null;

        mPenTypeViewGroup = null;
        mDrawableImg.close();
        mDrawableImg = null;
        mImageLoader.close();
        mImageLoader = null;

        mContext = null;
    }

    public int getDefaultPenCount() {
        return DEFAULT_PEN_NUMBER;
    }

    public int getPenCount() {
        return mPenTypeView.size();
    }

    /**
     * Returns null for an index out of range or once close has run.
     */
    public String getPenName(int numOfPen) {
        if (mPenTypeView == null || numOfPen < 0 || numOfPen >= mPenTypeView.size()) {
            return null;
        }

        return mPenTypeView.get(numOfPen).getTag().toString();
    }

    /**
     * Linear search by tag returning the first match, or -1 when the name is null or not shown.
     */
    protected int getPenNameIndex(String penName) {
        if (penName == null) {
            return -1;
        }

        int penIndex = -1;
        for (int i = 0; i < mPenTypeView.size(); i++) {
            if (mPenTypeView.get(i).getTag().toString().equals(penName)) {
                penIndex = i;
                break;
            }
        }

        return penIndex;
    }

    public boolean isValidPen(String penName) {
        if (penName == null) {
            return false;
        }
        if (getPenNameIndex(penName) <= -1) {
            return false;
        }

        return true;
    }

    /**
     * Rebuilds the row without the pen at index: the others are re-added in order with new ids and
     * positions, then the list is refilled from the group. Removing index 1 of three pens puts the
     * old 0 and 2 at ids 1000 and 1001, at x 0 and one step.
     */
    public boolean removePen(int index) {
        boolean result = false;
        String penName = mPenTypeView.get(index).getTag().toString();

        if (index < 0 || penName == null) {
            return result;
        }
        Log.d(TAG, "removePen() name=" + penName + " index=" + index);
        if (mPenTypeView != null) {

            // Every button is detached so the kept ones can be re-added with fresh layout params.
            mPenTypeViewGroup.removeAllViews();

            int newViewIndex = 0;
            int nextViewX = 0;
            int maxPenCount = mPenTypeView.size() - 1;
            for (int i = 0; i < mPenTypeView.size(); i++) {
                if (index != i) {
                    RelativeLayout relativeLayout = (RelativeLayout) mPenTypeView.get(i);
                    relativeLayout.setId(newViewIndex + 1000);
                    setPenLayoutInfo(mPenTypeViewGroup, relativeLayout, nextViewX);
                    newViewIndex++;
                    nextViewX += PEN_BUTTON_NEXT_START;
                    Log.d(TAG, "removePen()  add name=" + penName + " index=" + index);
                }
            }

            // Refilling from the group keeps list order equal to child order, which the selection
            // and name lookups depend on.
            mPenTypeView.clear();
            for (int i = 0; i < mPenTypeViewGroup.getChildCount(); i++) {
                mPenTypeView.add(mPenTypeViewGroup.getChildAt(i));
            }
            result = true;
        }
        return result;
    }

    /**
     * Rebuilds the row from the manager's pen names but, unlike setPenList, leaves mCurrentPen
     * unchanged.
     */
    public void setDataManager(@NonNull SpenSettingPenDataManager dataManager) {
        mDataManager = dataManager;
        initView(mDataManager.getPenNameList());
    }

    public void setPenClickListener(OnPenClickListener listener) {
        mOnPenClickListener = listener;
    }

    /**
     * A null for any state falls back to the default image. The states are checked in the order
     * they are added: a selected and focused button fails the first entry and the pressed one, so
     * it shows the focused drawable.
     */
    public boolean setPenImage(String penName, Drawable normal, Drawable pressed, Drawable focused, Drawable selected) {
        int penIndex = getPenNameIndex(penName);

        if (penIndex == -1) {
            return false;
        }
        SpenPenView penView = (SpenPenView) mPenTypeView.get(penIndex);

        if (normal == null || pressed == null || focused == null || selected == null) {
            // load default image
            return setDefaultPenImage(penName, penView);
        }

        StateListDrawable stateDrawable = new StateListDrawable();
        int[] states = new int[] {-android.R.attr.state_pressed, -android.R.attr.state_selected,
                -android.R.attr.state_focused};
        stateDrawable.addState(states, normal);
        states = new int[] {android.R.attr.state_pressed};
        stateDrawable.addState(states, pressed);
        states = new int[] {android.R.attr.state_focused};
        stateDrawable.addState(states, focused);
        states = new int[] {android.R.attr.state_selected};
        // The selected state is given the selected drawable.
        stateDrawable.addState(states, selected);

        // Applied at once only after loading; otherwise kept until updatePenImage.
        if (mImageLoader.mLoaded) {
            penView.setPenDrawable(stateDrawable);
        } else {
            mPenImageStoreList.put(penName, stateDrawable);
        }
        return true;
    }

    /**
     * Returns false when the data manager has no local image (-1), which makes initPenLayout skip
     * that pen.
     */
    private boolean setDefaultPenImage(String penName, SpenPenView penView) {

        int imgResID = mDataManager.getLocalImage(penName);
        int penWidth = mContext.getResources().getDimensionPixelSize(R.dimen.handwriting_pen_type_button_width);
        int penHeight = mContext.getResources().getDimensionPixelSize(R.dimen.handwriting_pen_type_button_height);

        if (imgResID > -1) {
            penView.setPenResource(imgResID, penWidth, penHeight);
        } else {
            return false;
        }
        return true;
    }

    /**
     * Clearing mCurrentPen lets the next setPenType select on the new buttons even if the name is
     * unchanged.
     */
    public void setPenList(ArrayList<String> penNameList) {
        initView(penNameList);
        mCurrentPen = null;
    }

    /**
     * mCurrentPen is updated even when the name is not shown, so repeating that same name does
     * nothing.
     */
    public void setPenType(String penName) {
        if (mCurrentPen == null || !mCurrentPen.equals(penName)) {
            mCurrentPen = penName;

            int penIndex = getPenNameIndex(penName);
            if (penIndex > -1) {
                penSelectIndex(penIndex);
            }
        }
    }

    /**
     * Returns true whenever the loader was not loaded on entry; stored drawables are then set as
     * the matching buttons' backgrounds.
     */
    public boolean updatePenImage() {
        boolean result = false;
        if (!mImageLoader.mLoaded) {
            mImageLoader.loadImage();
            for (int i = 0; i < mPenTypeView.size(); i++) {
                Drawable penImage = mPenImageStoreList.get(mPenTypeView.get(i).getTag().toString());
                if (penImage != null) {
                    mPenTypeView.get(i).setBackground(penImage);
                }
            }
            result = true;
        }
        return result;
    }

    /**
     * Handles only Enter and D-pad center on key down while the button is focused; key up and
     * other keys return false so default handling runs.
     */
    private final View.OnKeyListener mPenTypeKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            boolean result;

            switch (keyCode) {
                case KeyEvent.KEYCODE_ENTER:
                case KeyEvent.KEYCODE_DPAD_CENTER:
                    if (v.isFocused() && event.getAction() == KeyEvent.ACTION_DOWN) {
                        penTypePerformClick(v, true);
                        result = true;
                        break;
                    }
                    // not handled: fall through
                default:
                    result = false;
                    break;
            }

            return result;
        }
    };

    private View.OnClickListener mPenTypeOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            penTypePerformClick(v, false);
        }
    };

    /**
     * Reports the selected state as it was before the click and does not select the pen; the sound
     * is played only on the key path.
     */
    private boolean penTypePerformClick(View v, boolean isClickSound) {
        String penName = v.getTag().toString();
        if (mOnPenClickListener != null) {
            mOnPenClickListener.onPenClicked(penName, v.isSelected());
        }
        if (isClickSound) {
            playSoundEffect(SoundEffectConstants.CLICK);
        }
        return false;
    }
}
