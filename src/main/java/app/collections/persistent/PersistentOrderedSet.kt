/*
 * Keeps a set in insertion order as a doubly linked list stored in a persistent hash map. Each
 * element maps to Links holding its previous and next element, and EndOfChain.INSTANCE marks both
 * ends. firstElement and lastElement anchor the chain, and add and remove return a new set built
 * from the updated map.
 */
package app.collections.persistent

import chain.EndOfChain
import hashmap.PersistentHashMap
import immutable.PersistentSet
import kotlin.collections.k_2

class PersistentOrderedSet(
    val firstElement: Any?,
    val lastElement: Any?,
    val map: PersistentHashMap<Any?, Links>
) : k_2<Any?>(), PersistentSet<Any?> {

    companion object {
        /**
         * The empty set uses EndOfChain.INSTANCE for both ends.
         */
        val EMPTY = PersistentOrderedSet(EndOfChain.INSTANCE, EndOfChain.INSTANCE, PersistentHashMap.EMPTY)
    }

    override val size: Int get() = map.size

    override fun iterator(): Iterator<Any?> = PersistentOrderedSetIterator(firstElement, map)

    override fun contains(element: Any?): Boolean = map.containsKey(element)

    fun add(element: Any?): PersistentOrderedSet {
        // A duplicate returns this same instance, so an element keeps its first insertion
        // position.
        if (map.containsKey(element)) return this
        return if (isEmpty()) {
            PersistentOrderedSet(element, element, map.put(element, Links()))
        } else {
            val oldLastElement = lastElement
            // The old tail gets a new next and the new element points back to it, e.g. adding c to
            // [a, b] gives b next c and c prev b.
            val links = map[oldLastElement] as Links
            var newMap = map.put(oldLastElement, Links(links.prev, element))
            newMap = newMap.put(element, Links(oldLastElement))
            PersistentOrderedSet(firstElement, element, newMap)
        }
    }

    fun remove(element: Any?): PersistentOrderedSet {
        // An element that is absent returns this unchanged.
        val links = map[element] as? Links ?: return this
        var newMap = map
        val (prev, next) = links
        // The entry is removed on the trie node directly; a new map is made only if the node
        // changed, and a null root becomes EMPTY.
        val node = newMap.node.remove(element.hashCode(), 0, element)
        if (newMap.node !== node) {
            newMap = if (node == null) PersistentHashMap.EMPTY else PersistentHashMap(node, newMap.size - 1)
        }

        if (prev !== EndOfChain.INSTANCE) {
            val prevLinks = newMap[prev]!!
            newMap = newMap.put(prev, Links(prevLinks.prev, next))
        }

        if (next !== EndOfChain.INSTANCE) {
            val nextLinks = newMap[next]!!
            newMap = newMap.put(next, Links(prev, nextLinks.next))
        }

        // Removing the head promotes next and removing the tail promotes prev; removing the only
        // element leaves both ends EndOfChain.INSTANCE.
        val newFirstElement = if (prev !== EndOfChain.INSTANCE) firstElement else next
        val newLastElement = if (next !== EndOfChain.INSTANCE) lastElement else prev
        return PersistentOrderedSet(newFirstElement, newLastElement, newMap)
    }
}
