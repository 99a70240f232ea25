package app.comment.list;

/**
 * Holds a span index and size tied to its owning list fragment. (It implemented the SESL list's
 * span interface, androidx.recyclerview.widget.N0, which the androidx RecyclerView lacks.)
 */
public final class SpanInfo {
    public int spanIndex;
    public int spanSize;
    public final ControllerListFragment owner;

    public SpanInfo(ControllerListFragment owner)
    {
        this.owner = owner;
    }
}
