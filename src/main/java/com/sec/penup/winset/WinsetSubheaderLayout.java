/*
 * Shows a subheader title in an inflated layout, with a normal or dimmed text colour. Title and
 * enabled state come from XML attributes in the two-argument constructor. initView inflates the
 * layout and sets the title's visibility, text and accessibility label. onLayout keeps the title
 * narrow enough to leave room beside it.
 */
package com.sec.penup.winset;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sec.penup.winset.util.AppUtils;

/**
 * The Winset Subheader Layout.<br/>
 * <br/>
 * This class is responsible for showing title of subheader.
 */
public class WinsetSubheaderLayout extends LinearLayout {
    private TextView titleView;
    private String title;
    private boolean enabled = true;

    public WinsetSubheaderLayout(Context context) {
        super(context);
        initView();
    }

    public WinsetSubheaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Enabled defaults to true when the attribute is absent, and the array is recycled once
        // both values are read.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.WinsetSubheader);
        title = array.getString(R.styleable.WinsetSubheader_title);
        enabled = array.getBoolean(R.styleable.WinsetSubheader_enable, true);
        array.recycle();
        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.winset_subheader_layout, this);

        titleView = (TextView) findViewById(R.id.subheader_title);

        // Only an exactly empty title hides the view; a title that was never set is null and takes
        // the visible branch.
        if(!"".equals(title)) {
            titleView.setVisibility(VISIBLE);
            titleView.setText(title);
        } else {
            titleView.setVisibility(GONE);
        }

        // The accessibility label is built once here from the current title text, and later
        // setTitle calls change only the visible text.
        AppUtils.setAccessibilityText(this, getResources().getString(R.string.header_accessibility, titleView.getText()));
        updateTextColor();
    }

    private void updateTextColor() {
        // The enabled flag picks between the normal and dimmed colour resources; setEnable calls
        // this again after each change.
        if (enabled) {
            titleView.setTextColor(ContextCompat.getColor(getContext(), R.color.subheader_text_color_normal));
        } else {
            titleView.setTextColor(ContextCompat.getColor(getContext(), R.color.subheader_text_color_dim));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The title may use the full width minus the divider's minimum width. For example, a 1080
        // px wide view with a 120 px minimum gives a 960 px cap.
        int maxWidth = getWidth() - getResources().getDimensionPixelSize(R.dimen.winset_subheader_divider_min_width);
        titleView.setMaxWidth(maxWidth);
    }

    /**
     * Enable or disable the title.
     *
     * @param enable the enable
     */
    public void setEnable(final boolean enable) {
        this.enabled = enable;
        updateTextColor();
    }

    /**
     * Changes the title of subheader.
     *
     * @param title the title
     */
    public void setTitle(final CharSequence title) {
        titleView.setVisibility(VISIBLE);
        titleView.setText(title);
    }
}
