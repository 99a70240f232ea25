/*
 * A callback that either completes a receipt with the scroll worker's last result or cancels the
 * worker's channel, depending on kind.
 */
package com.samsung.sesl.compose.component

internal class ResumeCallback(val worker: ScrollbarScrollWorker, val kind: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (this.kind) {
            0 -> {
                val completion = (p1 as Receipt).completion

                // A missing lastResult is replaced by DefaultScrollResult. complete has no effect
                // on a deferred that is already completed.
                completion.complete(this.worker.lastResult ?: DefaultScrollResult)
            }
            else -> {
                this.worker.cancelChannel()
            }
        }
    }
}
