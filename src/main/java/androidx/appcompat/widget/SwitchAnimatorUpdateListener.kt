/*
 * Applies each tick of a ValueAnimator to one target object. The integer type chosen at
 * construction decides both the class the target is cast to and what the animated value drives: a
 * pager drag offset, view alpha or translation, a corner radius, an item height, dialog window
 * alpha, a recoil tint, or a plain callback. The listener holds no state beyond target and type,
 * so one class serves many animators. A type that matches no branch, including any negative
 * number, falls to the last branch. A target of the wrong class fails with ClassCastException on
 * the first update.
 */
package androidx.appcompat.widget

import android.animation.ValueAnimator
import android.graphics.BlendMode
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.graphics.drawable.SeslRecoilDrawable
import app.brush.adapter.BrushCategoryViewHolder
import com.google.android.material.internal.ClippableRoundedCornerLayout
import com.google.android.material.oneui.floatingactioncontainer.FloatingBottomLayout
import com.google.android.material.progressindicator.DeterminateDrawable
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
        when(this.type) {
            // Kinds 0-4 (AnimatedDrawable, AnimatedLayerDrawable, FadingView, AnimatedValueView, HostViewAnimator) dropped: those classes stand nowhere and no caller selects them.
            5 -> {
                val autoScrollViewPager = target as AutoScrollViewPager
                val historicalTag = AutoScrollViewPager.TAG
                // The animator runs over integer positions, and currentPage keeps the last
                // position seen, so each tick can derive an increment from it.
                val intValue = animation.animatedValue as Int
                // Example: with currentPage 100 and an animated value of 130, diff is 30. In a
                // left-to-right locale it becomes -30; in a right-to-left locale it stays 30, so
                // the drag direction follows the layout direction.
                var diff = intValue - autoScrollViewPager.currentPage
                diff = if (ViewUtils.isRtlLocale()) diff else diff * -1
                // The position is recorded before the fake-drag check, so ticks that arrive while
                // no fake drag is active still move the baseline and are never replayed later.
                autoScrollViewPager.currentPage = intValue
                if (!autoScrollViewPager.isFakeDragging()) {
                    return
                }
                // Exceptions from the drag are logged under the pager's tag and swallowed, so the
                // animator keeps running.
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
                // A value that is not a Float is ignored rather than cast, and the alpha stays
                // unchanged.
                if(animatedValue is Float) linearLayout.alpha = animatedValue
            }
            // Unlike branches 6 and 20, the Float cast here is unchecked, so a value of any other
            // type throws.
            7 -> {
                (target as ClippableRoundedCornerLayout).updateCornerRadius(animation.animatedValue as Float)
            }
            // The animated value is not read; each tick only asks the drawable to redraw.
            8 -> {
                (target as DeterminateDrawable<*>).invalidateSelf()
            }
            // Kinds 9-17 (the engine's seek bar, slider, dialer, pen item and remover preview animations) dropped: their classes or members stand nowhere (SpenDynamicPenSizeLayout animates through its own listener) and no caller selects them.
            18 -> {
                // The recoil handling lives in the target class; this branch only forwards the
                // target and the animator.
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
                // The animated Int becomes the item's height in pixels, and requestLayout is
                // needed because changing layoutParams alone does not remeasure the view.
                val layoutParams = commentViewHolder.itemView.layoutParams
                layoutParams.height = animation.animatedValue as Int
                commentViewHolder.itemView.requestLayout()
            }
            22 -> {
                val winsetBaseAlertDialogFragment = target as WinsetBaseAlertDialogFragment
                val animatedValue = animation.animatedValue
                // A value that is not a Float ends the update without touching the window.
                if(animatedValue !is Float) return
                val animatedAlpha = animatedValue
                // Nothing happens while the fragment has no dialog or the dialog has no window.
                val dialogWindow = winsetBaseAlertDialogFragment.dialog?.window
                if (dialogWindow != null) {
                    val attributes = dialogWindow.getAttributes()
                    attributes.alpha = animatedAlpha
                    // The attributes are written back because editing the object returned by
                    // getAttributes does not by itself update the window.
                    dialogWindow.setAttributes(attributes)
                }
            }
            // Kind 23 (FloatAnimationTarget) dropped: the class stands nowhere and no caller selects it.
            24 -> {
                val seslRecoilDrawable = target as SeslRecoilDrawable
                val recoilColorTint = seslRecoilDrawable.computeRecoilColor()
                // Tint the mask layer when there is one, otherwise the whole drawable
                val maskDrawable = seslRecoilDrawable.findDrawableByLayerId(android.R.id.mask)
                if (maskDrawable != null) maskDrawable.setTint(recoilColorTint)
                else {
                    // The blend mode is changed only when there is no mask layer.
                    seslRecoilDrawable.setTintBlendMode(BlendMode.HARD_LIGHT)
                    seslRecoilDrawable.setTint(recoilColorTint)
                }
                // A redraw is requested on every tick, whichever layer was tinted.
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
                // An Int value is used as the tint color of the background view's drawable, and
                // values of other types are ignored.
                if(animatedValue is Int) brushCategoryViewHolder.backgroundView.background.setTint(animatedValue)
            }
        }
    }
}
