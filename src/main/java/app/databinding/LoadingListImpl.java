/*
 * Concrete binding for the loading list layout. It is built from views the caller passes in, and
 * the constructor forwards them unchanged to the base class. One dirty flag under the instance
 * lock is its only state: invalidateAll() sets it and requests a rebind, and executeBindings()
 * clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sec.penup.R;
import com.sec.penup.ui.widget.LoadingImageLayout;

public final class LoadingListImpl extends LoadingListBinding {

    public static final SparseIntArray viewIndexes = new SparseIntArray();
    /**
     * Holds 0 after construction, so hasPendingBindings() returns false until invalidateAll() is
     * called.
     */
    public long dirtyFlags;

    static {
        viewIndexes.put(R.id.list_layout, 1);
        viewIndexes.put(R.id.app_detail_icon, 2);
        viewIndexes.put(R.id.apps_content_name, 3);
        viewIndexes.put(R.id.brush_thumbnail_lock, 4);
    }


    /**
     * Clears every flag, so hasPendingBindings() returns false afterwards.
     */
    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    /**
     * Reads under the same lock that the other two overrides write under. Any nonzero value counts
     * as pending.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    /**
     * Sets the flag under the lock. requestRebind() is called outside it.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }


    public LoadingListImpl(Object view, View root, LoadingImageLayout loadingLayout, LinearLayout listLayout, 
            LinearLayout footerLayout, TextView emptyText, FrameLayout container) {
        super(view, root, loadingLayout, listLayout, footerLayout, emptyText, container);
    }

}
