package scroll;

/**
 * Holds what a scroll listener updates: the search screen's handler (MultiTargetHandler), null
 * until set, and then scrolling changes nothing.
 */
public final class ScrollHolder {
    public Object target;
}
