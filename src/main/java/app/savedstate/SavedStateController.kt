/*
 * Restores and saves a SavedStateRegistryImpl's state through a Bundle under one fixed key.
 * performRestore runs once, before the owner reaches STARTED; it attaches the registry if needed
 * and keeps the nested bundle as restoredState. performSave merges that restored state with each
 * registered component's bundle and writes the result back under the same key.
 */
package app.savedstate

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import app.bundle.BundleReader
import app.savedstate.internal.SavedStateRegistryImpl

class SavedStateController(val registry: SavedStateRegistryImpl) {
    val legacyHandler = LegacySavedStateHandler(registry)

    fun performRestore(bundle: Bundle?) {
        val owner = registry.owner

        if (!registry.isAttached) {
            registry.attach()
        }
        // The cast requires the owner's lifecycle to be a LifecycleRegistry; any other type throws
        // ClassCastException.
        if ((owner.lifecycle as LifecycleRegistry).currentState.isAtLeast(Lifecycle.State.STARTED)) {
            throw IllegalStateException(
                ("performRestore cannot be called when owner is " + (owner.lifecycle as LifecycleRegistry).currentState)
                    .toString()
            )
        }
        if (registry.restored) {
            throw IllegalStateException("SavedStateRegistry was already restored.")
        }
        registry.restoredState =
            if (bundle != null && bundle.containsKey("androidx.lifecycle.BundlableSavedStateRegistry.key")) {
                BundleReader.getSavedState(
                    bundle,
                    "androidx.lifecycle.BundlableSavedStateRegistry.key"
                )
            } else {
                null
            }

        registry.restored = true
    }

    fun performSave(bundle: Bundle) {
        val entries = emptyMap<String, Any?>().map { Pair(it.key, it.value) }.toTypedArray()
        val bundle2 = bundleOf(*entries)

        val restoredState = registry.restoredState
        if (restoredState != null) {
            bundle2.putAll(restoredState)
        }

        // Component bundles are put after restoredState, so a component key replaces a restored
        // entry with the same key.
        synchronized(registry.lock) {
            for ((key, value) in registry.components) {
                val saveState = value.saveState()
                bundle2.putBundle(key, saveState)
            }
        }

        // With no restored state and no components, nothing is written and the outgoing bundle
        // stays untouched.
        if (!bundle2.isEmpty) {
            bundle.putBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", bundle2)
        }
    }
}
