/*
 * Wraps a compositor behind a suspending invoke operator that takes a coroutine scope.
 */
package androidx.media3.effect

import kotlinx.coroutines.CoroutineScope

private class CompositorRelease(
    private val compositor: GlTextureFrameCompositor,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        throw NullPointerException()
    }
}
