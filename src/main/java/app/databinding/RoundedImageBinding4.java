package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.r_2;

import com.sec.penup.R;
import com.sec.penup.ui.widget.RoundedCornerImageLayout;

public final class RoundedImageBinding4 extends RoundedImageBinding3 {
    public static final SparseIntArray sViewIds = new SparseIntArray();
    /**
     * Starts at -1 (all bits set). The f() call that ends the constructor replaces it with 1.
     */
    public long dirtyFlags = -1L;

    static {
        sViewIds.put(R.id.layout_main, 1);
    }

    public RoundedImageBinding4(View root) {
        // Two slots. Slot 0 is the root, cast to ConstraintLayout below, and slot 1 is
        // R.id.layout_main.
        Object[] bindings = r_2.h(root, 2, null, sViewIds);
        super(null, root, (RoundedCornerImageLayout) bindings[1]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        j(root);
        // Runs last, after the base constructor and j(root).
        f();
    }

    @Override
    public final void a() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }


    @Override
    public final boolean e() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }


    @Override
    public final void f() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        i();
    }
}
