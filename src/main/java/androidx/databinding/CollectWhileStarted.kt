package androidx.databinding

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

/** Collects [flow] each time the owner's lifecycle reaches the started state. */
internal suspend fun LifecycleOwner.collectWhileStarted(
    flow: Flow<Any?>
) {
    // Collection is cancelled below STARTED and restarted on each return; suspends until
    // destroyed.
    lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
        return@repeatOnLifecycle flow.collect(s_2(0))
    }
}
