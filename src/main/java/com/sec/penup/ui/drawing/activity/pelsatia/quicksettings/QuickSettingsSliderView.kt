/*
 * Builds a vertical quick-settings slider from three children: a standard SeekBar that holds the
 * progress value, a separate slider view that serves as the visible thumb, and a
 * SliderBackgroundDrawable behind them. setLayout rotates the SeekBar upright and removes its own
 * thumb and background. It also picks day or night thumb colors and sizes every child. The slider
 * view's Y position is worked out from the progress on a 0 to 100 scale and animated to that spot.
 * The companion helpers give that Y without animating, and build color and scale animators for the
 * same slider view.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.quicksettings

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.LinearInterpolator
import android.view.animation.PathInterpolator
import android.widget.RelativeLayout

import com.sec.penup.R
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.databinding.QuickSettingsSliderLayoutBinding

import compat.ColorResolver

import slider.SeekBarListener
import com.sec.penup.ui.drawing.activity.pelsatia.view.SliderChangeListener

import app.view.ViewUtils

class QuickSettingsSliderView(
    context: Context,
    attrs: AttributeSet?,
) : RelativeLayout(context, attrs) {
    companion object {
        const val defaultIndex = 0

        /**
         * Uses the same formula as animateToProgress. Progress 100 gives an offset of 0, which
         * puts the thumb just under the top stroke. With a 200 px track, a 40 px thumb and
         * progress 25, the offset is 160 / 100 * 75 = 120 px, plus the stroke width.
         */
        fun QuickSettingsSliderView.computeThumbY(progress: Int): Float {
            val height = resources.getDimension(R.dimen.quick_setting_seekbar_height)
            val thumbHeight = resources.getDimension(R.dimen.quick_setting_seekbar_thumb_height)
            val availableHeight = height - thumbHeight
            val offset = (availableHeight / 100) * (100 - progress)
            return offset + resources.getDimension(R.dimen.quick_setting_seekbar_stroke)
        }

        /**
         * The animator comes back unstarted. Each frame calls setThumbBackground, which reloads
         * the thumb drawable and applies a fresh SRC_IN filter, so the shape stays and only its
         * color follows the animated ARGB value.
         */
        fun QuickSettingsSliderView.createColorAnimator(
            from: Int,
            to: Int,
        ): ValueAnimator =
            ValueAnimator
                .ofArgb(from, to)
                .apply {
                    addUpdateListener {
                        val color = it.animatedValue as? Int
                        if (color != null) {
                            setThumbBackground(color)
                        }
                    }
                    duration = 200
                    interpolator = LinearInterpolator()
                }

        /**
         * The animator comes back unstarted. It uses the same path interpolator as the position
         * animation, so scaling and movement ease alike.
         */
        fun QuickSettingsSliderView.createScaleAnimator(
            from: Float,
            to: Float,
        ): ValueAnimator =
            ValueAnimator
                .ofFloat(from, to)
                .apply {
                    duration = 400
                    interpolator = this@createScaleAnimator.interpolator
                    addUpdateListener {
                        val scale = it.animatedValue as? Float
                        if (scale != null) {
                            binding.slider.scaleX = scale
                            binding.slider.scaleY = scale
                        }
                    }
                }
    }

    val binding =
        QuickSettingsSliderLayoutBinding
            .inflate(LayoutInflater.from(context), this, false)

    var normalThumbColor =
        ColorResolver.getColor(context, R.color.quick_setting_seekbar_thumb_background_normal_color)
    var pressThumbColor =
        ColorResolver.getColor(context, R.color.quick_setting_seekbar_thumb_background_press_color)

    /**
     * Keep this above the ratio fields, since initializers run top to bottom and those fields read
     * it during construction.
     */
    private val resources = context.resources

    /**
     * Unitless factors of ripple thumb size over normal thumb size, one per axis; for example, a
     * 60 px ripple over a 40 px thumb gives 1.5.
     */
    val rippleThumbWidthRatio =
        resources.getDimension(R.dimen.quick_setting_seekbar_ripple_thumb_width) /
            resources.getDimension(R.dimen.quick_setting_seekbar_thumb_width)
    val rippleThumbHeightRatio =
        resources.getDimension(R.dimen.quick_setting_seekbar_ripple_thumb_height) /
            resources.getDimension(R.dimen.quick_setting_seekbar_thumb_height)

    val interpolator = PathInterpolator(0.22f, 0.25f, 0.0f, 1.0f)

    var listener: SliderChangeListener? = null

    init {
        addView(binding.root)
        binding.seekBar.setOnSeekBarChangeListener(SeekBarListener(this))
    }

    private fun getHeightSeekBar(): Int = resources.getDimensionPixelSize(R.dimen.quick_setting_seekbar_height)

    /**
     * If ColorResolver returns no drawable, the slider view is left with a null background.
     */
    private fun setThumbBackground(color: Int) {
        val thumb =
            ColorResolver
                .getDrawable(context, R.drawable.quick_setting_slider_seek_bar_thumb)
                ?.apply {
                    val porterDuffColorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
                    colorFilter = porterDuffColorFilter
                }
        binding.slider.background = thumb
    }

    /**
     * Sets the slider view's top edge in parent coordinates. Progress 100 puts it at the stroke
     * width, and progress 0 at the track height minus the thumb height plus the stroke. Calling
     * again starts a new ViewPropertyAnimator on the same property, which cancels the running one.
     */
    fun animateToProgress(progress: Int) {
        val thumbHeight = resources.getDimension(R.dimen.quick_setting_seekbar_thumb_height)

        val thumbMinDistance = resources.getDimension(R.dimen.quick_setting_seekbar_stroke)
        val thumbScaleDistance =
            resources.getDimension(R.dimen.quick_setting_seekbar_height) - thumbHeight
        val y = (thumbScaleDistance / 100 * (100 - progress)) + thumbMinDistance

        val animationDuration = 400L

        binding.slider
            .animate()
            .y(y)
            .setDuration(animationDuration)
            .setInterpolator(interpolator)
            .start()
    }

    fun setContentDescription(contentDescription: String?) {
        binding.seekBar.contentDescription = contentDescription
    }

    fun setLayout(style: SliderBackgroundDrawable.DrawStyle) {
        // Clearing the SeekBar's own thumb and background leaves the slider view as the only
        // visible thumb.
        binding.seekBar.thumb = null
        binding.seekBar.background = null

        // Night mode is read on each call, so calling setLayout again refreshes both colors.
        normalThumbColor =
            if (UiUtils.isNightMode()) {
                ColorResolver.getColor(
                    context,
                    R.color.quick_setting_seekbar_thumb_background_normal_color_dark,
                )
            } else {
                ColorResolver.getColor(
                    context,
                    R.color.quick_setting_seekbar_thumb_background_normal_color,
                )
            }
        pressThumbColor =
            if (UiUtils.isNightMode()) {
                ColorResolver.getColor(
                    context,
                    R.color.quick_setting_seekbar_thumb_background_press_color_dark,
                )
            } else {
                ColorResolver.getColor(
                    context,
                    R.color.quick_setting_seekbar_thumb_background_press_color,
                )
            }

        binding.slider.layoutParams.width =
            resources.getDimensionPixelSize(R.dimen.quick_setting_seekbar_thumb_width)
        binding.slider.layoutParams.height =
            resources.getDimensionPixelSize(R.dimen.quick_setting_seekbar_thumb_height)

        val drawableResId =
            if (UiUtils.isNightMode()) {
                R.drawable.quick_setting_slider_seek_bar_thumb_foreground_dark
            } else {
                R.drawable.quick_setting_slider_seek_bar_thumb_foreground
            }
        binding.slider.foreground = ColorResolver.getDrawable(context, drawableResId)
        setThumbBackground(normalThumbColor)

        animateToProgress(binding.seekBar.progress)

        binding.rootLayout.layoutParams.width = resources.getDimensionPixelSize(R.dimen.quick_setting_width)
        binding.rootLayout.layoutParams.height = getHeightSeekBar()

        // Width and height are swapped against the root because the SeekBar is rotated by 90
        // degrees below, which turns its long side vertical.
        binding.seekBar.layoutParams.width = getHeightSeekBar()
        binding.seekBar.layoutParams.height = resources.getDimensionPixelSize(R.dimen.quick_setting_width)

        binding.sliderBackground.layoutParams.width = resources.getDimensionPixelSize(R.dimen.quick_setting_seekbar_width)
        binding.sliderBackground.layoutParams.height = getHeightSeekBar()
        // At -90 degrees the SeekBar's start edge turns to the bottom. An RTL SeekBar starts at
        // the right edge, so it needs +90 instead. Either way, higher progress sits higher up,
        // matching the thumb Y formula.
        if (ViewUtils.isRtlLocale()) {
            binding.seekBar.rotation = 90f
        } else {
            binding.seekBar.rotation = -90f
        }
        binding.sliderBackground.setDrawStyle(style)
    }

    /**
     * If the value changes, Android's SeekBar also reports it to the attached listener with
     * fromUser set to false.
     */
    fun setProgress(progress: Int) {
        binding.seekBar.progress = progress
        animateToProgress(progress)
    }
}
