/*
 * Runs the screen for editing a new palette: it hosts a color wheel, an HSB slider and a palette
 * child fragment, and keeps them in step with one selected color. onCreateView builds the binding,
 * and onViewCreated must run after it. onViewCreated reads the starting and selected colors,
 * attaches the three children with this fragment as their controller, and calls setupViews to fill
 * the two color chips and the hex field. A color arriving through notifyIndex goes to
 * updateSelectedColor for this fragment's own views, then to applyColorToFragments for the
 * children. selectedColor and the child fragment references survive recreation through the
 * saved-state Bundle.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view

import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorSettingsModel

import android.app.Activity
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import app.listeners.ColorUtils
import com.sec.penup.R
import com.sec.penup.databinding.ColorPaletteCreationFragmentLayoutBinding
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorModel
import app.callback2.IndexCallback
import androidx.viewbinding.ViewBindings

class ColorPaletteCreationFragment : Fragment(), IndexCallback {

    /**
     * The color being edited. A value of 0 is treated as "nothing selected": setupViews,
     * onViewStateRestored and notifyIndex all skip updating views and children when it is 0.
     */
    var selectedColor: Int = 0
    /**
     * Re-read from ColorModel on every onViewCreated rather than saved, and always shown on the
     * first chip so the starting color sits beside the new one.
     */
    var initialColor: Int = 0

    /**
     * Non-null only between a successful onCreateView and onDestroyView, so every use below goes
     * through a null-safe call.
     */
    var binding: ColorPaletteCreationFragmentLayoutBinding? = null

    var colorChangeCallback: org.bouncycastle.jcajce.util.IndexedDialogRequestCallback? = null

    /**
     * These are filled from saved state when possible, so an existing child instance is reused
     * instead of creating a second one.
     */
    var colorWheelFragment: ColorWheelFragment? = null
    var colorSliderFragment: ColorSliderFragment? = null
    var newPaletteFragment: NewColorPaletteFragment? = null

    /**
     * Re-runs setupViews so the chips, the hex listener and the selected color are applied again
     * after the configuration change.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        setupViews()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without a parent from this fragment's layoutInflater; the root must be a
        // ScrollView or the cast below fails.
        val view: View =
            layoutInflater.inflate(R.layout.color_palette_creation_fragment_layout, null, false)
        // missingId always holds the ID being checked at the current depth. When a lookup fails,
        // the exception names that first absent view; for example, a layout without hex_value
        // fails with hex_value's resource name.
        var missingId = R.id.color_hsb_slider_fragment
        if (ViewBindings.findChildViewById<View>(view, R.id.color_hsb_slider_fragment) as FrameLayout? != null) {
            val rootView = view as ScrollView
            missingId = R.id.color_view_layout
            if (ViewBindings.findChildViewById<View>(view, R.id.color_view_layout) as LinearLayout? != null) {
                missingId = R.id.color_wheel_fragment
                if (ViewBindings.findChildViewById<View>(view, R.id.color_wheel_fragment) as FrameLayout? != null) {
                    missingId = R.id.current_color_view
                    val currentColorView =
                        ViewBindings.findChildViewById<View>(view, R.id.current_color_view) as ColorChipView?
                    if (currentColorView != null) {
                        missingId = R.id.hex_title
                        if (ViewBindings.findChildViewById<View>(view, R.id.hex_title) as TextView? != null) {
                            missingId = R.id.hex_value
                            val hexValue =
                                ViewBindings.findChildViewById<View>(view, R.id.hex_value) as HexValueEditText?
                            if (hexValue != null) {
                                missingId = R.id.hex_value_layout
                                if (ViewBindings.findChildViewById<View>(view, R.id.hex_value_layout) as LinearLayout? != null) {
                                    missingId = R.id.hex_value_pre
                                    if (ViewBindings.findChildViewById<View>(view, R.id.hex_value_pre) as TextView? != null) {
                                        missingId = R.id.new_color_palette_fragment
                                        if (ViewBindings.findChildViewById<View>(view, R.id.new_color_palette_fragment) as FrameLayout? != null) {
                                            missingId = R.id.selected_color_view
                                            val selectedColorView =
                                                ViewBindings.findChildViewById<View>(view, R.id.selected_color_view) as ColorChipView?
                                            if (selectedColorView != null) {
                                                // Only four of the checked views are kept in the
                                                // binding; the others are only required to exist.
                                                binding = ColorPaletteCreationFragmentLayoutBinding(
                                                    rootView,
                                                    currentColorView,
                                                    hexValue,
                                                    selectedColorView
                                                )
                                                return rootView
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val missingName: String = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $missingName")
    }

    /**
     * Drops the binding, the callback and all child references. onViewCreated rebuilds all of them
     * for the next view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        colorChangeCallback = null
        colorWheelFragment = null
        colorSliderFragment = null
        newPaletteFragment = null
    }

    /**
     * putFragment is only allowed for fragments currently in the manager, so each child is saved
     * only while isAdded is true; onViewCreated then gets null for a missing key.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("KEY_SELECTED_COLOR_VALUE", selectedColor)
        colorWheelFragment?.let {
            if (it.isAdded) {
                childFragmentManager.putFragment(
                    outState,
                    "KEY_COLOR_WHEEL_FRAGMENT",
                    it
                )
            }
        }
        colorSliderFragment?.let {
            if (it.isAdded) {
                childFragmentManager.putFragment(
                    outState,
                    "KEY_COLOR_SLIDER_FRAGMENT",
                    it
                )
            }
        }
        newPaletteFragment?.let {
            if (it.isAdded) childFragmentManager.putFragment(outState, "KEY_NEW_COLOR_PALETTE_FRAGMENT", it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ColorSettingsModel.getInstance()
        initialColor = ColorModel.getSelectedColor()
        // With a restored Bundle that lacks the key, this yields 0, which later code treats as no
        // selection.
        selectedColor = if (savedInstanceState != null) {
            savedInstanceState.getInt("KEY_SELECTED_COLOR_VALUE", 0)
        } else {
            initialColor
        }
        // The as? cast turns an absent or mismatched entry into null, so the null checks below
        // create a fresh child instead.
        if (savedInstanceState != null) {
            colorWheelFragment =
                childFragmentManager.getFragment(
                    savedInstanceState,
                    "KEY_COLOR_WHEEL_FRAGMENT"
                ) as? ColorWheelFragment
            colorSliderFragment =
                childFragmentManager.getFragment(
                    savedInstanceState,
                    "KEY_COLOR_SLIDER_FRAGMENT"
                ) as? ColorSliderFragment
            newPaletteFragment =
                childFragmentManager.getFragment(
                    savedInstanceState,
                    "KEY_NEW_COLOR_PALETTE_FRAGMENT"
                ) as? NewColorPaletteFragment
        }
        colorChangeCallback = org.bouncycastle.jcajce.util.IndexedDialogRequestCallback(this, 14)
        // The toolbar belongs to the host activity. Only the eyedropper is shown; the other
        // palette items are hidden, and any item not found is simply skipped.
        val activity: Activity? = activity
        if (activity != null) {
            val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)
            if (toolbar != null) {
                toolbar.setTitle(R.string.edit_palette)
                val menu = toolbar.menu
                if (menu != null) {
                    val minimizedColorSettings = menu.findItem(R.id.minimized_color_settings)
                    if (minimizedColorSettings != null) {
                        minimizedColorSettings.isVisible = false
                    }
                    val eyedropper = menu.findItem(R.id.eyedropper)
                    if (eyedropper != null) {
                        eyedropper.isVisible = true
                    }
                    val palette = menu.findItem(R.id.palette)
                    if (palette != null) {
                        palette.isVisible = false
                    }
                    val createPalette = menu.findItem(R.id.create_palette)
                    if (createPalette != null) {
                        createPalette.isVisible = false
                    }
                    val editPalette = menu.findItem(R.id.edit_palette)
                    if (editPalette != null) {
                        editPalette.isVisible = false
                    }
                }
            }
        }
        // The wheel and the slider share this one Bundle instance, both with view type 2.
        val args = Bundle()
        args.putInt("color_picker_view_type", 2)
        if (colorWheelFragment == null) {
            colorWheelFragment = ColorWheelFragment()
        }
        // The controller is set on every pass, including for instances fetched from saved state,
        // because it is a plain field and not part of the saved state.
        colorWheelFragment!!.colorPickerController = this
        colorWheelFragment!!.arguments = args
        // Each replace is committed separately. Commits are scheduled rather than run at once, so
        // the children may not be attached yet when setupViews runs below.
        val wheelTransaction = childFragmentManager.beginTransaction()
        wheelTransaction.replace(R.id.color_wheel_fragment, colorWheelFragment!!, null)
        wheelTransaction.commit()
        if (colorSliderFragment == null) {
            colorSliderFragment = ColorSliderFragment()
        }
        colorSliderFragment!!.colorPickerController = this
        colorSliderFragment!!.arguments = args
        val sliderTransaction = childFragmentManager.beginTransaction()
        sliderTransaction.replace(R.id.color_hsb_slider_fragment, colorSliderFragment!!, null)
        sliderTransaction.commit()
        if (newPaletteFragment == null) {
            newPaletteFragment = NewColorPaletteFragment()
        }
        newPaletteFragment!!.hostFragment = this
        // The palette child gets this fragment's own arguments; that is how the
        // created_color_palette_id it reads on first creation reaches it.
        newPaletteFragment!!.arguments = getArguments()
        val paletteTransaction = childFragmentManager.beginTransaction()
        paletteTransaction.replace(R.id.new_color_palette_fragment, newPaletteFragment!!, null)
        paletteTransaction.commit()
        setupViews()
    }

    /**
     * This runs after onViewCreated and after view state is restored, so selectedColor is pushed
     * again over whatever text the hex field restored on its own.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        val color = selectedColor
        if (color != 0) {
            updateSelectedColor(color)
            applyColorToFragments(color)
        }
    }

    /**
     * Safe to call repeatedly, from onViewCreated and on configuration changes; it does nothing
     * while binding is null.
     */
    fun setupViews() {
        binding?.let { binding ->
            val selectedColorView = binding.secondColorChip
            val currentColorView = binding.firstColorChip
            currentColorView.colorChipEnabled = true
            selectedColorView.colorChipEnabled = true
            currentColorView.setBackground(10)
            selectedColorView.setBackground(11)
            // Hex edits come back through ColorCallbackAdapter holding this fragment.
            binding.hexValueEditText.setListener(ColorCallbackAdapter(this, 0))
            val initialColor = initialColor
            binding.firstColorChip.updateColor(initialColor)
            val selectedColor = selectedColor
            if (selectedColor != 0) {
                updateSelectedColor(selectedColor)
                applyColorToFragments(selectedColor)
            }
        }
    }

    /**
     * Updates only this fragment's second chip and hex text. Callers pair it with
     * applyColorToFragments so the children see the same color.
     */
    fun updateSelectedColor(colorValue: Int) {
        selectedColor = colorValue
        binding?.secondColorChip?.updateColor(colorValue)
        binding?.hexValueEditText?.setText(ColorUtils.toHexString(colorValue, false))
    }

    /**
     * Nothing is pushed unless all three children exist. The wheel is always set. The slider is
     * touched only when its color differs, which avoids a redundant seek bar refresh. The
     * palette's defaultColor becomes the color initChip puts into a chip.
     */
    fun applyColorToFragments(colorValue: Int) {
        val wheelFragment = colorWheelFragment
        val sliderFragment = colorSliderFragment
        val paletteFragment = newPaletteFragment
        if (wheelFragment != null && sliderFragment != null && paletteFragment != null) {
            wheelFragment.setSelectedColor(colorValue)
            if (sliderFragment.selectedColor != colorValue) {
                sliderFragment.selectedColor = colorValue
                sliderFragment.updateHsbSeekBars()
            }
            paletteFragment.defaultColor = colorValue
        }
    }

    /**
     * IndexCallback entry for color changes. A color of 0 is ignored; any other value, for example
     * 0xFF00FF00, becomes selectedColor and is shown on the second chip, the hex field, the wheel
     * and the slider, and becomes the palette default.
     */
    override fun notifyIndex(color: Int) {
        if (color == 0) {
            return
        }
        updateSelectedColor(color)
        applyColorToFragments(color)
    }
}
