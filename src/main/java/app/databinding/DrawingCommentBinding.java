/*
 * Concrete drawing-comment binding that adds a one-bit dirty flag to the scroll-view holder.
 * invalidateAll marks the flag as 1 and schedules a rebind, and executeBindings resets it to 0
 * because there is nothing to bind. hasPendingBindings reports whether the flag is nonzero. All
 * three methods touch the flag under the instance lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.sec.penup.R;
import com.sec.penup.ui.comment.CommentView;
import com.sec.penup.ui.comment.drawing.DrawingCommentView;

public final class DrawingCommentBinding extends CommentScrollBinding {

    /**
     * Maps layout view ids to slots 1 to 3.
     */
    public static final SparseIntArray sViewIds;
    public long mDirtyFlags;

    static {
        sViewIds = new SparseIntArray();
        sViewIds.put(R.id.fragment_container, 1);
        sViewIds.put(R.id.comment_scroll_view_2, 2);
        sViewIds.put(R.id.comment_scroll_view_3, 3);
    }

    /**
     * The views pass straight through in the superclass order. invalidateAll is not called here,
     * so the flag starts at 0 and no rebind is pending.
     */
    public DrawingCommentBinding(Object bindingComponent, View root, ScrollView scrollView, DrawingCommentView drawingCommentView, FrameLayout frameLayout, CommentView commentView) {
        super(bindingComponent, root, scrollView, drawingCommentView, frameLayout, commentView);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // Scheduled after the lock is released; the scheduled pass ends in executeBindings, which
        // clears the flag.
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
            // Clearing to 0 makes hasPendingBindings return false until the next invalidateAll.
            this.mDirtyFlags = 0;
        }
    }
}
