/*
 * Shows the available brush pens as a strip of preview views and tracks which one is highlighted.
 * The data manager supplies the pens, skipping the plain Brush pen and any pen whose index is
 * negative. On the phone GUI the strip is built once, horizontally and with fixed sizes. On the
 * tablet GUI it is rebuilt or resized on each size change, with the orientation taken from the
 * aspect ratio. Touches and Enter keys only notify the registered listeners; the highlight moves
 * when setPenType is called. The chosen name and color are stored in mSelectedPen and
 * mSelectedColor so they can be applied again after the strip is rebuilt.
 */
package com.samsung.android.sdk.pen.settingui;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.animation.PathInterpolator;
import android.widget.LinearLayout;

import com.samsung.android.sdk.pen.settingui.data.SpenSettingBrushDataManager;
import com.samsung.android.spen.R;

import java.util.ArrayList;

/**
 * This class displays the pen preset list.<br>
 * The brush type list shows the registered pen types.<br>
 */
class SpenBrushPenTypeListView extends LinearLayout {
    private static final String TAG = "SpenBrushPenTypeListView";
    /**
     * Pen name that penTypeLayout leaves out of the strip.
     */
    private static final String BRUSH_PEN_NAME = "com.samsung.android.sdk.pen.pen.preload.Brush";
    /**
     * Base for pen view ids. The n-th pen added gets PEN_START_ID + n. On a rebuild, numbering
     * restarts from the id of the first old view, so ids stay the same across rebuilds.
     */
    protected static final int PEN_START_ID = 1000;
    /**
     * Negative offset. It pushes unselected pens past the bottom edge (horizontal) or the start
     * edge (vertical). A selected pen is translated back by the same amount so it sticks out
     * further than the others.
     */
    private int PALETTE_PEN_UNSELECTED_MARGIN;
    private SpenSettingBrushDataManager mDataManager;
    /**
     * Index into mPenImages, not into the children, because the children also include spacer
     * views. -1 means no view is currently highlighted.
     */
    private int mSelectedIndex = -1;
    /**
     * Last pen name and color passed to setPenType, kept so onSizeChanged can apply the selection
     * again after a rebuild.
     */
    private String mSelectedPen;
    private int mSelectedColor;
    /**
     * Pen views only, in data-manager order; spacers are not stored here. close sets this to null.
     */
    private ArrayList<View> mPenImages;
    private ArrayList<OnPenClickListener> mPenClickListeners = new ArrayList<OnPenClickListener>();
    private ArrayList<OnPenSelectionListener> mPenSelectionListeners = new ArrayList<OnPenSelectionListener>();
    /**
     * Chooses the fixed phone layout built in initialize or the size-driven tablet layout built in
     * onSizeChanged.
     */
    private boolean mIsTabletGUI;

    /**
     * Interface definition for receiving callback.
     */
    interface OnPenClickListener {
        /**
         * Receives the click event of pens.<br>
         * This callback shall be called when a user touches the pen preview.<br>
         * If the pen preview is already selected, <code>isSelected</code> is true.<br>
         * @param penName The pen name of the selected pen
         * @param isSelected Whether the pen preview is already selected. true is selected. false is a not selected pen preview.
         */
        public abstract void onPenClicked(String penName, boolean isSelected);
    }

    /**
     * Interface definition for receiving the pen selection callback.
     */
    interface OnPenSelectionListener {
        /**
         * Receives the selection event of pens.<br>
         * This callback shall be called when a user selects one of pens.<br>
         * @param penName The pen name of the selected pen
         * @param penIndex The pen index of the selected pen
         */
        public abstract void onPenSelected(String penName, int penIndex);
    }

    /**
     * Constructor.
     * @param context The context to associate this view with.
     * @param dataManager The resource manager.
     * @param isTabletGUI if is Tablet GUI
     */
    public SpenBrushPenTypeListView(Context context, SpenSettingBrushDataManager dataManager, boolean isTabletGUI) {
        super(context);
        mDataManager = dataManager;
        mIsTabletGUI = isTabletGUI;
        // Must run after mIsTabletGUI is assigned, because initialize branches on it.
        initialize();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Phone only: each highlighted view is unselected, and setPenPosition then returns its
        // translation to 0. mSelectedIndex is reset but mSelectedPen is kept, so the next
        // setPenType selects the pen again.
        if (!mIsTabletGUI) {
            for (int i = 0; i < mPenImages.size(); i++) {
                if (mPenImages.get(i).isSelected()) {
                    SpenBrushPenView primaryImage = (SpenBrushPenView) mPenImages.get(i);
                    primaryImage.setSelected(false);
                    setPenPosition(primaryImage, false);
                }
            }
            mSelectedIndex = -1;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Only the tablet strip depends on the view's size. The phone strip keeps the sizes it got
        // in initialize.
        if (mIsTabletGUI) {
            reInitLayout(w, h);

            // Posting the work runs requestLayout and the selection replay after the current
            // size-change pass instead of inside it.
            Handler handler = new Handler();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    requestLayout();
                    Log.d(TAG, "selectIdx=" + mSelectedIndex +
                            " selectedPen=" + mSelectedPen + " mSelectedColor=" + mSelectedColor);
                    // mSelectedPen is null until setPenType stores a pen, so it alone marks
                    // whether a selection has been set; any color value is accepted.
                    if (mSelectedPen != null) {
                        // -1 means the stored selection was never applied to a view, for example
                        // when setPenType ran before the first size change and found no views. In
                        // that case the selection is applied now without animation. Otherwise
                        // checkSelectedPen marks the view at the stored index again if a rebuild
                        // left it unselected.
                        if (mSelectedIndex == -1) {
                            setPenType(mSelectedPen, mSelectedColor, false);
                        } else {
                            checkSelectedPen();
                        }
                    }
                }
            });
        }
    }

    /**
     * Picks horizontal only when the view is wider than tall, so a square area gets a vertical
     * strip. Returns true only when the orientation flipped, not when the strip was rebuilt
     * because it was empty.
     */
    private boolean reInitLayout(int w, int h) {
        boolean bChanged = false;
        int width = 0;
        int height = 0;
        int starMargin = 0;
        int bottomMargin = 0;
        int orientation;

        if (w > h) {
            orientation = LinearLayout.HORIZONTAL;
        } else {
            orientation = LinearLayout.VERTICAL;
        }

        if (orientation == LinearLayout.HORIZONTAL) {
            // Example: h = 200 gives (int) 59.2 = 59, so the margin is -59. The pen height becomes
            // (int) 193.6 = 193, and a width of 0 lets the weights share out the length.
            PALETTE_PEN_UNSELECTED_MARGIN = (int) (h * 0.296F) * -1;
            bottomMargin = (int) PALETTE_PEN_UNSELECTED_MARGIN;
            width = 0;
            height = (int) ((float) h * 0.968);
        } else {
            // Example: w = 300 gives (int) 88.8 = 88, so the margin is -88. The pen width becomes
            // (int) 290.4 = 290, and a height of 0 lets the weights share out the length.
            PALETTE_PEN_UNSELECTED_MARGIN = (int) (w * 0.296F) * -1;
            starMargin = (int) PALETTE_PEN_UNSELECTED_MARGIN;
            width = (int) ((float) w * 0.968);
            height = 0;
        }
        Log.d(TAG, "reInitLayout() PALETTE_PEN_UNSELECTED_MARGIN=" + PALETTE_PEN_UNSELECTED_MARGIN);

        // If current orientation is my orientation. so change only width or height
        if (mPenImages.size() == 0 || getOrientation() != orientation) {
            // Current pen list is something wrong. So redraw list.
            if (getOrientation() != orientation) {
                bChanged = true;
            }
            penTypeLayout(orientation, width, height);
        } else {
            // Same orientation. so change only width or height.
            Log.i(TAG, "Same orientation. so change only width or height. width=" + width + " height=" + height
                + " starMargin=" + starMargin + " bottomMargin=" + bottomMargin);
            for (int i = 0; i < mPenImages.size(); i++) {
                View penView = mPenImages.get(i);
                if (penView == null) {
                    continue;
                }

                // These are the per-view copies made in addPenView, so changing them affects only
                // this view.
                LinearLayout.LayoutParams pp = (LinearLayout.LayoutParams) penView.getLayoutParams();
                pp.width = width;
                pp.height = height;
                pp.bottomMargin = bottomMargin;
                pp.setMarginStart(starMargin);

                penView.setLayoutParams(pp);

                // The margin has just changed, so a highlighted view's translation must match the
                // new margin. The values equal what getPenTranslationValue gives for a selected
                // pen: up in horizontal mode, and toward the end edge in vertical mode depending
                // on layout direction.
                if (penView.isSelected()) {
                    // the penview that selected state is changed the position by using translation.
                    if (orientation == LinearLayout.HORIZONTAL) {  // HORIZONTAL
                        penView.setTranslationY(pp.bottomMargin);
                    } else {                                          // VERTICAL
                        penView.setTranslationX((getLayoutDirection() == View.LAYOUT_DIRECTION_LTR ? -1 : 1) * starMargin);
                    }
                }
            }
        }

        return bChanged;
    }

    private void penTypeLayout(int orientation, int width, int height) {
        // clearPenView returns the first old id, or 0 when there were no views. Subtracting the
        // base turns an id of 1000 back into 0, so new ids start at the same value.
        int penNumber = clearPenView();
        if (penNumber > 0) {
            penNumber = penNumber - PEN_START_ID;
        }

        Log.d(TAG, "PenTypeLayout() orientation=" + orientation + " penWidth=" + width + " penHeight=" + height);

        setOrientation(orientation);
        SpenBrushPenView prePen = null;
        ArrayList<String> penNameList = mDataManager.getPenNameList();
        for(int i=0; i < penNameList.size(); i++) {
            String pen = penNameList.get(i);
            int penIdx = mDataManager.getPenIndex(pen);
            // Skipping these pens does not advance penNumber, so ids and positions stay
            // contiguous.
            if (pen.equals(BRUSH_PEN_NAME) || penIdx < 0) {
                continue;
            }
            SpenBrushPenView penView = null;
            // When setPenInfo rejects a pen, the view is held in prePen and reused for the next
            // pen instead of allocating a new one. A view still held after the loop is simply not
            // added.
            if (prePen == null) {
                penView = new SpenBrushPenView(getContext());
            } else {
                penView = prePen;
                prePen = null;
            }
            penView.setTabletGUI(mIsTabletGUI);
            if (!penView.setPenInfo(pen, mDataManager.getColor(penIdx))) {
                // reuse the view for the next pen
                prePen = penView;
                continue;
            }
            penView.setFocusable(true);
            // penNumber counts only pens actually added, so the ids run without gaps.
            penView.setId(PEN_START_ID + penNumber);
            penView.setSelected(false);
            penView.setOnKeyListener(mPenTypeKeyListener);
            penView.setOnTouchListener(mPenTypeTouchListener);
            mPenImages.add(penView);

            penNumber++;
        }

        // With no pens, the strip stays without children and no focus chain is set.
        if (mPenImages.size() == 0) {
            Log.d(TAG, "There is no added pen. mPenImages.size() = 0");
            return;
        }

        Log.d(TAG, "add pen = " + mPenImages.size() + " penNumber=" + penNumber);

        // Shared template. addPenView copies it, so every pen view gets its own params that
        // reInitLayout can change separately.
        LinearLayout.LayoutParams pp = new LinearLayout.LayoutParams(width, height);
        LinearLayout.LayoutParams sp;
        // Phone: pens keep their fixed size, and weight-1 spacers share the leftover width between
        // them.
        if (!mIsTabletGUI) {
            pp.gravity = Gravity.BOTTOM;
            pp.bottomMargin = PALETTE_PEN_UNSELECTED_MARGIN;
            sp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
            sp.weight = 1.0f;
        } else {
            if (getOrientation() == LinearLayout.HORIZONTAL) {
                pp.gravity = Gravity.BOTTOM;
                pp.bottomMargin = PALETTE_PEN_UNSELECTED_MARGIN;
                sp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
            } else {
                pp.gravity = Gravity.START;
                pp.setMarginStart(PALETTE_PEN_UNSELECTED_MARGIN);
                sp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
            }
            // With weightSum 4556 from initialize, seven pens and six spacers fill the strip
            // exactly (7 * 500 + 6 * 176 = 4556).
            pp.weight = 500f;
            sp.weight = 176f;
        }

        // Horizontal adds pens in list order. Vertical adds them in reverse, so the first pen ends
        // up at the bottom. The on-screen position and the pen count are passed on for the content
        // description.
        if (getOrientation() == LinearLayout.HORIZONTAL) {
            for (int i = 0; i < mPenImages.size(); i++) {
                if (i > 0) {
                    addSpaceView(sp);
                }
                addPenView(i, pp, i, penNumber);
            }
        } else {
            int idx = 0;
            for (int i = mPenImages.size() - 1; i >=0; i--) {
                if (idx > 0) {
                    addSpaceView(sp);
                }
                addPenView(i, pp, idx, penNumber);
                idx++;
            }
        }

        setFadingEdgeLength(0);
        setHorizontalScrollBarEnabled(false);

        // Must run after the views and ids are in place, because the focus links are set by id.
        setChildFocus();
    }

    // keep focus features
    private void setChildFocus() {
        // Forward focus follows what the user sees: left to right in list order when horizontal,
        // and top to bottom (last list entry first) when vertical. This matches getFirstFocusId
        // and getLastFocusId.
        if (getOrientation() == LinearLayout.HORIZONTAL) {
            for (int i = 0; i < mPenImages.size() - 1; i++) {
                mPenImages.get(i).setNextFocusForwardId(mPenImages.get(i + 1).getId());
            }
        } else {
            for (int i = mPenImages.size() - 1; i > 0; i--) {
                mPenImages.get(i).setNextFocusForwardId(mPenImages.get(i - 1).getId());
            }
        }
    }

    /**
     * Adds an OnPenClickListener.
     *
     * @param listener Called when an pen on the pen preview is clicked.
     *
     * @return true if add was successful.
     */
    public boolean addOnPenClickListener(OnPenClickListener listener) {
        // ArrayList allows duplicates, so a listener added twice is called twice per click.
        return mPenClickListeners.add(listener);
    }

    /**
     * Adds an OnPenSelectionListener.
     *
     * @param listener Called when an pen on the pen preview is selected.
     *
     * @return true if add was successful.
     */
    public boolean addOnPenSelectionListener(OnPenSelectionListener listener) {
        return mPenSelectionListeners.add(listener);
    }

    /**
     * Detaches the listeners, closes each pen view and removes every child, spacers included.
     * Returns the first view's id, or 0 when the list is empty.
     */
    private int clearPenView() {
        int id = 0;
        for (int i = 0; i < mPenImages.size(); i++) {
            View penTypeView = mPenImages.get(i);
            if (i == 0) {
                id = penTypeView.getId();
            }
            penTypeView.setOnFocusChangeListener(null);
            penTypeView.setBackground(null);
            penTypeView.setOnTouchListener(null);
            penTypeView.setOnKeyListener(null);

            if (penTypeView instanceof SpenBrushPenView) {
                ((SpenBrushPenView)penTypeView).close();
            }
        }
        mPenImages.clear();
        removeAllViews();
        return id;
    }

    /**
     * Closes the SpenBrushPenListView.
     */
    public void close() {
        // After this, mPenImages is null. getFirstFocusId and getLastFocusId check for that and
        // return -1.
        if (mPenImages != null) {
            for (int i = 0; i < mPenImages.size(); i++) {
                View penTypeView = mPenImages.get(i);
                penTypeView.setOnFocusChangeListener(null);
                penTypeView.setBackground(null);

                if (penTypeView instanceof SpenBrushPenView) {
                    ((SpenBrushPenView)penTypeView).close();
                }
            }
            mPenImages.clear();
            mPenImages = null;
        }
        mPenSelectionListeners.clear();
        mPenClickListeners.clear();
    }

    /**
     * Returns the id of the first pen in visual order: list entry 0 when horizontal, the last
     * entry (the top one) when vertical. Returns -1 when there are no pens.
     */
    protected int getFirstFocusId() {
        if (mPenImages == null || mPenImages.isEmpty()) {
            return -1;
        }

        View penTypeView;

        if (getOrientation() == LinearLayout.HORIZONTAL) {
            penTypeView = mPenImages.get(0);
        } else {
            penTypeView = mPenImages.get(mPenImages.size() - 1);
        }

        if (penTypeView != null) {
            return penTypeView.getId();
        }
        return -1;
    }

    /**
     * Returns the id of the last pen in visual order, the mirror of getFirstFocusId, or -1 when
     * there are no pens.
     */
    protected int getLastFocusId() {
        if (mPenImages == null || mPenImages.isEmpty()) {
            return -1;
        }

        View penTypeView;

        if (getOrientation() == LinearLayout.HORIZONTAL) {
            penTypeView = mPenImages.get(mPenImages.size() - 1);
        } else {
            penTypeView = mPenImages.get(0);
        }

        if (penTypeView != null) {
            return penTypeView.getId();
        }
        return -1;
    }

    private void setSelectPen(int index) {
        // Picks the view through the stored mSelectedIndex and positions it without animation.
        SpenBrushPenView primaryImage = (SpenBrushPenView) mPenImages.get(mSelectedIndex);
        primaryImage.setSelected(true);
        setPenPosition(primaryImage, false);
    }

    /**
     * The view's tag string is used as the pen name. Click listeners get the view's current
     * selected state. Selection listeners fire only for a view that is not yet selected. Nothing
     * here changes the highlight. The result is true only when the index check below stops early.
     */
    private boolean penTypePerformClick(View v) {
        boolean ret = false;
        String toolTypeName = v.getTag().toString();
        int index = getPenNameIndex(toolTypeName);
        Log.d(TAG, "selected Index: " + index);
        // getPenNameIndex returns -1 when no tag contains the name, and that becomes 0. The upper
        // clamp uses getChildCount, which also counts spacers, so the next check against the pen
        // list is still needed.
        if (index < 0) {
            index = 0;
        } else if (index > getChildCount() - 1) {
            index = getChildCount() - 1;
        }

        if (index >= mPenImages.size()) {
            return true;
        }
        for (OnPenClickListener listener : mPenClickListeners) {
            listener.onPenClicked(toolTypeName, v.isSelected());
        }
        // Clicking the pen that is already selected notifies click listeners only, so listeners
        // can tell a re-tap apart from a new choice.
        if (!v.isSelected()) {
            for (OnPenSelectionListener listener : mPenSelectionListeners) {
                listener.onPenSelected(toolTypeName, index);
            }
        }
        playSoundEffect(SoundEffectConstants.CLICK);

        return ret;
    }

    /**
     * The offset comes from the view's current selected state. A selected pen moves by the margin;
     * an unselected one goes back to 0. The animated path takes 200 ms along a cubic Bezier
     * ease-out curve.
     */
    private void setPenPosition(SpenBrushPenView selectedPen, boolean needAnimation) {
        if (selectedPen == null) {
            return;
        }
        float offsetValue = getPenTranslationValue(selectedPen.isSelected(), false);

        if (getOrientation() == LinearLayout.HORIZONTAL) {
            if (needAnimation) {
                selectedPen.animate().setDuration(200).setInterpolator(
                        new PathInterpolator(0.33f, 0.0f, 0.2f, 1.0f)).translationY(offsetValue).start();
            } else {
                Log.d(TAG, "Horizontal. value=" + offsetValue);
                selectedPen.setTranslationY(offsetValue);
            }
        } else {
            if (needAnimation) {
                selectedPen.animate().setDuration(200).setInterpolator(
                        new PathInterpolator(0.33f, 0.0f, 0.2f, 1.0f)).translationX(offsetValue).start();
            } else {
                Log.d(TAG, "Vertical. value=" + offsetValue);
                selectedPen.setTranslationX(offsetValue);
            }
        }

    }

    private void penSelectIndex(int index, boolean needAnimation) {
        Log.d(TAG, "penSelectIndex index=" + index);
        selectPen(index, needAnimation);
        // A new layout pass is requested after the translations change.
        requestLayout();
    }

    /**
     * Does nothing when the index is already selected. Otherwise it highlights the new view first
     * and then unselects the old one when there is one. The index must be a valid position in
     * mPenImages.
     */
    private void selectPen(int index, boolean needAnimation) {
        Log.d(TAG, "selectPen " + mSelectedIndex + " to " + index + " ");
        if (mSelectedIndex != index) {
            SpenBrushPenView imageOff = (SpenBrushPenView)mPenImages.get(index);
            imageOff.setSelected(true);
            setPenPosition(imageOff, needAnimation);
            if (mSelectedIndex != -1) {
                SpenBrushPenView imageOn = (SpenBrushPenView)mPenImages.get(mSelectedIndex);
                imageOn.setSelected(false);
                setPenPosition(imageOn, needAnimation);
            }
            mSelectedIndex = index;
        }
    }

    /**
     * Removes an OnPenClickListener.
     *
     * @param listener Called when a pen on the pen preview is clicked.
     *
     * @return true if remove was successful
     */
    public boolean removeOnPenClickListener(OnPenClickListener listener) {
        return mPenClickListeners.remove(listener);
    }

    /**
     * Removes an OnPenSelectionListener.
     *
     * @param listener Called when a pen on the pen preview is selected.
     *
     * @return true if remove was successful
     */
    public boolean removeOnPenSelectionListener(OnPenSelectionListener listener) {
        return mPenSelectionListeners.remove(listener);
    }

    /**
     * Consumes every event. A click fires only on UP or CANCEL strictly inside the view's bounds,
     * so a cancel that ends inside the view also counts. Coordinates of exactly 0 do not count.
     */
    private final View.OnTouchListener mPenTypeTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP ||
                    event.getAction() == MotionEvent.ACTION_CANCEL) {
                if (event.getX() > 0 && event.getX() < v.getWidth() &&
                        event.getY() > 0 && event.getY() < v.getHeight()) {
                    if (penTypePerformClick(v)) {
                        return true;
                    }
                }
            }
            return true;
        }
    };

    /**
     * Handles centre and Enter only on key down while the view has focus. The matching key up and
     * all other keys are left unhandled.
     */
    private final View.OnKeyListener mPenTypeKeyListener = new View.OnKeyListener() {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            boolean handled = false;
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER:
                    if (v.isFocused() && event.getAction() == KeyEvent.ACTION_DOWN) {
                        penTypePerformClick(v);
                        handled = true;
                    }
                    break;
            }
            return handled;
        }
    };

    /**
     * Phone: sizes come from dimension resources, the margin is the negated mask height, and the
     * horizontal strip is built at once. Tablet: only the weight sum is set here; the strip is
     * built on the first size change.
     */
    private void initialize() {

        mSelectedPen = null;
        // mSelectedPen being null is what marks "no selection". The -1 color is only a starting
        // value.
        mSelectedColor = -1;

        mPenImages = new ArrayList<View>();

        if (!mIsTabletGUI) {
            int penWidth = getResources().getDimensionPixelSize(R.dimen.drawing_brush_type_button_width);
            int penHeight = getResources().getDimensionPixelSize(R.dimen.drawing_brush_type_button_height);
            PALETTE_PEN_UNSELECTED_MARGIN = - (getResources().getDimensionPixelSize(R.dimen.drawing_brush_type_button_mask_height) );
            penTypeLayout(HORIZONTAL, penWidth, penHeight);
        } else {
            setWeightSum(4556f);
        }
    }

    /**
     * Copies the template params so each child owns its instance, then passes the on-screen
     * position and the total pen count to the pen view for its content description.
     */
    private void addPenView(int position, LayoutParams pp, int space, int penNumber) {
        View penView = mPenImages.get(position);
        LinearLayout.LayoutParams pp_new = new LayoutParams(pp);
        Log.d(TAG, "HORIZONTAL ( " + position +
                ") width=" + pp_new.width + " height=" + pp_new.height);
        addView(penView, pp_new);

        ((SpenBrushPenView)penView).setPenListContentDescription(space, penNumber);
    }

    private void addSpaceView(LayoutParams sp) {
        View spaceView = new View(getContext());
        addView(spaceView, new LayoutParams(sp));
    }

    /**
     * Example with margin -59. Horizontal and selected gives -59, which moves the view up.
     * Vertical and selected gives +59 for left-to-right and -59 for right-to-left. When the view
     * is unselected and isCheckToolType is false, the result is 0. Every call in this class passes
     * false.
     */
    private float getPenTranslationValue(boolean isSelected, boolean isCheckToolType) {
        float offsetValue = 0;
        if (isCheckToolType || isSelected) {
            if (getOrientation() == HORIZONTAL) {
                offsetValue = isSelected ? PALETTE_PEN_UNSELECTED_MARGIN: -1 * PALETTE_PEN_UNSELECTED_MARGIN;
            } else {    // VERTICAL
                if (getLayoutDirection() == View.LAYOUT_DIRECTION_LTR) {
                    offsetValue = isSelected ? -1 * PALETTE_PEN_UNSELECTED_MARGIN: PALETTE_PEN_UNSELECTED_MARGIN;
                } else {
                    offsetValue = isSelected ? 1 * PALETTE_PEN_UNSELECTED_MARGIN: -1 * PALETTE_PEN_UNSELECTED_MARGIN;
                }
            }
            Log.d(TAG, "getPenTranslationValue() offsetValue =" + offsetValue +
                    " isOffset=" + isCheckToolType);
        }

        return offsetValue;
    }

    /**
     * Uses contains, not equals, so it returns the first pen whose tag contains the name as a
     * substring. Returns -1 when none does.
     */
    private int getPenNameIndex(String penName) {
        Log.d(TAG, "getPenNameIndex of name =" + penName);
        int index = -1;
        for (int i = 0; i < mPenImages.size(); i++) {
            if (mPenImages.get(i).getTag().toString().contains(penName)) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Acts only when the view at the stored index still carries the stored name but has lost its
     * selected state, for example after penTypeLayout created fresh views. It then restores the
     * position, the color and the mask.
     */
    private void checkSelectedPen() {
        if (mSelectedIndex != -1 && mSelectedPen != null) {
            SpenBrushPenView v = (SpenBrushPenView) mPenImages.get(mSelectedIndex);
            String penName = v.getTag().toString();
            boolean isSame = penName.equals(mSelectedPen);
            if (isSame && !v.isSelected()) {
                v.setSelected(true);
                setPenPosition(v, false);
                v.setPenColor(mSelectedColor);
                v.enablePenMask(true);
            }
        }
    }

    private void setPen(int position, View penView, String penName, int penColor, boolean needAnimation) {
        Log.d(TAG, "setPen() penName=" + penName + " color=" + penColor
            + " needAnimation=" + needAnimation + " index=" + position + " view=" +
                (penView == null ? "View is null" : "View is not null"));
        // Acts only when the view's tag exactly equals the name. The previous pen's mask is turned
        // off before penSelectIndex replaces mSelectedIndex. Pens whose name contains "Eraser"
        // keep their mask off and get no color.
        if (penView != null && penView.getTag().toString().equals(penName)) {
            setPenEraserMask(mSelectedIndex, true);
            ((SpenBrushPenView)penView).enablePenMask(false);
            penSelectIndex(position, needAnimation);
            if (!penName.contains("Eraser")) {
                ((SpenBrushPenView)penView).setPenColor(penColor);
                ((SpenBrushPenView)penView).enablePenMask(true);
            }
        }
    }

    /**
     * isVisible is passed inverted to enablePenMask. A position outside the list, including -1, is
     * ignored.
     */
    private void setPenEraserMask(int position, boolean isVisible) {
        if (position >= 0 && position < mPenImages.size()) {
            ((SpenBrushPenView)mPenImages.get(position)).enablePenMask(!isVisible);
        }
    }

    private void setPenType(String name, int color, boolean needAnimation) {
        // The name and color are stored before the empty check, so a call made before the tablet
        // strip exists is replayed by onSizeChanged. If no tag matches exactly, the values are
        // stored but the highlight and mSelectedIndex stay as they were.
        mSelectedPen = name;
        mSelectedColor = color;
        Log.d(TAG, "+++ setPenType() penName=" + mSelectedPen + " color=" + mSelectedColor +
                " needAnimation=" + needAnimation);
        if (mPenImages == null || mPenImages.size() == 0) {
            mSelectedIndex = -1;
            return;
        }

        int i = 0;
        View penTypeView = null;
        for (; i < mPenImages.size(); i++) {
            penTypeView = mPenImages.get(i);
            Log.i(TAG, "("+ i +") setPenType() view name=" + penTypeView.getTag().toString());
            if (penTypeView.getTag().toString().equals(mSelectedPen)) {
                break;
            }
        }

        // i equals the list size when the loop found no match.
        if (i < mPenImages.size() && penTypeView != null) {
            setPen(i, penTypeView, mSelectedPen, mSelectedColor, needAnimation);
        }
    }

    /**
     * Sets the pen type in the pen preset list.
     *
     * @param name The pen name to set.
     * @param color    The color used to draw with the brush.
     */
    public void setPenType(String name, int color) {
        Log.d(TAG, "setPenType() public api.");
        // The public call always animates the move. The replay in onSizeChanged does not.
        setPenType(name, color, true);
    }

    /**
     * Sets the unselected state in the pen preset list .
     *
     * @param name The pen name to set the unselected state.
     */
    public void setUnselected(String name) {
        // Acts only when the highlighted pen has the given name. It animates the pen back, turns
        // its mask off and clears mSelectedPen, so onSizeChanged has nothing to replay.
        if (mSelectedIndex <= -1 || mSelectedIndex >= mPenImages.size()) {
            return;
        }
        SpenBrushPenView penView = (SpenBrushPenView)mPenImages.get(mSelectedIndex);
        if (penView.getTag().toString().equals(name)) {
            penView.setSelected(false);
            setPenPosition(penView, true);  // use animation.
            penView.enablePenMask(false);
            mSelectedIndex = -1;
            mSelectedPen = null;
        }
    }
}
