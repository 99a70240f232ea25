/*
 * Turns a FloatingAware into background slots: each position type, in enum order, that yields
 * reference views becomes one slot with that position's id and inset, and positions without views
 * are skipped.
 */
package com.google.android.material.oneui.floatingactioncontainer

/**
 * Adapts a [FloatingAware] to the [FloatingSlotProvider] contract.
 */
public class FloatingAwareSlotProviderAdapter(
    private val floatingAware: FloatingAware,
) : FloatingSlotProvider {

    override fun getSlots(): List<FloatingBackgroundSlot> {
        val slots = mutableListOf<FloatingBackgroundSlot>()
        for (position in FloatingAware.PositionType.entries) {
            // A non-empty list wins; an empty or null list falls back to the single reference
            // view, wrapped in a one-element list.
            val views = floatingAware.getReferenceViews(position)?.takeIf { it.isNotEmpty() }
                ?: floatingAware.getReferenceView(position)?.let { listOf(it) }
            val slot = views
                ?.takeIf { it.isNotEmpty() }
                ?.let { referenceViews ->
                    FloatingBackgroundSlot(
                        id = position.getId(),
                        referenceViews = referenceViews,
                        inset = floatingAware.getReferenceViewInset(position),
                    )
                }
            if (slot != null) {
                slots.add(slot)
            }
        }
        return slots
    }

    override fun getFloatingSlotProviderOptions(): Int {
        // Only the lowest bit of the wrapped options is passed on and every other bit is dropped,
        // so 3 gives 1 and 2 gives 0.
        return if ((floatingAware.floatingAwareOptions and 1) != 0) 1 else 0
    }

    /**
     * Equality is by identity of the wrapped instance, which matches the identity-based hash
     * below.
     */
    override fun equals(other: Any?): Boolean =
        other is FloatingAwareSlotProviderAdapter && other.floatingAware === floatingAware

    override fun hashCode(): Int = System.identityHashCode(floatingAware)
}
