package app.databinding;

import androidx.databinding.ViewDataBinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.penup.ui.common.recyclerview.ExRecyclerView;
import com.sec.penup.R;

public final class RecyclerHeaderImpl extends RecyclerHeaderBinding {

    public static final SparseIntArray viewIndexes = new SparseIntArray();
    public long dirtyFlags;

    static {
        viewIndexes.put(R.id.ex_recycler_view_2, 1);
        viewIndexes.put(R.id.main_bottom_bar_text, 2);
    }


    /**
     * 3 covers the two table entries plus the root ConstraintLayout at slot 0.
     */
    public RecyclerHeaderImpl(View view) {
        this(view, mapBindings(null, view, 3, null, viewIndexes));
    }

    // Takes the views looked up once from the inflated layout.
    private RecyclerHeaderImpl(View view, Object[] bindings) {
        super(null, view, (TextView) bindings[1], (ExRecyclerView) bindings[2]);
        // -1 sets all bits. invalidateAll() below narrows it to 1, which still counts as pending.
        dirtyFlags = -1;
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(view);
        // Comes last, once every view reference is stored and setRootTag(view) has run.
        invalidateAll();
    }

    /**
     * Clears every flag until the next invalidateAll().
     */
    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    /**
     * Nonzero means pending. The read is under the instance lock.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    /**
     * Sets the flag under the lock, then calls requestRebind() outside it.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }


}
