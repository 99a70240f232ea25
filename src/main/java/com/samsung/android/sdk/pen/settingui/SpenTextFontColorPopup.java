/*
 * Shows a font-color palette in a popup placed above an anchor view and reports the colors the
 * user picks. The constructor reads size dimensions, builds the layout from a resource, loads the
 * saved palette selection and wires the title and palette listeners, in that order. show()
 * positions the popup and registers a layout listener that repositions it with the same formula.
 * Palette changes update mCurrentColor and are forwarded to the registered ColorChangedListener.
 * The palette buttons open either a color picker seeded with mCurrentColor or a dialog that edits
 * which palettes are selected. dismiss() releases drawables and clears the helpers and listeners.
 */
package com.samsung.android.sdk.pen.settingui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.samsung.android.sdk.pen.settingui.colorpalette.SpenColorPaletteDataInterface;
import com.samsung.android.sdk.pen.settingui.colorpalette.SpenColorSettingPopup;
import com.samsung.android.sdk.pen.settingui.colorpalette.SpenPaletteDataManager;
import com.samsung.android.sdk.pen.settingui.colorpalette.SpenPaletteView;
import com.samsung.android.sdk.pen.settingui.colorpalette.SpenPaletteViewControl;
import com.samsung.android.sdk.pen.settingui.colorpicker.SpenColorPickerPopup;
import com.samsung.android.sdk.pen.settingui.common.SpenTitleLayout;
import com.samsung.android.sdk.pen.util.SPenUtilImage;
import com.samsung.android.sdk.pen.util.SpenUtilLayout;
import com.samsung.android.spen.R;
import com.samsung.android.spen.libwrapper.InputMethodManagerWrapper;
import com.samsung.android.spen.libwrapper.utils.PlatformException;

import java.util.ArrayList;
import java.util.List;

class SpenTextFontColorPopup extends PopupWindow {
    private static final String TAG = "SpenTextFontColorPopup";

    private static final int SDK_VERSION = Build.VERSION.SDK_INT;
    protected static final int COLOR_NUM_MAX = 10;
    protected static final int COLOR_TABLE_NUM = 2;
    /**
     * Evaluates to 9, one less than COLOR_NUM_MAX.
     */
    private static final int COLOR_PICKER_ITEM = COLOR_NUM_MAX - 1;
    private static final String showDialogActionPath = "dialog_action_button";

    private SpenPaletteView colorPalleteView;
    private Context mFontColorContext;
    private RelativeLayout mTotalLayout;
    private RelativeLayout mPopupLayout;
    private SpenTitleLayout mTitleLayout;
    private SpenColorPaletteDataInterface mPaletteDataInterface;
    private List<Integer> mPaletteList;
    private SpenColorPickerPopup mColorPickerPopup;
    /**
     * Seeds palette slot 0 and the color picker; changed by both the palette and the picker
     * callbacks.
     */
    private int mCurrentColor = Color.BLACK;
    /**
     * Holds -1 until onOrientationChanged records a value while a picker is showing;
     * showColorPicker applies it only when it is not -1.
     */
    private int mOrientation;

    private SPenUtilImage mUtilImage;
    private SpenUtilLayout mUtilLayout;
    private ImageView mBgLayout;
    /**
     * Top offset of the popup, recomputed by show() and by the anchor layout listener.
     */
    private int mPositionY = 0;
    private SpenPaletteViewControl mColorPaletteViewControl;
    private ColorChangedListener mColorChangedListener;

    private AccessibilityManager mAccessibilityManager;
    private final View mAnchor;

    private int FONT_LAYOUT_WIDTH = 0;
    private int FONT_LAYOUT_HEIGHT = 0;
    private int FONT_LAYOUT_MARGINE_BOTTOM = 0;
    private int MIN_POSITION_Y = 0;

    /**
     * Needs colorPalleteView, mPaletteList and mColorPaletteViewControl to be set first, which
     * totalLayout() does before calling it. The view argument is not used.
     */
    private void initControl(View view) {
        if (colorPalleteView != null) {
            mColorPaletteViewControl.setPaletteView(colorPalleteView);
            mColorPaletteViewControl.setPaletteInfo(mPaletteList);
            float[] hsv = new float[3];
            // The control takes HSV rather than ARGB, so mCurrentColor is converted and placed in
            // slot 0.
            Color.colorToHSV(mCurrentColor, hsv);
            mColorPaletteViewControl.setColor(0, hsv);
        }
    }

    /**
     * The mUtilImage check makes this idempotent: mUtilImage is nulled at the end, so a second
     * dismiss() skips the whole block.
     */
    private void close() {
        if (mUtilImage != null) {
            if (mAnchor != null) {
                // Pairs with the addOnLayoutChangeListener in show(), so the anchor stops driving
                // update() on a released popup.
                mAnchor.removeOnLayoutChangeListener(mLayoutChangeListener);
            }
            mTitleLayout.close();
            mUtilImage.unbindDrawables(mPopupLayout);
            mUtilImage.unbindDrawables(mBgLayout);
            mBgLayout = null;
            if (null != mColorPaletteViewControl) {
                mColorPaletteViewControl.close();
                mColorPaletteViewControl = null;
            }
            mFontColorContext = null;
            mAccessibilityManager = null;

            mColorChangedListener = null;
            // Clearing mFontColorContext also makes mLayoutChangeListener skip its work if a
            // layout pass is already pending.
            mOnColorChangedListener = null;
            mUtilLayout = null;
            mUtilImage = null;
        }
    }

    /**
     * Returns 1 when the wrapped input method manager reports the accessory keyboard state,
     * otherwise 0. A PlatformException is printed and leaves the result at 0.
     */
    private int isAccessoryKeyboardState() {
        InputMethodManager imm = (InputMethodManager) mAnchor.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        int accessoryKeyboardState = 0;
        try {
            InputMethodManagerWrapper imm_wrapped = InputMethodManagerWrapper.create(mAnchor.getContext(), imm);
            accessoryKeyboardState = imm_wrapped.isAccessoryKeyboardState() ? 1 : 0;
        } catch (PlatformException e) {
            e.printStackTrace();
        }
        return accessoryKeyboardState;
    }

    private boolean isShowingColorPicker() {
        if (mColorPickerPopup != null) {
            return mColorPickerPopup.isShowing();
        }

        return false;
    }

    /**
     * True only when accessibility and touch exploration are both enabled. Requires
     * mAccessibilityManager, which close() nulls.
     */
    private boolean isTalkBackOn() {
        return mAccessibilityManager.isEnabled() && mAccessibilityManager.isTouchExplorationEnabled();
    }

    /**
     * Both targets are created in totalLayout(), so the constructor calls this after it; the null
     * checks make it a no-op if they are missing.
     */
    private void setListener() {

        if (mTitleLayout != null) {
            mTitleLayout.setOnCloseClickListener(mCloseButtonClickListener);
        }
        if (mColorPaletteViewControl != null) {
            mColorPaletteViewControl.setColorChangeListener(mOnColorChangedListener);
            mColorPaletteViewControl.setPaletteActionListener(mOnPalletControlActionListener);
        }
    }

    private void showColorSettingPopup() {
        // Fills the dialog's candidate list with the integers 1 to 20 in order.
        List<Integer> colorList = new ArrayList<Integer>();
        for (int i = 1; i <= 20; i++) {
            colorList.add(i);
        }
        SpenColorSettingPopup mSettingPopupWindow = new SpenColorSettingPopup(mAnchor.getContext(), colorList, 4);

        Window window = mSettingPopupWindow.getWindow();
        // With this flag the dialog window, though focusable, does not take over the input method.
        window.addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        mSettingPopupWindow.setSelectPaletteList(mPaletteList);
        mSettingPopupWindow.setEventListener(new SpenColorSettingPopup.IEventListener() {
            @Override
            public void onChangeSelected(List<Integer> selectList) {
                // Updates only on a real change of selection. Example: current [1,2,3] and
                // selected [3,2,1] have equal size and full containment, so nothing is saved;
                // [1,2] against [1,2,3] differs in size and is saved.
                if (mPaletteList.size() != selectList.size() || !mPaletteList.containsAll(selectList)) {
                    mPaletteDataInterface.setSelectList(selectList);
                    mColorPaletteViewControl.setPaletteInfo(selectList);
                    // Copies the selection so mPaletteList does not share the dialog's list.
                    mPaletteList = new ArrayList<Integer>(selectList);
                }
            }
        });

        mSettingPopupWindow.show();

    }

    /**
     * Builds mPopupLayout around the inflated resource layout. FONT_LAYOUT_WIDTH and
     * FONT_LAYOUT_HEIGHT must already be read, since they size both the outer layout and the added
     * child.
     */
    @SuppressLint("InlinedApi")
    private void totalLayout() {

        mPopupLayout = new RelativeLayout(mFontColorContext);
        if (SDK_VERSION >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Forces left-to-right layout on API 17 and above so the palette keeps the same
            // arrangement in right-to-left locales.
            mPopupLayout.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        mTotalLayout = (RelativeLayout) mUtilLayout.getLayout("setting_font_color_layout_v51");
        LinearLayout.LayoutParams bgLayoutParams = new LinearLayout.LayoutParams(FONT_LAYOUT_WIDTH,
                FONT_LAYOUT_HEIGHT);
        mPopupLayout.setLayoutParams(bgLayoutParams);

        // Relies on the resource's child order: index 0 is the background image, 1 the title bar,
        // 2 the container for the palette.
        mBgLayout = (ImageView) mTotalLayout.getChildAt(0);

        mTitleLayout = (SpenTitleLayout) mTotalLayout.getChildAt(1);
        mTitleLayout.setTitleText(R.string.pen_string_font_color);

        colorPalleteView = new SpenPaletteView(mFontColorContext);
        // Must run before initControl(), which passes mPaletteList to the control.
        mPaletteList = mPaletteDataInterface.getSelectList();
        if (isTalkBackOn()) {
        }
        RelativeLayout contentLayout = (RelativeLayout) mTotalLayout.getChildAt(2);
        contentLayout.addView(colorPalleteView);

        mColorPaletteViewControl = new SpenPaletteViewControl(mFontColorContext, false);
        initControl(mAnchor);

        mPopupLayout.addView(mTotalLayout, bgLayoutParams);
    }

    public SpenTextFontColorPopup(Context context, View anchor, int currentColor) {
        // Starts with wrap-content size; setContentView later supplies the real content.
        super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.mFontColorContext = context;
        this.mCurrentColor = currentColor;
        this.mAnchor = anchor;
        this.mOrientation = -1;

        // An empty BitmapDrawable background together with setOutsideTouchable lets touches
        // outside the popup dismiss it.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);

        mUtilImage = new SPenUtilImage(context, "", 1.0f);
        mUtilLayout = new SpenUtilLayout(context);
        mAccessibilityManager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);

        // Pixel sizes are read before totalLayout() because it uses the width and height, and the
        // positioning code uses all four.
        FONT_LAYOUT_WIDTH = mFontColorContext.getResources().getDimensionPixelSize(
                R.dimen.text_font_color_layout_width);
        FONT_LAYOUT_HEIGHT = mFontColorContext.getResources().getDimensionPixelSize(
                R.dimen.text_font_color_layout_height);
        FONT_LAYOUT_MARGINE_BOTTOM = mFontColorContext.getResources().getDimensionPixelSize(
                R.dimen.text_font_color_popup_margine_bottom);
        MIN_POSITION_Y = mFontColorContext.getResources().getDimensionPixelSize(
                R.dimen.text_font_color_popup_min_y);

        // Source of the saved palette selection read in totalLayout() and written by the setting
        // dialog.
        mPaletteDataInterface = new SpenPaletteDataManager(context, 2);

        totalLayout();

        setContentView(mPopupLayout);
        setFocusable(true);

        setListener();
    }

    private SpenPaletteViewControl.OnColorChangeListener mOnColorChangedListener = new SpenPaletteViewControl.OnColorChangeListener() {

        @Override
        public void onColorChanged(int index, float[] hsv) {
            // Converts the palette's HSV to ARGB, stores it as mCurrentColor and forwards it with
            // option 0 and no bwColor.
            int color = Color.HSVToColor(hsv);
            Log.d(TAG, "Color: " + color);
            mCurrentColor = color;

            if (mColorChangedListener != null) {
                mColorChangedListener.onColorChanged(color, 0, null);
            }
        }

    };
    private final SpenColorPickerPopup.ColorPickerChangedListener mColorPickerChangedListener = new SpenColorPickerPopup.ColorPickerChangedListener() {

        @Override
        public void onColorChanged(int color, float[] mColorHsv) {
            Log.d(TAG, "ColorPicker onColorChanged() color=" + mColorHsv[0] + ", " + mColorHsv[1] + ", " + mColorHsv[2]);
            if (mColorPaletteViewControl != null) {
                mColorPaletteViewControl.setPickerColor(mColorHsv);
            }
            mCurrentColor = color;
        }
    };
    private final SpenPaletteViewControl.OnPaletteActionListener mOnPalletControlActionListener = new SpenPaletteViewControl.OnPaletteActionListener() {

        @Override
        public void onColorSelected(int position, int color) {
        }

        @Override
        public void onButtonClick(int buttonType) {

            // 3 opens the setting dialog and 1 opens the picker seeded from mCurrentColor; 2 only
            // logs and falls through to default.
            switch (buttonType) {
                case 3:
                    Log.d(TAG, "BUTTON_TYPE_SETTING");
                    showColorSettingPopup();
                    break;
                case 1: {
                    Log.d(TAG, "BUTTON_TYPE_PICKER");
                    float[] hsv = new float[3];
                    Color.colorToHSV(mCurrentColor, hsv);
                    showColorPicker(hsv);
                }
                break;
                case 2: {
                    Log.d(TAG, "BUTTON_TYPE_EYEDROPPER");
                }
                default:
                    break;
            }
        }

        @Override
        public void onPaletteSwipe(int position, int index) {
            Log.d(TAG, "swipe - pos:" + position + " dir: " + index);
        }
    };
    private final View.OnClickListener mCloseButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };

    @Override
    public void dismiss() {
        super.dismiss();
        close();
    }

    public interface ColorChangedListener {
        /**
         * Called when the selected color is changed.
         *
         * @param color   The RGB integer representation of the color.
         * @param option  The option of the color attributes.
         * @param bwColor Additional color information, may be null.
         */
        void onColorChanged(int color, int option, String bwColor);
    }

    /**
     * Acts only while a picker is showing, and an unchanged value returns early. A value received
     * while no picker is showing is not stored, so a later picker keeps the older mOrientation.
     */
    public void onOrientationChanged(int Orientation) {

        if (isShowingColorPicker()) {
            if (mOrientation == Orientation) {
                return;
            } else {
                mOrientation = Orientation;
            }
            if (mColorPickerPopup != null) {
                mColorPickerPopup.setOrientationMode(Orientation);
            }
        }
    }

    public void setColorChangeListener(ColorChangedListener listener) {
        this.mColorChangedListener = listener;
    }

    /**
     * Sets palette slot 0 the same way initControl() does; after dismiss() the control is null and
     * this does nothing.
     */
    public void setColorPalette(int mColor) {
        if (mColorPaletteViewControl != null) {
            float[] hsv = new float[3];
            Color.colorToHSV(mColor, hsv);
            mColorPaletteViewControl.setColor(0, hsv);
        }
    }

    private final View.OnLayoutChangeListener mLayoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                                   int oldRight, int oldBottom) {
            if (mFontColorContext != null) {
                int[] location = new int[2];
                mAnchor.getLocationInWindow(location);
                // Places the popup's bottom a margin above the anchor's top, clamped to
                // MIN_POSITION_Y. Example: anchor y 900, height 300, margin 20 gives 580; anchor y
                // 200 gives -120, raised to the minimum.
                mPositionY = location[1] - FONT_LAYOUT_HEIGHT - FONT_LAYOUT_MARGINE_BOTTOM;
                if (mPositionY < MIN_POSITION_Y) {
                    mPositionY = MIN_POSITION_Y;
                }
                // x stays 0 because show() centers the popup horizontally through its gravity.
                update(0, mPositionY, FONT_LAYOUT_WIDTH, FONT_LAYOUT_HEIGHT);
            }
        }
    };

    public void show(View view) {

        // The popup takes focus and hides the soft keyboard only in accessory keyboard state; this
        // branch needs a non-null view for its window token.
        if (isAccessoryKeyboardState() != 0) {
            this.setFocusable(true);
            InputMethodManager inputmanager = (InputMethodManager) mFontColorContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } else {
            this.setFocusable(false);
        }

        int[] location = new int[2];
        mAnchor.getLocationInWindow(location);
        mPositionY = location[1] - FONT_LAYOUT_HEIGHT - FONT_LAYOUT_MARGINE_BOTTOM;
        if (mPositionY < MIN_POSITION_Y) {
            mPositionY = MIN_POSITION_Y;
        }

        showAtLocation(mAnchor, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, mPositionY);
        // Registered after showing so later anchor layout changes reposition the open popup;
        // close() removes it.
        mAnchor.addOnLayoutChangeListener(mLayoutChangeListener);

        if (view != null && (view instanceof RelativeLayout)) {
        }
    }

    /**
     * Creates a new picker on each call, seeded with the given HSV, and applies the recorded
     * orientation only when one is set. The result is false on every path.
     */
    boolean showColorPicker(float[] mColorHsv) {
        mColorPickerPopup = new SpenColorPickerPopup(mAnchor.getContext(), mColorHsv);
        mColorPickerPopup.setColorPickerChangeListener(mColorPickerChangedListener);
        if (mOrientation != -1) {
            mColorPickerPopup.setOrientationMode(mOrientation);
        }
        mColorPickerPopup.show(mAnchor);
        return false;
    }
}
