/*
 * Shows an alert dialog where the user picks a canvas size from a custom entry and seven presets,
 * then saves the choice to preferences and tells a listener. The builder creates a
 * CanvasSizeAdapter seeded either from the existing adapter or from the last values saved in
 * preferences, and that adapter holds the selected index and the custom width and height. onResume
 * and updateConfirmButton enable the create button only when the selection is a preset or a custom
 * size within bounds. onClick turns the selection into a width and height and persists them.
 * onSaveInstanceState and setupDialogArguments carry the adapter fields and the listener across
 * recreation under matching bundle keys.
 */
package com.sec.penup.ui.drawing.dialog

import android.content.DialogInterface
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import app.dialogs.DialogKeyListener
import app.dialogs.CanvasSizeAdapter
import com.sec.penup.common.Enums.CanvasSizePresets
import com.sec.penup.common.tools.PLog
import app.analytics.AnalyticsTracker
import com.sec.penup.common.CanvasSizeUtils
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.PreferenceRegistry
import com.sec.penup.ui.common.recyclerview.ExRecyclerView
import com.sec.penup.winset.WinsetAlertDialogBuilder
import com.sec.penup.winset.WinsetBaseAlertDialogFragment
import com.sec.penup.common.tools.AccessibilityUtils
import com.sec.penup.common.tools.DeviceUtils
import com.sec.penup.common.tools.UiUtils
import app.util3.PLogger
import com.sec.penup.R

class CanvasSelectDialogFragment : WinsetBaseAlertDialogFragment(), DialogInterface.OnClickListener {
    /**
     * Adapter for the preset list and the single holder of the selected index and custom width and
     * height; it stays null until the builder or a state restore creates it.
     */
    var canvasState: CanvasSizeAdapter? = null
    /**
     * Receives the result; it is Parcelable so it can be put into and read back from the saved
     * bundle.
     */
    var sizeListener: CanvasSizeSelectListener? = null
    val keyListener: DialogKeyListener = app.dialogs.DialogKeyListener(this, 0)
    /**
     * Passed unchanged to the listener's onCancel on every cancel path, so the caller can tell why
     * the dialog closed.
     */
    var byNewCanvas: Boolean = false

    /**
     * Callback contract: onCanvasSizeSelected fires after the size is written to preferences, and
     * onCancel fires for the negative button, a back or outside-touch cancel, or an invalid
     * selection.
     */
    interface CanvasSizeSelectListener : Parcelable {
        fun onCanvasSizeSelected()

        fun onCancel(isByNewCanvas: Boolean)
    }

    /**
     * Runs only when a saved state exists; Bundle.getInt returns 0 for a missing key, so a state
     * saved without an adapter restores index 0, which is the custom option.
     */
    override fun setupDialogArguments(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            if (canvasState == null) {
                // Builds the full option list, which calls requireContext, so the fragment must be
                // attached here.
                canvasState = CanvasSizeAdapter(this, canvasOptions)
            }
            canvasState?.apply {
                selectedIndex = savedInstanceState.getInt("KEY_SELECTED_CANVAS_OPTION")
                defaultWidth = savedInstanceState.getInt("KEY_CANVAS_WIDTH")
                defaultHeight = savedInstanceState.getInt("KEY_CANVAS_HEIGHT")
            }
            sizeListener = savedInstanceState.getParcelable("KEY_SELECTED_LISTENER_OPTION")
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Cancelling by touch outside or back goes through here rather than onClick, so the
        // listener still hears about it.
        sizeListener?.onCancel(byNewCanvas)
    }

    override fun onClick(dialog: DialogInterface, which: Int) {
        // With no adapter there is no selection to act on, so neither button reports anything.
        if (canvasState == null) {
            return
        }

        // Hide the soft keyboard before handling the button
        alertDialog?.currentFocus?.let {
            CommonUtils.hideSoftInput(
                activity,
                it.windowToken
            )
        }

        when (which) {
            DialogInterface.BUTTON_POSITIVE -> {
                canvasState?.takeIf {
                    // The range 0..7 covers the eight entries that canvasOptions builds, custom
                    // included; any other index falls to the cancel branch below.
                    it.selectedIndex in 0..7 && activity != null
                }?.let { state ->
                    val selectedOption = state.selectedIndex

                    // Custom takes the typed size; a preset is looked up by matching its id to the
                    // index, and an unmatched index yields 0 x 0.
                    val (width, height) = if (selectedOption == CUSTOM_OPTION) {
                        state.defaultWidth to state.defaultHeight
                    } else {
                        CanvasSizePresets.entries.firstOrNull { it.id == selectedOption }?.let { it.width to it.height }
                            ?: (0 to 0)
                    }

                    // Only logs the problem; the fallback to the standard preset happens on the
                    // next two lines.
                    if (width <= 0 || height <= 0) {
                        PLogger.log(
                            "com.sec.penup.ui.drawing.dialog.CanvasSelectDialogFragment",
                            PLog.LogCategory.COMMON,
                            "invalid canvas size"
                        )
                    }

                    // Both sides fall back together, so a custom 500 x 0 becomes the full standard
                    // size rather than 500 by the standard height.
                    val finalWidth = if (width > 0 && height > 0) width else CanvasSizePresets.STANDARD.width
                    val finalHeight = if (width > 0 && height > 0) height else CanvasSizePresets.STANDARD.height

                    // Choosing a preset zeroes the stored custom size, so the next dialog built
                    // from preferences starts its custom fields at 0.
                    if (selectedOption == CUSTOM_OPTION) {
                        PreferenceRegistry.defaultPreferences.putInt(finalWidth, "KEY_LAST_USED_CANVAS_CUSTOM_WIDTH")
                        PreferenceRegistry.defaultPreferences.putInt(finalHeight, "KEY_LAST_USED_CANVAS_CUSTOM_HEIGHT")
                    } else {
                        PreferenceRegistry.defaultPreferences.putInt(
                            0,
                            "KEY_LAST_USED_CANVAS_CUSTOM_WIDTH"
                        )
                        PreferenceRegistry.defaultPreferences.putInt(
                            0,
                            "KEY_LAST_USED_CANVAS_CUSTOM_HEIGHT"
                        )
                    }

                    // These three keys hold the last chosen option and its final size, whichever
                    // option was picked.
                    PreferenceRegistry.defaultPreferences.putInt(selectedOption, "KEY_LAST_USED_CANVAS_OPTION")
                    PreferenceRegistry.defaultPreferences.putInt(finalWidth, "KEY_LAST_USED_CANVAS_WIDTH")
                    PreferenceRegistry.defaultPreferences.putInt(finalHeight, "KEY_LAST_USED_CANVAS_HEIGHT")

                    // The listener is told only after every preference write above has been
                    // issued.
                    sizeListener?.onCanvasSizeSelected()

                    val defaultSize = CanvasSizePresets.STANDARD
                    // Reads back the values just written, defaulting to the standard size, so the
                    // analytics label has the form width:height, e.g. 1080:1620.
                    val savedWidth =
                        (PreferenceRegistry.defaultPreferences.prefs).getInt(
                            "KEY_LAST_USED_CANVAS_WIDTH",
                            defaultSize.width
                        )
                    val savedHeight =
                        (PreferenceRegistry.defaultPreferences.prefs).getInt(
                            "KEY_LAST_USED_CANVAS_HEIGHT",
                            defaultSize.height
                        )
                    AnalyticsTracker.sendEvent(
                        "CanvasSize",
                        "CREATE_NEW_CANVAS - %s",
                        "$savedWidth:$savedHeight"
                    )
                } ?: run {
                    // Reached when the adapter index is outside 0..7 or the fragment has no
                    // activity; the dialog still closes, so the listener gets a cancel.
                    sizeListener?.onCancel(byNewCanvas)
                }
            }

            DialogInterface.BUTTON_NEGATIVE -> {
                sizeListener?.onCancel(byNewCanvas)
            }
        }
    }

    override fun onResume() {
        // Clearing these flags lets the dialog window take focus and keyboard input, and
        // ADJUST_RESIZE shrinks the window when the soft keyboard opens.
        getDialogWindow()?.let { window ->
            window.clearFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
            )
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
        // Sets the create button state before the dialog becomes active again, for example after
        // returning with a custom size already typed.
        updateConfirmButton()
        super.onResume()
    }

    /**
     * Keys match those read in setupDialogArguments; values are skipped when there is no adapter
     * or listener.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        canvasState?.let { state ->
            outState.putInt("KEY_SELECTED_CANVAS_OPTION", state.selectedIndex)
            outState.putInt("KEY_CANVAS_WIDTH", state.defaultWidth)
            outState.putInt("KEY_CANVAS_HEIGHT", state.defaultHeight)
        }

        sizeListener?.let {
            outState.putParcelable("KEY_SELECTED_LISTENER_OPTION", it)
        }
    }

    override fun configureDialog(savedInstanceState: Bundle?, dialog: AlertDialog) {
        dialog.window?.let { window ->
            // As CanvasSizeDialogFragment: in the two-pane layout the system bars are hidden.
            if (UiUtils.shouldUseTwoPane(activity)) {
                UiUtils.hideSystemUi(window)
            }
        }
        // Outside touches cancel through onCancel, and the key listener is attached for key events
        // on the dialog.
        dialog.setCanceledOnTouchOutside(true)
        dialog.setOnKeyListener(keyListener)
    }

    override fun createAlertDialogBuilder(): WinsetAlertDialogBuilder {
        // Requires an attached activity; the builder, the inflater and the preset labels all use
        // it.
        val activity = requireActivity()
        return WinsetAlertDialogBuilder(activity).apply {
            setTitle(R.string.choose_canvas_size)
            // The fragment handles both buttons itself in onClick.
            setPositiveButton(R.string.canvas_select_create, this@CanvasSelectDialogFragment)
            setNegativeButton(R.string.canvas_select_cancel, this@CanvasSelectDialogFragment)

            val contentView =
                LayoutInflater.from(activity).inflate(R.layout.canvas_select_dialog_content, null)

            // An existing adapter keeps the user's in-progress choice, for example after the
            // dialog is rebuilt; otherwise the saved preferences apply, with the custom size
            // defaulting to 0 and the option to 1, the standard preset. The mixed Int and Boolean
            // values make this a List<Any>, which is why the values are cast below.
            val (width, height, option, byNewCanvas) = canvasState?.let { state ->
                listOf(state.defaultWidth, state.defaultHeight, state.selectedIndex, byNewCanvas)
            } ?: listOf(
                (PreferenceRegistry.defaultPreferences.prefs)
                    .getInt("KEY_LAST_USED_CANVAS_CUSTOM_WIDTH", 0),
                (PreferenceRegistry.defaultPreferences.prefs)
                    .getInt("KEY_LAST_USED_CANVAS_CUSTOM_HEIGHT", 0),
                (PreferenceRegistry.defaultPreferences.prefs)
                    .getInt("KEY_LAST_USED_CANVAS_OPTION", 1),
                false
            )

            // A new adapter replaces any earlier one on every build, carrying over only the three
            // values read above.
            canvasState = CanvasSizeAdapter(
                this@CanvasSelectDialogFragment,
                this@CanvasSelectDialogFragment.canvasOptions
            ).apply {
                this.defaultWidth = width as Int
                this.defaultHeight = height as Int
                this.selectedIndex = option as Int
                // The by-new-canvas flag belongs to the old state only: the fragment keeps the one
                // its CanvasHandler gave it, which onCancel reports.
            }

            canvasState?.let {
                val recyclerView = contentView.findViewById<ExRecyclerView>(R.id.canvas_preset_list)
                recyclerView!!.adapter = it
                // The list itself does not take focus.
                recyclerView!!.isFocusable = false
            }

            setView(contentView)
            // The fragment is also registered as the dismiss listener.
            setOnDismissListener(this@CanvasSelectDialogFragment)
        }
    }

    /**
     * Rebuilt on every read, so labels and images follow the current night mode and accessibility
     * setting. The first argument, size, is the list length before each add, so it equals the
     * item's position: 0 for custom, 1 for standard, and so on up to 7 for square.
     */
    val canvasOptions: ArrayList<PresetItem>
        get() = ArrayList<PresetItem>().apply {
            // A missing key reads as 1, so a fresh install counts as last used being a preset.
            val isLastUsed =
                (PreferenceRegistry.defaultPreferences.prefs)
                    .getInt("KEY_LAST_USED_CANVAS_OPTION", 1) != 0

            // The custom entry comes first, which makes its position equal to CUSTOM_OPTION; its
            // label depends on whether the last saved option was something other than custom.
            val lastUsed =
                PresetItem(size,
                    CUSTOM_OPTION, getString(
                        if (isLastUsed) R.string.drawing_canvas_size_custom else R.string.enter_custom_size
                    ), getString(R.string.enter_custom_size_description)
                )
            add(lastUsed)

            val standard =
                PresetItem(size,
                    if (UiUtils.isNightMode()) {
                        // Each preset picks its image the same way: the dark variant at night, its
                        // high-contrast form when accessibility is on, and otherwise the light
                        // variant.
                        if (AccessibilityUtils.isAccessibilityEnabled(requireContext())) R.drawable.penup_canvas_img_2_3_dark_high_contrast else R.drawable.penup_canvas_img_2_3_dark
                    } else R.drawable.penup_canvas_img_2_3_light,
                    getString(R.string.drawing_canvas_size_standard), String.format(
                        getString(R.string.canvas_pixel), "1080 x 1620"
                    )
                )
            add(standard)

            val standardLandscape =
                PresetItem(size,
                    if (UiUtils.isNightMode()) {
                        if (AccessibilityUtils.isAccessibilityEnabled(requireContext())) R.drawable.penup_canvas_img_3_2_dark_high_contrast else R.drawable.penup_canvas_img_3_2_dark
                    } else R.drawable.penup_canvas_img_3_2_light,
                    getString(R.string.drawing_canvas_size_standard_l), String.format(
                        getString(R.string.canvas_pixel), "1620 x 1080"
                    )
                )
            add(standardLandscape)

            val rectangle =
                PresetItem(size,
                    if (UiUtils.isNightMode()) {
                        if (AccessibilityUtils.isAccessibilityEnabled(requireContext())) R.drawable.penup_canvas_img_9_16_dark_high_contrast else R.drawable.penup_canvas_img_9_16_dark
                    } else R.drawable.penup_canvas_img_9_16_light,
                    getString(R.string.drawing_canvas_size_panoramic), String.format(
                        getString(R.string.canvas_pixel), "1080 x 1920"
                    )
                )
            add(rectangle)

            val rectangleLandscape =
                PresetItem(size,
                    if (UiUtils.isNightMode()) {
                        if (AccessibilityUtils.isAccessibilityEnabled(requireContext())) R.drawable.penup_canvas_img_16_9_dark_high_contrast else R.drawable.penup_canvas_img_16_9_dark
                    } else R.drawable.penup_canvas_img_16_9_light,
                    getString(R.string.drawing_canvas_size_panoramic_l), String.format(
                        getString(R.string.canvas_pixel),
                        "1920 x 1080"
                    )
                )
            add(rectangleLandscape)

            val photo = PresetItem(size,
                if (UiUtils.isNightMode()) {
                    if (AccessibilityUtils.isAccessibilityEnabled(requireContext())) R.drawable.penup_canvas_img_4_5_dark_high_contrast else R.drawable.penup_canvas_img_4_5_dark
                } else R.drawable.penup_canvas_img_4_5_light,
                getString(R.string.drawing_canvas_size_instagram_feed), String.format(
                    getString(R.string.canvas_pixel), "1080 x 1350"
                )
            )
            add(photo)

            val photoLandscape = PresetItem(size,
                if (UiUtils.isNightMode()) {
                    if (AccessibilityUtils.isAccessibilityEnabled(requireContext())) R.drawable.penup_canvas_img_5_4_dark_high_contrast else R.drawable.penup_canvas_img_5_4_dark
                } else R.drawable.penup_canvas_img_5_4_light,
                getString(R.string.drawing_canvas_size_instagram_feed_l),
                String.format(
                    getString(R.string.canvas_pixel),
                    "1350 x 1080"
                )
            )
            add(photoLandscape)

            val square =
                PresetItem(size,
                    if (UiUtils.isNightMode()) {
                        if (AccessibilityUtils.isAccessibilityEnabled(requireContext())) R.drawable.penup_canvas_img_1_1_dark_high_contrast else R.drawable.penup_canvas_img_1_1_dark
                    } else R.drawable.penup_canvas_img_1_1_light,
                    getString(R.string.drawing_canvas_size_square), String.format(
                        getString(R.string.canvas_pixel), "1080 x 1080"
                    )
                )
            add(square)
        }

    /**
     * The button can only be disabled for the custom option; for example, with a maximum of 2000,
     * a 1500 x 1500 custom size enables it, while 100 x 500 or 2500 x 1500 disables it.
     */
    fun updateConfirmButton() {
        canvasState?.takeIf {
            it.selectedIndex == CUSTOM_OPTION
        }?.let { state ->
            val width = state.defaultWidth
            val height = state.defaultHeight
            // The upper bound is computed per device from the context, while the lower bound is
            // fixed at 128 on each side.
            val maxLength = CanvasSizeUtils.getMaxCanvasSize(context)
            positiveButton?.isEnabled = width >= 128 && height >= 128
                    && width <= maxLength && height <= maxLength
        } ?: run {
            // Presets, or having no adapter yet, always leave the button enabled.
            positiveButton?.isEnabled = true
        }
    }

    companion object {
        /**
         * Position of the custom entry in canvasOptions and the index that switches onClick and
         * updateConfirmButton to the user-typed size.
         */
        const val CUSTOM_OPTION = 0
    }
}
