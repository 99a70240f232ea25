/*
 * Binds a list-item layout whose three views are held by the superclass, and adds only the
 * dirty-flag bookkeeping that the data binding runtime drives. invalidateAll() writes 0x1 and asks
 * for a rebind, executeBindings() sets the flag back to 0 without touching any view, and
 * hasPendingBindings() reports whether it is non-zero.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sec.penup.R;
import com.sec.penup.ui.widget.ArtworkThumbnailListView;

public final class ArtworkListBinding3 extends ArtworkListBinding2 {
    /**
     * Maps four view ids to binding slots 1 to 4; nothing in this class reads the table.
     */
    public static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.sharedValueUnset, 1);
        viewIdMap.put(R.id.setting_divider, 2);
        viewIdMap.put(R.id.category_area, 3);
        viewIdMap.put(R.id.startVertical, 4);
    }

    /**
     * Starts at 0; the constructor does not call invalidateAll(), so hasPendingBindings() reports false at first.
     */
    public long dirtyFlags;


    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    public ArtworkListBinding3(Object obj, View view,
            TextView albumImageview,
            ImageView albumTitle,
            ArtworkThumbnailListView titleLayout) {
        super(obj, view, albumImageview, albumTitle, titleLayout);
    }
}
