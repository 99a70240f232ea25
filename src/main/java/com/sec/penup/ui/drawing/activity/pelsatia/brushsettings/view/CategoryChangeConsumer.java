/*
 * ArtworkActionCallback that refreshes the cached brush category of one captured BrushItem
 * whenever accept is called.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view;

import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushCache;
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushItem;

import callback.ArtworkActionCallback;

public final class CategoryChangeConsumer implements ArtworkActionCallback {
    public final int classId;
    public final BrushItem $brushItem;

    public CategoryChangeConsumer(BrushItem brushItem, int classId) {
        this.classId = classId;
        this.$brushItem = brushItem;
    }

    @Override
    public final void accept(Object o) {
        // The argument is ignored. Both branches ask BrushCache's shared instance to refresh the
        // category named by the captured item, so classId does not change the effect.
        switch (classId) {
            case 0:
                {
                    BrushCache.Companion.getInstance().refreshCategory(this.$brushItem.getCategoryName());
                    return;
                }
            default:
                {
                    BrushCache.Companion.getInstance().refreshCategory(this.$brushItem.getCategoryName());
                    return;
                }
        }
    }
}
