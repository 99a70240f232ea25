/*
 * Title bar that inflates a title text and a close button into itself and relays close-button
 * clicks to a listener set by its owner. Both constructors run construct, which inflates the
 * layout before looking up the two child views, so the other methods rely on that inflation.
 * setOnCloseClickListener and close set and clear the relayed listener. onLayout reapplies text
 * gravity on each layout pass.
 */
package com.samsung.android.sdk.pen.settingui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.samsung.android.sdk.pen.setting.common.SpenShowButtonShapeText;
import com.samsung.android.sdk.pen.setting.util.SpenSettingUtilText;

import com.samsung.android.spen.R;

public class SpenTitleLayout extends RelativeLayout {
    private View.OnClickListener mCloseClickListener;
    private SpenShowButtonShapeText mCloseButton;
    private TextView mTitleView;

    public SpenTitleLayout(Context context) {
        super(context);
        construct(context);
    }

    public SpenTitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        construct(context);
    }

    private void construct(Context context) {
        View.inflate(getContext(), R.layout.setting_title_layout, this);
        initView(context);
    }

    private void initView(Context context) {
        mTitleView = (TextView) findViewById(R.id.text_title);
        mCloseButton = (SpenShowButtonShapeText) findViewById(R.id.text_close);
        // The accessibility label is the two string resources joined by a comma.
        mCloseButton.setContentDescription(String.valueOf(getResources().getString(R.string.pen_string_close))
                + "," + String.valueOf(getResources().getString(R.string.pen_string_button)));
        mCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so it may be set after construction or
                // cleared by close without rewiring the button.
                if (mCloseClickListener != null) {
                    mCloseClickListener.onClick(mCloseButton);
                }
            }
        });
        setFontAttributes(context, true);
        mCloseButton.setButtonShapeEnabled(true);
    }

    private void setFontAttributes(Context context, boolean bold) {
        // Only a bold request changes the typeface; sizes are applied either way, 17 for the title
        // and 16 for the close button.
        if (bold) {
            SpenSettingUtilText.setTypeFace(context, "/system/fonts/Roboto-Medium.ttf", mTitleView);
            SpenSettingUtilText.setTypeFace(context, "/system/fonts/Roboto-Medium.ttf", mCloseButton);
        }
        SpenSettingUtilText.applyUpToLargeLevel(context, 17, mTitleView);
        SpenSettingUtilText.applyUpToLargeLevel(context, 16, mCloseButton);
    }

    public void close() {
        mCloseClickListener = null;
    }

    /**
     * Returns 0 when no close button was found in the inflated layout.
     */
    public int getCloseButtonId() {
        if (mCloseButton != null) {
            return mCloseButton.getId();
        }
        return 0;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Gravity is set again after every layout pass: start-aligned for the title and vertically
        // centered for the button.
        if (mTitleView != null) {
            mTitleView.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
            mTitleView.invalidate();
        }
        if (mCloseButton != null) {
            mCloseButton.setGravity(Gravity.CENTER_VERTICAL);
            mCloseButton.invalidate();
        }
    }

    public void setCloseButtonFocus() {
        mCloseButton.setFocusable(true);
        mCloseButton.requestFocus();
    }

    public void setOnCloseClickListener(View.OnClickListener listener) {
        mCloseClickListener = listener;
    }

    public void setTitleText(int resId) {
        if (mTitleView != null) {
            mTitleView.setText(resId);
            // The content description is the same resolved string as the displayed text.
            mTitleView.setContentDescription(getResources().getString(resId));
        }
    }
}
