package util.linkedmap;

import java.util.Iterator;

/**
 * Iterator from head to tail that also returns elements added during the iteration.
 */
public final class ForwardIterator extends SupportRemoveListener implements Iterator {
    public LinkedNode current;
    public final SafeIterableMap map;
    /**
     * True means the next call starts from the map's current head, so nodes put before that call
     * are included.
     */
    public boolean started;

    public ForwardIterator(SafeIterableMap map) {
        this.map = map;
        this.started = true;
    }

    /**
     * Once the current node gets deleted, we need a new node that has been placed before the old node.
     */
    @Override
    public final void onRemoved(LinkedNode entry) {
        if (entry == current) {
            // Called before unlinking, so prev is still valid; next() then yields the removed
            // node's follower. Removing the head restarts from the new head.
            current = current.prev;
            started = current == null;
        }
    }

    public final boolean hasNext() {
        boolean z = true;
        if (started) {
            if (map.head == null) {
                z = false;
            }
            return z;
        }
        // Reads the live next link, so nodes appended during iteration are returned too.
        if (current == null || current.next == null) {
            z = false;
        }
        return z;
    }

    public final Object next() {
        if (started) {
            current = map.head;
            started = false;
        } else {
            // Past the end this returns null rather than throwing.
            current = current != null ? current.next : null;
        }
        return current;
    }
}
