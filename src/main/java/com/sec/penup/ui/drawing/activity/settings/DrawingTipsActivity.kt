/*
 * Shows a swipeable series of drawing tips, each page an animation loaded from a JSON asset, with
 * tip text, indicator dots and a next button below it. onCreate inflates the views and builds an
 * intent for SpenProDrawingActivity that carries the launch extras. It then attaches the adapter,
 * adds one dot per tip, sizes the views and sets the first page's state. Page changes and config
 * changes both go through updateButtonAndDots, so the button style, the text and the selected dot
 * follow the pager's current item. Back moves to the previous page until the first one is reached.
 */
package com.sec.penup.ui.drawing.activity.settings

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2

import com.sec.penup.R
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.databinding.IntroSettingDrawingTipsBinding
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.ui.drawing.activity.pelsatia.view.SpenProDrawingActivity

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.ArrayList
import java.util.concurrent.TimeUnit

class DrawingTipsActivity : BaseActivity() {
    lateinit var binding: IntroSettingDrawingTipsBinding
    /**
     * Filled in onCreate with every extra of the intent that started this activity. It is public
     * so code that holds this activity can read it.
     */
    lateinit var proDrawingIntent: Intent
    private var adapter: IntroTipsAdapter? = null
    /**
     * Its length sets the number of dots and the last-page index. darkTipAssets and tipTextResIds
     * must have one entry per page in the same order.
     */
    val lightTipAssets =
        arrayOf(
            "tips01_quicksetting_light.json",
            "tips02_belvenia_light.json",
            "tips03_colorwheel_light.json",
        )

    val darkTipAssets =
        arrayOf(
            "tips01_quicksetting_dark.json",
            "tips02_belvenia_dark.json",
            "tips03_colorwheel_dark.json",
        )

    /**
     * Indexed by the pager's current item, so a pager with more pages than entries here would go
     * out of bounds.
     */
    private val tipTextResIds =
        intArrayOf(
            R.string.drawing_tips_text_1,
            R.string.drawing_tips_text_2,
            R.string.drawing_tips_text_3,
        )
    private val dotViews = ArrayList<ImageView>()

    /**
     * With three tips, only position 2 passes true, which switches the button to its start style.
     */
    private val pageChangeCallback =
        object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                updateButtonAndDots(position == lightTipAssets.size - 1)
            }
        }

    override fun handleBackNavigation() {
        // Back moves one page left while any page before it exists, and only leaves the activity
        // from page 0.
        if (binding.viewPager.currentItem > 0) {
            binding.viewPager.currentItem -= 1
        } else {
            super.handleBackNavigation()
        }
    }

    private fun updateLayoutMargins() {
        val currentSwDp = UiUtils.getScreenWidthDp(this)
        val isFoldDevice: Boolean = UiUtils.isFloatingWindowSupported(this)
        // Worked case: a device that passes isFloatingWindowSupported and reports a width of 600
        // dp counts as folded. That makes isTablet false, so the phone sizes apply with the fold
        // horizontal text margin.
        val isFolded = isFoldDevice && currentSwDp > 523
        val isTablet = !isFolded && UiUtils.isWideLayout(this)

        val isLandscapeTabletMode = UiUtils.isLandscapeTablet(this)
        val isInMultiWindow = UiUtils.isMultiWindowActive()

        // Adjust ViewPager margins and dimensions
        (binding.viewPager.layoutParams as RelativeLayout.LayoutParams).let {
            it.width =
                dimenToPixelSize(
                    if (isTablet) {
                        R.dimen.drawing_tips_tablet_viewpager_width
                    } else {
                        R.dimen.drawing_tips_phone_viewpager_width
                    },
                )
            it.height =
                dimenToPixelSize(
                    if (isTablet) {
                        R.dimen.drawing_tips_tablet_viewpager_height
                    } else {
                        R.dimen.drawing_tips_phone_viewpager_height
                    },
                )

            // The height test comes first, so a screen under 500 dp tall gets the popup margin
            // even when isTablet is true.
            val dimenRes =
                when {
                    UiUtils.getScreenHeightDp(this) < 500 -> R.dimen.drawing_tips_layout_phone_margin_top_popup_view
                    isTablet -> {
                        if (isLandscapeTabletMode) {
                            R.dimen.drawing_tips_tablet_lanpscape_margin_top
                        } else {
                            R.dimen.drawing_tips_tablet_portrait_margin_top
                        }
                    }

                    else -> R.dimen.drawing_tips_layout_phone_margin_top
                }
            // In multi-window mode every top margin set here is zero, so the views stack without
            // the usual gaps.
            it.topMargin = if (isInMultiWindow) 0 else dimenToPixelSize(dimenRes)
            // Assigning layoutParams again makes the view request a new layout, so the changed
            // margins take effect.
            binding.viewPager.layoutParams = it
        }

        // Adjust Indicator Layout margins
        (binding.dotLineContainer.layoutParams as RelativeLayout.LayoutParams).let {
            val dimenRes =
                if (isTablet) {
                    R.dimen.dot_line_tablet_margin_top
                } else {
                    R.dimen.dot_line_phone_margin_top
                }
            it.topMargin = if (isInMultiWindow) 0 else dimenToPixelSize(dimenRes)
            binding.dotLineContainer.layoutParams = it
        }

        // Adjust Intro Text View margins
        (binding.introTextView.layoutParams as RelativeLayout.LayoutParams).let { params ->
            val topMarginDimenRes =
                if (isTablet && !isLandscapeTabletMode) {
                    R.dimen.drawing_tips_tablet_text_view_margin_top
                } else {
                    R.dimen.drawing_tips_phone_text_view_margin_top
                }
            val topMargin = if (isInMultiWindow) 0 else dimenToPixelSize(topMarginDimenRes)

            val horizontalMarginDimenRes =
                when {
                    isTablet -> R.dimen.drawing_tips_tablet_text_view_margin_horizontal
                    isFolded -> R.dimen.drawing_tips_fold_text_view_margin_horizontal
                    else -> R.dimen.drawing_tips_phone_text_view_margin_horizontal
                }
            val horizontalMargin = if (isInMultiWindow) 0 else dimenToPixelSize(horizontalMarginDimenRes)
            // Only the top and side margins are replaced. The existing bottom margin is kept.
            params.setMargins(horizontalMargin, topMargin, horizontalMargin, params.bottomMargin)
            binding.introTextView.layoutParams = params
        }

        // Adjust Next Button margins
        (binding.nextBtn.layoutParams as RelativeLayout.LayoutParams).let {
            // Outside multi-window, top and bottom use the same dimen. In multi-window, top is
            // zero and bottom uses the freeform dimen.
            val bottomDimenRes =
                if (isInMultiWindow) {
                    dimenToPixelSize(R.dimen.drawing_tips_button_margin_bottom_in_freeform_mode)
                } else {
                    dimenToPixelSize(
                        if (isTablet && !isLandscapeTabletMode) {
                            R.dimen.drawing_tips_tablet_portrait_button_margin_vertical
                        } else {
                            R.dimen.drawing_tips_phone_button_margin_vertical
                        },
                    )
                }

            val topDimenRes =
                if (isInMultiWindow) {
                    0
                } else {
                    dimenToPixelSize(
                        if (isTablet && !isLandscapeTabletMode) {
                            R.dimen.drawing_tips_tablet_portrait_button_margin_vertical
                        } else {
                            R.dimen.drawing_tips_phone_button_margin_vertical
                        },
                    )
                }
            it.setMargins(it.leftMargin, topDimenRes, it.rightMargin, bottomDimenRes)
            binding.nextBtn.layoutParams = it
        }
    }

    fun dimenToPixelSize(dimenRes: Int): Int = resources.getDimensionPixelSize(dimenRes)

    /**
     * isStart is true on the last page and selects the start background, colour and label. The tip
     * text and the selected dot come from the pager's current item, not from this argument.
     */
    private fun updateButtonAndDots(isStart: Boolean) {
        binding.nextBtn.setBackgroundResource(
            if (isStart) R.drawable.intro_start_button_bg else R.drawable.intro_next_button_bg,
        )
        binding.nextBtn.setTextColor(
            getColor(
                if (isStart) R.color.setting_drawing_text_start_button_color else R.color.setting_drawing_text_next_button_color,
            ),
        )
        binding.nextBtn.text = getText(if (isStart) R.string.start else R.string.next)
        // In onCreate the current item is still 0, so the first tip's text is shown before any
        // page change.
        binding.introTextView.setText(tipTextResIds[binding.viewPager.currentItem])
        dotViews.indices.forEach { position ->
            dotViews[position].setImageResource(
                if (position == binding.viewPager.currentItem) {
                    R.drawable.selected_dot
                } else {
                    R.drawable.default_dot
                },
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = IntroSettingDrawingTipsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        proDrawingIntent = Intent(this, SpenProDrawingActivity::class.java)
        (intent ?: return finish()).apply {
            proDrawingIntent.putExtras(this)
        }

        // The adapter chooses light or dark assets from the night mode at construction. Page
        // change callbacks are registered at the same point.
        adapter =
            IntroTipsAdapter(this, contextRef = this, lifecycleScope = lifecycleScope).also {
                binding.viewPager.adapter = it
                binding.viewPager.registerOnPageChangeCallback(pageChangeCallback)
            }

        val dotSize = resources.getDimensionPixelSize(R.dimen.dot_size_width_height)

        binding.nextBtn.setOnClickListener(DrawingTipsNextClickListener(this))

        // Worked case: with three tips, dots 0 and 1 get dot_margin_end and dot 2 gets none, so
        // the row has no trailing gap.
        lightTipAssets.indices.forEach {
            val dotView = ImageView(this)
            val layoutParams =
                LinearLayout
                    .LayoutParams(
                        dotSize,
                        dotSize,
                    ).apply {
                        marginEnd =
                            if (it != (lightTipAssets.size - 1)) {
                                resources.getDimensionPixelSize(R.dimen.dot_margin_end)
                            } else {
                                0
                            }
                    }
            binding.dotLineContainer.addView(dotView, layoutParams)
            dotViews.add(dotView)
        }

        // This runs after the dots are added, because updateButtonAndDots marks the selected dot
        // in dotViews.
        updateLayoutMargins()
        updateButtonAndDots(false)

        Single
            .timer(500, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { _ -> }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the callback registered in onCreate.
        binding.viewPager.unregisterOnPageChangeCallback(pageChangeCallback)
    }

    override fun handleConfigChange(
        oldConfig: Configuration?,
        newConfig: Configuration,
    ) {
        super.handleConfigChange(oldConfig, newConfig)
        // Screen size and multi-window state may have changed, so margins are recomputed. The
        // button is recomputed with the same last-page test the page callback uses.
        updateLayoutMargins()
        updateButtonAndDots(binding.viewPager.currentItem == lightTipAssets.size - 1)
        adapter?.let {
            // The adapter's asset list is swapped for the current night mode and every page is
            // rebound, so each page loads its JSON file again.
            it.assetsTip = if (UiUtils.isNightMode()) it.activity.darkTipAssets else it.activity.lightTipAssets
            it.notifyDataSetChanged()
        }
    }

    companion object {
        const val START_POSITION = 0
    }
}
