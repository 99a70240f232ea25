package app.comment.list;

import androidx.recyclerview.widget.N0;

/**
 * Holds a span index and size tied to its owning list fragment.
 */
public final class SpanInfo implements N0 {
    public int spanIndex;
    public int spanSize;
    public final ControllerListFragment owner;

    public SpanInfo(ControllerListFragment owner)
    {
        this.owner = owner;
    }
}
