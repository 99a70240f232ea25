/*
 * Keeps a HashMap from key to node next to the linked chain, so findNode, and with it put and
 * remove, finds nodes without walking the list.
 */
package util.linkedmap;

import java.util.HashMap;

/**
 * {@link SafeIterableMap} with a HashMap index, so that a node is found by its key in constant time.
 */
public final class LookupLinkedMap extends SafeIterableMap {
    public final HashMap index = new HashMap();
    @Override
    public LinkedNode findNode(Object k) {
        return (LinkedNode) index.get(k);
    }

    @Override
    public Object remove(Object k) {
        Object ret = super.remove(k);
        // The index entry is removed after super.remove, because super.remove finds the node
        // through this index.
        index.remove(k);
        return ret;
    }

    /**
     * An existing key keeps its old value, which is returned unchanged; a new key is added at the
     * tail, and null is returned.
     */
    public Object put(Object k, Object v) {
        LinkedNode nod = findNode(k);
        if (nod != null) {
            return nod.value;
        } else {
            final HashMap map = index;
            LinkedNode entry = nod = new LinkedNode(k, v);
            // size grows only for a new key.
            size++;
            LinkedNode last = tail;
            if (last == null) {
                head = nod;
            } else {
                last.next = nod;
                entry.prev = last;
            }
            tail = nod;
            map.put(k, nod);
        }
        return null;
    }
}
