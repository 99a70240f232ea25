package app.databinding;

import androidx.databinding.ViewDataBinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import com.sec.penup.R;

public final class FramePairBinding extends FrameBinding3 {

    public static final SparseIntArray viewIndexes = new SparseIntArray();
    public long dirtyFlags;

    static {
        viewIndexes.put(R.id.frame_one, 1);
        viewIndexes.put(R.id.frame_two, 2);
    }


    /**
     * A slot count of 3 covers the two table entries plus slot 0, which holds the root
     * RelativeLayout cast below.
     */
    public FramePairBinding(View view) {
        this(view, mapBindings(null, view, 3, null, viewIndexes));
    }

    /** The brush library screen's two panels (DataBinderMapperImpl, brush_library_activity). */
    public FramePairBinding(Object component, View view, FrameLayout frameOne, FrameLayout frameTwo) {
        super(component, view, frameOne, frameTwo);
    }

    // Takes the views looked up once from the inflated layout.
    private FramePairBinding(View view, Object[] bindings) {
        super(null, view, (FrameLayout) bindings[1], (FrameLayout) bindings[2]);
        // -1 sets every bit. invalidateAll() below then stores 1, which hasPendingBindings() still reports as pending.
        dirtyFlags = -1;
        ((RelativeLayout) bindings[0]).setTag(null);
        setRootTag(view);
        // Runs last, so the flag is set only after the views are stored and setRootTag(view) has run.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }


}
