/*
 * Concrete comment binding that tracks a pending rebind with one dirty flag. invalidateAll sets
 * the flag to 1 and schedules a rebind, executeBindings clears it to 0, and hasPendingBindings
 * reports whether it is nonzero. There are no expressions to evaluate, so executing only resets
 * the flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.sec.penup.R;
import com.sec.penup.ui.comment.CommentView;

public final class CommentViewBinding extends CommentBinding {

    /**
     * Maps layout view ids to binding slot indices 1 to 3.
     */
    public static final SparseIntArray sViewIds;
    public long mDirtyFlags;

    static {
        sViewIds = new SparseIntArray();
        sViewIds.put(R.id.activity_detail_view_1, 1);
        sViewIds.put(R.id.grid_recycler_view, 2);
        sViewIds.put(R.id.comment_view_view_3, 3);
    }

    public CommentViewBinding(Object bindingComponent, View root, CommentView commentView) {
        // This constructor does not call invalidateAll, so mDirtyFlags stays 0 and
        // hasPendingBindings is false until invalidateAll runs.
        super(bindingComponent, root, commentView);
    }

    @Override
    public void invalidateAll() {
        // The flag is read and written only under the instance lock, which keeps the three methods
        // consistent.
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // Called outside the lock, after the flag is already marked dirty.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            boolean pending = true;
            if (this.mDirtyFlags == 0) {
                pending = false;
            }
            return pending;
        }
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }
}
