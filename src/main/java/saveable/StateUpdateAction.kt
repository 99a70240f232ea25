/*
 * Runs after composition to copy the latest state into a SaveableHolder. When the registry or key
 * has changed and the holder already has an observer, that observer is dropped and the value is
 * registered again.
 */
package saveable

import androidx.work.impl.model.w_2
import kotlin.jvm.functions.Function0

class StateUpdateAction(val owner: SaveableHolder, val onChanged: Saver, val fragment: StateRegistry?, val key: String, val value: Any?, val inputs: Array<Any?>): Function0<Unit> {

    override fun invoke() {
        var registryChanged = false
        // Identity comparison: a different registry object counts as a change even if it is equal.
        if (owner.fragment !== fragment) {
            owner.fragment = fragment
            registryChanged = true
        }
        if (owner.key != key) {
            owner.key = key
            registryChanged = true
        }
        owner.saver = onChanged
        owner.value = value
        owner.inputs = inputs

        val observer = owner.observer
        // Re-registration happens only when there was an observer before and the registry or key
        // changed; saver, value and inputs are always copied.
        if (observer != null && registryChanged) {
            (observer as w_2).s()
            // register again under the new registry or key
            owner.observer = null
            owner.registerValue()
        }
    }
}
