package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.penup.ui.common.recyclerview.ExRecyclerView;

public final class RecyclerLayoutBinding extends RecyclerListBinding3 {
    public static final SparseIntArray viewIndexMap;
    /**
     * Nonzero means a rebind is pending; executeBindings() clears it, invalidateAll() sets it, and all access is under this
     * object's monitor.
     */
    public long dirtyFlags;

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // requestRebind() runs outside the synchronized block, after the flag is already visible as set.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    static {
        // Four view ids map to slots 1 to 4, fixed at class load.
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIndexMap = sparseIntArray;
        sparseIntArray.put(2131428360, 1);
        viewIndexMap.put(2131428359, 2);
        viewIndexMap.put(2131428358, 3);
        viewIndexMap.put(2131428364, 4);
    }

    public RecyclerLayoutBinding(View root, TextView categoryTitle, ConstraintLayout groupAndUserContainer, ExRecyclerView recyclerView, Object component) {
        super(root, categoryTitle, groupAndUserContainer, recyclerView, component);
    }
}
