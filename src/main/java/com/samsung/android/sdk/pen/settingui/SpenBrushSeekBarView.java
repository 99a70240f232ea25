/*
 * Builds a horizontal value control for pen settings: a SeekBar between minus and plus buttons,
 * with a label above it and a value text that follows the thumb. One of four type codes sets its
 * maximum, label and colors. The constructor stores the context and helpers, then initView reads
 * dimensions, inflates the layout, fetches children by index and attaches listeners. Taps, long
 * presses, arrow keys and drags all change the SeekBar's progress, and each change passes through
 * one OnSeekBarChangeListener. That listener rewrites texts and accessibility descriptions,
 * recolors the track, dims the plus or minus button at either end and forwards the event to an
 * optional SPenSeekBarChangeListner. Long presses share two flags with a self-reposting Runnable
 * that steps the value until the press ends, and close detaches listeners and drops references.
 */
package com.samsung.android.sdk.pen.settingui;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.widget.AbsSeekBar;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.samsung.android.sdk.pen.SpenSettingEraserInfo;
import com.samsung.android.sdk.pen.SpenSettingPenInfo;
import com.samsung.android.sdk.pen.util.SPenUtilImage;
import com.samsung.android.sdk.pen.util.SPenUtilText;
import com.samsung.android.sdk.pen.util.SpenUtilImageLoader;
import com.samsung.android.spen.R;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * For most types the shown value is progress + 1, so a maximum of 99 covers 1..100. Child views
 * are found by position in the inflated layout: 0 label, 1 value text, 2 minus block, 3 plus
 * block, 4 SeekBar, 5 divider, and 6 a block hidden for the size type. Reordering that layout
 * breaks the casts and lookups below.
 */
class SpenBrushSeekBarView extends RelativeLayout {
    // Name of mPenName Symbol.
    private static final String MAGIC_PEN_NAME = "com.samsung.android.sdk.pen.pen.preload.MagicPen";
    /**
     * Maximum progress for size and alpha bars, and the divisor when onProgressChanged turns
     * progress into a 0..255 alpha.
     */
    private static final int PEN_ALPHA_MAX = 99;
    private static final int ERASER_PROGRESS_MAX = 99;
    /**
     * The remover bar runs 0..9 and is shown as 1..10.
     */
    private static final int REMOVER_PROGRESS_MAX = 9;

    private static final int SEEKBAR_COLOR = 0xFFF46A4E; // Red
    private static final int SEEKBAR_COLOR_DIM = 0xFFD6D6D6; // Gray
    private static final int BUTTON_COLOR_NORMAL = 0xFF888888; // Button image default color
    private static final int BUTTON_COLOR_DIM = 0x66888888; // Button image dimmed color
    private static final String TAG = "SpenBrushSeekBarView";
    /**
     * Milliseconds between RptUpdater steps during a long press. At one step per run this is about
     * 50 steps a second, so a 0..99 bar is crossed in roughly two seconds.
     */
    private static final int REP_DELAY = 20;
    /**
     * Scale factor in the size-to-progress formula of setPenInfo: a pen size is multiplied by it
     * and divided by the caller's maximum pen size.
     */
    private static final float SCREEN_UNIT = 360;

    /**
     * The fields from here to REMOVER_SEEKBAR_MARGIN_TOP are filled from resources at the start of
     * initView, and must be set before seekbarLayout and penSeekbar read them.
     * RIPPLE_EFFECT_OPACITY, BUTTON_SIZE and the two SEEKBAR_PROGRESS values are plain integer
     * resources; the others are pixel dimensions.
     */
    private int RIPPLE_EFFECT_OPACITY;
    private int BUTTON_SIZE;
    private int SEEKBAR_HEIGHT;
    private int SEEKBAR_PADDING_SIDE;
    private int SEEKBAR_PADDING_TOP;
    private int SEEKBAR_PADDING_BOTTOM;
    private int SEEKBAR_LAYOUT_HEIGHT;
    private int SEEKBAR_THUMB_INSET;
    private int SEEKBAR_THUMB_OFFSET;
    private int SEEKBAR_PROGRESS_WIDTH;
    private int SEEKBAR_PROGRESS_HEIGHT_SIZE;
    private int REMOVER_SEEKBAR_MARGIN_TOP;

    protected Context mContext;
    private RelativeLayout seekbarLayout;
    /**
     * Assigned by penSeekbar during initView and cleared to null by close.
     */
    protected SeekBar mSeekBar;
    /**
     * Optional owner callback; every call site checks it for null.
     */
    private SPenSeekBarChangeListner mSPenSeekBarChangeListner;

    private TextView mPenAttributeTextView;
    private TextView mPenSeekbarTextView;

    private Button mPlusButton;
    private ImageView mPlusButtonImage;
    private Button mMinusButton;
    private ImageView mMinusButtonImage;
    private RelativeLayout mDividerLineLayout1;

    /**
     * One of the SPEN_SEEKBAR_TYPE_* codes, fixed at construction. It decides the maximum, the
     * label, the descriptions and which branch of onProgressChanged runs. The default 0 equals
     * SPEN_SEEKBAR_TYPE_ALPHA.
     */
    private int mSeekbarType = 0;
    /**
     * Fill of the progress track. The SeekBar level clips it from the left, and it stays
     * transparent until setColor gives it a color.
     */
    private GradientDrawable mSeekBarColor;
    /**
     * Color layer of the thumb. setColor tints it so the thumb matches the track fill.
     */
    private InsetDrawable thumbColorDrawable;
    /**
     * Track background under the fill: an image for the alpha type, a shape resource for the other
     * types. setAlpha changes only its opacity.
     */
    private Drawable bgDrawable;
    /**
     * Track height in unscaled units. penSeekbar scales it by density and writes it into the
     * SeekBar through reflection.
     */
    private int mSeekbarHeight;
    /**
     * Set by a long press on minus or plus. Cleared on touch release, on ENTER key up, or by
     * setEnableSeekbar when the bar sits at that end. While set, RptUpdater keeps stepping, and
     * onProgressChanged leaves the matching button enabled.
     */
    private boolean mAutoDecrement = false;
    private boolean mAutoIncrement = false;
    /**
     * Current pen name. onProgressChanged and setPenInfo test it for the substring Eraser, and the
     * eraser overload of setPenInfo sets it to exactly that word.
     */
    private String mPenName = "";
    /**
     * Last alpha in 0..255, derived from progress or read from a pen color.
     */
    private int mPenAlpha = 100;
    /**
     * Mirrors the last setEnableSeekbar call. While it is false, onProgressChanged does not
     * re-enable the buttons when the value moves away from an end.
     */
    private boolean isSeekbarEnable = true;


    /**
     * Supplies the flip-font path that seekbarLayout uses to choose the label typeface.
     */
    protected SPenUtilText mStringUtil;
    private SPenUtilImage mUtilImage;

    /**
     * Image path for the alpha track background. If it is still null when penSeekbar runs, it is
     * replaced by a default path built from mDefaultPath.
     */
    private String progressBgPath = null;
    /**
     * Callbacks to the owner. onProgressChanged and onUpdate fire on every progress change.
     * onUpdate's flag is true only for changes not made by the user or a long-press repeat, and it
     * is sent as true again when a long press or drag ends. onSizeButtonPressed follows each
     * single step from a button or arrow key, and each long-press release.
     */
    interface SPenSeekBarChangeListner {
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser, int seekbarType);

        public void onStartTrackingTouch(SeekBar seekBar, int seekbarType);

        public void onStopTrackingTouch(SeekBar seekBar, int seekbarType);

        public void onSizeButtonPressed(SeekBar seekBar);

        public void onUpdate(boolean fromSeekbar, int progress);
    };

    /**
     * The util helpers are built with the given density before initView, which needs them. The
     * listener fields and button paths are instance initializers, so they are already set when
     * this body runs. With this constructor the alpha type uses the default background image.
     */
    public SpenBrushSeekBarView(Context context, float density, SpenUtilImageLoader imageLoader, int sType) {
        super(context);
        // Set values
        mContext = context;
        mUtilImage = new SPenUtilImage(mContext, "", density);
        mStringUtil = new SPenUtilText(mContext);
        mSeekbarType = sType;
        // Set up layout
        initView();
    }

    /**
     * progressBgPath must be stored before initView, because penSeekbar reads it for the alpha
     * type; null selects the default image.
     */
    public SpenBrushSeekBarView(Context context, float density, SpenUtilImageLoader imageLoader, int sType, String progressBgPath) {
        super(context);
        // Set values
        mContext = context;
        mUtilImage = new SPenUtilImage(mContext, "", density);
        mStringUtil = new SPenUtilText(mContext);

        // Set values
        mSeekbarType = sType;
        this.progressBgPath = progressBgPath;
        // Set up layout
        initView();
    }

    /**
     * Creates a seekbar.
     *
     * @param seekbar
     */
    private SeekBar penSeekbar(GradientDrawable seekbar) {
        // Takes the already inflated SeekBar at child index 4 and restyles it. The remover type is
        // pushed down by REMOVER_SEEKBAR_MARGIN_TOP, the same shift seekbarLayout applies to both
        // buttons.
        SeekBar mPenSeekBar = (SeekBar) seekbarLayout.getChildAt(4);
        mPenSeekBar.setMinimumHeight(SEEKBAR_HEIGHT);
        mPenSeekBar.setPadding(SEEKBAR_PADDING_SIDE, SEEKBAR_PADDING_TOP, SEEKBAR_PADDING_SIDE, SEEKBAR_PADDING_BOTTOM);

        if (mSeekbarType == SPEN_SEEKBAR_TYPE_REMOVER) {
            RelativeLayout.LayoutParams layoutParams = (LayoutParams) mPenSeekBar.getLayoutParams();
            layoutParams.topMargin = REMOVER_SEEKBAR_MARGIN_TOP;
            mPenSeekBar.setLayoutParams(layoutParams);
        }

        /** Seekbar Thumb **/
        thumbColorDrawable =
                new InsetDrawable(mContext.getResources().getDrawable(R.drawable.snote_popup_progress_handler),
                        SEEKBAR_THUMB_INSET, SEEKBAR_THUMB_INSET, SEEKBAR_THUMB_INSET, SEEKBAR_THUMB_INSET);
        // The thumb has two layers: a color layer that setColor tints and a line layer drawn over
        // it. The color drawable is rebuilt below with zero insets and gets its inset through
        // setLayerInset, so both layers end up inset by SEEKBAR_THUMB_INSET.
        InsetDrawable thumbLineDrawable =
                new InsetDrawable(
                        mContext.getResources().getDrawable(R.drawable.snote_popup_progress_handler_line),
                        SEEKBAR_THUMB_INSET, SEEKBAR_THUMB_INSET, SEEKBAR_THUMB_INSET, SEEKBAR_THUMB_INSET);


        thumbColorDrawable =
                new InsetDrawable(mContext.getResources().getDrawable(R.drawable.snote_popup_progress_handler),
                        0, 0, 0, 0);

        Drawable[] Drawabledata = {thumbColorDrawable, thumbLineDrawable};
        LayerDrawable thumbDrawableLayer = new LayerDrawable(Drawabledata);

        thumbDrawableLayer.setLayerInset(0, SEEKBAR_THUMB_INSET, SEEKBAR_THUMB_INSET, SEEKBAR_THUMB_INSET,
                SEEKBAR_THUMB_INSET);
        mPenSeekBar.setThumb(thumbDrawableLayer);
        mPenSeekBar.setThumbOffset(SEEKBAR_THUMB_OFFSET);

        // The fill starts transparent and only shows once setColor runs, which initView does for
        // the eraser type and setPenInfo and setEnableSeekbar do later.
        seekbar.setColor(Color.TRANSPARENT);

        /** progress bg **/
        ClipDrawable progressDrawable = new ClipDrawable(seekbar, Gravity.LEFT, ClipDrawable.HORIZONTAL);
        // The fill is wrapped in a left-anchored horizontal ClipDrawable. The SeekBar sets the
        // clip level from progress, so the fill shows only up to the thumb.
        mSeekbarHeight = SEEKBAR_PROGRESS_HEIGHT_SIZE;

        if (mSeekbarType == SPEN_SEEKBAR_TYPE_ALPHA) {
            if(this.progressBgPath != null){
                // A caller-supplied path is loaded directly at the progress width and height.
                bgDrawable = mUtilImage.setDrawableImg(progressBgPath, SEEKBAR_PROGRESS_WIDTH, SEEKBAR_PROGRESS_HEIGHT_SIZE);
            }else {
                // For the default path, the scalable image is drawn into a bitmap at its intrinsic
                // size, or 1 by 1 if it reports none. That bitmap is scaled to the density-applied
                // width and height, and the intermediate bitmap is recycled. If the image can't be
                // loaded, the plain shape used by the other types is taken instead.
                progressBgPath = mDefaultPath + "drawing_popup_eraser_bg";
                Drawable alphaOrig = mUtilImage.getSprDrawable(progressBgPath);
                if (alphaOrig != null) {
                    Bitmap b;
                    if (alphaOrig.getIntrinsicWidth() > 0 && alphaOrig.getIntrinsicHeight() > 0) {
                        b = Bitmap.createBitmap(alphaOrig.getIntrinsicWidth(), alphaOrig.getIntrinsicHeight(),
                                Bitmap.Config.ARGB_8888);
                    } else {
                        b = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
                    }
                    Canvas c = new Canvas(b);
                    alphaOrig.setBounds(0, 0, c.getWidth(), c.getHeight());
                    alphaOrig.draw(c);

                    Bitmap orig = Bitmap.createScaledBitmap(b,
                            mUtilImage.getIntValueAppliedDensity(SEEKBAR_PROGRESS_WIDTH),
                            mUtilImage.getIntValueAppliedDensity(SEEKBAR_PROGRESS_HEIGHT_SIZE), true);
                    b.recycle();
                    bgDrawable = new BitmapDrawable(getResources(), orig);
                } else {
                    bgDrawable = mContext.getResources().getDrawable(R.drawable.pen_seekbar_bg_shape);
                }
            }
        } else {
            bgDrawable = mContext.getResources().getDrawable(R.drawable.pen_seekbar_bg_shape);
        }

        InsetDrawable progressBgInset = new InsetDrawable(bgDrawable, 0, 0, 0, 0);

        // ProgressBar bounds its track height by its private mMinHeight and mMaxHeight, so setting
        // both to the same density-scaled value fixes the thickness. If a field is missing or not
        // writable, the stack trace is printed and the default height stays.
        try {
            Field mMinHeight = ProgressBar.class.getDeclaredField("mMinHeight");
            Field mMaxHeight = ProgressBar.class.getDeclaredField("mMaxHeight");
            mMinHeight.setAccessible(true);
            mMaxHeight.setAccessible(true);
            try {
                mMinHeight.setInt(mPenSeekBar, mUtilImage.getIntValueAppliedDensity(mSeekbarHeight));
                mMaxHeight.setInt(mPenSeekBar, mUtilImage.getIntValueAppliedDensity(mSeekbarHeight));
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        // Layer 0 is the background and layer 1 the clipped fill, so the fill draws on top.
        Drawable[] seekbar1 = {progressBgInset, progressDrawable};
        LayerDrawable seekbarLayer = new LayerDrawable(seekbar1);
        mPenSeekBar.setProgressDrawable(seekbarLayer);

        // setSplitTrack(false) lets the track run unbroken beneath the thumb. It is looked up by
        // reflection, so on a platform without the method only a NoSuchMethodException trace is
        // printed.
        try {
            Method method = AbsSeekBar.class.getMethod("setSplitTrack", boolean.class);
            try {
                method.invoke(mPenSeekBar, false);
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

        /** Seekbar ripple background **/
        mPenSeekBar.setBackground(new RippleDrawable(mUtilImage.getColorStateList(Color.argb
                (RIPPLE_EFFECT_OPACITY, 0, 0, 0)), null, null));

        // Pressing the bar marks it selected. UP and CANCEL clear the selection. Every event
        // returns false, so the SeekBar's own handling still sees it.
        mPenSeekBar.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motion) {
                switch (motion.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mPenSeekBar.setSelected(true);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        mPenSeekBar.setSelected(false);
                        break;
                }
                return false;
            }
        });
        return mPenSeekBar;
    }


    /**
     * Load a layout inflater and changes layout seekbar.
     */
    @TargetApi(android.os.Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void seekbarLayout() {
        // With a null parent, inflation drops the layout root's own params, so full width and
        // SEEKBAR_LAYOUT_HEIGHT are set here instead.
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        seekbarLayout = (RelativeLayout) inflater.inflate(R.layout.drawing_seekbar_layout2, null);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, SEEKBAR_LAYOUT_HEIGHT);
        seekbarLayout.setLayoutParams(params);

        // Each button block is a RelativeLayout with the icon ImageView at index 0 and the
        // touch-target Button at index 1. Listeners go on the Button; tint and alpha go on the
        // icon.
        RelativeLayout plusBtnLayout = (RelativeLayout) seekbarLayout.getChildAt(3);
        mPlusButtonImage = (ImageView) plusBtnLayout.getChildAt(0);
        mPlusButton = (Button) plusBtnLayout.getChildAt(1);

        /** Plus Button Circle **/
        ShapeDrawable circle = new ShapeDrawable(new OvalShape());
        // One transparent oval serves as the background of both button blocks.
        circle.getPaint().setColor(Color.TRANSPARENT);
        mUtilImage.setSprImageViewDrawable(mPlusButtonImage, plusCtrlPath, BUTTON_SIZE, BUTTON_SIZE);
        mPlusButton.setBackground(new RippleDrawable(mUtilImage.getColorStateList(Color.argb
                (RIPPLE_EFFECT_OPACITY, 0, 0, 0)), null, null));
        plusBtnLayout.setBackground(circle);

        setButtonColorState(mPlusButtonImage, BUTTON_COLOR_NORMAL);

        RelativeLayout minusBtnLayout = (RelativeLayout) seekbarLayout.getChildAt(2);

        mMinusButtonImage = (ImageView) minusBtnLayout.getChildAt(0);
        mMinusButton = (Button) minusBtnLayout.getChildAt(1);
        mPenAttributeTextView = (TextView) seekbarLayout.getChildAt(0);
        mPenAttributeTextView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);


        // Picks the label typeface from the last segment of the current flip-font path. For
        // example, /x/y/default splits into an array whose last entry is default, which selects
        // Roboto-Medium; any other named font gives Typeface.DEFAULT. A path with no slash splits
        // into one entry and is compared whole. Any failure, including NoSuchMethodError, only
        // prints a stack trace.
        try {
            String flipFontPath = mStringUtil.getFontPathFlipFont(mContext, 1);
            String fontName[] = flipFontPath.split("/");
            if (fontName != null && fontName.length - 1 > 0) {
                flipFontPath = fontName[fontName.length - 1];
            }
            if ("monotype".equalsIgnoreCase(flipFontPath) || "default".equalsIgnoreCase(flipFontPath) || "".equals(flipFontPath)) {
                mPenAttributeTextView.setTypeface(SPenUtilText.getTyface("/system/fonts/Roboto-Medium.ttf"));
            } else {
                mPenAttributeTextView.setTypeface(Typeface.DEFAULT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (NoSuchMethodError e) {
            e.printStackTrace();
        }

        if (mSeekbarType == SPEN_SEEKBAR_TYPE_ALPHA) {
            mPlusButton.setContentDescription(mContext.getResources().getString(R.string.pen_string_opacity_increase));
            mMinusButton.setContentDescription(mContext.getResources().getString(R.string.pen_string_opacity_decrease));
        } else {
            mPlusButton.setContentDescription(mContext.getResources().getString(R.string.pen_string_increase));
            mMinusButton.setContentDescription(mContext.getResources().getString(R.string.pen_string_decrease));
        }

        // Label text per type. Remover and eraser bars keep a size label but hide it, and an
        // unknown type gets an empty, hidden label.
        if (mSeekbarType == SPEN_SEEKBAR_TYPE_SIZE) {
            mPenAttributeTextView.setText(mContext.getResources().getString(R.string.pen_string_size));
            mPenAttributeTextView.setVisibility(View.VISIBLE);
        } else if (mSeekbarType == SPEN_SEEKBAR_TYPE_ALPHA) {
            mPenAttributeTextView.setText(mContext.getResources().getString(R.string.pen_string_opacity));
            mPenAttributeTextView.setVisibility(View.VISIBLE);
        } else if (mSeekbarType == SPEN_SEEKBAR_TYPE_REMOVER || mSeekbarType == SPEN_SEEKBAR_TYPE_ERASER) {
            mPenAttributeTextView.setText(mContext.getResources().getString(R.string.pen_string_size));
            mPenAttributeTextView.setVisibility(View.GONE);
        } else {
            mPenAttributeTextView.setText("");
            mPenAttributeTextView.setVisibility(View.GONE);
        }
        mUtilImage.setSprImageViewDrawable(mMinusButtonImage, minusCtrlPath, BUTTON_SIZE, BUTTON_SIZE);
        mMinusButton.setBackground(new RippleDrawable(mUtilImage.getColorStateList(Color.argb
                (RIPPLE_EFFECT_OPACITY, 0, 0, 0)), null, null));
        minusBtnLayout.setBackground(circle);

        setButtonColorState(mMinusButtonImage, BUTTON_COLOR_NORMAL);

        // mSeekBarColor must exist before penSeekbar wraps it as the fill. setColor later recolors
        // this same object.
        mSeekBarColor = new GradientDrawable();
        mSeekBar = penSeekbar(mSeekBarColor);
        // 2 is IMPORTANT_FOR_ACCESSIBILITY_NO, used here for both the SeekBar and the value text.
        mSeekBar.setImportantForAccessibility(2);
        mPenSeekbarTextView = (TextView) seekbarLayout.getChildAt(1);
        Typeface fontTypeface = Typeface.DEFAULT;
        mPenSeekbarTextView.setTypeface(fontTypeface);
        mPenSeekbarTextView.setTextColor(Color.rgb(25, 25, 25));
        mPenSeekbarTextView.setImportantForAccessibility(2);
        // The value text starts hidden. onVisibilityChanged shows it after placing it over the
        // thumb, because thumb bounds exist only after layout.
        mPenSeekbarTextView.setVisibility(View.INVISIBLE);
        if (mSeekbarType == SPEN_SEEKBAR_TYPE_SIZE) {
            RelativeLayout linearLayout1 = (RelativeLayout) seekbarLayout.getChildAt(6);
            linearLayout1.setVisibility(View.GONE);
        }
        mDividerLineLayout1 = (RelativeLayout) seekbarLayout.getChildAt(5);
        mDividerLineLayout1.setVisibility(View.GONE);
        mPenSeekbarTextView.setIncludeFontPadding(false);
        // Every getChildAt lookup must stay above these calls. bringToFront moves the blocks to
        // the end of the child list, which shifts the indices.
        plusBtnLayout.bringToFront();
        minusBtnLayout.bringToFront();

        if (mSeekbarType == SPEN_SEEKBAR_TYPE_REMOVER) {
            LayoutParams plusBtnLayoutParam = (LayoutParams) plusBtnLayout.getLayoutParams();
            plusBtnLayoutParam.topMargin = REMOVER_SEEKBAR_MARGIN_TOP;
            plusBtnLayout.setLayoutParams(plusBtnLayoutParam);

            LayoutParams minusBtnLayoutParam = (LayoutParams) minusBtnLayout.getLayoutParams();
            minusBtnLayoutParam.topMargin = REMOVER_SEEKBAR_MARGIN_TOP;
            minusBtnLayout.setLayoutParams(minusBtnLayoutParam);
        }

        addView(seekbarLayout);
    }

    /**
     * An SRC_ATOP tint keeps the icon's shape and replaces its color, alpha included.
     * BUTTON_COLOR_DIM has alpha 0x66, about 40 percent.
     */
    private void setButtonColorState(ImageView imageButton, int color) {
        imageButton.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * Sets listeners in seekbar.
     */
    private void setSeekbarListener() {


        // The listener fields are final instance initializers, so they are already set when
        // initView calls this from the constructor.
        if (mSeekBar != null) {
            mSeekBar.setOnSeekBarChangeListener(mSeekBarChangeListener);
            mSeekBar.setOnKeyListener(mSeekbarKeyListner);
        }

        if (mPlusButton != null) {
            mPlusButton.setOnClickListener(mPlusButtonClickListener);
            mPlusButton.setOnLongClickListener(mPlusButtonLongClickListener);
            mPlusButton.setOnTouchListener(mPlusButtonOnTouchListener);
            mPlusButton.setOnKeyListener(mPlusButtonOnKeyListener);
        }

        if (mMinusButton != null) {
            mMinusButton.setOnClickListener(mMinusButtonClickListener);
            mMinusButton.setOnLongClickListener(mMinusButtonLongClickListener);
            mMinusButton.setOnTouchListener(mMinusButtonOnTouchListener);
            mMinusButton.setOnKeyListener(mMinusButtonOnKeyListener);
        }
    }

    /**
     * A single tap steps by one. incrementProgressBy clamps at the maximum and triggers
     * mSeekBarChangeListener, which refreshes texts and buttons before onSizeButtonPressed is
     * sent.
     */
    private final View.OnClickListener mPlusButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mSeekBar.incrementProgressBy(1);
            if (mSPenSeekBarChangeListner != null) {
                mSPenSeekBarChangeListner.onSizeButtonPressed(mSeekBar);
            }
        }
    };

    /**
     * Image name prefix, empty by default. plusCtrlPath and minusCtrlPath copy it when each
     * instance is created, so a later change affects only views built afterwards. The default
     * alpha background path reads it when penSeekbar runs.
     */
    protected static String mDefaultPath = "";
    private final String plusCtrlPath = mDefaultPath + "drawing_popup_eraser_setting_plus";
    private final String minusCtrlPath = mDefaultPath + "drawing_popup_eraser_setting_minus";

    private final View.OnClickListener mMinusButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mSeekBar.incrementProgressBy(-1);
            if (mSPenSeekBarChangeListner != null) {
                mSPenSeekBarChangeListner.onSizeButtonPressed(mSeekBar);
            }
        }
    };

    /**
     * Starts the upward repeat: it sets the flag, shows the pressed state and posts an RptUpdater
     * to the SeekBar's queue. The repeat stops only when the touch or key listener below clears
     * the flag.
     */
    private final View.OnLongClickListener mPlusButtonLongClickListener = new View.OnLongClickListener() {

        @Override
        public boolean onLongClick(View v) {
            mAutoIncrement = true;
            mPlusButtonImage.setSelected(true);
            mPlusButton.setSelected(true);
            mSeekBar.post(new RptUpdater());
            return false;
        }
    };

    /**
     * Mirror of the plus long press, driving the repeat downward through mAutoDecrement.
     */
    private final View.OnLongClickListener mMinusButtonLongClickListener = new View.OnLongClickListener() {

        @Override
        public boolean onLongClick(View v) {
            mAutoDecrement = true;
            mMinusButtonImage.setSelected(true);
            mMinusButton.setSelected(true);
            mSeekBar.post(new RptUpdater());
            return false;
        }
    };

    /**
     * Ends a plus long press on UP, on CANCEL, or on any event whose point lies outside the
     * button, so sliding off the button stops the repeat at once. Without a running repeat nothing
     * happens. On stop it sends onUpdate(true, progress) and onSizeButtonPressed. It dims the
     * button if the repeat reached the maximum, because onProgressChanged leaves the button
     * enabled while mAutoIncrement is set. Returning false lets the Button still handle the event.
     */
    private final View.OnTouchListener mPlusButtonOnTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent myMotionEvent) {
            int action = myMotionEvent.getAction();
            if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
                    || (myMotionEvent.getX() < 0.0f || myMotionEvent.getY() < 0.0f || myMotionEvent.getX() > mPlusButton
                    .getWidth() || myMotionEvent.getY() > mPlusButton.getHeight())) {
                if (mAutoIncrement) {
                    mPlusButtonImage.setSelected(false);
                    mPlusButton.setSelected(false);
                    mAutoIncrement = false;
                    if (mSPenSeekBarChangeListner != null) {
                        mSPenSeekBarChangeListner.onUpdate(true, (int) mSeekBar
                                .getProgress());
                        mSPenSeekBarChangeListner.onSizeButtonPressed(mSeekBar);
                    }
                    if (mSeekBar.getProgress() == mSeekBar.getMax()) {
                        mPlusButtonImage.setAlpha((float) 0.4);
                        mPlusButton.setEnabled(false);
                        setButtonColorState(mPlusButtonImage, BUTTON_COLOR_DIM);
                    }
                    mPlusButton.playSoundEffect(SoundEffectConstants.CLICK);
                }
            }
            return false;
        }
    };

    /**
     * The same release logic for minus, with 0 as the end that dims the button.
     */
    private final View.OnTouchListener mMinusButtonOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent myMotionEvent) {
            int action = myMotionEvent.getAction();
            if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
                    || (myMotionEvent.getX() < 0.0f || myMotionEvent.getY() < 0.0f || myMotionEvent.getX() > mMinusButton
                    .getWidth() || myMotionEvent.getY() > mMinusButton.getHeight())) {
                if (mAutoDecrement) {
                    mMinusButtonImage.setSelected(false);
                    mMinusButton.setSelected(false);
                    mAutoDecrement = false;
                    if (mSPenSeekBarChangeListner != null) {
                        mSPenSeekBarChangeListner.onUpdate(true, (int) mSeekBar
                                .getProgress());
                        mSPenSeekBarChangeListner.onSizeButtonPressed(mSeekBar);
                    }
                    if (mSeekBar.getProgress() == 0) {
                        mMinusButtonImage.setAlpha((float) 0.4);
                        mMinusButton.setEnabled(false);
                        setButtonColorState(mMinusButtonImage, BUTTON_COLOR_DIM);
                    }
                    mMinusButton.playSoundEffect(SoundEffectConstants.CLICK);
                }
            }
            return false;
        }
    };

    /**
     * Ends a repeat when ENTER is released, with the same reporting and end dimming as the touch
     * path but no click sound. The key is never consumed.
     */
    private final View.OnKeyListener mPlusButtonOnKeyListener = new View.OnKeyListener() {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_ENTER:
                    if (event.getAction() == KeyEvent.ACTION_UP && mAutoIncrement) {
                        mPlusButtonImage.setSelected(false);
                        mPlusButton.setSelected(false);
                        mAutoIncrement = false;
                        if (mSPenSeekBarChangeListner != null) {
                            mSPenSeekBarChangeListner.onUpdate(true, (int) mSeekBar
                                    .getProgress());
                            mSPenSeekBarChangeListner.onSizeButtonPressed(mSeekBar);
                        }
                        if (mSeekBar.getProgress() == mSeekBar.getMax()) {
                            mPlusButtonImage.setAlpha((float) 0.4);
                            mPlusButton.setEnabled(false);
                            setButtonColorState(mPlusButtonImage, BUTTON_COLOR_DIM);
                        }
                    }
                    break;
            }
            return false;
        }
    };

    /**
     * The minus counterpart of the ENTER release handler, dimming at progress 0.
     */
    private final View.OnKeyListener mMinusButtonOnKeyListener = new View.OnKeyListener() {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_ENTER:
                    if (event.getAction() == KeyEvent.ACTION_UP && mAutoDecrement) {
                        mMinusButtonImage.setSelected(false);
                        mMinusButton.setSelected(false);
                        mAutoDecrement = false;
                        if (mSPenSeekBarChangeListner != null) {
                            mSPenSeekBarChangeListner.onUpdate(true, (int) mSeekBar
                                    .getProgress());
                            mSPenSeekBarChangeListner.onSizeButtonPressed(mSeekBar);
                        }
                        if (mSeekBar.getProgress() == 0) {
                            mMinusButtonImage.setAlpha((float) 0.4);
                            mMinusButton.setEnabled(false);
                            setButtonColorState(mMinusButtonImage, BUTTON_COLOR_DIM);
                        }
                    }
                    break;
            }
            return false;
        }
    };

    /**
     * Each run makes one step and, while a flag is still set, posts a fresh instance after
     * REP_DELAY; clearing the flag ends the chain at the next run. If both flags are set, only the
     * increment happens. At an end the step changes nothing, but the chain keeps posting until
     * release.
     */
    class RptUpdater implements Runnable {

        public void run() {
            try {
                if (mSeekBar != null) {
                    if (mAutoIncrement) {
                        mSeekBar.incrementProgressBy(1);
                        mSeekBar.postDelayed(new RptUpdater(), REP_DELAY);
                    } else if (mAutoDecrement) {
                        mSeekBar.incrementProgressBy(-1);
                        mSeekBar.postDelayed(new RptUpdater(), REP_DELAY);
                    }
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shifts the value text by the thumb's offset from the track center. For example, thumb center
     * 150, track center 100 and thumb offset 10 give a translation of 40 pixels. Bounds are empty
     * before layout, which is why onVisibilityChanged posts this call.
     */
    private void updatePenSeekBarTextViewPos() {
        if (mSeekBar != null) {
            int tranlateX = (int) ((mSeekBar.getThumb().getBounds().exactCenterX() - mSeekBar
                    .getProgressDrawable().getBounds().exactCenterX()) - (mSeekBar.getThumbOffset()));
            mPenSeekbarTextView.setTranslationX(tranlateX);
        }
    }

    /*!\brief Updates the value text, descriptions and buttons when the seekbar progress changes. */
    private final SeekBar.OnSeekBarChangeListener mSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

        // The shown value is progress + 1: on a 0..99 alpha bar, progress 49 reads 50%, and a 0..9
        // remover bar reads 1..10. For the size, alpha and remover types, the layout's description
        // joins the label, the seek-control string and the value; the eraser branch leaves the
        // description as it was.
        @Override
        public void onProgressChanged(SeekBar seekBar, final int progress, boolean fromUser) {
            int inputAlpha;
            if (mSeekbarType == SPEN_SEEKBAR_TYPE_SIZE) {
                mPenSeekbarTextView.setText(String.format("%d", progress + 1));

                seekbarLayout.setContentDescription(
                        mPenAttributeTextView.getText() + ", "
                                + mContext.getResources().getString(R.string.pen_string_seek_control) +
                                ", " + mPenSeekbarTextView.getText());
            } else if (mSeekbarType == SPEN_SEEKBAR_TYPE_ALPHA) {
                mPenSeekbarTextView.setText(String.format("%d", progress + 1) + "%");

                seekbarLayout.setContentDescription(
                        mPenAttributeTextView.getText() + ", "
                                + mContext.getResources().getString(R.string.pen_string_seek_control) +
                                ", " + mPenSeekbarTextView.getText());
            } else if (mSeekbarType == SPEN_SEEKBAR_TYPE_ERASER) {
                int progressToSet = progress + 1;
                final int maxAlpha = progressToSet;
                mPenSeekbarTextView.setText(String.format("%d", maxAlpha));
            } else if (mSeekbarType == SPEN_SEEKBAR_TYPE_REMOVER) {
                int progressToSet = progress + 1;
                final int removerSize = progressToSet;
                mPenSeekbarTextView.setText(String.format("%d", removerSize));

                seekbarLayout.setContentDescription(
                        mPenAttributeTextView.getText() + ", "
                                + mContext.getResources().getString(R.string.pen_string_seek_control) +
                                ", " + mPenSeekbarTextView.getText());
            }

            updatePenSeekBarTextViewPos();

            // Each known type gets a thickness or transparency string; only an unknown type falls
            // back to the value text.
            if (mSeekbarType == SPEN_SEEKBAR_TYPE_SIZE) {
                mSeekBar.setContentDescription(mContext.getResources().getString(R.string.pen_string_thickness) + ",");
            } else if (mSeekbarType == SPEN_SEEKBAR_TYPE_ALPHA) {
                mSeekBar.setContentDescription(mContext.getResources().getString(R.string.pen_string_transparency) + ",");
            } else if (mSeekbarType == SPEN_SEEKBAR_TYPE_REMOVER) {
                mSeekBar.setContentDescription(mContext.getResources().getString(R.string.pen_string_thickness) + ",");
            } else if (mSeekbarType == SPEN_SEEKBAR_TYPE_ERASER) {
                mSeekBar.setContentDescription(mContext.getResources().getString(R.string.pen_string_thickness) + ",");
            } else {
                //PEN BUTTON
                mSeekBar.setContentDescription(mPenSeekbarTextView.getText().toString() + "\0");
            }

            // onUpdate's flag is true for a change that neither the user nor a repeat made, such
            // as setProgress, a single button step (incrementProgressBy reports fromUser false) or
            // the replay from onStopTrackingTouch. Drags and repeat steps send false.
            if (mSPenSeekBarChangeListner != null) {
                mSPenSeekBarChangeListner.onProgressChanged(seekBar, progress, fromUser, mSeekbarType);

                if (!fromUser && !mAutoDecrement && !mAutoIncrement) {
                    mSPenSeekBarChangeListner.onUpdate(true, (int) mSeekBar.getProgress());
                } else {
                    mSPenSeekBarChangeListner.onUpdate(false, (int) mSeekBar.getProgress());
                }
            }

            // Turns progress into a 0..255 alpha. For example, 50 gives round(12750 / 99f) =
            // round(128.8) = 129, so seekbarColor is 0x81F46A4E, the red at that alpha. Only an
            // alpha bar whose pen name contains Eraser is recolored here.
            inputAlpha = progress;
            mPenAlpha = Math.round(inputAlpha * 255 / (float) PEN_ALPHA_MAX);
            int seekbarColor = (SEEKBAR_COLOR & 0x00FFFFFF) | ((mPenAlpha << 24) & 0xFF000000);

            if (mPenName.contains("Eraser") && mSeekbarType == SPEN_SEEKBAR_TYPE_ALPHA) {
                setColor(seekbarColor);
            }

            // At the maximum the plus icon fades to 0.4. During a repeat the button stays enabled
            // so its touch or key listener still sees the release, and that listener then disables
            // it. Away from the end, the button is restored only while the bar is enabled.
            if (mSeekBar.getProgress() == mSeekBar.getMax()) {
                mPlusButtonImage.setSelected(false);
                mPlusButton.setSelected(false);
                mPlusButtonImage.setAlpha((float) 0.4);
                if (mAutoIncrement == false) {
                    mPlusButton.setEnabled(false);
                    setButtonColorState(mPlusButtonImage, BUTTON_COLOR_DIM);
                } else {
                    mPlusButtonImage.setAlpha((float) 0.4);
                }
            } else if (isSeekbarEnable == true) {
                mPlusButtonImage.setAlpha((float) 1.0);
                mPlusButton.setEnabled(true);
                setButtonColorState(mPlusButtonImage, BUTTON_COLOR_NORMAL);
            }
            // The same rule for minus at progress 0.
            if (mSeekBar.getProgress() == 0) {
                mMinusButtonImage.setSelected(false);
                mMinusButton.setSelected(false);
                mMinusButtonImage.setAlpha((float) 0.4);
                if (mAutoDecrement == false) {
                    mMinusButton.setEnabled(false);
                    setButtonColorState(mMinusButtonImage, BUTTON_COLOR_DIM);
                } else {
                    mMinusButtonImage.setAlpha((float) 0.4);
                }
            } else if (isSeekbarEnable == true) {
                mMinusButtonImage.setAlpha((float) 1.0);
                mMinusButton.setEnabled(true);
                setButtonColorState(mMinusButtonImage, BUTTON_COLOR_NORMAL);
            }
        }

        // Passes the type code along so one owner listener can serve several bars.
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            if (mSPenSeekBarChangeListner != null) {
                mSPenSeekBarChangeListner.onStartTrackingTouch(seekBar, mSeekbarType);
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Replays onProgressChanged with fromUser false, so the owner gets onUpdate(true,
            // progress) for the final drag position before onStopTrackingTouch.
            if (mSeekBar != null) {
                mSeekBarChangeListener.onProgressChanged(mSeekBar, (int) mSeekBar.getProgress(), false);

                if (mSPenSeekBarChangeListner != null) {
                    mSPenSeekBarChangeListner.onStopTrackingTouch(seekBar, mSeekbarType);
                }
            }
        }
    };

    private final View.OnKeyListener mSeekbarKeyListner = new View.OnKeyListener() {
        @TargetApi(17)
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Arrow keys step the focused bar, with left and right swapped when the SeekBar is
            // laid out right to left. At an end, the inner break leaves the switch with isConsumed
            // still false, so the key goes on to normal handling such as focus movement. Any other
            // left or right event, including key up or an unfocused bar, is consumed without a
            // change. Other keys are never consumed.
            boolean isConsumed = false;
            boolean isRTL = false;
            if (mSeekBar.getLayoutDirection() == LAYOUT_DIRECTION_RTL) {
                isRTL = true;
            }
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    if (mSeekBar.isFocused() && event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (isRTL) {
                            if (mSeekBar.getProgress() != mSeekBar.getMax()) {
                                mSeekBar.incrementProgressBy(1);
                            } else {
                                break;
                            }
                        } else {
                            if (mSeekBar.getProgress() != 0) {
                                mSeekBar.incrementProgressBy(-1);
                            } else {
                                break;
                            }
                        }

                        if (mSPenSeekBarChangeListner != null) {
                            mSPenSeekBarChangeListner.onSizeButtonPressed(mSeekBar);
                        }
                    }
                    isConsumed = true;
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if (mSeekBar.isFocused() && event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (isRTL) {
                            if (mSeekBar.getProgress() != 0) {
                                mSeekBar.incrementProgressBy(-1);
                            } else {
                                break;
                            }
                        } else {
                            if (mSeekBar.getProgress() != mSeekBar.getMax()) {
                                mSeekBar.incrementProgressBy(1);
                            } else {
                                break;
                            }
                        }
                        if (mSPenSeekBarChangeListner != null) {
                            mSPenSeekBarChangeListner.onSizeButtonPressed(mSeekBar);
                        }
                    }
                    isConsumed = true;
                    break;
            }
            return isConsumed;
        }
    };

    /**
     * Closes instance of SPenBrushSeekBarView.
     */
    protected void close() {

        // Runs once: mUtilImage is cleared last, so a second call does nothing. Listeners are
        // detached before the views are released. No other method here should be called after
        // close, since they use the fields it clears.
        if (mUtilImage != null) {
            if (mSeekBar != null) {
                mSeekBar.setOnSeekBarChangeListener(null);
                mSeekBar.setOnKeyListener(null);
            }

            if (mPlusButton != null) {
                mPlusButton.setOnClickListener(null);
                mPlusButton.setOnLongClickListener(null);
                mPlusButton.setOnTouchListener(null);
                mPlusButton.setOnKeyListener(null);
            }

            if (mMinusButton != null) {
                mMinusButton.setOnClickListener(null);
                mMinusButton.setOnLongClickListener(null);
                mMinusButton.setOnTouchListener(null);
                mMinusButton.setOnKeyListener(null);
            }

            mUtilImage.unbindDrawables(mPenSeekbarTextView);
            mPenSeekbarTextView = null;

            mUtilImage.unbindDrawables(mMinusButtonImage);
            mMinusButtonImage.setImageDrawable(null);
            mMinusButtonImage = null;
            mUtilImage.unbindDrawables(mMinusButton);
            mMinusButton = null;

            mUtilImage.unbindDrawables(mPlusButtonImage);
            mPlusButtonImage.setImageDrawable(null);
            mPlusButtonImage = null;
            mUtilImage.unbindDrawables(mPlusButton);
            mPlusButton = null;

            mSeekBar.setProgressDrawable(null);
            mUtilImage.unbindDrawables(mSeekBar);
            mSeekBar = null;

            bgDrawable = null;

            mSeekBarColor = null;

            mStringUtil = null; // free font and string util

            mUtilImage = null;
            mContext = null;
        }
    }

    /**
     * Returns the shown value, progress + 1, for size and alpha bars; remover and eraser bars get
     * an empty string.
     */
    public String getCurrentProgress() {
        String value = "";
        if (mSeekbarType == SPEN_SEEKBAR_TYPE_SIZE) {
            value = String.valueOf(mSeekBar.getProgress() + 1);
        } else if (mSeekbarType == SPEN_SEEKBAR_TYPE_ALPHA) {
            value = String.valueOf(mSeekBar.getProgress() + 1);
        }
        return value;
    }

    /**
     * Initiate function for SPenBrushSeekBarView
     */
    @TargetApi(17)
    protected void initView() {
        // Order matters. Resources are read first because seekbarLayout and penSeekbar size views
        // from them; inflation comes next; listeners come last because they need the child views.
        SEEKBAR_LAYOUT_HEIGHT = mContext.getResources().getDimensionPixelSize(R.dimen.drawing_seekbar_layout_height2);
        RIPPLE_EFFECT_OPACITY = mContext.getResources().getInteger(R.integer.common_ripple_effect_opacity);
        BUTTON_SIZE = mContext.getResources().getInteger(R.integer.seekbar_button_size);
        SEEKBAR_HEIGHT = mContext.getResources().getDimensionPixelSize(R.dimen.seekbar_height);
        SEEKBAR_PADDING_SIDE = mContext.getResources().getDimensionPixelSize(R.dimen.seekbar_padding_side);
        SEEKBAR_PADDING_TOP = mContext.getResources().getDimensionPixelSize(R.dimen.seekbar_padding_top);
        SEEKBAR_PADDING_BOTTOM = mContext.getResources().getDimensionPixelSize(R.dimen.seekbar_padding_bottom);
        SEEKBAR_THUMB_INSET = mContext.getResources().getDimensionPixelSize(R.dimen.seekbar_thumb_inset);
        SEEKBAR_THUMB_OFFSET = mContext.getResources().getDimensionPixelSize(R.dimen.seekbar_thumb_offset);
        SEEKBAR_PROGRESS_WIDTH = mContext.getResources().getInteger(R.integer.seekbar_progress_width);
        SEEKBAR_PROGRESS_HEIGHT_SIZE = mContext.getResources().getInteger(R.integer.seekbar_progress_height_size);
        REMOVER_SEEKBAR_MARGIN_TOP = mContext.getResources().getDimensionPixelSize(R.dimen.seekbar_margin_top);

        mSeekbarHeight = SEEKBAR_PROGRESS_HEIGHT_SIZE;
        seekbarLayout();
        setSeekbarListener();

        // Sets the maximum per type: 99 for size and alpha, 9 for remover, 99 for eraser, which
        // also starts red. An unknown type keeps the SeekBar's own default maximum.
        if (mSeekbarType == SPEN_SEEKBAR_TYPE_SIZE || mSeekbarType == SPEN_SEEKBAR_TYPE_ALPHA) {
            mSeekBar.setMax(PEN_ALPHA_MAX);
        } else if (mSeekbarType == SPEN_SEEKBAR_TYPE_REMOVER) {
            mSeekBar.setMax(REMOVER_PROGRESS_MAX);
            mDividerLineLayout1.setVisibility(View.GONE);
        } else if (mSeekbarType == SPEN_SEEKBAR_TYPE_ERASER) {
            mSeekBar.setMax(ERASER_PROGRESS_MAX);
            setColor(SEEKBAR_COLOR);
            mDividerLineLayout1.setVisibility(View.GONE);
        }

        // Follows the system layout direction, which the arrow-key handler relies on to swap left
        // and right.
        if (getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
    }

    /**
     * When the view becomes visible, the value text is positioned and shown in a posted Runnable,
     * after layout has given the thumb its bounds. The mUtilImage check skips that work if close
     * ran in between.
     */
    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        try {
            if (visibility == View.VISIBLE) {
                if (mPenSeekbarTextView != null && mSeekBar != null) {
                    mPenSeekbarTextView.post(new Runnable() {
                        public void run() {
                            if (mUtilImage != null && mPenSeekbarTextView != null) {
                                updatePenSeekBarTextViewPos();
                                mPenSeekbarTextView.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        super.onVisibilityChanged(changedView, visibility);
    }

    /**
     * Sets the opacity, 0..255, of the track background only; the fill and thumb are unchanged.
     * bgDrawable must already have been set by initView.
     */
    protected void setAlpha(final int alpha) {
        bgDrawable.setAlpha(alpha);
    }

    /**
     * mutate gives the thumb drawable its own state, so the tint does not spread to other
     * drawables from the same resource. The same color fills the track, so SEEKBAR_COLOR_DIM, for
     * example, greys both.
     */
    protected void setColor(final int color) {
        thumbColorDrawable.mutate();
        thumbColorDrawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        mSeekBarColor.setColor(color);
    }

    /**
     * Enabling restores red, shows and repositions the value text, then sets each button by the
     * current value and stops any repeat already at that end. Disabling greys the track and thumb,
     * disables the bar and both buttons, and hides the value text. The flag is stored last;
     * onProgressChanged consults it.
     */
    protected void setEnableSeekbar(boolean enabled) {

        if (enabled == true) {
            setColor(SEEKBAR_COLOR);
            mSeekBar.setEnabled(true);
            mPenSeekbarTextView.setVisibility(View.VISIBLE);
            updatePenSeekBarTextViewPos();

            if (mSeekBar.getProgress() == mSeekBar.getMax()) {
                mPlusButton.setSelected(false);
                mPlusButtonImage.setSelected(false);
                mPlusButton.setEnabled(false);
                mPlusButton.setAlpha((float) 0.4);
                setButtonColorState(mPlusButtonImage, BUTTON_COLOR_DIM);
                if (mAutoIncrement == true) {
                    mAutoIncrement = false;
                }
            } else {
                mPlusButton.setEnabled(true);
                setButtonColorState(mPlusButtonImage, BUTTON_COLOR_NORMAL);
            }

            if (mSeekBar.getProgress() == 0) {
                mMinusButtonImage.setSelected(false);
                mMinusButton.setSelected(false);
                mMinusButton.setEnabled(false);
                mMinusButton.setAlpha((float) 0.4);
                setButtonColorState(mMinusButtonImage, BUTTON_COLOR_DIM);
                if (mAutoDecrement == true) {
                    mAutoDecrement = false;
                }
            } else {
                mMinusButton.setEnabled(true);
                setButtonColorState(mMinusButtonImage, BUTTON_COLOR_NORMAL);
            }
        } else {
            setColor(SEEKBAR_COLOR_DIM);
            mSeekBar.setEnabled(false);
            mPlusButton.setEnabled(false);
            setButtonColorState(mPlusButtonImage, BUTTON_COLOR_DIM);
            mMinusButton.setEnabled(false);
            setButtonColorState(mMinusButtonImage, BUTTON_COLOR_DIM);
            mPenSeekbarTextView.setVisibility(View.GONE);
        }
        isSeekbarEnable = enabled;
    }

    /**
     * Eraser setup. The size is truncated to int and used directly as progress on a bar of the
     * given max, which setProgress clamps. The value text shows the raw progress, not progress +
     * 1. The color's alpha byte is zero, so the fill is invisible and the SRC_ATOP tint leaves the
     * thumb image unchanged.
     */
    public void setPenInfo(SpenSettingEraserInfo penInfo, final int max) {
        mPenName = "Eraser";
        mSeekBar.setMax(max);
        int eraserValue = ((int) penInfo.size);
        mSeekBar.setProgress(eraserValue);
        setColor(0xffffff);
        mPenSeekbarTextView.setText(String.format("%d", mSeekBar.getProgress()));
        seekbarLayout.setContentDescription(
                mPenAttributeTextView.getText() + ", "
                        + mContext.getResources().getString(R.string.pen_string_seek_control)
                        + ", " + mPenSeekbarTextView.getText());
    }

    /**
     * Loads a pen without user input. When the value changes, mSeekBarChangeListener runs with
     * fromUser false, and the texts and description are then written again below.
     */
    public void setPenInfo(final SpenSettingPenInfo penInfo, final float max, float fromSize, final int penMaxSize) {
        mPenName = penInfo.name;
        float size = penInfo.size;
        int progress = 0;
        // Seekbar progress by Pen Info
        if (mSeekbarType == SPEN_SEEKBAR_TYPE_SIZE) {
            // The pen size is scaled by SCREEN_UNIT / penMaxSize, placed in the range
            // fromSize..max and mapped to 0..100. For example, size 10, penMaxSize 720, fromSize 1
            // and max 51 give 10*360/720 = 5, then (5 - 1) / 50 = 0.08, so progress is 8 and the
            // bar shows 9. A result of 100 is clamped by setProgress to 99.
            progress = Math.round(((size * SCREEN_UNIT / penMaxSize - fromSize) / (max - fromSize)) * 100);
            mSeekBar.setProgress(progress);
            if (mPenName.contains("Eraser")) {
                setColor(SEEKBAR_COLOR);
            }
        } else if (mSeekbarType == SPEN_SEEKBAR_TYPE_ALPHA) {
            // The top byte of the ARGB color maps 0..255 onto 0..99. For example, 0x80 = 128 gives
            // round(49.7) = 50, shown as 51%. An Eraser pen keeps the red fill; other pens take
            // their own color.
            mPenAlpha = (penInfo.color >> 24) & 0xff; /* Pen alpha */
            mSeekBar.setProgress(Math.round(mPenAlpha / 255.0f * 99.0f));
            if (mPenName.contains("Eraser")) {
                setColor(SEEKBAR_COLOR);
            } else {
                setColor(penInfo.color);
            }
            if (MAGIC_PEN_NAME.equals(mPenName)) {
                mDividerLineLayout1.setVisibility(View.GONE);
            }
        }
        // Seekbar TextView by Pen Info
        if (mSeekbarType == SPEN_SEEKBAR_TYPE_SIZE) {
            mPenSeekbarTextView.setText(String.format("%d", (mSeekBar.getProgress() + 1)));
        } else if (mSeekbarType == SPEN_SEEKBAR_TYPE_ALPHA) {
            mPenSeekbarTextView.setText(String.format("%d", (mSeekBar.getProgress() + 1)) + "%");
        }

        seekbarLayout.setContentDescription(
                mPenAttributeTextView.getText() + ", "
                        + mContext.getResources().getString(R.string.pen_string_seek_control)
                        + ", " + mPenSeekbarTextView.getText());
    }

    /**
     * The SeekBar clamps the value to 0..max, and mSeekBarChangeListener then refreshes texts,
     * buttons and the owner.
     */
    public void setProgress(int progress) {
        mSeekBar.setProgress(progress);
    }

    /**
     * Replaces any earlier listener. Passing null stops all callbacks, since each call site checks
     * for it.
     */
    protected void setSPenSeekBarChangeListener(SPenSeekBarChangeListner listener) {
        mSPenSeekBarChangeListner = listener;
    }

    /**
     * Overrides the shown value without moving the bar; the next progress change rewrites it.
     */
    protected void setText(String value) {
        mPenSeekbarTextView.setText(value);
        seekbarLayout.setContentDescription(
                mPenAttributeTextView.getText() + ", "
                        + mContext.getResources().getString(R.string.pen_string_seek_control)
                        + ", " + mPenSeekbarTextView.getText());
    }

    //SeekBar Type
    protected static final int SPEN_SEEKBAR_TYPE_SIZE = -1;
    /**
     * Type codes passed to the constructor. ALPHA is 0, the default of mSeekbarType. Any other
     * value gets no maximum set, a hidden label, and the value text as the bar's description.
     */
    protected static final int SPEN_SEEKBAR_TYPE_ALPHA = 0;
    protected static final int SPEN_SEEKBAR_TYPE_REMOVER = -3;
    protected static final int SPEN_SEEKBAR_TYPE_ERASER = -4;
}
