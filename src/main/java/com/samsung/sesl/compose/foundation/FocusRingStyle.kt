/*
 * Draws a radio button and a switch, handles system back events, and attaches recoil touch
 * feedback to modifiers. The radio button wraps its modifier in selection semantics, a click sound
 * and the recoil touch element, then draws a circle animated by three independent animations. The
 * switch keeps one progress value from 0 to 1 that feeds the track and thumb content and sets the
 * thumb's x position in a custom layout; drags, taps and changes to `checked` all end up animating
 * that value. `seslRecoil` and `createRecoilParams` combine the touch element with an indication
 * built from recoil properties.
 */
package com.samsung.sesl.compose.foundation

import androidx.compose.foundation.layout.PaddingValues
import androidx.activity.BackEventCompat
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.toggleable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorProducer
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.semantics.Role
import androidx.lifecycle.compose.LocalLifecycleOwner
import colorscheme.resolveColorInComposition
import com.samsung.sesl.compose.component.ComponentSizes
import com.samsung.sesl.compose.component.tokens.SeslCommonColorSchemeKeyTokens
import com.samsung.sesl.compose.foundation.shape.SeslRoundedCornerShape
import com.samsung.sesl.compose.ui.platform.PlatformLocals
import com.samsung.sesl.compose.ui.soundeffect.SeslSoundEffectConstants
import kotlin.math.roundToInt
import kotlinx.coroutines.launch
import app.ui.motion.InitialSearchMotion
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.ui.unit.dp

val OrangeColor = FeedbackAlpha(1.0f, 0.8f, 0.6f, 1.0f)

/**
 * A composable that draws a radio button.
 */
@Composable
fun SeslRadioButton(
    colorProducer: ColorProducer,
    selected: Boolean,
    onClick: (() -> Unit)?,
    indication: RecoilParams,
    modifier: Modifier,
    enabled: Boolean,
    interactionSource: MutableInteractionSource,
) {
    // The same height is used for `requiredSize` on the clickable path and for `size` on the
    // canvas, so the touch area and the drawn area match.
    val size = ComponentSizes.DefaultHeight

    // With a null `onClick` the caller's modifier is used unchanged. It gets no selection
    // semantics, no click sound, no recoil touch element and no forced size.
    val actualModifier = if (onClick != null) {
        // Wraps `onClick` so each selection goes through the sound callback and then runs the
        // latest `onClick`.
        val clickCallback = rememberClickSoundCallback(onClick)
        // `selectable` and `withRecoilIndication` share `interactionSource`, so the indication and
        // the touch element see the same press interactions.
        modifier
            .selectable(
                selected = selected,
                interactionSource = interactionSource,
                indication = indication,
                enabled = enabled,
                role = Role.RadioButton,
                onClick = clickCallback
            )
            .withRecoilIndication(
                interactionSource = interactionSource,
                enabled = enabled,
            )
            .requiredSize(size)
    } else {
        modifier
    }

    SeslRadioButtonCircle(
        checked = selected,
        colorProducer = colorProducer,
        modifier = actualModifier.size(size),
        enabled = enabled,
    )
}

/**
 * Circle for RadioButton.
 */
@Composable
internal fun SeslRadioButtonCircle(
    checked: Boolean,
    colorProducer: ColorProducer,
    modifier: Modifier,
    enabled: Boolean,
) {
    // Scales the inner dot. At 0 the dot has radius 0, and it grows to full size over 233 ms after
    // the button is checked.
    val fillFraction by animateFloatAsState(
        targetValue = if (checked) 1f else 0f,
        animationSpec = tween(
            durationMillis = 233,
            delayMillis = 0,
            easing = RadioButtonEasing.Fill
        ),
        label = ""
    )

    // Holds the last `checked` value the bounce effect has seen. Because it starts equal to
    // `checked`, the first run of the effect does nothing.
    val checkedState = remember { mutableStateOf(checked) }
    // A scale on half the canvas's smaller side. A value of 1 means the ring touches the canvas
    // edge.
    val outerRadiusState = remember { Animatable(1f) }

    // Bounces the outer circle whenever the checked state flips
    LaunchedEffect(checked) {
        // The circle is not bounced on first composition because checkedState starts equal to
        // checked. It is updated before the bounce starts.
        if (checkedState.value != checked) {
            checkedState.value = checked
            // Goes out to 1.1875 in 90 ms, then back to 1 in 210 ms. On a 32 px canvas the outer
            // radius goes 16 → 19 → 16. If `checked` flips again mid-bounce, the effect restarts
            // and the new bounce starts from the current scale.
            outerRadiusState.animateTo(targetValue = 1.1875f, animationSpec = tween(durationMillis = 90))
            outerRadiusState.animateTo(targetValue = 1f, animationSpec = tween(durationMillis = 210))
        }
    }
    // The value is read only inside the draw lambda, so bounce frames redraw without recomposing.
    val radius = outerRadiusState.asState()

    // Stroke width as a fraction of the smaller side. On a 32 px canvas it is 1.5 px unchecked and
    // 2 px checked, animated over 299 ms.
    val emptyRingStrokeWidth by animateFloatAsState(
        targetValue = if (checked) 0.0625f else 0.046875f,
        animationSpec = tween(
            durationMillis = 299,
            easing = LinearOutSlowInEasing
        ),
        label = ""
    )

    Canvas(modifier) {
        val color = colorProducer()
        // Worked example: 32 px canvas, scale 1, checked. The outer radius is 16, the stroke is 2,
        // and the ring is drawn at radius 15 so its outer edge sits at 16. The dot radius is (16 −
        // 2) × 0.5 × 1 = 7.
        val outerRadius = size.minDimension / 2f * radius.value
        val ringStrokeWidth = size.minDimension * emptyRingStrokeWidth
        // outer ring
        drawCircle(
            color = color,
            radius = outerRadius - ringStrokeWidth / 2f,
            style = Stroke(width = ringStrokeWidth)
        )
        // inner dot growing with the checked fraction
        drawCircle(
            color = color,
            radius = (outerRadius - ringStrokeWidth) * 0.5f * fillFraction
        )
    }
}

/**
 * A composable that draw Switch.
 */
@Composable
fun SeslBasicSwitch(
    checked: Boolean,
    onCheckedChange: ((on: Boolean) -> Unit)?,
    modifier: Modifier,
    thumbContent: @Composable (Float) -> Unit,
    trackContent: @Composable (Float) -> Unit,
    enabled: Boolean,
    interactionSource: MutableInteractionSource?,
) {
    // Stays null until the first run of the `LaunchedEffect` below, so the initial value never
    // triggers haptics.
    val lastChecked = remember { mutableStateOf<Boolean?>(null) }

    val hapticFeedback = LocalHapticFeedback.current

    val soundEffectPlayer = PlatformLocals.LocalSoundEffectPlayer.current

    val coroutineScope = rememberCoroutineScope()

    // A single entry point for tap, toggle and drag-end changes. It ignores a value equal to the
    // current `checked`, and otherwise plays the click sound before calling `onCheckedChange`.
    // Because it is held in updated state, the lambda always sees the latest `checked` and
    // callback.
    val currentOnCheckedChange by rememberUpdatedState { value: Boolean ->
        if (onCheckedChange != null && value != checked) {
            soundEffectPlayer.view.playSoundEffect(SeslSoundEffectConstants.Click.soundConstant)
            onCheckedChange(value)
        }
    }

    // 0 is the off position and 1 the on position. It starts at the current state, so the first
    // frame does not animate.
    val progressAnimatable = remember { Animatable(if (checked) 1f else 0f) }
    val checkedState = progressAnimatable.asState()

    // Set when a drag end requests a change, so the effect that follows skips haptic feedback for
    // that change.
    var isDragging by remember { mutableStateOf(false) }

    // Distance in px the thumb can travel inside the track
    val thumbTravel = remember { mutableIntStateOf(0) }

    // Thumb offset in px from the start of its travel while dragging. It is kept within 0..travel.
    val dragOffset = remember { mutableFloatStateOf(0f) }

    // Starts a new `animateTo` only when the target differs from the current progress. A newer
    // `animateTo` on the same `Animatable` cancels the running one, so rapid drag deltas keep
    // moving the target.
    val updateProgress by rememberUpdatedState { target: Float ->
        if (checkedState.value != target) {
            coroutineScope.launch { progressAnimatable.animateTo(target) }
        }
    }

    // Puts toggle semantics on the whole switch, without a built-in indication, only when a change
    // callback exists.
    val markup = if (onCheckedChange != null) {
        Modifier.toggleable(
            value = checked,
            interactionSource = interactionSource,
            indication = null,
            enabled = enabled,
            role = Role.Switch,
            onValueChange = { changeState ->
                currentOnCheckedChange(changeState)
            },
        )
    } else {
        Modifier
    }

    // Keyed on the `State` object, which stays the same across recompositions. Progress is read
    // only in the placement block, so animation frames re-place the thumb without re-measuring.
    val measurePolicy = remember(checkedState) {
        MeasurePolicy { measurables, constraints ->
            val trackPlaceable = measurables.first { it.layoutId == SwitchComponents.TRACK }
                .measure(constraints)

            val thumbPlaceable = measurables.first { it.layoutId == SwitchComponents.THUMB }
                .measure(constraints)

            // Example: a 52 px track and a 24 px thumb give a travel of 28. A thumb wider than the
            // track gives 0, not a negative value.
            thumbTravel.intValue = (trackPlaceable.width - thumbPlaceable.width).coerceAtLeast(0)

            layout(trackPlaceable.width, trackPlaceable.height) {
                // `placeRelative` mirrors positions in RTL, so x = 0 is always the start side.
                trackPlaceable.placeRelative(0, 0)

                // Example: a travel of 28 at progress 0.5 puts the thumb at x = 14. The y value
                // centers it vertically, using integer division.
                thumbPlaceable.placeRelative(
                    x = (thumbTravel.intValue * checkedState.value).roundToInt(),
                    y = (trackPlaceable.height - thumbPlaceable.height) / 2
                )
            }
        }
    }

    Layout(
        content = {
            Box(
                modifier = Modifier
                    .layoutId(SwitchComponents.TRACK)
                    .wrapContentSize()
            ) {
                // Track content gets the live progress, so it can blend between states while
                // animating or dragging.
                trackContent(checkedState.value)
            }

            Box(
                modifier = Modifier
                    .layoutId(SwitchComponents.THUMB)
                    .wrapContentSize()
                    .then(
                        if (onCheckedChange != null) {
                            // Dragging and tapping are attached only to the thumb and only when a
                            // change callback exists.
                            Modifier
                                .draggable(
                                    state = rememberDraggableState { delta ->
                                        val travel = thumbTravel.intValue
                                        // Skips deltas while the travel is 0, before the first
                                        // measure or when the thumb is not narrower than the
                                        // track. This avoids dividing by zero.
                                        if (travel > 0) {
                                            dragOffset.floatValue =
                                                (dragOffset.floatValue + delta).coerceIn(0f, travel.toFloat())
                                            // Progress follows the finger. For example, a travel
                                            // of 28 and an offset of 21 give 0.75.
                                            updateProgress(dragOffset.floatValue / travel)
                                        }
                                    },
                                    orientation = Orientation.Horizontal,
                                    enabled = enabled,
                                    reverseDirection = LocalLayoutDirection.current == LayoutDirection.Rtl,
                                    interactionSource = interactionSource,
                                    onDragStarted = {
                                        dragOffset.floatValue = checkedState.value * thumbTravel.intValue
                                    },
                                    onDragStopped = {
                                        val travel = thumbTravel.intValue
                                        val newChecked = travel > 0 && dragOffset.floatValue >= travel / 2f
                                        if (newChecked != checked) {
                                            // Reaching half the travel or more counts as on. With
                                            // a travel of 28, an offset of 14 turns the switch on.
                                            // This flag tells the `checked` effect to skip haptics
                                            // for the change.
                                            isDragging = true
                                            currentOnCheckedChange(newChecked)
                                        } else {
                                            // The drag ended on the current state, so the thumb
                                            // animates back to that end.
                                            coroutineScope.launch {
                                                updateProgress(if (checked) 1f else 0f)
                                            }
                                        }
                                    }
                                )
                                .pointerInput(enabled, checked) {
                                    // Keyed on `enabled` and `checked`, so the gesture detector
                                    // restarts and `onTap` reads the current `checked`.
                                    detectTapGestures(
                                        onPress = { offset ->
                                            if (enabled && interactionSource != null) {
                                                // Emits `Press` and then `Release` or `Cancel` to
                                                // the shared interaction source, so indications
                                                // observing it react to presses on the thumb.
                                                val press = PressInteraction.Press(offset)
                                                coroutineScope.launch { interactionSource.emit(press) }
                                                // `tryAwaitRelease` returns true when the pointer
                                                // lifts normally and false when the gesture is
                                                // cancelled.
                                                val interaction = if (tryAwaitRelease()) {
                                                    PressInteraction.Release(press)
                                                } else {
                                                    PressInteraction.Cancel(press)
                                                }
                                                coroutineScope.launch { interactionSource.emit(interaction) }
                                            }
                                        },
                                        onTap = {
                                            if (enabled) {
                                                // A tap inverts the state through the same guarded
                                                // callback, so it also plays the sound.
                                                currentOnCheckedChange(!checked)
                                            }
                                        }
                                    )
                                }
                        } else {
                            Modifier
                        }
                    ),
                contentAlignment = Alignment.Center
            ) {
                // Thumb content gets the same progress value that positions it.
                thumbContent(checkedState.value)
            }
        },
        modifier = modifier.then(markup),
        measurePolicy = measurePolicy
    )

    // Moves the thumb to the new state and gives haptic feedback on changes not made by dragging
    LaunchedEffect(checked) {
        val previous = lastChecked.value
        // Haptics fire only for real changes after the first composition, and not for changes that
        // a drag end started.
        if (previous != null && previous != checked && !isDragging) {
            hapticFeedback.performHapticFeedback(HapticFeedbackType.LongPress)
        }
        lastChecked.value = checked
        // Resets the drag flag so the next external change gives haptics again.
        isDragging = false
        // Settles the thumb at the end that matches `checked`, whether the change came from a
        // drag, a tap or the caller.
        updateProgress(if (checked) 1f else 0f)
    }
}

/**
 * Forwards back presses, predictive-back progress and cancellations to the latest lambdas through
 * one callback. That callback is registered with the current back dispatcher and lifecycle owner.
 */
@Composable
fun SeslBackHandler(
    enabled: Boolean,
    onBackProgressed: (progress: Float) -> Unit,
    onBackCancelled: () -> Unit,
    onBack: () -> Unit,
) {
    // Safely update the current `onBackProgressed`, `onBackCancelled` and `onBack`
    // lambdas when a new one is provided
    val currentOnBackProgressed by rememberUpdatedState(onBackProgressed)
    val currentOnBackCancelled by rememberUpdatedState(onBackCancelled)
    val currentOnBack by rememberUpdatedState(onBack)
    // Remember in Composition a back callback that calls the current handlers
    val backCallback = remember {
        // The callback is created once with the initial `enabled`. Later values reach it through
        // the `SideEffect` below.
        object : OnBackPressedCallback(enabled) {
            override fun handleOnBackPressed() {
                currentOnBack()
            }

            override fun handleOnBackCancelled() {
                currentOnBackCancelled()
            }

            override fun handleOnBackProgressed(backEvent: BackEventCompat) {
                // Only the gesture's progress fraction is forwarded, not the whole
                // `BackEventCompat`.
                currentOnBackProgressed(backEvent.progress)
            }
        }
    }
    // On every successful composition, update the callback with the `enabled` value
    SideEffect {
        backCallback.isEnabled = enabled
    }

    // Throws `IllegalStateException` when no dispatcher owner is provided in composition.
    val backDispatcherOwner = checkNotNull(LocalOnBackPressedDispatcherOwner.current) {
        "No OnBackPressedDispatcherOwner was provided via LocalOnBackPressedDispatcherOwner"
    }
    val backDispatcher = backDispatcherOwner.onBackPressedDispatcher

    val lifecycleOwner = LocalLifecycleOwner.current

    // Whenever there's a new lifecycle owner or back dispatcher, register the callback with them
    DisposableEffect(lifecycleOwner, backDispatcher) {
        // Registering with a lifecycle owner ties the callback to that lifecycle. The dispatcher
        // only delivers events while the lifecycle is at least started.
        backDispatcher.addCallback(lifecycleOwner, backCallback)

        onDispose {
            // Removing on dispose, or when either key changes, keeps the callback from staying
            // registered twice.
            backCallback.remove()
        }
    }
}

/**
 * Remembers a click callback that plays the click sound effect.
 *
 * @param onClick The click action to wrap
 * @return A remembered callback that plays the sound effect and runs the latest click action
 */
@Composable
internal fun rememberClickSoundCallback(
    onClick: () -> Unit,
): () -> Unit {
    val soundEffect = SeslSoundEffectConstants.Click
    val soundEffectPlayer = PlatformLocals.LocalSoundEffectPlayer.current
    val currentOnClick = rememberUpdatedState(onClick)

    // Keyed only on the player and the sound constant. `onClick` is passed as a `State`, so a new
    // lambda does not recreate the returned callback.
    return remember(soundEffectPlayer, soundEffect) {
        SoundEffectClickAction(soundEffectPlayer, soundEffect, currentOnClick)
    }
}

@Composable
fun Modifier.seslRecoil(
    interactionSource: MutableInteractionSource,
    feedbackShape: Shape,
    color: RecoilProperties,
    highlightColor: Color = Color.Unspecified,
    withFocusAnimation: Boolean = true,
    focusIndicatorMargin: PaddingValues = PaddingValues(0.dp),
): Modifier {
    // An unspecified highlight falls back to the ripple color token, resolved in composition and
    // converted from its raw `ULong` value.
    val baseColor = if (highlightColor == Color.Unspecified) {
        Color(SeslCommonColorSchemeKeyTokens.Ripple.resolveColorInComposition().toULong())
    } else {
        highlightColor
    }

    // `withFocusAnimation` sets the touch element's `enabled` flag and also decides whether the
    // indication is added. With false, only a disabled touch element is attached.
    return withRecoilIndication(
        interactionSource = interactionSource,
        enabled = withFocusAnimation,
    ).then(
        if (withFocusAnimation) {
            // The indication shares `interactionSource` with the touch element and draws using the
            // recoil properties, color, shape and margin.
            Modifier.indication(
                interactionSource,
                createRecoilParams(
                    properties = color,
                    color = baseColor,
                    shape = feedbackShape,
                    feedbackMargin = focusIndicatorMargin,
                )
            )
        } else {
            Modifier
        }
    )
}

/**
 * Creates RecoilParams from RecoilProperties.
 */
fun createRecoilParams(
    properties: RecoilProperties = InitialSearchMotion.createScaleSpec(InitialSearchMotion.Default),
    color: Color = Color.Unspecified,
    shape: Shape = CornerSize(50).let { corner ->
        SeslRoundedCornerShape(corner, corner, corner, corner, false)
    },
    feedbackMargin: PaddingValues = PaddingValues(0.dp),
): RecoilParams {
    // Arguments are positional. The draw strategy, focus ring stroke width, focus ring inset and
    // scale ratio come from `properties`, and the default shape uses 50 percent corners on every
    // side.
    return RecoilParams(
        color,
        properties.drawStrategy,
        shape,
        feedbackMargin,
        properties.focusRingStrokeWidth,
        properties.focusRingInset,
        properties.scaleRatio
    )
}

/**
 * Attaches the recoil touch element for [interactionSource] to this modifier.
 */
fun Modifier.withRecoilIndication(
    interactionSource: MutableInteractionSource,
    enabled: Boolean,
): Modifier {
    // `then` appends the element after this modifier's existing elements. The inspector info names
    // it for tooling.
    return this then SeslTouchableModifierElement(
        enabled = enabled,
        interactionSource = interactionSource,
        inspectorInfo = {
            name = "withRecoilIndication"
        }
    )
}
