/*
 * Drives a floating quick-settings panel beside the drawing canvas: a size slider that doubles as
 * the fill-tolerance slider, an opacity slider, pop-out detail previews, and show/hide animations.
 * The constructor binds the views, and setupViews styles them and then calls setCurrentTool, which
 * pulls slider progress from the presenter and resizes the blurred background. While a slider is
 * dragged, previewSliderValue locks the presenter's tools and shows a detail view placed next to
 * the panel; showSliderDetail must run before applySliderValue, because it fills in the brush
 * attribute fields that applySliderValue passes on. commitSliderValue hides the detail view and
 * writes the value to the presenter's brush or fill info, the surface view and BrushConfigStore;
 * for the size and opacity sliders it also writes to the selected brush item in the repository.
 * Most placement helpers choose a side through isOnLeftSide.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.Gravity
import android.view.SemBlurInfo
import android.view.View
import android.view.animation.PathInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.samsung.android.sdk.pen.SpenSettingBrushAttributeInfo
import com.samsung.android.sdk.pen.SpenSettingBrushInfo
import com.samsung.android.sdk.pen.SpenSettingBrushType
import com.samsung.android.sdk.pen.pen.SpenBrushUtil
import com.sec.penup.R
import com.sec.penup.common.tools.AccessibilityUtils
import com.sec.penup.common.tools.PreferenceRegistry
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.databinding.ActivityProDrawingBinding
import com.sec.penup.databinding.QuickSettingsContainerLayoutBinding
import com.sec.penup.databinding.QuickSettingsLayoutBinding
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushCategories
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushDbModel
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushRepository
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushCategoryRegistry
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushItem
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.CallbackAdapter
import com.sec.penup.ui.drawing.activity.pelsatia.common.BrushConfigStore
import com.sec.penup.ui.drawing.activity.pelsatia.common.PelsaTiaUtils
import com.sec.penup.ui.drawing.activity.pelsatia.common.ViewLayerManager
import com.sec.penup.ui.drawing.activity.pelsatia.common.toBrushMode
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.ProDrawingPresenterImpl
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.PelsaTiaPresenterContext
import com.sec.penup.ui.drawing.activity.pelsatia.quicksettings.QuickSettingsDetailContainerView
import com.sec.penup.ui.drawing.activity.pelsatia.quicksettings.SliderBackgroundDrawable
import com.sec.penup.ui.drawing.activity.pelsatia.view.QuickSettingVisibility
import com.sec.penup.ui.drawing.activity.pelsatia.view.SliderType
import com.sec.penup.ui.drawing.constants.ProDrawingConstants.TOOL_TYPE
import androidx.core.content.ContextCompat
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.DrawingPresenter
import com.sec.penup.model.brush.BrushEnums
import kotlin.Pair

/**
 * Every presenter-dependent method returns early when presenter is null, and otherwise casts it to
 * ProDrawingPresenterImpl, so any other DrawingPresenter type throws ClassCastException there.
 */
class QuickSettingsPanel(
    activityBinding: ActivityProDrawingBinding,
    val activity: SpenProDrawingActivity,
    val presenter: DrawingPresenter?,
) {
    /**
     * Starts as BRUSH and changes only through setCurrentTool. updateSliderProgress,
     * showSliderDetail, commitSliderValue and getBrushDisplayName all branch on it.
     */
    var toolType: TOOL_TYPE = TOOL_TYPE.BRUSH
    /**
     * Set by previewSliderValue to contentScale times the positioner scale. For example, a content
     * scale of 2 and a zoom of 1.5 give 3.
     */
    var zoomScale = 1f
    /**
     * Built by showSliderDetail from BrushConfigStore for the current tool. It stays null until a
     * size or opacity detail has been shown, and applySliderValue passes it through as it stands.
     */
    var brushAttributeInfo: SpenSettingBrushAttributeInfo? = null
    var secondaryBrushAttributeInfo: SpenSettingBrushAttributeInfo? = null
    /**
     * applyVisibility compares the requested state against this field and does nothing when they
     * match, so the field must always mirror the state last applied.
     */
    var visibility = QuickSettingVisibility.EXPANDED
    var previousVisibility = QuickSettingVisibility.EXPANDED
    /**
     * Captured at construction, so it holds BRUSH. setupViews hands it to setCurrentTool.
     */
    var cachedToolType = toolType
    /**
     * Holds the running opacity-slider height animation, so that the next animateSliderHeight call
     * can cancel it before starting another.
     */
    var heightAnimator: ValueAnimator? = null
    /**
     * Both bindings are assigned first thing in init, and every method reads them, so no method
     * may run before init has assigned them.
     */
    lateinit var quickSettingBinding: QuickSettingsContainerLayoutBinding
    lateinit var sliderContainerBinding: QuickSettingsLayoutBinding

    /**
     * The bindings are assigned before setupViews because setupViews and everything it calls read
     * them.
     */
    init {
        quickSettingBinding = activityBinding.quickSettingsBinding
        sliderContainerBinding = quickSettingBinding.sliderContainer
        // isOnLeftSide and isFloatingViewAtBottom later read floatingLayout.floatingView's
        // position to pick sides and anchors.
        quickSettingBinding.floatingLayout.attachFloatingView(quickSettingBinding.quickSettingsContainer, quickSettingBinding.dragArea)
        quickSettingBinding.quickSettingsContainer.addOnLayoutChangeListener(QuickSettingsLayoutListener(this))
        setupViews()
        // Index 0 identifies the size slider and index 1 the opacity slider to the shared listener
        // type.
        sliderContainerBinding.sizeSlider.listener = SliderChangeListener(this, 0)
        sliderContainerBinding.opacitySlider.listener = SliderChangeListener(this, 1)
        // Touching the panel brings it above the other floating views.
        ViewLayerManager.getInstance(activity)
            .bindHandle(quickSettingBinding.floatingLayout, quickSettingBinding.quickSettingsContainer)
    }

    fun setupViews() {
        val ctx = activity

        // Dividers
        val dividerDrawable = ContextCompat.getDrawable(ctx, R.drawable.item_quick_setting_divider)
        // The same drawable instance backs both dividers.
        quickSettingBinding.firstDivider.setImageDrawable(dividerDrawable)
        quickSettingBinding.secondDivider.setImageDrawable(dividerDrawable)

        // Show quick settings button
        val showBackground =
            if (UiUtils.isNightMode()) R.drawable.show_quick_settings_button_dark else R.drawable.show_quick_settings_button
        // Each day/night choice below is made once, here, from UiUtils.isNightMode. A theme change
        // shows only after setupViews runs again.
        quickSettingBinding.showButtonIcon.background = ContextCompat.getDrawable(ctx, showBackground)

        val showBtnBackground =
            if (UiUtils.isNightMode()) {
                R.drawable.show_quick_settings_button_background_dark
            } else {
                R.drawable.show_quick_settings_button_background
            }
        quickSettingBinding.showButton.background = ContextCompat.getDrawable(ctx, showBtnBackground)

        // Close button
        quickSettingBinding.closeButton.setImageResource(
            if (UiUtils.isNightMode()) R.drawable.expander_close_dark else R.drawable.expander_close,
        )

        // Main background with blur
        val bgFgResId =
            if (UiUtils.isNightMode()) {
                R.drawable.brush_quick_setting_background_dark
            } else {
                R.drawable.brush_quick_setting_background
            }
        val bg = quickSettingBinding.blurBackground
        // The foreground outline is set in every case. Only the background depends on whether the
        // blur succeeds.
        bg.foreground = ctx.getDrawable(bgFgResId)

        // Only large screens try the blur, through a reflective call to semSetBlurInfo. Every
        // failure path, and every smaller screen, gets the tinted default background instead.
        if (UiUtils.isLargeScreen(ctx)) {
            try {
                // Because the method is looked up by reflection, a platform without it throws from
                // getMethod and lands in a catch branch rather than failing to link.
                View::class.java.getMethod("semSetBlurInfo", SemBlurInfo::class.java).invoke(bg, createBlurInfo(true))
            } catch (e: NoSuchMethodError) {
                setDefaultBackground(bg)
            } catch (e: NoSuchFieldError) {
                setDefaultBackground(bg)
            } catch (e: NoClassDefFoundError) {
                setDefaultBackground(bg)
            } catch (e: Exception) {
                setDefaultBackground(bg)
            }
        } else {
            setDefaultBackground(bg)
        }

        // Code 0 marks the show button and code 1 the close button for the shared click listener.
        quickSettingBinding.showButton.setOnClickListener(QuickSettingClickListener(this, 0))
        quickSettingBinding.closeButton.setOnClickListener(QuickSettingClickListener(this, 1))

        // With FILL only the size slider shows, because it carries the tolerance. The size slider
        // is visible in both branches.
        if (toolType == TOOL_TYPE.FILL) {
            sliderContainerBinding.sizeSlider.setVisibility(View.VISIBLE)
            sliderContainerBinding.opacitySlider.setVisibility(View.GONE)
        } else {
            sliderContainerBinding.sizeSlider.setVisibility(View.VISIBLE)
            sliderContainerBinding.opacitySlider.setVisibility(View.VISIBLE)
        }

        // The cast requires sliderGroup's parent to be a LinearLayout. Any other parent type
        // throws ClassCastException here.
        val sliderLayout =
            sliderContainerBinding.sliderGroup.layoutParams as LinearLayout.LayoutParams
        sliderLayout.gravity = Gravity.CENTER_HORIZONTAL

        // Both sliders share one height. The bottom margin goes only on the size slider and spaces
        // the pair apart.
        val sliderHeight =
            ctx.resources.getDimensionPixelSize(R.dimen.quick_setting_seekbar_height)
        val sizeSliderLP =
            sliderContainerBinding.sizeSlider.layoutParams as LinearLayout.LayoutParams
        sizeSliderLP.bottomMargin =
            ctx.resources.getDimensionPixelSize(R.dimen.quick_settings_seekbar_margin_bottom)
        sizeSliderLP.height = sliderHeight
        val opacitySliderLP =
            sliderContainerBinding.opacitySlider.layoutParams as LinearLayout.LayoutParams
        opacitySliderLP.height = sliderHeight

        val closeButtonLP =
            quickSettingBinding.closeButton.layoutParams as LinearLayout.LayoutParams
        closeButtonLP.width =
            ctx.resources.getDimensionPixelSize(R.dimen.quick_setting_seekbar_close_button_width_height)
        closeButtonLP.height =
            ctx.resources.getDimensionPixelSize(R.dimen.quick_setting_seekbar_close_button_width_height)
        closeButtonLP.topMargin =
            ctx.resources.getDimensionPixelSize(R.dimen.quick_setting_seekbar_close_button_margin_top)
        closeButtonLP.bottomMargin =
            ctx.resources.getDimensionPixelSize(R.dimen.quick_setting_seekbar_close_button_margin_bottom)

        // The container and the blur background get the same width, so the blur covers exactly the
        // panel.
        quickSettingBinding.quickSettingsContainer.layoutParams.width =
            ctx.resources
                .getDimensionPixelSize(R.dimen.quick_setting_width)
        bg.layoutParams.width =
            ctx.resources
                .getDimensionPixelSize(R.dimen.quick_setting_width)
        quickSettingBinding.handle.layoutParams.width =
            ctx.resources
                .getDimensionPixelSize(R.dimen.quick_setting_handle_width)
        quickSettingBinding.firstDivider.layoutParams.width =
            ctx.resources
                .getDimensionPixelSize(R.dimen.quick_setting_divider_width)
        quickSettingBinding.secondDivider.layoutParams.width =
            ctx.resources
                .getDimensionPixelSize(R.dimen.quick_setting_divider_width)
        quickSettingBinding.colorPanel.layoutParams.height =
            ctx.resources
                .getDimensionPixelSize(R.dimen.color_panel_height)

        // Accessibility
        sliderContainerBinding.sizeSlider.contentDescription = ctx.resources.getString(R.string.quick_settings_size)
        sliderContainerBinding.opacitySlider.contentDescription = ctx.resources.getString(R.string.quick_settings_opacity)
        // Each button gets a spoken label and the button role, so accessibility services announce
        // it as a button.
        quickSettingBinding.closeButton.contentDescription = ctx.resources.getString(R.string.hide_brush_options)
        AccessibilityUtils.setButtonRole(quickSettingBinding.closeButton)
        UiUtils.applyButtonStyle(quickSettingBinding.closeButton)
        quickSettingBinding.showButton.contentDescription = ctx.resources.getString(R.string.show_brush_options)
        AccessibilityUtils.setButtonRole(quickSettingBinding.showButton)
        UiUtils.applyButtonStyle(quickSettingBinding.showButton)

        // Runs after all the sizes are set, because setCurrentTool measures the content to size
        // the background.
        setCurrentTool(cachedToolType)
        // The size track draws a circle style and the opacity track a caro style. The three detail
        // views below are keyed by their string layout names.
        sliderContainerBinding.sizeSlider.setLayout(SliderBackgroundDrawable.DrawStyle.CIRCLE_BACKGROUND)
        sliderContainerBinding.opacitySlider.setLayout(SliderBackgroundDrawable.DrawStyle.CARO_BACKGROUND)
        quickSettingBinding.opacityDetail.setLayout("BRUSH_OPACITY")
        quickSettingBinding.sizeDetail.setLayout("BRUSH_SIZE")
        quickSettingBinding.fillDetail.setLayout("FILL")
        // Remeasures once more, since setCurrentTool's own height animation may still be running.
        updateContainerHeight()
    }

    /**
     * On wide screens FILL animates the opacity slider away and relabels the size slider as
     * tolerance; the other tools restore both. On narrower screens neither step happens. In every
     * case progress is then pulled from the presenter and the background height is recomputed.
     */
    fun setCurrentTool(toolType: TOOL_TYPE) {
        this.toolType = toolType
        if (isWideScreen()) {
            if (toolType == TOOL_TYPE.FILL) {
                animateSliderHeight(false)
                sliderContainerBinding.sizeSlider.contentDescription = activity.resources.getString(R.string.drawing_fill_function_tolerance)
            } else {
                animateSliderHeight(true)
                sliderContainerBinding.sizeSlider.contentDescription = activity.resources.getString(R.string.quick_settings_size)
            }
        }
        updateSliderProgress()
        updateContainerHeight()
    }

    /**
     * Animates the opacity slider's height and alpha between 0 and the seekbar height over 400 ms,
     * replacing any animation still running.
     */
    fun animateSliderHeight(visible: Boolean) {
        // The field is cleared before cancel, so it never points at an animator that has already
        // been cancelled.
        val previousAnimator = heightAnimator
        heightAnimator = null
        previousAnimator?.cancel()

        val slider = sliderContainerBinding.opacitySlider
        val targetHeight = activity.resources.getDimensionPixelSize(R.dimen.quick_setting_seekbar_height)

        // A hidden slider starts from 0. Otherwise the start is the explicit layout height, or for
        // the negative MATCH_PARENT and WRAP_CONTENT constants the measured height. If nothing has
        // been measured yet, the start is the target height. Example: WRAP_CONTENT with a measured
        // height of 0 starts at targetHeight.
        val startHeight: Int =
            if (slider.getVisibility() != View.VISIBLE) {
                0
            } else {
                val lpHeight: Int = slider.getLayoutParams().height
                if (lpHeight >= 0) {
                    lpHeight
                } else {
                    val measured: Int = slider.getMeasuredHeight()
                    if (measured > 0) {
                        measured
                    } else {
                        targetHeight
                    }
                }
            }

        val endHeight = if (visible) targetHeight else 0
        // Only a visible slider keeps its current alpha as the start value. A GONE slider fades in
        // from 0.
        val startAlpha = if (slider.getVisibility() == View.VISIBLE) slider.getAlpha() else 0f
        val endAlpha = if (visible) 1f else 0f

        // When nothing changes, the end state is set directly. Example: hiding an already-GONE
        // slider gives start 0 and end 0, so it is set to GONE with alpha 0 and no animator is
        // made.
        if (startHeight == endHeight) {
            slider.getLayoutParams().height = endHeight
            slider.setVisibility(if (visible) View.VISIBLE else View.GONE)
            slider.setAlpha(endAlpha)
            slider.requestLayout()
            updateContainerHeight()
            return
        }

        // The slider is made VISIBLE at its start size so that a hide animation is drawn too.
        // Final visibility is left to the end listener, which receives visible and endAlpha.
        slider.getLayoutParams().height = startHeight
        slider.setVisibility(View.VISIBLE)
        slider.setAlpha(startAlpha)

        val animator =
            ValueAnimator
                .ofInt(startHeight, endHeight)
                .apply {
                    duration = 400
                    // A cubic Bezier easing curve with control points (0.22, 0.25) and (0, 1).
                    interpolator = PathInterpolator(0.22f, 0.25f, 0f, 1f)
                }

        animator.addUpdateListener(SliderHeightAnimator(slider, startAlpha, endAlpha, this))
        animator.addListener(PanelAnimationEndListener(this, slider, visible, endAlpha))

        heightAnimator = animator
        animator.start()
    }

    /**
     * measure(0, 0) passes UNSPECIFIED specs, so contentLayout reports its natural height. That
     * height is copied to blurBackground, and reassigning layoutParams makes the change take
     * effect.
     */
    fun updateContainerHeight() {
        quickSettingBinding.contentLayout.measure(0, 0)
        val containerLayoutBinding = quickSettingBinding.blurBackground
        val lp = containerLayoutBinding.layoutParams
        lp.height = quickSettingBinding.contentLayout.getMeasuredHeight()
        containerLayoutBinding.layoutParams = lp
    }

    /**
     * A null brush leaves both sliders unchanged. Levels are truncated, so 37.8 becomes progress
     * 37.
     */
    fun syncSliderProgress(brushInfo: SpenSettingBrushInfo?) {
        if (brushInfo == null) return
        sliderContainerBinding.sizeSlider.setProgress(brushInfo.sizeLevel.toInt())
        sliderContainerBinding.opacitySlider.setProgress(brushInfo.colorAlphaLevel.toInt())
    }

    /**
     * Large panels get radius 300 and others 0. The corner radius and tint come from resources.
     */
    fun createBlurInfo(isLarge: Boolean): SemBlurInfo {
        val ctx = activity
        return SemBlurInfo
            .Builder(0)
            .setRadius(if (isLarge) 300 else 0)
            .setBackgroundCornerRadius(ctx.resources.getDimension(R.dimen.brush_quick_setting_radius))
            .setBackgroundColor(ctx.getColor(R.color.quick_setting_seekbar_blur_background_color))
            .build()
    }

    /**
     * Puts the scale pivot on the detail view's edge that faces the panel: x 0 when the panel sits
     * left of it and x at the view's width when the panel sits right, with y at half the detail
     * container size.
     */
    fun updateDetailPivot(target: View) {
        val x = 0f + if (isOnLeftSide()) 0f else target.width.toFloat()
        val y = (activity.resources.getDimensionPixelSize(R.dimen.brush_quick_setting_detail_container_size) / 2f)
        target.pivotX = x
        target.pivotY = y
    }

    /**
     * On the left side, x is the panel width plus the start margin; on the right side, x is minus
     * the margin minus the container size. Example: width 80, margin 12 and size 200 give 92 or
     * -212. The move is posted to run after the current layout pass, with task code 1.
     */
    fun positionDetailView(
        top: Int,
        detailContainer: View,
    ) {
        val onLeft = isOnLeftSide()
        val ctx = activity
        val x = if (onLeft) ctx.resources.getDimensionPixelSize(R.dimen.quick_setting_width) + ctx.resources.getDimensionPixelSize(R.dimen.brush_quick_setting_detail_margin_start) else -ctx.resources.getDimensionPixelSize(R.dimen.brush_quick_setting_detail_margin_start) - ctx.resources.getDimensionPixelSize(R.dimen.brush_quick_setting_detail_container_size)
        quickSettingBinding.quickSettingsContainer.post(DelayedViewTask(x, detailContainer, this, top, 1))
    }

    /**
     * Each slider type maps to its own top offset from resources.
     */
    fun getDetailContainerTop(sliderType: SliderType): Int =
        when (sliderType) {
            SliderType.FILL -> {
                activity.resources.getDimensionPixelSize(R.dimen.quick_setting_fill_detail_container_top)
            }

            SliderType.SIZE -> {
                activity.resources.getDimensionPixelSize(R.dimen.quick_setting_brush_size_detail_container_top)
            }

            SliderType.OPACITY -> {
                activity.resources.getDimensionPixelSize(R.dimen.quick_setting_brush_opacity_detail_container_top)
            }
        }

    /**
     * A call with the current state does nothing. Otherwise it sizes the show button, docks it on
     * the panel's side with the icon flipped to match, and then animates the container.
     */
    fun applyVisibility(newVisibility: QuickSettingVisibility) {
        if (visibility == newVisibility) return
        this.visibility = newVisibility

        val ctx = activity
        val params = quickSettingBinding.showButton.layoutParams as FrameLayout.LayoutParams
        params.width = ctx.resources.getDimensionPixelSize(R.dimen.show_brush_quick_setting_btn_size)
        params.height = ctx.resources.getDimensionPixelSize(R.dimen.show_brush_quick_setting_btn_size)
        val margin = ctx.resources.getDimensionPixelSize(R.dimen.show_brush_quick_setting_btn_margin_start)

        val handleParams = quickSettingBinding.showButtonIcon.layoutParams as FrameLayout.LayoutParams
        handleParams.width = ctx.resources.getDimensionPixelSize(R.dimen.brush_quick_setting_icon_size)
        handleParams.height = ctx.resources.getDimensionPixelSize(R.dimen.brush_quick_setting_icon_size)

        val onLeft = isOnLeftSide()
        if (onLeft) {
            params.gravity = Gravity.LEFT or Gravity.CENTER_VERTICAL
            params.leftMargin = margin
            params.rightMargin = 0
            // Checking the rotation first flips the icon only on a real side change: 0 degrees
            // with RIGHT gravity on the left, 180 degrees with LEFT gravity on the right.
            if (quickSettingBinding.showButtonIcon.rotation == 180f) {
                quickSettingBinding.showButtonIcon.rotation = 0f
                handleParams.gravity = Gravity.RIGHT
            }
        } else {
            params.gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL
            params.leftMargin = 0
            params.rightMargin = margin
            if (quickSettingBinding.showButtonIcon.rotation == 0f) {
                quickSettingBinding.showButtonIcon.rotation = 180f
                handleParams.gravity = Gravity.LEFT
            }
        }
        // The edited params are reassigned so that the new gravity and margins are applied.
        quickSettingBinding.showButtonIcon.layoutParams = handleParams
        quickSettingBinding.showButton.layoutParams = params

        // EXPANDED shows the container. COLLAPSED and HIDDEN both hide it and differ only in the
        // listener code, 0 or 2.
        when (newVisibility) {
            QuickSettingVisibility.EXPANDED -> {
                PelsaTiaUtils.showLayoutAnimated(
                    null,
                    quickSettingBinding.quickSettingsContainer,
                    true,
                    PanelAnimatorListener(this, 1),
                )
            }

            QuickSettingVisibility.COLLAPSED -> {
                PelsaTiaUtils.hideLayoutAnimated(
                    null,
                    quickSettingBinding.quickSettingsContainer,
                    true,
                    PanelAnimatorListener(this, 0),
                )
            }

            QuickSettingVisibility.HIDDEN -> {
                PelsaTiaUtils.hideLayoutAnimated(
                    null,
                    quickSettingBinding.quickSettingsContainer,
                    true,
                    PanelAnimatorListener(this, 2),
                )
            }
        }
    }

    /**
     * Landscape needs a smallest width of at least 460 dp and portrait at least 600 dp. A device
     * with 500 dp counts as wide only in landscape.
     */
    fun isWideScreen(): Boolean {
        val ctx = activity
        return (UiUtils.isLandscape(ctx) && UiUtils.getSmallestWidthDp(ctx) >= 460) || (
            !UiUtils.isLandscape(ctx) && UiUtils.getSmallestWidthDp(ctx) >= 600
        )
    }

    /**
     * Showing moves the button from 0 to plus or minus the start margin, and hiding moves it back
     * to 0. The value is negative on the right side. A spring and a 200 ms ObjectAnimator both
     * drive translationX at the same time.
     */
    fun animateSlide(isShowing: Boolean) {
        quickSettingBinding.showButton.animate().cancel()
        val onLeft = isOnLeftSide()
        val ctx = activity
        val endPx = ctx.resources.getDimensionPixelSize(R.dimen.show_brush_quick_setting_btn_margin_start).toFloat()
        val fromX = if (isShowing) 0f else if (onLeft) endPx else -endPx
        val toX =
            if (isShowing) {
                if (onLeft) endPx else -endPx
            } else {
                0f
            }
        val property = androidx.dynamicanimation.animation.DynamicAnimation.TRANSLATION_X
        val springAnim =
            androidx.dynamicanimation.animation
                .SpringAnimation(quickSettingBinding.showButton, property, toX)
        // The spring is stiffer when showing (400) than when hiding (300), and both use a damping
        // ratio of 0.7.
        springAnim.spring.setStiffness(if (isShowing) 400.0f else 300.0f)
        springAnim.spring.setDampingRatio(0.7f)
        val translateAnim = ObjectAnimator.ofFloat(quickSettingBinding.showButton, "translationX", fromX, toX)
        translateAnim.duration = 200
        springAnim.start()
        translateAnim.start()
    }

    /**
     * Compares the floating view's x with half the screen width left after subtracting the panel
     * width. Example: screen 1080 and panel 200 give 440, so x 300 counts as left and x 500 as
     * right.
     */
    fun isOnLeftSide(): Boolean {
        val floatingFL = quickSettingBinding.floatingLayout
        val screenWidth = floatingFL.context.let { UiUtils.getScreenWidth(it) }
        val halfWidth =
            (screenWidth - floatingFL.context.resources.getDimensionPixelSize(R.dimen.quick_setting_width)) / 2
        return floatingFL.floatingView.x < halfWidth
    }

    /**
     * True once the view's bottom edge passes the screen bottom. Example: screen 2000 and height
     * 400 make y 1700 true and y 1500 false.
     */
    fun isFloatingViewAtBottom(): Boolean {
        val floatingFL = quickSettingBinding.floatingLayout
        val screenHeight = floatingFL.context.let { UiUtils.getScreenHeight(it) }
        val containerHeight = floatingFL.floatingView.height
        return floatingFL.floatingView.y > screenHeight - containerHeight
    }

    /**
     * The x position sits beside the panel: past its right edge plus the margin on the left side,
     * or the margin plus the popup width before its left edge on the right side. Near the bottom,
     * y anchors the palette to the screen bottom; elsewhere it hangs from the panel's bottom minus
     * a fixed offset.
     */
    fun getFloatingPosition(): Pair<Float, Float> {
        val onLeft = isOnLeftSide()
        val ctx = activity
        val isAtBottom = isFloatingViewAtBottom()
        val floatingNodeXOffset =
            if (onLeft) {
                ctx.resources.getDimensionPixelSize(R.dimen.quick_setting_width) + ctx.resources.getDimensionPixelSize(R.dimen.color_settings_fragment_pop_over_margin_to_quick_setting)
            } else {
                -ctx.resources.getDimensionPixelSize(R.dimen.color_settings_fragment_pop_over_margin_to_quick_setting) - ctx.resources.getDimensionPixelSize(R.dimen.color_popup_width)
            }

        val x = quickSettingBinding.quickSettingsContainer.x + floatingNodeXOffset
        val y =
            if (isAtBottom) {
                (
                    UiUtils.getScreenHeight(ctx) - ctx.resources.getDimensionPixelSize(
                        R.dimen.floating_color_palette_height_include_handle,
                    ) - ctx.resources.getDimensionPixelSize(R.dimen.color_settings_fragment_pop_over_margin_vertical)
                ).toFloat()
            } else {
                quickSettingBinding.quickSettingsContainer.y +
                    quickSettingBinding.quickSettingsContainer.height -
                    ctx.resources.getDimensionPixelSize(R.dimen.color_favorite_palette_position_relative_quick_settings)
            }
        return Pair(x, y)
    }

    /**
     * Uses the same x rule as getFloatingPosition. In the non-bottom case, y is lifted by the
     * popup height, the vertical margin and the palette offset, and then clamped so it never goes
     * above 0.
     */
    fun getPopupPosition(): Pair<Float, Float> {
        val onLeft = isOnLeftSide()
        val ctx = activity
        val isAtBottom = isFloatingViewAtBottom()
        val popupNodeXOffset =
            if (onLeft) {
                ctx.resources.getDimensionPixelSize(R.dimen.quick_setting_width) + ctx.resources.getDimensionPixelSize(R.dimen.color_settings_fragment_pop_over_margin_to_quick_setting)
            } else {
                -ctx.resources.getDimensionPixelSize(R.dimen.color_settings_fragment_pop_over_margin_to_quick_setting) - ctx.resources.getDimensionPixelSize(R.dimen.color_popup_width)
            }
        val x = quickSettingBinding.quickSettingsContainer.x + popupNodeXOffset
        val y =
            if (isAtBottom) {
                (
                    UiUtils.getScreenHeight(ctx) - ctx.resources.getDimensionPixelSize(
                        R.dimen.color_popup_height_without_expand_button,
                    ) - ctx.resources.getDimensionPixelSize(R.dimen.color_settings_fragment_pop_over_margin_vertical)
                ).toFloat()
            } else {
                quickSettingBinding.quickSettingsContainer.y +
                    quickSettingBinding.quickSettingsContainer.height -
                    (
                        ctx.resources.getDimensionPixelSize(R.dimen.color_popup_height_without_expand_button) +
                            (
                                ctx.resources.getDimensionPixelSize(R.dimen.color_settings_fragment_pop_over_margin_vertical) +
                                    ctx.resources.getDimensionPixelSize(R.dimen.color_favorite_palette_position_relative_quick_settings)
                            )
                    )
            }
        return Pair(x, if (y < 0) 0f else y)
    }

    /**
     * Returns dp, not px. On the left side it gives the distance from the screen's left edge to
     * the panel's right edge plus the margin. On the right side it gives the distance from the
     * screen's right edge to the panel's x minus the margin. Example: with 1 px per dp, a 400 dp
     * screen, x 300 and margin 10 give 400 - 290 = 110.
     */
    fun getPopupXOffset(): Int {
        val nodeX = quickSettingBinding.quickSettingsContainer.x
        val onLeft = isOnLeftSide()
        val ctx = activity
        val rawOffset =
            if (onLeft) {
                (nodeX + (ctx.resources.getDimensionPixelSize(R.dimen.color_settings_fragment_pop_over_margin_to_quick_setting) + ctx.resources.getDimensionPixelSize(R.dimen.quick_setting_width))).toInt()
            } else {
                (nodeX - ctx.resources.getDimensionPixelSize(R.dimen.color_settings_fragment_pop_over_margin_to_quick_setting)).toInt()
            }
        return if (onLeft) {
            UiUtils.pxToDp(ctx, rawOffset).toInt()
        } else {
            UiUtils.getScreenWidthDp(ctx) - UiUtils.pxToDp(ctx, rawOffset).toInt()
        }
    }

    /**
     * The container's y is truncated before half its height is added.
     */
    fun getQuickSettingsCenterY(): Int {
        val nodeY = quickSettingBinding.quickSettingsContainer.y
        return nodeY.toInt() + quickSettingBinding.quickSettingsContainer.height / 2
    }

    /**
     * SRC_IN keeps the drawable's shape and alpha but paints every pixel in the single seekbar
     * background color.
     */
    fun setDefaultBackground(view: View) {
        val ctx = activity
        val resId =
            if (UiUtils.isNightMode()) {
                R.drawable.brush_quick_setting_background_dark
            } else {
                R.drawable.brush_quick_setting_background
            }
        val drawable = ctx.getDrawable(resId)
        val color = ctx.getColor(R.color.quick_setting_seekbar_default_background_color)
        drawable?.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
        view.background = drawable
    }

    /**
     * Refreshes the open detail view during a drag. It depends on the attribute fields and
     * previewScale that showSliderDetail set when the drag began.
     */
    fun applySliderValue(
        sliderType: SliderType,
        value: Int,
    ) {
        when (sliderType) {
            SliderType.FILL -> {
                quickSettingBinding.fillDetail.setValue(value)
            }

            SliderType.SIZE -> {
                quickSettingBinding.sizeDetail.showBrushSize(
                    value,
                    brushAttributeInfo,
                    secondaryBrushAttributeInfo,
                )
            }

            SliderType.OPACITY -> {
                quickSettingBinding.opacityDetail.showBrushOpacity(value, brushAttributeInfo, secondaryBrushAttributeInfo, quickSettingBinding.opacityDetail.previewScale)
            }
        }
    }

    /**
     * A null presenter leaves the sliders untouched. Every other branch casts the presenter to
     * ProDrawingPresenterImpl.
     */
    fun updateSliderProgress() {
        val p = presenter ?: return
        when (toolType) {
            TOOL_TYPE.ERASER, TOOL_TYPE.SMUDGE -> {
                syncSliderProgress((p as ProDrawingPresenterImpl).getBrushInfo(toolType))
            }

            // Besides setting the slider, this branch copies the brush color into the fill info,
            // saves the tolerance preference, pushes the fill info to the surface view and tells
            // the activity that FILL is active.
            TOOL_TYPE.FILL -> {
                val presenterImpl = p as ProDrawingPresenterImpl
                val fillInfo = presenterImpl.getFillColorInfo() ?: return
                fillInfo.fillColor = presenterImpl.getBrushInfo(TOOL_TYPE.BRUSH).color
                val presenterContext = presenterImpl.presenterContext
                val facade = presenterContext.model.facade
                val floodFillTolerance = fillInfo.floodFillTolerance
                PreferenceRegistry.defaultPreferences.putInt(floodFillTolerance, "FILL_TOLERANCE_RANGE")
                facade.surfaceView?.setFillColorInfo(fillInfo)
                presenterContext.activity.onToolTypeChanged(TOOL_TYPE.FILL)
                // The slider shows the tolerance scaled down by 2.5, at least 1
                val tolerance = (fillInfo.floodFillTolerance / 2.5).toInt()
                // Example: a tolerance of 100 gives progress 40, and a tolerance of 2 gives 0,
                // which is raised to 1.
                val progress = if (tolerance < 1) 1 else tolerance
                sliderContainerBinding.sizeSlider.setProgress(progress)
            }

            else -> {
                val toolInfo = SpenSettingBrushInfo((p as ProDrawingPresenterImpl).getBrushInfo(toolType))
                // Levels are truncated to whole progress steps.
                sliderContainerBinding.sizeSlider.setProgress(toolInfo.sizeLevel.toInt())
                sliderContainerBinding.opacitySlider.setProgress(toolInfo.colorAlphaLevel.toInt())
            }
        }
    }

    /**
     * Positions the detail view and builds fresh attribute objects from BrushConfigStore. For
     * opacity it also measures a rendered preview to derive previewScale, then shows the view
     * scaled from the side facing the panel.
     */
    fun showSliderDetail(
        sliderType: SliderType,
        target: QuickSettingsDetailContainerView,
        sliderValue: Int,
    ) {
        positionDetailView(getDetailContainerTop(sliderType), target)

        brushAttributeInfo = SpenSettingBrushAttributeInfo(BrushConfigStore.getBrushConfiguration(toolType).attributeInfo)
        secondaryBrushAttributeInfo =
            BrushConfigStore.getBrushConfiguration(toolType).secondaryAttributeInfo?.let {
                SpenSettingBrushAttributeInfo(it)
            }

        // These settings are made on the objects built above for the preview. Opacity previews
        // also cap the maximum size at 100.
        brushAttributeInfo?.strokePathAttribute?.jitter = 1.0f
        secondaryBrushAttributeInfo?.strokePathAttribute?.jitter = 1.0f
        if (sliderType == SliderType.OPACITY) {
            brushAttributeInfo?.penProperty?.maxSize = 100f
            secondaryBrushAttributeInfo?.penProperty?.maxSize = 100f
        }

        target.setToolType(toolType)
        // The name comes from getBrushDisplayName, so it can be null for an unknown brush.
        target.setPenName(getBrushDisplayName(brushAttributeInfo?.name))
        if (sliderType == SliderType.SIZE) {
            target.showBrushSize(sliderValue, brushAttributeInfo, secondaryBrushAttributeInfo)
        } else if (sliderType == SliderType.OPACITY) {
            val attrs = brushAttributeInfo
            val secAttrs = secondaryBrushAttributeInfo
            if (attrs != null) {
                val detailSize =
                    target.resources.getDimensionPixelSize(
                        R.dimen.brush_quick_setting_detail_container_size,
                    )
                // A square bitmap the size of the detail container gets one preview point drawn at
                // full size and full alpha, so the extent of its visible content can be measured.
                val previewBitmap = Bitmap.createBitmap(detailSize, detailSize, Bitmap.Config.ARGB_8888)
                val previewInfo =
                    SpenSettingBrushInfo().apply {
                        sizeLevel = 100f
                        colorAlphaLevel = 100f
                    }
                SpenBrushUtil.drawBrushPointPreview(
                    target.context,
                    previewBitmap,
                    if (secAttrs != null) SpenSettingBrushType.BrushPreviewType.BRUSH_TYPE_DUAL else SpenSettingBrushType.BrushPreviewType.BRUSH_TYPE_PRIMARY,
                    attrs,
                    secAttrs,
                    previewInfo,
                    1.0f,
                )
                val bw = previewBitmap.getWidth()
                val bh = previewBitmap.getHeight()
                val pixels = IntArray(bw * bh)
                previewBitmap.getPixels(pixels, 0, bw, 0, 0, bw, bh)
                // Smallest and largest row or column index of any non-empty pixel in the preview
                var contentMin = bh
                var contentMax = 0
                for (row in 0 until bh) {
                    for (col in 0 until bw) {
                        val pixel = pixels[row * bw + col]
                        // A pixel counts as content when any of its four 8-bit channels is
                        // non-zero, which is the same as the whole int being non-zero.
                        if (pixel shr 24 and 255 != 0 ||
                            pixel shr 16 and 255 != 0 ||
                            pixel shr 8 and 255 != 0 ||
                            pixel and 255 != 0
                        ) {
                            if (contentMax < row) contentMax = row
                            if (contentMax < col) contentMax = col
                            if (contentMin > row) contentMin = row
                            if (contentMin > col) contentMin = col
                        }
                    }
                }
                val contentHeight = contentMax - contentMin
                // bh / contentHeight is divided as floats. Example: bh 200 with content
                // spanning 40..160 gives 200 / 120 = 1.67, so the scale is about 1.17.
                target.previewScale =
                    if (contentHeight > 0) {
                        (bh.toFloat() / contentHeight) * 0.7f
                    } else {
                        // The fallback 0.7 applies when nothing was drawn, since contentMin stays
                        // at bh and contentMax at 0, or when the content spans a single line.
                        1f * 0.7f
                    }
            }
            // The scale is also stored on target, so later applySliderValue calls reuse it without
            // redrawing.
            target.showBrushOpacity(sliderValue, brushAttributeInfo, secondaryBrushAttributeInfo, target.previewScale)
        }

        updateDetailPivot(target)
        PelsaTiaUtils.showLayout(null, target, false)
    }

    /**
     * Runs when a drag ends. It hides the detail view for the slider type, then writes the value
     * back through the presenter.
     */
    fun commitSliderValue(
        sliderType: SliderType,
        value: Int,
    ) {
        val context =
            when (sliderType) {
                SliderType.FILL -> quickSettingBinding.fillDetail
                SliderType.SIZE -> quickSettingBinding.sizeDetail
                SliderType.OPACITY -> quickSettingBinding.opacityDetail
            }
        updateDetailPivot(context)
        PelsaTiaUtils.hideLayout(null, context, false)
        val p = presenter ?: return
        if (sliderType == SliderType.FILL) {
            val presenterImpl = p as ProDrawingPresenterImpl
            val fillInfo = presenterImpl.getFillColorInfo() ?: return
            // Tolerance is the progress times 2.5, truncated. Example: 41 gives 102, which
            // updateSliderProgress later shows as 40.
            fillInfo.floodFillTolerance = (value * 2.5).toInt()
            fillInfo.fillColor = SpenSettingBrushInfo(presenterImpl.getBrushInfo(TOOL_TYPE.BRUSH)).color
            val presenterContext = presenterImpl.presenterContext
            val facade = presenterContext.model.facade
            val floodFillTolerance = fillInfo.floodFillTolerance
            PreferenceRegistry.defaultPreferences.putInt(floodFillTolerance, "FILL_TOLERANCE_RANGE")
            facade.surfaceView?.setFillColorInfo(fillInfo)
            presenterContext.activity.onToolTypeChanged(TOOL_TYPE.FILL)
        } else {
            val presenterImpl = p as ProDrawingPresenterImpl
            // Only the level that matches the slider changes. Every other field comes from the
            // presenter's current brush info for toolType.
            val brushInfo = SpenSettingBrushInfo(presenterImpl.getBrushInfo(toolType))
            if (sliderType == SliderType.SIZE) {
                brushInfo.sizeLevel = value.toFloat()
            } else if (sliderType == SliderType.OPACITY) {
                brushInfo.colorAlphaLevel = value.toFloat()
            }
            val type = toolType
            val model = presenterImpl.presenterContext.model
            // If the map has no entry for the type, the configuration is left alone. A null
            // surfaceView likewise skips the canvas update.
            BrushConfigStore.configurations[type]?.brushInfo = brushInfo
            val facade = model.facade
            val brushMode = type.toBrushMode()
            facade.surfaceView?.setBrushInfo(brushInfo, brushMode)

            // Store the current tool's settings in the selected brush item
            val repository = BrushRepository.getInstance()
            // The item is chosen through BrushCategories.currentToolType and its stored
            // configuration. The method returns without writing when the category has no name or
            // no item in it is selected.
            val currentType = BrushCategories.currentToolType
            val currentBrushInfo = BrushConfigStore.getBrushConfiguration(currentType).brushInfo
            val categoryName = BrushCategoryRegistry.getCategory(currentType).name ?: return
            val item =
                BrushCategories
                    .findCategory(categoryName)
                    ?.items
                    ?.firstOrNull { BrushCategoryRegistry.getCategory(currentType).isSelected(it as BrushItem) } as BrushItem? ?: return
            // Only BRUSH items take the color. Alpha, size and secondary color are copied for
            // every tool.
            if (currentType == TOOL_TYPE.BRUSH) {
                item.color = currentBrushInfo.color
            }
            item.colorAlpha = currentBrushInfo.colorAlphaLevel
            item.size = currentBrushInfo.sizeLevel
            item.secondaryColor = currentBrushInfo.secondaryColor
            BrushDbModel
                .getInstance()
                .observeBrush(item)
                .subscribe(com.google.android.material.oneui.floatingactioncontainer.IndexedRxTask(16))
            val pending = repository.updateBrush(item)
            // The repository keeps the write's subscription, as its own updates do.
            repository.disposables.add(pending.subscribe())
        }
    }

    /**
     * Uses the same reflective blur call as setupViews, but every failure is swallowed and the
     * view keeps its current background.
     */
    fun applyBlurInfo(
        view: View,
        isLarge: Boolean,
    ) {
        try {
            View::class.java.getMethod("semSetBlurInfo", SemBlurInfo::class.java).invoke(view, createBlurInfo(isLarge))
        } catch (e: NoSuchMethodError) {
        } catch (e: NoSuchFieldError) {
        } catch (e: NoClassDefFoundError) {
        } catch (e: Exception) {
        }
    }

    /**
     * Runs while a drag is in progress. A null presenter shows nothing, and no lock is taken.
     */
    fun previewSliderValue(
        sliderType: SliderType,
        value: Int,
    ) {
        val p = presenter ?: return
        val presenterImpl = p as ProDrawingPresenterImpl
        // A slider drag locks the canvas input on the presenter before any preview is shown.
        presenterImpl.lockTools(true)
        val facade = presenterImpl.presenterContext.model.facade
        // Each factor falls back to 1.0 when surfaceView or its positioner is null.
        val contentScale = facade.surfaceView?.getPositioner()?.contentScale ?: 1.0f
        val zoomLevel = facade.surfaceView?.getPositioner()?.getScale() ?: 1.0f
        zoomScale = contentScale * zoomLevel
        when (sliderType) {
            SliderType.FILL -> {
                // Fill has no brush preview, so it only places and shows fillDetail.
                // applySliderValue later sets its number.
                positionDetailView(getDetailContainerTop(sliderType), quickSettingBinding.fillDetail)
                val target = quickSettingBinding.fillDetail
                updateDetailPivot(target)
                PelsaTiaUtils.showLayout(null, target, false)
            }

            SliderType.SIZE -> {
                showSliderDetail(sliderType, quickSettingBinding.sizeDetail, value)
            }

            SliderType.OPACITY -> {
                showSliderDetail(sliderType, quickSettingBinding.opacityDetail, value)
            }
        }
    }

    /**
     * Eraser and smudge get fixed labels. Other tools look up the brush enum by name and yield
     * null when no enum matches.
     */
    fun getBrushDisplayName(brushName: String?): String? =
        when (toolType) {
            TOOL_TYPE.ERASER -> activity.resources.getString(R.string.drawing_tool_eraser)

            TOOL_TYPE.SMUDGE -> activity.resources.getString(R.string.drawing_tool_smudge)

            else ->
                BrushEnums
                    .getBrushEnum(brushName)
                    ?.getTranslatedBrushName(activity)
        }

    companion object {
        /**
         * True only for BRUSH, ERASER, SMUDGE and FILL.
         */
        @JvmStatic
        fun isPaintingTool(toolType: TOOL_TYPE): Boolean =
            when (toolType) {
                TOOL_TYPE.BRUSH, TOOL_TYPE.ERASER, TOOL_TYPE.SMUDGE, TOOL_TYPE.FILL -> true
                else -> false
            }
    }
}
