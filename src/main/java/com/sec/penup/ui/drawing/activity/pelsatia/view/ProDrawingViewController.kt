/*
 * Keeps the drawing screen's colour panel, colour popup and favourite palette in step with the
 * selected tool. The request flags and the locked flag are read by onToolChanged: for a paint tool
 * while unlocked, the popup and palette follow their requests, and otherwise both are hidden.
 * paletteListener is built during construction and attached to both colorPanel and colorPopup.
 * showToolPopup leaves any eyedropper state through the presenter's dispatcher, hides the popup,
 * then opens colour settings through the weakly held activity. setSelectedColor writes the chosen
 * colour to the shared model, the preferences and the panel.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.PathInterpolator
import androidx.compose.runtime.tooling.FavoriteColorPalette
import app.bitmap.DrawingUtils
import com.sec.penup.common.tools.PreferenceRegistry
import com.sec.penup.databinding.ActivityProDrawingBinding
import databinding.ColorPopupBinding
import com.sec.penup.databinding.FavoriteColorPaletteLayoutBinding
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorSettingsModel
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorPanel
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorPopup
import com.sec.penup.ui.drawing.activity.pelsatia.common.PelsaTiaActivityLauncher
import com.sec.penup.ui.drawing.activity.pelsatia.common.PelsaTiaUtils
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.PelsaTiaPresenterContext
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.ProDrawingPresenterImpl
import com.sec.penup.ui.drawing.constants.ProDrawingConstants.TOOL_TYPE
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.DrawingPresenter
import java.lang.ref.WeakReference

class ProDrawingViewController(
    binding: ActivityProDrawingBinding,
    activity: SpenProDrawingActivity,
    @JvmField val presenter: DrawingPresenter?
) {
    /**
     * Held weakly so the controller does not keep the activity alive; once it has been collected,
     * showToolPopup launches nothing.
     */
    @JvmField val activityRef = WeakReference(activity)
    val colorPanel: ColorPanel = binding.quickSettingsBinding.colorPanel
    @JvmField val colorPopup: ColorPopup = binding.colorPopup
    /**
     * animateScale scales only the first element of this triple.
     */
    val animatedViews = Triple(binding.paletteRelativeLayout, binding.multiColorRing, binding.paletteImageView)
    @JvmField val favoritePalette = FavoriteColorPalette(activity, binding.favoritePaletteBinding)
    var toolType = TOOL_TYPE.BRUSH
    @JvmField var toolSettings: QuickSettingsPanel? = null
    /**
     * Read by onToolChanged: when true, the popup is shown again on the next switch to an unlocked
     * paint tool.
     */
    var colorPickerRequested = false
    var paletteRequested = false
    /**
     * While true, onToolChanged hides the popup and palette for every tool type.
     */
    var locked = false
    /** The colour panel's and the colour popup's listener: the palette button toggles the favourite palette. */
    @JvmField val paletteListener = PaletteChangeListener(this).also {
        // colorPanel and colorPopup are declared above, so they are already initialised when this
        // runs, because properties initialise in declaration order.
        colorPanel.setListener(it)
        colorPopup.setListener(it)
    }

    companion object {
        @JvmStatic
        fun isPaintTool(toolType: TOOL_TYPE): Boolean {
            // BRUSH, SMUDGE, ERASER and FILL count as paint tools; for any other type,
            // onToolChanged hides the popup and palette.
            return when (toolType) {
                TOOL_TYPE.BRUSH -> true
                TOOL_TYPE.SMUDGE -> true
                TOOL_TYPE.ERASER -> true
                TOOL_TYPE.FILL -> true
                else -> false
            }
        }

        /**
         * The colour panel's panel button: colour settings (ToolPopupLauncher.display is PelsaTiaActivityLauncher's
         * launchColorSettings, menu type 0) with oldColor, at the pop-over place beside the quick settings.
         */
        @JvmStatic
        fun showToolPopup(oldColor: Int, controller: ProDrawingViewController) {
            with (controller) {
                val popup = colorPopup
                val drawingPresenter = presenter
                if (drawingPresenter != null) {
                    // The cast requires the presenter to be a ProDrawingPresenterImpl.
                    val proDrawingPresenter = drawingPresenter as ProDrawingPresenterImpl
                    val eyedropper = proDrawingPresenter.callbackDispatcher
                    // (The presenter's setPopupOpen(true) and the view's setEyedropperMode(0) stand nowhere.)
                    val eyedropperPresenter = eyedropper.b as PelsaTiaPresenterContext
                    val model = eyedropperPresenter.model
                    // Both branches call b(false); only a pending eyedropper also clears its flag.
                    if (eyedropperPresenter.activity.isPaletteEyedropperMode) {
                        eyedropperPresenter.activity.isPaletteEyedropperMode = false
                        eyedropper.leaveEyedropper(false)
                    } else if (model.isEyedropperSelected()) {
                        eyedropper.leaveEyedropper(false)
                    }
                }
                if (popup.visibility == View.VISIBLE) {
                    // INVISIBLE, not GONE, so the popup keeps its place in the layout.
                    popup.visibility = View.INVISIBLE
                }
                val activity: BaseActivity? = activityRef.get()
                if (activity != null) {
                    // Without a settings panel, the pop-over gets offsets 0 and the left side.
                    PelsaTiaActivityLauncher(activity)
                        .launchColorSettings(
                            0,
                            oldColor,
                            toolSettings?.getQuickSettingsCenterY() ?: 0,
                            toolSettings?.getPopupXOffset() ?: 0,
                            toolSettings?.isOnLeftSide() ?: true
                        )
                }
            }
        }
    }

    /**
     * With brush remember colour on, the argument is used; otherwise the stored preference wins
     * and the argument is only the fallback for a missing key. For example, with remember off, a
     * stored red and an argument of green give red. The result is written back to the same key, so
     * the model, preference and panel agree.
     */
    fun setSelectedColor(color: Int) {
        val model = ColorSettingsModel.getInstance()
        val newColor = if (DrawingUtils.isBrushRememberColor()) {
            color
        } else {
            PreferenceRegistry.defaultPreferences.prefs.getInt("key_color_settings_selected_color", color)
        }
        model.selectedColor = newColor
        PreferenceRegistry.setDefaultInt(model.selectedColor, "key_color_settings_selected_color")
        colorPanel.setCurrentColor(model.selectedColor)
    }

    /**
     * Scales the first animated view on X and Y together over 350 ms. The curve's second control
     * point has y = 1.05, so the scale briefly passes scaleTo before settling. type is passed to
     * PaintingAnimatorListener together with this controller.
     */
    fun animateScale(scaleFrom: Float, scaleTo: Float, type: Int) {
        with (animatedViews) {
            val animatorW = ObjectAnimator.ofFloat(first as View, View.SCALE_X, *floatArrayOf(scaleFrom, scaleTo))
            val animatorH = ObjectAnimator.ofFloat(first as View, View.SCALE_Y, *floatArrayOf(scaleFrom, scaleTo))
            AnimatorSet().run {
                playTogether(animatorW, animatorH)
                addListener(PaintingAnimatorListener(type, this@ProDrawingViewController))
                duration = 350

                interpolator = PathInterpolator(0.17f, 0.89f, 0.32f, 1.05f)
                start()
            }
        }
    }

    fun setPopupVisible(shown: Boolean) {
        colorPopup.run {
            // this.shown is the popup's flag, while the bare shown is the parameter, because a
            // parameter name takes precedence over a member of the run receiver.
            val alreadyVisible = this.shown == shown
            val popupBinding: ColorPopupBinding = binding
            // Returning early keeps the show or hide animation from replaying when the popup's shown
            // flag already matches.
            if (alreadyVisible) { return }

            if (shown) {
                setColorPopupShown(true)
                PelsaTiaUtils.showLayout(this, popupBinding.layout, true)
            } else {
                setColorPopupShown(false)
                PelsaTiaUtils.hideLayout(this, popupBinding.layout, true)
            }
        }
    }

    fun refreshSelectedColor() {
        // A null presenter counts as not being in eyedropper mode, which makes the whole method a
        // no-op.
        val isInEyedropperMode = presenter != null && (presenter as ProDrawingPresenterImpl).callbackDispatcher.isEyedropperSelected()
        if (isInEyedropperMode) {
            ColorSettingsModel.getInstance().run {
                colorPopup.onColorSelected(this.selectedColor)
            }
        }
    }

    fun onToolChanged(toolType: TOOL_TYPE) {
        if (!locked && isPaintTool(toolType)) {
            // The popup stays visible if it is already shown or was requested; otherwise it is
            // hidden.
            setPopupVisible((colorPopup.shown) || (colorPickerRequested))
            // This is false only when favoritePalette.shown is false and paletteRequested is true.
            val sameWithRequested = favoritePalette.shown == (favoritePalette.shown || paletteRequested)
            if (!sameWithRequested) {
                if (paletteRequested) {
                    favoritePalette.show()
                } else {
                    favoritePalette.shown = false
                    (favoritePalette.layoutBinding as FavoriteColorPaletteLayoutBinding).run {
                        PelsaTiaUtils.hideLayout(paletteContainer, paletteLayout, false)
                    }
                }
            }
        } else {
            // The request flags are left unchanged here, so a later switch back to an unlocked
            // paint tool can restore the popup and palette.
            setPopupVisible(false)
            if (favoritePalette.shown) {
                favoritePalette.shown = false
                (favoritePalette.layoutBinding as FavoriteColorPaletteLayoutBinding).run {
                    PelsaTiaUtils.hideLayout(paletteContainer, paletteLayout, false)
                }
            }
        }
    }
}
