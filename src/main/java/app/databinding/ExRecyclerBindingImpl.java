/*
 * Maps a five-slot view tree and hands slots 2, 1 and 4 to ExRecyclerBaseBinding as the empty
 * text, root layout and recycler view, then marks itself dirty. Its one dirty word is set to 1 by
 * invalidateAll() and cleared by executeBindings(), which updates no view.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.penup.ui.common.recyclerview.ExRecyclerView;
import com.sec.penup.R;

public final class ExRecyclerBindingImpl extends ExRecyclerBaseBinding {
    public static final SparseIntArray idToIndex;
    public long dirtyFlags = -1L;

    static {
        idToIndex = new SparseIntArray();
        idToIndex.put(R.id.ex_recycler_view_1, 1);
        idToIndex.put(R.id.ex_recycler_view_2, 2);
        idToIndex.put(R.id.ex_recycler_view_3, 3);
        idToIndex.put(R.id.ex_recycler_view_4, 4);
    }

    public ExRecyclerBindingImpl(final View view) {
        // A null includes table means no included layout, and capacity 5 covers slot 0 plus the
        // four id slots 1 to 4. mapBindings() runs in this delegating call because the superclass
        // constructor must come first.
        this(view, mapBindings(null, view, 5, null, idToIndex));
    }

    private ExRecyclerBindingImpl(final View view, Object[] views) {
        super(view, (TextView) views[2], (ConstraintLayout) views[1], (ExRecyclerView) views[4], null);
        ImageView emptyImage = (ImageView) views[3];
        ((ConstraintLayout) views[0]).setTag(null);
        super.setRootTag(view);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }

        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }
}
