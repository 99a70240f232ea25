/*
 * Builds a full-screen alert dialog for one drawing layer, showing its name and position, an
 * opacity slider, mask/visibility/lock toggles, clear/duplicate/merge buttons and a grid of effect
 * buttons. createAlertDialogBuilder inflates the layout, resolves every required view into a
 * LayerActionDialogBinding, fills the views from layerInfo and attaches listeners, then calls
 * updateButtonStates to enable or dim controls from the layer's flags. configureDialog then sizes
 * and places the window through applyWindowLayout, which chooses one of three layouts and, on
 * large screens, can position the dialog next to anchorView. layerInfo is carried across
 * recreation in the saved-instance bundle, and binding is dropped in onDestroyView.
 * onEffectToggled routes a chosen effect to effectController's host and closes the dialog.
 */
package com.sec.penup.ui.drawing.dialog

import android.graphics.PorterDuff
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.GridLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SeslSeekBar
import androidx.work.impl.model.IndexedCallbackDispatcher
import app.util.AppUtils
import com.sec.penup.R
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.databinding.LayerActionDialogBinding
import com.sec.penup.ui.drawing.activity.pelsatia.model.PelsaTiaModel
import com.sec.penup.ui.drawing.activity.pelsatia.view.LayerEffectController
import com.sec.penup.winset.WinsetAlertDialogBuilder
import com.sec.penup.winset.WinsetBaseAlertDialogFragment
import compat.ColorResolver
import app.view.ViewUtils
import permission.PermissionUtils

class LayerActionDialogFragment : WinsetBaseAlertDialogFragment() {

    /**
     * Null until createAlertDialogBuilder has found every view, and null again after
     * onDestroyView, so every use below goes through a null check or a let block.
     */
    var binding: LayerActionDialogBinding? = null

    override fun isFullScreen(): Boolean = true

    /**
     * Layout mode picked in applyWindowLayout; phone landscape is tested before large screen
     * there, so a landscape phone never takes the large-screen layout.
     */
    enum class ViewType {
        NORMAL,
        LARGE_SCREEN,
        PHONE_LANDSCAPE
    }

    /**
     * Source of every label and enabled flag in the dialog, so it must be set before the builder
     * runs; when null, index and count read as 0, opacity as 0 and every flag as false.
     */
    var layerInfo: LayerActionInfo? = null
    /**
     * When null, onEffectToggled applies no effect but still sends its event and dismisses the
     * dialog.
     */
    var effectController: LayerEffectController? = null
    /**
     * Only read in the large-screen layout, where it decides gravity and the window's x and y.
     */
    var anchorView: View? = null

    /**
     * Inflates the layout without a parent, looks up every required view and throws if any lookup
     * fails, so the binding is never partly built. It then fills the texts, attaches listeners
     * with their action codes, sets the initial enabled states, and puts the content and the close
     * and delete buttons on the builder.
     */
    override fun createAlertDialogBuilder(): WinsetAlertDialogBuilder {
        val activity = requireActivity()
        val builder = WinsetAlertDialogBuilder(activity, true)

        val inflater = getLayoutInflater()
        val content = inflater.inflate(
            R.layout.layer_action_dialog,
            null as ViewGroup?,
            false
        )

        // Id of the last looked-up view, reported when a required view is missing.
        var missingId = 0
        // Records the id before each lookup, so when a lookup fails and breaks out of the loop,
        // missingId still holds the id of the view that was not found.
        fun findView(id: Int): View? {
            missingId = id
            return AppUtils.findViewByIdDeep(id, content)
        }

        // The single-pass loop lets any failed lookup break straight to the throw below; a
        // complete lookup returns the builder from inside the loop.
        do {
            val adjustmentsGridLayout = findView(R.id.adjustments_grid_layout) as GridLayout? ?: break
            // The result is discarded, but the lookup still makes the dialog fail when this view
            // is absent from the layout.
            findView(R.id.adjustments_title) as TextView? ?: break
            val blurButton = findView(R.id.blur_button) as LayerActionDialogEffectButtonLayout? ?: break
            val brightnessButton = findView(R.id.brightness_button) as LayerActionDialogEffectButtonLayout? ?: break
            val clearButton = findView(R.id.clear_button) as LayerActionDialogButtonLayout? ?: break
            val colorBalanceButton = findView(R.id.color_balance_button) as LayerActionDialogEffectButtonLayout? ?: break
            val contrastButton = findView(R.id.contrast_button) as LayerActionDialogEffectButtonLayout? ?: break
            val curvesButton = findView(R.id.curve_button) as LayerActionDialogEffectButtonLayout? ?: break
            val dropShadowButton = findView(R.id.drop_shadow_button) as LayerActionDialogEffectButtonLayout? ?: break
            val duplicateButton = findView(R.id.duplicate_button) as LayerActionDialogButtonLayout? ?: break
            val effectsGridLayout = findView(R.id.effects_grid_layout) as GridLayout? ?: break
            findView(R.id.effects_title) as TextView? ?: break
            val greyscaleButton = findView(R.id.greyscale_button) as LayerActionDialogEffectButtonLayout? ?: break
            val halftoneButton = findView(R.id.halftone_button) as LayerActionDialogEffectButtonLayout? ?: break
            val hueSaturationButton = findView(R.id.hue_saturation_button) as LayerActionDialogEffectButtonLayout? ?: break
            val layerActionLayout = findView(R.id.layer_action_layout) as LinearLayout? ?: break
            findView(R.id.layer_dialog_layout) as LinearLayout? ?: break
            val layerEffectContainer = findView(R.id.layer_effect_container) as LinearLayout? ?: break
            val layerInfoLayout = findView(R.id.layer_info_layout) as RelativeLayout? ?: break
            val layerLockButton = findView(R.id.layer_lock) as ImageButton? ?: break
            val layerMaskButton = findView(R.id.layer_mask) as ImageButton? ?: break
            val layerNameText = findView(R.id.layer_name) as TextView? ?: break
            findView(R.id.layer_opacity_layout) as RelativeLayout? ?: break
            val layerVisibilityButton = findView(R.id.layer_visibility) as ImageButton? ?: break
            val middleButton3 = findView(R.id.middle_button_3) as LayerActionDialogButtonLayout? ?: break
            val middleButton4 = findView(R.id.middle_button_4) as LayerActionDialogButtonLayout? ?: break
            val negativeButton = findView(R.id.negative_button) as LayerActionDialogEffectButtonLayout? ?: break
            val opacitySlider = findView(R.id.opacity_slider) as SeslSeekBar? ?: break
            val opacityText = findView(R.id.opacity_text) as TextView? ?: break
            findView(R.id.opacity_title) as TextView? ?: break
            val sharpenButton = findView(R.id.sharpen_button) as LayerActionDialogEffectButtonLayout? ?: break
            val vignetteButton = findView(R.id.vignette_button) as LayerActionDialogEffectButtonLayout? ?: break

            // The layout root is cast to ScrollView here, so a layout with a different root type
            // fails with a ClassCastException instead of the missing-view error.
            val dialogBinding = LayerActionDialogBinding(
                content as ScrollView,
                adjustmentsGridLayout,
                blurButton,
                brightnessButton,
                clearButton,
                colorBalanceButton,
                contrastButton,
                curvesButton,
                dropShadowButton,
                duplicateButton,
                effectsGridLayout,
                greyscaleButton,
                halftoneButton,
                hueSaturationButton,
                layerActionLayout,
                layerEffectContainer,
                layerInfoLayout,
                layerLockButton,
                layerMaskButton,
                layerNameText,
                layerVisibilityButton,
                middleButton3,
                middleButton4,
                negativeButton,
                opacitySlider,
                opacityText,
                sharpenButton,
                vignetteButton
            )
            binding = dialogBinding
            // The index is shown one-based: layerIndex 2 with layerItemCount 5 passes 3 and 5 to
            // the format string.
            layerNameText.text = getString(
                R.string.layer_action_popup_name,
                1 + (layerInfo?.layerIndex ?: 0),
                layerInfo?.layerItemCount ?: 0
            )
            // Opacity is shown as a whole percent, for example 70 gives "70%".
            opacityText.text = String.format("%d%%", layerInfo?.opacity ?: 0)

            // Each toggle gets its own action code; LayerActionClickListener decides what each
            // code does.
            binding?.let { viewBinding ->
                viewBinding.layerMask.setOnClickListener(LayerActionClickListener(this, 9))
                viewBinding.layerVisibility.setOnClickListener(LayerActionClickListener(this, 10))
                viewBinding.layerLock.setOnClickListener(LayerActionClickListener(this, 11))
            }

            binding?.let { viewBinding ->
                val slider = viewBinding.opacitySlider
                // Progress is set before the change listener is attached, so this initial value is
                // not reported to the listener.
                slider.setProgress(layerInfo?.opacity ?: 0)
                slider.setOnSeekBarChangeListener(IndexedCallbackDispatcher(25, this, viewBinding))
            }

            binding?.let { viewBinding ->
                val mergeDownButton = viewBinding.middleButton3
                val mergeAllButton = viewBinding.middleButton4
                val context = getContext()
                // Without a context, the clear, duplicate and merge buttons keep their layout text
                // and get no click listeners.
                if (context != null) {
                    viewBinding.clearButton.setOnClickListener(LayerActionClickListener(this, 5))
                    viewBinding.duplicateButton.setOnClickListener(LayerActionClickListener(this, 6))

                    // In a remix drawing the third middle button reads as merge down; otherwise it
                    // reads as merge.
                    mergeDownButton.setText(
                        context.getString(
                            if (isRemixDrawing()) R.string.layer_action_popup_merge_down
                            else R.string.layer_action_popup_merge
                        )
                    )
                    mergeDownButton.setOnClickListener(LayerActionClickListener(this, 7))

                    // Outside a remix drawing the fourth middle button turns into a photo drawing
                    // button, with matching text and icon, though its action code stays 8.
                    mergeAllButton.setText(
                        context.getString(
                            if (isRemixDrawing()) R.string.layer_action_popup_merge_all
                            else R.string.photo_drawing
                        )
                    )
                    mergeAllButton.setIconImageResource(
                        if (isRemixDrawing()) R.drawable.merge_all
                        else R.drawable.layer_photo_drawing_icon
                    )
                    mergeAllButton.setOnClickListener(LayerActionClickListener(this, 8))
                }
            }

            // Each effect button gets its own action code, which LayerActionClickListener
            // interprets.
            binding?.let { viewBinding ->
                viewBinding.brightnessButton.setOnClickListener(LayerActionClickListener(this, 12))
                viewBinding.curveButton.setOnClickListener(LayerActionClickListener(this, 15))
                viewBinding.contrastButton.setOnClickListener(LayerActionClickListener(this, 16))
                viewBinding.greyscaleButton.setOnClickListener(LayerActionClickListener(this, 17))
                viewBinding.hueSaturationButton.setOnClickListener(LayerActionClickListener(this, 18))
                viewBinding.colorBalanceButton.setOnClickListener(LayerActionClickListener(this, 0))
                viewBinding.dropShadowButton.setOnClickListener(LayerActionClickListener(this, 1))
                viewBinding.blurButton.setOnClickListener(LayerActionClickListener(this, 2))
                viewBinding.sharpenButton.setOnClickListener(LayerActionClickListener(this, 3))
                viewBinding.halftoneButton.setOnClickListener(LayerActionClickListener(this, 4))
                viewBinding.vignetteButton.setOnClickListener(LayerActionClickListener(this, 13))
                viewBinding.negativeButton.setOnClickListener(LayerActionClickListener(this, 14))
            }

            // Runs after binding is assigned and before the view is handed to the builder, so the
            // dialog first appears with the right enabled and dimmed states.
            updateButtonStates()
            builder.setView(binding?.root)
            // Close is the positive button and delete the negative one; both use
            // LayerDeleteClickListener, told apart by codes 0 and 1.
            builder.setPositiveButton(R.string.dialog_close, LayerDeleteClickListener(this, 0))
            builder.setNegativeButton(R.string.delete, LayerDeleteClickListener(this, 1))

            return builder
        } while (false)

        // Reached only through a break above; getResourceName turns the recorded id into its
        // resource name for the message.
        throw NullPointerException(
            "Missing required view with ID: " + content.resources.getResourceName(missingId)
        )
    }

    /**
     * With no saved bundle, the layerInfo set by the caller stays; with a bundle, it is replaced
     * only when the bundle holds an entry under the key.
     */
    override fun setupDialogArguments(savedState: Bundle?) {
        val state = savedState ?: return
        val info = state.getParcelable<LayerActionInfo>(KEY_LAYER_ACTION_INFO)
        if (info != null) {
            layerInfo = info
        }
    }

    /**
     * Saves layerInfo under the same key that setupDialogArguments reads, so a recreated dialog
     * shows the same layer.
     */
    override fun onSaveInstanceState(savedState: Bundle) {
        super.onSaveInstanceState(savedState)
        val info = layerInfo
        if (info != null) {
            savedState.putParcelable(KEY_LAYER_ACTION_INFO, info)
        }
    }

    override fun onStart() {
        super.onStart()
        // The unqualified negativeButton is a member of this fragment or its base, not
        // binding.negativeButton; delete is allowed only when the layer says so and is not locked.
        negativeButton?.isEnabled = layerInfo?.isDeleteAvailable == true && !isLayerLocked()
    }

    override fun configureDialog(savedState: Bundle?, dialog: AlertDialog) {
        // Key events go to DialogKeyListener with code 1.
        dialog.setOnKeyListener(DialogKeyListener(this, 1))
        dialog.getWindow()?.let { window ->
            window.setBackgroundDrawableResource(R.drawable.bg_layer_action_dialog_visible)
            applyWindowLayout(window)
        }
    }

    /**
     * Sizes and places the dialog window and sets up both effect grids for the current layout
     * mode; returns without change while the fragment has no activity or context.
     */
    fun applyWindowLayout(window: Window) {
        val activity = activity ?: return
        val context = context ?: return
        val viewType = when {
            UiUtils.isPhoneLandscape(context) -> ViewType.PHONE_LANDSCAPE
            UiUtils.isLargeScreen(context) -> ViewType.LARGE_SCREEN
            else -> ViewType.NORMAL
        }

        val gravity = when (viewType) {
            // A large screen with an anchor uses top-start gravity, so the x and y set below act
            // as offsets from the top-left corner; every other case uses gravity 81 with zero
            // offsets.
            ViewType.LARGE_SCREEN -> if (anchorView != null) Gravity.TOP or Gravity.START else 81
            else -> 81
        }
        window.setGravity(gravity)
        window.decorView

        // Starts from a copy of the current attributes, so fields this method leaves alone survive
        // setAttributes.
        val layoutParams = WindowManager.LayoutParams().apply { copyFrom(window.attributes) }
        val hostActivity = getActivity()
        if (hostActivity != null) {
            val resources = hostActivity.resources
            // Normal and landscape phone widths are the screen width less a side margin on each
            // side, for example 1080 - 2 × 24 = 1032 px; large screens use a fixed width.
            val width = when (viewType) {
                ViewType.NORMAL -> UiUtils.getScreenWidth(hostActivity) -
                    2 * resources.getDimensionPixelSize(R.dimen.layer_action_dialog_margin_side)

                ViewType.PHONE_LANDSCAPE -> UiUtils.getScreenWidth(hostActivity) -
                    2 * resources.getDimensionPixelSize(R.dimen.layer_action_dialog_margin_side_phone_landscape)

                ViewType.LARGE_SCREEN -> resources.getDimensionPixelSize(R.dimen.layer_action_dialog_width_large_screen)
            }

            // Only landscape phones get a fixed height, the screen height less a vertical margin
            // above and below; other modes wrap their content.
            val height = if (viewType == ViewType.PHONE_LANDSCAPE) {
                UiUtils.getScreenHeight(hostActivity) - 2 *
                    resources.getDimensionPixelOffset(R.dimen.layer_action_dialog_margin_vertical_phone_landscape)
            } else {
                ViewGroup.LayoutParams.WRAP_CONTENT
            }
            layoutParams.width = width
            layoutParams.height = height
        }

        when (viewType) {
            ViewType.NORMAL, ViewType.PHONE_LANDSCAPE -> {
                layoutParams.x = 0
                layoutParams.y = 0
            }

            ViewType.LARGE_SCREEN -> {
                val anchor = anchorView
                if (anchor != null) {
                    val location = IntArray(2)
                    anchor.getLocationInWindow(location)
                    // Centers the dialog on the anchor: an anchor at x 600 and 100 wide with a
                    // 400-wide dialog gives 600 + 50 - 200 = 450.
                    val desiredX =
                        location[0] + anchor.width / 2 - layoutParams.width / 2
                    val sideMargin = activity.resources.getDimensionPixelSize(
                        R.dimen.layer_action_dialog_margin_side
                    )
                    // In right-to-left locales x is kept at least sideMargin; otherwise it is
                    // capped so the right edge stays sideMargin from the screen edge, for example
                    // a 2000 screen with a 400 dialog and 24 margin caps x at 1576.
                    if (ViewUtils.isRtlLocale()) {
                        layoutParams.x = Math.max(sideMargin, desiredX)
                    } else {
                        layoutParams.x = Math.min(
                            UiUtils.getScreenWidth(activity) - layoutParams.width - sideMargin,
                            desiredX
                        )
                    }
                    // Places the top at the anchor's top plus a fixed large-screen margin.
                    layoutParams.y = location[1] + activity.resources.getDimensionPixelSize(
                        R.dimen.layer_action_dialog_margin_top_large_screen
                    )
                } else {
                    layoutParams.x = 0
                    layoutParams.y = 0
                }
            }
        }

        // Grid setup needs the binding, so it is skipped before the views exist or after
        // onDestroyView.
        val gridContext = getContext()
        val viewBinding = binding
        if (gridContext != null && viewBinding != null) {
            val effectsGrid = viewBinding.effectsGridLayout
            val adjustmentsGrid = viewBinding.adjustmentsGridLayout
            val viewLayoutType = if (UiUtils.isPhoneLandscape(gridContext)) {
                ViewType.PHONE_LANDSCAPE
            } else if (UiUtils.isLargeScreen(gridContext)) {
                ViewType.LARGE_SCREEN
            } else {
                ViewType.NORMAL
            }
            // Landscape phones get 2 rows by 3 columns; every other mode gets 3 rows by 2 columns.
            val rowCount =
                if (viewLayoutType == ViewType.PHONE_LANDSCAPE) MAX_GRID_ROWS else MAX_GRID_COLUMNS
            val columnCount =
                if (viewLayoutType == ViewType.PHONE_LANDSCAPE) MAX_GRID_COLUMNS else MAX_GRID_ROWS
            adjustmentsGrid.rowCount = rowCount
            adjustmentsGrid.columnCount = columnCount
            effectsGrid.rowCount = rowCount
            effectsGrid.columnCount = columnCount

            val rowMargin = gridContext.resources.getDimensionPixelSize(
                if (viewLayoutType == ViewType.PHONE_LANDSCAPE) {
                    R.dimen.layer_effect_grid_layout_row_margin_top_phone_landscape
                } else {
                    R.dimen.layer_effect_grid_layout_row_margin_top
                }
            )
            val columnMargin = gridContext.resources.getDimensionPixelSize(
                if (viewLayoutType == ViewType.PHONE_LANDSCAPE) {
                    R.dimen.layer_effect_grid_layout_column_margin_start_phone_landscape
                } else {
                    R.dimen.layer_effect_grid_layout_column_margin_start
                }
            )
            // Runs after the counts are set, because applyGridMargins derives each child's row and
            // column from columnCount.
            applyGridMargins(adjustmentsGrid, rowMargin, columnMargin)
            applyGridMargins(effectsGrid, rowMargin, columnMargin)
        }

        // Applied last, so the size, position and grid changes take effect together.
        window.setAttributes(layoutParams)
    }

    companion object {
        @JvmStatic
        fun applyGridMargins(gridLayout: GridLayout, rowMargin: Int, columnMargin: Int) {
            val columnCount = gridLayout.columnCount
            if (columnCount == 0) return
            val childCount = gridLayout.childCount
            for (index in 0 until childCount) {
                val child = gridLayout.getChildAt(index) ?: continue
                val row = index / columnCount
                val column = index % columnCount
                // Children whose layout params are not GridLayout params are skipped unchanged.
                val params = child.layoutParams as? GridLayout.LayoutParams ?: continue
                params.marginStart = if (column > 0) columnMargin else 0
                params.topMargin = if (row > 0) rowMargin else 0
                child.setLayoutParams(params)
            }
        }

        private const val KEY_LAYER_ACTION_INFO = "key_layer_action_info"
        private const val MAX_GRID_COLUMNS = 3
        private const val MAX_GRID_ROWS = 2
    }

    /**
     * These helpers treat a missing layerInfo as false, so with no layer info every lock-dependent
     * control stays enabled while every availability-dependent one is disabled.
     */
    fun isLayerLocked(): Boolean = layerInfo?.isLocked == true

    fun isLayerVisible(): Boolean = layerInfo?.isVisible == true

    fun isAlphaLocked(): Boolean = layerInfo?.isAlphaLock == true

    fun isRemixDrawing(): Boolean = layerInfo?.isRemixDrawing == true

    /**
     * Recomputes every control from layerInfo; a locked layer disables all editing controls
     * whatever their availability flags say. Call it again after layerInfo changes to refresh the
     * dialog.
     */
    fun updateButtonStates() {
        val viewBinding = binding
        if (viewBinding != null) {
            // Each toggle's icon and spoken description follow the current flag: the mask toggle
            // offers removal while alpha lock is on, and application otherwise.
            setupToggleButton(
                viewBinding.layerMask,
                if (isAlphaLocked()) R.string.remove_layer_mask else R.string.apply_layer_mask,
                if (isAlphaLocked()) R.drawable.layer_mask_on else R.drawable.layer_mask_off
            )
            setupToggleButton(
                viewBinding.layerVisibility,
                if (isLayerVisible()) R.string.layer_button_image_hide else R.string.layer_button_image_show,
                if (isLayerVisible()) R.drawable.show_layer_in_dialog else R.drawable.hide_layer_in_dialog
            )
            setupToggleButton(
                viewBinding.layerLock,
                if (isLayerLocked()) R.string.drawing_tts_for_unlock else R.string.drawing_tts_for_lock,
                if (isLayerLocked()) R.drawable.lock_layer_in_dialog else R.drawable.unlock_layer_in_dialog
            )
        }

        // Opacity can change only on a layer that is visible and unlocked.
        binding?.opacitySlider?.isEnabled = isLayerVisible() && !isLayerLocked()

        binding?.let { viewBinding ->
            val mergeAllButton = viewBinding.middleButton4
            val mergeDownButton = viewBinding.middleButton3
            val clearButton = viewBinding.clearButton
            val duplicateButton = viewBinding.duplicateButton

            clearButton.setButtonEnabled(layerInfo?.isClearAvailable == true && !isLayerLocked())
            duplicateButton.setButtonEnabled(!isLayerLocked())

            // In a remix drawing the two merge buttons follow their own flags. Otherwise merge is
            // allowed when either merge flag is set, and the fourth button follows photo-drawing
            // availability.
            if (isRemixDrawing()) {
                mergeDownButton.setButtonEnabled(layerInfo?.isMergeDownAvailable == true && !isLayerLocked())
                mergeAllButton.setButtonEnabled(layerInfo?.isMergeAllAvailable == true && !isLayerLocked())
            } else {
                mergeDownButton.setButtonEnabled(
                    (layerInfo?.isMergeDownAvailable == true ||
                        layerInfo?.isMergeAllAvailable == true) && !isLayerLocked()
                )
                mergeAllButton.setButtonEnabled(
                    layerInfo?.isPhotoDrawingAvailable == true && !isLayerLocked()
                )
            }
        }

        binding?.let { viewBinding ->
            val enabled = layerInfo?.isClearAvailable == true && !isLayerLocked()
            val effectButtons = listOf(
                viewBinding.brightnessButton,
                viewBinding.curveButton,
                viewBinding.contrastButton,
                viewBinding.greyscaleButton,
                viewBinding.hueSaturationButton,
                viewBinding.colorBalanceButton,
                viewBinding.dropShadowButton,
                viewBinding.blurButton,
                viewBinding.sharpenButton,
                viewBinding.halftoneButton,
                viewBinding.vignetteButton,
                viewBinding.negativeButton
            )
            // Inside apply, binding resolves to the button layout's own binding, not the dialog's;
            // disabled buttons are dimmed to 0.4 alpha instead of being hidden.
            for (button in effectButtons) {
                if (enabled) {
                    button.apply {
                        isEnabled = true
                        binding.rootLayout.isEnabled = true
                        binding.iconImage.alpha = 1.0f
                        binding.labelText.alpha = 1.0f
                    }
                } else {
                    button.apply {
                        isEnabled = false
                        binding.rootLayout.isEnabled = false
                        binding.iconImage.alpha = 0.4f
                        binding.labelText.alpha = 0.4f
                    }
                }
            }
        }

        // Same delete rule as onStart, applied again so a change in lock state updates the delete
        // button.
        negativeButton?.isEnabled = (layerInfo?.isDeleteAvailable == true && !isLayerLocked())
    }

    /**
     * Sets the toggle's description and icon; returns unchanged when detached. In night mode the
     * icon is tinted with SRC_IN, otherwise any tint is cleared so it shows in its own colors.
     */
    fun setupToggleButton(button: ImageButton, contentDescRes: Int, iconRes: Int) {
        val context = getContext() ?: return
        button.contentDescription = context.resources.getString(contentDescRes)
        button.setImageResource(iconRes)
        if (UiUtils.isNightMode()) {
            button.setColorFilter(
                ColorResolver.getColor(
                    CommonUtils.getApplication().applicationContext, R.color.layer_action_dialog_button_color_dark
                ),
                PorterDuff.Mode.SRC_IN
            )
        } else {
            button.clearColorFilter()
        }
    }

    /**
     * Greyscale and negative are applied on the spot through the host's content controller, and
     * each step re-reads contentLambda and skips when it is null. Color balance opens the gesture
     * dialog, curves the layer dialog, and every other effect its own effect dialog. The event is
     * sent and the dialog dismissed in every case, even when effectController is null.
     */
    fun onEffectToggled(effectType: LayerEffectType) {
        effectController?.let { effects ->
            val host = effects.host
            when (effectType) {
                LayerEffectType.GREYSCALE, LayerEffectType.NEGATIVE -> {
                    val controller = host.contentLambda
                    if (controller != null) {
                        controller.initLayerEffect(effectType)
                    }
                    val lambdaController = host.contentLambda
                    if (lambdaController != null) {
                        // Throws if b is not a PelsaTiaModel.
                        val model = lambdaController.b as PelsaTiaModel
                        when (effectType) {
                            LayerEffectType.GREYSCALE -> model.facade.surfaceView?.updateGrayscale(true)
                            LayerEffectType.NEGATIVE -> model.facade.surfaceView?.updateNegative(true)
                            else -> PLog.e(
                                "androidx.compose.runtime.internal.b",
                                PLog.LogCategory.COMMON,
                                "Incompatible layer effect: $effectType, enabled: true"
                            )
                        }
                    }
                    val applyController = host.contentLambda
                    if (applyController != null) {
                        applyController.g(effectType)
                    }
                    val closeController = host.contentLambda
                    if (closeController != null) {
                        closeController.h(effectType, true)
                    }
                }

                LayerEffectType.COLOR_BALANCE -> {
                    host.showGestureDialog(null)
                }

                LayerEffectType.CURVES -> {
                    host.showLayerDialog(null)
                }

                else -> {
                    host.showEffectDialog(effectType, null)
                }
            }
        }
        // Sent after the effect is handled, using the effect type's own event value.
        PermissionUtils.sendEvent(effectType.saEvent)
        dismissDialog()
    }

    /**
     * Drops the view references once the view is gone, so later calls to updateButtonStates or
     * applyWindowLayout leave the views alone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
