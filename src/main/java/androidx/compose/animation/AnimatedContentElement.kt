/*
 * Builds the Compose modifier element that carries the enter and exit animation setup for one
 * piece of animated content. create builds an EnterExitTransitionModifierNode from the eight
 * values. When a new, unequal element replaces an attached one, update copies the same eight
 * values onto the existing node instead of recreating it. equals and hashCode decide when that
 * update happens.
 */
package androidx.compose.animation

import androidx.compose.animation.core.Transition
import androidx.compose.ui.node.ModifierNodeElement

internal class AnimatedContentElement constructor(
    val transition: Transition<*>,
    val alphaAnimation: Transition<*>.DeferredAnimation<*, *>?,
    val slideAnimation: Transition<*>.DeferredAnimation<*, *>?,
    val sizeAnimation: Transition<*>.DeferredAnimation<*, *>?,
    val enter: EnterTransition,
    val exit: ExitTransition,
    val lookaheadProvider: Function0<*>,
    val alignment: GraphicsLayerBlockForEnterExit,
) : ModifierNodeElement<EnterExitTransitionModifierNode>() {
    public override fun create(): EnterExitTransitionModifierNode {
        val transition = this.transition
        val alphaAnimation = this.alphaAnimation
        val slideAnimation = this.slideAnimation
        val sizeAnimation = this.sizeAnimation
        val enter = this.enter
        val exit = this.exit
        val lookaheadProvider = this.lookaheadProvider
        val alignment = this.alignment

        return EnterExitTransitionModifierNode(
            transition,
            alphaAnimation,
            slideAnimation,
            sizeAnimation,
            enter,
            exit,
            lookaheadProvider,
            alignment,
        )
    }

    /**
     * This must assign every value that create passes in; otherwise an attached node would keep
     * stale values after recomposition.
     */
    public override fun update(node: EnterExitTransitionModifierNode) {
        node.transition = transition
        node.alphaAnimation = alphaAnimation
        node.slideAnimation = slideAnimation
        node.sizeAnimation = sizeAnimation
        node.enter = enter
        node.exit = exit
        node.lookaheadProvider = lookaheadProvider
        node.alignment = alignment
    }

    override fun equals(other: Any?): Boolean {
        // lookaheadProvider is compared by identity, so a new lambda instance on each
        // recomposition makes the elements unequal and triggers update. All other fields use
        // equals.
        return other is AnimatedContentElement &&
                other.transition == transition &&
                other.alphaAnimation == alphaAnimation &&
                other.slideAnimation == slideAnimation &&
                other.sizeAnimation == sizeAnimation &&
                other.enter == enter &&
                other.exit == exit &&
                other.lookaheadProvider === lookaheadProvider &&
                other.alignment == alignment
    }

    override fun hashCode(): Int {
        // Mixes the same eight values as equals using the usual 31 multiplier. A null deferred
        // animation contributes 0, so equal elements always produce the same hash.
        var result = transition.hashCode()
        result = 31 * result + (alphaAnimation?.hashCode() ?: 0)
        result = 31 * result + (slideAnimation?.hashCode() ?: 0)
        result = 31 * result + (sizeAnimation?.hashCode() ?: 0)
        result = 31 * result + (enter.hashCode())
        result = 31 * result + (exit.hashCode())
        result = 31 * result + (lookaheadProvider.hashCode())
        result = 31 * result + (alignment.hashCode())
        return result
    }
}
