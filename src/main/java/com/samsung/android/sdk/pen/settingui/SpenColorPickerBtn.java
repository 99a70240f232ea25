/*
 * Implements a framed color-picker button that inflates its own child layout, shows a focus
 * overlay while it holds focus, shows a selection indicator while selected, and reports selection
 * changes to an optional listener. construct loads strings and the image helper and inflates the
 * children, and onFinishInflate then looks those children up, so it must run before setSelected or
 * resizeSelector touch them. Size changes swap the background between portrait and landscape and
 * resize the indicator, and setSelectorDegree rotates the indicator.
 */
package com.samsung.android.sdk.pen.settingui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.samsung.android.sdk.pen.util.SPenUtilImage;
import com.samsung.android.spen.R;

class SpenColorPickerBtn extends FrameLayout {
    private static final String TAG = "SpenColorPickerBtn";
    private OnCheckedChangeListener mCheckedChangeListener;
    private View mFocusView;
    private View mSelectView;
    private String mStringButton;
    private String mStringPicker;
    private String mStringSelected;
    private SPenUtilImage mUtilImage;

    interface OnCheckedChangeListener {
        void onCheckedChanged(View view, boolean isChecked);
    }

    /**
     * Built from code, no inflater calls onFinishInflate on this view, so the constructor calls it
     * itself after inflating the children.
     */
    public SpenColorPickerBtn(@NonNull Context context) {
        super(context);
        construct(context);
        onFinishInflate();
    }

    /**
     * Used when inflated from XML; the inflater then calls onFinishInflate after this returns.
     */
    public SpenColorPickerBtn(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        construct(context);
    }

    // Sizes the selector along the shorter side and stretches it along the longer one.
    private void resizeSelector(int width, int height) {
        // A 60x200 view is portrait, so the indicator becomes 60 tall, MATCH_PARENT wide and
        // vertically centered; a 200x60 view gets a 60-wide, full-height, horizontally centered
        // indicator.
        boolean isPortrait = height > width;
        android.widget.FrameLayout.LayoutParams params = (android.widget.FrameLayout.LayoutParams) this.mSelectView.getLayoutParams();
        if (isPortrait) {
            params.height = width;
            params.width = -1;
            params.gravity = 16;
        } else {
            params.width = height;
            params.height = -1;
            params.gravity = 1;
        }
        this.mSelectView.setLayoutParams(params);
    }

    /**
     * Switches the overlay between VISIBLE and GONE, and does nothing once the overlay reference
     * is null, as after close.
     */
    private void showFocus(boolean show) {
        if (this.mFocusView != null) {
            this.mFocusView.setVisibility(show ? 0 : 8);
        }
    }

    /**
     * Drops every view and string reference and closes the image helper, so the button should not
     * be selected, resized or shown after this.
     */
    void close() {
        this.mSelectView = null;
        this.mStringPicker = null;
        this.mStringButton = null;
        this.mStringSelected = null;
        this.mFocusView = null;
        this.mUtilImage.close();
        this.mUtilImage = null;
    }

    /**
     * Reads the three strings before inflating, because onFinishInflate builds content
     * descriptions from them and uses the image helper created here.
     */
    public void construct(Context context) {
        this.mUtilImage = new SPenUtilImage(context, "", 1.0f);
        Resources res = context.getResources();
        this.mStringPicker = res.getString(R.string.pen_string_color_picker);
        this.mStringButton = res.getString(R.string.pen_string_button);
        this.mStringSelected = res.getString(R.string.drawing_string_selected);
        // Inflating into this adds the child views, which onFinishInflate then looks up.
        inflate(getContext(), R.layout.setting_color_picker_btn, this);
    }

    protected void onFinishInflate() {
        super.onFinishInflate();
        setBackgroundResource(R.drawable.note_drawing_picker);
        this.mSelectView = findViewById(R.id.select_icon);
        this.mUtilImage.setSprViewBackground(this.mSelectView, R.drawable.note_drawing_setting_color_selected);
        this.mFocusView = findViewById(R.id.brush_color_picker_btn_focus);
        setContentDescription(this.mStringPicker + " " + this.mStringButton);
        ImageButton imageButton = (ImageButton) findViewById(R.id.brush_color_picker_btn_air_view);
        imageButton.setContentDescription(this.mStringPicker);
        // The inner image button only supplies a description and is kept out of focus traversal,
        // so focus lands on this frame, which drives the focus overlay.
        imageButton.setFocusable(false);
        // With no forward focus target (View.NO_ID), forward focus is pointed back at this view
        // itself.
        if (getNextFocusForwardId() == -1) {
            setNextFocusForwardId(getId());
        }
    }

    protected void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        Log.d(TAG, "onFocusChanged() gain:" + gainFocus);
        Log.d(TAG, "Focus forwardId=" + getNextFocusForwardId() + " leftId=" + getNextFocusLeftId() + " upId=" + getNextFocusUpId() + " rightId=" + getNextFocusRightId() + "downId=" + getNextFocusDownId());
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        showFocus(gainFocus);
    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        Log.d(TAG, " onSizeChanged() [" + w + ", " + h + "] old[" + oldw + ", " + oldh + "]");
        super.onSizeChanged(w, h, oldw, oldh);
        // Only taller-than-wide sizes use the portrait background; square and wider sizes use the
        // landscape one.
        if (h > w) {
            setBackgroundResource(R.drawable.note_drawing_picker);
        } else {
            setBackgroundResource(R.drawable.note_drawing_picker_land);
        }
        resizeSelector(w, h);
        // The indicator's layout params were changed during this size pass, so a fresh layout
        // request is posted to the handler and runs after the current pass ends.
        new Handler().post(new Runnable() {
            public void run() {
                SpenColorPickerBtn.this.requestLayout();
            }
        });
    }

    void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.mCheckedChangeListener = listener;
    }

    public void setSelected(boolean selected) {
        // The old state is captured before super changes it, so the description update and
        // listener call happen only on a real change, while the indicator visibility is set on
        // every call.
        boolean old = isSelected();
        super.setSelected(selected);
        int i;
        View view = this.mSelectView;
        if (selected) {
            i = 0;
        } else {
            i = 8;
        }
        view.setVisibility(i);
        if (selected) {
            if (selected != old) {
                setContentDescription(this.mStringPicker + " " + this.mStringSelected);
                if (this.mCheckedChangeListener != null) {
                    this.mCheckedChangeListener.onCheckedChanged(this, selected);
                }
            }
        } else if (selected != old) {
            setContentDescription(this.mStringPicker + " " + this.mStringButton);
            if (this.mCheckedChangeListener != null) {
                this.mCheckedChangeListener.onCheckedChanged(this, selected);
            }
        }
        Log.d(TAG, "setSelected() : [" + getContentDescription() + "]");
    }

    /**
     * Rotates the indicator by a multiple of 90 and reports whether it did; 45, or a call before
     * inflation or after close, returns false. In a right-to-left layout 270 becomes -90, the same
     * final orientation.
     */
    boolean setSelectorDegree(int degree) {
        if (this.mSelectView == null || degree % 90 != 0) {
            return false;
        }
        if (degree == 270 && getResources().getConfiguration().getLayoutDirection() == 1) {
            degree = -90;
        }
        this.mSelectView.setRotation((float) degree);
        return true;
    }
}
