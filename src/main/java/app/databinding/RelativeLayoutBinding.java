/*
 * Concrete binding for a layout whose root is a single RelativeLayout. It maps thirteen view ids
 * to indices 1 through 13 and keeps a dirtyFlags word that invalidateAll sets, executeBindings
 * clears and hasPendingBindings reads, each inside synchronized(this). A refresh only resets the
 * flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import com.sec.penup.R;

public final class RelativeLayoutBinding extends RelativeLayoutBinding2 {
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();
    static {
        // Indices follow the listed order, so R.id.relative_layout_view_1 maps to 1 and
        // R.id.relative_layout_view_13 maps to 13.
        VIEW_IDS.put(R.id.relative_layout_view_1, 1);
        VIEW_IDS.put(R.id.image_frame_child_view_1, 2);
        VIEW_IDS.put(R.id.relative_layout_view_3, 3);
        VIEW_IDS.put(R.id.relative_layout_view_4, 4);
        VIEW_IDS.put(R.id.brush_thumbnail_lock, 5);
        VIEW_IDS.put(R.id.relative_layout_view_6, 6);
        VIEW_IDS.put(R.id.relative_layout_view_7, 7);
        VIEW_IDS.put(R.id.relative_layout_view_8, 8);
        VIEW_IDS.put(R.id.relative_layout_view_9, 9);
        VIEW_IDS.put(R.id.relative_layout_view_10, 10);
        VIEW_IDS.put(R.id.relative_layout_view_11, 11);
        VIEW_IDS.put(R.id.relative_layout_view_12, 12);
        VIEW_IDS.put(R.id.relative_layout_view_13, 13);
    }

    public long dirtyFlags;

    @Override
    public final void executeBindings() {
        synchronized(this) {
                dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    public RelativeLayoutBinding(Object _bindingComponent, View _root, RelativeLayout root) {
        // The root RelativeLayout is handed to RelativeLayoutBinding2 unchanged.
        super(_bindingComponent, _root, root);
    }
}
