/*
 * Stores entries in a doubly linked chain from head to tail and counts them in size; subclasses
 * add the entries. Each iterator() call registers a DirectedIterator in a weak map. remove tells
 * every registered iterator about the node before unlinking it, so a walk in progress skips the
 * removed node. equals, hashCode and toString all walk the entries through iterator().
 */
package util.linkedmap;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Linked map that may be changed while it is iterated: the live iterators are told about removed nodes.
 */
public class SafeIterableMap implements Iterable {
    /**
     * Weak keys let iterators that are no longer referenced drop out; the stored values are not
     * read.
     */
    public final WeakHashMap iterators;
    public LinkedNode head;
    public int size;
    public LinkedNode tail;

    public SafeIterableMap() {
        iterators = new WeakHashMap();
        size = 0;
    }

    /**
     * Find the node by key.
     */
    public LinkedNode findNode(Object k) {
        // Linear scan from head; subclasses may replace it with a faster lookup.
        LinkedNode nod;
        for (nod = head; nod != null; nod = nod.next) {
            if (nod.key.equals(k)) {
                return nod;
            }
        }
        return null;
    }

    /**
     * Returns the removed value, or null when the key is absent.
     */
    public Object remove(Object obj) {
        LinkedNode nod = findNode(obj);
        if (nod == null) {
            return null;
        }
        size--;
        // Iterators are told before the unlink because onRemoved steps through the removed node's
        // links, which are cleared below.
        if (!iterators.isEmpty()) {
            for (SupportRemoveListener iterator : (Set<SupportRemoveListener>) iterators.keySet()) {
                iterator.onRemoved(nod);
            }
        }
        // A removed head or tail moves the head or tail pointer to the node's neighbour.
        LinkedNode linkedNode = nod.prev;
        if (linkedNode != null) {
            linkedNode.next = nod.next;
        } else {
            head = nod.next;
        }
        linkedNode = nod.next;
        if (linkedNode != null) {
            linkedNode.prev = nod.prev;
        } else {
            tail = nod.prev;
        }
        nod.next = null;
        nod.prev = null;
        return nod.value;
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof SafeIterableMap)) {
            return false;
        }
        SafeIterableMap iterableMap = (SafeIterableMap) obj;
        // Maps of different sizes are unequal without any walk.
        if (size != iterableMap.size) {
            return false;
        }
        Iterator it = iterator();
        Iterator it2 = iterableMap.iterator();
        while (true) {
            DirectedIterator iterator = (DirectedIterator) it;
            if (!iterator.hasNext() || !((DirectedIterator) it2).hasNext()) {
                DirectedIterator iterator2 = (DirectedIterator) it;
                // Equal only if both walks end together.
                return !iterator2.hasNext() && !((DirectedIterator) it2).hasNext() && true;
            } else {
                Map.Entry next1 = (Map.Entry) iterator.next();
                Object next2 = ((DirectedIterator) it2).next();
                // Entries are compared pairwise in order, so the same pairs in a different order
                // make the maps unequal.
                if (next1 == null && next2 != null || (next1 != null && !next1.equals(next2))) {
                    return false;
                }
            }
        }
    }

    public final int hashCode() {
        int hash = 0;
        Iterator cntr = iterator();
        while (true) {
            DirectedIterator iterator = (DirectedIterator) cntr;
            if (!iterator.hasNext()) {
                return hash;
            }
            // The sum of entry hashes may overflow and wrap, and it does not depend on order.
            hash += ((Map.Entry) iterator.next()).hashCode();
        }
    }

    public final Iterator iterator() {
        LinkedNode linkedNode = tail;
        // Starts at head and ends at tail; on an empty map nextNode is null, so hasNext is false
        // at once.
        DirectedIterator iterator = new DirectedIterator(head, linkedNode, 0);
        iterators.put(iterator, Boolean.FALSE);
        return iterator;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("[");
        Iterator it = iterator();
        while (true) {
            DirectedIterator iterator = (DirectedIterator) it;
            if (!iterator.hasNext()) {
                StringBuilder append = sb.append("]");
                return append.toString();
            }
            sb.append(((Map.Entry) iterator.next()).toString());
            DirectedIterator i2 = (DirectedIterator) it;
            // A separator is added only between entries, for example "[a=1, b=2]".
            if (i2.hasNext()) {
                sb.append(", ");
            }
        }
    }
}
