/*
 * Walks a chain of LinkedNode objects from a start node to an end node. When told of a removed
 * node, it moves its bounds so that next() never returns that node. With direction 0, predecessor
 * follows next and successor follows prev, so the walk goes from head toward tail; any other value
 * reverses both.
 */
package util.linkedmap;

import java.util.Iterator;

/**
 * Iterator that goes through the collection in one of both directions; direction 0 follows the next links.
 */
public final class DirectedIterator extends SupportRemoveListener implements Iterator {
    /**
     * nextNode is the node next() will return; lastNode is the final node, after which the walk
     * stops.
     */
    public LinkedNode lastNode, nextNode;
    public final int direction;

    public DirectedIterator(LinkedNode next, final LinkedNode last, int direction) {

        this.direction = direction;
        this.lastNode = last;
        this.nextNode = next;
    }

    @Override
    public final void onRemoved(LinkedNode Node) {
        // Removing the only remaining node ends the walk.
        if (lastNode == Node && Node == nextNode) {
            nextNode = null;
            lastNode = null;
        }
        // When the end node is removed, the end moves back one step toward the start; this reads
        // the links of the removed node, so those links must still be set.
        if (lastNode == Node) {
            lastNode = successor(lastNode);
        }
        // When the pending node is removed, the walk moves to the node after it, or ends if that
        // node was also the end.
        if (nextNode == Node) {
            LinkedNode last = lastNode;
            LinkedNode p = nextNode;
            if (p == last || last == null) {
                p = null;
            } else {
                p = predecessor(nextNode);
            }
            nextNode = p;
        }
    }

    public final LinkedNode predecessor(LinkedNode nod) {
        switch (direction) {
            case 0:
                return nod.next;
            default:
                return nod.prev;
        }
    }

    public final LinkedNode successor(LinkedNode nod) {
        switch (direction) {
            case 0:
                return nod.prev;
            default:
                return nod.next;
        }
    }

    public final boolean hasNext() {
        return nextNode != null;
    }

    public final Object next() {
        final LinkedNode result = nextNode;
        LinkedNode node = lastNode;
        // Example: for head A and tail C, next() returns A, then B, then C, and after C it sets
        // nextNode to null.
        nextNode = result != node && node != null ? predecessor(result) : null;
        return result;
    }
}
