/*
 * Wraps a surface consumer behind a suspending invoke operator that takes no arguments.
 */
package androidx.media3.effect

private class SurfaceConsumerRelease(
    private val consumer: ProcessAndRenderToSurfaceConsumer,
) {
    suspend operator fun invoke() {
        throw NullPointerException()
    }
}
