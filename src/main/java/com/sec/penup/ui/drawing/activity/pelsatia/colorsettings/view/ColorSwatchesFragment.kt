/*
 * Builds a 10 by 11 grid of clickable swatch cells from an HSV table, sizes the card holding it
 * for one-pane or two-pane layouts, and floats one chip over the chosen cell. Cells are added row
 * by row, so a cell's child index in the grid equals row * 11 + col, the flat position that
 * selectColor stores and positionSelection reads. refreshSelection maps the color held in
 * ColorModel to its cell through colorPositions, and selectColor writes the color back and
 * notifies the host. View work runs only between onViewCreated, which sets binding, swatchCallback
 * and selectionView, and onDestroyView, which clears them.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view

import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.GridLayout
import android.widget.RelativeLayout
import androidx.cardview.widget.CardView
import app.callback2.IndexCallback
import app.dispatch2.TaggedDelegate
import app.listeners.ColorUtils
import app.listeners.ColorUtils.isTwoPaneLayout
import com.sec.penup.R
import com.sec.penup.common.tools.AccessibilityUtils
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.databinding.ColorSwatchesFragmentLayoutBinding
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorModel

/**
 * Grid of TABLE_HEIGHT x TABLE_LENGTH color cells built from hsvTable, with one floating selection
 * chip drawn over the grid. The selected color is shared through ColorModel.getInstance() and
 * passed to the host fragment.
 */
class ColorSwatchesFragment : BaseColorSettingsFragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView; every layout method does nothing while it
     * is null.
     */
    var binding: ColorSwatchesFragmentLayoutBinding? = null
    /**
     * Created in onViewCreated with this fragment as its target. refreshSelection and the
     * ColorModel update in selectColor run only while it is set, and both read the fragment back
     * through target.
     */
    var swatchCallback: TaggedDelegate? = null
    @JvmField var selectedPosition = 0
    /**
     * Holds the ARGB color passed to selectColor, not a cell number; the same value is written to
     * ColorModel.selectedIndex.
     */
    @JvmField var selectedColorIndex = 0
    /**
     * Maps each ARGB color to its (row, col) cell, filled while the grid is built.
     */
    val colorPositions = HashMap<Int, Pair<Int, Int>>()
    /**
     * Chip drawn over the grid to mark the chosen cell. It is a child of the frame layout, not of
     * the grid, so grid child indexes stay equal to flat positions.
     */
    @JvmField var selectionView: ColorChipView2? = null

    /**
     * Inflates the layout without a parent and builds the binding by hand from the card view and
     * grid found in it. The root is cast to FrameLayout and used both as root and as the frame
     * layout, so a layout whose root is anything else throws ClassCastException.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val rootView =
            layoutInflater.inflate(R.layout.color_swatches_fragment_layout, null, false)
        val colorSwatchesCardView = rootView.findViewById<CardView>(R.id.color_swatches_card_view)
        if (colorSwatchesCardView != null) {
            val swatchFrameLayout = rootView as FrameLayout
            val swatchGrid = rootView.findViewById<GridLayout>(R.id.color_swatches_table)
            if (swatchGrid != null) {
                binding =
                    ColorSwatchesFragmentLayoutBinding(
                        swatchFrameLayout,
                        colorSwatchesCardView,
                        swatchFrameLayout,
                        swatchGrid,
                    )
                return rootView
            } else {
                // A missing view fails at once, naming the resource ID it could not find, instead
                // of returning a half-bound view.
                throw NullPointerException(
                    "Missing required view with ID: ${rootView.resources.getResourceName(
                        R.id.color_swatches_table,
                    )}",
                )
            }
        }
        throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(
                R.id.color_swatches_card_view,
            )}",
        )
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // In two-pane mode applyLandscapeLayout sets the card's size and margins. Otherwise the
        // portrait size is set here and the margins come from updateTableMargins.
        if (context.isTwoPaneLayout) {
            applyLandscapeLayout()
        } else {
            applyPortraitLayout()
            updateTableMargins()
        }
        swatchCallback = TaggedDelegate(this@ColorSwatchesFragment, 14)

        // Without a context or binding, no cells or chip are built, and refreshSelection below
        // finds no cell to select.
        context?.let { context ->
            binding?.let { binding ->
                for (row in 0 until TABLE_HEIGHT) {
                    // Row-major order: cell (row, col) becomes grid child row * 11 + col. For
                    // example, (8, 0) is child 88.
                    for (col in 0 until TABLE_LENGTH) {
                        val item = ColorFrameLayout(context)

                        // Each cell view is inflated against its frame only to get layout params.
                        // It is added by hand, so its width and height can first be overridden for
                        // the layout mode.
                        LayoutInflater
                            .from(context)
                            .inflate(R.layout.color_swatch_item_layout, item, false)
                            ?.let { rootView ->
                                val layoutParams =
                                    rootView.layoutParams as FrameLayout.LayoutParams
                                // The chip ratios computed below always use the portrait cell
                                // dimensions, even when these landscape cell sizes are in effect.
                                if (context.isTwoPaneLayout) {
                                    layoutParams.width =
                                        item.resources.getDimensionPixelSize(
                                            R.dimen.color_swatches_table_cell_width_landscape_mode,
                                        )
                                    layoutParams.height =
                                        item.resources.getDimensionPixelSize(
                                            R.dimen.color_swatches_table_cell_height_landscape_mode,
                                        )
                                } else {
                                    layoutParams.width =
                                        item.resources.getDimensionPixelSize(
                                            R.dimen.color_swatches_table_cell_width,
                                        )
                                    layoutParams.height =
                                        item.resources.getDimensionPixelSize(
                                            R.dimen.color_swatches_table_cell_height,
                                        )
                                }
                                rootView.layoutParams = layoutParams

                                item.addView(rootView)
                                // Each hsvTable entry is a (hue, saturation, value) triple;
                                // HSVToColor turns it into an opaque ARGB color.
                                val color = Color.HSVToColor(hsvTable[row][col])
                                // If two entries convert to the same color, the first cell in
                                // row-major order is kept, so refreshSelection lands on the
                                // topmost, leftmost match.
                                if (!colorPositions.containsKey(color)) {
                                    colorPositions[color] = Pair(row, col)
                                }
                                item.setColor(color)
                                item.setOnClickListener(ColorApplyClickListener(this, color, row, col, context))
                                val colorName = ColorUtils.getColorName(color)
                                UiUtils.setTooltipFromContentDescription(item)
                                AccessibilityUtils.setAccessibilityLabel(item, colorName)

                                binding.swatchGrid.addView(item)
                            } ?: throw NullPointerException("rootView")
                    }
                }

                // One chip is reused for every selection; positionSelection moves, resizes and
                // recolors it.
                selectionView = ColorChipView2(context)
                selectionView!!.apply {
                    // Ratio of the selected chip to a portrait cell; a 40 px chip over a 32 px
                    // cell gives 1.25. The two ratios are stored in radius and strokeWidth
                    // and read back in positionSelection as width and height scale factors.
                    val xFactor =
                        resources.getDimensionPixelSize(
                            R.dimen.color_swatches_table_cell_selected_size,
                        ).toFloat() /
                            resources.getDimensionPixelSize(
                                R.dimen.color_swatches_table_cell_width,
                            )
                    val yFactor =
                        resources.getDimensionPixelSize(
                            R.dimen.color_swatches_table_cell_selected_size,
                        ).toFloat() /
                            resources.getDimensionPixelSize(
                                R.dimen.color_swatches_table_cell_height,
                            )

                    radius = xFactor
                    strokeWidth = yFactor
                    elevation =
                        resources.getDimension(R.dimen.color_swatches_table_selected_cell_shadow)
                }
                // The 1 x 1 params are a placeholder. FrameLayout converts params of another type
                // when the view is added, which lets positionSelection cast them to
                // FrameLayout.LayoutParams and replace the size with the selected-cell size.
                binding.swatchFrameLayout.addView(
                    selectionView,
                    RelativeLayout.LayoutParams(
                        1,
                        1,
                    ),
                )
            }
        }
        // Places the chip on whatever color ColorModel already holds, now that the cells and
        // colorPositions exist.
        refreshSelection()
    }

    /**
     * Looks up the color held in ColorModel among the grid's colors. Before onViewCreated or after
     * onDestroyView it does nothing.
     */
    override fun refreshSelection() {
        swatchCallback?.let {
            val fragment = it.target as ColorSwatchesFragment
            val index = ColorModel.getInstance().selectedIndex
            fragment.colorPositions[index]?.let { pair ->
                fragment.selectColor(index, pair.first, pair.second)
            } ?: run {
                // A color with no cell, such as one not in hsvTable, hides the chip instead of
                // moving it. selectedPosition and selectedColorIndex keep their previous values.
                fragment.selectionView?.visibility = View.GONE
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        swatchCallback = null
        selectionView = null
    }

    /**
     * Re-applies the card size and margins for the new pane mode onto the existing layout params,
     * and requestLayout makes them take effect. The chip refresh is posted to the frame layout so
     * that it runs later rather than during this callback.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (context.isTwoPaneLayout) {
            applyLandscapeLayout()
        } else {
            applyPortraitLayout()
            updateTableMargins()
        }
        view?.requestLayout()
        binding?.swatchFrameLayout?.also {
            it.post(ColorRefreshRunnable(this, 1))
        }
    }

    /**
     * Sets equal top and bottom margins on the card, using the pop-over margin in pop-over mode.
     * positionSelection picks the same dimension as its vertical offset, so the two must change
     * together. Needs both the binding and the activity.
     */
    fun updateTableMargins() {
        binding?.let { binding ->
            activity?.let { activity ->
                val layoutParams =
                    binding
                        .swatchCardView
                        .layoutParams as FrameLayout.LayoutParams
                val marginId =
                    if (UiUtils.isPopOverMode(activity)) {
                        R.dimen.color_swatches_table_margin_top_pop_over
                    } else {
                        R.dimen.color_swatches_table_margin_top_bottom
                    }
                val margin = resources.getDimensionPixelOffset(marginId)
                layoutParams.bottomMargin = margin
                layoutParams.topMargin = margin
            }
        }
    }

    /**
     * ColorModel is shared, so the chip is re-synced every time the fragment is shown again.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            refreshSelection()
        }
    }

    /**
     * Records the color and its flat position (for example, row 2, col 3 gives 25) and queues a
     * chip refresh on the frame layout. It then stores the color in ColorModel and tells the host.
     * A host that does not implement IndexCallback makes the cast below throw ClassCastException;
     * with no host, only ColorModel is updated.
     */
    fun selectColor(
        color: Int,
        row: Int,
        col: Int,
    ) {
        selectedColorIndex = color
        // Flattens the row and column into the index of the cell in the grid
        selectedPosition = row * TABLE_LENGTH + col

        binding?.let { binding ->
            binding.swatchFrameLayout.post(
                ColorRefreshRunnable(this, 0),
            )
        }
        swatchCallback?.let {
            val f = it.target as ColorSwatchesFragment
            val index = f.selectedColorIndex
            // The stored value is the color itself, which is what refreshSelection later looks up
            // in colorPositions.
            ColorModel.getInstance().selectedIndex = index
            f.hostFragment?.let { par ->
                (par as IndexCallback).notifyIndex(index)
            }
        }
    }

    /**
     * Two-pane card: fixed width and height plus equal vertical margins. When not in pop-over
     * mode, positionSelection uses this same margin dimension as its vertical offset.
     */
    fun applyLandscapeLayout() {
        binding?.let { binding ->
            val layoutParams = binding.swatchCardView.layoutParams as FrameLayout.LayoutParams
            val margin =
                resources.getDimensionPixelSize(
                    R.dimen.color_swatches_table_margin_vertical_landscape_mode,
                )
            layoutParams.bottomMargin = margin
            layoutParams.topMargin = margin

            layoutParams.width =
                resources.getDimensionPixelSize(R.dimen.color_swatches_table_width_landscape_mode)
            layoutParams.height =
                resources.getDimensionPixelSize(R.dimen.color_swatches_table_height_landscape_mode)
        }
    }

    /**
     * Sets only the card size; the portrait callers follow it with updateTableMargins for the
     * margins.
     */
    fun applyPortraitLayout() {
        binding?.let { binding ->
            val layoutParams = binding.swatchCardView.layoutParams as FrameLayout.LayoutParams
            layoutParams.width = resources.getDimensionPixelSize(R.dimen.color_swatches_table_width)
            layoutParams.height =
                resources.getDimensionPixelSize(R.dimen.color_swatches_table_height)
        }
    }

    /**
     * Moves, sizes and colors the chip over the grid cell at a flat position (row * 11 + col). It
     * returns early when the fragment is not added or the chip is null, and -1 hides the chip. A
     * position with no grid child, below -1 or past the last cell, leaves the chip where it is but
     * still updates its color.
     */
    fun positionSelection(
        chipView: ColorChipView2?,
        position: Int,
        color: Int,
    ) {
        if (!isAdded) {
            return
        }
        if (chipView == null) {
            return
        }
        if (position == -1) {
            chipView!!.visibility = View.GONE
            return
        }
        binding?.let { binding ->
            val rect =
                if (position > -1) {
                    // Child bounds are measured from the grid's own edges, so they need the
                    // offsets below before they can place the chip in the frame layout.
                    binding.swatchGrid.getChildAt(position)?.let {
                        Rect(
                            it.left,
                            it.top,
                            it.right,
                            it.bottom,
                        )
                    }
                } else {
                    null
                }

            // Half of the width left over around the grid. For example, a 400 px frame around a
            // 352 px grid gives 24 px.
            val widthOffset = (binding.swatchFrameLayout.width - binding.swatchGrid.width) / 2
            // The card's top margin, chosen by the same pop-over and pane checks used when setting
            // it; pop-over mode takes precedence over two-pane.
            val heightOffset =
                if (activity?.let { UiUtils.isPopOverMode(it) } == true) {
                    resources.getDimensionPixelOffset(R.dimen.color_swatches_table_margin_top_pop_over)
                } else {
                    if (context.isTwoPaneLayout) {
                        resources.getDimensionPixelOffset(R.dimen.color_swatches_table_margin_vertical_landscape_mode)
                    } else {
                        resources.getDimensionPixelOffset(R.dimen.color_swatches_table_margin_top_bottom)
                    }
                }

            rect?.also {
                // Scales the cell by the ratios stored in the chip, so a 32 px cell times 1.25
                // gives 40 px. The chip is then centred on the cell: a cell spanning x 64 to 96
                // has centre 80, so x = 80 - 20 + widthOffset.
                val width = (it.width() * chipView!!.radius).toInt()
                val height = (it.height() * chipView!!.strokeWidth).toInt()
                val xOffset = (it.centerX() - (width / 2) + widthOffset).toFloat()
                val yOffset = (it.centerY() - (height / 2) + heightOffset).toFloat()
                if (chipView!!.visibility != View.VISIBLE) {
                    chipView!!.visibility = View.VISIBLE
                }
                val layoutParams = chipView!!.layoutParams as FrameLayout.LayoutParams

                // The computed size is used only to detect a change. The params get the mode's
                // square selected-cell dimension, while x and y above are still centred using the
                // computed width and height.
                if (layoutParams.width != width || layoutParams.height != height) {
                    layoutParams.width =
                        if (chipView!!.context.isTwoPaneLayout) {
                            chipView!!.resources.getDimensionPixelSize(
                                R.dimen.color_swatches_table_cell_selected_size_landscape_mode,
                            )
                        } else {
                            chipView!!.resources.getDimensionPixelSize(
                                R.dimen.color_swatches_table_cell_selected_size,
                            )
                        }
                    layoutParams.height = layoutParams.width
                }
                // Params are reassigned even when unchanged, and setLayoutParams requests a new
                // layout of the chip.
                chipView!!.layoutParams = layoutParams
                chipView!!.x = xOffset
                chipView!!.y = yOffset
            }

            // The last two rows of the table hold the darkest colors
            chipView!!.setIsDarkColor(position > 87)
            // The threshold 87 means positions 88 and up, where 88 = 8 * 11 is the first cell of
            // row 8. Dark cells get the color_swatch_selected_bg drawable tinted with the color,
            // applied only if it loads as a GradientDrawable; other cells get a flat color.
            if (chipView!!.darkColor) {
                val bg =
                    chipView!!.context.getDrawable(R.drawable.color_swatch_selected_bg)
                if (bg is GradientDrawable) {
                    bg.setColor(color)
                    chipView!!.background = bg
                }
            } else {
                chipView!!.setBackgroundColor(color)
                chipView!!.elevation =
                    chipView!!.resources.getDimension(R.dimen.color_swatches_table_selected_cell_shadow)
            }
            // Set again after either branch, so dark chips get the same elevation as light ones.
            chipView!!.elevation =
                resources.getDimension(R.dimen.color_swatches_table_selected_cell_shadow)
        }
    }

    companion object {
        /**
         * hsvTable must have at least TABLE_HEIGHT rows of at least TABLE_LENGTH triples, or the
         * loop in onViewCreated indexes past it.
         */
        private const val TABLE_HEIGHT = 10
        private const val TABLE_LENGTH = 11

        /**
         * Each entry is (hue in degrees, saturation 0 to 1, value 0 to 1) for Color.HSVToColor.
         * Column 0 is a gray ramp from white (value 1) down to black (value 0). In the other
         * columns, rows 0 to 3 raise saturation at full value, and rows 4 to 9 keep full
         * saturation while value drops, which is why rows 8 and 9 count as dark.
         */
        val hsvTable =
            arrayOf(
                arrayOf(
                    floatArrayOf(0f, 0f, 1f),
                    floatArrayOf(1f, 0.2f, 1f),
                    floatArrayOf(31f, 0.2f, 1f),
                    floatArrayOf(60f, 0.21f, 1f),
                    floatArrayOf(120f, 0.2f, 1f),
                    floatArrayOf(151f, 0.21f, 1f),
                    floatArrayOf(180f, 0.2f, 1f),
                    floatArrayOf(209f, 0.2f, 1f),
                    floatArrayOf(241f, 0.2f, 1f),
                    floatArrayOf(271f, 0.2f, 1f),
                    floatArrayOf(300f, 0.2f, 1f),
                ),
                arrayOf(
                    floatArrayOf(0f, 0f, 0.8f),
                    floatArrayOf(1f, 0.41f, 1f),
                    floatArrayOf(31f, 0.41f, 1f),
                    floatArrayOf(60f, 0.42f, 1f),
                    floatArrayOf(119f, 0.42f, 1f),
                    floatArrayOf(151f, 0.42f, 1f),
                    floatArrayOf(180f, 0.42f, 1f),
                    floatArrayOf(210f, 0.41f, 1f),
                    floatArrayOf(242f, 0.41f, 1f),
                    floatArrayOf(271f, 0.41f, 1f),
                    floatArrayOf(300f, 0.42f, 1f),
                ),
                arrayOf(
                    floatArrayOf(0f, 0f, 0.7f),
                    floatArrayOf(1f, 0.62f, 1f),
                    floatArrayOf(32f, 0.63f, 1f),
                    floatArrayOf(60f, 0.65f, 1f),
                    floatArrayOf(119f, 0.64f, 1f),
                    floatArrayOf(151f, 0.63f, 1f),
                    floatArrayOf(180f, 0.64f, 1f),
                    floatArrayOf(210f, 0.61f, 1f),
                    floatArrayOf(242f, 0.63f, 1f),
                    floatArrayOf(272f, 0.63f, 1f),
                    floatArrayOf(300f, 0.63f, 1f),
                ),
                arrayOf(
                    floatArrayOf(0f, 0f, 0.6f),
                    floatArrayOf(2f, 0.84f, 1f),
                    floatArrayOf(33f, 0.88f, 1f),
                    floatArrayOf(60f, 1f, 1f),
                    floatArrayOf(117f, 0.94f, 1f),
                    floatArrayOf(152f, 0.9f, 1f),
                    floatArrayOf(180f, 0.91f, 1f),
                    floatArrayOf(210f, 0.84f, 1f),
                    floatArrayOf(244f, 0.87f, 1f),
                    floatArrayOf(272f, 0.87f, 1f),
                    floatArrayOf(300f, 0.89f, 1f),
                ),
                arrayOf(
                    floatArrayOf(0f, 0f, 0.5f),
                    floatArrayOf(0f, 1f, 1f),
                    floatArrayOf(30f, 1f, 1f),
                    floatArrayOf(60f, 1f, 0.99f),
                    floatArrayOf(120f, 1f, 1f),
                    floatArrayOf(149f, 1f, 1f),
                    floatArrayOf(180f, 1f, 1f),
                    floatArrayOf(211f, 1f, 1f),
                    floatArrayOf(242f, 1f, 1f),
                    floatArrayOf(270f, 1f, 1f),
                    floatArrayOf(300f, 1f, 1f),
                ),
                arrayOf(
                    floatArrayOf(0f, 0f, 0.4f),
                    floatArrayOf(0f, 1f, 0.97f),
                    floatArrayOf(30f, 1f, 0.97f),
                    floatArrayOf(60f, 1f, 0.97f),
                    floatArrayOf(120f, 1f, 0.97f),
                    floatArrayOf(149f, 1f, 0.96f),
                    floatArrayOf(180f, 1f, 0.96f),
                    floatArrayOf(211f, 1f, 0.97f),
                    floatArrayOf(242f, 1f, 0.98f),
                    floatArrayOf(270f, 1f, 0.97f),
                    floatArrayOf(300f, 1f, 0.98f),
                ),
                arrayOf(
                    floatArrayOf(0f, 0f, 0.3f),
                    floatArrayOf(0f, 1f, 0.85f),
                    floatArrayOf(30f, 1f, 0.85f),
                    floatArrayOf(61f, 1f, 0.85f),
                    floatArrayOf(120f, 1f, 0.85f),
                    floatArrayOf(149f, 1f, 0.85f),
                    floatArrayOf(180f, 1f, 0.85f),
                    floatArrayOf(211f, 1f, 0.85f),
                    floatArrayOf(241f, 1f, 0.85f),
                    floatArrayOf(270f, 1f, 0.85f),
                    floatArrayOf(300f, 1f, 0.85f),
                ),
                arrayOf(
                    floatArrayOf(0f, 0f, 0.2f),
                    floatArrayOf(0f, 1f, 0.65f),
                    floatArrayOf(30f, 1f, 0.65f),
                    floatArrayOf(60f, 1f, 0.64f),
                    floatArrayOf(120f, 1f, 0.64f),
                    floatArrayOf(149f, 1f, 0.64f),
                    floatArrayOf(180f, 1f, 0.64f),
                    floatArrayOf(211f, 1f, 0.65f),
                    floatArrayOf(241f, 1f, 0.65f),
                    floatArrayOf(270f, 1f, 0.65f),
                    floatArrayOf(300f, 1f, 0.65f),
                ),
                arrayOf(
                    floatArrayOf(0f, 0f, 0.1f),
                    floatArrayOf(0f, 1f, 0.36f),
                    floatArrayOf(29f, 1f, 0.36f),
                    floatArrayOf(61f, 1f, 0.36f),
                    floatArrayOf(120f, 1f, 0.36f),
                    floatArrayOf(148f, 1f, 0.36f),
                    floatArrayOf(180f, 1f, 0.36f),
                    floatArrayOf(211f, 1f, 0.37f),
                    floatArrayOf(241f, 1f, 0.37f),
                    floatArrayOf(270f, 1f, 0.36f),
                    floatArrayOf(300f, 1f, 0.37f),
                ),
                arrayOf(
                    floatArrayOf(0f, 0f, 0f),
                    floatArrayOf(0f, 1f, 0.2f),
                    floatArrayOf(29f, 1f, 0.2f),
                    floatArrayOf(61f, 1f, 0.2f),
                    floatArrayOf(120f, 1f, 0.2f),
                    floatArrayOf(149f, 1f, 0.19f),
                    floatArrayOf(180f, 1f, 0.2f),
                    floatArrayOf(211f, 1f, 0.2f),
                    floatArrayOf(241f, 1f, 0.2f),
                    floatArrayOf(271f, 1f, 0.2f),
                    floatArrayOf(300f, 1f, 0.2f),
                ),
            )
    }

}
