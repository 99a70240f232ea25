package androidx.appcompat.widget

import android.animation.ValueAnimator
import android.graphics.BlendMode
import android.view.View
import android.widget.LinearLayout
import anim.FloatAnimationTarget
import androidx.appcompat.graphics.drawable.SeslRecoilDrawable
import androidx.core.widget.FadingView
import androidx.recyclerview.widget.AnimatedValueView
import androidx.recyclerview.widget.HostViewAnimator
import brush.BrushCategoryViewHolder
import com.google.android.material.internal.ClippableRoundedCornerLayout
import com.google.android.material.motion.MaterialMainContainerBackHelper
import com.google.android.material.oneui.floatingactioncontainer.FloatingBottomLayout
import com.google.android.material.progressindicator.DeterminateDrawable
import com.samsung.android.sdk.pen.setting.common.SpenSeekBarAnimation
import com.samsung.android.sdk.pen.setting.common.SpenSeekBarProgressAnimation
import com.samsung.android.sdk.pen.setting.common.SpenSliderThumbAnimator
import com.samsung.android.sdk.pen.setting.handwriting.SpenDynamicPenSizeLayout
import com.samsung.android.sdk.pen.setting.handwriting.SpenPenAttrMiniView
import com.samsung.android.sdk.pen.setting.quicktool.SpenCircularRoundLayout
import com.samsung.android.sdk.pen.setting.quicktool.SpenCurvedDialer
import com.samsung.android.sdk.pen.setting.quicktool.SpenCurvedSlider
import com.samsung.android.sdk.pen.setting.quicktool.SpenQTPenItemVisibilityController
import com.samsung.android.sdk.pen.setting.remover.SpenRemoverPreviewControl
import com.samsung.android.sdk.pen.setting.util.SpenRecoilAnimator
import com.samsung.android.sdk.pen.setting.util.SpenRecoilDrawable
import com.sec.penup.common.tools.PLog
import com.sec.penup.ui.common.recyclerview.viewholder.CommentViewHolder
import com.sec.penup.ui.widget.AutoScrollViewPager
import com.sec.penup.winset.WinsetBaseAlertDialogFragment
import app.view.ViewUtils

/**
 * Shared animator update listener; [type] selects how an update is applied to [target].
 */
class SwitchAnimatorUpdateListener(@JvmField val target: Any, @JvmField val type: Int) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // type must match target's class; every branch casts target with as, so a mismatched pair
        // throws ClassCastException on the first frame.
        when(this.type) {
            0 -> {
                (target as AnimatedDrawable).invalidateSelf()
            }
            1 -> {
                (target as AnimatedLayerDrawable).invalidateSelf()
            }
            2 -> {
                val fadingView: View = target as FadingView
                try {
                    // A failed cast or setter is caught, so that frame leaves alpha unchanged.
                    fadingView.alpha = animation.animatedValue as Float
                } catch(e: Exception) {
                }
            }
            3 -> {
                val animatedValueView = target as AnimatedValueView
                // The value is stored, then applied, then redrawn, so applyCurrentValue sees this
                // frame's value.
                animatedValueView.currentValue = animation.animatedValue as Float
                animatedValueView.applyCurrentValue()
                animatedValueView.invalidate()
            }
            4 -> {
                (target as HostViewAnimator).hostView.invalidate()
            }
            5 -> {
                val autoScrollViewPager = target as AutoScrollViewPager
                val historicalTag = AutoScrollViewPager.TAG
                val intValue = animation.animatedValue as Int
                var diff = intValue - autoScrollViewPager.scrollPosition
                // LTR negates the step. Example: scrollPosition 100 and animated value 130 gives
                // diff 30; LTR drags by -30, RTL by +30.
                diff = if (ViewUtils.isRtlLocale()) diff else diff * -1
                // Stored before the fake-drag check so scrollPosition tracks the animated value
                // even on frames that skip the drag.
                autoScrollViewPager.scrollPosition = intValue
                if (!autoScrollViewPager.isFakeDragging()) {
                    return
                }
                // Exceptions from the fake drag are logged under the pager's tag and the frame is
                // dropped, so the animation keeps running.
                try {
                    autoScrollViewPager.fakeDragBy(diff.toFloat())
                } catch (e: IndexOutOfBoundsException) {
                    PLog.logError(historicalTag, PLog.LogCategory.COMMON, e.message)
                } catch (e: NullPointerException) {
                    PLog.logError(historicalTag, PLog.LogCategory.COMMON, e.message)
                } catch (e: IllegalStateException) {
                    PLog.logError(historicalTag, PLog.LogCategory.COMMON, e.message)
                }
            }
            6 -> {
                val linearLayout = target as LinearLayout
                val animatedValue = animation.animatedValue
                // Non-Float values are ignored, not thrown.
                if(animatedValue is Float) linearLayout.alpha = animatedValue
            }
            7 -> {
                MaterialMainContainerBackHelper.onCornerRadiusAnimationUpdate(target as ClippableRoundedCornerLayout, animation)
            }
            8 -> {
                DeterminateDrawable.onDrawableAnimationUpdate(target as DeterminateDrawable, animation)
            }
            9 -> {
                SpenSeekBarAnimation.onSeekBarAnimationUpdate(target as SpenSeekBarAnimation, animation)
            }
            10 -> {
                SpenSeekBarProgressAnimation.onProgressAnimationUpdate(target as SpenSeekBarProgressAnimation, animation)
            }
            11 -> {
                SpenSliderThumbAnimator.onThumbAnimationUpdate(target as SpenSliderThumbAnimator, animation)
            }
            12 -> {
                SpenDynamicPenSizeLayout.onPenSizeAnimationUpdate(target as SpenDynamicPenSizeLayout, animation)
            }
            13 -> {
                SpenCircularRoundLayout.onRoundAnimationUpdate(target as SpenCircularRoundLayout, animation)
            }
            14 -> {
                SpenCurvedDialer.onDialAnimationUpdate(target as SpenCurvedDialer, animation)
            }
            15 -> {
                SpenCurvedSlider.onSliderAnimationUpdate(target as SpenCurvedSlider, animation)
            }
            16 -> {
                SpenQTPenItemVisibilityController.onPenItemAnimationUpdate(target as SpenPenAttrMiniView, animation)
            }
            17 -> {
                SpenRemoverPreviewControl.onPreviewAnimationUpdate(target as SpenRemoverPreviewControl, animation)
            }
            18 -> {
                SpenRecoilAnimator.onRecoilAnimationUpdate(target as SpenRecoilAnimator, animation)
            }
            19 -> {
                SpenRecoilDrawable.onRecoilAnimationUpdate(target as SpenRecoilDrawable, animation)
            }
            20 -> {
                val floatingBottomLayout = target as FloatingBottomLayout
                val animatedValue = animation.animatedValue
                if(animatedValue is Float) floatingBottomLayout.translationY = animatedValue
            }
            21 -> {
                val commentViewHolder = target as CommentViewHolder
                val layoutParams = commentViewHolder.itemView.layoutParams
                // animatedValue must be an Int pixel height. Changing layoutParams alone does not
                // re-measure, hence requestLayout.
                layoutParams.height = animation.animatedValue as Int
                commentViewHolder.itemView.requestLayout()
            }
            22 -> {
                val winsetBaseAlertDialogFragment = target as WinsetBaseAlertDialogFragment
                val animatedValue = animation.animatedValue
                if(animatedValue !is Float) return
                val animatedAlpha = animatedValue
                // No window (dialog not shown) skips the frame. The attributes are read, changed
                // and written back because only setAttributes applies the new alpha.
                val dialogWindow = winsetBaseAlertDialogFragment.getDialogWindow()
                if (dialogWindow != null) {
                    val attributes = dialogWindow.getAttributes()
                    attributes.alpha = animatedAlpha
                    dialogWindow.setAttributes(attributes)
                }
            }
            23 -> {
                (target as FloatAnimationTarget).setAnimatedValue(animation.animatedValue as Float)
            }
            24 -> {
                val seslRecoilDrawable = target as SeslRecoilDrawable
                // The recoil color is recomputed on every frame, so the tint follows the
                // animation.
                val recoilColorTint = seslRecoilDrawable.computeRecoilColor()
                // Tint the mask layer when there is one, otherwise the whole drawable
                val maskDrawable = seslRecoilDrawable.findDrawableByLayerId(android.R.id.mask)
                if (maskDrawable != null) maskDrawable.setTint(recoilColorTint)
                else {
                    // HARD_LIGHT applies only on the whole-drawable path; a mask layer keeps its
                    // own blend mode.
                    seslRecoilDrawable.setTintBlendMode(BlendMode.HARD_LIGHT)
                    seslRecoilDrawable.setTint(recoilColorTint)
                }
                seslRecoilDrawable.invalidateSelf()
            }
            25 -> {
                @Suppress("UNCHECKED_CAST")
                val callback = target as Function1<Float, Unit>
                val animatedValue = animation.animatedValue
                if(animatedValue is Float) callback.invoke(animatedValue)
            }
            else -> {
                val brushCategoryViewHolder = target as BrushCategoryViewHolder
                val animatedValue = animation.animatedValue
                if(animatedValue is Int) brushCategoryViewHolder.backgroundView.background.setTint(animatedValue)
            }
        }
    }
}
