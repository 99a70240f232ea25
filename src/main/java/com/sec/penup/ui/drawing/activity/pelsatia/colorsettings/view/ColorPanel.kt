/*
 * Shows the current drawing colour in a chip and forwards taps on its buttons to a
 * ColorPanelListener. Taps are routed through the nullable listener field. The click handlers for
 * the chip, palette button and spacer exist only once setListener has run. The chip colour follows
 * ColorSettingsModel. It is painted once in init and again on every colorChanges event. The
 * subscription is disposed on detach and renewed on reattach. updateLayoutSizes re-reads sizes and
 * theme drawables after a configuration change, then repaints the chip.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view

import android.content.Context
import com.sec.penup.ui.drawing.activity.pelsatia.common.PopupLayerManager
import android.content.res.Configuration
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.ShapeDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.sec.penup.R
import com.sec.penup.common.tools.DeviceUtils
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorSettingsModel
import com.sec.penup.databinding.ColorPanelLayoutBinding
import io.reactivex.disposables.Disposable

class ColorPanel(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

    /**
     * Inflated without attaching so init can add the root itself. Because this initializer runs
     * before init, every view in the binding exists once init starts.
     */
    val binding: ColorPanelLayoutBinding = ColorPanelLayoutBinding.inflate(LayoutInflater.from(context), this, false)
    /**
     * Set in init and again when the panel is reattached; updateLayoutSizes still null-checks it
     * because a configuration change can arrive while init is running.
     */
    private var observer: Disposable?
    private var listener: ColorPanelListener? = null

    init {
        addView(binding.root)
        initAccessibility()

        binding.colorHistoryFrame.setOnClickListener { _: View? ->
            listener?.onColorHistoryClick()
        }

        binding.colorPanelButton.setOnClickListener { _: View? ->
            listener?.onPanelButtonClick()
        }

        // Returning false leaves the touch unconsumed, so the click listener added in setListener
        // still receives the tap.
        binding.colorChip.setOnTouchListener { _: View?, _: MotionEvent? ->
            false
        }
        binding.currentColor.colorChipEnabled = true

        // The first setCurrentColor call paints the chip before any change event arrives.
        setCurrentColor(ColorSettingsModel.getInstance().currentColor)

        // Each event is only a signal. The colour is always read back from the model, so the
        // payload is ignored.
        observer = ColorSettingsModel.getInstance().colorChanges.subscribe { _ ->
            setCurrentColor(ColorSettingsModel.getInstance().currentColor)
        }
        // Registers colorPanelLayout, not the whole frame, with the shared PopupLayerManager for
        // this context.
        PopupLayerManager.getInstance(this.context).registerView(this, binding.colorPanelLayout)
    }

    fun initAccessibility() {
        binding.colorChip.contentDescription = resources.getString(R.string.drawing_current_colour)
        binding.colorEditMenu.contentDescription = resources.getString(R.string.drawing_color_palette_button)
        binding.colorHistoryFrame.contentDescription = resources.getString(R.string.drawing_color_picker_button)

        DeviceUtils.setButtonAccessibility(binding.colorChip)
        DeviceUtils.setButtonAccessibility(binding.colorEditMenu)
        DeviceUtils.setButtonAccessibility(binding.colorHistoryFrame)
    }

    /**
     * Recolours the existing background drawable in place where its type allows it. For example, a
     * GradientDrawable gets setColor(color). A background of any other type, or none, is replaced
     * by a plain colour. The chip's spoken label is rebuilt each time as the fixed label, a comma,
     * then the colour's description.
     */
    fun setCurrentColor(color: Int) {
        val drawable = binding.currentColor.background
        when (drawable) {
            is ShapeDrawable -> {
                drawable.paint.color = color
            }
            is GradientDrawable -> {
                drawable.setColor(color)
            }
            is ColorDrawable -> {
                drawable.color = color
            }
            else -> {
                binding.currentColor.setBackgroundColor(color)
            }
        }
        binding.colorChip.contentDescription = resources.getString(R.string.drawing_current_colour) +
                ", " +
                binding.colorChip.getColorDescription(color)
    }

    /**
     * Layout params are changed in place and only take effect on the next layout pass. The edit
     * menu and spacer casts throw if their parents' layout types change.
     */
    fun updateLayoutSizes() {
        val frameParams = binding.colorPanelLayout.layoutParams

        val frameWidth = context.resources.getDimensionPixelSize(R.dimen.color_panel_edit_frame_width)
        val frameHeight = context.resources.getDimensionPixelSize(R.dimen.color_panel_edit_frame_height)
        frameParams.width = frameWidth
        frameParams.height = frameHeight

        val chipSize = context.resources.getDimensionPixelSize(R.dimen.color_panel_item_size)
        val chipParams = binding.colorChip.layoutParams

        chipParams.width = chipSize
        chipParams.height = chipSize

        val innerChipSize = context.resources.getDimensionPixelSize(R.dimen.color_panel_item_inner_size)
        val innerChipParams = binding.currentColor.layoutParams
        innerChipParams.width = innerChipSize
        innerChipParams.height = innerChipSize

        val editMenuParams = binding.colorEditMenu.layoutParams as FrameLayout.LayoutParams
        editMenuParams.width = chipSize
        editMenuParams.height = chipSize

        val spacerParams = binding.colorChipSpacer.layoutParams as LinearLayout.LayoutParams
        spacerParams.topMargin = context.resources.getDimensionPixelSize(R.dimen.color_panel_item_spacer_size)
        spacerParams.bottomMargin = context.resources.getDimensionPixelSize(R.dimen.color_panel_item_spacer_size)

        val dividerParams = binding.colorHistoryFrame.layoutParams
        dividerParams.width = chipSize
        dividerParams.height = chipSize

        // Each setBackgroundResource creates a fresh drawable in its resource colour. Any colour
        // painted earlier by setCurrentColor is lost until the repaint at the end of this method.
        binding.currentColor.setBackgroundResource(
            if (DeviceUtils.isDarkMode()
            ) {
                R.drawable.color_panel_chip_selected
            } else {
                R.drawable.color_panel_chip_selected_light
            }
        )
        binding.colorHistoryFrame.setBackgroundResource(
            if (DeviceUtils.isDarkMode()
            ) {
                R.drawable.color_panel_item_normal
            } else {
                R.drawable.color_panel_item_normal_global
            }
        )
        binding.colorEditMenu.setBackgroundResource(
            if (DeviceUtils.isDarkMode()
            ) {
                R.drawable.color_panel_item_normal
            } else {
                R.drawable.color_panel_item_normal_global
            }
        )
        // The icon tint is swapped together with the backgrounds so it matches the dark or light
        // theme.
        binding.colorEditMenu.setColorFilter(
            if (DeviceUtils.isDarkMode()
            ) {
                ContextCompat.getColor(context, R.color.color_panel_icon_color_global)
            } else {
                ContextCompat.getColor(context, R.color.color_panel_icon_color)
            }
        )

        // Repaints the newly loaded chip background with the model's colour.
        observer?.let {
            setCurrentColor(ColorSettingsModel.getInstance().currentColor)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Resubscribes only after a detach has disposed the subscription. On the first attach
        // after init the subscription is still live, so nothing happens. The repaint first picks
        // up any colour change missed while detached.
        if (observer?.isDisposed == true) {
            setCurrentColor(ColorSettingsModel.getInstance().currentColor)
            observer = ColorSettingsModel.getInstance().colorChanges.subscribe { _ ->
                setCurrentColor(ColorSettingsModel.getInstance().currentColor)
            }
        }
    }

    override fun onDetachedFromWindow() {
        // Disposing here stops model events from touching views that are off the window.
        observer?.dispose()
        super.onDetachedFromWindow()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        updateLayoutSizes()
    }

    /**
     * The lambdas read this.listener at click time, so a later call with null silences them
     * without removing the handlers.
     */
    fun setListener(listener: ColorPanelListener?) {
        this.listener = listener

        binding.colorChip.setOnClickListener { _: View? ->
            this.listener?.onColorChipClick()
        }

        binding.colorEditMenu.setOnClickListener { _: View? ->
            this.listener?.onColorPaletteClick()
        }

        // A tap on the spacer opens the colour picker, not the palette.
        binding.colorChipSpacer.setOnClickListener { _: View? ->
            this.listener?.onColorPickerClick()
        }
    }
}
