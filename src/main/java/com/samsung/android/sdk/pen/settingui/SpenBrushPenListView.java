/*
 * Shows a row or column of pen preview views built from a list of pen names, with empty spacer
 * views between them. The view tracks one selected pen and shifts it sideways or upward by a
 * translation so it stands out. In ratio mode, pen sizes come from this view's own size:
 * onSizeChanged calls reInitLayout, which updates or rebuilds the children and then reapplies the
 * remembered selection. In fixed mode, pixel sizes come from the constructor and the list is
 * always laid out horizontally. Taps and Enter or D-pad-center key presses go through
 * penTypePerformClick to whichever callback interface is set.
 */
package com.samsung.android.sdk.pen.settingui;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.PathInterpolator;
import android.widget.LinearLayout;

import com.samsung.android.sdk.pen.setting.util.SpenSettingUtilHover;
import com.samsung.android.spen.R;

import java.util.ArrayList;
import java.util.List;

class SpenBrushPenListView extends LinearLayout {
    private static final String TAG = "SpenBrushPenTypeListView1";

    /**
     * Layout weights used only in ratio mode; setPenList sets weightSum to n*PEN_WEIGHT +
     * (n-1)*GAP_WEIGHT, so 3 pens give 1852 and each pen gets 500/1852 of the length.
     */
    private static final int GAP_WEIGHT = 176;
    /**
     * Base for pen view ids; a rebuild subtracts it from the previous first id, so ids restart at
     * the same value (1000, 1001, ...) each time.
     */
    private static final int PEN_START_ID = 1000;
    private static final int PEN_WEIGHT = 500;

    private final View.OnClickListener mPenTypeClickListener =
            new View.OnClickListener() {
                public void onClick(View v) {
                    penTypePerformClick(v);
                }
            };

    /**
     * On key down of Enter or D-pad center while the pen is focused, this acts as a tap, plays the
     * click sound and consumes the event; every other key falls through.
     */
    private final View.OnKeyListener mPenTypeKeyListener = new View.OnKeyListener() {
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if ((keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER)
                    && v.isFocused() && event.getAction() == KeyEvent.ACTION_DOWN) {
                penTypePerformClick(v);
                playSoundEffect(0);
                return true;
            }
            return false;
        }
    };

    /**
     * -1 means no pen is selected; otherwise this is an index into mPenImages in list order, not
     * child order.
     */
    private int mSelectedIndex = -1;
    /**
     * The requested name and color are kept even when no views exist yet, so the selection can be
     * applied once the pens have been laid out.
     */
    private int mSelectedColor;
    private String mSelectedPen;
    private float mPenRatio;
    private float mUnSelectedMarginRatio;
    private boolean mIsUsedRatio = true;
    private int mPenWidth;
    private int mPenHeight;
    /**
     * Negative margin that pushes unselected pens past the container edge; moveDiff is the
     * distance a selected pen is translated back.
     */
    private int mUnSelectedMargin;
    private int moveDiff;
    private int mPenSpace;
    private List<String> mPenNameList;
    private List<View> mPenImages;
    private OnPenItemClickListener mPenItemClickListener;
    private OnPenItemKeySelectListener mPenItemKeySelectListener;

    /**
     * Ratio mode: pen size and margins are fractions of this view's size, worked out in
     * reInitLayout once a size is known.
     */
    SpenBrushPenListView(Context context, float penRatio, float unSelectedMarginRatio) {
        super(context);
        mIsUsedRatio = true;
        mPenRatio = penRatio;
        mUnSelectedMarginRatio = unSelectedMarginRatio;
        construct();
    }

    SpenBrushPenListView(Context context, int penWidth, int penHeight, int selectedMargin,
                         int penSpace) {
        this(context, penWidth, penHeight, 0, selectedMargin, penSpace);
    }

    /**
     * Fixed mode: with selectedMargin 20 and unselectedMargin 5, pens get bottom margin -20 and
     * moveDiff 15, so a selected pen is raised 15 and stays offset by 5.
     */
    SpenBrushPenListView(Context context, int penWidth, int penHeight, int unselectedMargin,
                         int selectedMargin, int penSpace) {
        super(context);
        mIsUsedRatio = false;
        mPenWidth = penWidth;
        mPenHeight = penHeight;
        mUnSelectedMargin = selectedMargin * -1;
        moveDiff = selectedMargin - unselectedMargin;
        mPenSpace = penSpace;
        construct();
    }

    private void addPenView(int index, LinearLayout.LayoutParams penParam, int firstPenPos,
                            int firstPenId) {
        // A copy of penParam is passed, so each child gets its own LayoutParams object that
        // reInitLayout can later change per view.
        addView(mPenImages.get(index), new LinearLayout.LayoutParams(penParam));
    }

    private void addSpaceView(LinearLayout.LayoutParams spaceParam) {
        addView(new View(getContext()), new LinearLayout.LayoutParams(spaceParam));
    }

    /**
     * Restores the selected look, without animation, on the pen at mSelectedIndex, but only if its
     * tag still equals mSelectedPen and it is not already selected.
     */
    private void checkSelectedPen() {
        // -1 in mSelectedIndex or a null mSelectedPen means nothing is selected yet.
        if (mSelectedIndex == -1 || mSelectedPen == null) {
            return;
        }
        SpenBrushPenView penView = (SpenBrushPenView) mPenImages.get(mSelectedIndex);
        if (!penView.getTag().toString().equals(mSelectedPen)) {
            return;
        }
        if (!penView.isSelected()) {
            penView.setSelected(true);
            setPenPosition(penView, false);
            penView.setPenColor(mSelectedColor);
            penView.enablePenMask(true);
        }
    }

    /**
     * Detaches listeners, closes each pen view, empties the list and removes every child,
     * including spacers; returns the first pen's id, or 0 if there were none, so penTypeLayout can
     * reuse the ids.
     */
    private int clearPenView() {
        int firstPenId = 0;
        for (int index = 0; index < mPenImages.size(); index++) {
            View view = mPenImages.get(index);
            if (index == 0) {
                firstPenId = view.getId();
            }
            view.setOnFocusChangeListener(null);
            view.setBackground(null);
            view.setOnClickListener(null);
            view.setOnKeyListener(null);
            if (view instanceof SpenBrushPenView) {
                ((SpenBrushPenView) view).close();
            }
        }
        mPenImages.clear();
        removeAllViews();
        return firstPenId;
    }

    private void construct() {
        mSelectedPen = null;
        mSelectedColor = -1;
        mPenNameList = null;
        mPenImages = new ArrayList<>();
        mPenNameList = new ArrayList<>();
    }

    /**
     * Matches with contains rather than equals, so the first pen whose tag contains name wins;
     * setPenType uses exact equality instead.
     */
    private int getPenNameIndex(String name) {
        for (int i = 0; i < mPenImages.size(); i++) {
            if (mPenImages.get(i).getTag().toString().contains(name)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Unselected pens get 0 unless isAnimation is set, and setPenPosition always passes false.
     * With moveDiff 15, a selected pen gets -15 when horizontal (up), +15 when vertical LTR and
     * -15 when vertical RTL.
     */
    private float getPenTranslationValue(boolean isSelected, boolean isAnimation) {
        float translationVal = 0.0f;
        int penSelectedSrc = isSelected ? 1 : -1;
        if (isSelected || isAnimation) {
            if (getOrientation() == HORIZONTAL) {
                translationVal = (float) (moveDiff * (isSelected ? -1 : 1));
            } else if (getLayoutDirection() == View.LAYOUT_DIRECTION_LTR) {
                translationVal = (float) (moveDiff * penSelectedSrc);
            } else {
                translationVal = (float) (moveDiff * (isSelected ? -1 : 1));
            }
        }
        return translationVal;
    }

    /**
     * Rebuilds all children from mPenNameList using the given orientation and pen size; a size of
     * 0 along the main axis relies on the weights set below.
     */
    private void penTypeLayout(int orientation, int penWidth, int penHeight) {
        if (mPenNameList == null) {
            return;
        }
        SpenBrushPenView pen = null;
        int firstPenId = clearPenView();
        if (firstPenId > 0) {
            firstPenId -= PEN_START_ID;
        }
        setOrientation(orientation);
        for (int index = 0; index < mPenNameList.size(); index++) {
            String penName = mPenNameList.get(index);
            if (pen == null) {
                pen = new SpenBrushPenView(getContext());
            }
            pen.setTabletGUI(mIsUsedRatio);
            // A name only gets a view if setPenInfo accepts it; on failure, the same unused
            // instance is tried with the next name, so rejected names use up no id.
            if (pen.setPenInfo(penName, -16777216)) {
                pen.setFocusable(true);
                pen.setId(firstPenId + PEN_START_ID);
                pen.setSelected(false);
                pen.setBackgroundResource(R.drawable.spen_rect_ripple);
                pen.setOnKeyListener(mPenTypeKeyListener);
                if (pen.getPenDescription() != null) {
                    SpenSettingUtilHover.setHoverText(pen, pen.getPenDescription(), true);
                }
                // The tap listener is attached only when a click callback already exists;
                // setOnPenItemClickListener attaches it to pens that already exist.
                if (mPenItemClickListener != null) {
                    pen.setOnClickListener(mPenTypeClickListener);
                }
                mPenImages.add(pen);
                pen = null;
                firstPenId++;
            }
        }
        if (mPenImages.size() == 0) {
            return;
        }
        LinearLayout.LayoutParams penParam = new LinearLayout.LayoutParams(penWidth, penHeight);
        LinearLayout.LayoutParams spaceParam;
        // Fixed mode uses explicit pixel sizes and a spacer mPenSpace wide, with pens aligned to
        // the bottom.
        if (!mIsUsedRatio) {
            penParam.gravity = Gravity.BOTTOM;
            penParam.bottomMargin = mUnSelectedMargin;
            spaceParam = new LinearLayout.LayoutParams(mPenSpace, LayoutParams.MATCH_PARENT);
        } else {
            // In ratio mode, pens and spacers share the main axis by weight, with pens at 500 and
            // gaps at 176; the pen's cross-axis size comes from reInitLayout.
            if  (getOrientation() == LinearLayout.HORIZONTAL) {
                penParam.gravity = Gravity.BOTTOM;
                penParam.bottomMargin = mUnSelectedMargin;
                spaceParam = new LinearLayout.LayoutParams(0,
                        LayoutParams.MATCH_PARENT);
            } else {
                penParam.gravity = Gravity.START;
                penParam.setMarginStart(mUnSelectedMargin);
                spaceParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
            }
            penParam.weight = PEN_WEIGHT;
            spaceParam.weight = GAP_WEIGHT;
        }
        // n pens give 2n-1 children, because a spacer goes before every pen except the first
        // shown.
        if (getOrientation() == LinearLayout.HORIZONTAL) {
            for (int i = 0; i < mPenImages.size(); i++) {
                if (i > 0) {
                    addSpaceView(spaceParam);
                }
                addPenView(i, penParam, i, firstPenId);
            }
        } else {
            // Vertical layout lists the pens in reverse order
            int count = 0;
            // The last pen in mPenImages is added first, so the list reads from the bottom up
            // while indices keep list order.
            for (int i = mPenImages.size() - 1; i >= 0; i--) {
                if (count > 0) {
                    addSpaceView(spaceParam);
                }
                addPenView(i, penParam, count, firstPenId);
                count++;
            }
        }
        setFadingEdgeLength(0);
        setHorizontalScrollBarEnabled(false);
        // Must run after the pens get their ids, because the focus chain refers to them.
        setChildFocus();
    }


    /**
     * The index comes from a contains match, is clamped to 0 when not found, and is clamped to the
     * child count, which includes spacers. If the index still lies beyond the pen list, no
     * callback is made and true is returned.
     */
    private boolean penTypePerformClick(View pen) {
        String name = pen.getTag().toString();
        int index = getPenNameIndex(name);
        if (index < 0) {
            index = 0;
        } else if (index > getChildCount() - 1) {
            index = getChildCount() - 1;
        }
        if (index >= mPenImages.size()) {
            return true;
        }
        // Only one callback fires: the click listener takes priority, and the key-select listener
        // is used only when no click listener is set.
        if (mPenItemClickListener != null) {
            mPenItemClickListener.onItemClick(pen, index, name);
        } else if (mPenItemKeySelectListener != null) {
            mPenItemKeySelectListener.onItemClick(pen, index, name);
        }
        return false;
    }

    /**
     * A view wider than tall gets a horizontal layout; a square or taller view gets a vertical
     * one.
     */
    private void reInitLayout(int width, int height) {
        int orientation;
        if (width > height) {
            orientation = HORIZONTAL;
        } else {
            orientation = VERTICAL;
        }

        int mUnSelectedMargin_x;
        int mUnSelectedMargin_y;
        int pen_width;
        int pen_height;
        if (orientation == HORIZONTAL) {
            // In ratio mode the margin is a negative fraction of the short side and moveDiff is
            // its size, for example height 100 and ratio 0.2 give -20.
            mUnSelectedMargin = ((int) (((float) height) * mUnSelectedMarginRatio)) * -1;
            mUnSelectedMargin_x = 0;
            mUnSelectedMargin_y = mUnSelectedMargin;
            pen_width = 0;
            pen_height = (int) (((float) height) * mPenRatio);
        } else {
            mUnSelectedMargin = ((int) (((float) width) * mUnSelectedMarginRatio)) * -1;
            mUnSelectedMargin_x = mUnSelectedMargin;
            mUnSelectedMargin_y = 0;
            pen_width = (int) (((float) width) * mPenRatio);
            pen_height = 0;
        }
        // moveDiff is always the positive size of the margin, so a selected pen moves back exactly
        // as far as the margin pushed it out.
        moveDiff = mUnSelectedMargin * -1;

        // If the orientation is unchanged and pens exist, sizes and margins are updated in place;
        // otherwise every child is rebuilt.
        if (mPenImages.size() != 0 && getOrientation() == orientation) {
            SpenBrushPenView view;
            for (int i = 0; i < mPenImages.size(); i++) {
                view = (SpenBrushPenView) mPenImages.get(i);
                if (view != null) {
                    LinearLayout.LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
                    layoutParams.width = pen_width;
                    layoutParams.height = pen_height;
                    layoutParams.bottomMargin = mUnSelectedMargin_y;
                    layoutParams.setMarginStart(mUnSelectedMargin_x);
                    view.setLayoutParams(layoutParams);
                    if (view.isSelected()) {
                        if (orientation == HORIZONTAL) {
                            // The negative bottom margin is reused as the translation, so with a
                            // margin of -20 the selected pen rises 20.
                            view.setTranslationY(layoutParams.bottomMargin);
                        } else {
                            // Layout direction 0 is LTR: a margin of -20 gives +20, and RTL gives
                            // -20, which matches getPenTranslationValue.
                            float mov = ((float) getLayoutDirection() == 0.0f ? -1.0f : 1.0f)
                                    * mUnSelectedMargin_x;
                            view.setTranslationX(mov);
                        }
                    }
                }
            }
        } else {
            Log.d(TAG, "++++++++++++++ Is it possible??");
            penTypeLayout(orientation, pen_width, pen_height);
        }
    }

    /**
     * Does nothing when the index is already selected. selectIndex must be a valid position in
     * mPenImages. The new pen is raised before the old one is lowered.
     */
    private void selectPen(int selectIndex, boolean isAnimation) {
        SpenBrushPenView penView;
        if (mSelectedIndex != selectIndex) {
            penView = (SpenBrushPenView) mPenImages.get(selectIndex);
            penView.setSelected(true);
            setPenPosition(penView, isAnimation);
            if (mSelectedIndex != -1) {
                penView = (SpenBrushPenView) mPenImages.get(mSelectedIndex);
                penView.setSelected(false);
                setPenPosition(penView, isAnimation);
            }
            mSelectedIndex = selectIndex;
        }
    }

    /**
     * Forward focus follows the order on screen: left to right when horizontal, and from the last
     * list entry to the first when vertical, because that layout is reversed.
     */
    private void setChildFocus() {
        if (getOrientation() == HORIZONTAL) {
            int i = 0;
            while (i < mPenImages.size() - 1) {
                mPenImages.get(i).setNextFocusForwardId(mPenImages.get(i + 1).getId());
                i++;
            }
            return;
        }
        for (int i = mPenImages.size() - 1; i > 0; i--) {
            mPenImages.get(i).setNextFocusForwardId(mPenImages.get(i - 1).getId());
        }
    }

    private void setItemListener() {
        for (View pen : mPenImages) {
            pen.setOnClickListener(mPenTypeClickListener);
        }
    }

    /**
     * Acts only when the pen's tag equals penName exactly. It first switches the mask off on the
     * previously selected pen, then selects this pen. Names containing "Eraser" get no color or
     * mask.
     */
    private void setPen(int selectIndex, View pen, String penName, int penColor,
                        boolean isAnimation) {
        if (pen != null && pen.getTag().toString().equals(penName)) {
            setPenEraserMask(mSelectedIndex, true);
            SpenBrushPenView penView = (SpenBrushPenView) pen;
            penView.enablePenMask(false);
            selectPen(selectIndex, isAnimation);
            requestLayout();
            if (!penName.contains("Eraser")) {
                penView.setPenColor(penColor);
                penView.enablePenMask(true);
            }
        }
    }

    /**
     * The flag is inverted: passing true turns the mask off. Out-of-range indices, including -1,
     * are ignored.
     */
    private void setPenEraserMask(int index, boolean enablePenMask) {
        if (index >= 0 && index < mPenImages.size()) {
            ((SpenBrushPenView) mPenImages.get(index)).enablePenMask(!enablePenMask);
        }
    }

    /**
     * The translation axis follows the orientation: Y when horizontal, X when vertical. The
     * animated path takes 200 ms on a cubic-bezier curve.
     */
    private void setPenPosition(SpenBrushPenView penView, boolean isAnimation) {
        if (penView != null) {
            float penTranslation = getPenTranslationValue(penView.isSelected(), false);
            if (getOrientation() == HORIZONTAL) {
                if (!isAnimation) {
                    penView.setTranslationY(penTranslation);
                    return;
                } else {
                    penView.animate()
                            .setDuration(200)
                            .setInterpolator(new PathInterpolator(0.33f,0.00f,0.20f,1.00f))
                            .translationY(penTranslation)
                            .start();
                    return;
                }
            }
            if (!isAnimation) {
                penView.setTranslationX(penTranslation);
                return;
            } else {
                penView.animate()
                        .setDuration(200)
                        .setInterpolator(new PathInterpolator(0.33f,0.00f,0.20f,1.00f))
                        .translationX(penTranslation)
                        .start();
                return;
            }
        }
    }

    /**
     * The name and color are stored before any view check, so a call made before the views exist
     * is replayed by onSizeChanged.
     */
    private void setPenType(String penName, int penColor, boolean isAnimation) {
        int index = -1;
        mSelectedPen = penName;
        mSelectedColor = penColor;
        if (mPenImages == null || mPenImages.size() == 0) {
            mSelectedIndex = -1;
            return;
        }
        View pen = null;
        for (int i = 0; i < mPenImages.size(); i++) {
            pen = mPenImages.get(i);
            if (pen.getTag().toString().equals(penName)) {
                index = i;
                break;
            }
        }
        // If no tag matches, index stays -1 and pen is the last view; setPen then rejects it
        // because its tag differs from penName, so nothing changes.
        if (index >= mPenImages.size() || pen == null) {
            return;
        }
        setPen(index, pen, penName, penColor, isAnimation);
    }

    /**
     * Releases the pen views and callbacks. Afterwards mPenImages and mPenNameList are null, so
     * getTotalPenCount, setPenList and setOnPenItemClickListener must not be called.
     */
    void close() {
        if (mPenImages != null) {
            for (int i = 0; i < mPenImages.size(); i++) {
                View view = mPenImages.get(i);
                view.setOnFocusChangeListener(null);
                view.setBackground(null);
                if (view instanceof SpenBrushPenView) {
                    ((SpenBrushPenView) view).close();
                }
            }
            mPenImages.clear();
            mPenImages = null;
        }
        mPenItemClickListener = null;
        mPenItemKeySelectListener = null;
        mPenNameList = null;
    }

    /**
     * penIndex is in list order, not child order, since spacers and the reversed vertical order
     * make them differ.
     */
    View findPenView(int penIndex) {
        if (mPenImages != null) {
            return mPenImages.get(penIndex);
        }
        return null;
    }

    /**
     * The event point is shifted by the given offsets and tested against each pen's layout bounds,
     * excluding the edges. The first pen that contains it is returned, or null.
     */
    View findPenView(MotionEvent event, int translationX, int translationY) {
        if (mPenImages != null) {
            for (int i = 0; i < mPenImages.size(); i++) {
                View pen = mPenImages.get(i);
                float x = event.getX() + ((float) translationX);
                float y = event.getY() + ((float) translationY);
                if (pen.getRight() > x && pen.getTop() < y && pen.getBottom() > y
                        && pen.getLeft() < x) {
                    return pen;
                }
            }
        }
        return null;
    }

    int getChildIndex(String penName) {
        return getPenNameIndex(penName);
    }

    int getSelectPenIndex() {
        return mSelectedIndex;
    }

    int getTotalPenCount() {
        return mPenImages.size();
    }

    /**
     * Only in fixed mode, detaching drops the selected look and clears mSelectedIndex.
     * mSelectedPen is kept.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (!mIsUsedRatio && mPenImages != null) {
            for (int i = 0; i < mPenImages.size(); i++) {
                if (mPenImages.get(i).isSelected()) {
                    SpenBrushPenView penView = (SpenBrushPenView) mPenImages.get(i);
                    penView.setSelected(false);
                    setPenPosition(penView, false);
                }
            }
            mSelectedIndex = -1;
        }
    }

    /**
     * Fixed mode and a missing name list skip resizing, since fixed mode sizes never depend on
     * this view's size.
     */
    @Override
    protected void onSizeChanged(int width, int height, int oldwidth, int oldheight) {
        super.onSizeChanged(width, height, oldwidth, oldheight);

        if (!mIsUsedRatio || mPenNameList == null) {
            return;
        }
        reInitLayout(width, height);
        // Posted so it runs after the current layout pass. It then applies the new params and
        // reapplies the selection: by name if the index was reset by a rebuild, otherwise by
        // restoring the current pen's visuals.
        new Handler().post(new Runnable() {
            public void run() {
                requestLayout();
                if (mSelectedPen != null) {
                    if (mSelectedIndex == -1) {
                        setPenType(mSelectedPen, mSelectedColor, false);
                    } else {
                        checkSelectedPen();
                    }
                }
            }
        });
    }

    /**
     * Pens built afterwards get the tap listener in penTypePerformClick's setup path inside
     * penTypeLayout.
     */
    void setOnPenItemClickListener(OnPenItemClickListener listener) {
        mPenItemClickListener = listener;
        if (mPenImages.size() > 0) {
            setItemListener();
        }
    }

    void setOnPenItemKeySelectListener(OnPenItemKeySelectListener listener) {
        mPenItemKeySelectListener = listener;
    }

    /**
     * The names are copied into the existing list. Fixed mode builds the horizontal layout at
     * once. Ratio mode sets the weight sum and rebuilds now only if it has already been measured;
     * otherwise onSizeChanged does it.
     */
    void setPenList(List<String> penNameList) {
        mPenNameList.clear();
        for (String name : penNameList) {
            mPenNameList.add(new String(name));
        }
        if (!mIsUsedRatio) {
            penTypeLayout(HORIZONTAL, mPenWidth, mPenHeight);
            return;
        }
        setWeightSum((float) ((penNameList.size() * PEN_WEIGHT) + ((penNameList.size() - 1) * GAP_WEIGHT)));
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        if (width > 0 && height > 0) {
            // Emptying mPenImages first makes reInitLayout take its rebuild branch, even when the
            // orientation is unchanged.
            clearPenView();
            mSelectedIndex = -1;
            reInitLayout(width, height);
        }
    }

    /**
     * Public entry point; the change of selection is always animated.
     */
    void setPenType(String penName, int penColor) {
        setPenType(penName, penColor, true);
    }

    /**
     * Acts only when penName exactly equals the tag of the currently selected pen. Clearing
     * mSelectedPen as well stops onSizeChanged from selecting the pen again.
     */
    void setUnselected(String penName) {
        if (mSelectedIndex > -1 && mSelectedIndex < mPenImages.size()) {
            SpenBrushPenView penView = (SpenBrushPenView) mPenImages.get(mSelectedIndex);
            if (penView.getTag().toString().equals(penName)) {
                penView.setSelected(false);
                setPenPosition(penView, true);
                penView.enablePenMask(false);
                mSelectedIndex = -1;
                mSelectedPen = null;
            }
        }
    }

    /**
     * Same signature as OnPenItemKeySelectListener; when both are set, only this one is called.
     */
    interface OnPenItemClickListener {
        void onItemClick(View view, int index, String name);
    }

    interface OnPenItemKeySelectListener {
        void onItemClick(View view, int index, String name);
    }
}
