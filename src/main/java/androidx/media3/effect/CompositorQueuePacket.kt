/*
 * Pairs a packet with a compositor; the suspending invoke takes a coroutine scope and branches on
 * which of two packet types it holds.
 */
package androidx.media3.effect

import kotlinx.coroutines.CoroutineScope

private class CompositorQueuePacket(
    private val packet: s1_2,
    private val compositor: GlTextureFrameCompositor,
) {
    suspend operator fun invoke(scope: CoroutineScope) =
        when (packet) {
            is r1_2 -> throw NullPointerException()
            is q1_2 -> throw NullPointerException()
        }
}
