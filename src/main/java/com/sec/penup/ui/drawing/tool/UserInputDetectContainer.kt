/*
 * Frame layout that dismisses tip views when a touch or pen down passes through it. Callers
 * register four smart-tip bubbles by type through setTipBubble and assign drawAlongTip directly;
 * each slot holds one view, and a later call replaces it. On an intercepted down event, every
 * registered tip that is visible is set to GONE, and the event then continues through normal
 * dispatch.
 */
package com.sec.penup.ui.drawing.tool

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import android.widget.TextView
import com.samsung.android.spen.libwrapper.MotionEventWrapper
import com.sec.penup.winset.WinsetSmartTipsBubble

class UserInputDetectContainer(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    var spenSettingBubble: WinsetSmartTipsBubble? = null
    var belteVanLayerBubble: WinsetSmartTipsBubble? = null
    var autoPenSettingBubble: WinsetSmartTipsBubble? = null
    var clipboardBubble: WinsetSmartTipsBubble? = null

    var drawAlongTip: TextView? = null

    /**
     * Selects which slot setTipBubble fills; LIVE_DRAWING_LAYER_BUTTON maps to
     * belteVanLayerBubble.
     */
    enum class BubbleTipType {
        SPEN_SETTING,
        LIVE_DRAWING_LAYER_BUTTON,
        AUTO_PEN_SETTING,
        CLIPBOARD_INTERACTION
    }

    /**
     * A null type is ignored; a null bubble clears that slot, so nothing there is hidden on touch.
     */
    fun setTipBubble(tipBubble: WinsetSmartTipsBubble?, type: BubbleTipType?) {
        when (type) {
            BubbleTipType.SPEN_SETTING -> spenSettingBubble = tipBubble
            BubbleTipType.LIVE_DRAWING_LAYER_BUTTON -> belteVanLayerBubble = tipBubble
            BubbleTipType.AUTO_PEN_SETTING -> autoPenSettingBubble = tipBubble
            BubbleTipType.CLIPBOARD_INTERACTION -> clipboardBubble = tipBubble
            else -> {}
        }
    }

    // Hides any visible tip when a touch or pen down starts.
    override fun onInterceptTouchEvent(motionEvent: MotionEvent): Boolean {
        // Compares the raw action, so only the first pointer's down matches; a later finger's
        // ACTION_POINTER_DOWN carries index bits and does not match.
        if (motionEvent.action == MotionEvent.ACTION_DOWN || motionEvent.action == MotionEventWrapper.ACTION_PEN_DOWN) {
            if (spenSettingBubble != null && spenSettingBubble!!.getVisibility() == VISIBLE) {
                spenSettingBubble!!.setVisibility(GONE)
            }
            if (belteVanLayerBubble != null && belteVanLayerBubble!!.getVisibility() == VISIBLE) {
                belteVanLayerBubble!!.setVisibility(GONE)
            }
            if (autoPenSettingBubble != null && autoPenSettingBubble!!.getVisibility() == VISIBLE) {
                autoPenSettingBubble!!.setVisibility(GONE)
            }
            if (drawAlongTip != null && drawAlongTip!!.getVisibility() == VISIBLE) {
                drawAlongTip!!.setVisibility(GONE)
            }
            if (clipboardBubble != null && clipboardBubble!!.getVisibility() == VISIBLE) {
                clipboardBubble!!.setVisibility(GONE)
            }
        }
        // Interception is left to the base class, so hiding the tips does not consume the event.
        return super.onInterceptTouchEvent(motionEvent)
    }
}
