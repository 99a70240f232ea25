package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.sec.penup.ui.widget.RoundedCornerImageLayout;

public final class RoundedCornerBinding extends RoundedImageBaseBinding {
    /**
     * Holds the same key and slot as RoundedImageBinding, in a separate array owned by this class.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();
    public long dirtyFlags;

    static {
        viewIds.put(2131427904, 1);
    }

    public RoundedCornerBinding(Object component, View root, RoundedCornerImageLayout cornerImage) {
        super(component, root, cornerImage);
    }

    @Override // androidx.databinding.r_2
    public final void a() {
        synchronized (this) {
            // The lock keeps e() from seeing a torn write to the long.
            this.dirtyFlags = 0L;
        }
    }

    @Override // androidx.databinding.r_2
    public final boolean e() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override // androidx.databinding.r_2
    public final void f() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        // Runs after the lock is released.
        i();
    }
}
