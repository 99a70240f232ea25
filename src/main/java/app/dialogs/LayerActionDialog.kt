/*
 * Shows a layer options dialog driven by one LayerActionInfo snapshot. createBuilder inflates the
 * layout, writes the layer position and opacity text, gives every control its listener, then calls
 * refreshButtons to derive enabled, active and icon states from the info's lock, visibility and
 * availability flags. The info is written to and read back from the instance-state bundle under
 * one key, so it survives recreation. onCreateDialog sends Back and Cancel to the callback's
 * processDismissDialog and sizes the window by screen-width breakpoints. binding is assigned only
 * in createBuilder, so refreshButtons and the two update methods must not run before it.
 */
package app.dialogs

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import com.sec.penup.R
import compat.ColorResolver as ColorResources
import app.databinding.LayerActionDialogBaseBinding
import app.util3.DisplayUtils
import com.sec.penup.common.tools.PenUpApp
import com.sec.penup.ui.drawing.dialog.LayerActionInfo
import com.sec.penup.ui.home.CallbackDispatcher
import com.sec.penup.winset.WinsetAlertBuilder
import com.sec.penup.winset.WinsetDialogFragment
import android.graphics.PorterDuff

class LayerActionDialog : WinsetDialogFragment() {

    /**
     * lateinit: reading it before createBuilder assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: LayerActionDialogBaseBinding
    var callback: CanvasSizeMarker? = null

    /**
     * When null, every read below falls back: index and opacity become 0 and each flag becomes
     * false, so the layer counts as unlocked and hidden.
     */
    var layerActionInfo: LayerActionInfo? = null

    /**
     * Replaces layerActionInfo only when the bundle holds a non-null entry; otherwise the value
     * already set on the field is kept.
     */
    override fun setupDialog(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            val info = savedInstanceState.getParcelable<LayerActionInfo>("key_layer_action_info")
            if (info != null) {
                layerActionInfo = info
            }
        }
    }

    /**
     * Nothing is written when the info is null; the key must match the one read in setupDialog.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        layerActionInfo?.let {
            outState.putParcelable("key_layer_action_info", it)
        }
    }

    override fun createBuilder(): WinsetAlertBuilder {
        val activity = requireActivity()
        val builder = WinsetAlertBuilder(activity)
        val inflater = LayoutInflater.from(context)
        binding = DataBindingUtil.inflate(inflater, R.layout.layer_action_dialog_base, null, false)
        // layerIndex is shifted by one for display: index 2 of 5 layers gives the arguments 3 and
        // 5, and missing info gives 1 and 0.
        val idx = (layerActionInfo?.layerIndex ?: 0) + 1
        val total = layerActionInfo?.layerItemCount ?: 0
        val footerContent = getString(R.string.canvas_layer_sub_title, idx, total)
        binding.footerSubtitle.text = footerContent
        // %% emits a literal percent sign, so opacity 70 becomes "70%".
        val percentage = String.format("%d%%", layerActionInfo?.opacity ?: 0)
        binding.opacityLabel.text = percentage
        // Each clickable control gets its own LayerMenuClickListener, and the integer argument is
        // the only thing that tells these listeners apart here.
        binding.moreButton.setOnClickListener(
            LayerMenuClickListener(
                this,
                8
            )
        )
        binding.closeButton.setOnClickListener(
            LayerMenuClickListener(
                this,
                4
            )
        )
        // DEFAULT_OPACITY is 0, so the seek bar falls back to the same value as the label above.
        val opacity = layerActionInfo?.opacity ?: DEFAULT_OPACITY
        binding.opacitySeekBar.progress = opacity
        // Seek bar changes go to a CallbackDispatcher rather than a LayerMenuClickListener.
        binding.opacitySeekBar.setOnSeekBarChangeListener(CallbackDispatcher(this, 1))
        binding.optionOne.setOnClickListener(
            LayerMenuClickListener(this,
                9)
        )
        binding.optionTwo.setOnClickListener(
            LayerMenuClickListener(this,
                10)
        )
        binding.optionSeven.setOnClickListener(
            LayerMenuClickListener(this,
                11)
        )
        binding.optionSix.setOnClickListener(
            LayerMenuClickListener(this,
                12)
        )
        binding.optionThree.setOnClickListener(
            LayerMenuClickListener(this,
                13)
        )
        binding.optionEight.setOnClickListener(
            LayerMenuClickListener(
                this,
                0
            )
        )
        binding.optionFive.setOnClickListener(
            LayerMenuClickListener(this,
                1)
        )
        binding.optionFour.setOnClickListener(
            LayerMenuClickListener(this,
                2)
        )
        binding.dropShadowButton.setOnClickListener(
            LayerMenuClickListener(
                this,
                5
            )
        )
        binding.layerMaskButton.setOnClickListener(
            LayerMenuClickListener(
                this,
                6
            )
        )
        binding.galleryButton.setOnClickListener(
            LayerMenuClickListener(
                this,
                7
            )
        )
        DisplayUtils.setAccessibilityDefault(binding.galleryButtonText)
        binding.cameraButton.setOnClickListener(
            LayerMenuClickListener(
                this,
                3
            )
        )
        DisplayUtils.setAccessibilityDefault(binding.cameraButtonText)
        // Runs after every listener is attached, and it needs binding to be assigned already,
        // which the inflate above does.
        refreshButtons()
        val contentView = binding.root
        builder.setView(contentView)
            .setNegativeButton(R.string.cancel) { _: DialogInterface?, _: Int -> callback?.processDismissDialog() }
        return builder
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): AlertDialog {
        // mAlertDialog is assigned here, before the key listener and updateDialogSize use it.
        mAlertDialog = super.onCreateDialog(savedInstanceState)
        // Back is consumed on both down and up, so the dialog's default Back handling never runs;
        // the callback fires only on ACTION_UP, so one press gives one call.
        mAlertDialog.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (event.action == KeyEvent.ACTION_UP) callback?.processDismissDialog()
                return@setOnKeyListener true
            }
            false
        }
        // updateDialogSize reads mAlertDialog, so it must run after the assignment above.
        mAlertDialog.window?.let {
            // The background and the sizing are applied only when the dialog has a window.
            it.setBackgroundDrawableResource(R.drawable.alert_dilaog_seshell_background)
            updateDialogSize()
        }
        return mAlertDialog
    }

    /**
     * Sets only the window width. Example: 1000dp falls in the 986 to 1919dp band, so a 2000px
     * screen gets 700px minus twice the layer padding dimension.
     */
    fun updateDialogSize() {
        // Leaves the size unchanged when detached from an activity or when there is no window.
        if (activity == null || mAlertDialog.window == null) {
            return
        }
        val view = mAlertDialog.window!!.decorView
        val lp = WindowManager.LayoutParams()
        // Copying the current attributes keeps every other window setting; only width is changed
        // below.
        lp.copyFrom(mAlertDialog.window!!.attributes)
        val referenceContext: Context? = activity
        // Dialog width follows the screen width breakpoints
        val width = referenceContext?.let {
            val screenWidthDP = DisplayUtils.getScreenWidthDp(it)
            val screenWidth = DisplayUtils.getScreenWidth(it)
            if (screenWidthDP >= 1920) {
                val widthByRatio = (screenWidth * 0.25f).toInt()
                val padding = it.resources.getDimensionPixelSize(R.dimen.drawing_layer_dialog_padding) * 2
                widthByRatio - padding
            } else if (screenWidthDP >= 986) {
                val widthByRatio = (screenWidth * 0.35f).toInt()
                val padding = it.resources.getDimensionPixelSize(R.dimen.drawing_layer_dialog_padding) * 2
                widthByRatio - padding
            } else if (screenWidthDP >= 673) {
                val widthByRatio = (screenWidth * 0.55f).toInt()
                val padding = it.resources.getDimensionPixelSize(R.dimen.drawing_layer_dialog_padding) * 2
                widthByRatio - padding
            } else if (screenWidthDP < 480) {
                // Below 480dp the dialog spans the full screen minus twice a different margin
                // dimension, with no ratio applied.
                val padding = it.resources.getDimensionPixelSize(R.dimen.drawing_error_description_max_margin) * 2
                screenWidth - padding
            } else {
                val widthByRatio = (screenWidth * 0.63f).toInt()
                val padding = it.resources.getDimensionPixelSize(R.dimen.drawing_layer_dialog_padding) * 2
                widthByRatio - padding
            }
        } ?: 0
        lp.width = width
        mAlertDialog.window!!.attributes = lp
    }

    /**
     * Missing info counts as unlocked.
     */
    fun isLayerLocked(): Boolean {
        return layerActionInfo?.isLocked ?: false
    }

    /**
     * Missing info counts as hidden.
     */
    fun isLayerVisible(): Boolean {
        return layerActionInfo?.isVisible ?: false
    }

    /**
     * Reapplies every control's state from layerActionInfo and can be called again after the info
     * changes; moreButton follows visibility, closeButton follows the lock.
     */
    fun refreshButtons() {
        val resources = resources
        binding.moreButton.contentDescription = resources.getString(
            if (isLayerVisible())
                R.string.drawing_click_to_hide_desc
            else
                R.string.drawing_click_to_show_desc
        )
        binding.moreButton.setImageResource(
            if (isLayerVisible())
                R.drawable.quick_option_info_visibility_on
            else
                R.drawable.quick_option_info_visibility_off
        )
        // In dark mode the icon gets a fixed tint; otherwise any earlier tint is removed, so
        // switching modes does not leave a stale filter.
        if (DisplayUtils.isDarkMode()) {
            binding.moreButton.setColorFilter(
                ColorResources.getColor(PenUpApp.instance.applicationContext, R.color.layers_custom_dialog_text_color_sesl_dark),
                PorterDuff.Mode.SRC_IN
            )
        } else {
            binding.moreButton.clearColorFilter()
        }
        binding.closeButton.contentDescription = resources.getString(
            if (isLayerLocked())
                R.string.drawing_click_to_unlock_desc
            else
                R.string.drawing_click_to_lock_desc
        )

        binding.closeButton.setImageResource(
            if (isLayerLocked())
                R.drawable.quick_option_info_lock_locked
            else
                R.drawable.quick_option_info_lock_unlocked
        )
        if (DisplayUtils.isDarkMode()) {
            binding.closeButton.setColorFilter(
                ColorResources.getColor(PenUpApp.instance.applicationContext, R.color.layers_custom_dialog_text_color_sesl_dark),
                PorterDuff.Mode.SRC_IN
            )
        } else {
            binding.closeButton.clearColorFilter()
        }
        // Opacity can change only on a visible, unlocked layer.
        binding.opacitySeekBar.isEnabled = isLayerVisible() && !isLayerLocked()
        // A lock overrides every availability flag: each option below is inactive while the layer
        // is locked.
        binding.optionOne.isActive = (layerActionInfo?.isClearAvailable ?: false) && !isLayerLocked()
        binding.optionTwo.isActive = (layerActionInfo?.isDeleteAvailable ?: false) && !isLayerLocked()
        binding.optionSeven.isActive = (layerActionInfo?.isMergeAvailable ?: false) && !isLayerLocked()
        binding.optionSix.isActive = (layerActionInfo?.isMergeAllAvailable ?: false) && !isLayerLocked()
        binding.optionThree.isActive = !isLayerLocked()
        // optionEight also needs the layer to be visible.
        binding.optionEight.isActive = !isLayerLocked() && isLayerVisible()
        binding.optionFive.isActive = !isLayerLocked()
        binding.optionFour.isActive = !isLayerLocked()
        updateDropShadowButton()
        updateLayerMaskButton()
        // Comparing with true means that missing info hides the photo panel.
        if (layerActionInfo?.isPhotoDrawingMenuVisible != true) {
            binding.panelCenter.visibility = View.GONE
        } else {
            // Elvis binds tighter than &&, so this is not locked AND (photo drawing available, or
            // false when missing). The active argument is false, so these two buttons are never
            // shown as highlighted.
            styleToggleButton(
                !isLayerLocked() && layerActionInfo?.isPhotoDrawingAvailable ?: false,
                false,
                binding.galleryButton,
                binding.galleryButtonIcon,
                binding.galleryButtonText
            )
            binding.galleryButtonIcon.setImageResource(R.drawable.ic_drawing_add_svg)
            styleToggleButton(
                !isLayerLocked() && layerActionInfo?.isPhotoDrawingAvailable ?: false,
                false,
                binding.cameraButton,
                binding.cameraButtonIcon,
                binding.cameraButtonText
            )
            binding.cameraButtonIcon.setImageResource(R.drawable.ic_drawing_camera_normal)
        }
    }

    /**
     * Enabled whenever the layer is unlocked and highlighted when the shadow effect is visible;
     * the icon is set after styling.
     */
    fun updateDropShadowButton() {
        styleToggleButton(!isLayerLocked(), layerActionInfo?.isShadowEffectVisible ?: false, binding.dropShadowButton, binding.dropShadowButtonIcon, binding.dropShadowButtonText)
        binding.dropShadowButtonIcon.setImageResource(R.drawable.ic_drawing_magicbrush)
    }

    /**
     * Enabled whenever the layer is unlocked and highlighted when isAlphaLock is set.
     */
    fun updateLayerMaskButton() {
        styleToggleButton(!isLayerLocked(), layerActionInfo?.isAlphaLock ?: false, binding.layerMaskButton, binding.layerMaskButtonIcon, binding.layerMaskButtonText)
        binding.layerMaskButtonIcon.setImageResource(R.drawable.ic_drawing_layermask_lock)
    }

    companion object {
        const val DEFAULT_OPACITY = 0
        /**
         * condition decides enabled or disabled, and isActive is read only when the button is
         * enabled. A disabled button is dimmed to 0.4 alpha and given the neutral tint, and its
         * background and title style are left as they were.
         */
        fun styleToggleButton(condition: Boolean, isActive: Boolean, root: LinearLayout, icon: ImageView, title: TextView) {
            if (condition) {
                root.isEnabled = true
                root.alpha = 1.0f
                if (isActive) {
                    root.setBackgroundResource(R.drawable.seslg3_rounded_button_activated_background)
                    icon.setColorFilter(ColorResources.getColor(PenUpApp.instance.applicationContext, R.color.layers_custom_seslg3_dialog_button_icon_color_active), PorterDuff.Mode.SRC_IN)
                    title.setTextAppearance(R.style.Theme_Penup_Seslg3_Drawing_AlertDialog_Text_Active)
                } else {
                    root.setBackgroundResource(R.drawable.seslg3_rounded_button_background)
                    icon.setColorFilter(ColorResources.getColor(PenUpApp.instance.applicationContext, if (DisplayUtils.isDarkMode()) R.color.layers_custom_dialog_text_color_sesl_dark else R.color.layers_custom_dialog_button_text_color), PorterDuff.Mode.SRC_IN)
                    title.setTextAppearance(R.style.Theme_Penup_Seslg3_Drawing_AlertDialog_Text)
                }
            } else {
                root.isEnabled = false
                root.alpha = 0.4f
                icon.setColorFilter(ColorResources.getColor(PenUpApp.instance.applicationContext, if (DisplayUtils.isDarkMode()) R.color.layers_custom_dialog_text_color_sesl_dark else R.color.layers_custom_dialog_button_text_color), PorterDuff.Mode.SRC_IN)
            }
        }
    }
}
