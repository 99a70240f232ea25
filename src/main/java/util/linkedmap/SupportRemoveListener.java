package util.linkedmap;

/**
 * Told by a SafeIterableMap when a node is removed, so that an iterator never reaches a removed node.
 * <p>
 * When creating a custom iterator, keep the node references that the iterator deals with while handling removals.
 */
public abstract class SupportRemoveListener {
    /**
     * Called before the node is unlinked, while its next and prev links are still set.
     */
    public abstract void onRemoved(LinkedNode entry);
}
