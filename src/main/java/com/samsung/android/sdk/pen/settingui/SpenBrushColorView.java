/*
 * Shows a two-page palette of brush color swatches plus a button that opens a color picker popup,
 * and reports every choice to an ActionListener. The current color is held twice, as mColor and as
 * mHsvColor, and updateSelector selects a swatch only when both match it exactly; otherwise it
 * selects the picker button. Swatch clicks, popup changes and setColor all write these two fields
 * and then call updateSelector. Page changes go through showFlipperAnimation and then
 * setIndicator, which keeps mTableIndex and the page dots in step. initView rebuilds every view
 * reference when onSizeChanged sees the aspect flip, and close must be the last call because it
 * nulls those references.
 */
package com.samsung.android.sdk.pen.settingui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import com.samsung.android.sdk.pen.settingui.common.SpenConsumedListener;
import com.samsung.android.spen.R;
import com.samsung.android.spen.libwrapper.InputMethodManagerWrapper;
import com.samsung.android.spen.libwrapper.utils.PlatformException;

/**
 * Sixteen swatches sit in mColorButton: slots 0 to 7 are page 0 and slots 8 to 15 are page 1.
 * Methods index into these slots directly, for example 0 and 8 for the first swatch of each page.
 */
class SpenBrushColorView extends RelativeLayout {
    /**
     * Page count. Swipe handling and changeTab toggle between exactly two pages, so any page
     * change lands on "the other" page.
     */
    private static final int COLOR_TABLE_NUM = 2;
    /**
     * Swatches per page. Also the page stride used by setColorTable and updateFocus, so page p
     * starts at slot p * 8.
     */
    private static final int COLOR_ITEM_NUM_MAX = 8;
    private static final int COLOR_ITEM_ROW_MAX = 2;
    /**
     * Dot diameter is this ratio times the view's longer side, rounded. For example, a phone view
     * 1080 wide gives 1080 * 0.0189 = 20.41, so 20 px.
     */
    private static final float PHONE_UI_INDICATOR_RATIO = 0.0189f;
    private static final float TABLET_UI_INDICATOR_RATIO = 0.01849f;

    private static final String TAG = "SpenBrushColorView";
    /**
     * Direction codes understood only by the switch in updateRelation, which sets the matching
     * next-focus link on another view.
     */
    private final int NEXT_FOCUS_FORWARD = 0;
    private final int NEXT_FOCUS_LEFT = 1;
    private final int NEXT_FOCUS_UP = 2;
    private final int NEXT_FOCUS_RIGHT = 3;
    private final int NEXT_FOCUS_DOWN = 4;
    /**
     * Bound to this view and the current root layout in initView, so it is rebound after each
     * re-inflation; close releases it.
     */
    private SpenConsumedListener mConsumedListener = null;
    private Context mContext = null;

    /**
     * Page dot fill colors: setIndicator paints the current page's dot with ACTIVATION_COLOR and
     * the other dot with this one.
     */
    private static final int DEACTIVATION_COLOR = 0xFFAAB4B9;
    private static final int ACTIVATION_COLOR = 0xFF436076;

    /**
     * Sentinel for showFlipperAnimation meaning "no animation", so the flipper changes page
     * instantly, as initView does when restoring page 1.
     */
    private static final int NO_FLIPPER_ANI_ID = -1;

    /**
     * Callbacks to the owner of this view. The swatch listener passes onColorSelected a 1-based
     * swatch slot (1 to 16). onColorSelectType receives TYPE_COLOR_SELECTOR or TYPE_COLOR_PICKER.
     */
    public interface ActionListener {
        void onColorChanged(int color, float[] hsvColor);

        void onColorSelected(int index);

        void onColorSelectType(int type);

        void onEraserEnabled(boolean enabled);

        void onColorPickerSelected();

        void onRecentColorSelected();

        void onDismissColorPickerSpuit();

        void onColorPickerSpuit();

        void onColorPickerUsage(int usage);

        void onColorCirclePressed();

        void onColorSeekBarPressed();

        void onMixerChanged();

        void onPalleteChanged(boolean mixerEnabled);

        void onColorSwipe();
    }

    private ActionListener mActionListener = null;
    /**
     * Values passed to onColorSelectType: 0 when a swatch was clicked, 1 when the popup changed
     * the color.
     */
    private static final int TYPE_COLOR_SELECTOR = 0;
    private static final int TYPE_COLOR_PICKER = 1;

    /**
     * mColor and mHsvColor describe the current color together. The popup listener and setColor
     * write mHsvColor in place rather than replacing the array, so the field always refers to the
     * same array object.
     */
    private int mColor = 0xFFFFFFFF;
    private float[] mHsvColor = new float[]{0, 0, 0};
    /**
     * Current page, 0 or 1. After construction only setIndicator writes it, so it stays in step
     * with the dot colors.
     */
    private int mTableIndex = 0;
    /**
     * Configuration orientation constant, forwarded to the popup when it is created and whenever
     * the configuration changes while it is visible.
     */
    private int mOrientation;
    /**
     * Rotation for selectors, accepted only as a multiple of 90. Zero means views are created
     * without calling setSelectorDegree on them.
     */
    private int mSelectorDegree = 0;

    private RelativeLayout mCanvasLayout = null;

    private SpenColorView[] mColorButton;
    private SpenColorPickerBtn mPickerButton;
    private LinearLayout mTotalLayout;
    private LinearLayout mPallete1;
    private LinearLayout mPallete2;
    private ViewFlipper mPalleteflipper;
    private SpenSwipeDetector mPalleteSwipeDetector;
    private SpenColorPickerPopup mColorPickerPopup;
    private GradientDrawable mIndicatorGradient1;
    private GradientDrawable mIndicatorGradient2;
    private RelativeLayout mIndicatorArea;

    /**
     * Set by dismissDialog and cleared by mDialogOnDismissListener. While it is true, showDialog
     * does nothing, so a popup cannot reopen while a requested dismissal is still pending.
     */
    private boolean mIsDismissCalled = false;
    /**
     * When true, showDialog first calls onDismissColorPickerSpuit before opening a new popup.
     */
    private boolean mColorPickerSettingShown = false;
    private boolean mIsTabletGUI = false;
    /* next focus */
    int mNextFocusForwardId;

    /**
     * CheckedChangeListener - like mutual exclusion When the check state of any
     * color is changed, this listener makes sure only single color should be
     * checked.
     */
    private final SpenColorView.OnCheckedChangeListener mCheckedChangeListener = new SpenColorView.OnCheckedChangeListener() {
        public void onCheckedChanged(View v, boolean isChecked) {
            if (isChecked) {
                // The scan stops at the first other selected swatch. This relies on at most one
                // swatch being selected at a time, which this listener itself maintains. The
                // picker button forwards its own checked events here, so checking the picker also
                // clears a swatch.
                for (int j = 0; j < mColorButton.length; j++) {
                    if (mColorButton[j] != v) {
                        if (mColorButton[j].isSelected() == true) {
                            mColorButton[j].setSelected(false);
                            break;
                        }
                    }
                }
            }
        }
    };

    /**
     * Runs when the picker popup closes, whether closed by the user or by dismissDialog.
     */
    private DialogInterface.OnDismissListener mDialogOnDismissListener = new DialogInterface.OnDismissListener() {
        public void onDismiss(DialogInterface dialog) {

            if (mPickerButton != null) {
                // The focus request is posted, so it runs on a later pass of the message loop. The
                // null check inside covers close() having run in the meantime.
                mPickerButton.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mPickerButton != null) {
                            mPickerButton.requestFocus();
                        }
                    }
                });
            }

            // Re-enables showDialog after a dismissal that dismissDialog started.
            mIsDismissCalled = false;
        }
    };

    private final View.OnClickListener mColorPickerClickListenter = new View.OnClickListener() {
        // The listener is told about the picker press before the popup is created, so it can react
        // before showDialog runs.
        public void onClick(View v) {
            Log.d(TAG, "onClick colorPicker");
            if (mActionListener != null) {
                mActionListener.onColorPickerSelected();
            }

            showDialog();
        }
    };

    private final View.OnClickListener mColorClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            // A result of -1 means the view is not one of the sixteen swatches (or the array is
            // gone), and then the click is ignored completely.
            int index = getChildIndex(v);
            boolean isSameColor = false;
            boolean isSameState = false;
            if (index > -1) {
                if (mActionListener != null) {
                    // Slots are 0-based but the listener gets 1-based numbers. For example, the
                    // first swatch of page 1 (slot 8) is reported as 9.
                    mActionListener.onColorSelected(index + 1);
                    mActionListener.onColorSelectType(TYPE_COLOR_SELECTOR);
                }
                SpenColorView colorView = ((SpenColorView) v);

                // The swatch's RGB is converted to HSV and compared exactly with the stored HSV. A
                // match means this color is already current, so mColor is left as it is and
                // onColorChanged is not sent.
                isSameColor = isSameColor(((SpenColorView) v).getColor(), mHsvColor);

                if (!isSameColor) {
                    mColor = colorView.getColor();
                    Color.colorToHSV(mColor, mHsvColor);
                } else {
                    isSameState = true;
                }

                colorView.setSelected(true, true);
                // A swatch and the picker button are never selected at the same time;
                // updateSelector keeps the same rule.
                mPickerButton.setSelected(false);

                // Clearing and then sending accessibility focus again makes accessibility services
                // re-announce the clicked swatch even if it already had focus.
                v.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUS_CLEARED);
                v.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
                Log.d(TAG, "color click index=" + index);

                // Only a real color change is reported. Clicking the already-current swatch still
                // reports onColorSelected and onColorSelectType.
                if (!isSameState && mActionListener != null) {
                    Log.d(TAG, "onColorChanged() by onClick color=" + mColor);
                    mActionListener.onColorChanged(mColor, mHsvColor);
                }
            }
        }
    };

    /**
     * Receives color changes from the popup. It marks the change as coming from the picker, stores
     * the new color, notifies the listener, and then re-selects and re-links focus.
     */
    private final SpenColorPickerPopup.ColorPickerChangedListener
            mColorPickerGradientChangedListener = new SpenColorPickerPopup.ColorPickerChangedListener() {
        @Override
        public void onColorChanged(int color, float[] hsvColor) {
            if (mActionListener != null) {
                mActionListener.onColorSelectType(TYPE_COLOR_PICKER);
            }
            Log.d(TAG, "ColorPicker::onColorChanged() color=" + color + " hsvColor["
                    + hsvColor[0] + ", " + hsvColor[1] + ", " + hsvColor[2] + "]");
            mColor = color;
            // The values are copied one by one into the existing mHsvColor array instead of
            // keeping the caller's array.
            for (int i = 0; i < 3; i++) {
                mHsvColor[i] = hsvColor[i];
            }

            if (mActionListener != null) {
                mActionListener.onColorChanged(color, hsvColor);
            }
            // Passing true lets updateSelector flip the page when the new color matches a swatch
            // on the other page.
            updateSelector(true);
            updateFocus();
        }

    };

    /**
     * Forwards popup events to mActionListener unchanged, skipping each one when no listener is
     * set.
     */
    SpenColorPickerPopup.ColorPickerListener mColorPickerListener =
            new SpenColorPickerPopup.ColorPickerListener() {
                @Override
                public void onRecentColorSelected() {
                    if (mActionListener != null) {
                        mActionListener.onRecentColorSelected();
                    }
                }

                @Override
                public void onColorPickerSpuit() {
                    if (mActionListener != null) {
                        mActionListener.onColorPickerSpuit();
                    }
                }

                @Override
                public void onColorPickerUsage(int usage) {
                    if (mActionListener != null) {
                        mActionListener.onColorPickerUsage(usage);
                    }
                }

                @Override
                public void onColorSeekBarPressed() {
                    if (mActionListener != null) {
                        mActionListener.onColorSeekBarPressed();
                    }
                }

                @Override
                public void onColorCirclePressed() {
                    if (mActionListener != null) {
                        mActionListener.onColorCirclePressed();
                    }
                }
            };

    /**
     * Turns swipes on the palettes and swatches into page changes. Directions 0 to 3 are left,
     * right, top and bottom. A horizontal root layout accepts only left and right swipes, and a
     * vertical one accepts only top and bottom. A rejected swipe sets enabled to false, which
     * skips the focus update and the onColorSwipe callback.
     */
    private final SpenSwipeDetector.SwipeDetectListener mPalleteSwipeListener
            = new SpenSwipeDetector.SwipeDetectListener() {

        @Override
        public void onSwipe(int direction) {
            boolean enabled = true;

            switch (direction) {
                case 0: // left
                    if (mTotalLayout.getOrientation() == LinearLayout.VERTICAL) {
                        enabled = false;
                        break;
                    }
                    showFlipperAnimation(R.anim.brush_color_slide_in_left_to_right,
                            R.anim.brush_color_slide_out_left_to_right, false);
                    // Both horizontal directions toggle the page: from page 1 go to 0, otherwise
                    // go to 1. Only the animation and the flipper step direction differ.
                    setIndicator((mTableIndex == COLOR_TABLE_NUM - 1) ? 0 : 1);
                    break;
                case 1: // right
                    if (mTotalLayout.getOrientation() == LinearLayout.VERTICAL) {
                        enabled = false;
                        break;
                    }
                    showFlipperAnimation(R.anim.brush_color_slide_in_right_to_left,
                            R.anim.brush_color_slide_out_right_to_left, true);
                    setIndicator((mTableIndex == COLOR_TABLE_NUM - 1) ? 0 : 1);
                    break;
                case 2: // top
                    if (mTotalLayout.getOrientation() == LinearLayout.HORIZONTAL) {
                        enabled = false;
                        break;
                    }
                    showFlipperAnimation(R.anim.brush_color_slide_in_top_to_bottom,
                            R.anim.brush_color_slide_out_top_to_bottom, true);
                    // Same toggle for vertical swipes, written the other way round: from page 0 go
                    // to the last page, otherwise go to 0.
                    setIndicator((mTableIndex == 0) ? COLOR_TABLE_NUM - 1 : 0);
                    break;
                case 3: // bottom
                    if (mTotalLayout.getOrientation() == LinearLayout.HORIZONTAL) {
                        enabled = false;
                        break;
                    }
                    showFlipperAnimation(R.anim.brush_color_slide_in_bottom_to_top,
                            R.anim.brush_color_slide_out_bottom_to_top, false);
                    setIndicator((mTableIndex == 0) ? COLOR_TABLE_NUM - 1 : 0);
                    break;
            }

            if (enabled) {
                updateFocus();

                // When an accessory keyboard is reported, or Build.MODEL contains the checked
                // model string, focus is moved to the first swatch of the new page (slot 0 or 8)
                // so key navigation continues from the page that is now shown.
                if (isAccessoryKeyboardState() != 0
                        || Build.MODEL.contains("SM-W201")) {
                    if (mTableIndex == 0) {
                        mColorButton[0].requestFocusFromTouch();
                    } else {
                        mColorButton[8].requestFocusFromTouch();
                    }
                }

                if (mActionListener != null) {
                    mActionListener.onColorSwipe();
                }
            }
        }
    };

    /**
     * A negative tabletIndex falls back to page 0. initView is called with 0, which equals
     * LinearLayout.HORIZONTAL, so the first inflation uses the layout without the _land suffix.
     * onSizeChanged replaces it when the real size turns out taller than wide.
     */
    public SpenBrushColorView(Context context, RelativeLayout canvasLayout,
                              boolean isTabletGUI, int tabletIndex) {
        super(context);
        mContext = context;
        mIsTabletGUI = isTabletGUI;

        mCanvasLayout = canvasLayout;
        mTableIndex = tabletIndex >= 0 ? tabletIndex : 0;
        mIsDismissCalled = false;

        mOrientation = mContext.getResources().getConfiguration().orientation;

        // Kept null here so setColorTable allocates a fresh 16-slot array on the first initView.
        mColorButton = null;
        mConsumedListener = new SpenConsumedListener();

        Log.d(TAG, "create SpenBrushColorView : tabletIndex = " + tabletIndex);
        initView(mIsTabletGUI, 0);
    }

    /**
     * Does nothing when newIndex is already current. On the last page it steps back (showPrevious)
     * with the left-to-right or top-to-bottom animation, and on any other page it steps forward,
     * choosing the animation from the root layout's orientation. setIndicator then records
     * newIndex.
     */
    private void changeTab(int newIndex) {
        Log.d(TAG, "changeTab() old=" + mTableIndex + " new=" + newIndex);

        int orientation = -1;

        if (mTableIndex != newIndex) {
            if (mTableIndex == COLOR_TABLE_NUM - 1) {
                orientation = mTotalLayout.getOrientation();
                if (orientation == LinearLayout.HORIZONTAL) {
                    showFlipperAnimation(R.anim.brush_color_slide_in_left_to_right,
                            R.anim.brush_color_slide_out_left_to_right, false);
                } else {
                    showFlipperAnimation(R.anim.brush_color_slide_in_top_to_bottom,
                            R.anim.brush_color_slide_out_top_to_bottom, false);
                }
            } else {
                orientation = mTotalLayout.getOrientation();
                if (orientation == LinearLayout.HORIZONTAL) {
                    showFlipperAnimation(R.anim.brush_color_slide_in_right_to_left,
                            R.anim.brush_color_slide_out_right_to_left, true);
                } else {
                    showFlipperAnimation(R.anim.brush_color_slide_in_bottom_to_top,
                            R.anim.brush_color_slide_out_bottom_to_top, true);
                }
            }
            setIndicator(newIndex);
        }
    }

    /**
     * Linear search by equals over all sixteen slots. It returns -1 when the array is null or the
     * view is not found.
     */
    private int getChildIndex(View view) {
        if (mColorButton != null) {
            int size = mColorButton.length;
            for (int i = 0; i < size; i++) {
                if (view.equals(mColorButton[i])) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * orientation is a LinearLayout constant: HORIZONTAL, meaning wider than tall, picks the
     * layouts without _land, and VERTICAL picks the _land ones. The previous root is removed first
     * so only one inflated layout stays attached to this view.
     */
    private void initView(boolean isTablet, int orientation) {
        if (mTotalLayout != null) {
            removeView(mTotalLayout);
            mTotalLayout = null;
        }

        if (!isTablet) {
            if (orientation == LinearLayout.HORIZONTAL) {
                inflate(getContext(), R.layout.setting_brush_color_layout, this);
            } else {
                inflate(getContext(), R.layout.setting_brush_color_layout_land, this);
            }
        } else {
            if (orientation == LinearLayout.HORIZONTAL) {
                inflate(getContext(), R.layout.setting_brush_color_layout_tablet, this);
            } else {
                inflate(getContext(), R.layout.setting_brush_color_layout_tablet_land, this);
            }
        }

        mTotalLayout = (LinearLayout) findViewById(R.id.brush_color_layout);
        mConsumedListener.setConsumedListener(this, mTotalLayout);

        setColorPickerButton(mTotalLayout);
        // setColorData uses mPallete1, mPallete2 and mPalleteSwipeDetector, and setPalleteSwipe is
        // what assigns them; in the other order the swatches would be looked up in stale or null
        // palettes.
        setPalleteSwipe(mTotalLayout); // need to put in front of setColorTable()
        setColorTable();
        // Leaves page 0's dot active, because a freshly inflated flipper shows its first child.
        setColorTableIndicator(mTotalLayout);

        // When page 1 was current before the re-inflation, the flipper steps forward without
        // animation and the dots are repainted, so the restored page matches mTableIndex.
        if (mTableIndex == 1) {
            showFlipperAnimation(NO_FLIPPER_ANI_ID, NO_FLIPPER_ANI_ID, true);
            setIndicator(mTableIndex);
        }

    }

    /**
     * Returns 1 when the input method wrapper reports an accessory keyboard and 0 otherwise. If
     * the wrapper throws PlatformException, the stack trace is printed and the result stays 0.
     */
    private int isAccessoryKeyboardState() {
        int value = 0;
        Log.d(TAG, "isAccessoryKeyboardState()");

        InputMethodManager inputMethodManager = (InputMethodManager)
                getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        try {
            InputMethodManagerWrapper inputMethodManagerWrapper =
                    InputMethodManagerWrapper.create(getContext(), inputMethodManager);
            if (inputMethodManagerWrapper.isAccessoryKeyboardState()) {
                value = 1;
            } else {
                value = 0;
            }
        } catch (PlatformException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Exact float equality on all three HSV components, with no tolerance. An HSV triple written
     * by the popup is treated as the same color only if it equals the converted RGB value bit for
     * bit.
     */
    private boolean isSameColor(int color, float[] hsvColor) {
        float[] rgbToHSV = new float[3];
        Color.colorToHSV(color, rgbToHSV);
        Log.d(TAG, "input_Hsv[" + hsvColor[0] + ", " + hsvColor[1] + ", " + hsvColor[2] + "]");
        Log.d(TAG, "rgbToHSV[" + rgbToHSV[0] + ", " + rgbToHSV[1] + ", " + rgbToHSV[2] + "]");
        if (rgbToHSV[0] == hsvColor[0] && rgbToHSV[1] == hsvColor[1] && rgbToHSV[2] == hsvColor[2])
            return true;
        else
            return false;
    }

    /**
     * Detaches every listener from each swatch, closes it and empties its slot. With keepArray
     * true the 16-slot array is kept for setColorTable to refill; with false it is dropped, as
     * close does.
     */
    private void resetColorData(boolean keepArray) {
        for (int i = 0; i < mColorButton.length; i++) {
            mColorButton[i].setOnCheckedChangeListener(null);
            mColorButton[i].setOnClickListener(null);
            mColorButton[i].setOnTouchListener(null);
            mColorButton[i].close();
            mColorButton[i] = null;
        }
        if (!keepArray) {
            mColorButton = null;
        }
    }

    /**
     * Fills slots offset to offset + length - 1 with the views in vg whose ids are given in
     * arrayId. arrayId, arrayColor and arrayColorDescription each need at least length entries.
     * Each swatch gets the shared swipe detector as its touch listener, so a swipe that starts on
     * a swatch still changes the page.
     */
    private void setColorData(ViewGroup vg, SpenColorView[] arrayView,
                              int offset, int length, int[] arrayId, int[] arrayColor,
                              String[] arrayColorDescription) {
        // Margin ratio handed to each swatch: 0.072 on phones and 0.0632 on tablets.
        float marginRatio = 0.072f;
        if (mIsTabletGUI) {
            marginRatio = 0.0632f;
        }

        for (int i = 0; i < length; i++) {
            arrayView[offset + i] = ((SpenColorView) vg.findViewById(arrayId[i]));
            arrayView[offset + i].setColorMarginRatio(marginRatio);
            arrayView[offset + i].invalidate();
            arrayView[offset + i].setColor(arrayColor[i], arrayColorDescription[i]);
            arrayView[offset + i].setOnCheckedChangeListener(mCheckedChangeListener);
            arrayView[offset + i].setOnClickListener(mColorClickListener);
            arrayView[offset + i].setOnTouchListener(mPalleteSwipeDetector);

            // A swatch is only rotated when a non-zero degree was set earlier, so rebuilt views
            // take over the current rotation.
            if (mSelectorDegree != 0) {
                arrayView[offset + i].setSelectorDegree(mSelectorDegree);
            }
        }
    }

    /**
     * Binds the picker button of the current layout. It gets the stored selector rotation, the
     * click handler that opens the popup, and a checked handler.
     */
    private void setColorPickerButton(ViewGroup vg) {
        mPickerButton = (SpenColorPickerBtn) vg.findViewById(R.id.brush_color_picker_btn);

        if (mSelectorDegree != 0) {
            mPickerButton.setSelectorDegree(mSelectorDegree);
        }

        mPickerButton.setOnClickListener(mColorPickerClickListenter);
        mPickerButton.setOnCheckedChangeListener(new SpenColorPickerBtn.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(View view, boolean isChecked) {
                // Only a checked event is forwarded, so the shared exclusion listener clears
                // whichever swatch was selected when the picker becomes selected.
                if (isChecked) {
                    mCheckedChangeListener.onCheckedChanged(view, isChecked);
                }
            }
        });

    }

    private void setColorTable() {
        // Ids are ordered by row and then by item: row 1 items 1 to 4, then row 2 items 1 to 4.
        // The focus builders depend on this order, with page slot 3 being the end of the first
        // row.
        int[] arrayId1 = new int[]{R.id.brush_color_1_1_1, R.id.brush_color_1_1_2,
                R.id.brush_color_1_1_3, R.id.brush_color_1_1_4, R.id.brush_color_1_2_1,
                R.id.brush_color_1_2_2, R.id.brush_color_1_2_3, R.id.brush_color_1_2_4};

        int[] arrayId2 = new int[]{R.id.brush_color_2_1_1, R.id.brush_color_2_1_2,
                R.id.brush_color_2_1_3, R.id.brush_color_2_1_4, R.id.brush_color_2_2_1,
                R.id.brush_color_2_2_2, R.id.brush_color_2_2_3, R.id.brush_color_2_2_4};

        // On a rebuild the old swatches are released first, and their slots are reused rather than
        // allocating a new array.
        if (mColorButton == null) {
            mColorButton = new SpenColorView[COLOR_ITEM_NUM_MAX * COLOR_TABLE_NUM];
        } else {
            resetColorData(true);
        }

        setColorData(mPallete1, mColorButton, 0, COLOR_ITEM_NUM_MAX, arrayId1,
                getResources().getIntArray(R.array.spen_setting_brush_color_table_1),
                getResources().getStringArray(R.array.spen_setting_brush_color_table_string_1));

        // Page 2 fills slots 8 to 15 from the second color and description arrays, which must each
        // hold at least eight entries.
        setColorData(mPallete2, mColorButton, COLOR_ITEM_NUM_MAX, COLOR_ITEM_NUM_MAX, arrayId2,
                getResources().getIntArray(R.array.spen_setting_brush_color_table_2),
                getResources().getStringArray(R.array.spen_setting_brush_color_table_string_2));

    }

    /**
     * Binds the two page dots. In vertical layouts the ids are swapped, so mIndicatorGradient1 is
     * the dot for page 0 in both orientations. Each dot background must be a GradientDrawable
     * because of the casts.
     */
    private void setColorTableIndicator(LinearLayout target) {
        ImageView indicator1, indicator2;
        int orientation = target.getOrientation();

        if (orientation == LinearLayout.HORIZONTAL) {
            indicator1 = (ImageView) target.findViewById(R.id.brush_color_pallete_activation1);
            indicator2 = (ImageView) target.findViewById(R.id.brush_color_pallete_activation2);
        } else {
            indicator1 = (ImageView) target.findViewById(R.id.brush_color_pallete_activation2);
            indicator2 = (ImageView) target.findViewById(R.id.brush_color_pallete_activation1);
        }

        // Looked up from this view rather than from target. Its content description is set in
        // setIndicator.
        mIndicatorArea =
                (RelativeLayout) findViewById(R.id.brush_color_palette_activation);

        mIndicatorGradient1 = ((GradientDrawable) (indicator1.getBackground()));
        mIndicatorGradient2 = ((GradientDrawable) (indicator2.getBackground()));

        mIndicatorGradient1.setColor(ACTIVATION_COLOR);
        mIndicatorGradient2.setColor(DEACTIVATION_COLOR);

    }

    /**
     * Stores the page and repaints both dots. In vertical layouts it also points the picker's
     * forward focus at slot 3 or 11, the end of the first row of the current page. The
     * accessibility description is formatted with the 1-based page number and the page count, for
     * example (2, 2) on page 1.
     */
    private void setIndicator(int currentIndex) {
        mTableIndex = currentIndex;

        if (mTableIndex == 0) {
            mIndicatorGradient1.setColor(ACTIVATION_COLOR);
            mIndicatorGradient2.setColor(DEACTIVATION_COLOR);
        } else {
            mIndicatorGradient1.setColor(DEACTIVATION_COLOR);
            mIndicatorGradient2.setColor(ACTIVATION_COLOR);
        }

        if (mTotalLayout.getOrientation() == LinearLayout.VERTICAL) {
            mPickerButton.setNextFocusForwardId(mTableIndex == 0 ? mColorButton[3].getId()
                    : mColorButton[11].getId());
        }
        mIndicatorArea.setContentDescription(mContext.getString(R.string.pen_string_page_indicator,
                mTableIndex + 1, COLOR_TABLE_NUM));
    }

    /**
     * Binds the flipper and both palettes. One swipe detector is shared by the two palettes and by
     * every swatch that setColorData wires up later.
     */
    private void setPalleteSwipe(ViewGroup vg) {
        mPalleteflipper = (ViewFlipper) vg.findViewById(R.id.brush_color_pallete_flipper);
        mPalleteSwipeDetector = new SpenSwipeDetector();
        mPalleteSwipeDetector.setSwipeDetectListener(mPalleteSwipeListener);
        mPallete1 = (LinearLayout) vg.findViewById(R.id.brush_color_pallete_1);
        mPallete2 = (LinearLayout) vg.findViewById(R.id.brush_color_pallete_2);

        mPallete1.setOnTouchListener(mPalleteSwipeDetector);
        mPallete2.setOnTouchListener(mPalleteSwipeDetector);
    }

    /**
     * left true calls showNext and false calls showPrevious; with two children both reach the
     * other page. A NO_FLIPPER_ANI_ID argument clears that side's animation instead of keeping the
     * previous one, so the step is instant.
     */
    private void showFlipperAnimation(int inAnim, int outAnim, boolean left) {
        Animation animIn = null;
        if (inAnim != NO_FLIPPER_ANI_ID) {
            animIn = AnimationUtils.loadAnimation(mContext, inAnim);
        }

        mPalleteflipper.setInAnimation(animIn);

        if (outAnim != NO_FLIPPER_ANI_ID) {
            mPalleteflipper.setOutAnimation(mContext, outAnim);
        } else {
            mPalleteflipper.setOutAnimation(null);
        }

        if (left) {
            mPalleteflipper.showNext();
        } else {
            mPalleteflipper.showPrevious();
        }
    }

    /**
     * Links focus for one page of size swatches in the wide layout, seen as two columns of size /
     * 2. Indices below half form the first column, and within a column a higher index is higher up
     * (index half - 1 is the top, 0 the bottom). An edge with argument -1 points back to the
     * swatch itself, so focus stays put. A non-negative edge target also gets the reverse link
     * through updateRelation, and the last swatch processed along that edge wins.
     */
    private void updateColorFocusInFixedLand(View[] colorList, int start, int size,
                                             int layoutDirection, int forward,
                                             int up, int down, int left, int right) {
        int end = start + size - 1;
        int half = size / 2;
        int itemLength = half;
        for (int i = 0; i < size; i++) {
            // forward
            if (start + i == end) {
                colorList[start + i].setNextFocusForwardId(forward);
            } else {
                colorList[start + i].setNextFocusForwardId(
                        colorList[start + i + 1].getId());

            }

            // left
            if (layoutDirection == View.LAYOUT_DIRECTION_LTR) {
                // Left to right: the first column's left edge goes to left, and second-column
                // swatches go to the swatch half slots back. For example, with start 8 and i = 5,
                // slot 13 goes left to slot 9.
                if (i < itemLength) {
                    if (left != -1) {
                        colorList[start + i].setNextFocusLeftId(left);
                        updateRelation(left, NEXT_FOCUS_RIGHT,
                                colorList[start + i].getId());
                    } else {
                        colorList[start + i].setNextFocusLeftId(colorList[start + i].getId());
                    }
                } else {
                    colorList[start + i].setNextFocusLeftId(
                            colorList[start + i - itemLength].getId());
                }

                // right
                if (i < itemLength) {
                    colorList[start + i].setNextFocusRightId(
                            colorList[start + i + itemLength].getId());
                } else {
                    if (right != -1) {
                        colorList[start + i].setNextFocusRightId(right);
                        updateRelation(right, NEXT_FOCUS_LEFT,
                                colorList[start + i].getId());
                    } else {
                        colorList[start + i].setNextFocusRightId(colorList[start + i].getId());
                    }
                }
            } else {
                // Right to left mirrors the columns: the first column's left goes to the second
                // column, and the second column's left edge goes to left.
                if (i < itemLength) {
                    colorList[start + i].setNextFocusLeftId(
                            colorList[start + i + itemLength].getId());
                } else {
                    if (left != -1) {
                        colorList[start + i].setNextFocusLeftId(left);
                        updateRelation(left, NEXT_FOCUS_RIGHT,
                                colorList[start + i].getId());

                    } else {
                        colorList[start + i].setNextFocusLeftId(colorList[start + i].getId());
                    }
                }

                // right
                if (i < itemLength) {
                    if (right != -1) {
                        colorList[start + i].setNextFocusRightId(right);
                        updateRelation(right, NEXT_FOCUS_LEFT,
                                colorList[start + i].getId());
                    } else {
                        colorList[start + i].setNextFocusRightId(colorList[start + i].getId());
                    }
                } else {
                    colorList[start + i].setNextFocusRightId(
                            colorList[start + i - itemLength].getId());
                }
            }

            // up
            if (i % itemLength == itemLength - 1) {
                colorList[start + i].setNextFocusUpId(up);
            } else {
                colorList[start + i].setNextFocusUpId(colorList[start + i + 1].getId());
            }

            // down
            if (i % itemLength == 0) {
                if (down != -1) {
                    colorList[start + i].setNextFocusDownId(down);
                    updateRelation(down, NEXT_FOCUS_UP,
                            colorList[start + i].getId());

                } else {
                    colorList[start + i].setNextFocusDownId(colorList[start + i].getId());
                }
            } else {
                colorList[start + i].setNextFocusDownId(colorList[start + i - 1].getId());
            }


        }
    }

    /**
     * Links focus for one page laid out as two rows of size / 2. row is 0 for i below half and 1
     * otherwise. Edges use the same rules as the wide version: -1 means a self link, and external
     * targets get reverse links through updateRelation. For example, left to right on page 0 with
     * i = 5: left goes to slot 4, right to slot 6, up to slot 1, and down to down.
     */
    private void updateColorFocusInFixedPortrait(View[] colorList, int start, int size,
                                                 int layoutDirection, int forward,
                                                 int up, int down, int left, int right) {
        int end = start + size - 1;
        int half = size / 2;
        int row;

        for (int i = 0; i < size; i++) {
            row = i / half; // row

            // forward
            if (start + i == end) {
                colorList[start + i].setNextFocusForwardId(forward);
            } else {
                colorList[start + i].setNextFocusForwardId(colorList[start + i + 1].getId());
            }

            // left
            if (layoutDirection == View.LAYOUT_DIRECTION_LTR) {
                if (i % half == 0) {
                    if (left == -1) {
                        colorList[start + i].setNextFocusLeftId(colorList[start + i].getId());
                    } else {
                        colorList[start + i].setNextFocusLeftId(left);
                        updateRelation(left, NEXT_FOCUS_RIGHT, colorList[start + i].getId());
                    }
                } else {
                    colorList[start + i].setNextFocusLeftId(colorList[start + i - 1].getId());
                }

                // right
                if (i % half == half - 1) {
                    colorList[start + i].setNextFocusRightId(right);
                } else {
                    colorList[start + i].setNextFocusRightId(colorList[start + i + 1].getId());
                }
            } else {
                // Right to left, the row end's left link goes to the right argument, and row
                // starts use right with a reverse link for their right edge.
                if (i % half == half - 1) {
                    colorList[start + i].setNextFocusLeftId(right);
                } else {
                    colorList[start + i].setNextFocusLeftId(colorList[start + i + 1].getId());
                }

                // right
                if (i % half == 0) {
                    if (right != -1) {
                        colorList[start + i].setNextFocusRightId(right);
                        updateRelation(right, NEXT_FOCUS_LEFT, colorList[start + i].getId());
                    } else {
                        colorList[start + i].setNextFocusRightId(colorList[start + i].getId());
                    }
                } else {
                    colorList[start + i].setNextFocusRightId(colorList[start + i - 1].getId());
                }
            }

            // up
            if (row == 0) {
                if (up == -1) {
                    colorList[start + i].setNextFocusUpId(colorList[start + i].getId());
                } else {
                    colorList[start + i].setNextFocusUpId(up);
                    updateRelation(up, NEXT_FOCUS_DOWN, colorList[start + i].getId());
                }
            } else {
                colorList[start + i].setNextFocusUpId(colorList[start + i - half].getId());
            }

            // down
            if (row == 1) {
                if (down != -1) {
                    colorList[start + i].setNextFocusDownId(down);
                    updateRelation(down, NEXT_FOCUS_UP, colorList[start + i].getId());
                } else {
                    colorList[start + i].setNextFocusDownId(colorList[start + i].getId());
                }
            } else {
                colorList[start + i].setNextFocusDownId(colorList[start + i + half].getId());
            }
        }

    }

    /**
     * Applies mNextFocusForwardId only when setFocus has not set a fixed orientation. In
     * horizontal layouts the picker button carries it. In vertical layouts it goes on slots 4 and
     * 12, the first swatch of each page's second row.
     */
    private void updateNextFocus() {

        if (mFixedLayoutOrientation == -1) {
            if (mTotalLayout.getOrientation() == LinearLayout.HORIZONTAL) {
                mPickerButton.setNextFocusForwardId(mNextFocusForwardId);
            } else {
                mColorButton[4].setNextFocusForwardId(mNextFocusForwardId);
                mColorButton[12].setNextFocusForwardId(mNextFocusForwardId);
            }
        }
    }

    /**
     * Sets all five links of the picker button. forward is set as given. For each other direction,
     * -1 makes the picker point to itself, and any other id is linked both ways through
     * updateRelation.
     */
    private void updatePickerFocusInFixed(View colorPicker, int forward,
                                          int up, int down, int left, int right) {
        colorPicker.setNextFocusForwardId(forward);
        int pickerId = colorPicker.getId();

        // up
        if (up != -1) {
            colorPicker.setNextFocusUpId(up);
            updateRelation(up, NEXT_FOCUS_DOWN, pickerId);
        } else {
            colorPicker.setNextFocusUpId(pickerId);
        }

        // down
        if (down != -1) {
            colorPicker.setNextFocusDownId(down);
            updateRelation(down, NEXT_FOCUS_UP, pickerId);
        } else {
            colorPicker.setNextFocusDownId(pickerId);
        }

        // left
        if (left != -1) {
            colorPicker.setNextFocusLeftId(left);
            updateRelation(left, NEXT_FOCUS_RIGHT, pickerId);
        } else {
            colorPicker.setNextFocusLeftId(pickerId);
        }

        // right
        if (right != -1) {
            colorPicker.setNextFocusRightId(right);
            updateRelation(right, NEXT_FOCUS_LEFT, pickerId);
        } else {
            colorPicker.setNextFocusRightId(pickerId);
        }
    }

    /**
     * Writes the link in the direction given by direction onto the view with viewId, pointing at
     * targetId. The id is looked up with findViewById, so only views inside this view's hierarchy
     * are changed; an id of -1 or an id not found here changes nothing.
     */
    private void updateRelation(int viewId, int direction, int targetId) {
        if (viewId != -1) {
            View view = findViewById(viewId);
            if (view != null) {
                switch (direction) {
                    case NEXT_FOCUS_FORWARD:
                        view.setNextFocusForwardId(targetId);
                        break;
                    case NEXT_FOCUS_LEFT:
                        view.setNextFocusLeftId(targetId);
                        break;
                    case NEXT_FOCUS_UP:
                        view.setNextFocusUpId(targetId);
                        break;
                    case NEXT_FOCUS_RIGHT:
                        view.setNextFocusRightId(targetId);
                        break;
                    case NEXT_FOCUS_DOWN:
                        view.setNextFocusDownId(targetId);
                        break;
                }
            }
        }
    }

    /**
     * Returns at once after a previous call, because close clears mContext last. The popup is
     * dismissed before the swatches are released, and every listener is detached before references
     * are nulled, so callbacks arriving later find no handlers.
     */
    public void close() {
        Log.d(TAG, "close");
        if (mContext == null) {
            return;
        }

        if (mConsumedListener != null) {
            mConsumedListener.close();
            mConsumedListener = null;
        }

        if (mColorPickerPopup != null) {
            mColorPickerPopup.dismiss();
            mColorPickerPopup = null;
        }

        resetColorData(false);

        mPickerButton.setOnClickListener(null);
        mPickerButton.setOnCheckedChangeListener(null);
        mPickerButton.close();
        mPickerButton = null;

        if (mPalleteSwipeDetector != null) {
            mPalleteSwipeDetector.setSwipeDetectListener(null);
            mPalleteSwipeDetector = null;
        }

        mIndicatorArea = null;
        mIndicatorGradient1 = null;
        mIndicatorGradient2 = null;

        if (mPalleteflipper != null) {
            mPalleteflipper.setInAnimation(null);
            mPalleteflipper.setOutAnimation(null);
            mPalleteflipper = null;
        }

        if (mPallete1 != null) {
            mPallete1.setOnTouchListener(null);
            mPallete1 = null;
        }

        if (mPallete2 != null) {
            mPallete2.setOnTouchListener(null);
            mPallete2 = null;
        }

        if (mTotalLayout != null) {
            mTotalLayout.setOnTouchListener(null);
            mTotalLayout.setOnHoverListener(null);
        }
        mTotalLayout = null;
        mCanvasLayout = null;
        mDialogOnDismissListener = null;

        mContext = null;
    }

    /**
     * Acts only when a popup is visible. It sets mIsDismissCalled, which blocks showDialog until
     * the dismiss listener clears it, and then drops the popup reference.
     */
    public void dismissDialog() {
        Log.d(TAG, "dismissDialog");
        if (mColorPickerPopup != null && mColorPickerPopup.isShowing()) {
            mIsDismissCalled = true;
            mColorPickerPopup.dismiss();
            mColorPickerPopup = null;
        }
    }

    protected int getColorTableIndex() {
        return mTableIndex;
    }

    /**
     * In horizontal layouts focus enters at the first swatch of the current page (slot 0 or 8); in
     * vertical layouts it enters at the picker button. getLastFocusId returns the opposite end.
     */
    int getFirstFocusId() {
        Log.d(TAG, "getFirstFocusView() tabIndex=" + mTableIndex
                + " orientation=" + mTotalLayout.getOrientation());

        if (mTotalLayout.getOrientation() == LinearLayout.HORIZONTAL) {
            View ov = mTableIndex == 0 ? mColorButton[0] : mColorButton[8];

            return ov.getId();
        } else {
            return mPickerButton.getId();
        }
    }

    /**
     * Same choice as getFirstFocusId, returning the view instead of its id.
     */
    View getFirstFocusView() {
        Log.d(TAG, "getFirstFocusView() tabIndex=" + mTableIndex
                + " orientation=" + mTotalLayout.getOrientation());

        if (mTotalLayout.getOrientation() == LinearLayout.HORIZONTAL) {
            View ov = mTableIndex == 0 ? mColorButton[0] : mColorButton[8];

            return ov;
        } else {
            return mPickerButton;
        }
    }

    /**
     * Mirror of getFirstFocusId: the picker button in horizontal layouts, and the first swatch of
     * the current page in vertical layouts.
     */
    int getLastFocusId() {
        Log.d(TAG, "getLastFocusId() tabIndex=" + mTableIndex
                + " orientation=" + mTotalLayout.getOrientation());
        if (mTotalLayout.getOrientation() == LinearLayout.HORIZONTAL) {
            return mPickerButton.getId();
        } else {
            View ov = mTableIndex == 0 ? mColorButton[0] : mColorButton[8];

            return ov.getId();
        }
    }

    public int getPageIndex() {
        return mTableIndex;
    }

    protected int getPickerButtonId() {
        return mPickerButton.getId();
    }

    /**
     * True only while a popup exists and reports that it is showing.
     */
    public boolean isDialogShowing() {
        if (mColorPickerPopup != null && mColorPickerPopup.isShowing()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Exact comparison of both forms of the current color. A caller with a matching int but a
     * different HSV triple gets false.
     */
    protected boolean isSameCurrentColor(int color, float[] hsvColor) {
        return (mColor == color) && (mHsvColor[0] == hsvColor[0])
                && (mHsvColor[1] == hsvColor[1])
                && (mHsvColor[2] == hsvColor[2]);
    }

    /**
     * Only forwards the new orientation to a visible popup. The palette layout is rebuilt from
     * onSizeChanged instead, based on the actual width and height.
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        Log.d(TAG, "============= onConfigurationChanged() newConfig="
                + newConfig.orientation);

        mOrientation = newConfig.orientation;

        if (mColorPickerPopup != null && mColorPickerPopup.isShowing()) {
            mColorPickerPopup.setOrientationMode(mOrientation);
        }

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Log.d(TAG, "onSizeChanged()  w=" + w + " h=" + h + "  oldw=" + oldw + " oldh=" + oldh);

        // Wider than tall counts as HORIZONTAL; a square size counts as VERTICAL. The longer side
        // scales the dots, for example w = 1080 and h = 600 gives HORIZONTAL with ratioSize 1080.
        int newOrientation = (w > h) ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL;
        int ratioSize = (w > h) ? w : h;

        // When the aspect flips, the whole layout is re-inflated. updateSelector(false) re-marks
        // the selection on the new swatches without changing the page, which initView already
        // restored, then the dots are resized and forward focus is re-applied.
        if (mTotalLayout != null && mTotalLayout.getOrientation() != newOrientation) {
            initView(mIsTabletGUI, newOrientation);
            updateSelector(false);
            updateIndicatorSize(ratioSize, mIsTabletGUI);
            updateNextFocus();

            // The layout request is posted to run on a later pass instead of being made directly
            // here, in the middle of the size change.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    requestLayout();
                }
            });
        } else {
            // Without a flip, only the dot size is checked, and the indicator area is relaid out
            // on a later pass only if the size actually changed.
            if (updateIndicatorSize(ratioSize, mIsTabletGUI)) {
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (mIndicatorArea != null) {
                            mIndicatorArea.requestLayout();
                        }
                    }
                });
            }
        }
    }

    /**
     * Forces full alpha, so 0x00FF0000 is stored as 0xFFFF0000. A given HSV triple is copied in;
     * with null it is derived from color. The listener is not notified; only selection and focus
     * are refreshed, and the page may flip to the matching swatch.
     */
    public void setColor(int color, float[] hsvColor) {

        mColor = color | 0xFF000000;

        if (hsvColor != null) {
            for (int i = 0; i < 3; i++) {
                mHsvColor[i] = hsvColor[i];
            }
        } else {
            Color.colorToHSV(color, mHsvColor);
        }

        Log.d(TAG, "setColor = " + color + "HSV[" + mHsvColor[0] + ", "
                + mHsvColor[1] + ", " + mHsvColor[2] + "]");

        updateSelector(true);
        updateFocus();

    }

    /**
     * Replaces the single listener; null silences all callbacks, since every call site checks for
     * null.
     */
    public void setColorChangedListener(ActionListener listener) {
        mActionListener = listener;
    }

    /**
     * Read by showDialog, which first sends onDismissColorPickerSpuit while this is true.
     */
    protected void setColorPickerSettingShown(boolean isShown) {
        mColorPickerSettingShown = isShown;
    }

    /**
     * External focus targets given by setFocus, where -1 means none. mFixedLayoutOrientation -1
     * turns off updateFocus linking and lets updateNextFocus run instead.
     */
    private int mFocusForwardId = -1;
    private int mFocusLeftId = -1;
    private int mFocusUpId = -1;
    private int mFocusRightId = -1;
    private int mFocusDownId = -1;
    private int mFixedLayoutOrientation = -1;

    /**
     * Stores the fixed layout orientation and the outside neighbours, then rebuilds the links at
     * once. updateFocus reuses them after each swipe or color change.
     */
    protected void setFocus(int fixedLayoutOrientation, int forwardId, int leftId, int upId,
                            int rightId, int downId) {
        mFixedLayoutOrientation = fixedLayoutOrientation;
        mFocusForwardId = forwardId;
        mFocusLeftId = leftId;
        mFocusUpId = upId;
        mFocusRightId = rightId;
        mFocusDownId = downId;

        updateFocus();
    }

    protected void setNextFocusId(int nextId) {
        mNextFocusForwardId = nextId;
        updateNextFocus();
    }

    /**
     * Accepts any multiple of 90, including negatives, because Java's % keeps the sign, so -90
     * passes. For example, 270 rotates the picker and all sixteen swatches and returns true, while
     * 45 changes nothing and returns false. The swatch array must be filled, since its slots are
     * used without null checks.
     */
    boolean setSelectorDegree(int mCurrentDegree) {
        boolean isSupportedDegree = false;
        if (mCurrentDegree % 90 == 0) {
            mSelectorDegree = mCurrentDegree;

            if (mPickerButton != null) {
                mPickerButton.setSelectorDegree(mSelectorDegree);
            }
            int size = mColorButton.length;
            for (int i = 0; i < size; i++) {
                mColorButton[i].setSelectorDegree(mSelectorDegree);
            }

            isSupportedDegree = true;
        } else {
            Log.d(TAG, "Not support degree=" + mCurrentDegree);
            isSupportedDegree = false;
        }

        return isSupportedDegree;
    }

    public void showDialog() {
        // A new popup is built on every open, seeded with the current mHsvColor and anchored to
        // the canvas layout. Nothing happens while one is already showing or while a dismissDialog
        // request is still pending.
        if (mColorPickerPopup == null || !mColorPickerPopup.isShowing()) {
            if (!mIsDismissCalled) {
                if (mColorPickerSettingShown) {
                    if (mActionListener != null) {
                        mActionListener.onDismissColorPickerSpuit();
                    }
                }
                mColorPickerPopup = new SpenColorPickerPopup(mCanvasLayout.getContext(), mHsvColor);

                mColorPickerPopup.setColorPickerChangeListener(mColorPickerGradientChangedListener);
                mColorPickerPopup.setColorPickerListener(mColorPickerListener);
                mColorPickerPopup.setOrientationMode(mOrientation);
                mColorPickerPopup.setOnDismissListener(mDialogOnDismissListener);
                mColorPickerPopup.show(mCanvasLayout);
            }
        }
    }

    /**
     * Rebuilds every focus link for the visible page, only when setFocus gave a fixed orientation.
     * The picker is linked first and the page's swatches after, so reverse links written while
     * linking the swatches can replace links just set on the picker.
     */
    protected void updateFocus() {
        Log.d(TAG, "setFocus() orientation = " + mFixedLayoutOrientation);

        if (mFixedLayoutOrientation != -1) {
            int end = 8;

            // start is the first slot of the current page and idx_first its slot 3, the end of the
            // first row. For example, page 1 gives start 8 and idx_first 11.
            int start = mTableIndex * end;
            int idx_first = start + end / 2 - 1;

            int layoutDirection = mContext.getResources().getConfiguration().getLayoutDirection();

            // In the vertical case the picker sits beside the rows. Left to right, its left goes
            // to idx_first and its right to the outside right target; right to left, these swap.
            // The swatches forward to the picker and use the picker as their right argument.
            if (mFixedLayoutOrientation == LinearLayout.VERTICAL) {
                int leftId = (layoutDirection == View.LAYOUT_DIRECTION_LTR)
                        ? mColorButton[idx_first].getId() : mFocusLeftId;
                int rightId = (layoutDirection == View.LAYOUT_DIRECTION_LTR)
                        ? mFocusRightId : mColorButton[idx_first].getId();

                updatePickerFocusInFixed(mPickerButton, mFocusForwardId,
                        mFocusUpId, mFocusDownId, leftId, rightId);

                updateColorFocusInFixedPortrait(mColorButton, start, end,
                        layoutDirection, mPickerButton.getId(),
                        mFocusUpId, mFocusDownId, mFocusLeftId, mPickerButton.getId());
            } else {
                updatePickerFocusInFixed(mPickerButton, mColorButton[start].getId(),
                        mFocusUpId, mColorButton[idx_first].getId(), mFocusLeftId, mFocusRightId);

                updateColorFocusInFixedLand(mColorButton, start, end,
                        layoutDirection, mFocusForwardId,
                        mPickerButton.getId(), mFocusDownId, mFocusLeftId, mFocusRightId);
            }
        }
    }

    /**
     * Sizes both page dots to a square of Math.round(ratioSize * ratio) and sets the gap on the
     * first dot: an end margin in horizontal layouts, a bottom margin in vertical ones. For
     * example, on a tablet 2560 * 0.01849 = 47.33 gives 47. Only the first dot's width is
     * compared, and true is returned only when the sizes were rewritten.
     */
    boolean updateIndicatorSize(int ratioSize, boolean isTablet) {
        ImageView view1 = (ImageView) findViewById(R.id.brush_color_pallete_activation1);
        ImageView view2 = (ImageView) findViewById(R.id.brush_color_pallete_activation2);

        boolean isChanged = false;

        if (view1 != null && view2 != null) {
            RelativeLayout.LayoutParams layoutParam1 =
                    (RelativeLayout.LayoutParams) view1.getLayoutParams();
            RelativeLayout.LayoutParams layoutParam2 =
                    (RelativeLayout.LayoutParams) view2.getLayoutParams();

            float indicatorRatio = (isTablet) ? TABLET_UI_INDICATOR_RATIO
                    : PHONE_UI_INDICATOR_RATIO;

            int realSize = Math.round(ratioSize * indicatorRatio);

            if (layoutParam1.width != realSize) {
                isChanged = true;
                layoutParam1.width = realSize;
                layoutParam1.height = realSize;
                layoutParam2.width = realSize;
                layoutParam2.height = realSize;

                if (mTotalLayout.getOrientation() == LinearLayout.HORIZONTAL) {
                    layoutParam1.setMarginEnd(realSize);
                } else {
                    layoutParam1.bottomMargin = realSize;
                }

                view1.setLayoutParams(layoutParam1);
                view2.setLayoutParams(layoutParam2);
            }
        }

        return isChanged;

    }

    /**
     * Finds the first swatch whose int color equals mColor. If the stored HSV also matches
     * exactly, that swatch is selected, the picker is cleared and, when asked, the page switches
     * (slots below 8 mean page 0). If the first int match fails the HSV test, or no swatch matches
     * at all, the picker button is selected instead. For example, a color set from the popup with
     * a slightly different HSV lands on the picker.
     */
    void updateSelector(boolean needChangeTabIndex) {
        boolean isEmptyColor = true;
        for (int i = 0; i < mColorButton.length; i++) {
            if (mColorButton[i].getColor() == mColor) {
                isEmptyColor = false;

                if (isSameColor(mColor, mHsvColor)) {
                    mColorButton[i].setSelected(true);
                    mPickerButton.setSelected(false);
                    if (needChangeTabIndex) {
                        changeTab(i < 8 ? 0 : 1);
                    }
                    break;
                } else {
                    isEmptyColor = true;
                    break;
                }
            }
        }

        if (isEmptyColor) {
            mPickerButton.setSelected(true);
        }
    }


}
