package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.penup.R;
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
        sparseIntArray.put(R.id.ex_recycler_view_1, 1);
        viewIndexMap.put(R.id.ex_recycler_view_2, 2);
        viewIndexMap.put(R.id.ex_recycler_view_3, 3);
        viewIndexMap.put(R.id.num_posts, 4);
    }

    public RecyclerLayoutBinding(View root, TextView categoryTitle, ConstraintLayout groupAndUserContainer, ExRecyclerView recyclerView, Object component) {
        super(root, categoryTitle, groupAndUserContainer, recyclerView, component);
    }
}
