/*
 * Hosts a color wheel picker inside the color settings screens and keeps its selected color in
 * step with shared models. Sizes for the wheel and its indicators come from one of two dimension
 * sets. The set is chosen when the view is created and again on each configuration change, by
 * whether the context is in two-pane layout. Changes on the wheel go either to the shared settings
 * model and the parent, or to the other picker page, depending on viewType. The selection is
 * restored from saved state after recreation; otherwise the wheel is set from ColorModel's
 * selectedIndex when the view is created or shown again.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ScrollView
import com.sec.penup.R
import com.sec.penup.databinding.ColorWheelFragmentLayoutBinding
import app.callback2.IndexCallback
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorSettingsModel
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorModel
import app.dispatch.ActionDispatcher
import app.listeners.ColorUtils.isTwoPaneLayout
import androidx.viewbinding.ViewBindings

class ColorWheelFragment : BaseColorSettingsFragment() {
    /**
     * Non-null only between onCreateView and onDestroyView; every use checks it, so calls made
     * after the view is destroyed do nothing.
     */
    private var binding: ColorWheelFragmentLayoutBinding? = null
    /**
     * Last color from the wheel or from setSelectedColor, with 0 as the default; it is written to
     * saved state and read back in onViewCreated.
     */
    private var selectedColor = 0
    /**
     * Created in onViewCreated and cleared in onDestroyView; refreshSelection does nothing while
     * it is null.
     */
    var colorUpdater: ActionDispatcher? = null

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Uses the same test as onViewCreated, so a rotation or resize switches dimension sets
        // without recreating the view.
        if (context.isTwoPaneLayout) {
            applyLandscapeLayout()
        } else {
            applyPortraitLayout()
        }
    }

    /**
     * Two-pane sizing reads the color_popup dimension set. Maximum size and stroke width are set
     * before computeLayout and the indicator radii after it; requestLayout then applies the new
     * height and invalidate redraws.
     */
    private fun applyLandscapeLayout() {
        val safeBinding = binding
        if (safeBinding != null) {
            val pickerResources = safeBinding.colorPickerView.resources
            // The existing layout params are changed in place; the requestLayout call at the end
            // is what applies the new height.
            safeBinding.colorPickerView.layoutParams.height = pickerResources.getDimensionPixelSize(R.dimen.color_settings_fragment_view_height_landscape_mode)
            val diameterpx = pickerResources.getDimensionPixelSize(R.dimen.color_popup_wheel_size)
            val strokeWidthpx = pickerResources.getDimensionPixelSize(R.dimen.color_popup_wheel_stroke_width)
            safeBinding.colorPickerView.maxSize = diameterpx.toFloat()
            safeBinding.colorPickerView.strokeWidth = strokeWidthpx.toFloat()
            safeBinding.colorPickerView.computeLayout()
            val radiusOverride = pickerResources.getDimensionPixelSize(R.dimen.color_popup_wheel_indicator_radius).toFloat()
            val outlineRadius = pickerResources.getDimensionPixelSize(R.dimen.color_popup_wheel_complementary_indicator_radius).toFloat()
            val rectIndicatorRadius = pickerResources.getDimensionPixelSize(R.dimen.color_popup_rectangle_indicator_radius).toFloat()
            val wheelIndicatorActiveRadius = pickerResources.getDimensionPixelSize(R.dimen.color_popup_wheel_indicator_radius_selected).toFloat()
            val rectIndicatorActiveRadius = pickerResources.getDimensionPixelSize(R.dimen.color_popup_rectangle_indicator_selected_radius).toFloat()
            safeBinding.colorPickerView.wheelIndicatorRadius = radiusOverride
            safeBinding.colorPickerView.outlineRadius = outlineRadius
            safeBinding.colorPickerView.rectIndicatorRadius = rectIndicatorRadius
            safeBinding.colorPickerView.wheelIndicatorActiveRadius = wheelIndicatorActiveRadius
            safeBinding.colorPickerView.rectIndicatorActiveRadius = rectIndicatorActiveRadius
            safeBinding.colorPickerView.requestLayout()
            safeBinding.colorPickerView.invalidate()
        }
    }

    /**
     * Follows applyLandscapeLayout step for step but reads the color_wheel dimension set; keep the
     * two in the same order when changing either one.
     */
    private fun applyPortraitLayout() {
        val safeBinding = binding
        if (safeBinding != null) {
            val pickerResources = safeBinding.colorPickerView.resources
            safeBinding.colorPickerView.layoutParams.height = pickerResources.getDimensionPixelSize(R.dimen.color_wheel_fragment_color_picker_size)
            val diameterpx = pickerResources.getDimensionPixelSize(R.dimen.color_wheel_size)
            val strokeWidthpx = pickerResources.getDimensionPixelSize(R.dimen.color_wheel_stroke_width)
            safeBinding.colorPickerView.maxSize = diameterpx.toFloat()
            safeBinding.colorPickerView.strokeWidth = strokeWidthpx.toFloat()
            safeBinding.colorPickerView.computeLayout()
            val radiusOverride = pickerResources.getDimensionPixelSize(R.dimen.color_wheel_indicator_radius).toFloat()
            val outlineRadius = pickerResources.getDimensionPixelSize(R.dimen.color_wheel_complementary_indicator_radius).toFloat()
            val rectIndicatorRadius = pickerResources.getDimensionPixelSize(R.dimen.color_wheel_rectangle_indicator_radius).toFloat()
            val wheelIndicatorActiveRadius = pickerResources.getDimensionPixelSize(R.dimen.color_wheel_indicator_radius_selected).toFloat()
            val rectIndicatorActiveRadius = pickerResources.getDimensionPixelSize(R.dimen.color_wheel_rectangle_indicator_selected_radius).toFloat()
            safeBinding.colorPickerView.wheelIndicatorRadius = radiusOverride
            safeBinding.colorPickerView.outlineRadius = outlineRadius
            safeBinding.colorPickerView.rectIndicatorRadius = rectIndicatorRadius
            safeBinding.colorPickerView.wheelIndicatorActiveRadius = wheelIndicatorActiveRadius
            safeBinding.colorPickerView.rectIndicatorActiveRadius = rectIndicatorActiveRadius
            safeBinding.colorPickerView.requestLayout()
            safeBinding.colorPickerView.invalidate()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated with a null parent and attachToRoot false, so the root is not attached to the
        // container and its XML layout attributes are not resolved against it.
        val rootView = inflater.inflate(R.layout.color_wheel_fragment_layout, null, false)
        val colorPickerId = R.id.color_picker_view
        // The picker view is required: if it is absent, a NullPointerException names the missing
        // resource, and a root that is not a FrameLayout fails the cast below.
        val found = ViewBindings.findChildViewById<View>(rootView, colorPickerId) as CustomColorPickerView?
        if (found == null) {
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(colorPickerId))
        } else {
            val layout = rootView as FrameLayout
            binding = ColorWheelFragmentLayoutBinding(
                layout,
                found
            )
            return layout
        }
    }

    /**
     * Clears the wheel's color listener, then the binding and the updater, so later
     * refreshSelection and setSelectedColor calls do nothing until the view is created again.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (binding != null) {
            binding!!.colorPickerView.colorChangeListener = null
        }
        binding = null
        colorUpdater = null
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            // Showing the fragment again reloads the selection from ColorModel, so the wheel
            // reflects the model's current value after being hidden.
            refreshSelection()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // onViewCreated reads this key back, with 0 as the default.
        outState.putInt("KEY_SELECTED_COLOR_VALUE", selectedColor)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sizing is applied before the binding check below, and each layout method checks the
        // binding itself.
        if (context.isTwoPaneLayout) {
            applyLandscapeLayout()
        } else {
            applyPortraitLayout()
        }
        // onCreateView sets the binding, so this return only guards against a missing view.
        val safeBinding = binding ?: return
        val colorPickerView = safeBinding.colorPickerView
        val parent = parentFragment
        // The touch listener is added only when the parent is one of the two fragments that hold a
        // color_settings_scroll_view and that view is found; other parents get no touch listener.
        if (parent != null && parent.view != null) {
            if (parent is ColorSettingsTabsFragment || parent is ColorPaletteCreationFragment) {
                val parentView = parent.view
                val scrollView = if (parentView != null) {
                    parentView.findViewById<View>(R.id.color_settings_scroll_view) as ScrollView?
                } else {
                    null
                }
                if (scrollView != null) {
                    colorPickerView.setOnTouchListener(ColorTouchListener(scrollView, 3))
                }
            }
        }
        // As on the slider page: viewType 1 stores the color in the shared model and tells the
        // parent, viewType 2 only propagates it to the other picker page.
        colorPickerView.setOnColorChangeListener { color: Int ->
            selectedColor = color
            // Any other viewType only records selectedColor.
            if (viewType == 1) {
                // parentFragment must implement IndexCallback or the cast throws; a null parent
                // skips the notification.
                ColorSettingsModel.getInstance().color = color
                (parentFragment as IndexCallback?)?.notifyIndex(color)
            } else if (viewType == 2) {
                propagateColor(color)
            }
        }
        // Must be created before the restore below, because refreshSelection reaches
        // setSelectedColor through it.
        colorUpdater = ActionDispatcher(this, 15)
        // With saved state, the stored color is restored; on a fresh start, the current selection
        // is pulled from ColorModel.
        if (savedInstanceState != null) {
            selectedColor = savedInstanceState.getInt("KEY_SELECTED_COLOR_VALUE", 0)
            setSelectedColor(selectedColor)
        } else {
            refreshSelection()
        }
    }

    override fun refreshSelection() {
        val updater = colorUpdater
        // The dispatcher's target must be a ColorWheelFragment, and the wheel is set from
        // ColorModel's selectedIndex.
        if (updater != null) {
            (updater.target as ColorWheelFragment).setSelectedColor(ColorModel.getInstance().selectedIndex)
        }
    }

    fun setSelectedColor(color: Int) {
        // The color is recorded even when there is no view, so onSaveInstanceState still keeps it;
        // the wheel moves only while a binding exists.
        selectedColor = color
        if (binding != null) {
            binding!!.colorPickerView?.setPositionByColor(color)
        }
    }
}
