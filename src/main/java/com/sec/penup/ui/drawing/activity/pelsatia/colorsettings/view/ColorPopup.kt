/*
 * Runs a floating colour-editing popup, with a colour wheel, a chip showing the previous colour
 * and a chip showing the new colour. Colour changes from the wheel, the palette callback and the
 * revert and remove buttons all go through setColorAndColorPickerPosition. That method calls
 * setColor without saving, passes the colour to the drawing presenter, then moves the wheel to
 * match. The previous colour is kept in currentColor. It is set only by setCurrentColorInfoView,
 * and revert restores it. dismiss hides the popup and clears the view state's colorPickerRequested
 * flag. Both dismiss and setColor require the callback to be a PaletteChangeListener.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view

import android.content.Context
import com.sec.penup.ui.drawing.activity.pelsatia.common.PopupLayerManager
import android.content.res.Configuration
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.sec.penup.R
import com.sec.penup.common.tools.DeviceUtils
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorSettingsModel
import com.sec.penup.ui.drawing.activity.pelsatia.common.FloatingFocusableFrameLayout
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.PelsaTiaPresenter
import com.sec.penup.ui.drawing.activity.pelsatia.view.PaletteChangeListener
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorPopupCallback
import databinding.ColorPopupBinding
import com.sec.penup.ui.drawing.activity.pelsatia.common.PelsaTiaUtils

class ColorPopup(context: Context, attributeSet: AttributeSet?) : FloatingFocusableFrameLayout(context, attributeSet), ColorPaletteListener {

    /**
     * Set to false by dismiss and changed from outside only through setColorPopupShown.
     */
    var shown = false
        private set
    val binding: ColorPopupBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.color_popup_layout, this, false)
    /**
     * Holds the model instance set in init. setColor checks it before writing the colour back.
     */
    private var observer: ColorSettingsModel? = null
    private var listener: ColorPopupCallback? = null
    /**
     * The colour shown in the previous-colour chip and restored by revert. It is defaultColor
     * until setCurrentColorInfoView runs.
     */
    private var currentColor = defaultColor

    /**
     * These getters re-read the dimension on every access, so the resizes in
     * onConfigurationChanged pick up values for the new configuration.
     */
    private val layoutWidth: Int
        get() = resources.getDimensionPixelSize(R.dimen.color_popup_common_layout_width)

    private val layoutHeight: Int
        get() = resources.getDimensionPixelSize(R.dimen.color_popup_common_layout_height)

    val innerLayout: View
        get() = binding.layout

    /**
     * Passes false, so none of the edits inside this class write the model. Only an outside
     * setColor(color, true) call does.
     */
    private fun setColorAndColorPickerPosition(color: Int) {
        setColor(color, false)
        binding.colorPopupColorPicker.setPositionByColor(color)
    }

    override fun onColorSelected(color: Int) {
        setColorAndColorPickerPosition(color)
    }

    override fun onFavoritePaletteListChanged(favoritePaletteList: ArrayList<*>) {
        // Favorite palettes are not shown in this popup
    }

    override val needAutoMoveAnimation: Boolean
        get() = false

    init {
        addView(binding.root)
        // Hands innerLayout and the handle view to the base class's attachFloatingView.
        attachFloatingView(innerLayout, binding.handle)
        initAccessibility()

        // Restores the colour that was current when the popup was filled. The model is not
        // written.
        binding.colorPopupRevert.setOnClickListener(View.OnClickListener { v: View? ->
            setColorAndColorPickerPosition(currentColor)
        })

        // Done dismisses with needPaletteSave true, which routes the hide through
        // PelsaTiaUtils.hideLayout instead of an immediate GONE.
        binding.colorPopupDone.setOnClickListener(View.OnClickListener { v: View? -> dismiss(true) })

        // Remove selects Color.TRANSPARENT through the same path as any other pick.
        binding.colorPopupRemove.setOnClickListener(View.OnClickListener { v: View? -> setColorAndColorPickerPosition(Color.TRANSPARENT) })

        binding.layout.layoutParams.width = layoutWidth
        binding.layout.layoutParams.height = layoutHeight
        binding.layout.requestLayout()

        // Wheel drags go through the same path as palette picks. The presenter is updated on every
        // change, not only on done.
        binding.colorPopupColorPicker.setOnColorChangeListener { color: Int ->
            setColorAndColorPickerPosition(color)
        }

        observer = ColorSettingsModel.getInstance()
        applyTheme()
        PopupLayerManager.getInstance(this.context).registerView(this, innerLayout)
    }

    fun initAccessibility() {
        binding.colorPopupRevert.contentDescription = resources.getString(R.string.drawing_revert_colour)
        binding.colorPopupDone.contentDescription = resources.getString(R.string.drawing_selected_colour)
        binding.colorPopupRemove.contentDescription = resources.getString(R.string.pdf_close_popup_description)

        DeviceUtils.setPopupButtonAccessibility(binding.colorPopupRevert)
        DeviceUtils.setPopupButtonAccessibility(binding.colorPopupDone)
        DeviceUtils.setPopupButtonAccessibility(binding.colorPopupRemove)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Also resets the new-colour chip to the model's colour. A wheel pick that was never saved
        // stops showing in that chip after a configuration change.
        updateColorInfo(currentColor)
        applyTheme()
        val layoutWidth = this.layoutWidth
        val layoutHeight = this.layoutHeight
        binding.layout.layoutParams.width = layoutWidth
        binding.layout.layoutParams.height = layoutHeight
        binding.layout.requestLayout()

        // One dimension sizes the palette row and its labels. It also makes the revert, done and
        // remove buttons squares of the same side.
        val paletteHeight = resources.getDimensionPixelSize(R.dimen.color_palette_view_height)
        binding.colorPopupColorPalette.layoutParams.height = paletteHeight
        binding.colorPopupHexLabelLayout.layoutParams.height = paletteHeight
        binding.colorPopupPreviousColor.layoutParams.height = paletteHeight
        binding.colorPopupCurrentColorNewLabel.layoutParams.height = paletteHeight
        binding.colorPopupColorInfoLayout.layoutParams.height = paletteHeight
        binding.colorPopupRevert.layoutParams.width = paletteHeight
        binding.colorPopupRevert.layoutParams.height = paletteHeight
        binding.colorPopupRevert.requestLayout()
        binding.colorPopupDone.layoutParams.width = paletteHeight
        binding.colorPopupDone.layoutParams.height = paletteHeight
        binding.colorPopupDone.requestLayout()
        binding.colorPopupRemove.layoutParams.width = paletteHeight
        binding.colorPopupRemove.layoutParams.height = paletteHeight
        binding.colorPopupRemove.requestLayout()

        val paletteViewHeight = resources.getDimensionPixelSize(R.dimen.color_popup_palette_view_height)
        binding.colorPopupColorPicker.layoutParams.height = paletteViewHeight

        // The wheel picker (CustomColorPickerView) has no cursor or colour bar to size: its
        // indicators come from its own attributes, so it is only laid out and drawn again.
        binding.colorPopupColorPicker.requestLayout()
        binding.colorPopupColorPicker.invalidate()
    }

    /**
     * Dark mode sets the dark background and global icon tint, then returns early. The light
     * branch below runs only otherwise.
     */
    fun applyTheme() {
        if (DeviceUtils.isDarkMode()) {
            binding.layout.setBackgroundResource(R.drawable.spen_clipboard_button_background)
            binding.colorPopupRevert.setColorFilter(
                ContextCompat.getColor(
                    context,
                    R.color.color_panel_icon_color_global
                )
            )
            binding.colorPopupDone.setColorFilter(
                ContextCompat.getColor(
                    context,
                    R.color.color_panel_icon_color_global
                )
            )
            binding.colorPopupRemove.setColorFilter(
                ContextCompat.getColor(
                    context,
                    R.color.color_panel_icon_color_global
                )
            )
            return
        }
        binding.layout.setBackgroundResource(R.drawable.spen_clipboard_button_background_light)
        binding.colorPopupRevert.setColorFilter(
            ContextCompat.getColor(
                context,
                R.color.color_panel_icon_color
            )
        )
        binding.colorPopupDone.setColorFilter(
            ContextCompat.getColor(
                context,
                R.color.color_panel_icon_color
            )
        )
        binding.colorPopupRemove.setColorFilter(
            ContextCompat.getColor(
                context,
                R.color.color_panel_icon_color
            )
        )
    }

    fun dismiss(needPaletteSave: Boolean) {
        shown = false
        // Either way, shown is already false before the view starts hiding.
        if (needPaletteSave) {
            PelsaTiaUtils.hideLayout(this, binding.layout, true)
        } else {
            setVisibility(View.GONE)
        }
        // The listener is expected to be the drawing screen's PaletteChangeListener; any other
        // type makes this cast throw. Its view controller then no longer asks for the popup.
        listener?.let {
            // The flag is cleared only when the view state has a presenter. With no presenter it
            // stays as it was.
            val viewState = (it as PaletteChangeListener).viewState
            viewState.presenter?.let { _ ->
                viewState.colorPickerRequested = false
            }
        }
    }

    /**
     * Fills both chips. The previous chip gets the given colour, which also becomes the revert
     * target. The new chip gets the model's current colour.
     */
    fun updateColorInfo(color: Int) {
        binding.colorPopupPreviousColor.colorChipEnabled = true
        binding.colorPopupCurrentColorNewLabel.colorChipEnabled = true

        binding.colorPopupPreviousColor.setBackgroundForChipInPopup(10)
        binding.colorPopupCurrentColorNewLabel.setBackgroundForChipInPopup(11)
        setCurrentColorInfoView(color)
        setSelectedColorInfoView(ColorSettingsModel.getInstance().currentColor)
    }

    fun setColor(color: Int, needSave: Boolean) {
        // Only a true needSave with the model reference set writes the colour to the model.
        if (needSave && observer != null) {
            ColorSettingsModel.getInstance().currentColor = color
        }
        // Whenever a presenter is present, the presenter's changeColor receives every colour
        // passed in, saved or not.
        listener?.let {
            (it as PaletteChangeListener).viewState.presenter?.let { presenter ->
                (presenter as PelsaTiaPresenter).changeColor(color)
            }
        }
        // The new-colour chip is updated even with no listener or presenter.
        setSelectedColorInfoView(color)
    }

    fun setColorPopupShown(shown: Boolean) {
        this.shown = shown
    }

    /**
     * Besides the chip, this sets the colour that revert will restore.
     */
    fun setCurrentColorInfoView(color: Int) {
        currentColor = color
        binding.colorPopupPreviousColor.updateColor(color)
        binding.colorPopupPreviousColor.contentDescription = resources.getString(R.string.drawing_previous_colour) + ", " + binding.colorPopupPreviousColor.getColorDescription(color)
    }

    fun setListener(listener: ColorPopupCallback?) {
        this.listener = listener
    }

    /**
     * In a right-to-left layout, an x of 0 is taken to mean the layout is not yet placed. The call
     * is then posted to run again later on the view's message queue. Otherwise pair.first becomes
     * x and pair.second becomes y immediately.
     */
    fun setPosition(pair: Pair<Float, Float>) {
        if (DeviceUtils.isRtlLayout() && binding.layout.x == 0f) {
            binding.layout.post { setPosition(pair) }
        } else {
            binding.layout.x = pair.first
            binding.layout.y = pair.second
        }
    }

    fun setSelectedColorInfoView(color: Int) {
        binding.colorPopupCurrentColorNewLabel.updateColor(color)
        binding.colorPopupCurrentColorNewLabel.contentDescription = resources.getString(R.string.drawing_current_colour) + ", " + binding.colorPopupCurrentColorNewLabel.getColorDescription(color)
    }

    companion object {
        /**
         * Initial value of currentColor. Revert restores it if the popup was never filled through
         * setCurrentColorInfoView.
         */
        const val defaultColor = 0
    }
}
