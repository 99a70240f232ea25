/*
 * Concrete binding that maps a six-slot view tree, hands the included color chips binding to its
 * base and keeps one dirty flag word. Each of its three lifecycle methods acts on that word and
 * then on the child. executeBindings() clears the word and runs the child, hasPendingBindings()
 * checks itself before the child, and invalidateAll() dirties both before requesting a rebind.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import com.sec.penup.R;


public final class ColorHistoryBinding extends ColorHistoryBaseBinding {
    public static final ViewDataBinding.IncludedLayouts bindings;
    public static final SparseIntArray idToIndex;
    /**
     * Holds -1 until the constructor's final invalidateAll() sets it to 2. Only zero versus
     * non-zero matters.
     */
    public long dirtyFlags = -1L;

    static {
        // Capacity 6 matches mapBindings(view, 6, ...). Slot indices 0 to 5 from both tables must stay below
        // it.
        bindings = new ViewDataBinding.IncludedLayouts(6);
        String[] fileNames = {"color_history_layout"};
        // Included layouts: container index, binding indices, layout names, layout ids
        bindings.setIncludes(1, fileNames, new int[] {2}, new int[] {R.layout.color_history_layout});
        idToIndex = new SparseIntArray();
        idToIndex.put(R.id.color_history_view_3, 3);
        idToIndex.put(R.id.color_history_view_4, 4);
        idToIndex.put(R.id.color_history_view_5, 5);
    }

    public ColorHistoryBinding(final View view) {
        // Delegating through the private constructor lets mapBindings() run before the superclass
        // constructor, which must come first in a constructor body.
        this(view, mapBindings(null, view, 6, bindings, idToIndex));
    }

    private ColorHistoryBinding(final View view, Object[] views) {
        // Slot 5 becomes titleText, slot 2 the included chips binding and slot 3 rootLayout. Each
        // slot is cast, so the layout must hold those types there.
        super(null, view, (TextView) views[5], (ColorChipsBinding) views[2], (ConstraintLayout) views[3]);
        ViewDataBinding colorHistoryBinding = this.colorHistory;
        if (colorHistoryBinding != null) {
            setContainedBinding(colorHistoryBinding);
        }
        ((LinearLayout) views[0]).setTag(null);
        ((LinearLayout) views[1]).setTag(null);
        super.setRootTag(view);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
        this.colorHistory.executePendingBindings();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        if (this.colorHistory.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        this.colorHistory.invalidateAll();
        requestRebind();
    }
}
