/*
 * Returns the body of a flow of WindowLayoutInfo for one activity. invoke receives the collector
 * and builds a bounded channel of layout infos, and onWindowLayoutInfo takes such a channel
 * together with one info.
 */
package androidx.window.layout

import android.app.Activity
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Body of the flow that `WindowInfoTrackerImpl.windowLayoutInfo` returns for [activity].
 */
internal class `WindowInfoTrackerImpl$windowLayoutInfo$1`(
    outer: WindowInfoTrackerImpl?,
    private val activity: Activity,
) : suspend (FlowCollector<WindowLayoutInfo>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<WindowLayoutInfo>) {
        // With capacity 10 and DROP_OLDEST, an eleventh pending info evicts the oldest buffered
        // one instead of suspending the sender.
        val channel = Channel<WindowLayoutInfo>(
            capacity = 10,
            onBufferOverflow = BufferOverflow.DROP_OLDEST
        )
        // No listener is registered here; collecting always fails.
        throw NullPointerException()
    }

    private fun onWindowLayoutInfo(
        channel: Channel<WindowLayoutInfo>,
        info: WindowLayoutInfo
    ) {
        throw NullPointerException()
    }
}
