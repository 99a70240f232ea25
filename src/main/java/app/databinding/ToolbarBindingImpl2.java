/*
 * Adds to ToolbarBaseBinding a static table of five resource ids and a lock-guarded dirty word.
 * invalidateAll() sets the word to 1 and requests a rebind, and executeBindings() clears it
 * without writing any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import com.sec.penup.R;

public final class ToolbarBindingImpl2 extends ToolbarBaseBinding {
    public static final SparseIntArray idToIndex;
    public long dirtyFlags;

    static {
        // Uses slots 1 to 5, one id each. Two of these ids also appear in the tables of
        // CoordinatorViewPagerBinding and ImageFrameBindingImpl2. Each class keeps its own static
        // map, so the same id can carry a different slot in each; here image_frame_2_view_1 gets
        // slot 5, where ImageFrameBindingImpl2 gives it slot 1.
        idToIndex = new SparseIntArray();
        idToIndex.put(R.id.app_bar_player_view_1, 1);
        idToIndex.put(R.id.coordinator_view_pager_view_2, 2);
        idToIndex.put(R.id.toolbar, 3);
        idToIndex.put(R.id.toolbar_2_view_4, 4);
        idToIndex.put(R.id.image_frame_2_view_1, 5);
    }

    /**
     * Does not call invalidateAll(), so dirtyFlags starts at 0 and hasPendingBindings() reads false until invalidateAll() runs.
     */
    public ToolbarBindingImpl2(final Object bindingComponent, final View view, final ImageView imageView, final Toolbar toolbar, final FrameLayout frameLayout) {
        super(bindingComponent, view, imageView, toolbar, frameLayout);
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }
}
