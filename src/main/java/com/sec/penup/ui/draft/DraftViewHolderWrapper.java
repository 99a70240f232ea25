/*
 * Holds one DraftViewHolder in a final field set at construction.
 */
package com.sec.penup.ui.draft;

import com.sec.penup.ui.common.recyclerview.viewholder.DraftViewHolder;

/**
 * Holds a DraftViewHolder.
 */
public final class DraftViewHolderWrapper {
    public final DraftViewHolder viewHolder;

    public DraftViewHolderWrapper(DraftViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

}
