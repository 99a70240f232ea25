/*
 * Shows a dialog for one drawing layer where the user can switch the layer's visibility and drag
 * its opacity, passing each change to the listener. createAlertDialogBuilder inflates the binding
 * and fills the title and percent text from layerType and opacity. It also wires the visibility
 * button and the seek bar. configureDialog then sets the background, key handling and width on the
 * dialog window. Set layerType, opacity and visible before the builder runs, because they are read
 * there. The listener is called only when it is a BelteVanLayerSettingHandler.
 */
package com.sec.penup.ui.drawing.dialog

import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager
import android.widget.SeekBar
import androidx.appcompat.app.AlertDialog
import com.sec.penup.R
import com.sec.penup.databinding.LiveDrawingLayerSettingBinding
import com.sec.penup.ui.drawing.activity.basicpainting.BelteVanLayerSettingHandler
import com.sec.penup.common.tools.DeviceUtils
import com.sec.penup.common.tools.PenUpApp
import com.sec.penup.ui.common.dialog.DialogKeyListener
import com.sec.penup.winset.WinsetAlertDialogBuilder
import com.sec.penup.winset.WinsetBaseAlertDialogFragment
import compat.ColorResolver

class BelteVanLayerSettingDialogFragment : WinsetBaseAlertDialogFragment() {

    var layerType = LayerType.MY_ARTWORK

    private lateinit var binding: LiveDrawingLayerSettingBinding
    var visible = true
    var opacity = 50
    var listener: LayerChangeListener? = null

    enum class LayerType { MY_ARTWORK, ORIGINAL }

    companion object {
        private const val NONE_VALUE = 0
    }

    override fun setupDialogArguments(savedInstanceState: Bundle?) {
    }

    private fun setDialogWidth(window: Window) {
        if (activity == null) {
            return
        }
        window.decorView
        // The current window attributes are copied so that only the width changes when they are
        // written back.
        val params = WindowManager.LayoutParams().apply { copyFrom(window.attributes) }

        // Screen width chooses the band and window width gives the base. For example, screen 1080
        // and window 1080 falls in the 986 band, so the width is 378 minus twice the tablet
        // margin. If there is no activity, the width falls back to NONE_VALUE.
        val width = activity?.let { context ->
            val screenWidth = DeviceUtils.getScreenWidth(context)
            val dialogWidth = DeviceUtils.getWindowWidth(context)
            val layoutMargin = context.resources.getDimensionPixelSize(
                if (dialogWidth >= 480) {
                    R.dimen.drawing_dialog_fragment_layout_margin_tablet
                } else {
                    R.dimen.drawing_dialog_fragment_layout_margin
                }
            )
            when {
                screenWidth >= 1920 -> ((dialogWidth * 0.25f).toInt() - layoutMargin * 2)
                screenWidth >= 986 -> ((dialogWidth * 0.35f).toInt() - layoutMargin * 2)
                screenWidth >= 673 -> ((dialogWidth * 0.55f).toInt() - layoutMargin * 2)
                // Screens narrower than 480 use the full window width less margins, and screens
                // from 480 to 672 fall to the 63 percent branch.
                screenWidth < 480 -> (dialogWidth - layoutMargin * 2)
                else -> ((dialogWidth * 0.63f).toInt() - layoutMargin * 2)
            }
        } ?: NONE_VALUE
        params.width = width
        window.attributes = params
    }

    override fun configureDialog(savedInstanceState: Bundle?, alertDialog: AlertDialog) {
        alertDialog.setOnKeyListener(DialogKeyListener(this, 7))

        alertDialog.window?.let {
            it.setBackgroundDrawableResource(R.drawable.winset_bottom_popup_bg)
            setDialogWidth(it)
        }
    }

    override fun createAlertDialogBuilder(): WinsetAlertDialogBuilder {
        val builder = WinsetAlertDialogBuilder(requireActivity())
        binding = LiveDrawingLayerSettingBinding.inflate(
            LayoutInflater.from(context)
        )
        binding.apply {
            titleText.text = getString(
                if (layerType == LayerType.MY_ARTWORK) R.string.my_artwork_layer else R.string.original_layer
            )

            opacityText.text = String.format("%d%%", opacity)

            // The flag flips before the views refresh, so the icon and the seek bar's enabled
            // state show the new value before the listener hears it.
            visibilityButton.setOnClickListener {
                visible = visible.not()
                refreshLayerViews()

                (listener as? BelteVanLayerSettingHandler)?.onLayerVisibilityChanged(layerType, visible)
            }

            // Progress is set before the change listener is attached, so this initial value does
            // not send a callback.
            opacitySeekBar.progress = this@BelteVanLayerSettingDialogFragment.opacity
            opacitySeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(p0: SeekBar?, progress: Int, p2: Boolean) {
                    // Each drag step updates the text and sends the value with false; the opacity
                    // field keeps its old value.
                    opacityText.text = String.format("%d%%", progress)

                    (listener as? BelteVanLayerSettingHandler)?.onLayerSettingChanged(layerType, progress, false)
                }

                override fun onStartTrackingTouch(p0: SeekBar?) {
                }

                // If the seek bar reference is null, the stored opacity is sent instead.
                override fun onStopTrackingTouch(p0: SeekBar?) {
                    // The final value commits the history and refreshes the layer thumbnail.
                    (listener as? BelteVanLayerSettingHandler)?.onLayerSettingChanged(layerType, p0?.progress ?: opacity, true)
                }
            })

            refreshLayerViews()
        }

        builder.setView(binding.root)
            .setNegativeButton(R.string.CLOSE) { _, _ ->
                //close
            }
        return builder
    }

    /**
     * Reads binding, so it must only run after createAlertDialogBuilder has set it; otherwise the
     * lateinit access throws. While visible, the icon shows the hide image and the content
     * description says visibility on. A hidden layer also disables the opacity seek bar.
     */
    fun refreshLayerViews() {
        binding.visibilityButton.contentDescription = resources.getString(
            if (visible) R.string.drawing_option_visibility_on else R.string.drawing_option_visibility_off
        )
        binding.visibilityButton.setImageResource(
            if (visible) R.drawable.draw_ic_setting_layer_hide else R.drawable.draw_ic_setting_layer_show
        )
        // When tinting is required, the accent color is applied with SRC_IN; otherwise any earlier
        // filter is cleared.
        if (DeviceUtils.isTintRequired()) {
            binding.visibilityButton.setColorFilter(
                ColorResolver.getColor(
                    PenUpApp.context.applicationContext,
                    R.color.live_drawing_color_accent
                ), PorterDuff.Mode.SRC_IN
            )
        } else {
            binding.visibilityButton.clearColorFilter()
        }
        binding.opacitySeekBar.isEnabled = visible
    }
}
