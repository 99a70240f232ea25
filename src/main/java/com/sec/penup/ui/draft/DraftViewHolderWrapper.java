package com.sec.penup.ui.draft;

/**
 * Holds a DraftViewHolder.
 */
public final class DraftViewHolderWrapper {
    /**
     * Set once at construction and never replaced.
     */
    public final DraftViewHolder viewHolder;

    public DraftViewHolderWrapper(DraftViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

}
