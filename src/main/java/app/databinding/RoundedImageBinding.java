/*
 * A binding over RoundedImageBaseBinding with the same shape as RoundedCornerBinding: one
 * RoundedCornerImageLayout passed through and no bound values. Its dirtyFlags field is set by
 * invalidateAll(), cleared by executeBindings() and tested by hasPendingBindings(), each under the
 * instance lock.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;

import android.util.SparseIntArray;
import android.view.View;

import com.sec.penup.ui.widget.RoundedCornerImageLayout;
import com.sec.penup.R;

public final class RoundedImageBinding extends RoundedImageBaseBinding {
    public static final SparseIntArray viewIds = new SparseIntArray();
    public long dirtyFlags;

    static {
        viewIds.put(R.id.profile_activity_view_7, 1);
    }

    public RoundedImageBinding(Object component, View root, RoundedCornerImageLayout cornerImage) {
        super(component, root, cornerImage);
    }

    @Override // ViewDataBinding
    public final void executeBindings() {
        synchronized (this) {
            // Cleared under the lock, so hasPendingBindings() cannot read a partly written long.
            this.dirtyFlags = 0L;
        }
    }

    @Override // ViewDataBinding
    public final boolean hasPendingBindings() {
        synchronized (this) {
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
        // requestRebind() runs after the lock is released, with the flag already set to 1.
        requestRebind();
    }
}
