/*
 * Builds two brush settings panels, a stroke size panel and a grain panel, as a three-argument
 * callback that emits Compose content. Each constructor fills the same seven fields and fixes
 * variant, and invoke branches on it. Both branches cast the second argument to a composer and the
 * third to Int flags, then emit a title followed by sliders separated by dividers, only when O
 * allows it. The change action for each slider is built and stored once, and rebuilt when the
 * brush changes. In the size panel, the max and min sliders each sit in their own layout node with
 * a boolean error flag that drives an effect, the thumb color and a click action.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.runtime.e1_2
import androidx.compose.runtime.x2_2
import androidx.profileinstaller.a_2
import callbacks.Callback1
import callbacks.Callback2
import callbacks.PaddingValuesContent
import colors.BrushPathHelper
import com.samsung.android.sdk.pen.SpenSettingBrushAttributeInfo
import com.sec.penup.R
import com.sec.penup.ui.drawing.activity.pelsatia.common.BrushConfiguration
import kotlin.jvm.functions.Function0
import app.util.chars.BrushSettingsRangeBounds
import app.shared.state.DrawingStateHolder

/**
 * Content of the brush settings panels.
 * Variant 0 renders the stroke size panel, variant 1 renders the grain panel.
 */
class BrushSettingsSlidersContent : PaddingValuesContent {
    /**
     * Chooses the branch in invoke. The first constructor sets 0 for the stroke size panel and the
     * second sets 1 for the grain panel. Any value other than 0 falls to the grain branch.
     */
    val variant: Int
    /**
     * The brush is passed to every change action and checked with h before each action is rebuilt.
     * In the grain panel, its c method also supplies the default grain attribute.
     */
    val brush: a_2
    /**
     * Holds the size value in variant 0. In variant 1 it holds the grain state, whose value is
     * read as a nullable Bitmap.
     */
    val sizeState: e1_2<*>
    /**
     * Typed Any because the two constructors store different things here: the Context in variant 0
     * and the rotation state in variant 1. Each branch casts it back to the type its constructor
     * stored.
     */
    val context: Any
    /**
     * Holds the maximum size in variant 0, which is shown and passed to both range updaters. In
     * variant 1 it holds the pen direction state.
     */
    val maxSizeState: e1_2<*>
    /**
     * In variant 0 this is the upper end of both the max and min slider ranges. In variant 1 it
     * holds the strength state and is cast to e1_2 in the grain branch.
     */
    val sizeLimitState: x2_2<*>
    /**
     * Holds the minimum size in variant 0 and the scale state in variant 1.
     */
    val minSizeState: e1_2<*>

    /**
     * Builds the stroke size panel. The Context goes into the Any-typed context field and is cast
     * back only inside the variant 0 branch.
     */
    constructor(
        brush: a_2,
        sizeState: e1_2<*>,
        context: Context,
        maxSizeState: e1_2<*>,
        sizeLimitState: x2_2<*>,
        minSizeState: e1_2<*>,
    ) {
        variant = 0
        this.brush = brush
        this.sizeState = sizeState
        this.context = context
        this.maxSizeState = maxSizeState
        this.sizeLimitState = sizeLimitState
        this.minSizeState = minSizeState
    }

    /**
     * The second argument must be the composer and the third an Int. A wrong type in either
     * position fails its cast with ClassCastException. The first argument is never read, and both
     * branches return Unit.
     */
    override fun invoke(o: Any?, o1: Any?, o2: Any?): Any? {
        when (variant) {
            0 -> {
                val context = this.context as Context
                val composer = o1 as androidx.compose.runtime.k_2
                val changed = o2 as Int
                // Worked values: changed = 16 gives 16 and 0x11 = 16, so shouldRender is false.
                // Changed = 17 gives 17 and changed = 0 gives 0, so shouldRender is true in both.
                // forceRender keeps only the lowest bit.
                val shouldRender = (changed and 0x11) != 16
                val forceRender = changed and 1
                val composerImpl = composer as androidx.compose.runtime.h0_2
                // The panel is emitted only when O returns true for these two inputs. Otherwise
                // the else branch calls R and nothing of the panel is emitted in this call.
                if (composerImpl.O(forceRender, shouldRender)) {
                    BrushSettingsViewKt.panelTitle(
                        org.slf4j.helpers.c_2.F(composer, R.string.stroke_size),
                        composer,
                        0,
                    )
                    val sizeLabel = org.slf4j.helpers.c_2.F(composer, R.string.brush_settings_size)
                    // The state value is read as any Number and converted to Float, so an Int or
                    // Double stored there works as well.
                    val size = (sizeState.value as Number).toFloat()
                    // The size slider spans 1 to 100 and carries a percent suffix.
                    val sizeRange = BrushSettingsRangeBounds(1.0f, 100.0f)
                    // The action is rebuilt only when h reports true for the brush or the value
                    // read back is the sentinel empty. Otherwise the object returned by L is
                    // reused. Every slider below follows this same pattern.
                    val brushChanged = composerImpl.h(brush)
                    var sizeAction = composerImpl.L()
                    val empty = androidx.compose.runtime.j.a
                    if (brushChanged || sizeAction === empty) {
                        // Each slider passes its own integer as the last argument: 6 here, and 2
                        // to 5 for the grain panel sliders.
                        sizeAction = BrushSizeChangedAction(brush, sizeState, 6)
                        composerImpl.g0(sizeAction)
                    }
                    BrushSettingsViewKt.sliderItem(
                        sizeLabel,
                        size,
                        "%",
                        sizeRange,
                        null,
                        null,
                        sizeAction as Callback2,
                        composer,
                        384,
                        48,
                    )
                    BrushSettingsViewKt.panelDivider(composer, 0)

                    // Layout node holding the maximum size slider and its error effect
                    val alignment = androidx.compose.ui.b_2.a
                    // The measure policy, local map, compound hash and modifier are computed
                    // before the node is started. They are applied afterwards in a fixed order:
                    // measure policy, local map, compound hash, the apply step, then the modifier.
                    val maxMeasurePolicy = androidx.compose.foundation.layout.r_2.d(alignment, false)
                    // Long.hashCode folds the 64-bit value into an Int by xoring its high and low
                    // halves. For example, 0x0000000100000002 becomes 3.
                    val maxCompoundHash = java.lang.Long.hashCode(composerImpl.T)
                    val maxLocalMap = composerImpl.l()
                    val modifier = androidx.compose.ui.n_2.a
                    val maxModifier = androidx.compose.ui.a_2.c(composer, modifier)
                    val nodeFactory = androidx.compose.ui.node.f_2.b
                    // Z opens the node. When S is true, k is given nodeFactory; otherwise j0 is
                    // called instead.
                    composerImpl.Z()
                    if (composerImpl.S) {
                        composerImpl.k(nodeFactory)
                    } else {
                        composerImpl.j0()
                    }
                    val setMeasurePolicy = androidx.compose.ui.node.f_2.f
                    androidx.compose.runtime.q_2.S(composer, maxMeasurePolicy, setMeasurePolicy)
                    val setLocalMap = androidx.compose.ui.node.f_2.e
                    androidx.compose.runtime.q_2.S(composer, maxLocalMap, setLocalMap)
                    val setCompoundHash = androidx.compose.ui.node.f_2.g
                    androidx.compose.runtime.q_2.S(composer, maxCompoundHash, setCompoundHash)
                    val applyNode = androidx.compose.ui.node.f_2.h
                    androidx.compose.runtime.q_2.N(composer, applyNode)
                    val setModifier = androidx.compose.ui.node.f_2.d
                    androidx.compose.runtime.q_2.S(composer, maxModifier, setModifier)
                    // The error flag is created with the value false only while the slot is empty.
                    // That one flag object is then shared by the error effect, the thumb color,
                    // the error click action and the range updater below.
                    var maxErrorSlot = composerImpl.L()
                    if (maxErrorSlot === empty) {
                        maxErrorSlot = androidx.compose.runtime.q_2.H(false)
                        composerImpl.g0(maxErrorSlot)
                    }
                    val maxSizeError = maxErrorSlot as e1_2<*>
                    val maxErrorString =
                        org.slf4j.helpers.c_2.F(composer, R.string.brush_settings_max_min_size_error)
                    val maxErrorShown = maxSizeError.value as Boolean
                    // This uses or instead of ||, so h(context) and f(maxErrorString) both run on
                    // every pass. The effect is rebuilt when either returns true or the slot is
                    // empty.
                    val maxEffectChanged = composerImpl.h(context) or composerImpl.f(maxErrorString)
                    var maxErrorEffect = composerImpl.L()
                    if (maxEffectChanged || maxErrorEffect === empty) {
                        // The effect receives the Context, the error text and the error flag
                        // state, with null as its trailing argument.
                        maxErrorEffect = `BrushSettingsPanelKt$StrokeSizePanel$1$2$1$1`(
                            context,
                            maxErrorString,
                            maxSizeError,
                            null,
                        )
                        composerImpl.g0(maxErrorEffect)
                    }
                    // The effect is handed to q_2.f along with the flag value that was read before
                    // the effect was built.
                    androidx.compose.runtime.q_2.f(composer, maxErrorShown, maxErrorEffect as Callback2)
                    val maxSizeLabel = org.slf4j.helpers.c_2.F(composer, R.string.brush_settings_max_size)
                    val maxSize = (maxSizeState.value as Number).toFloat()
                    val maxLimit = (sizeLimitState.value as Number).toFloat()
                    // The upper bound comes from sizeLimitState rather than a constant, while the
                    // lower bound stays at 1.
                    val maxSizeRange = BrushSettingsRangeBounds(1.0f, maxLimit)
                    // The thumb uses functional orange while the max error flag is true and the
                    // regular slider thumb color otherwise. The flag is read again here rather
                    // than reusing maxErrorShown.
                    val maxThumbColor = BrushPathHelper.resolveColor(
                        composer,
                        if (maxSizeError.value as Boolean) {
                            R.color.functional_orange
                        } else {
                            R.color.winset_slider_thumb_color
                        },
                    )
                    val maxColor = androidx.compose.ui.graphics.u_2(maxThumbColor)
                    var maxErrorClick = composerImpl.L()
                    if (maxErrorClick === empty) {
                        // Built only when the slot is empty, with no check on the brush, since it
                        // captures only the error flag, which is also created once. It is passed
                        // to sliderItem as a no-argument Function0.
                        maxErrorClick = BrushSliderUpdater(maxSizeError, 3)
                        composerImpl.g0(maxErrorClick)
                    }
                    val onMaxErrorClick = maxErrorClick as Function0<*>
                    val maxBrushChanged = composerImpl.h(brush)
                    var maxSizeAction = composerImpl.L()
                    if (maxBrushChanged || maxSizeAction === empty) {
                        // Receives the brush, the min size state, this slider's error flag and the
                        // max size state, with 0 as the last argument. The min slider builds the
                        // same class with the two size states swapped and 1, so each updater holds
                        // both bounds.
                        maxSizeAction = BrushRangeClampUpdater(
                            brush,
                            minSizeState,
                            maxSizeError,
                            maxSizeState,
                            0,
                        )
                        composerImpl.g0(maxSizeAction)
                    }
                    // Unlike the plain size slider, this one gets no unit suffix, but it does get
                    // a thumb color and an error click action.
                    BrushSettingsViewKt.sliderItem(
                        maxSizeLabel,
                        maxSize,
                        null,
                        maxSizeRange,
                        maxColor,
                        onMaxErrorClick,
                        maxSizeAction as Callback2,
                        composer,
                        196608,
                        4,
                    )
                    // Pairs with the Z call that opened this node. The max slider and its effect
                    // fall between the two calls, while the divider that follows falls outside
                    // them.
                    composerImpl.p(true)
                    BrushSettingsViewKt.panelDivider(composer, 0)

                    // Layout node holding the minimum size slider and its error effect
                    val minMeasurePolicy = androidx.compose.foundation.layout.r_2.d(alignment, false)
                    val minCompoundHash = java.lang.Long.hashCode(composerImpl.T)
                    val minLocalMap = composerImpl.l()
                    val minModifier = androidx.compose.ui.a_2.c(composer, modifier)
                    composerImpl.Z()
                    if (composerImpl.S) {
                        composerImpl.k(nodeFactory)
                    } else {
                        composerImpl.j0()
                    }
                    androidx.compose.runtime.q_2.S(composer, minMeasurePolicy, setMeasurePolicy)
                    androidx.compose.runtime.q_2.S(composer, minLocalMap, setLocalMap)
                    androidx.compose.runtime.q_2.S(composer, minCompoundHash, setCompoundHash)
                    androidx.compose.runtime.q_2.N(composer, applyNode)
                    androidx.compose.runtime.q_2.S(composer, minModifier, setModifier)
                    // A separate flag, also starting at false, so the max and min errors are
                    // tracked and colored independently.
                    var minErrorSlot = composerImpl.L()
                    if (minErrorSlot === empty) {
                        minErrorSlot = androidx.compose.runtime.q_2.H(false)
                        composerImpl.g0(minErrorSlot)
                    }
                    val minSizeError = minErrorSlot as e1_2<*>
                    // Uses its own error string, so this effect is rebuilt independently of the
                    // max one.
                    val minErrorString =
                        org.slf4j.helpers.c_2.F(composer, R.string.brush_settings_min_max_size_error)
                    val minErrorShown = minSizeError.value as Boolean
                    val minEffectChanged = composerImpl.h(context) or composerImpl.f(minErrorString)
                    var minErrorEffect = composerImpl.L()
                    if (minEffectChanged || minErrorEffect === empty) {
                        minErrorEffect = `BrushSettingsPanelKt$StrokeSizePanel$1$3$1$1`(
                            context,
                            minErrorString,
                            minSizeError,
                            null,
                        )
                        composerImpl.g0(minErrorEffect)
                    }
                    androidx.compose.runtime.q_2.f(composer, minErrorShown, minErrorEffect as Callback2)
                    val minSizeLabel = org.slf4j.helpers.c_2.F(composer, R.string.brush_settings_min_size)
                    val minSize = (minSizeState.value as Number).toFloat()
                    val minLimit = (sizeLimitState.value as Number).toFloat()
                    // Uses the same sizeLimitState as the max slider, so both sliders span 1 to
                    // the same limit.
                    val minSizeRange = BrushSettingsRangeBounds(1.0f, minLimit)
                    val minThumbColor = BrushPathHelper.resolveColor(
                        composer,
                        if (minSizeError.value as Boolean) {
                            R.color.functional_orange
                        } else {
                            R.color.winset_slider_thumb_color
                        },
                    )
                    val minColor = androidx.compose.ui.graphics.u_2(minThumbColor)
                    var minErrorClick = composerImpl.L()
                    if (minErrorClick === empty) {
                        // Same as the max error click action, built on the min flag with 4 in
                        // place of 3.
                        minErrorClick = BrushSliderUpdater(minSizeError, 4)
                        composerImpl.g0(minErrorClick)
                    }
                    val onMinErrorClick = minErrorClick as Function0<*>
                    val minBrushChanged = composerImpl.h(brush)
                    var minSizeAction = composerImpl.L()
                    if (minBrushChanged || minSizeAction === empty) {
                        // Mirrors the max updater: maxSizeState takes the place of minSizeState,
                        // and the last argument is 1.
                        minSizeAction = BrushRangeClampUpdater(
                            brush,
                            maxSizeState,
                            minSizeError,
                            minSizeState,
                            1,
                        )
                        composerImpl.g0(minSizeAction)
                    }
                    BrushSettingsViewKt.sliderItem(
                        minSizeLabel,
                        minSize,
                        null,
                        minSizeRange,
                        minColor,
                        onMinErrorClick,
                        minSizeAction as Callback2,
                        composer,
                        196608,
                        4,
                    )
                    // Closes the min node. Nothing follows it in this panel, so no divider comes
                    // after the last slider.
                    composerImpl.p(true)
                } else {
                    composerImpl.R()
                }
                return Unit
            }
            else -> {
                // The second constructor stored the rotation state in context and the strength
                // state in sizeLimitState, so both are cast back to e1_2 here.
                val rotationState = this.context as e1_2<*>
                val strengthState = this.sizeLimitState as e1_2<*>
                val composer = o1 as androidx.compose.runtime.k_2
                val changed = o2 as Int
                val shouldRender = (changed and 0x11) != 16
                val forceRender = changed and 1
                val composerImpl = composer as androidx.compose.runtime.h0_2
                if (composerImpl.O(forceRender, shouldRender)) {
                    BrushSettingsViewKt.panelTitle(
                        org.slf4j.helpers.c_2.F(composer, R.string.brush_settings_grain),
                        composer,
                        0,
                    )
                    // The default grain comes from the brush configuration of the current drawing
                    // state, read again on every pass through this branch, not from constructor
                    // arguments.
                    val configuration: BrushConfiguration =
                        DrawingStateHolder.instance.current().brushConfiguration
                    val attributeInfo: SpenSettingBrushAttributeInfo? = brush.c(configuration)
                    // The safe-call chain yields null when the attribute info, its grain attribute
                    // or the bitmap is missing. In that case grainSelector receives a null
                    // default.
                    val defaultGrain: Bitmap? = attributeInfo?.grainAttribute?.bitmap
                    val grainState = this.sizeState
                    // The selected grain may also be null, since the state value is cast to
                    // Bitmap?.
                    val selectedGrain = grainState.value as Bitmap?
                    val grainBrushChanged = composerImpl.h(brush)
                    var grainAction = composerImpl.L()
                    val empty = androidx.compose.runtime.j.a
                    if (grainBrushChanged || grainAction === empty) {
                        // Passed on as a one-argument Callback1, unlike the slider actions, which
                        // are Callback2.
                        grainAction = BrushGrainChangedAction(brush, grainState, 1)
                        composerImpl.g0(grainAction)
                    }
                    BrushSettingsViewKt.grainSelector(
                        selectedGrain,
                        defaultGrain,
                        grainAction as Callback1,
                        composer,
                        0,
                    )
                    val penDirectionLabel =
                        org.slf4j.helpers.c_2.F(composer, R.string.brush_settings_following_pen_direction)
                    val penDirectionState = this.maxSizeState
                    // Pen direction, scale and strength pass null for the range, so no bounds are
                    // given from here. Only rotation gets an explicit range.
                    val penDirection = (penDirectionState.value as Number).toFloat()
                    val penDirectionBrushChanged = composerImpl.h(brush)
                    var penDirectionAction = composerImpl.L()
                    if (penDirectionBrushChanged || penDirectionAction === empty) {
                        penDirectionAction = BrushSizeChangedAction(brush, penDirectionState, 2)
                        composerImpl.g0(penDirectionAction)
                    }
                    BrushSettingsViewKt.sliderItem(
                        penDirectionLabel,
                        penDirection,
                        "%",
                        null,
                        null,
                        null,
                        penDirectionAction as Callback2,
                        composer,
                        384,
                        56,
                    )
                    BrushSettingsViewKt.panelDivider(composer, 0)
                    val scaleLabel = org.slf4j.helpers.c_2.F(composer, R.string.brush_settings_scale)
                    val scaleState = this.minSizeState
                    val scale = (scaleState.value as Number).toFloat()
                    val scaleBrushChanged = composerImpl.h(brush)
                    var scaleAction = composerImpl.L()
                    if (scaleBrushChanged || scaleAction === empty) {
                        scaleAction = BrushSizeChangedAction(brush, scaleState, 3)
                        composerImpl.g0(scaleAction)
                    }
                    BrushSettingsViewKt.sliderItem(
                        scaleLabel,
                        scale,
                        "%",
                        null,
                        null,
                        null,
                        scaleAction as Callback2,
                        composer,
                        384,
                        56,
                    )
                    BrushSettingsViewKt.panelDivider(composer, 0)
                    val rotationLabel = org.slf4j.helpers.c_2.F(composer, R.string.brush_settings_rotation)
                    val rotation = (rotationState.value as Number).toFloat()
                    // Rotation is the only slider in this panel whose range goes below zero,
                    // spanning -100 to 100.
                    val rotationRange = BrushSettingsRangeBounds(-100.0f, 100.0f)
                    val rotationBrushChanged = composerImpl.h(brush)
                    var rotationAction = composerImpl.L()
                    if (rotationBrushChanged || rotationAction === empty) {
                        rotationAction = BrushSizeChangedAction(brush, rotationState, 4)
                        composerImpl.g0(rotationAction)
                    }
                    BrushSettingsViewKt.sliderItem(
                        rotationLabel,
                        rotation,
                        "%",
                        rotationRange,
                        null,
                        null,
                        rotationAction as Callback2,
                        composer,
                        384,
                        48,
                    )
                    BrushSettingsViewKt.panelDivider(composer, 0)
                    val strengthLabel = org.slf4j.helpers.c_2.F(composer, R.string.brush_settings_strength)
                    val strength = (strengthState.value as Number).toFloat()
                    val strengthBrushChanged = composerImpl.h(brush)
                    var strengthAction = composerImpl.L()
                    if (strengthBrushChanged || strengthAction === empty) {
                        strengthAction = BrushSizeChangedAction(brush, strengthState, 5)
                        composerImpl.g0(strengthAction)
                    }
                    // Strength is the last slider, so no divider follows it.
                    BrushSettingsViewKt.sliderItem(
                        strengthLabel,
                        strength,
                        "%",
                        null,
                        null,
                        null,
                        strengthAction as Callback2,
                        composer,
                        384,
                        56,
                    )
                } else {
                    // When O returns false, R is called and none of the grain panel is emitted in
                    // this call.
                    composerImpl.R()
                }
                return Unit
            }
        }
    }

    /**
     * Builds the grain panel and reuses the fields named for the size panel: grain goes into
     * sizeState, pen direction into maxSizeState, scale into minSizeState, rotation into context
     * and strength into sizeLimitState.
     */
    constructor(
        brush: a_2,
        grainState: e1_2<*>,
        penDirectionState: e1_2<*>,
        scaleState: e1_2<*>,
        rotationState: e1_2<*>,
        strengthState: e1_2<*>,
    ) {
        variant = 1
        this.brush = brush
        this.sizeState = grainState
        this.maxSizeState = penDirectionState
        this.minSizeState = scaleState
        this.context = rotationState
        this.sizeLimitState = strengthState
    }
}
