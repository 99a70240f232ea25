/*
 * Gives settings views a pressed-state look: it sets background, foreground or selector drawables
 * from SpenBackgroundDrawableCompat and, where supported, adds a recoil state list animator.
 * needStateAnimator is computed once and gates every animator step, while drawables are set
 * regardless. applyItemBackgroundEffect works differently: it installs a DispatchingTouchListener
 * of kind 0, which calls back into handleRecoilTouch to press and release SpenRecoilAnimators on
 * the item and on an optional clicked view. Most apply methods take varargs and treat each view
 * the same way, so an empty call changes nothing.
 */
package com.samsung.android.sdk.pen.setting.util

import android.animation.AnimatorInflater
import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.widget.ListView
import com.samsung.android.spen.R

object SpenSettingUtilViewEffect {
    /**
     * These select the drawable slot in applyRoundButtonEffect; any other value makes that call do
     * nothing.
     */
    const val APPLY_BACKGROUND = 0
    const val APPLY_FOREGROUND = 1
    /**
     * Read once, when the object is first used, and fixed from then on.
     */
    private val needStateAnimator = SpenBackgroundDrawableCompat.isSupportRecoilDrawable()

    @SuppressLint("ClickableViewAccessibility")
    private fun setRecoilAnimator(target: View, clickedTarget: View? = null) {
        // Setting this listener replaces any touch listener the target already had. With no
        // clickedTarget the sub animator is null and only the target recoils.
        val recoilAnimator = SpenRecoilAnimator(target)
        val subRecoilAnimator = clickedTarget?.run { SpenRecoilAnimator(this) }
        target.setOnTouchListener(DispatchingTouchListener(0, recoilAnimator, subRecoilAnimator))
    }

    internal fun handleRecoilTouch(
        owner: SpenRecoilAnimator,
        payload: SpenRecoilAnimator?,
        view: View,
        event: MotionEvent
    ): Boolean {
        // DOWN presses both animators. UP and CANCEL both release them, so a cancelled gesture
        // does not leave the view pressed. Moves and other actions are ignored.
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                owner.setPress()
                payload?.setPress()
            }
            MotionEvent.ACTION_UP -> {
                owner.setRelease()
                payload?.setRelease()
            }
            MotionEvent.ACTION_CANCEL -> {
                owner.setRelease()
                payload?.setRelease()
            }
        }
        // Always false, so the view's own click and press handling still runs.
        return false
    }

    fun applyActionButtonEffect(context: Context, vararg target: View) {
        target.forEach {
            // Masked with the action-button radius dimension; the other apply methods use the
            // default or a caller-given radius.
            it.background = SpenBackgroundDrawableCompat
                .getDrawableWithMaskInfo(
                    context,
                    SpenBackgroundDrawableCompat.ColorType.PRESSED_COLOR,
                    maskType = 0,
                    maskRadius = context.resources.getDimensionPixelSize(R.dimen.setting_dialog_action_button_mask_radius)
                )

            // Without recoil support, only the pressed drawable gives feedback.
            if (needStateAnimator) {
                it.stateListAnimator = AnimatorInflater.loadStateListAnimator(
                    context,
                    R.animator.spen_recoil_button_selector
                )
            }
        }
    }

    fun applyButtonEffect(context: Context, target: View, radius: Int) {
        // The drawable is built from target.context, while the animator uses the context
        // parameter.
        target.background =
            SpenBackgroundDrawableCompat.getDrawable(
                target.context,
                SpenBackgroundDrawableCompat.ColorType.PRESSED_COLOR,
                radius
            )

        if (needStateAnimator) {
            target.stateListAnimator = AnimatorInflater.loadStateListAnimator(
                context,
                R.animator.spen_recoil_button_selector
            )
        }
    }

    fun applyDefaultButtonEffect(context: Context, hasRecoilEffect: Boolean = false, vararg target: View) {
        target.forEach {
            it.background = SpenBackgroundDrawableCompat.getDrawable(context)
            // The recoil animator is added only when the caller asks for it and the device
            // supports it; the background is always replaced.
            if (hasRecoilEffect && needStateAnimator) {
                it.stateListAnimator = AnimatorInflater.loadStateListAnimator(
                    context,
                    R.animator.spen_recoil_button_selector
                )
            }
        }
    }

    fun applyDefaultItemButtonEffect(context: Context, hasRecoilEffect: Boolean = false, vararg target: View) {
        target.forEach {
            it.background = SpenBackgroundDrawableCompat.getDrawableWithMaskInfo(
                context,
                SpenBackgroundDrawableCompat.ColorType.PRESSED_COLOR,
                maskType = 0
            )
            // Same rule as applyDefaultButtonEffect, but with a masked pressed drawable instead of
            // the default one.
            if (hasRecoilEffect && needStateAnimator) {
                it.stateListAnimator = AnimatorInflater.loadStateListAnimator(
                    context,
                    R.animator.spen_recoil_button_selector
                )
            }
        }
    }

    fun applyListViewSelector(context: Context, target: ListView) {
        // Only the list's selector changes; no animator is added to the list or its rows.
        target.selector =
            SpenBackgroundDrawableCompat
                .getDrawableWithMaskInfo(context, SpenBackgroundDrawableCompat.ColorType.PRESSED_COLOR, maskType = 0)
    }

    fun applyItemBackgroundEffect(context: Context, item: View, clickedItem: View) {
        item.background = SpenBackgroundDrawableCompat.getDrawableWithMaskInfo(
            context,
            SpenBackgroundDrawableCompat.ColorType.PRESSED_COLOR,
            maskType = 0
        )

        if (needStateAnimator) {
            // Here the recoil is driven by a touch listener rather than a stateListAnimator.
            // Without support, no listener is installed and clickedItem is unused.
            setRecoilAnimator(item, clickedItem)
        }
    }

    /**
     * Uses the list recoil selector rather than the button one and leaves backgrounds alone.
     */
    fun applyStateAnimator(context: Context, vararg view: View) {
        if (needStateAnimator) {
            view.forEach {
                it.stateListAnimator = AnimatorInflater.loadStateListAnimator(
                    context,
                    R.animator.spen_recoil_list_selector
                )
            }
        }
    }

    fun applyListViewItemSelector(context: Context, target: View) {
        // The background is cleared, so on devices without recoil support this view gets no
        // pressed effect from this call.
        target.background = null
        if (needStateAnimator) {
            target.stateListAnimator = AnimatorInflater.loadStateListAnimator(
                context,
                R.animator.spen_recoil_list_selector
            )
        }
    }

    fun applyRoundButtonEffect(context: Context, type: Int, vararg target: View) {
        // For a type that is neither constant, no view is changed.
        if (type == APPLY_BACKGROUND || type == APPLY_FOREGROUND) {
            target.forEach { targetView ->
                val colorType = SpenBackgroundDrawableCompat.ColorType.PRESSED_COLOR
                // A separate call for each view, so each view gets its own drawable rather than
                // one object shared by all.
                val drawable = SpenBackgroundDrawableCompat.getDrawableWithMaskInfo(context, colorType)
                when (type) {
                    APPLY_BACKGROUND -> {
                        targetView.background = drawable
                    }
                    APPLY_FOREGROUND -> {
                        targetView.foreground = drawable
                    }
                }

                if (needStateAnimator) {
                    targetView.stateListAnimator = AnimatorInflater.loadStateListAnimator(
                        context,
                        R.animator.spen_recoil_button_selector
                    )
                }
            }
        }
    }

    fun applyTabButtonForegroundEffect(context: Context, vararg target: View) {
        // Only the foreground is set, with no state animator. The mask takes the setting
        // background colour and the pen width item radius.
        target.forEach { targetView ->
            targetView.foreground = SpenBackgroundDrawableCompat.getDrawableWithMaskInfo(
                context,
                SpenBackgroundDrawableCompat.ColorType.PRESSED_COLOR,
                maskType = 0,
                maskColor = SpenSettingUtil.getColor(context, R.color.setting_bg_color),
                maskRadius = context.resources.getDimensionPixelSize(R.dimen.setting_pen_layout_width_item_radius)
            )
        }
    }
}
