/*
 * Shows one brush as an icon with a colored mask image set between two spacer views inside a
 * LinearLayout. setPenInfo maps a known pen class name to icon, mask and stroke drawables plus a
 * name string, applies them only when the name differs from the view's tag, then sets the spacer
 * and mask weights through setMaskPosition and tints the mask through setPenColor. onSizeChanged
 * flips the masking layout between vertical and horizontal to match the view's shape, reorders the
 * spacers through checkMaskingOrder and tells the mask which way it faces. close drops the image
 * helper and the view references, after which the null checks in setPenInfo, setPenColor,
 * enablePenMask and onSizeChanged skip their view work.
 */
package com.samsung.android.sdk.pen.settingui;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.samsung.android.sdk.pen.util.SPenUtilImage;
import com.samsung.android.spen.R;

class SpenBrushPenView extends RelativeLayout {
    private static final String TAG = "SpenBrushPenView";
    /**
     * When true, setPenInfo rewrites the icon's content description from the pen name and
     * getPenDescription returns that name; setFixedContentDescription turns it off.
     */
    private boolean mAutoDescriptionUpdate = true;
    private SpenBrushMaskImageView mColorMask;
    private SpenImageButton mIconView;
    /**
     * Read only by setMaskPosition, which runs only when the pen changes, so changing this later
     * takes effect on the next different pen.
     */
    private boolean mIsTabletGUI = false;
    /**
     * Last color passed to setPenColor, stored as given; -1 after initialize and after close.
     */
    private int mMaskColor;
    private View mMaskLower;
    private LinearLayout mMaskingLayout;
    private View mMaskUpper;
    /**
     * String resource of the last recognized pen, 0 until setPenInfo succeeds; getPenDescription
     * treats 0 as no pen.
     */
    private int mPenNameStringId;
    private SPenUtilImage mUtilImage;

    public SpenBrushPenView(Context context) {
        super(context);
        initialize(context);
    }

    public SpenBrushPenView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    /**
     * Both constructors call this; it inflates the layout into this view and caches its children
     * by id, so each cast assumes the inflated layout holds these ids with these view types.
     */
    private void initialize(Context context) {
        this.mUtilImage = new SPenUtilImage(context, "", 1.0f);
        inflate(getContext(), R.layout.setting_brush_pen_view, this);
        this.mMaskColor = -1;
        this.mPenNameStringId = 0;
        this.mIconView = (SpenImageButton) findViewById(R.id.pen_hover_info);
        // Keeps the icon button from taking focus itself.
        this.mIconView.setFocusable(false);
        this.mMaskingLayout = (LinearLayout) findViewById(R.id.masking_layout);
        this.mMaskUpper = findViewById(R.id.color_mask_upper);
        this.mMaskLower = findViewById(R.id.color_mask_lower);
        this.mColorMask = (SpenBrushMaskImageView) findViewById(R.id.color_mask);
    }

    public boolean isTabletGUI() {
        return this.mIsTabletGUI;
    }

    public void setTabletGUI(boolean isTabletGUI) {
        this.mIsTabletGUI = isTabletGUI;
    }

    /**
     * Returns null when automatic descriptions are off or no pen has been recognized yet,
     * otherwise the localized name of the current pen.
     */
    protected String getPenDescription() {
        if (!this.mAutoDescriptionUpdate || this.mPenNameStringId == 0) {
            return null;
        }
        return getContext().getResources().getString(this.mPenNameStringId);
    }

    /**
     * Shows a fixed background color only while focused and clears it to 0 when focus leaves.
     */
    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        setBackgroundColor(gainFocus ? 536870912 : 0);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        boolean sizeChanged;
        // sizeChanged starts as "taller than wide"; the branches below reuse it to mean the
        // orientation was switched. Example: w=100, h=40 with a vertical layout switches to
        // horizontal and sets it true; w=40, h=100 with a vertical layout switches nothing and
        // sets it false.
        if (h > w) {
            sizeChanged = true;
        } else {
            sizeChanged = false;
        }
        if (this.mMaskingLayout != null) {
            // Switch the mask layout orientation to follow the view's aspect ratio
            int orientation = this.mMaskingLayout.getOrientation();
            // A vertical layout in a wide view turns horizontal, and its children fill the height
            // with zero width, so weights split the width.
            if (orientation == LinearLayout.VERTICAL && !sizeChanged) {
                this.mMaskingLayout.setOrientation(LinearLayout.HORIZONTAL);
                reInitLayout(this.mMaskingLayout, 0, ViewGroup.LayoutParams.MATCH_PARENT);
                sizeChanged = true;
            } else if (orientation != LinearLayout.HORIZONTAL || !sizeChanged) {
                sizeChanged = false;
            } else {
                // A horizontal layout in a tall view turns vertical, with children filling the
                // width at zero height so weights split the height; sizeChanged stays true.
                this.mMaskingLayout.setOrientation(LinearLayout.VERTICAL);
                reInitLayout(this.mMaskingLayout, ViewGroup.LayoutParams.MATCH_PARENT, 0);
            }
            // Runs on every size change, even without a switch, so spacer order and the mask's
            // portrait flag always follow the current orientation.
            checkMaskingOrder();
            if (sizeChanged) {
                // The relayout and redraw are posted to the current thread's looper so they run
                // after this callback returns; the runnable re-checks mMaskingLayout because close
                // may null it before then.
                new Handler().post(new Runnable() {
                    public void run() {
                        if (SpenBrushPenView.this.mMaskingLayout != null) {
                            SpenBrushPenView.this.mMaskingLayout.requestLayout();
                        }
                        SpenBrushPenView.this.invalidate();
                    }
                });
            }
        }
    }

    /**
     * Gives every child the same width and height, reusing and re-setting each child's existing
     * params so their weights are kept.
     */
    private void reInitLayout(ViewGroup viewGroup, int width, int height) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            ViewGroup.LayoutParams params = viewGroup.getChildAt(i).getLayoutParams();
            params.width = width;
            params.height = height;
            viewGroup.getChildAt(i).setLayoutParams(params);
        }
    }

    /**
     * Puts the spacers in the order the orientation needs: vertical wants the upper spacer first,
     * horizontal the lower one. Both spacers are removed and one is re-added at index 0 and the
     * other at the end, leaving any remaining child, such as the mask, between them, with the
     * saved params keeping their weights. Returns true only when views were moved; it reads child
     * 0, so the layout must not be empty.
     */
    private boolean checkMaskingOrder() {
        if (this.mMaskingLayout.getOrientation() == LinearLayout.VERTICAL) {
            if (this.mMaskingLayout.getChildAt(0).getId() != R.id.color_mask_upper) {
                View upper = findViewById(R.id.color_mask_upper);
                View lower = findViewById(R.id.color_mask_lower);
                LinearLayout.LayoutParams upperParam = (LinearLayout.LayoutParams) upper.getLayoutParams();
                LinearLayout.LayoutParams lowerParam = (LinearLayout.LayoutParams) lower.getLayoutParams();
                this.mMaskingLayout.removeView(upper);
                this.mMaskingLayout.removeView(lower);
                this.mMaskingLayout.addView(upper, 0, upperParam);
                this.mMaskingLayout.addView(lower, lowerParam);
                this.mColorMask.setPortrait(true);
                return true;
            }
            this.mColorMask.setPortrait(true);
            return false;
        } else if (this.mMaskingLayout.getChildAt(0).getId() != R.id.color_mask_lower) {
            View upper2 = findViewById(R.id.color_mask_lower);
            View lower2 = findViewById(R.id.color_mask_upper);
            LinearLayout.LayoutParams upperParam2 = (LinearLayout.LayoutParams) upper2.getLayoutParams();
            LinearLayout.LayoutParams lowerParam2 = (LinearLayout.LayoutParams) lower2.getLayoutParams();
            this.mMaskingLayout.removeView(upper2);
            this.mMaskingLayout.removeView(lower2);
            this.mMaskingLayout.addView(upper2, 0, upperParam2);
            this.mMaskingLayout.addView(lower2, lowerParam2);
            this.mColorMask.setPortrait(false);
            return true;
        } else {
            this.mColorMask.setPortrait(false);
            return false;
        }
    }

    /**
     * The null check makes a second call harmless; after this, setPenInfo can still return true
     * and set the name string but changes no drawables.
     */
    public void close() {
        if (this.mUtilImage != null) {
            this.mUtilImage.close();
            this.mUtilImage = null;
        }
        this.mColorMask = null;
        this.mIconView = null;
        this.mMaskingLayout = null;
        this.mMaskUpper = null;
        this.mMaskLower = null;
        this.mMaskColor = -1;
    }

    public void enablePenMask(boolean enable) {
        if (this.mColorMask != null) {
            // A disabled mask takes no space.
            this.mColorMask.setVisibility(enable ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Stores the raw color for getPenColor, then tints the mask with the color ORed with a fixed
     * mask, using SRC_ATOP so only pixels the mask drawable already draws take the color.
     */
    public void setPenColor(int color) {
        this.mMaskColor = color;
        if (this.mColorMask != null) {
            this.mColorMask.setColorFilter(color | -16777216, PorterDuff.Mode.SRC_ATOP);
        }
    }

    public int getPenColor() {
        return this.mMaskColor;
    }

    private void setHoverDescription(CharSequence text) {
        this.mIconView.setContentDescription(text);
    }

    /**
     * Affects only later pen changes; turning it back on does not refresh the current description,
     * and setPenInfo refreshes it only when the pen name differs from the tag.
     */
    public void setAutoDescription(boolean update) {
        this.mAutoDescriptionUpdate = update;
    }

    /**
     * Turns automatic descriptions off first so a later setPenInfo does not overwrite this text;
     * getPenDescription then returns null.
     */
    public void setFixedContentDescription(String text) {
        this.mAutoDescriptionUpdate = false;
        setHoverDescription(text);
    }

    /**
     * Returns false for any pen name not listed, leaving all state as it was; a null name throws
     * from the string switch.
     */
    public boolean setPenInfo(String penName, int penColor) {
        int maskId;
        int maskStrokeId;
        int iconId;
        int i;
        // The first switch turns the class name into an index and the second picks drawables and
        // the name string from that index; smudge has no mask or stroke drawable and the air brush
        // has no stroke, both given as 0.
        switch (penName) {
            case "com.samsung.android.sdk.pen.pen.preload.Marker2":
                i = 5;
                break;
            case "com.samsung.android.sdk.pen.pen.preload.Crayon2":
                i = 4;
                break;
            case "com.samsung.android.sdk.pen.pen.preload.BrushPen":
                i = 2;
                break;
            case "com.samsung.android.sdk.pen.pen.preload.AirBrushPen":
                i = 6;
                break;
            case "com.samsung.android.sdk.pen.pen.preload.OilBrush3":
                i = 1;
                break;
            case "com.samsung.android.sdk.pen.pen.preload.WaterColorBrush":
                i = 0;
                break;
            case "com.samsung.android.sdk.pen.pen.preload.ColoredPencil":
                i = 8;
                break;
            case "com.samsung.android.sdk.pen.pen.preload.Pencil3":
                i = 3;
                break;
            case "com.samsung.android.sdk.pen.pen.preload.Smudge":
                i = 7;
                break;
            default:
                i = -1;
                break;
        }
        switch (i) {
            case 0:
                iconId = R.drawable.note_brush_water;
                maskId = R.drawable.note_brush_water_mask;
                maskStrokeId = R.drawable.note_brush_water_mask_stroke;
                this.mPenNameStringId = R.string.pen_string_water_color_brush;
                break;
            case 1:
                iconId = R.drawable.note_brush_oil;
                maskId = R.drawable.note_brush_oil_mask;
                maskStrokeId = R.drawable.note_brush_oil_mask_stroke;
                this.mPenNameStringId = R.string.pen_string_oil_brush;
                break;
            case 2:
                iconId = R.drawable.note_brush_cali;
                maskId = R.drawable.note_brush_cali_mask;
                maskStrokeId = R.drawable.note_brush_cali_mask_stroke;
                this.mPenNameStringId = R.string.pen_string_chinese_brush;
                break;
            case 3:
                iconId = R.drawable.note_brush_pencil;
                maskId = R.drawable.note_brush_pencil_mask;
                maskStrokeId = R.drawable.note_brush_pencil_mask_stroke;
                this.mPenNameStringId = R.string.pen_string_pencil;
                break;
            case 4:
                iconId = R.drawable.note_brush_color_pencil;
                maskId = R.drawable.note_brush_color_pencil_mask;
                maskStrokeId = R.drawable.note_brush_color_pencil_mask_stroke;
                this.mPenNameStringId = R.string.pen_string_crayon;
                break;
            case 5:
                iconId = R.drawable.note_brush_maker;
                maskId = R.drawable.note_brush_maker_mask;
                maskStrokeId = R.drawable.note_brush_maker_mask_stroke;
                this.mPenNameStringId = R.string.pen_string_marker_pen;
                break;
            case 6:
                iconId = R.drawable.note_brush_airbrush;
                maskId = R.drawable.note_brush_airbrush_mask;
                maskStrokeId = 0;
                this.mPenNameStringId = R.string.pen_string_air_brush;
                break;
            case 7:
                iconId = R.drawable.note_brush_smudge;
                maskId = 0;
                maskStrokeId = 0;
                this.mPenNameStringId = R.string.pen_string_smudge;
                break;
            case 8:
                iconId = R.drawable.note_brush_tilt;
                maskId = R.drawable.note_brush_tilt_mask;
                maskStrokeId = R.drawable.note_brush_tilt_mask_stroke;
                this.mPenNameStringId = R.string.pen_string_tilt_pencil;
                break;
            default:
                Log.d(TAG, "not supported pen! " + penName);
                return false;
        }
        // The tag holds the last applied pen name, so drawables, description and weights are
        // reapplied only when the pen changes, while mPenNameStringId above is updated either way.
        if ((getTag() == null || !penName.equals(getTag().toString())) && this.mIconView != null && this.mColorMask != null) {
            this.mIconView.setPortraitBackgroundResource(iconId);
            this.mColorMask.setMaskId(maskId);
            this.mColorMask.setMaskStrokeId(maskStrokeId);
            setTag(penName);
            if (this.mAutoDescriptionUpdate) {
                setHoverDescription(getContext().getResources().getString(this.mPenNameStringId));
            }
            setMaskPosition(penName);
        }
        // Color is applied on every successful call, even for the same pen, but skipped for a pen
        // with no mask (smudge), which leaves mMaskColor at its previous value.
        if (this.mColorMask != null && maskId != 0) {
            setPenColor(penColor);
        }
        return true;
    }

    /**
     * Splits the masking layout's weight sum among upper spacer, mask and lower spacer; each set
     * of three weights adds up to that sum, e.g. tablet air brush 412 + 520 + 588 = 1520.
     */
    private void setMaskPosition(String penName) {
        if (this.mMaskingLayout != null && this.mMaskUpper != null && this.mMaskLower != null && this.mColorMask != null) {
            LinearLayout.LayoutParams paramsUpper = (LinearLayout.LayoutParams) this.mMaskUpper.getLayoutParams();
            LinearLayout.LayoutParams paramsLower = (LinearLayout.LayoutParams) this.mMaskLower.getLayoutParams();
            LinearLayout.LayoutParams paramsMask = (LinearLayout.LayoutParams) this.mColorMask.getLayoutParams();
            if (this.mIsTabletGUI) {
                this.mMaskingLayout.setWeightSum(1520.0f);
                // "AirBrushPen" must be tested before "BrushPen" because it contains that text;
                // swapping the checks would give the air brush the brush pen weights.
                if (penName.contains("AirBrushPen")) {
                    paramsUpper.weight = 412.0f;
                    paramsMask.weight = 520.0f;
                    paramsLower.weight = 588.0f;
                    this.mMaskUpper.setLayoutParams(paramsUpper);
                    this.mColorMask.setLayoutParams(paramsMask);
                    this.mMaskLower.setLayoutParams(paramsLower);
                    return;
                } else if (penName.contains("BrushPen")) {
                    paramsUpper.weight = 0.0f;
                    paramsMask.weight = 651.0f;
                    paramsLower.weight = 869.0f;
                    this.mMaskUpper.setLayoutParams(paramsUpper);
                    this.mColorMask.setLayoutParams(paramsMask);
                    this.mMaskLower.setLayoutParams(paramsLower);
                    return;
                } else {
                    paramsUpper.weight = 0.0f;
                    paramsMask.weight = 520.0f;
                    paramsLower.weight = 1000.0f;
                    this.mMaskUpper.setLayoutParams(paramsUpper);
                    this.mColorMask.setLayoutParams(paramsMask);
                    this.mMaskLower.setLayoutParams(paramsLower);
                    return;
                }
            } else {
                // Phone layouts use a larger sum: e.g. brush pen 0 + 909 + 1410 = 2319, so the
                // mask takes about 39% of the length.
                this.mMaskingLayout.setWeightSum(2319.0f);
                // Same check order as the tablet branch, for the same reason.
                if (penName.contains("AirBrushPen")) {
                    paramsUpper.weight = 645.0f;
                    paramsMask.weight = 729.0f;
                    paramsLower.weight = 945.0f;
                    this.mMaskUpper.setLayoutParams(paramsUpper);
                    this.mColorMask.setLayoutParams(paramsMask);
                    this.mMaskLower.setLayoutParams(paramsLower);
                    return;
                } else if (penName.contains("BrushPen")) {
                    paramsUpper.weight = 0.0f;
                    paramsMask.weight = 909.0f;
                    paramsLower.weight = 1410.0f;
                    this.mMaskUpper.setLayoutParams(paramsUpper);
                    this.mColorMask.setLayoutParams(paramsMask);
                    this.mMaskLower.setLayoutParams(paramsLower);
                    return;
                } else {
                    // With the upper spacer at weight 0 the mask sits directly against that side
                    // of the layout: 0 + 729 + 1590 = 2319.
                    paramsUpper.weight = 0.0f;
                    paramsMask.weight = 729.0f;
                    paramsLower.weight = 1590.0f;
                    this.mMaskUpper.setLayoutParams(paramsUpper);
                    this.mColorMask.setLayoutParams(paramsMask);
                    this.mMaskLower.setLayoutParams(paramsLower);
                    return;
                }
            }
        }
    }
}
