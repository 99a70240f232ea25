/*
 * Bar with previous and next buttons, each a LinearLayout holding a text and an arrow image,
 * placed over a background and a divider whose colors callers can set. The constructor inflates
 * the layout, styles both texts and picks the arrow drawables based on layout direction. Callers
 * get the buttons through the getters to attach listeners, and use setNextButtonClickable to
 * enable or dim the next button.
 */
package com.sec.penup.winset;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sec.penup.winset.util.AppUtils;

public class WinsetFlatButtonLayout extends LinearLayout {

    /**
     * Kept so the color setters can resolve color resources after construction.
     */
    private Context context;
    private LinearLayout backgroundLayout;
    private LinearLayout dividerLayout;
    private LinearLayout previousButton;
    private LinearLayout nextButton;
    private TextView previousButtonText;
    private TextView nextButtonText;
    private ImageView nextButtonImage;
    private ImageView previousButtonImage;

    public WinsetFlatButtonLayout(Context context) {
        this(context, null);
    }

    public WinsetFlatButtonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as root with attachToRoot false applies the XML layout params for this
        // parent; addView then attaches the view.
        View view = inflater.inflate(R.layout.winset_flat_button_layout, this, false);
        addView(view);

        backgroundLayout = (LinearLayout) view.findViewById(R.id.flat_button_background);
        dividerLayout = (LinearLayout) view.findViewById(R.id.flat_button_divider);
        nextButton = (LinearLayout) view.findViewById(R.id.btn_next);
        previousButton = (LinearLayout) view.findViewById(R.id.btn_previous);
        nextButtonText = (TextView) view.findViewById(R.id.btn_next_text);
        AppUtils.setTextStyle(nextButtonText);
        previousButtonText = (TextView) view.findViewById(R.id.btn_previous_text);
        AppUtils.setTextStyle(previousButtonText);
        nextButtonImage = (ImageView) view.findViewById(R.id.btn_next_image);
        previousButtonImage = (ImageView) view.findViewById(R.id.btn_previous_image);

        // In right-to-left layouts the two arrow drawables are swapped between next and previous.
        if (AppUtils.isRtl()) {
            nextButtonImage.setImageResource(R.drawable.winset_next_button_rtl);
            previousButtonImage.setImageResource(R.drawable.tw_btn_icon_next_mtrl);
        } else {
            nextButtonImage.setImageResource(R.drawable.tw_btn_icon_next_mtrl);
            previousButtonImage.setImageResource(R.drawable.winset_next_button_rtl);
        }
    }

    public LinearLayout getNextButton() {
        return nextButton;
    }

    public LinearLayout getPreviousButton() {
        return previousButton;
    }

    public void setDividerColor(@ColorRes int id) {
        dividerLayout.setBackgroundColor(ContextCompat.getColor(context, id));
    }

    public void setLayoutBackgroundColor(@ColorRes int id) {
        backgroundLayout.setBackgroundColor(ContextCompat.getColor(context, id));
    }

    /**
     * Only clickability changes, along with the text color and arrow alpha; the button's enabled
     * state and its listener stay as they are. 255 is fully opaque.
     */
    public void setNextButtonClickable(boolean enable) {
        nextButton.setClickable(enable);

        if (enable) {
            nextButtonText.setTextColor(ContextCompat.getColor(context, R.color.sign_up_next_text_color_normal));
            nextButtonImage.setImageAlpha(255);
        } else {
            nextButtonText.setTextColor(ContextCompat.getColor(context, R.color.sign_up_next_text_color_dim));
            nextButtonImage.setImageAlpha(102); // 255 * 0.4f = 102;
        }
    }

    /**
     * Takes a View visibility constant such as View.GONE; the same applies to the previous-button
     * setter below.
     */
    public void setVisibilityNextButtonImage(int visibility) {
        nextButtonImage.setVisibility(visibility);
    }

    public void setVisibilityPreviousButtonImage(int visibility) {
        previousButtonImage.setVisibility(visibility);
    }
}
