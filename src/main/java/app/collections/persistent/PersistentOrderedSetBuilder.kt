/*
 * Mutable form of PersistentOrderedSet that edits the same linked chain of Links through a
 * PersistentHashMapBuilder, keeping first and last itself. build turns the edits into a
 * PersistentOrderedSet and reuses the cached set when the built map is the same instance.
 */
package app.collections.persistent

import chain.EndOfChain
import hashmap.PersistentHashMapBuilder
import kotlin.collections.j

class PersistentOrderedSetBuilder(initial: PersistentOrderedSet) : j<Any?>(0), MutableSet<Any?> {
    /**
     * Holds the last set returned by build, starting with the initial set.
     */
    var set: PersistentOrderedSet = initial
    var firstElement: Any? = initial.firstElement
    var lastElement: Any? = initial.lastElement
    val map: PersistentHashMapBuilder<Any?, Links> = initial.map.builder()

    override val size: Int get() = map.size

    override fun iterator(): MutableIterator<Any?> = OrderedSetBuilderIterator(this)

    override fun contains(element: Any?): Boolean = map.containsKey(element)

    override fun add(element: Any?): Boolean {
        if (map.containsKey(element)) {
            return false
        }
        if (isEmpty()) {
            firstElement = element
            lastElement = element
            map.put(element, Links())
        } else {
            // Relinks the tail the same way PersistentOrderedSet.add does.
            val links = map[lastElement] as Links
            map.put(lastElement, Links(links.prev, element))
            map.put(element, Links(lastElement))
            lastElement = element
        }
        return true
    }

    override fun remove(element: Any?): Boolean {
        // The entry is removed first, so the lookups below reach only the neighbours; an absent
        // element returns false.
        val links = map.remove(element) as? Links ?: return false
        val next = links.next
        val prev = links.prev
        // With no previous element the removed one was the head, so next becomes first, or
        // EndOfChain.INSTANCE when it was the only element.
        if (prev !== EndOfChain.INSTANCE) {
            val prevLinks = map[prev]!!
            map.put(prev, Links(prevLinks.prev, next))
        } else {
            firstElement = next
        }

        if (next !== EndOfChain.INSTANCE) {
            val nextLinks = map[next]!!
            map.put(next, Links(prev, nextLinks.next))
        } else {
            lastElement = prev
        }

        return true
    }

    override fun clear() {
        map.clear()
        firstElement = EndOfChain.INSTANCE
        // Both ends become EndOfChain.INSTANCE, matching EMPTY.
        lastElement = firstElement
    }

    fun build(): PersistentOrderedSet {
        val newMap = map.build()
        // An identity check: when the map was not changed, the earlier set is returned as is.
        if (newMap !== set.map) {
            set = PersistentOrderedSet(firstElement, lastElement, newMap)
        }
        return set
    }
}
