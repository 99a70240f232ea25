/*
 * Adjusts the artwork detail screen: view weights for wide or narrow layouts, a square size for
 * the Lottie animation view, the share item's icon and label, the floating toolbar background, and
 * vertical slides of views. Each slide cancels the previous one kept in animator, so one slide
 * runs at a time, and reports its end or cancel to the shared listener that refreshes the social
 * list's empty view.
 */
package com.sec.penup.ui.artwork

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Point
import android.graphics.PorterDuff
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.view.animation.PathInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewpager2.widget.ViewPager2
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.oneui.floatingactioncontainer.FloatingToolbarLayout
import com.sec.penup.R
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.ui.artwork.social.DetailFloatingBottomLayout
import com.sec.penup.ui.common.BaseDetailActivity
import com.sec.penup.ui.common.DetailUtils
import compat.ColorResolver
import kotlin.math.min
import androidx.core.internal.view.SupportMenuItem

class ArtworkDetailLayoutController(
    val activity: BaseDetailActivity<*>,
    val bottomLayout: DetailFloatingBottomLayout,
    val frameLayout: FrameLayout,
    val linearLayout: LinearLayout,
    val viewPager: ViewPager2?
) {
    var animator: ValueAnimator? = null
    val interpolator = PathInterpolator(0.22f, 0.25f, 0.0f, 1.0f)
    /**
     * Last value passed to the toolbar, so setFloatingBackground forwards only changes.
     */
    var backgroundShown = false

    val animatorListener = ArtworkAnimatorListener(this, 1)

    fun applyDetailLayout() {
        // ArtworkDetailActivity uses DetailUtils' wide-layout check; any other detail activity
        // counts as wide only as a landscape tablet.
        val isWideLayout = if (activity is ArtworkDetailActivity) {
            DetailUtils.isWideLayout(activity)
        } else {
            UiUtils.isLandscapeTablet(activity)
        }

        if (isWideLayout) {
            setViewWeight(bottomLayout, 0.5f)
            // On a landscape phone the frame and linear views keep weight 1.0 while the bottom
            // panel gets 0.5; elsewhere all three get 0.5.
            setViewWeight(frameLayout, if (UiUtils.isPhoneLandscape(activity)) 1.0f else 0.5f)
            setViewWeight(linearLayout, if (UiUtils.isPhoneLandscape(activity)) 1.0f else 0.5f)
            activity.onDetailLoaded()

            viewPager?.let { pager ->
                (pager.layoutParams as? CoordinatorLayout.LayoutParams)?.let { params ->
                    params.setMargins(params.leftMargin, params.topMargin, 0, 0)
                    pager.layoutParams = params
                }
            }
        } else {
            setViewWeight(bottomLayout, 1f)
            setViewWeight(frameLayout, 1f)
            setViewWeight(linearLayout, 1f)
            activity.onDetailRefreshed()
        }
    }

    fun resizeAnimateView() {
        with(activity) {
            val animateView = findViewById<LottieAnimationView>(R.id.animate_view)
            val windowManager = getSystemService(Context.WINDOW_SERVICE) as? WindowManager

            val width = windowManager?.let {
                val display = it.defaultDisplay
                val size = Point()
                display.getSize(size)

                // Usable width is the screen width minus the image margin on both sides, e.g. 1080
                // with a 24 margin gives 1032.
                val maxWidth = size.x - DetailUtils.getImageHorizontalMargin(activity) * 2
                val maxHeight = size.y

                // Wide layout takes half of that; otherwise the smaller of width and height, e.g.
                // 1032 by 2200 gives 1032.
                if (DetailUtils.isWideLayout(this@with)) (maxWidth / 2).let { w ->
                    w
                } else min(maxHeight, maxWidth)
            } ?: 0

            animateView.layoutParams = animateView.layoutParams.apply {
                this.width = width
                this.height = width
            }
        }
    }

    fun setupShareItem(shareItem: MenuItem?) {
        val shareItem = shareItem ?: return

        val context = activity
        val contentDescription = context.getString(R.string.app_bar_share_button)
        // A SupportMenuItem takes its content description through its own setter.
        if (shareItem is SupportMenuItem) {
            shareItem.setContentDescription(contentDescription)
        } else {
            shareItem.contentDescription = contentDescription
        }

        val drawable = ColorResolver.getDrawable(context, R.drawable.resized_share_icon)?.apply {
            setColorFilter(
                ColorResolver.getColor(context.applicationContext, R.color.light_theme_icon_color),
                PorterDuff.Mode.SRC_ATOP
            )
        }

        shareItem.icon = drawable
    }

    fun setFloatingBackground(floatingToolbar: FloatingToolbarLayout, show: Boolean) {
        if (backgroundShown != show) {
            backgroundShown = show
            floatingToolbar.showFloatingItemBackground(show)
        }
    }

    fun animateTranslationY(view: View, y: Float, shouldAnimate: Boolean, callBack: () -> Unit) {
        if (shouldAnimate) {
            // The cancelled slide still reaches the shared listener, but its own callback does not
            // run.
            animator?.cancel()

            // Starts from the current translationY, so an interrupted slide continues from where
            // it stopped.
            animator = ValueAnimator.ofFloat(view.translationY, y).apply {
                addUpdateListener { view.translationY = it.animatedValue as Float }
                addListener(ArtworkAnimatorListener(callBack, 0))
                addListener(animatorListener)
                interpolator = this@ArtworkDetailLayoutController.interpolator
                duration = 450L
            }

            AnimatorSet().apply {
                playTogether(animator)
                start()
            }
        } else {
            // Without animation, y is set at once and neither callBack nor the social refresh
            // runs.
            view.translationY = y
        }
    }

    companion object {
        @JvmStatic
        fun setViewWeight(view: View, weight: Float) {
            // Views without LinearLayout params are left unchanged; others also lose their start
            // margin.
            val params = view.layoutParams as? LinearLayout.LayoutParams ?: return
            params.weight = weight
            params.marginStart = 0
            view.layoutParams = params
        }
    }
}
