/*
 * Holds one key-value pair plus its next and prev links. Equality and hash use only the key and
 * value, so the links do not affect them.
 */
package util.linkedmap;

import java.util.Map;

/**
 * Node of a {@link SafeIterableMap}. Immutable except for next / prev.
 */
public final class LinkedNode implements Map.Entry {
    public LinkedNode next;
    public final Object key;
    public LinkedNode prev;
    public final Object value;

    public LinkedNode(Object k, Object v) {
        this.key = k;
        this.value = v;
    }

    public final boolean equals(Object obj) {
        LinkedNode node;
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof LinkedNode)) {
            return false;
        }
        node = (LinkedNode) obj;
        // A null key or value makes equals and hashCode throw NullPointerException.
        return key.equals(node.key) && value.equals(node.value);
    }

    public final Object getKey() {
        return this.key;
    }

    public final Object getValue() {
        return this.value;
    }

    public final int hashCode() {
        // Uses the Map.Entry formula, so a key and value with equal hashes give 0.
        return key.hashCode() ^ value.hashCode();
    }

    public final Object setValue(Object obj) {
        // Always throws, because the value is final.
        throw new UnsupportedOperationException("An entry modification is not supported");
    }

    public final String toString() {
        return key + "=" + value;
    }
}
