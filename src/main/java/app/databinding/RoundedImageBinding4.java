/*
 * Builds a binding from an inflated root in two slots: slot 0 is the root ConstraintLayout and
 * slot 1, found through sViewIds, is the rounded corner image layout passed to
 * RoundedImageBinding3. The constructor clears the root tag, stores this binding on the root and
 * calls invalidateAll, after which dirtyFlags is 1 until executeBindings resets it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.sec.penup.R;
import com.sec.penup.ui.widget.RoundedCornerImageLayout;

public final class RoundedImageBinding4 extends RoundedImageBinding3 {
    public static final SparseIntArray sViewIds = new SparseIntArray();
    /**
     * Starts at -1 (all bits set). The invalidateAll() call that ends the constructor replaces it with 1.
     */
    public long dirtyFlags = -1L;

    static {
        sViewIds.put(R.id.layout_main, 1);
    }

    public RoundedImageBinding4(View root) {
        // Two slots: index 0 for the root and index 1 for layout_main.
        this(root, mapBindings(null, root, 2, null, sViewIds));
    }

    private RoundedImageBinding4(View root, Object[] bindings) {
        super(null, root, (RoundedCornerImageLayout) bindings[1]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Runs last, after the base constructor and setRootTag(root).
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }


    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }


    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }
}
