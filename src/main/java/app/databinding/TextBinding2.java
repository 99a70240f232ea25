package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import com.sec.penup.R;

/**
 * Concrete title binding built from a TextView passed in. Its map places one id at slot 1, and
 * mDirtyFlags starts at 0.
 */
public final class TextBinding2 extends TitleTextBinding {

    // View ids mapped to their index in the bound view array.
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.message, 1);
    }
    // Non-zero while a rebind is pending.
    public long mDirtyFlags;

    public TextBinding2(Object bindingComponent, View root, TextView titleText) {
        super(bindingComponent, root, titleText);
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with 0x1 before requestRebind() runs.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

}
