package com.sec.penup.ui.draft;

/**
 * The drag's auto-scroller of the draft list, held by DraftDragDropHelper.scrollHelper for the
 * helper whose drag it follows.
 */
public final class DraftAutoScroller {
    public final DraftDragDropHelper helper;

    public DraftAutoScroller(DraftDragDropHelper helper) {
        this.helper = helper;
    }
}
