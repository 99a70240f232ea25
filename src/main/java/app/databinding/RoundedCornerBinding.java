/*
 * A binding that hands its single RoundedCornerImageLayout to RoundedImageBaseBinding, where it
 * becomes cornerLayout, and tracks only a pending-rebind flag. invalidateAll() sets dirtyFlags to
 * 1 and requests a rebind. executeBindings() clears it, and hasPendingBindings() reports whether
 * it is nonzero.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;

import android.util.SparseIntArray;
import android.view.View;

import com.sec.penup.ui.widget.RoundedCornerImageLayout;
import com.sec.penup.R;

public final class RoundedCornerBinding extends RoundedImageBaseBinding {
    /**
     * One entry, R.id.profile_activity_view_7 at slot 1; RoundedImageBinding holds the same entry
     * in its own separate map.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();
    public long dirtyFlags;

    static {
        viewIds.put(R.id.profile_activity_view_7, 1);
    }

    public RoundedCornerBinding(Object component, View root, RoundedCornerImageLayout cornerImage) {
        super(component, root, cornerImage);
    }

    @Override // ViewDataBinding
    public final void executeBindings() {
        synchronized (this) {
            // The lock keeps hasPendingBindings() from seeing a torn write to the long.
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
        requestRebind();
    }
}
