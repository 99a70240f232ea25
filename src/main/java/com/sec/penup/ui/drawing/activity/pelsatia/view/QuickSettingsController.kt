/*
 * Manages a drawing screen's quick-settings overlay, which has three panels: a brush panel with
 * size and opacity sliders, a fill panel with a fill-level slider, and a collapsed "show settings"
 * button panel. The constructor pulls the views from the editor binding, runs applyLayout and
 * attaches slider listeners. onToolChanged records the active tool, swaps between the brush and
 * fill panels and loads slider values from the presenter. animateQuickSettings collapses the
 * overlay with a slide-out. The expanded and toolType fields are shared state: applyLayout reads
 * both to choose the visible panel, so they must be updated before it is called again.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.swiperefreshlayout.widget.g_2
import app.bitmap.DrawingUtils
import com.samsung.android.sdk.pen.SpenSettingBrushInfo
import com.samsung.android.sdk.pen.SpenSettingFillColorInfo
import com.sec.penup.R
import com.sec.penup.model.brush.BrushEnums
import com.sec.penup.ui.drawing.activity.pelsatia.common.PopupLayerManager
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.DrawingPresenter
import com.sec.penup.ui.drawing.constants.ProDrawingConstants.TOOL_TYPE
import compat.ColorResolver
import app.databinding.PaintEditorBinding
import app.databinding.QuickSettingsBinding
import com.sec.penup.winset.util.LayoutDirectionUtil
import app.util3.ActionDispatcher
import app.util3.DisplayUtils
import java.util.WeakHashMap

/**
 * Needs a presenter to load or store tool settings; when presenter is null, onToolChanged does
 * nothing and applyLayout passes null to updateSliders, which leaves the sliders unchanged.
 */
class QuickSettingsController(val context: Context, paintEditorBinding: PaintEditorBinding, val presenter: DrawingPresenter?) {
    val binding: QuickSettingsBinding = paintEditorBinding.quickSettingsLayout
    /**
     * Starts true, so the first applyLayout shows a settings panel rather than the show button;
     * only animateQuickSettings sets it to false here.
     */
    var expanded = true
    var listener: ProDrawingActivityCallback? = null
    val quickSettings: LinearLayout = paintEditorBinding.quickSettings
    /**
     * Stays null until onToolChanged runs, so the layout pass in init treats the tool as non-fill
     * and shows the brush panel.
     */
    var toolType: TOOL_TYPE? = null

    /**
     * applyLayout runs before the listeners are attached, so the slider progress it sets through
     * updateSliders happens while these listeners are not yet attached.
     */
    init {
        binding.brushSettingsPanel.setVisibility(View.VISIBLE)
        applyLayout()
        binding.brushSettings.quickSliderSize.setListener(SizeSeekBarListener(this))
        binding.brushSettings.quickSliderOpacity.setListener(OpacitySeekBarListener(this))
        // The fill-level slider is the only one of the three that uses ActionDispatcher; size and
        // opacity get dedicated listener classes.
        binding.fillSettings.quickSliderFillLevel.setListener(ActionDispatcher(this, 24))
    }

    /**
     * Collapses the overlay by sliding out whichever panel belongs to the current tool.
     */
    fun animateQuickSettings() {
        // Cleared before the animation starts, so an applyLayout during or after the slide lays
        // out the collapsed state with only the show panel visible.
        this.expanded = false
        // The slide direction matches the side the overlay is anchored to in applyLayout. If brush
        // options are off or the width is not medium, the panel sits at the start edge and slides
        // left in LTR or right in RTL. Otherwise it sits at the end edge and slides the opposite
        // way.
        val animation = if (!DrawingUtils.isBrushOptionsEnabled() || !DisplayUtils.isMediumWidth(this.context)) {
            if (LayoutDirectionUtil.isRtl()) {
                AnimationUtils.loadAnimation(this.context, R.anim.slide_out_right)
            } else {
                AnimationUtils.loadAnimation(this.context, R.anim.slide_out_left)
            }
        } else if (LayoutDirectionUtil.isRtl()) {
            AnimationUtils.loadAnimation(this.context, R.anim.slide_out_left)
        } else {
            AnimationUtils.loadAnimation(this.context, R.anim.slide_out_right)
        }
        animation.setAnimationListener(g_2(this, 1))
        // Only the fill panel is animated for the fill tool; every other tool type, including
        // null, animates the brush panel.
        if (this.toolType == TOOL_TYPE.FILL) {
            binding.fillSettingsPanel.startAnimation(animation);

        } else {
            binding.brushSettingsPanel.startAnimation(animation);
        }
    }

    /**
     * A null brush info is ignored and the sliders keep their current positions.
     */
    fun updateSliders(spenSettingBrushInfo: SpenSettingBrushInfo?) {
        if (spenSettingBrushInfo != null) {
            var brushSettings = this.binding.brushSettings
            // Size and alpha levels are converted with toInt, which truncates toward zero; a size
            // level of 12.9 becomes progress 12.
            brushSettings.quickSliderSize.setProgress(spenSettingBrushInfo.sizeLevel.toInt())
            var seekBar = brushSettings.quickSliderOpacity
            seekBar.setProgress(spenSettingBrushInfo.colorAlphaLevel.toInt())
        }
    }

    /**
     * Called whenever the user picks a tool, and the whole body is skipped when no presenter
     * exists. The tool is stored first, because the panel swap below and any later applyLayout
     * both depend on it.
     */
    fun onToolChanged(toolButton: TOOL_TYPE) {
        if (presenter != null) {
            toolType = toolButton
            // While collapsed, panel visibility is left alone so the show button stays the only
            // visible panel; the slider values below are still refreshed.
            if (this.expanded) {
                if (toolButton == TOOL_TYPE.FILL) {
                    binding.fillSettingsPanel.setVisibility(View.VISIBLE)
                    binding.brushSettingsPanel.setVisibility(View.GONE)
                } else {
                    binding.brushSettingsPanel.setVisibility(View.VISIBLE)
                    binding.fillSettingsPanel.setVisibility(View.GONE)
                }
            }
            when (toolType) {
                // Eraser and smudge pass the presenter's brush info straight to updateSliders, so
                // a null result leaves the sliders untouched.
                TOOL_TYPE.ERASER, TOOL_TYPE.SMUDGE -> updateSliders((this.presenter as DrawingPresenter).getBrushInfo(toolType as TOOL_TYPE))
                TOOL_TYPE.FILL -> {
                    // Before the fill slider is shown, the fill color is replaced with the current
                    // BRUSH tool's color and written back, so a fill uses the color last chosen
                    // for the brush.
                    val infos: SpenSettingFillColorInfo = (this.presenter as DrawingPresenter).getFillColorInfo()
                    val brushInfos = (this.presenter as DrawingPresenter).getBrushInfo(TOOL_TYPE.BRUSH)
                    infos.fillColor = brushInfos.color
                    (this.presenter as DrawingPresenter).setFillColorInfo(infos)
                    // Converts tolerance to slider progress by dividing by 2.5 and truncating. A
                    // tolerance of 50 gives 20, and 37 gives 14.8, which becomes 14.
                    val seekBarProgress = (infos.floodFillTolerance / 2.5).toInt()
                    binding.fillSettings.quickSliderFillLevel.setProgress(seekBarProgress)
                }
                else -> {
                    // The general brush branch wraps the presenter's info in a new
                    // SpenSettingBrushInfo before reading size and alpha, and it does not go
                    // through updateSliders.
                    val spenSettingBrushInfo = (this.presenter as DrawingPresenter).getBrushInfo(toolType as TOOL_TYPE)
                    val info = SpenSettingBrushInfo(spenSettingBrushInfo)
                    val quickSliderSize = this.binding.brushSettings.quickSliderSize
                    quickSliderSize!!.setProgress(info.sizeLevel.toInt())
                    val quickSliderOpacity = this.binding.brushSettings.quickSliderOpacity
                    quickSliderOpacity!!.setProgress(info.colorAlphaLevel.toInt())
                }
            }
        }
    }

    /**
     * Eraser and fill return fixed localized names and ignore uuid. For every other tool the name
     * comes from the brush enum that matches uuid, and the method returns null when no enum
     * matches.
     */
    fun getToolName(uuid: String?): String? {
        when (toolType) {
            TOOL_TYPE.ERASER -> {
                return context.resources.getString(R.string.common_eraser)
            }
            TOOL_TYPE.FILL -> {
                return context.resources.getString(R.string.pp_tap_to_fill_tool_name)
            }
            else -> {
                // The lookup depends only on uuid, so the same uuid gives the same name for any
                // non-eraser, non-fill tool type.
                val brushEnums = BrushEnums.getBrushEnum(uuid)
                return if (brushEnums != null) brushEnums.getTranslatedBrushName(this.context) else null
            }
        }
    }

    /**
     * Rebuilds the whole overlay from the current theme, display width, brush-options setting,
     * layout direction and the expanded and toolType fields. It reads these values on every call,
     * so calling it again refreshes the overlay after any of them changes.
     */
    fun applyLayout() {
        binding.showSettings.showIcon.setImageResource(R.drawable.pelsatia_reference_panel_show_close_button)

        // Dark mode is checked at call time for each close button and background, choosing between
        // the dark and light drawable variants.
        binding.brushSettings.brushCloseBtn.setImageResource(if (DisplayUtils.isDarkMode()) R.drawable.pelsatia_quick_settings_close_button_overlap_btn_dark_theme else R.drawable.pelsatia_quick_settings_close_button_overlap_btn_light_theme)
        binding.brushSettings.closeBtnBorder.setImageDrawable(ColorResolver.getDrawable(this.context, R.drawable.quick_settings_close_btn_border))
        binding.fillSettings.brushCloseBtn.setImageResource(if (DisplayUtils.isDarkMode()) R.drawable.pelsatia_quick_settings_close_button_overlap_btn_dark_theme else R.drawable.pelsatia_quick_settings_close_button_overlap_btn_light_theme)
        binding.fillSettings.closeBtnBorder.setImageDrawable(ColorResolver.getDrawable(this.context, R.drawable.quick_settings_close_btn_border))
        binding.brushSettings.brushQuickSettingLayout.setBackground(ColorResolver.getDrawable(this.context, if (DisplayUtils.isDarkMode()) R.drawable.quick_settings_background_dark_theme else R.drawable.quick_settings_background_light_theme))
        binding.fillSettings.fillQuickSettingLayout.setBackground(ColorResolver.getDrawable(this.context, if (DisplayUtils.isDarkMode()) R.drawable.quick_settings_background_dark_theme else R.drawable.quick_settings_background_light_theme))
        binding.showSettings.showQuickSettings.setBackground(ColorResolver.getDrawable(context, if (DisplayUtils.isDarkMode()) R.drawable.quick_settings_background_dark_theme else R.drawable.quick_settings_background_light_theme))
        // The click listeners are assigned again on every call, replacing the earlier ones rather
        // than stacking; the second argument tells apart the show button and the two close
        // buttons.
        binding.showSettings.showQuickSettings.setOnClickListener(ToolPanelClickListener(this, 0))
        binding.brushSettings.brushCloseBtn.setOnClickListener(ToolPanelClickListener(this, 1))
        binding.fillSettings.brushCloseBtn.setOnClickListener(ToolPanelClickListener(this, 2))

        // Exactly one of the three panels ends up visible: the fill or brush panel when expanded,
        // depending on toolType, or the show panel when collapsed.
        if (expanded) {
            if (toolType == TOOL_TYPE.FILL) {
                binding.showSettingsPanel.setVisibility(View.GONE)
                binding.brushSettingsPanel.setVisibility(View.GONE)
                binding.fillSettingsPanel.setVisibility(View.VISIBLE)
            } else {
                binding.showSettingsPanel.setVisibility(View.GONE)
                binding.fillSettingsPanel.setVisibility(View.GONE)
                binding.brushSettingsPanel.setVisibility(View.VISIBLE)
            }
        } else {
            binding.showSettingsPanel.setVisibility(View.VISIBLE)
            binding.brushSettingsPanel.setVisibility(View.GONE)
            binding.fillSettingsPanel.setVisibility(View.GONE)
        }
        val layoutParams = quickSettings.layoutParams as FrameLayout.LayoutParams
        val isMediumWidth = DisplayUtils.isMediumWidth(context)

        // Anchors the overlay at the end edge only when the width is medium and brush options are
        // enabled. Medium width without brush options uses START, and other widths use the literal
        // value.
        layoutParams.gravity = if (isMediumWidth) (if (DrawingUtils.isBrushOptionsEnabled()) Gravity.END else Gravity.START) else 8388611
        quickSettings.setLayoutParams(layoutParams)
        // The size slider gets the same top margin as the opacity slider's bottom margin, so the
        // two sliders are evenly padded inside the brush panel.
        val sizeParams = binding.brushSettings.quickSliderSize.layoutParams as LinearLayout.LayoutParams
        sizeParams.topMargin = context.resources.getDimensionPixelSize(R.dimen.spnui_21dp)
        sizeParams.bottomMargin = 0
        sizeParams.gravity = Gravity.CENTER_HORIZONTAL
        binding.brushSettings.quickSliderSize.setLayoutParams(sizeParams)
        val opacityParams = binding.brushSettings.quickSliderOpacity.layoutParams as LinearLayout.LayoutParams
        opacityParams.topMargin = context.resources.getDimensionPixelSize(R.dimen.spnui_19dp)
        val spnui_21dp = context.resources.getDimensionPixelSize(R.dimen.spnui_21dp)
        opacityParams.bottomMargin = spnui_21dp
        opacityParams.gravity = Gravity.CENTER_HORIZONTAL
        binding.brushSettings.quickSliderOpacity.setLayoutParams(opacityParams)
        val fillLevelParams = binding.fillSettings.quickSliderFillLevel.layoutParams as LinearLayout.LayoutParams
        fillLevelParams.topMargin = context.resources.getDimensionPixelSize(R.dimen.spnui_21dp)
        fillLevelParams.bottomMargin = context.resources.getDimensionPixelSize(R.dimen.spnui_21dp)
        fillLevelParams.gravity = Gravity.CENTER_HORIZONTAL
        binding.fillSettings.quickSliderFillLevel.setLayoutParams(fillLevelParams)


        // The brush slider container and the fill layout are given the same width, so switching
        // tools does not change the panel width.
        binding.brushSettings.sliderContainer.getLayoutParams().width = context.resources.getDimensionPixelSize(R.dimen.spnui_88dp)
        binding.brushSettings.sliderContainer.requestLayout()
        binding.fillSettings.fillQuickSettingLayout.getLayoutParams().width = context.resources.getDimensionPixelSize(R.dimen.spnui_88dp)
        binding.fillSettings.fillQuickSettingLayout.requestLayout()
        val spnui_26dp = context.resources.getDimensionPixelSize(R.dimen.spnui_26dp)

        val closeBtnParams = binding.brushSettings.brushCloseBtn.layoutParams as LinearLayout.LayoutParams
        closeBtnParams.width = spnui_26dp
        closeBtnParams.height = spnui_26dp
        closeBtnParams.topMargin = context.resources.getDimensionPixelSize(R.dimen.spnui_21dp)
        closeBtnParams.bottomMargin = context.resources.getDimensionPixelSize(R.dimen.spnui_21dp)

        // Both close buttons receive the one LayoutParams object taken from the brush close
        // button, so a later change to it affects both buttons.
        binding.brushSettings.brushCloseBtn.setLayoutParams(closeBtnParams)
        binding.fillSettings.brushCloseBtn.setLayoutParams(closeBtnParams)
        // The border params are shared between the brush and fill close-button borders in the same
        // way as the close-button params.
        val borderParams = binding.brushSettings.closeBtnBorder.getLayoutParams() as LinearLayout.LayoutParams
        borderParams.width = context.resources.getDimensionPixelSize(R.dimen.spnui_28dp)
        borderParams.height = context.resources.getDimensionPixelSize(R.dimen.spnui_23dp)
        binding.brushSettings.closeBtnBorder.setLayoutParams(borderParams)
        binding.fillSettings.closeBtnBorder.setLayoutParams(borderParams)
        binding.showSettings.showQuickSettings.getLayoutParams().width = context.resources.getDimensionPixelSize(R.dimen.spnui_48dp)
        binding.showSettings.showQuickSettings.getLayoutParams().height = context.resources.getDimensionPixelSize(R.dimen.spnui_48dp)
        binding.showSettings.showQuickSettings.requestLayout()
        val showPanelParams = binding.showSettingsPanel.layoutParams as FrameLayout.LayoutParams
        // The show panel follows the overlay's side: the end edge when the width is medium and
        // brush options are enabled, otherwise the start edge. The margin goes on whichever
        // physical side that edge is in the current layout direction, and the other side is
        // zeroed.
        if (DisplayUtils.isMediumWidth(context) && DrawingUtils.isBrushOptionsEnabled()) {
            val showPanelMargin = context.resources.getDimensionPixelSize(2131168241)
            if (LayoutDirectionUtil.isRtl()) {
                showPanelParams.leftMargin = showPanelMargin
                showPanelParams.rightMargin = 0
            } else {
                showPanelParams.rightMargin = showPanelMargin
                showPanelParams.leftMargin = 0
            }
            showPanelParams.gravity = Gravity.CENTER_VERTICAL or Gravity.END
            // The rotation turns the show button by 180 degrees so its icon points away from the
            // end edge it is attached to; in RTL the end edge is on the left, so no rotation is
            // needed.
            binding.showSettingsPanel.setRotation(if (LayoutDirectionUtil.isRtl()) 0f else 180f)
        } else {
            // Both branches read the same dimension resource for the margin and differ only in
            // which side receives it.
            val showPanelMargin = context.resources.getDimensionPixelSize(2131168241)
            if (LayoutDirectionUtil.isRtl()) {
                showPanelParams.rightMargin = showPanelMargin
                showPanelParams.leftMargin = 0
            } else {
                showPanelParams.leftMargin = showPanelMargin
                showPanelParams.rightMargin = 0
            }
            showPanelParams.gravity = Gravity.CENTER_VERTICAL or Gravity.START
            binding.showSettingsPanel.setRotation(if (LayoutDirectionUtil.isRtl()) 180f else 0f)
        }
        binding.showSettingsPanel.setLayoutParams(showPanelParams)
        val showIconParams = binding.showSettings.showIcon.layoutParams as FrameLayout.LayoutParams
        showIconParams.width = context.resources.getDimensionPixelSize(R.dimen.spnui_26dp)
        showIconParams.height = context.resources.getDimensionPixelSize(R.dimen.spnui_26dp)
        // The show icon is pushed to the end of its button in LTR and to the start in RTL, which
        // after the panel rotation keeps it on the side facing the canvas.
        if (LayoutDirectionUtil.isRtl()) {
            showIconParams.gravity = Gravity.CENTER_VERTICAL or Gravity.START
        } else {
            showIconParams.gravity = Gravity.CENTER_VERTICAL or Gravity.END
        }
        binding.showSettings.showIcon.setLayoutParams(showIconParams)
        // On medium width the brush panel is shifted down by half of the 64dp dimension and placed
        // on the same side as the overlay. On other widths it stays at the start edge with a
        // bottom margin instead.
        val drabeNiaParams = binding.brushSettingsPanel.getLayoutParams() as FrameLayout.LayoutParams
        if (DisplayUtils.isMediumWidth(context)) {
            drabeNiaParams.topMargin = context.resources.getDimensionPixelSize(R.dimen.spnui_64dp) / 2
            drabeNiaParams.bottomMargin = 0
            if (DrawingUtils.isBrushOptionsEnabled()) {
                drabeNiaParams.gravity = Gravity.CENTER_VERTICAL or Gravity.END
            } else {
                drabeNiaParams.gravity = Gravity.CENTER_VERTICAL or Gravity.START
            }
        } else {
            drabeNiaParams.topMargin = 0
            // Example: if the 64dp and 16dp resources resolve to 128 px and 32 px, the bottom
            // margin is 64 - 16 = 48 px; each half is computed with integer division.
            drabeNiaParams.bottomMargin = (context.resources.getDimensionPixelSize(R.dimen.spnui_64dp) / 2 -
                    context.resources.getDimensionPixelSize(R.dimen.spnui_16dp) / 2)
            drabeNiaParams.gravity = Gravity.CENTER_VERTICAL or Gravity.START
        }
        binding.brushSettingsPanel.setLayoutParams(drabeNiaParams)
        // The fill panel receives the same margins and gravity as the brush panel, so both panels
        // occupy the same spot when they swap.
        val fillPanelParams = binding.fillSettingsPanel.layoutParams as FrameLayout.LayoutParams
        if (DisplayUtils.isMediumWidth(context)) {
            fillPanelParams.topMargin = context.resources.getDimensionPixelSize(R.dimen.spnui_64dp) / 2
            fillPanelParams.bottomMargin = 0
            if (DrawingUtils.isBrushOptionsEnabled()) {
                fillPanelParams.gravity = Gravity.CENTER_VERTICAL or Gravity.END
            } else {
                fillPanelParams.gravity = Gravity.CENTER_VERTICAL or Gravity.START
            }
        } else {
            fillPanelParams.gravity = Gravity.CENTER_VERTICAL or Gravity.START
            fillPanelParams.topMargin = 0
            fillPanelParams.bottomMargin = (context.resources.getDimensionPixelSize(R.dimen.spnui_64dp) / 2 -
                    context.resources.getDimensionPixelSize(R.dimen.spnui_16dp) / 2)
        }
        binding.fillSettingsPanel.setLayoutParams(fillPanelParams)
        val info = null

        // When presenter is null, info supplies the null that updateSliders ignores. toolType may
        // still be null here when this is called from init.
        updateSliders(if (presenter != null) (presenter as DrawingPresenter).getBrushInfo(toolType) else info)
        binding.showSettings.showQuickSettings.setContentDescription(context.resources.getString(R.string.quick_settings_btn_desc))
        binding.fillSettings.brushCloseBtn.setContentDescription(context.resources.getString(R.string.close_btn_description))
        binding.brushSettings.brushCloseBtn.setContentDescription(context.resources.getString(R.string.close_btn_description))
        binding.brushSettings.quickSliderSize.setContentDescription(context.resources.getString(R.string.quick_settings_size_slider_desc))
        binding.brushSettings.quickSliderOpacity.setContentDescription(context.resources.getString(R.string.quick_settings_opacity_slider_desc))
        binding.fillSettings.quickSliderFillLevel.setContentDescription(context.resources.getString(R.string.pp_brush_fill_layout_degree))
        DisplayUtils.copyTooltipText(binding.showSettings.showQuickSettings)
        DisplayUtils.copyTooltipText(binding.fillSettings.brushCloseBtn)
        DisplayUtils.copyTooltipText(binding.brushSettings.brushCloseBtn)
        val layerManagers: WeakHashMap<*, *> = PopupLayerManager.instances
        // The brush layout, both close buttons, the fill layout and the show button are each
        // registered against the overlay container, and the three in-panel sliders are attached to
        // that same container through addSeekBarTo.
        PopupLayerManager.getInstance(context).registerView(quickSettings, binding.brushSettings.brushQuickSettingLayout)
        val quickSliderSize = binding.brushSettings.quickSliderSize
        quickSliderSize.addSeekBarTo(quickSettings)
        val quickSliderOpacity = binding.brushSettings.quickSliderOpacity
        quickSliderOpacity.addSeekBarTo(quickSettings)
        PopupLayerManager.getInstance(context).registerView(quickSettings, binding.brushSettings.brushCloseBtn)
        PopupLayerManager.getInstance(context).registerView(quickSettings, binding.fillSettings.fillQuickSettingLayout)
        val quickSliderFillLevel = binding.fillSettings.quickSliderFillLevel
        quickSliderFillLevel!!.addSeekBarTo(quickSettings)
        PopupLayerManager.getInstance(context).registerView(quickSettings, binding.fillSettings.brushCloseBtn)
        PopupLayerManager.getInstance(context).registerView(quickSettings, binding.showSettings.showQuickSettings)

        // The sliders are refreshed from the presenter a second time after being attached to the
        // overlay container, using the same tool type as the first refresh.
        updateSliders(if (presenter != null) (presenter as DrawingPresenter).getBrushInfo(toolType) else info)
        // Each in-panel slider and its matching standalone slider (opacitySlider, sizeSlider,
        // fillSlider) are given the same layout tag.
        binding.brushSettings.quickSliderOpacity.setLayout("BRUSH_OPACITY")
        binding.brushSettings.quickSliderSize.setLayout("BRUSH_SIZE")
        binding.fillSettings.quickSliderFillLevel.setLayout("FILL")
        binding.opacitySlider.setLayout("BRUSH_OPACITY")
        binding.sizeSlider.setLayout("BRUSH_SIZE")
        binding.fillSlider.setLayout("FILL")
        // The same 24dp inset is applied to the left and right of all three standalone sliders,
        // whatever side they are anchored to.
        val seekbarWidth = context.resources.getDimensionPixelSize(R.dimen.spnui_24dp)
        val sizeSliderParams = binding.sizeSlider.layoutParams as FrameLayout.LayoutParams
        if (DisplayUtils.isMediumWidth(context)) {
            sizeSliderParams.gravity = if (DrawingUtils.isBrushOptionsEnabled()) (Gravity.CENTER_VERTICAL or Gravity.END) else (Gravity.CENTER_VERTICAL or Gravity.START)
            // The size slider sits above the vertical center by half of a share of the screen
            // height plus 19dp. The share is 30% on medium width and 20% otherwise. Example: on a
            // 2000 px tall screen at medium width, 30 * 2000 / 100 = 600, halved to 300, so the
            // top margin is -300 px minus the 19dp value.
            sizeSliderParams.topMargin = -(30 * DisplayUtils.getScreenHeight(context) / 100) / 2 - context.resources.getDimensionPixelSize(R.dimen.spnui_19dp)
        } else {
            sizeSliderParams.gravity = Gravity.CENTER_VERTICAL or Gravity.START
            sizeSliderParams.topMargin = -(20 * DisplayUtils.getScreenHeight(context) / 100) / 2 - context.resources.getDimensionPixelSize(R.dimen.spnui_19dp)
        }
        sizeSliderParams.leftMargin = seekbarWidth
        sizeSliderParams.rightMargin = seekbarWidth
        binding.sizeSlider.setLayoutParams(sizeSliderParams)
        val opacitySliderParams = binding.opacitySlider.layoutParams as FrameLayout.LayoutParams
        if (DisplayUtils.isMediumWidth(context)) {
            opacitySliderParams.gravity = if (DrawingUtils.isBrushOptionsEnabled()) (Gravity.CENTER_VERTICAL or Gravity.END) else (Gravity.CENTER_VERTICAL or Gravity.START)
            // This mirrors the size slider's offset below center. On the same 2000 px medium-width
            // screen the top margin is +300 px plus the 19dp value, so the two sliders sit
            // symmetrically about the center.
            opacitySliderParams.topMargin = (30 * DisplayUtils.getScreenHeight(context) / 100) / 2 + context.resources.getDimensionPixelSize(R.dimen.spnui_19dp)
        } else {
            opacitySliderParams.gravity = Gravity.CENTER_VERTICAL or Gravity.START
            opacitySliderParams.topMargin = (20 * DisplayUtils.getScreenHeight(context) / 100) / 2 + context.resources.getDimensionPixelSize(R.dimen.spnui_19dp)
        }
        opacitySliderParams.leftMargin = seekbarWidth
        opacitySliderParams.rightMargin = seekbarWidth
        binding.opacitySlider.setLayoutParams(opacitySliderParams)
        // The fill slider only gets gravity and side insets; its top margin is left as it was, so
        // it stays at the vertical center.
        val fillSliderParams = binding.fillSlider.layoutParams as FrameLayout.LayoutParams
        if (DisplayUtils.isMediumWidth(context)) {
            fillSliderParams.gravity = if (DrawingUtils.isBrushOptionsEnabled()) (Gravity.CENTER_VERTICAL or Gravity.END) else (Gravity.CENTER_VERTICAL or Gravity.START)
        } else {
            fillSliderParams.gravity = Gravity.CENTER_VERTICAL or Gravity.START
        }
        fillSliderParams.leftMargin = seekbarWidth
        fillSliderParams.rightMargin = seekbarWidth
        binding.fillSlider.setLayoutParams(fillSliderParams)
    }
}
