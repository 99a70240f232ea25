/*
 * Builds a row of eight recent-color chips from a data-binding layout and wires each chip's click,
 * touch, accessibility text and tooltip by its index. onCreateView fills the chips array, and
 * ColorChipTouchListener reads it back by index, so slot i must hold the chip that gets listener
 * index i. updateChipSizes runs at creation and on every configuration change, and it reads
 * mBinding, so it can only run after onCreateView has set that field. onViewCreated creates the
 * CallbackDispatcher and applies ViewActionConsumer(3) to this fragment. onHiddenChanged applies
 * the same consumer through the dispatcher's target each time the fragment is shown again.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view

import com.sec.penup.common.tools.UiUtils
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.sec.penup.R
import com.sec.penup.ui.drawing.activity.pelsatia.view.ViewActionConsumer
import app.databinding.ColorHistoryBaseBinding
import app.migration.CallbackDispatcher
import app.util3.DisplayUtils
import app.dalmevia.IndexedClickListener
import java.util.Optional

class ColorChipsFragment : Fragment() {
    lateinit var mBinding: ColorHistoryBaseBinding
    /**
     * Has eight fixed slots that stay null until onCreateView assigns them, which is why every use
     * below goes through safe calls.
     */
    val chips = arrayOfNulls<ColorChipView>(8)
    /**
     * Stays null until onViewCreated, so onHiddenChanged does nothing before the view exists.
     */
    var target: CallbackDispatcher? = null

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateChipSizes()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            // The dispatcher's target is cast to this fragment type. When the target is null the
            // Optional is empty and no consumer runs.
            target?.let { dispatcher ->
                Optional.ofNullable(dispatcher.target as ColorChipsFragment?).ifPresent(
                    ViewActionConsumer(
                        3
                    )
                )
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBinding =
            DataBindingUtil.inflate(
                inflater, R.layout.color_history_base, container, false
            )
        val colorHistoryBinding = mBinding.colorHistory
        chips[0] = colorHistoryBinding.chip1
        chips[1] = colorHistoryBinding.chip2
        chips[2] = colorHistoryBinding.chip3
        chips[3] = colorHistoryBinding.chip4
        chips[4] = colorHistoryBinding.chip5
        chips[5] = colorHistoryBinding.chip6
        chips[6] = colorHistoryBinding.chip7
        chips[7] = colorHistoryBinding.chip8

        for (i in 0..7) {
            chips[i]?.setOnClickListener(IndexedClickListener(i, 1, this))
            // i + 1 formats a one-based position into accessibility_recent_color, so index 0 is
            // announced and shown in the tooltip as position 1.
            chips[i]?.contentDescription = context?.getString(R.string.accessibility_recent_color, i + 1)
            UiUtils.setTooltipText(
                chips[i], context?.getString(R.string.accessibility_recent_color, i + 1)
            )
            chips[i]?.setOnTouchListener(ColorChipTouchListener(this, i))
        }
        updateChipSizes()
        mBinding.titleText.setOnClickListener(ColorSettingsClickListener(this, 0))
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        target = CallbackDispatcher(this, 21)
        Optional.ofNullable(this).ifPresent(
            ViewActionConsumer(
                3
            )
        )
    }

    // Fits the eight chips into the screen width and centres them with side padding.
    fun updateChipSizes() {
        if (chips.isEmpty()) return
        val screenWidth = DisplayUtils.getScreenWidth(context)
        // Takes the width left after both side paddings and splits it eight ways. For example, a
        // 1080 px screen with 24 px padding gives (1080 - 48) / 8 = 129 px per chip.
        var chipSize = (screenWidth - resources.getDimensionPixelSize(R.dimen.color_history_section_padding_horizontal) * 2) / 8
        val maxSize = resources.getDimensionPixelSize(R.dimen.color_chip_size)
        // color_chip_size caps the result, so the smaller of the fitted size and the cap is used.
        if (maxSize <= chipSize) {
            chipSize = maxSize
        }
        for (chip in chips) {
            val params = chip?.layoutParams
            if (params != null) {
                params.width = chipSize
                params.height = chipSize
            }
        }
        // Splits the leftover width evenly to centre the row. For example, a 1080 px screen with
        // chips capped at 100 px leaves (1080 - 800) / 2 = 140 px on each side.
        val padding = (screenWidth - chipSize * 8) / 2
        mBinding.rootLayout.setPadding(padding, 0, padding, 0)
    }

    /**
     * ColorChipTouchListener checks colorChipEnabled, so touches on these chips are ignored
     * afterwards. Nothing here turns them back on.
     */
    fun disableChips() {
        for (chip in chips) {
            chip?.colorChipEnabled = false
            // Swaps in the disabled background as well, so the chips also look inactive.
            chip?.background = context?.getDrawable(R.drawable.disabled_task_bg)
        }
    }
}
