/*
 * Shows a full-screen translucent dialog in which the user picks a color in one of three ways: hue
 * and saturation on a gradient view with brightness on a seek bar, one of up to six stored recent
 * colors, or an eyedropper button. The working choice lives in mHsv, and its ARGB form lives in
 * mCurrentColor. The gradient callback, the seek bar listener and the recent-color buttons all
 * write these two fields and then refresh the seek bar track and the new-color preview. Done
 * reports mCurrentColor and mHsv to the change listener, stores the HSV as a recent color and
 * closes the dialog, while Cancel, Back and any touch no view consumes only close it. Views are
 * found by child position and rebuilt in place when the orientation changes, either through
 * setOrientationMode or through a layout-change listener on the parent passed to show(View);
 * close() releases and nulls views, listeners and helpers, so the instance is not reusable
 * afterwards.
 */
package com.samsung.android.sdk.pen.settingui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff.Mode;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;
import android.graphics.drawable.RippleDrawable;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.widget.AbsSeekBar;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.samsung.android.sdk.pen.settingui.common.SpenSettingUtilText;
import com.samsung.android.sdk.pen.settingui.common.SpenShowButtonBgObserver;
import com.samsung.android.sdk.pen.settingui.data.SpenColorPickerDataManager;
import com.samsung.android.sdk.pen.settingui.widget.SpenHorizontalScrollView;
import com.samsung.android.sdk.pen.settingui.widget.SpenScrollView;
import com.samsung.android.sdk.pen.util.SPenUtilImage;
import com.samsung.android.sdk.pen.util.SpenUtilLayout;
import com.samsung.android.spen.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

@TargetApi(17)
public class SpenColorPickerPopup extends Dialog {
    private static String TAG = "SpenColorPickerPopup";

    /**
     * Recent-color buttons, indexed the same way as the stored recent colors; filled by
     * initColorPalette and searched by the click handler and the focus-restore logic.
     */
    private View[] mColorButtons;
    /**
     * Ring drawn around whichever recent-color or eyedropper button has focus; it is hidden when
     * none of them has focus.
     */
    private View mColorFocusedCursor;
    private ColorPickerChangedListener mColorPickerChangedListener;
    private SeekBar mColorSeekBar;
    /**
     * Two-stop track colors for the seek bar: index 0 stays black, and index 1 is rewritten by
     * updateSeekBar with the current hue and saturation at full brightness.
     */
    private int[] mColors;
    private Context mContext;
    private TextView mCurrentColorTextView;
    private SpenColorPickerDataManager mDataManager;
    private SpenGradientView mGradientView;
    private TextView mNewColorTextView;
    private RelativeLayout mParentlayout;
    private RelativeLayout mRecentColorLayout;
    private SpenShowButtonBgObserver mSpenSettingObserver;
    private ImageButton mSpuitButtonView;
    private SPenUtilImage mUtilImage;
    private SpenUtilLayout mUtilLayout;
    private View pickedColorView;
    private RelativeLayout pickerRound;
    private GradientDrawable progressDrawable;
    private ViewGroup totalLayout;
    private TextView cancelTextView;
    private TextView doneTextView;
    /**
     * Switches to RTL once a right-to-left button gains focus and is never switched back, so later
     * left-to-right focus events still place the cursor by its right margin.
     */
    private int mCurrenLayoutDirection = View.LAYOUT_DIRECTION_LTR;
    /**
     * Parent view handed to show(View); it carries mLayoutChangeListener until close() removes the
     * listener.
     */
    private View mDialogParent = null;
    /**
     * ARGB form of mHsv, recomputed whenever hue, saturation or brightness changes; it tints the
     * new-color preview and is passed to the change listener on Done.
     */
    private int mCurrentColor = -1;
    private ColorPickerListener mColorPickerListener = null;
    private final int SDK_VERSION = VERSION.SDK_INT;
    /**
     * Orientation the layout was last built for; mLayoutChangeListener compares the live
     * configuration against it to detect rotation.
     */
    private int mCurrentOrientation = Configuration.ORIENTATION_PORTRAIT;
    /**
     * Set by setOrientationMode and never cleared, after which only explicit calls rebuild the
     * layout.
     */
    private boolean mDisableOnLayoutChanged = false;
    /**
     * True after a recent-color tap and false after a gradient pick; decides which usage type Done
     * reports. Seek bar drags leave it unchanged.
     */
    private boolean mIsRecentColorSelected = false;
    /**
     * Records whether this dialog currently has FLAG_FORCE_NOT_FULLSCREEN set, so the flag is
     * added or cleared only when its state actually changes.
     */
    private boolean isFlagAdded = false;
    /**
     * Working color as {hue, saturation, brightness}; brightness maps to seek bar progress 0..255.
     */
    private float[] mHsv = new float[3];

    private static final String showDialogActionPath = "setting_dialog_action_button";
    private static final String COLOR_PICKER_LAYOUT_VERSION = "setting_color_picker_layout";

    /**
     * These dimensions are static and reloaded from resources in construct, so each new instance
     * overwrites the values used by any other instance.
     */
    private static int TRACK_SEEK_HEIHT;
    private static int COLOR_FOCUS_WHEEL_THICKNESS;
    private static int SEEKBAR_OFFSET;

    /**
     * The recent-color layout must hold this many buttons as its children 1 through 6.
     */
    private static int RECENT_COLOR_BUTTON_MAX = 6;
    private static int RIPPLE_EFFECT_OPACITY;

    /**
     * Grey fill for recent-color slots that have no stored color.
     */
    private static final int DEFAULT_COLOR = 0xFFE6E6E6;

    /**
     * Receives the confirmed color once, when Done or apply() runs; hsv is the dialog's own array,
     * with saturation clamped to at most 1.
     */
    public interface ColorPickerChangedListener {
        void onColorChanged(int color, float[] hsv);
    }

    /**
     * Reports user actions while the dialog is open; close() nulls it, so no callbacks arrive
     * afterwards.
     */
    public interface ColorPickerListener {
        void onColorCirclePressed();

        void onColorPickerSpuit();

        void onColorPickerUsage(int type);

        void onColorSeekBarPressed();

        void onRecentColorSelected();
    }

    /**
     * Passed to onColorPickerUsage by doneAction: TYPE_RECENT when the last choice came from a
     * recent-color button, TYPE_CUSTOMIZE otherwise.
     */
    private static final int TYPE_CUSTOMIZE = 0;
    private static final int TYPE_RECENT = 1;
    /**
     * Color at construction time, shown unchanged in the first preview box so the user can compare
     * it with the new choice.
     */
    private final int mOldColor;

    /**
     * hsvColor must have at least three entries; its color becomes both the old color and the
     * starting current color.
     */
    public SpenColorPickerPopup(Context context, float[] hsvColor) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);

        mOldColor = Color.HSVToColor(hsvColor);
        Log.d(TAG, "SpenColorPickerPopup. color=" + mOldColor + " hsv[" + hsvColor[0]
                + ", " + hsvColor[1] + ", " + hsvColor[2] + "]");
        construct(context, hsvColor);
    }

    /**
     * Toggles between the eyedropper button and the recent-color view with id
     * color_picker_recent_color_last. It runs in initView and again in show(View), so
     * setColorPickerSpuitEnable takes effect when the dialog is shown or rebuilt.
     */
    private void checkEyedropper() {
        if (true == mIsColorPickerSpuitEnabled) {
            mRecentColorLayout.findViewById(R.id.color_picker_recent_color_last).setVisibility(View.GONE);
            mSpuitButtonView.setVisibility(View.VISIBLE);
        } else {
            mRecentColorLayout.findViewById(R.id.color_picker_recent_color_last).setVisibility(View.VISIBLE);
            mSpuitButtonView.setVisibility(View.GONE);
        }
    }

    private boolean mIsColorPickerSpuitEnabled = true;

    /**
     * The order of steps matters. Static dimensions are loaded before initView reads them;
     * initView creates the seek bar and gradient view that setColorForGradient updates; and
     * setListener attaches handlers to the views initView has just created.
     */
    private void construct(Context context, float[] hsvColor) {
        mContext = context;
        mUtilImage = new SPenUtilImage(mContext, "", 1.0f);
        mUtilLayout = new SpenUtilLayout(mContext);
        mSpenSettingObserver = new SpenShowButtonBgObserver(mContext, mUtilImage);
        mDataManager = new SpenColorPickerDataManager(mContext);
        mCurrentColor = Color.HSVToColor(hsvColor);
        mCurrentOrientation = mContext.getResources().getConfiguration().orientation;
        RIPPLE_EFFECT_OPACITY = mContext.getResources().getInteger(
                R.integer.common_ripple_effect_opacity);
        SEEKBAR_OFFSET = mContext.getResources().getDimensionPixelSize(
                R.dimen.color_picker_popup_seekbar_offset);
        TRACK_SEEK_HEIHT = mContext.getResources().getDimensionPixelSize(
                R.dimen.color_picker_popup_seekbar_track_height);
        COLOR_FOCUS_WHEEL_THICKNESS = mContext.getResources().getDimensionPixelSize(
                R.dimen.color_picker_popup_color_focus_wheel_thickness);
        initView();
        setContentView(mParentlayout);
        setColorForGradient(hsvColor);
        setListener();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int rotation = windowManager.getDefaultDisplay().getRotation();
        // Display rotation values are 0 to 3 for 0, 90, 180 and 270 degrees, so an even value
        // means natural or upside-down. In those rotations the window is kept out of full-screen;
        // in sideways rotations the flag is cleared.
        if (rotation % 2 == 0) {
            if (!isFlagAdded) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                isFlagAdded = true;
            }
        } else {
            if (isFlagAdded) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                isFlagAdded = false;
            }
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().getAttributes().windowAnimations = R.style.ColorPickerDialogAnimation;
    }

    /**
     * Clamps saturation, notifies the change listener, reports the usage type, saves the HSV to
     * recent colors and dismisses. saveRecentColors must run before dismiss(), because dismiss
     * calls close(), which closes and nulls mDataManager.
     */
    private void doneAction() {
        if (mColorPickerChangedListener != null) {
            // Example: a saturation of 1.03 is sent as 1.
            if (mHsv[1] > 1.0f) {
                Log.d(TAG, "HSV is wrong. current=" + mHsv[1] + " change=1");
                mHsv[1] = 1;
            }
            mColorPickerChangedListener.onColorChanged(mCurrentColor, mHsv);
        }
        if (mColorPickerListener != null) {
            if (mIsRecentColorSelected) {
                mColorPickerListener.onColorPickerUsage(TYPE_RECENT);
            } else {
                mColorPickerListener.onColorPickerUsage(TYPE_CUSTOMIZE);
            }
            mIsRecentColorSelected = false;
        }
        mDataManager.saveRecentColors(mHsv);
        dismiss();

        // dismiss() has already run close(), so this second call finds mUtilImage null and skips
        // the teardown block.
        close();
    }

    /**
     * Returns the index of the recent-color button that holds focus, or -1 when none does or the
     * buttons are not yet built; reInitView uses it to restore focus after a rebuild.
     */
    private int getFocusedRecentColorIndex() {
        for (int i = 0; mColorButtons != null && i < mColorButtons.length; i++) {
            View view = mColorButtons[i];
            if (view != null && view.hasFocus()) {
                return i;
            }
        }

        return -1;
    }

    /**
     * The recent-color section is child 3 of totalLayout, and its child 1 is the first color
     * button. That button's size plus the ring thickness on each side sets the cursor size; for
     * example, a 40-pixel button with a 4-pixel ring gives a 48-pixel cursor.
     */
    private void initColorPalette() {
        mRecentColorLayout = (RelativeLayout) totalLayout.getChildAt(3);
        mColorFocusedCursor = new View(mContext);
        LayoutParams params = new LayoutParams(
                (mRecentColorLayout.getChildAt(1).getLayoutParams().width) + COLOR_FOCUS_WHEEL_THICKNESS * 2,
                (mRecentColorLayout.getChildAt(1).getLayoutParams().height) + COLOR_FOCUS_WHEEL_THICKNESS * 2);
        params.addRule(RelativeLayout.BELOW, R.id.recent_color_title_layout);

        mColorFocusedCursor.setLayoutParams(params);
        mColorFocusedCursor.setBackgroundResource(R.drawable.snote_popup_color_picker_focused);
        mColorFocusedCursor.setVisibility(View.GONE);
        mRecentColorLayout.addView(mColorFocusedCursor);

        TextView textView = (TextView) mRecentColorLayout.findViewById(R.id.recent_color_title);
        textView.setText(mContext.getResources().getString(R.string.pen_string_recent_color));
        textView.setSingleLine(true);
        textView.setAllCaps(true);
        textView.setContentDescription(mContext.getResources().getString(R.string.pen_string_recent_color) + ", "
                + mContext.getResources().getString(R.string.pen_string_header));
        SpenSettingUtilText.findMinValue(mContext.getResources().getDimensionPixelSize(R.dimen.color_picker_popup_recent_color_text_width),
                textView);
        SpenSettingUtilText.setTypeFace(mContext, "/system/fonts/RobotoCondensed-Bold.ttf", textView);
        mRecentColorLayout.setVisibility(View.VISIBLE);
        mColorButtons = new View[RECENT_COLOR_BUTTON_MAX];
        ArrayList<Integer> recentColor = mDataManager.loadRecentColors();
        View view;
        int fillColor;
        // Buttons are children 1 to 6. Each gets a ripple over a circle shape, and the shape's
        // first layer is the GradientDrawable tinted below. With four stored colors, buttons 0 to
        // 3 show those colors and are clickable, while buttons 4 and 5 stay grey, disabled,
        // unfocusable and hidden from accessibility.
        for (int i = 0; i < RECENT_COLOR_BUTTON_MAX; i++) {
            view = mRecentColorLayout.getChildAt(i + 1);
            view.setBackground(new RippleDrawable(mUtilImage.getColorStateList(Color.argb(61, 0, 0, 0)),
                    mUtilImage.setDrawableImg("color_circle_shape"), null));
            GradientDrawable gradient = (GradientDrawable) ((RippleDrawable) view.getBackground()).getDrawable(0);
            if (i < recentColor.size()) {
                fillColor = recentColor.get(i).intValue();
                gradient.setColor(fillColor);
                view.setOnClickListener(mRecentColorClickListener);
                view.setFocusable(true);
                view.setOnFocusChangeListener(mColorFocusChangeListener);
                view.setContentDescription(mContext.getResources().getString(R.string.pen_string_color) + " "
                        + mContext.getResources().getString(R.string.pen_string_color_double_tap_to_apply));
            } else {
                gradient.setColor(DEFAULT_COLOR);
                view.setEnabled(false);
                view.setFocusable(false);
                view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            }
            mColorButtons[i] = view;
        }
        mSpuitButtonView = (ImageButton) mRecentColorLayout.findViewById(R.id.color_picker_spuitBtn_view);
        view = mSpuitButtonView;
        RippleDrawable background = new RippleDrawable(mUtilImage.getColorStateList(Color.argb(61, 0, 0, 0)),
                mUtilImage.setDrawableImg("color_circle_shape"), null);
        view.setBackground(background);
        GradientDrawable gradient = (GradientDrawable) background.getDrawable(0);
        gradient.setColor(0xFFFAFAFA);
        view.setFocusable(true);
        view.setContentDescription(mContext.getResources().getString(R.string.pen_string_color_spuit_voice_assistant));
        view.setOnFocusChangeListener(mColorFocusChangeListener);
        // The eyedropper click acts only when a ColorPickerListener is set; it notifies the
        // listener, then closes the dialog without reporting a color.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (mColorPickerListener != null) {
                    mColorPickerListener.onColorPickerSpuit();
                    dismiss();
                    close();
                }
            }
        });
        mUtilImage.setSprImageViewDrawable(mSpuitButtonView, "drawing_color_setting_ic_spoid");
    }

    /**
     * The seek bar area is child 2 of totalLayout. Its child 0 is a label view made clickable for
     * accessibility, and its child 1 is the SeekBar.
     */
    @TargetApi(21)
    private void initColorSeekBar() {
        ViewGroup seekBarLayout = (ViewGroup) totalLayout.getChildAt(2);
        View hueLayout = seekBarLayout.getChildAt(0);
        hueLayout.setContentDescription(mContext.getResources().getString(R.string.pen_string_select_color)
                + " " + mContext.getResources().getString(R.string.pen_string_color_double_tap_to_apply));
        hueLayout.setClickable(true);
        hueLayout.setFocusable(false);

        mColorSeekBar = (SeekBar) seekBarLayout.getChildAt(1);
        // setSplitTrack is looked up by reflection; where the method does not exist, the
        // NoSuchMethodException is printed and the track keeps its default. Turning split off
        // draws the track unbroken beneath the thumb.
        try {
            Method setSplitTrack = AbsSeekBar.class.getMethod("setSplitTrack", Boolean.TYPE);
            try {
                setSplitTrack.invoke(mColorSeekBar, false);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        // Black-to-white placeholder until updateSeekBar writes the current hue into index 1.
        mColors = new int[]{Color.BLACK, Color.WHITE};
        progressDrawable = initProgressDrawable();
        mUtilImage.setViewBackground(mColorSeekBar, null);
        mColorSeekBar.setProgressDrawable(progressDrawable);
        mColorSeekBar.setThumb(mContext.getDrawable(R.drawable.color_picker_point_circle_2));
        mColorSeekBar.setThumbOffset(SEEKBAR_OFFSET);
        mColorSeekBar.setOnTouchListener(mColorSeekBarOnTouchListener);
        mColorSeekBar.setBackground(new RippleDrawable(mUtilImage.getColorStateList(
                Color.argb(RIPPLE_EFFECT_OPACITY, 0, 0, 0)), null, null));
        mColorSeekBar.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
    }

    /**
     * Builds the track as a left-to-right gradient from mColors[0] to mColors[1], with rounded
     * ends, an intrinsic height of twice the track height and a 1-pixel grey outline.
     */
    private GradientDrawable initProgressDrawable() {
        GradientDrawable gradient = new GradientDrawable(Orientation.LEFT_RIGHT, mColors);
        gradient.setCornerRadius(TRACK_SEEK_HEIHT);
        gradient.setSize(0, TRACK_SEEK_HEIHT * 2);
        gradient.setStroke(1, 0xFF8D8D8D);
        return gradient;
    }

    /**
     * Finds parts by child position: 0 is the preview row, 1 the gradient area, 2 the seek bar, 3
     * the recent colors and 4 the cancel/done row. The content is wrapped in horizontal and
     * vertical scroll views so it can scroll when it doesn't fit, and centered in a dimmed
     * full-window RelativeLayout. reInitView calls this again, which replaces every view
     * reference.
     */
    @TargetApi(17)
    private void initView() {
        ViewGroup totalLayout = (ViewGroup) mUtilLayout.getLayout(COLOR_PICKER_LAYOUT_VERSION);
        int width = mContext.getResources().getDimensionPixelSize(R.dimen.color_picker_popup_width);
        this.totalLayout = ((ViewGroup) totalLayout.getChildAt(0));
        ViewGroup viewGroup = this.totalLayout;
        viewGroup.setBackgroundResource(R.drawable.color_picker_dialog_bg_shape);
        viewGroup.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        SpenHorizontalScrollView scrollView = new SpenHorizontalScrollView(mContext);
        scrollView.addView(totalLayout);
        scrollView.setScrollBarSize(20);
        SpenScrollView verticalScrollView = new SpenScrollView(mContext);
        verticalScrollView.addView(scrollView);
        verticalScrollView.setScrollBarSize(20);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // 13 is the value of RelativeLayout.CENTER_IN_PARENT.
        params.addRule(13);
        params.alignWithParent = true;
        verticalScrollView.setLayoutParams(params);
        mParentlayout = new RelativeLayout(mContext);
        mParentlayout.setBackgroundColor(Color.argb(33, 0, 0, 0));
        mParentlayout.addView(verticalScrollView);
        TextView textView = (TextView) ((RelativeLayout) ((RelativeLayout) this.totalLayout
                .getChildAt(4)).getChildAt(0)).getChildAt(0);
        cancelTextView = textView;
        String cancel = mContext.getResources().getString(R.string.pen_string_cancel).toUpperCase();
        textView.setText(cancel);
        textView = (TextView) ((RelativeLayout) ((RelativeLayout) this.totalLayout.getChildAt(4)).
                getChildAt(1)).getChildAt(0);
        doneTextView = textView;
        // The Done label is padded with one space on each side.
        String done = " " + mContext.getString(R.string.pen_string_done).toUpperCase() + " ";
        textView.setText(done);
        SpenSettingUtilText.setTypeFace(mContext, "/system/fonts/RobotoCondensed-Bold.ttf", cancelTextView, doneTextView);
        cancelTextView.setFocusable(true);
        cancelTextView.setContentDescription(mContext.getResources().getString(R.string.pen_string_dialog_cancel) + " " +
                mContext.getResources().getString(R.string.pen_string_button));
        doneTextView.setFocusable(true);
        doneTextView.setContentDescription(mContext.getResources().getString(R.string.pen_string_done) + " " +
                mContext.getResources().getString(R.string.pen_string_button));

        // Button backgrounds are registered with the observer only on Lollipop and newer.
        if (SDK_VERSION >= VERSION_CODES.LOLLIPOP) {
            mSpenSettingObserver.addButtonBackground(cancelTextView, "setting_dialog_action_button",
                    Color.BLACK, Color.argb(RIPPLE_EFFECT_OPACITY, 0, 0, 0));
            mSpenSettingObserver.addButtonBackground(doneTextView, "setting_dialog_action_button",
                    Color.BLACK, Color.argb(RIPPLE_EFFECT_OPACITY, 0, 0, 0));
        }

        SpenSettingUtilText.findMinValue(width, cancelTextView, doneTextView);

        RelativeLayout relativeLayout = (RelativeLayout) this.totalLayout.getChildAt(0);
        LinearLayout linearLayout = (LinearLayout) relativeLayout.getChildAt(0);
        mCurrentColorTextView = (TextView) relativeLayout.getChildAt(1);
        mCurrentColorTextView.setText(mContext.getResources().getString(R.string.pen_string_color_current));
        mCurrentColorTextView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        mNewColorTextView = (TextView) relativeLayout.getChildAt(2);
        mNewColorTextView.setText(mContext.getResources().getString(R.string.pen_string_color_new));
        mNewColorTextView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        View newColorPreview = linearLayout.getChildAt(0);
        pickedColorView = linearLayout.getChildAt(1);
        Resources resources = mContext.getResources();
        // In right-to-left layouts, the two preview boxes take swapped background drawables.
        if (resources.getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            newColorPreview.setBackgroundResource(R.drawable.note_color_picker_new_color_preview_bg);
            pickedColorView.setBackgroundResource(R.drawable.note_color_picker_current_color_preview_bg);
        }
        // The first box is tinted with mOldColor and the second with mCurrentColor; SRC_ATOP keeps
        // each shape's alpha while replacing its color.
        newColorPreview.getBackground().setColorFilter(mOldColor, Mode.SRC_ATOP);
        pickedColorView.getBackground().setColorFilter(mCurrentColor, Mode.SRC_ATOP);

        RelativeLayout colorLayout = (RelativeLayout) ((RelativeLayout) this.totalLayout.getChildAt(1)).getChildAt(0);
        this.pickerRound = colorLayout;
        colorLayout.setSoundEffectsEnabled(true);
        colorLayout.setContentDescription(mContext.getResources().getString(R.string.pen_string_select_color)
                + " " + mContext.getResources().getString(R.string.pen_string_color_double_tap_to_apply));
        // The gradient view's size is half the layout width of the gradient area, so that width
        // must be a fixed pixel value.
        int size = this.totalLayout.getChildAt(1).getLayoutParams().width / 2;
        this.mGradientView = new SpenGradientView(mContext, size);
        colorLayout.addView(this.mGradientView);
        FrameLayout tempLayout = (FrameLayout) colorLayout.getChildAt(0);
        // The frame holding the gradient is forced to left-to-right regardless of locale.
        if (SDK_VERSION >= VERSION_CODES.JELLY_BEAN_MR1) {
            tempLayout.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);

        }
        // Seek bar and palette setup read children of this.totalLayout, so they run after it is
        // assigned.
        initColorSeekBar();
        initColorPalette();
        checkEyedropper();
        if (SDK_VERSION >= VERSION_CODES.O) {
            this.totalLayout.setFocusable(false);
        }
    }

    /**
     * Rebuilds the whole view tree, for example after rotation, keeping the working color in mHsv
     * and restoring focus to Done or to a recent-color button. Focus is captured before
     * removeAllViews because the old views are discarded; when both apply, Done takes precedence.
     */
    private void reInitView() {
        boolean isDoneButtonFocused = doneTextView.isFocused();
        int focusedRecentColorIndex = getFocusedRecentColorIndex();
        mParentlayout.removeAllViews();
        initView();
        setContentView(mParentlayout);
        setListener();
        // initView tinted the picked preview with mCurrentColor; passing mHsv reapplies the
        // working color to the new seek bar and gradient view.
        setColorForGradient(mHsv);
        if (isDoneButtonFocused) {
            doneTextView.requestFocus();
        }
        if (!isDoneButtonFocused && focusedRecentColorIndex != -1) {
            mColorButtons[focusedRecentColorIndex].requestFocus();
        }
    }

    /**
     * Copies the three components into mHsv instead of keeping the caller's array, then pushes
     * them to the seek bar and gradient view; hsvColor needs at least three entries.
     */
    private void setColorForGradient(float[] hsvColor) {
        Log.d(TAG, "setColorForGradient() hsvColor[" + hsvColor[0] + ", "
                + hsvColor[1] + ", " + hsvColor[2] + "]");
        for (int i = 0; i < 3; i++) {
            mHsv[i] = hsvColor[i];
        }

        updateColorForGradient();
    }

    /**
     * Runs after every initView, because rebuilt views come without listeners.
     */
    private void setListener() {
        if (cancelTextView != null) {
            cancelTextView.setOnClickListener(mCancelButtonClickListener);
        }
        if (doneTextView != null) {
            doneTextView.setOnClickListener(mDoneButtonClickListener);
        }
        if (mColorSeekBar != null) {
            mColorSeekBar.setOnSeekBarChangeListener(mOnColorSeekBarChangeListener);
        }
        if (mGradientView != null) {
            mGradientView.setActionListener(mColorGradientActionListener);
        }

    }

    private void updateColorForGradient() {
        updateSeekBar(mHsv[0], mHsv[1], mHsv[2]);
        mGradientView.updateColor(mHsv);
    }

    /**
     * Tints the second preview box with the given color and redraws it.
     */
    private void updateNewColor(int color) {
        Drawable drawable = pickedColorView.getBackground();
        drawable.setColorFilter(color, Mode.SRC_ATOP);
        pickedColorView.invalidate();
    }

    /**
     * Brightness 0..1 becomes progress 0..255; for example, 0.5 gives 127 after truncation. The
     * track's right end is the hue and saturation at full brightness, so the track runs from black
     * to the brightest version. mutate() gives the drawable its own state before recoloring, and
     * setting it again makes the seek bar draw the new colors. setProgress also fires
     * onProgressChanged with fromUser false.
     */
    private void updateSeekBar(float hue, float saturation, float brightness) {
        mColorSeekBar.setProgress((int) (255.0f * brightness));
        mColors[1] = Color.HSVToColor(new float[]{hue, saturation, 1.0F});
        progressDrawable.mutate();
        progressDrawable.setColors(mColors);
        mColorSeekBar.setProgressDrawable(progressDrawable);
    }

    /**
     * Confirms the current choice exactly as the Done button does.
     */
    public void apply() {
        doneAction();
    }

    /**
     * Can run several times. The parent's layout listener is removed first, and the remaining
     * teardown is guarded by mUtilImage, which is nulled at the end, so only the first call
     * performs it. mContext is nulled at the start of that block, which makes
     * mLayoutChangeListener ignore later layout changes. Methods that touch views or mHsv, such as
     * setCurrentColor, getCurrentColor and setOrientationMode, must not be called after this.
     */
    protected void close() {
        Log.d(TAG, "Color picker close!");
        if (mDialogParent != null) {
            mDialogParent.removeOnLayoutChangeListener(mLayoutChangeListener);
            mDialogParent = null;
        }
        if (mUtilImage != null) {
            mContext = null;
            if (isFlagAdded) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                isFlagAdded = false;
            }
            if (mSpenSettingObserver != null) {
                mSpenSettingObserver.close();
                mSpenSettingObserver = null;
            }
            if (mColorFocusChangeListener != null) {
                mColorFocusChangeListener = null;
            }
            if (mCancelButtonClickListener != null) {
                mCancelButtonClickListener = null;
            }
            if (mDoneButtonClickListener != null) {
                mDoneButtonClickListener = null;
            }
            if (mColorPickerChangedListener != null) {
                mColorPickerChangedListener = null;
            }
            if (mColorPickerListener != null) {
                mColorPickerListener = null;
            }
            if (mRecentColorClickListener != null) {
                mRecentColorClickListener = null;
            }
            if (mColorSeekBarOnTouchListener != null) {
                mColorSeekBarOnTouchListener = null;
            }
            if (mOnColorSeekBarChangeListener != null) {
                mOnColorSeekBarChangeListener = null;
            }
            if (mColorGradientActionListener != null) {
                mColorGradientActionListener = null;
            }

            mUtilImage.unbindDrawables(mSpuitButtonView);
            mSpuitButtonView = null;
            mUtilImage.unbindDrawables(pickedColorView);
            pickedColorView = null;
            mUtilImage.unbindDrawables(cancelTextView);
            cancelTextView = null;
            mUtilImage.unbindDrawables(doneTextView);
            doneTextView = null;
            mUtilImage.unbindDrawables(mRecentColorLayout);
            mRecentColorLayout = null;
            mUtilImage.unbindDrawables(pickerRound);
            pickerRound = null;
            mUtilImage.unbindDrawables(totalLayout);
            totalLayout = null;
            mUtilImage.unbindDrawables(mParentlayout);
            mParentlayout = null;
            // The action listener is cleared before the gradient view is closed, so no gradient
            // callback reaches this dialog afterwards.
            if (mGradientView != null) {
                mGradientView.setActionListener(null);
                mGradientView.close();
                mGradientView = null;
            }
            if (mColorButtons != null) {
                for (int i = 0; i < mColorButtons.length; i++) {
                    mUtilImage.unbindDrawables(mColorButtons[i]);
                    mColorButtons[i] = null;
                }
                mColorButtons = null;
            }

            progressDrawable = null;
            mColorFocusedCursor = null;
            mColors = null;
            mHsv = null;
            mDataManager.close();
            mDataManager = null;
            mUtilLayout = null;
            mUtilImage = null;
        }
    }

    /**
     * Every dismissal runs close(), so show(View) must not be called again after dismiss.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        Log.d(TAG, "dismiss");
        close();
    }

    /**
     * Returning true without adding text reports the event as fully populated, so the window's
     * view text is not added to events such as the announcement when the dialog appears.
     */
    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        return true;
    }

    /**
     * Copies mHsv into the caller's array and returns true; it returns false and leaves the array
     * untouched when the array is null or shorter than three.
     */
    public boolean getCurrentColor(float[] hsvColor) {

        boolean set = false;

        if (null != hsvColor && hsvColor.length >= 3) {
            for (int i = 0; i < 3; i++) {
                hsvColor[i] = mHsv[i];
            }

            set = true;
        }

        return set;
    }

    /**
     * Returns a fresh list filled by the data manager on each call.
     */
    public ArrayList<Float> getRecentlyUsedColors() {
        ArrayList<Float> colors = new ArrayList<Float>();

        mDataManager.getRecentColors(colors);


        return colors;
    }

    /**
     * super.onBackPressed cancels the dialog when it is cancelable, which leads to dismiss() and
     * its close(); the explicit close() then finds the teardown already done.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        close();
    }

    /**
     * The dialog receives only touches that no view in the window consumed, such as taps on the
     * dimmed background around the panel; each one closes the dialog without reporting a color.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dismiss();
        close();
        return super.onTouchEvent(event);
    }

    public void setColorPickerChangeListener(ColorPickerChangedListener listener) {
        mColorPickerChangedListener = listener;
    }

    public void setColorPickerListener(ColorPickerListener listener) {
        mColorPickerListener = listener;
    }

    /**
     * Read by checkEyedropper, so it applies at the next show(View) or layout rebuild.
     */
    public void setColorPickerSpuitEnable(boolean enable) {
        mIsColorPickerSpuitEnabled = enable;
    }


    /**
     * Sets the working color, for example from a recent-color tap: mCurrentColor, mHsv, the seek
     * bar, the gradient view and the second preview all follow. It needs pickedColorView, so it
     * must run before close().
     */
    public void setCurrentColor(float[] hsvColor) {
        mCurrentColor = Color.HSVToColor(hsvColor);

        setColorForGradient(hsvColor);

        Drawable drawable = pickedColorView.getBackground();
        drawable.setColorFilter(mCurrentColor, Mode.SRC_ATOP);
    }

    /**
     * Only true has an effect, clearing the force-not-fullscreen flag; false leaves the window
     * flags as they are. A later setOrientationMode may add the flag again in portrait.
     */
    public void setFullscreenModeEnabled(boolean enabled) {
        Log.d(TAG, "setFullscreenModeEnabled=" + enabled);
        if (enabled) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            isFlagAdded = false;
        }
    }

    /**
     * Rebuilds the layout for the given orientation and permanently turns off the automatic
     * rebuild in mLayoutChangeListener. The window-flag update is posted to a Handler on the
     * calling thread's Looper, so it runs after the current message: portrait keeps the window out
     * of full-screen, and landscape clears that flag.
     */
    public void setOrientationMode(int orientation) {
        Log.d(TAG, "setOrientationMode = " + orientation);
        mDisableOnLayoutChanged = true;
        mCurrentOrientation = orientation;
        reInitView();

        mParentlayout.invalidate();
        new Handler().post(new Runnable() {
            @Override
            public void run() {

                if (mCurrentOrientation == Configuration.ORIENTATION_PORTRAIT) {
                    if (!isFlagAdded) {
                        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                        isFlagAdded = true;
                        Log.d(TAG, "setOrientationMode - isFlagAdded=" + isFlagAdded);
                    }
                } else {
                    if (isFlagAdded) {
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                        isFlagAdded = false;
                        Log.d(TAG, "setOrientationMode - isFlagAdded=" + isFlagAdded);
                    }
                }
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            }
        });
    }

    /**
     * Sets eyedropper visibility, shows the dialog, then listens for layout changes on parent to
     * detect rotation. parent must be non-null; close() releases it.
     */
    @SuppressLint("InlinedApi")
    public void show(View parent) {
        checkEyedropper();
        show();

        mDialogParent = parent;
        mDialogParent.addOnLayoutChangeListener(mLayoutChangeListener);
    }

    private SpenGradientView.ActionListener mColorGradientActionListener = new SpenGradientView.ActionListener() {
        @Override
        public void onCirclePressed() {
            if (mColorPickerListener != null) {
                mColorPickerListener.onColorCirclePressed();
            }

        }

        // Only hue and saturation come from the gradient. Brightness keeps its value in mHsv[2],
        // so the track takes the new hue while the thumb stays where it is. Clearing the recent
        // flag makes Done report TYPE_CUSTOMIZE.
        @Override
        public void onColorSelected(float hue, float saturation) {
            mHsv[0] = hue;
            mHsv[1] = saturation;
            mCurrentColor = Color.HSVToColor(mHsv);

            float[] hsv = {mHsv[0], mHsv[1], mHsv[2]};

            updateSeekBar(hsv[0], hsv[1], hsv[2]);
            updateNewColor(mCurrentColor);

            mIsRecentColorSelected = false;
        }
    };


    /**
     * Asks the seek bar's parent not to intercept the gesture, so the surrounding scroll views do
     * not take over a drag on the seek bar.
     */
    private View.OnTouchListener mColorSeekBarOnTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            final ViewParent parent = v.getParent();

            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
            // Returning true for ACTION_DOWN consumes that event, so the SeekBar's own
            // onTouchEvent does not receive the down; later actions return false and reach it.
            int action = event.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                return true;
            }

            return false;
        }
    };


    private OnSeekBarChangeListener mOnColorSeekBarChangeListener = new OnSeekBarChangeListener() {

        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {
            if (fromUser) {
                // Maps progress back to brightness; for example, 127 gives about 0.498.
                // Programmatic changes leave mHsv alone but still re-tint the preview with
                // mCurrentColor.
                mHsv[2] = (float) progress / 255.0F;
                mCurrentColor = Color.HSVToColor(mHsv);
            }

            updateNewColor(mCurrentColor);
        }

        public void onStartTrackingTouch(SeekBar seekbar) {
        }

        // onColorSeekBarPressed fires when a drag ends, not when it starts.
        public void onStopTrackingTouch(SeekBar seekbar) {
            if (mColorPickerListener != null) {
                mColorPickerListener.onColorSeekBarPressed();
            }
        }
    };

    /**
     * Listener about gaining focus
     */
    private View.OnFocusChangeListener mColorFocusChangeListener = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // mColorFocusedCursor is null after close(), so late focus events are ignored.
            if (mColorFocusedCursor != null) {
                if (hasFocus) {
                    RelativeLayout.LayoutParams buttonParams = (RelativeLayout.LayoutParams) v.getLayoutParams();
                    RelativeLayout.LayoutParams focusParams = (RelativeLayout.LayoutParams) mColorFocusedCursor
                            .getLayoutParams();
                    // Offsetting by the ring thickness centers the cursor on the button; for
                    // example, a top margin of 20 with a 4-pixel ring gives a cursor top margin of
                    // 16. Horizontal margins are offset the same way.
                    focusParams.topMargin = buttonParams.topMargin - COLOR_FOCUS_WHEEL_THICKNESS;
                    if (SDK_VERSION >= VERSION_CODES.JELLY_BEAN_MR1
                            && v.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                        mCurrenLayoutDirection = View.LAYOUT_DIRECTION_RTL;
                        focusParams.rightMargin = buttonParams.rightMargin - COLOR_FOCUS_WHEEL_THICKNESS;
                        focusParams.leftMargin = 0;
                    } else if (mCurrenLayoutDirection == View.LAYOUT_DIRECTION_RTL) {
                        focusParams.rightMargin = buttonParams.leftMargin - COLOR_FOCUS_WHEEL_THICKNESS;
                        focusParams.leftMargin = 0;
                    } else {
                        focusParams.leftMargin = buttonParams.leftMargin - COLOR_FOCUS_WHEEL_THICKNESS;
                        focusParams.rightMargin = 0;
                    }

                    focusParams.addRule(RelativeLayout.BELOW, R.id.recent_color_title_layout);
                    mColorFocusedCursor.setLayoutParams(focusParams);
                    mColorFocusedCursor.setVisibility(View.VISIBLE);

                } else {
                    mColorFocusedCursor.setVisibility(View.GONE);
                }
            }
        }
    };

    /**
     * The OnClickListener attached to recent color buttons
     */
    private View.OnClickListener mRecentColorClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // The clicked view is matched against the buttons by position, and index i is the
            // recent-color slot requested from the data manager. The listener call and flag are
            // set before the lookup, but the color is applied only when getRecentColor returns
            // true.
            for (int i = 0; i < RECENT_COLOR_BUTTON_MAX; i++) {
                if (v.equals(mColorButtons[i])) {
                    if (mColorPickerListener != null) {
                        mColorPickerListener.onRecentColorSelected();
                    }

                    mIsRecentColorSelected = true;

                    float[] hsv = new float[3];
                    if (mDataManager.getRecentColor(i, hsv)) {
                        setCurrentColor(hsv);
                    }

                    break;
                }
            }
        }
    };
    /**
     * The OnClickListener attached to cancel button
     */
    private View.OnClickListener mCancelButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
            close();
        }
    };
    /**
     * The OnClickListener attached to done button
     */
    private View.OnClickListener mDoneButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            doneAction();
        }
    };
    /**
     * Listener rebuilding the layout when the orientation changes
     */
    private final View.OnLayoutChangeListener mLayoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
                                   int oldTop, int oldRight, int oldBottom) {
            // close() nulls mContext, so layout passes after closing do nothing. Only a change of
            // orientation triggers a rebuild; all other layout passes are ignored.
            if (mContext != null) {
                if (!mDisableOnLayoutChanged) {
                    Configuration configuration = mContext.getResources().getConfiguration();

                    if (configuration.orientation != mCurrentOrientation) {
                        mCurrentOrientation = configuration.orientation;
                        Log.d(TAG, "mLayoutChangeListener " + "orientation changed to = " + mCurrentOrientation);

                        if (mParentlayout != null) {
                            reInitView();
                        }
                    }
                }
            }
        }
    };
}
