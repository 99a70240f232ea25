/*
 * Hides the two smart-tip bubbles whenever a touch passes through this container, before its
 * children handle the touch. Either bubble may be absent.
 */
package com.sec.penup.ui.drawing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.sec.penup.winset.WinsetSmartTipsBubble;

public class UserInputDetactContainer extends LinearLayout {
    private WinsetSmartTipsBubble mSmartTipsBubbleForSpenSetting;
    private WinsetSmartTipsBubble mSmartTipsBubbleForFillFeature;

    public UserInputDetactContainer(Context context) {
        super(context);
    }

    public UserInputDetactContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (mSmartTipsBubbleForSpenSetting != null && mSmartTipsBubbleForSpenSetting.getVisibility() != View.GONE) {
            mSmartTipsBubbleForSpenSetting.setVisibility(View.GONE);
        }

        if (mSmartTipsBubbleForFillFeature != null && mSmartTipsBubbleForFillFeature.getVisibility() != View.GONE) {
            mSmartTipsBubbleForFillFeature.setVisibility(View.GONE);
        }

        // The base result is returned unchanged, so hiding the bubbles does not intercept the
        // event and children still receive it.
        return super.onInterceptTouchEvent(event);
    }

    /**
     * Either argument may be null, and a null bubble is skipped in onInterceptTouchEvent.
     */
    public void setSmartTipsBubble(WinsetSmartTipsBubble spenSettingBubbleTips
            , WinsetSmartTipsBubble fillFeatureBubbleTips) {
        this.mSmartTipsBubbleForSpenSetting = spenSettingBubbleTips;
        this.mSmartTipsBubbleForFillFeature = fillFeatureBubbleTips;
    }
}
