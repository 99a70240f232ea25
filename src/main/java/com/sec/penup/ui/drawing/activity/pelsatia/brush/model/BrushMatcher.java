/*
 * Predicate chosen by kind. Kind 0 matches a brush item whose brush name equals the target
 * preset's identify name, which is how BrushInserter skips stored presets. Any other kind matches
 * a non-null item whose id equals the target comment's parent activity id.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brush.model;

import com.sec.penup.model.BaseItem;
import com.sec.penup.model.CommentItem;
import com.sec.penup.model.ReplyItem;
import com.sec.penup.model.brush.BrushEnums;

import java.util.Objects;
import java.util.function.Predicate;

public final class BrushMatcher implements Predicate {

    public final int kind;
    public final Object target;

    public BrushMatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean test(Object obj) {
        switch (this.kind) {
            case 0:
                return ((BrushItem) obj).getBrushName().equals(((BrushEnums) this.target).getIdentifyName());
            default:
                BaseItem item = (BaseItem) obj;
                return item != null && Objects.equals(item.getId(), ((ReplyItem) (CommentItem) this.target).getParentActivityId());
        }
    }
}
