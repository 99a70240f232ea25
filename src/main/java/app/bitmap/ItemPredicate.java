/*
 * Tests a candidate in one of three ways, chosen by mode. Mode 0 checks whether value starts with
 * the candidate string, mode 1 compares a CommentItem's id to value, and any other mode compares a
 * BrushCategory name to value.
 */
package app.bitmap;

import com.sec.penup.model.CommentItem;
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushCategory;

import java.util.Objects;
import java.util.function.Predicate;

public final class ItemPredicate implements Predicate {

    public final int mode;
    public final String value;

    public ItemPredicate(String value, int mode) {
        this.mode = mode;
        this.value = value;
    }

    @Override
    public final boolean test(Object candidate) {
        switch (this.mode) {
            case 0:
                // The value is the prefix target: value "SM-N975F" with candidate "SM-N" returns
                // true.
                return this.value.startsWith((String)candidate);
            case 1:
                CommentItem item = (CommentItem) candidate;
                return item != null && Objects.equals(item.getId(), this.value);
            default:
                BrushCategory category = (BrushCategory) candidate;
                String name = category.name;
                return this.value.equals(name);
        }
    }
}
