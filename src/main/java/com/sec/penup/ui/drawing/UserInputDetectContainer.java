/*
 * A layout that hides every registered tip as soon as a touch or pen press starts anywhere inside
 * it. Up to four bubble tips are registered through setTip and one text tip through
 * setDrawAlongTip. On each down event, onInterceptTouchEvent calls hideAllTips before returning
 * the superclass's decision, so whether the gesture is intercepted does not change.
 */
package com.sec.penup.ui.drawing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.samsung.android.spen.libwrapper.MotionEventWrapper;
import com.sec.penup.winset.WinsetSmartTipsBubble;

public class UserInputDetectContainer extends LinearLayout {

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        // Only down events hide tips; move and up events pass through without touching them.
        if (action == MotionEvent.ACTION_DOWN || action == MotionEventWrapper.ACTION_PEN_DOWN) {
            hideAllTips();
        }

        // Returning the superclass's decision leaves interception unchanged, so child views still
        // get the gesture.
        return super.onInterceptTouchEvent(ev);
    }

    public WinsetSmartTipsBubble spenSettingTip;
    public WinsetSmartTipsBubble belteVanLayerTip;
    public WinsetSmartTipsBubble autoPenSettingTip;
    public WinsetSmartTipsBubble clipboardInteractionTip;
    public TextView drawAlongTip;

    public UserInputDetectContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void hideAllTips() {
        // Unregistered tips are skipped, visible ones are set to GONE, and tips that are already
        // hidden are left as they are.
        if (spenSettingTip != null && spenSettingTip.getVisibility() == View.VISIBLE) {
            spenSettingTip.setVisibility(View.GONE);
        }
        if (belteVanLayerTip != null && belteVanLayerTip.getVisibility() == View.VISIBLE) {
            belteVanLayerTip.setVisibility(View.GONE);
        }
        if (autoPenSettingTip != null && autoPenSettingTip.getVisibility() == View.VISIBLE) {
            autoPenSettingTip.setVisibility(View.GONE);
        }
        if (drawAlongTip != null && drawAlongTip.getVisibility() == View.VISIBLE) {
            drawAlongTip.setVisibility(View.GONE);
        }
        if (clipboardInteractionTip != null && clipboardInteractionTip.getVisibility() == View.VISIBLE) {
            clipboardInteractionTip.setVisibility(View.GONE);
        }
    }

    public enum BubbleTipType {
        SPEN_SETTING,
        LIVE_DRAWING_LAYER_BUTTON,
        AUTO_PEN_SETTING,
        CLIPBOARD_INTERACTION
    }

    public void setTip(WinsetSmartTipsBubble bubbleTip, BubbleTipType type) {
        // Each enum constant has its own case; LIVE_DRAWING_LAYER_BUTTON fills belteVanLayerTip.
        // Passing null unregisters that tip, so hideAllTips skips it.
        switch (type) {
            case SPEN_SETTING:
                spenSettingTip = bubbleTip;;
                break;
            case LIVE_DRAWING_LAYER_BUTTON:
                belteVanLayerTip = bubbleTip;;
                break;
            case AUTO_PEN_SETTING:
                autoPenSettingTip = bubbleTip;;
                break;
            case CLIPBOARD_INTERACTION:
                clipboardInteractionTip = bubbleTip;
                break;
        }
    }
    /**
     * The draw-along tip is a TextView and not a bubble, so it has its own setter; hideAllTips
     * hides it like the others.
     */
    public void setDrawAlongTip(TextView drawAlongTip) {
        this.drawAlongTip = drawAlongTip;
    }
}
