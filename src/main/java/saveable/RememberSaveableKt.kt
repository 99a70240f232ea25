/*
 * Keeps a value across recomposition and saved-state restore, keyed by the position in the
 * composition. The holder is created once from a restored or new value. The value is recomputed
 * whenever the inputs differ from those stored. A side effect then writes the current saver,
 * registry, key, value and inputs back into the holder.
 */
package saveable

import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.currentCompositeKeyHash
import androidx.compose.runtime.remember

/**
 * Identity saver: values are saved and restored unchanged.
 */
val DefaultSaver: Saver = Saver(
    save = { it },
    restore = { it }
)

fun unsaveableMessage(value: Any?): String = "$value cannot be saved using the current " +
        "SaveableStateRegistry. The default implementation only supports types " +
        "which can be stored inside the Bundle. Please consider implementing a " +
        "custom Saver for this class and pass it to rememberSaveable()."

fun saverOf(save: (value: Any) -> Any?, restore: (value: Any) -> Any?): Saver = Saver (
    save = { save(it) },
    restore = restore
)

@Composable
fun <T: Any> rememberSaveableDefault(vararg inputs: Any?, init: () -> T): T {
    // The cast to T is unchecked, relying on init's result type.
    @Suppress("UNCHECKED_CAST")
    return arrayOf(*inputs).rememberSaveable(saver = DefaultSaver, init = init) as T
}

@Composable
fun rememberSaveableWith(vararg inputs: Any?, saver: Saver, init: () -> Any): Any? {
    return arrayOf(*inputs).rememberSaveable(saver = saver, init = init)
}

@Composable
fun rememberSaveableState(): BrushSettingsPanel {
    val panel = rememberSaveableWith(saver = BrushSettingsPanel.saver, init = { BrushSettingsPanel() }) as BrushSettingsPanel
    // The registry is reassigned on every composition, so the panel follows the current one.
    panel.registry = LocalSaveableStateRegistry.current
    return panel
}

@Composable
fun Array<Any?>.rememberSaveable(saver: Saver = DefaultSaver, init: () -> Any?): Any? {

    val inputs = this

    // Base-36 text of the composite key hash, e.g. 35 becomes "z".
    val key = currentCompositeKeyHash.toString(36)
    val registry = LocalSaveableStateRegistry.current

    // created once; starts from the registry's restored value for the key when there is one
    val saveableHolder = remember {
        val restored = registry?.consumeRestored(key)?.let {
            saver.restore(it)
        }
        // A restored value that comes back null falls back to init().
        SaveableHolder(saver, registry, key, restored ?: init(), inputs)
    }

    // the held value is reused only while the inputs stay the same
    val heldValue = if( inputs.contentEquals( saveableHolder.inputs)) saveableHolder.value else null
    val value = heldValue ?: init()

    // The action is remembered on all six values, so it is rebuilt only when one changes;
    // SideEffect runs it after each successful composition.
    SideEffect(remember(saveableHolder, saver, registry, key, value, inputs) {
        StateUpdateAction(saveableHolder, saver, registry, key, value, inputs)
    })

    return value
}
