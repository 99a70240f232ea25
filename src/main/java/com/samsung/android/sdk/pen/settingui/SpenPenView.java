/*
 * Draws one pen button as a RelativeLayout that wraps an inflated layout whose first child is the
 * ImageButton showing the pen image. The outer view carries the focus, the hover text and a
 * content description that adds a not-selected prefix while unselected. That description is
 * refreshed by both setSelected and setTalkBackDescription. Below Android O, selecting also moves
 * the button's hover popup offset.
 */
package com.samsung.android.sdk.pen.settingui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.samsung.android.sdk.pen.settingui.common.SpenSettingUtilHover;
import com.samsung.android.sdk.pen.util.SPenUtilImage;
import com.samsung.android.sdk.pen.util.SpenUtilHover;
import com.samsung.android.spen.R;

class SpenPenView extends RelativeLayout {
    private String mNotSelectedString;
    private ImageButton mPenButton;

    private String mVoiceAssistantString;

    public SpenPenView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.setting_pen_view, this, true);
        // With attach set to true, the inflated content becomes child 0, which must be an
        // ImageButton or the cast fails.
        mPenButton = (ImageButton) getChildAt(0);
        // Focus and key events go to the outer view, which holds the click and key listeners.
        mPenButton.setFocusable(false);
        setBackgroundResource(R.drawable.spen_rect_ripple);
        mNotSelectedString = context.getResources().getString(R.string.pen_string_not_selected) + ", ";
    }

    /**
     * Unselected with a description D gives the not-selected prefix followed by D; when selected,
     * or when no description is set, it is D alone, possibly null.
     */
    private void updateVoiceAssistant(boolean isSelected) {
        this.setContentDescription(!isSelected && mVoiceAssistantString != null
                ? mNotSelectedString + mVoiceAssistantString : mVoiceAssistantString);
    }

    public void setHoverDescription(String strDescription) {
        SpenSettingUtilHover.setHoverText(this, strDescription);
    }

    public void setPenDrawable(Drawable drawable) {
        mPenButton.setImageDrawable(drawable);
    }

    public void setPenResource(int penResource, int width, int height) {
        // A temporary loader is closed right after the drawable is set on the button.
        SPenUtilImage imageLoader = new SPenUtilImage(getContext(), "", 1.0f);
        imageLoader.setSprImageViewDrawable(mPenButton, penResource);
        imageLoader.close();
    }

    @Override
    public void setSelected(boolean isSelected) {
        updateVoiceAssistant(isSelected);

        super.setSelected(isSelected);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            LayoutParams lp = (LayoutParams) getLayoutParams();
            // Applies only to a negative bottom margin: with -12, the popup offset is 0 when
            // selected and -12 when unselected.
            if (lp != null && lp.bottomMargin < 0) {
                int bottomMargin = isSelected ? 0 : lp.bottomMargin;
                SpenUtilHover.setPopupPosOffset(mPenButton, 0, bottomMargin);
            }
        }
    }

    public void setTalkBackDescription(String strDesc) {
        mVoiceAssistantString = strDesc;
        updateVoiceAssistant(this.isSelected());
    }

}
