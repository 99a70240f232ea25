/*
 * Composes content for each state of a Transition and animates between those states.
 * AnimatedContent keeps a list of active states and a map from each state to a composable. It
 * wraps each state's content in AnimatedVisibility driven by the transition and lays all of them
 * out in one Layout whose size may animate. A state joins the list when the transition targets it
 * and leaves when its content is disposed after its exit. togetherWith pairs an enter with an exit
 * into a ContentTransform that has a default spring size transform.
 */
package androidx.compose.animation

import androidx.collection.mutableScatterMapOf
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.VisibilityThreshold
import androidx.compose.animation.core.createDeferredAnimation
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.util.fastForEach

@JvmField
val Zero: Int = 0

// Packed size with both width and height set to Int.MIN_VALUE.
@JvmField
val UnspecifiedSize: Long = (Int.MIN_VALUE.toLong() and 0xFFFFFFFFL) or (Int.MIN_VALUE.toLong() shl 32)

/**
 * The default spec fades new content in after a 90 ms delay while the old content fades out with a
 * non-bouncy spring; the default contentKey is the state itself.
 */
@Composable
public fun <S> Transition<S>.AnimatedContent(
    modifier: Modifier = Modifier,
    transitionSpec: AnimatedContentTransitionScope<S>.() -> ContentTransform = {
        fadeIn(animationSpec = tween(delayMillis = 90)) togetherWith
                fadeOut(animationSpec = spring(dampingRatio = Spring.DampingRatioNoBouncy, stiffness = Spring.StiffnessMediumLow)) },
    contentAlignment: Alignment = Alignment.TopStart,
    contentKey: (targetState: S) -> Any? = { it },
    content: @Composable AnimatedContentScope.(targetState: S) -> Unit
) {
    val layoutDirection = LocalLayoutDirection.current

    // Keyed on the transition, so a new Transition gets a fresh scope, state list and content map.
    // contentAlignment is refreshed later only while the transition is idle.
    val rootScope = remember(this) {
        AnimatedContentTransitionScopeImpl(this, contentAlignment)
    }
    // activeStates lists, in composition order, the states whose content is currently shown, and
    // it starts with the current state.
    val activeStates = remember(this) { mutableStateListOf(currentState) }
    // Maps each active state to the composable that renders it.
    val sizeMap = remember(this) { mutableScatterMapOf<S, @Composable () -> Unit>() }
    val currentTargetState = currentState
    val targetState = this.targetState
    // This happens when the current state jumps to a value the list never held, for example a snap
    // to a new state.
    if (currentTargetState !in activeStates) {
        // The initial state has changed, need to reset the current states.
        activeStates.clear()
        activeStates.add(currentTargetState)
    }
    // Once the transition has settled, only the current state stays listed.
    if (currentTargetState == targetState) {
        if (activeStates.size != 1 || activeStates[0] != currentTargetState) {
            activeStates.clear()
            activeStates.add(currentTargetState)
        }
        if (sizeMap.size != 1 || currentTargetState in sizeMap) {
            sizeMap.clear()
        }
        rootScope.contentAlignment = contentAlignment
    }
    // For a new target, an entry with the same contentKey is replaced in place, so its key and
    // slot survive; otherwise the target is appended. Example: with the list [A, B1] and target B2
    // where contentKey(B1) == contentKey(B2), the list becomes [A, B2].
    if (currentTargetState != targetState && targetState !in activeStates) {
        val index = activeStates.indexOfFirst {
            contentKey(it) == contentKey(targetState)
        }
        if (index == -1) {
            activeStates.add(targetState)
        } else {
            activeStates[index] = targetState
        }
    }

    // Rebuild the content of every active state unless both the current and the target state
    // already have content.
    if (targetState !in sizeMap || currentTargetState !in sizeMap) {
        // The map is rebuilt from scratch, so it holds exactly one entry per active state.
        sizeMap.clear()
        activeStates.fastForEach { stateForContent ->
            sizeMap[stateForContent] = {
                val contentTransform = remember { rootScope.transitionSpec() }
                this@AnimatedContent.AnimatedVisibility(
                    visible = { it == stateForContent },
                    enter = contentTransform.targetContentEnter,
                    exit = contentTransform.initialContentExit,
                ) {
                    // When this state's visibility content leaves composition after its exit, the
                    // state is removed from activeStates and drops out of the next Layout pass.
                    DisposableEffect(this) {
                        onDispose {
                            activeStates.remove(stateForContent)
                        }
                    }
                    // The content scope is remembered per visibility scope, so the content sees a
                    // stable AnimatedContentScope.
                    with(remember { AnimatedContentScopeImpl(this) }) {
                        content(stateForContent)
                    }
                }
            }
        }
    }

    // Re-evaluated whenever the transition's segment changes, which gives the size transform for
    // the current initial and target pair.
    val contentTransform = remember(rootScope, segment) { rootScope.transitionSpec() }

    // The container size only animates while the transition is running and a size transform is set.
    var shouldAnimateSize by remember(rootScope) { mutableStateOf(false) }
    // rememberUpdatedState lets SizeModifierElement read the newest size transform without being
    // recreated.
    val sizeTransform = rememberUpdatedState(contentTransform.sizeTransform)
    // While the transition runs with a null size transform, the flag keeps its previous value, so
    // a size animation that has started continues until the transition settles.
    if (rootScope.transition.currentState == rootScope.transition.targetState) {
        shouldAnimateSize = false
    } else if (sizeTransform.value != null) {
        shouldAnimateSize = true
    }
    var sizeClip: Modifier = Modifier
    // The deferred IntSize animation is created on the transition, and clipping is added so
    // content does not draw outside the animated bounds.
    val sizeAnimation = if (shouldAnimateSize) {
        val deferredSizeAnimation = rootScope.transition.createDeferredAnimation(IntSize.VectorConverter)
        sizeClip = remember(deferredSizeAnimation) { Modifier.clipToBounds() }
        deferredSizeAnimation
    } else {
        // Clears the scope's animated size whenever no size animation runs.
        rootScope.animatedSize = null
        null
    }

    // Each active state's content is keyed by contentKey, so replacing a state with one of an
    // equal key keeps its composition.
    Layout(
        content = {
            activeStates.fastForEach { stateForContent ->
                key(contentKey(stateForContent)) {
                    // A state without a map entry contributes nothing.
                    sizeMap[stateForContent]?.invoke()
                }
            }
        },
        modifier = modifier.then(sizeClip.then(SizeModifierElement(sizeAnimation, sizeTransform, rootScope))),
        measurePolicy = remember { AnimatedContentMeasurePolicy(rootScope) }
    )
}

/**
 * Builds a ContentTransform with a target z-index of 0 and a size transform that ignores the start
 * and end sizes. That size transform always springs at medium-low stiffness and settles within
 * IntSize.VisibilityThreshold.
 */
public infix fun EnterTransition.togetherWith(exit: ExitTransition): ContentTransform =
    ContentTransform(
        this,
        exit,
        0f,
        SizeTransformImpl { _, _ ->
            spring(
                stiffness = Spring.StiffnessMediumLow,
                visibilityThreshold = IntSize.VisibilityThreshold
            )
        }
    )
