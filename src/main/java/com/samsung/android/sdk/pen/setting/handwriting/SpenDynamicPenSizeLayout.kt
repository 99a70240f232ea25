/*
 * Builds a vertical pen-setting panel with a switch that turns automatic thickness on or off and
 * three tabs that choose a CoverRange. Flipping the switch updates isAutoThickness, animates the
 * panel between two heights, scales the tab options in or out and then notifies the listener.
 * fitLevels gives each range its ratio. It drives the tabs' hover text and the conversions between
 * ratios and ranges, and the tabs, rangeValues and rangeIds all share one index order. Callers
 * should call close() when the panel is discarded.
 */
package com.samsung.android.sdk.pen.setting.handwriting

import android.animation.ValueAnimator
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.IdRes
import com.samsung.android.sdk.pen.setting.common.SpenSwitchView
import com.samsung.android.sdk.pen.setting.common.SpenTabGroup
import com.samsung.android.sdk.pen.setting.util.SpenSettingUtilAnimation
import com.samsung.android.sdk.pen.setting.util.SpenSettingUtilHover
import com.samsung.android.sdk.pen.setting.util.SpenSettingUtilViewEffect
import com.samsung.android.spen.R
import kotlin.math.abs

class SpenDynamicPenSizeLayout(context: Context) : LinearLayout(context) {
    companion object {
        private const val TAG = "SpenPenAdjustThicknessLayout"

        const val SCALE_ANIMATION_DELAY_DURATION = 150L

        const val HEIGHT_ANIMATION_DURATION = 333L
        const val HEIGHT_ANIMATION_DELAY_DURATION = 150L

        const val FIT_RATIO_THIN = 0.5f
        const val FIT_RATIO_MEDIUM = 0.7f
        const val FIT_RATIO_THICK = 1f
        /**
         * Number of ratios setAutoSizeFitLevels needs. Index 0, 1 and 2 mean THIN, MEDIUM and
         * THICK in fitLevels, rangeValues and rangeIds alike.
         */
        const val FIT_LEVEL_MAX = 3
    }

    enum class CoverRange {
        THIN,
        MEDIUM,
        THICK
    }

    interface OnDataChangedListener {
        fun onRangeChanged(range: CoverRange)
        fun onAutoThicknessChanged(isChecked: Boolean)
    }

    private lateinit var adjustThicknessSwitch: SpenSwitchView
    private lateinit var optionGroup: View

    private lateinit var tabGroup: SpenTabGroup

    private var transitionTargetView: ViewGroup? = null

    private var isAutoThickness = false
    private var dataChangedListener: OnDataChangedListener? = null

    private var defaultHeight: Int = 0
    private var expandedHeight: Int = 0
    private var heightAnimator: ValueAnimator? = null

    /**
     * Starts as zeros and is filled with the default ratios in construct before anything reads it.
     */
    private var fitLevels = FloatArray(FIT_LEVEL_MAX)

    private var range: CoverRange = CoverRange.THICK

    /**
     * Parallel to rangeIds: entry i of each names the same tab, and getId and getRange depend on
     * that pairing.
     */
    private val rangeValues = arrayOf(CoverRange.THIN, CoverRange.MEDIUM, CoverRange.THICK)
    private val rangeIds = arrayOf(
        R.id.text_thickness_50_view, R.id.text_thickness_70_view, R.id.text_thickness_full_view
    )

    init {
        construct(context)
    }

    private fun construct(context: Context) {
        defaultHeight = context.resources.getDimensionPixelSize(R.dimen.sdk_setting_dynamic_size_layout_height)
        expandedHeight = context.resources.getDimensionPixelSize(R.dimen.sdk_setting_dynamic_size_layout_expanded_height)
        fitLevels = floatArrayOf(FIT_RATIO_THIN, FIT_RATIO_MEDIUM, FIT_RATIO_THICK)
        orientation = VERTICAL

        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        layoutInflater.inflate(R.layout.setting_pen_dynamic_pen_size_layout, this, true)

        adjustThicknessSwitch = findViewById(R.id.dynamic_pen_size_switch)
        adjustThicknessSwitch.setText(R.string.pen_string_adjust_thickness_to_text)
        adjustThicknessSwitch.isChecked = isAutoThickness
        // Runs both on user taps and when setAutoThicknessEnabled sets isChecked. The equality
        // guard makes a repeated value do nothing, so each real change animates once and calls
        // back once.
        adjustThicknessSwitch.setOnCheckedChangeListener { buttonView: CompoundButton, isChecked: Boolean ->
            Log.d(TAG, "onCheckedChanged() isChecked=$isChecked isAutoThickness=$isAutoThickness")
            if (isChecked != isAutoThickness) {
                isAutoThickness = isChecked
                updateLayout(true)
                dataChangedListener?.onAutoThicknessChanged(isAutoThickness)
            }
        }

        tabGroup = SpenTabGroup()

        rangeIds.forEachIndexed { index: Int, id: Int ->
            val tabButton: ImageView = findViewById(id)

            // The ratio becomes a whole percent for the hover text, e.g. 0.7f gives 70, and toInt
            // truncates, so 0.555f gives 55.
            val rangePercent = (fitLevels[index] * 100).toInt()
            val contentDescription = context.resources.getString(R.string.pen_string_percent_text_height, rangePercent)
            SpenSettingUtilHover.setHoverText(tabButton, contentDescription)

            SpenSettingUtilViewEffect.applyTabButtonForegroundEffect(context, tabButton)

            tabGroup.addTab(tabButton)
        }

        // The THICK tab is selected before the listener is attached, so this first selection does
        // not call onRangeChanged.
        tabGroup.select(getId(range))
        tabGroup.setOnTabSelectedListener(object : SpenTabGroup.OnTabSelectedListener {
            override fun onTabReselected(view: View?) {
            }

            override fun onTabSelected(view: View?) {
                Log.i(TAG, "onTabSelected()")
                view?.let {
                    // The selected view's id must be one of rangeIds for getRange to find its
                    // range.
                    range = getRange(it.id)
                    dataChangedListener?.onRangeChanged(range)
                }
            }

            override fun onTabUnselected(view: View?) {
            }
        })

        optionGroup = findViewById(R.id.text_thickness_option_layout)
        optionGroup.visibility = if (isAutoThickness) View.VISIBLE else View.GONE
    }

    private fun getId(range: CoverRange) = rangeIds[rangeValues.indexOf(range)]

    private fun getRange(@IdRes id: Int) = rangeValues[rangeIds.indexOf(id)]

    private fun scaleViewAnimation(view: View?, isShow: Boolean) {
        if (view == null) {
            return
        }

        val layoutAni: Animation
        // When hiding, the view stays visible while it shrinks and is set to GONE only when the
        // scale-down ends. When showing, it must be visible first so the scale-up can draw, and
        // the 150 ms offset lets the height grow before it appears.
        if (!isShow) {
            layoutAni = AnimationUtils.loadAnimation(this.context, R.anim.spen_seekbar_scale_down)
            layoutAni.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(arg0: Animation) {
                }

                override fun onAnimationRepeat(arg0: Animation) {
                }

                override fun onAnimationEnd(arg0: Animation) {
                    view.visibility = GONE
                }
            })
        } else {
            view.visibility = VISIBLE
            layoutAni = AnimationUtils.loadAnimation(this.context, R.anim.spen_seekbar_scale_up)
            layoutAni.startOffset = SCALE_ANIMATION_DELAY_DURATION
        }

        view.startAnimation(layoutAni)
    }

    private fun startAdjustLayoutHeightAni(isAutoThicknessChecked: Boolean) {
        // Expanding grows from defaultHeight to expandedHeight right away. Collapsing waits 150 ms
        // so the options can scale down before the height shrinks over 333 ms.
        val startHeight = if (isAutoThicknessChecked) defaultHeight else expandedHeight
        val endHeight = if (isAutoThicknessChecked) expandedHeight else defaultHeight
        val startDelay = if (isAutoThicknessChecked) 0L else HEIGHT_ANIMATION_DELAY_DURATION

        // Cancelling any running animator keeps two animators from writing height at once when the
        // switch is toggled quickly.
        heightAnimator?.cancel()
        val animator = ValueAnimator.ofInt(startHeight, endHeight)
        heightAnimator = animator
        with(animator) {
            duration = HEIGHT_ANIMATION_DURATION
            interpolator = SpenSettingUtilAnimation.getInterpolator(3)
            addUpdateListener { animation ->
                val value = animation.animatedValue as Int
                // Assigning layoutParams back to the view requests a new layout, so each frame's
                // height shows on screen.
                with(layoutParams) {
                    height = value
                    layoutParams = this
                }
            }
            setStartDelay(startDelay)
            start()
        }
    }

    private fun updateLayout(withAnimation: Boolean) {
        if (withAnimation) {
            startAdjustLayoutHeightAni(isAutoThickness)
            scaleViewAnimation(optionGroup, isAutoThickness)
        } else {
            // Without animation the height is written straight into the existing params and no new
            // layout is requested here.
            layoutParams.height = if (isAutoThickness) expandedHeight else defaultHeight
            optionGroup.visibility = if (isAutoThickness) VISIBLE else GONE
        }
    }

    /**
     * Goes through the switch so its listener updates the state and layout and calls
     * onAutoThicknessChanged, just as a tap would.
     */
    fun setAutoThicknessEnabled(enabled: Boolean) {
        if (isAutoThickness == enabled) {
            return
        }

        adjustThicknessSwitch.isChecked = enabled
    }

    fun getAutoThickness(): Boolean {
        return isAutoThickness
    }

    fun setTransitionTargetView(targetView: ViewGroup) {
        transitionTargetView = targetView
    }

    fun setOnDataChangedListener(listener: OnDataChangedListener) {
        dataChangedListener = listener
    }

    /**
     * Only the first three entries are copied and any extra are ignored. Fewer than three returns
     * false and changes nothing. The selected range stays the same and only the hover texts
     * change, e.g. [0.4, 0.6, 1.0] gives 40, 60 and 100.
     */
    fun setAutoSizeFitLevels(levels: FloatArray): Boolean {
        if (levels.size < FIT_LEVEL_MAX) {
            return false
        }

        fitLevels[0] = levels[0]
        fitLevels[1] = levels[1]
        fitLevels[2] = levels[2]
        rangeIds.forEachIndexed { index: Int, id: Int ->
            val rangePercent = (fitLevels[index] * 100).toInt()
            val contentDescription = context.resources.getString(R.string.pen_string_percent_text_height, rangePercent)
            SpenSettingUtilHover.setHoverText(findViewById<ImageView>(id), contentDescription)
        }
        return true
    }

    fun getRatioByRange(range: CoverRange): Float {
        return when (range) {
            CoverRange.THIN -> fitLevels[0]
            CoverRange.MEDIUM -> fitLevels[1]
            CoverRange.THICK -> fitLevels[2]
        }
    }

    fun setRangeByRatio(ratio: Float) {
        // Picks the nearest ratio by absolute difference, and on a tie minByOrNull keeps the
        // first. With the default ratios, 0.62 is 0.12, 0.08 and 0.38 away, so the range is
        // MEDIUM.
        val foundRatio = fitLevels.minByOrNull { abs(it - ratio) }
        // If fitLevels holds equal values, the earliest matching branch wins. The else branch
        // catches a null result and leaves the range unchanged.
        val foundRange = when (foundRatio) {
            fitLevels[0] -> CoverRange.THIN
            fitLevels[1] -> CoverRange.MEDIUM
            fitLevels[2] -> CoverRange.THICK
            else -> return
        }

        setRange(foundRange)
    }

    /**
     * Setting the current range again does nothing. Otherwise the stored range changes and its tab
     * is selected through getId.
     */
    fun setRange(range: CoverRange) {
        if (this.range == range) {
            return
        }

        this.range = range
        tabGroup.select(getId(this.range))
    }

    /**
     * Drops the stored target view and closes the tab group, which should not be used afterwards.
     */
    fun close() {
        transitionTargetView = null

        tabGroup.close()
    }
}
