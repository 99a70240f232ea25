/*
 * Wraps a frame renderer behind a suspending invoke operator that takes a coroutine scope.
 */
package androidx.media3.effect

import kotlinx.coroutines.CoroutineScope

private class FrameRendererRelease(
    private val renderer: GlTextureFrameRenderer,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        throw NullPointerException()
    }
}
