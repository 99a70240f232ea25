/*
 * Base for layer effect dialogs: subclasses supply the content view and effect type, and this
 * class builds an OK/Cancel dialog around that view without dimming the background. It then sizes
 * and places the window according to the screen type. Cancelling sets cancelled, and on dismissal
 * the controller's host gets applyLayerEffect for the effect type only in that case, followed by h
 * with the effect type and false. The controller and anchor view are set from outside and cleared
 * once the view is destroyed.
 */
package com.sec.penup.ui.drawing.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import com.sec.penup.R
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.ui.drawing.activity.pelsatia.view.LayerEffectController
import com.sec.penup.winset.WinsetAlertDialogBuilder
import com.sec.penup.winset.WinsetBaseAlertDialogFragment
import kotlin.math.min
import app.view.ViewUtils

abstract class LayerEffectBaseDialogFragment : WinsetBaseAlertDialogFragment() {
    /**
     * The value is picked in configureDialog and decides the window's gravity, width and offset.
     */
    enum class ViewType {
        NORMAL,
        LARGE_SCREEN,
        PHONE_LANDSCAPE,
    }

    var viewModel: LayerEffectController? = null
    var anchorView: View? = null
    /**
     * Set to true by onCancel; nothing in this class resets it to false.
     */
    @JvmField var cancelled: Boolean = false

    val cancelable: Boolean = true

    abstract fun getDialogView(): LinearLayout
    abstract val effectType: LayerEffectType?

    final override fun onCancel(dialog: DialogInterface) {
        cancelled = true
        super.onCancel(dialog)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        anchorView = null
        viewModel = null
    }

    /**
     * Nothing happens unless both effectType and viewModel are non-null; inside the block,
     * this@run is the effect type while host belongs to the controller.
     */
    final override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        effectType?.run {
            viewModel?.apply {
                if (cancelled) {
                    host.contentLambda?.applyLayerEffect(this@run)
                }
                host.contentLambda?.h(this@run, false)
            }
        }
    }

    /**
     * Both buttons share LayerEffectConfirmListener and are told apart by its second argument, 0
     * or 1.
     */
    final override fun createAlertDialogBuilder(): WinsetAlertDialogBuilder {
        val builder = WinsetAlertDialogBuilder(requireActivity(), true)
        builder
            .setView(getDialogView())
            .setPositiveButton(R.string.dialog_ok, LayerEffectConfirmListener(this, 0))
            .setNegativeButton(R.string.dialog_cancel, LayerEffectConfirmListener(this, 1))

        return builder
    }

    final override fun shouldDimBehind(): Boolean {
        return false
    }

    /**
     * cancelable is a constant true, so this always returns true.
     */
    final override fun isFullScreen(): Boolean {
        return cancelable
    }

    final override fun setupDialogArguments(arguments: Bundle?) {
    }

    override fun configureDialog(
        savedInstanceState: Bundle?,
        dialog: AlertDialog,
    ) {
        // Without a window nothing is configured, and the background is set before the detach
        // check, so it applies even when the fragment has no activity.
        val dialogWindow = dialog.window ?: return
        dialogWindow.setBackgroundDrawableResource(R.drawable.bg_layer_action_dialog_visible)

        activity ?: return
        context ?: return

        // Phone landscape is tested first, so a device that matches both checks gets
        // PHONE_LANDSCAPE.
        val viewType =
            when {
                UiUtils.isPhoneLandscape(requireContext()) -> {
                    ViewType.PHONE_LANDSCAPE
                }
                UiUtils.isLargeScreen(requireContext()) -> {
                    ViewType.LARGE_SCREEN
                }
                else -> {
                    ViewType.NORMAL
                }
            }
        // Only LARGE_SCREEN with an anchor uses START|TOP, which makes params.x and y below
        // offsets from the top start corner; every other case sits at the bottom center.
        dialogWindow.setGravity(
            when (viewType) {
                ViewType.NORMAL -> {
                    Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                }
                ViewType.LARGE_SCREEN -> {
                    anchorView?.run {
                        Gravity.START or Gravity.TOP
                    } ?: Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                }
                ViewType.PHONE_LANDSCAPE -> {
                    Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                }
            }
        )

        val decorView = dialogWindow.decorView
        val params = WindowManager.LayoutParams()
        // Copying keeps the window's existing flags and settings, so when the params are assigned
        // back at the end, only the fields set here change.
        params.copyFrom(dialogWindow.attributes)
        activity?.let {
            params.width =
                when (viewType) {
                    // For example, a 1080 px screen with a 24 px side margin gives 1080 - 48 =
                    // 1032 px.
                    ViewType.NORMAL -> {
                        UiUtils.getScreenWidth(it) -
                            it.resources
                                .getDimensionPixelSize(R.dimen.layer_action_dialog_margin_side) * 2
                    }
                    ViewType.LARGE_SCREEN -> {
                        it.resources
                            .getDimensionPixelSize(R.dimen.layer_action_dialog_width_large_screen)
                    }
                    ViewType.PHONE_LANDSCAPE -> {
                        val screenWidth = UiUtils.getScreenWidth(it)
                        val dialogMarginSide =
                            it.resources
                                .getDimensionPixelSize(
                                    R.dimen.layer_action_dialog_margin_side_phone_landscape
                                )
                        // This is the large-screen width capped by the screen minus both landscape
                        // margins, for example min(800, 2000 - 2 * 40) = 800.
                        min(
                            it.resources
                                .getDimensionPixelSize(R.dimen.layer_action_dialog_width_large_screen),
                            (screenWidth - dialogMarginSide * 2),
                        )
                    }
                }
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
        }
        when (viewType) {
            ViewType.NORMAL, ViewType.PHONE_LANDSCAPE -> {
                params.x = 0
                params.y = 0
            }
            ViewType.LARGE_SCREEN -> {
                // Center the dialog on the anchor view, kept inside the side margin, just below its top.
                anchorView?.let { anchorView ->
                    val locationInWindow = IntArray(2)
                    anchorView.getLocationInWindow(locationInWindow)
                    // For example, an anchor at x 1000 that is 100 wide with a 600-wide dialog
                    // gives 1000 + 50 - 300 = 750. On a 1200 px screen with a 24 px margin, the
                    // LTR cap is 1200 - 600 - 24 = 576, so x becomes 576.
                    val x = locationInWindow[0] + anchorView.width / 2 - params.width / 2
                    val dialogMarginSide =
                        requireActivity()
                            .resources
                            .getDimensionPixelSize(R.dimen.layer_action_dialog_margin_side)
                    // In RTL, x is only kept from falling below the margin; in LTR, only the
                    // dialog's right edge is kept inside the margin.
                    if (ViewUtils.isRtlLocale()) {
                        params.x = x.coerceAtLeast(dialogMarginSide)
                    } else {
                        params.x =
                            x.coerceAtMost(
                                UiUtils.getScreenWidth(requireActivity()) -
                                    params.width -
                                    dialogMarginSide
                            )
                    }
                    // The vertical offset is the anchor's top in the window plus the large-screen
                    // top margin.
                    params.y =
                        locationInWindow[1] +
                            activity?.resources?.getDimensionPixelSize(
                                R.dimen.layer_action_dialog_margin_top_large_screen
                            )!!
                } ?: run {
                    params.x = 0
                    params.y = 0
                }
            }
        }

        // Assigning the params back to the window is what applies the new size and position.
        dialogWindow.attributes = params
    }
}
