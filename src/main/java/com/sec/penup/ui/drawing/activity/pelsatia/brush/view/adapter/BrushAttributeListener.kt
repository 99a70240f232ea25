/*
 * A single Consumer class serves many unrelated UI callbacks. The type fixed at construction
 * selects one branch of accept, and that branch casts the argument to the class it expects.
 * Branches cover brush settings fragments, color panels and palettes kept in step with
 * ColorSettingsModel's current color or history, view elevation, bounds and fade-in, launching
 * activities on the UI thread, setup button state, the drawing-tips screen, subscribing to
 * BelveVel loads, and deleting a file. The caller must pass an object matching the chosen type, or
 * the cast throws a ClassCastException; any type outside 0 to 28 takes the file-deletion branch.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brush.view.adapter

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.databinding.g_2
import belvenia.BrushDownloadListFragment
import app.belvenia.BelveNiaFragment
import callback.ViewCallbackAdapter
import colorpanel.ColorViewUtils
import com.samsung.android.sdk.pen.setting.colorpalette.OnColorChangedListener
import com.samsung.android.spr.drawable.animation.interpolator.SineInOut90
import com.sec.penup.R
import com.sec.penup.common.tools.PenUpApp
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BelveNiaCallback
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BelveVel
import com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view.childfragments.BrushSettingsAttributeBaseFragment
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorSettingsModel
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorBarFragment
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorPaletteFragment
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorPalettePanel
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorPanel
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorSettingsFragment2
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorSettingsTabsFragment
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorSliderFragment
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.NewColorPaletteFragment
import com.sec.penup.ui.drawing.activity.pelsatia.view.ComponentAnimatorListener
import com.sec.penup.ui.drawing.activity.pelsatia.view.ViewBounds
import com.sec.penup.ui.drawing.activity.settings.DrawingTipsActivity
import com.sec.penup.ui.setup.LaunchActivityRunnable
import com.sec.penup.ui.setup.SetupButtonStyler
import com.sec.penup.ui.artwork.social.DrawingHelper
import holder.ThumbnailAdminItemViewHolder
import java.io.File
import java.util.function.Consumer

// Runs one of several callbacks, chosen by type, on the object passed to accept.
class BrushAttributeListener (index: Int) : Consumer<Any?> {
    /**
     * Set once from the constructor argument and never changed, so each instance always runs the
     * same branch.
     */
    val type: Int

    init {
        this.type = index
    }
    override fun accept(obj: Any?) {
        when (this.type) {
            0 -> {
                val vh = obj as ThumbnailAdminItemViewHolder
                vh.badge.visibility = View.VISIBLE
            }

            1 -> {
                val fragment1 = obj as BrushSettingsAttributeBaseFragment
                fragment1.loadBrushSettings()
            }

            2 -> {
                val fragment2 = obj as BrushSettingsAttributeBaseFragment
                fragment2.onDestroy()
            }

            3 -> {
                val panel = obj as ColorPalettePanel
                val colors = ColorSettingsModel.getInstance().getColorHistoryList()
                // An empty history updates the panel's empty state, and the loop below then does
                // nothing.
                if (colors.isEmpty()) {
                    panel.updateEmptyState()
                }

                // Chip i receives history color i. For example, a history of 3 colors enables and
                // colors chips 0 to 2 and leaves the rest unchanged.
                val len = colors.size
                for (i in 0..<len) {
                    val chips = panel.chips
                    chips[i]?.setColorChipEnabled(true)
                    chips[i]?.setColor(colors[i])
                }
            }

            4 -> {
                val panel = obj as ColorPalettePanel
                panel.updateEmptyState()
                g_2.h0(panel.getContext(), panel.getView())
            }

            5 -> {
                val frag8 = obj as ColorSettingsFragment2
                // Both the picked color and the fragment sync use index 0.
                frag8.onColorPicked(0)
                frag8.syncFragments(0)
            }

            6 -> {
                val panel = obj as ColorPanel
                val color = ColorSettingsModel.getInstance().color
                ColorViewUtils.applyToView(color, panel.mBinding.colorView)
            }

            7 -> {
                val listener = obj as OnColorChangedListener
                listener.onColorChanged(ColorSettingsModel.getInstance().color)
            }

            8 -> {
                val frag12 = obj as ColorSettingsTabsFragment
                frag12.selectColorFromTab(0)
            }

            9 -> {
                val frag5 = obj as ColorSliderFragment
                // The model's color is stored before the two sync calls, and they run in this
                // order: seek bars from color first, then the RGB seek bars.
                frag5.selectedColor = ColorSettingsModel.getInstance().color
                frag5.syncSeekBarsFromColor()
                frag5.syncRgbSeekBars()
            }

            10 -> {
                val frag = obj as ColorBarFragment
                val color = ColorSettingsModel.getInstance().color
                // Looks up the current color in hsvValues. A hit selects it with the stored min
                // and max sizes; a miss hides the indicator instead.
                val pair = frag.hsvValues.get(color)
                if (pair != null) {
                    frag.selectColor(color, pair.minSize, pair.maxSize)
                } else {
                    frag.indicatorView?.visibility = View.GONE
                }
            }

            11 -> {
                val frag2 = obj as ColorPaletteFragment
                val color = ColorSettingsModel.getInstance().color

                val binding = frag2.binding
                // Nothing is updated while the fragment has no binding.
                if (binding != null) {
                    frag2.selectedColor = color
                    binding.paletteView.setPositionByColor(color)
                }
            }

            12 -> {
                val frag3 = obj as NewColorPaletteFragment
                val chipViews = frag3.colorChipViews
                if (chipViews != null) {
                    val palette = frag3.colorPalette
                    // Runs only when the palette has at least 16 entries, and resets just the
                    // first 16. For example, a palette of 20 entries resets indices 0 to 15, while
                    // one of 10 entries resets none.
                    if (palette != null && palette.size >= 16) {
                        val nc = PenUpApp.instance.applicationContext.getColor(R.color.co_color_palette_new_bg_color)
                        for (i in 0..<16) {
                            val chip = palette[i]
                            val icon = chipViews[i]
                            // Each chip that has both a model entry and a view becomes a non-color
                            // placeholder in the new-background color. paletteLoaded becomes true
                            // as soon as any one chip is reset.
                            if (chip != null && icon != null) {
                                chip.isColor = false
                                chip.color = nc
                                icon.setBackgroundResource(R.drawable.co_color_palette_new_bg_style)
                                frag3.paletteLoaded = true
                            }
                        }
                    }
                }
            }

            13 -> {
                val view = obj as View
                view.z = 0f
            }

            14 -> {
                val view1 = obj as ViewBounds
                val bounds = view1.bounds
                val view = view1.view
                view?.getGlobalVisibleRect(bounds)
                val visibleWindowLocation = IntArray(2)
                val windowLocation = IntArray(2)
                view?.getLocationOnScreen(visibleWindowLocation)
                view?.getLocationInWindow(windowLocation)
                // Shift the visible rect from window to screen coordinates
                if (bounds != null) {
                    // The same offset is added to both edges on each axis. For example, screen x
                    // 100 and window x 40 shift left and right by 60, so the width is kept.
                    bounds.left += (visibleWindowLocation[0] - windowLocation[0])
                    bounds.right += (visibleWindowLocation[0] - windowLocation[0])
                    bounds.top += (visibleWindowLocation[1] - windowLocation[1])
                    bounds.bottom += (visibleWindowLocation[1] - windowLocation[1])
                }
            }

            15 -> {
                val vb = obj as ViewBounds
                val view = vb.view
                // A view already fully opaque is left alone. Otherwise pending animations are
                // cancelled first, so an earlier animation cannot override this fade, and the view
                // is made visible before alpha animates to 1 over 200 ms.
                if (view?.alpha != 1.0f) {
                    view?.clearAnimation()
                    view?.animate()?.cancel()
                    view?.invalidate()
                    view?.visibility = View.VISIBLE
                    view?.animate()
                        ?.alpha(1.0f)
                        ?.setDuration(200)
                        ?.setInterpolator(SineInOut90())
                        ?.setListener(ComponentAnimatorListener(vb, 1))
                }
            }

            16 -> {
                val activity6 = obj as Activity
                // Branches 16 to 21 each post a LaunchActivityRunnable with a different index (4,
                // 1, 5, 3, 2, 0) to the activity's UI thread, so they may be called from any
                // thread.
                activity6.runOnUiThread(LaunchActivityRunnable(activity6, 4))
            }

            17 -> {
                val activity5 = obj as Activity
                activity5.runOnUiThread(LaunchActivityRunnable(activity5, 1))
            }

            18 -> {
                val activity4 = obj as Activity
                activity4.runOnUiThread(LaunchActivityRunnable(activity4, 5))
            }

            19 -> {
                val activity3 = obj as Activity
                activity3.runOnUiThread(LaunchActivityRunnable(activity3, 3))
            }

            20 -> {
                val activity2 = obj as Activity
                activity2.runOnUiThread(LaunchActivityRunnable(activity2, 2))
            }

            21 -> {
                val activity = obj as Activity
                activity.runOnUiThread(LaunchActivityRunnable(activity, 0))
            }

            22 -> {
                val runRunnable = obj as SetupButtonStyler
                runRunnable.binding.loadingView.visibility = View.VISIBLE
            }

            23 -> {
                val runRunnable = obj as SetupButtonStyler
                val binding = runRunnable.binding
                binding.firstButton.invalidate()
                binding.secondButton.invalidate()
            }

            24 -> {
                val runRunnable = obj as SetupButtonStyler
                runRunnable.binding.checkBox.isChecked = false
            }

            25 -> {
                val runRunnable = obj as BaseActivity
                // Nothing happens unless tips are due on first run. The intent asks the tips
                // screen not to open the drawing activity afterwards, and FLAG_ACTIVITY_SINGLE_TOP
                // reuses an existing top instance.
                if (DrawingHelper.isShowTipsOnFirstRun()) {
                    val intent = Intent(runRunnable, DrawingTipsActivity::class.java)
                    intent.putExtra(
                        "launch_drawing_activity_after_tips",
                        false
                    )
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    g_2.Y0(
                        runRunnable,
                        1,
                        intent,
                        6011
                    )
                }
            }

            26 -> {
                val runRunnable = obj as BrushDownloadListFragment
                val model = BelveVel.getInstance()
                // Passes false to loadBelveNia and subscribes a ViewCallbackAdapter bound to the
                // fragment, so the fragment is updated only when the load emits.
                val loadBelveNia = model.loadBelveNia(false)
                loadBelveNia.subscribe(ViewCallbackAdapter(runRunnable, 0))
            }

            27 -> {
                val runRunnable = obj as BelveNiaFragment
                val loadBrushes = BelveVel.getInstance().loadBrushes()
                // The brush load result goes to a BelveNiaCallback built with the fragment and
                // index 29.
                loadBrushes.subscribe(BelveNiaCallback(runRunnable, 29))
            }

            28 -> {
                val runRunnable = obj as BelveNiaFragment
                // Does nothing if the fragment has no adapter yet.
                runRunnable.adapter?.notifyDataSetChanged()
            }

            else -> {
                val runRunnable = obj as File
                // The boolean result of delete is ignored, so a missing file or failed deletion
                // passes silently.
                runRunnable.delete()
            }
        }
    }
}
