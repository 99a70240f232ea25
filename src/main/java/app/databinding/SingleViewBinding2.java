/*
 * A binding over ViewBaseBinding with no view fields and no bound values. Its one piece of state
 * is dirtyFlags, which invalidateAll() sets before calling requestRebind() and executeBindings()
 * clears. The static map holds a single id, R.id.fragment_container, at slot 1.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;

import android.util.SparseIntArray;
import android.view.View;
import com.sec.penup.R;

public final class SingleViewBinding2 extends ViewBaseBinding {
    public static final SparseIntArray viewIds = new SparseIntArray();
    public long dirtyFlags;

    static {
        viewIds.put(R.id.fragment_container, 1);
    }

    /**
     * The int is forwarded first, as ViewBaseBinding expects; that class then reorders it for
     * ViewDataBinding.
     */
    public SingleViewBinding2(int i, View root, Object component) {
        super(i, root, component);
    }

    @Override // ViewDataBinding
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override // ViewDataBinding
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Read under the lock, matching the writes in executeBindings() and invalidateAll().
            if (this.dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override // ViewDataBinding
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }
}
