/*
 * Shows a palette of 16 color chips being created or edited. On first creation it reads a palette
 * id from its arguments and loads that palette on an IO thread through ColorPalettePresenter.
 * After recreation it restores the chip items from JSON in the saved Bundle. bindColorChips ties
 * each item to a chip view, and updateChipLayout sizes the chips so eight fit across the screen.
 * defaultColor comes from ColorSettingsModel or from the host's applyColorToFragments, and
 * initChip writes it into a chip.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view

import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorSettingsModel

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import colorpalette.callbacks.PaletteResultHandler
import app.listeners.ColorUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sec.penup.R
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.PenUpApp
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.databinding.ColorPaletteLayoutBinding
import com.sec.penup.databinding.NewColorPaletteFragmentLayoutBinding
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.presenter.ColorPalettePresenter
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.presenter.ColorPaletteView
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorChipItem
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorModel
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.PaletteItemTask
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ConsumerAdapter
import io.reactivex.disposables.CompositeDisposable
import java.lang.reflect.Type
import kotlin.math.min
import app.popupmenu.PositionClickListener
import androidx.viewbinding.ViewBindings

class NewColorPaletteFragment : BaseColorSettingsFragment(), ColorPaletteView {
    var binding: NewColorPaletteFragmentLayoutBinding? = null
    var presenter: ColorPalettePresenter? = null
    /**
     * Indexed by chip position 0 to 15 and null until bindColorChips runs, or after onDestroyView.
     * Slots whose ID is not in the grid stay null.
     */
    @JvmField var colorChipViews: Array<ColorChipView?>? = null
    /**
     * The backing data written to JSON on save. If it is still null, Gson writes the string
     * "null", which reads back as null on restore.
     */
    var colorChipItems: ArrayList<ColorChipItem>? = null
    var defaultColor = 0
    /**
     * Set to -1 when the arguments or the saved state lack an id.
     */
    var paletteId = 0
    /**
     * Becomes true after a restore that parsed without error, or the first time initChip fills a
     * chip.
     */
    var colorsLoaded = false

    /**
     * Chip sizes depend on screen width, so they are recomputed after a configuration change.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateChipLayout()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View =
            inflater.inflate(R.layout.new_color_palette_fragment_layout, container, false)
        // This follows the same missingId pattern as the host fragment. color_palette_layout is
        // wrapped in its own binding, whose gridLayout holds the chips.
        var missingId = R.id.clear_all
        val clearAll = ViewBindings.findChildViewById<View>(view, R.id.clear_all) as TextView?
        if (clearAll != null) {
            missingId = R.id.color_chip_list
            val colorChipList = ViewBindings.findChildViewById<View>(view, R.id.color_chip_list) as LinearLayout?
            if (colorChipList != null) {
                missingId = R.id.color_palette_layout
                val colorPaletteLayout = ViewBindings.findChildViewById<View>(view, R.id.color_palette_layout)
                if (colorPaletteLayout != null) {
                    val colorPaletteLayoutBinding: ColorPaletteLayoutBinding =
                        ColorPaletteLayoutBinding.bind(colorPaletteLayout)
                    missingId = R.id.popup_item_menu
                    val popupItemMenu = ViewBindings.findChildViewById<View>(view, R.id.popup_item_menu)
                    if (popupItemMenu != null) {
                        val rootView = view as LinearLayout
                        binding = NewColorPaletteFragmentLayoutBinding(
                            rootView,
                            clearAll,
                            colorChipList,
                            colorPaletteLayoutBinding,
                            popupItemMenu
                        )
                        return rootView
                    }
                }
            }
        }
        val missingName: String = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $missingName")
    }

    /**
     * Disposing the subscriptions stops a pending palette load from delivering its result after
     * the view is gone. The presenter object itself is replaced in the next onViewCreated.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (presenter != null) presenter!!.disposables.dispose()
        colorChipViews = null
        binding = null
    }

    /**
     * Saves the id and the chip items, so a restore can rebuild the chips without loading the
     * palette again.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("KEY_PALETTE_ID", paletteId)
        val gson = Gson()
        val colorChipList: String = gson.toJson(colorChipItems)
        outState.putString("KEY_COLOR_CHIP_ITEM_LIST", colorChipList)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new presenter is built for every view, because onDestroyView disposed the previous
        // one's subscriptions.
        // The palette presenter builds its manager from the application context and a fresh
        // CompositeDisposable.
        val newPresenter = ColorPalettePresenter(this)
        presenter = newPresenter
        // Runs before any loading, so defaultColor holds the settings color until the host pushes
        // a selection.
        refreshSelection()
        if (savedInstanceState == null) {
            val args = arguments
            if (args != null) {
                // A missing id gives -1. A negative id is only logged, so nothing loads and the
                // chips stay unbound.
                val createdPaletteId = args.getInt("created_color_palette_id", -1)
                paletteId = createdPaletteId
                val currentPresenter = presenter
                if (currentPresenter != null) {
                    if (createdPaletteId < 0) {
                        PLog.e(
                            "androidx.work.impl.model.w",
                            PLog.LogCategory.UI,
                            "paletteId is wrong... $createdPaletteId"
                        )
                    } else {
                        // Load the palette off the main thread and hand the result to the presenter
                        val disposables = currentPresenter.disposables
                        val repository = currentPresenter.model
                        val loadTask = PaletteItemTask(repository, createdPaletteId, 0)
                        val observable =
                            io.reactivex.Observable.fromCallable(loadTask)
                                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        // The loaded result reaches the presenter through PaletteResultHandler,
                        // wrapped in ConsumerAdapter; errors get no handler of their own.
                        val resultHandler = PaletteResultHandler(currentPresenter, 0)
                        disposables.add(
                            observable.subscribe(
                                ConsumerAdapter(resultHandler, 27),
                                io.reactivex.internal.functions.Functions.ON_ERROR_MISSING
                            )
                        )
                    }
                }
            }
        } else {
            paletteId = savedInstanceState.getInt("KEY_PALETTE_ID", -1)
            val colorChipList = savedInstanceState.getString("KEY_COLOR_CHIP_ITEM_LIST")
            val gson = Gson()
            // The anonymous TypeToken subclass carries the generic type, so Gson builds
            // ColorChipItem objects instead of generic maps.
            val type: Type = object : TypeToken<ArrayList<ColorChipItem>>() {}.type
            // If parsing throws, the trace is printed and colorsLoaded stays false.
            try {
                val items = gson.fromJson<ArrayList<ColorChipItem>>(colorChipList, type)
                if (items != null) {
                    colorChipItems = items
                    bindColorChips(items)
                }
                colorsLoaded = true
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        binding?.clearAll?.setOnClickListener(ColorSettingsClickListener(this, 2))
    }

    override fun refreshSelection() {
        defaultColor =
            ColorSettingsModel.getInstance().color
    }

    /**
     * Does nothing before bindColorChips. For example, with a 1080 px screen and 24 px margins,
     * width is 1032 and width / 8 is 129. If the chip dimension is 120, chipSize is 120, and
     * margin is (1080 - 960) / 2 = 60.
     */
    fun updateChipLayout() {
        colorChipViews?.let { chips ->
            val screenWidth = UiUtils.getScreenWidth(context)
            val width = screenWidth - 2 *
                    if (UiUtils.isPopOverMode(activity))
                        resources.getDimensionPixelSize(R.dimen.color_settings_layout_margin_horizontal_pop_over)
                    else
                        resources.getDimensionPixelSize(R.dimen.color_settings_layout_margin_horizontal)
            // chipSize never exceeds one eighth of the usable width, so a row of eight fits.
            val chipSize = min(
                resources.getDimensionPixelSize(R.dimen.color_chip_view_size_in_history_and_favorite),
                width / 8
            )
            for (view in chips) {
                if (view != null) {
                    val params = view.layoutParams as? GridLayout.LayoutParams
                        ?: GridLayout.LayoutParams()
                    params.height = chipSize
                    params.width = chipSize
                }
            }
            val margin = (screenWidth - 8 * chipSize) / 2
            binding?.clearAll?.updateLayoutParams<LinearLayout.LayoutParams> {
                this.marginEnd = margin
            }
            // The chip list becomes visible only after the chips have been sized here.
            binding?.colorChipList?.isVisible = true
        }
    }

    /**
     * Lists shorter than 16 are ignored entirely, and colorChipItems is left as it was. Past the
     * check, size is always 16, so the loop below stays in range, and items past the sixteenth are
     * not shown.
     */
    fun bindColorChips(items: ArrayList<ColorChipItem>) {
        if (items.size < 16) return
        colorChipItems = items
        binding?.colorPaletteLayout?.gridLayout?.let {
            val size = min(items.size, 16)
            // Views are found by ColorPaletteIds.COLOR_IDS in order. If an ID is not in the grid, that slot
            // is null and the loop below skips it.
            colorChipViews = Array<ColorChipView?>(size) { i ->
                it.findViewById(ColorPaletteIds.COLOR_IDS[i])
            }
            for (i in 0 until 16) {
                colorChipViews?.get(i)?.let { view ->
                    view.color = colorChipItems!![i].color
                    view.colorChipEnabled = items[i].isEnabled
                    setChipDescription(view, i)
                    view.setOnTouchListener(ColorUtils.touchListener)
                    // Click and long-click handlers carry the chip's position i.
                    view.setOnClickListener(PositionClickListener(this, i, 3))
                    view.setOnLongClickListener(ColorChipLongClickListener(this, i))
                    // Chips at the ends of the two rows of eight get their own backgrounds
                    when (i) {
                        0 -> view.setBackground(0)
                        7 -> view.setBackground(7)
                        8 -> view.setBackground(8)
                        15 -> view.setBackground(15)
                        else -> view.setBackground(-1)
                    }
                }
            }
            updateChipLayout()
        }
    }

    /**
     * Nothing happens for a null view. The item is changed in place, so if it is one of
     * colorChipItems the new color is saved with them.
     */
    fun initChip(item: ColorChipItem, view: ColorChipView?) {
        view ?: return
        if (!colorsLoaded) colorsLoaded = true
        item.isEnabled = true
        item.color = defaultColor
        view.colorChipEnabled = true
        view.updateColor(defaultColor)
    }

    /**
     * The description is the custom_color string with a 1-based position (chip 0 reads as 1),
     * followed by the chip's color description; the tooltip is then set from it. Nothing is set
     * while the fragment has no context.
     */
    fun setChipDescription(view: ColorChipView?, i: Int) {
        view ?: return
        context?.let {
            view.contentDescription = it.getString(R.string.custom_color, (i + 1)) + view
                .getColorDescription(view.color)
            UiUtils.setTooltipFromContentDescription(view)
        }
    }
}
