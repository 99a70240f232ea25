/*
 * Shows up to eight recently used colors as chips in a grid, with a title row and a clear view.
 * onCreateView checks that every required view exists, throwing with the name of the first one
 * missing, then collects the chips by CHIP_IDS and gives each listeners, a description and a
 * background. updateChipLayout sizes the chips to the content width, either at once or from a
 * layout listener after measuring, and runs again on each configuration change. historyController,
 * made in onViewCreated, calls updateColorChips then and again whenever onHiddenChanged shows the
 * fragment.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import app.popupmenu.PositionClickListener
import app.listeners.ColorUtils
import app.listeners.ColorUtils.isTwoPaneLayout
import com.sec.penup.R
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.databinding.ColorHistoryFragmentLayoutBinding
import com.sec.penup.databinding.ColorHistoryLayoutBinding
import app.dispatch2.TaggedDelegate
import kotlin.math.min

class ColorHistoryFragment : Fragment() {
    /**
     * Set only when onCreateView finds every required view, and cleared in onDestroyView;
     * updateChipLayout returns early while it is null.
     */
    var binding: ColorHistoryFragmentLayoutBinding? = null
    /**
     * Created in onViewCreated, so before that onHiddenChanged has nothing to call.
     */
    var historyController: TaggedDelegate? = null
    /**
     * Eight fixed slots, one per history chip; slots past min(8, COLOR_IDS.size) stay null, and so
     * does a slot whose chip findViewById cannot find.
     */
    @JvmField val chipViews = arrayOfNulls<ColorChipView?>(8)

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The content width can change with the configuration, so chip sizes and padding are
        // computed again.
        updateChipLayout()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        var index = 0
        val view: View = inflater.inflate(R.layout.color_history_fragment_layout, container, false)
        // missingId holds the ID of the view being looked up next, so the exception names the
        // first one not found: with clear found but no chip list, it names
        // color_history_chip_list.
        var missingId = R.id.clear
        val clear = ViewBindings.findChildViewById<TextView>(view, R.id.clear)
        if (clear != null) {
            missingId = R.id.color_history_chip_list
            val list = ViewBindings.findChildViewById<View>(view, R.id.color_history_chip_list)
            if (list != null) {
                // Every chip of the history grid has to be present inside the chip list.
                var chipId = R.id.color_chip_view_1
                if (ViewBindings.findChildViewById<ColorChipView>(list, R.id.color_chip_view_1) != null) {
                    chipId = R.id.color_chip_view_2
                    if (ViewBindings.findChildViewById<ColorChipView>(list, R.id.color_chip_view_2) != null) {
                        chipId = R.id.color_chip_view_3
                        if (ViewBindings.findChildViewById<ColorChipView>(list, R.id.color_chip_view_3) != null) {
                            chipId = R.id.color_chip_view_4
                            if (ViewBindings.findChildViewById<ColorChipView>(list, R.id.color_chip_view_4) != null) {
                                chipId = R.id.color_chip_view_5
                                if (ViewBindings.findChildViewById<ColorChipView>(list, R.id.color_chip_view_5) != null) {
                                    chipId = R.id.color_chip_view_6
                                    if (ViewBindings.findChildViewById<ColorChipView>(list, R.id.color_chip_view_6) != null) {
                                        chipId = R.id.color_chip_view_7
                                        if (ViewBindings.findChildViewById<ColorChipView>(list, R.id.color_chip_view_7) != null) {
                                            chipId = R.id.color_chip_view_8
                                            if (ViewBindings.findChildViewById<ColorChipView>(list, R.id.color_chip_view_8) != null) {
                                                val grid: View = list as GridLayout
                                                val chipListBinding = ColorHistoryLayoutBinding()
                                                // The root view must be a LinearLayout; it is passed
                                                // to the binding twice, in the first and fourth
                                                // positions.
                                                val root = view as LinearLayout
                                                missingId = R.id.history_title
                                                if (ViewBindings.findChildViewById<TextView>(view, R.id.history_title) != null) {
                                                    missingId = R.id.title_layout
                                                    val titleLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.title_layout)
                                                    if (titleLayout != null) {
                                                        binding = ColorHistoryFragmentLayoutBinding(root, clear, chipListBinding, root, titleLayout)
                                                        val size: Int = ColorPaletteIds.COLOR_IDS.size
                                                        // CHIP_IDS has eight entries, so capping the count
                                                        // at 8 keeps CHIP_IDS[i] in range; with 16 entries
                                                        // in COLOR_IDS, exactly 8 chips are looked up.
                                                        val min = min(8, size)
                                                        val arrayOfNulls = arrayOfNulls<ColorChipView>(min)
                                                        var i: Int = 0
                                                        while (i < min) {
                                                            arrayOfNulls[i] = grid.findViewById(CHIP_IDS[i])
                                                            ++i
                                                        }
                                                        arrayOfNulls.copyInto(chipViews, 0, 0, min)
                                                        // A missing chip stops the setup before the size update.
                                                        while (true) {
                                                            if (index >= 8) {
                                                                updateChipLayout()
                                                                break
                                                            }
                                                            val chip = chipViews[index] ?: break
                                                            // Each listener gets the chip's position in the row,
                                                            // 0 to 7, the same index used for its description
                                                            // and background.
                                                            chip.setOnClickListener(PositionClickListener(this, index, 2))
                                                            setupChip(chip, index)
                                                            chip.setOnTouchListener(ColorTouchListener(chip, 0))
                                                            setChipBackground(chip, index)
                                                            index++
                                                        }
                                                        // Reached after the full loop and after an early
                                                        // break on a missing chip alike, so the title gets
                                                        // its listener either way.
                                                        binding!!.titleView.setOnClickListener(ColorSettingsClickListener(this, 0))
                                                        return binding!!.rootLayout
                                                    }
                                                }
                                                // Reached when history_title or title_layout is
                                                // missing; missingId names whichever was looked up
                                                // last.
                                                throw NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(missingId))
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // chipId was advanced just before each lookup, so a missing fifth chip reports
                // color_chip_view_5.
                throw NullPointerException("Missing required view with ID: " + list.getResources().getResourceName(chipId))
            }
        }
        // Reached when clear or the chip list is missing, with missingId naming which.
        throw NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(missingId))
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references once the views are gone, so later calls such as
        // updateChipLayout from a configuration change stop at its null check.
        this.binding = null
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Calls the controller only when the fragment becomes visible and the controller already
        // exists.
        if (!hidden) {
            val controller1 = historyController
            if (controller1 != null) {
                val controller = controller1
                controller.updateColorChips()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new controller is made each time the view is created, and updateColorChips runs at
        // once instead of waiting for onHiddenChanged.
        historyController = TaggedDelegate(this, 14)
        this.historyController!!.updateColorChips()
    }


    /**
     * Chip size is the smaller of the history chip dimension and one eighth of the usable width:
     * the full content width in two-pane layout, otherwise the width minus both horizontal
     * margins. Leftover width becomes equal side padding. Example, single pane: width 1080, margin
     * 40, max 100 gives 1000 / 8 = 125, so chipSize is 100 and padding is (1080 - 800) / 2 = 140.
     */
    fun updateChipLayout() {
        val binding = this.binding ?: return
        val chipViews = this.chipViews
        if (chipViews.isEmpty()) return

        val twoPane = this.context.isTwoPaneLayout
        val historyLayout = binding.contentLayout

        // Width is only reliable once the view has been laid out and no new layout is pending;
        // before that it may be 0 or stale.
        if (historyLayout.isLaidOut && !historyLayout.isLayoutRequested) {
            val resId = if (UiUtils.isPopOverMode(activity)) {
                R.dimen.color_settings_layout_margin_horizontal_pop_over
            } else {
                R.dimen.color_settings_layout_margin_horizontal
            }

            val horizontalMargin = resources.getDimensionPixelSize(resId)
            val width = historyLayout.width
            val expectedWidth = if (twoPane) width else (width - horizontalMargin * 2)

            // Integer division, so a remainder below eight pixels is dropped.
            val chipSizeByDivision = expectedWidth / 8
            val maxChipSize = resources.getDimensionPixelSize(R.dimen.color_chip_view_size_in_history_and_favorite)

            val chipSize = min(maxChipSize, chipSizeByDivision)

            for (chip in chipViews) {
                if (chip == null) continue

                val layoutParams = chip.getLayoutParams()
                // Existing GridLayout params are reused; params of another type are replaced by
                // new GridLayout params.
                var chipParams = layoutParams as? GridLayout.LayoutParams

                if (chipParams == null) {
                    chipParams = GridLayout.LayoutParams()
                }

                chipParams.height = chipSize
                chipParams.width = chipSize

                chip.setLayoutParams(chipParams)
            }

            // Two-pane layout gets no side padding, matching the full width used for the chip size
            // above.
            val paddingHorizontal = if (twoPane) 0 else ((historyLayout.width - chipSize * 8) / 2)
            binding.bottomLayout.setPadding(paddingHorizontal, 0, paddingHorizontal, 0)
        } else {
            // Sizes are computed again once the layout has been measured.
            historyLayout.addOnLayoutChangeListener(HistoryLayoutChangeListener(this, twoPane, binding))
        }
    }


    /**
     * Builds the content description from the 1-based position (index 0 reads as number 1)
     * followed by the chip's description of its own color, then copies it to the tooltip, so the
     * description has to be set first.
     */
    fun setupChip(
        colorChipView: ColorChipView,
        index: Int,
    ) {
        val context = this.context
        colorChipView.setContentDescription((context?.getString(R.string.recent_color_num, index + 1)) + colorChipView.getColorDescription(colorChipView.color))
        UiUtils.setTooltipFromContentDescription(colorChipView)
    }

    companion object {
        /**
         * The chips that the checks above find (color_chip_view_1 to 8): the same views that
         * ColorPaletteIds.COLOR_IDS names by number, which are pinned under other names.
         */
        private val CHIP_IDS = intArrayOf(
            R.id.color_chip_view_1, R.id.color_chip_view_2, R.id.color_chip_view_3, R.id.color_chip_view_4,
            R.id.color_chip_view_5, R.id.color_chip_view_6, R.id.color_chip_view_7, R.id.color_chip_view_8,
        )

        /**
         * Only the first and last of the eight chips get their own background codes, 10 and 11;
         * every other index gets -1.
         */
        @JvmStatic
        fun setChipBackground(colorChipView: ColorChipView, index: Int) {
            when (index) {
                0 -> {
                    colorChipView.setBackground(10)
                }
                7 -> {
                    colorChipView.setBackground(11)
                }
                else -> {
                    colorChipView.setBackground(-1)
                }
            }
        }
    }
}
