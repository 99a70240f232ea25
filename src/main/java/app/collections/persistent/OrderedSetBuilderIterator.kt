/*
 * Walks a PersistentOrderedSetBuilder in insertion order. It fails fast when the builder's map
 * modCount changes outside this iterator, and allows one remove after each next.
 */
package app.collections.persistent

import java.util.ConcurrentModificationException

class OrderedSetBuilderIterator(private val builder: PersistentOrderedSetBuilder) :
    PersistentOrderedSetIterator(builder.firstElement, builder.map) {

    private var canRemove: Boolean = false
    private var expectedModCount = builder.map.modCount
    private var lastReturned: Any? = null

    override fun next(): Any? {
        if (builder.map.modCount != expectedModCount) throw ConcurrentModificationException()
        val result = super.next()
        lastReturned = result
        canRemove = true
        return result
    }

    override fun remove() {
        // remove throws before the first next and when called twice in a row.
        if (!canRemove) throw IllegalStateException()
        builder.remove(lastReturned)
        lastReturned = null
        canRemove = false
        // Resyncing after this iterator's own removal keeps the following next from throwing.
        expectedModCount = builder.map.modCount
        // index steps back to account for the element just removed.
        index--
    }
}
