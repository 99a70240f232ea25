/*
 * Binds a root RelativeLayout holding a toolbar and an included challenge layout: mapBindings
 * fills three slots, with the include bound to its own FloatingTabBinding in slot 1 and the
 * toolbar found by id in slot 2. Invalidate, execute and pending checks act on this binding's flag
 * and then pass through to the nested binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.sec.penup.R;

public final class ToolbarBinding3 extends ToolbarBaseBinding2 {
    /**
     * Sized 3 to match the slot count passed to mapBindings(). The challenge include takes slot 1 and the
     * toolbar takes slot 2.
     */
    public static final ViewDataBinding.IncludedLayouts toolbarIncludeIds = new ViewDataBinding.IncludedLayouts(3);
    public static final SparseIntArray sViewIds = new SparseIntArray();
    public long dirtyFlags = -1L;

    static {
        String[] toolbarIncludes = {"challenge"};
        // The include sits under slot 0 (the root), uses the layout tag challenge and is placed in
        // slot 1 with R.layout.challenge as its layout.
        toolbarIncludeIds.setIncludes(0, toolbarIncludes, new int[]{1}, new int[]{R.layout.challenge});
        sViewIds.put(R.id.toolbar, 2);
    }

    public ToolbarBinding3(View root) {
        this(root, mapBindings(null, root, 3, toolbarIncludeIds, sViewIds));
    }

    private ToolbarBinding3(View root, Object[] bindings) {
        super(null, root, (FloatingTabBinding) bindings[1], (Toolbar) bindings[2]);
        // Registers the nested binding as a child only when the include was found.
        if (this.challengeInclude != null) {
            this.setContainedBinding(challengeInclude);
        }
        ((RelativeLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        // This binding's flag is cleared first, then the include runs its own pending bindings.
        this.challengeInclude.executePendingBindings();
    }


    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Read after the lock is released, so the include is queried without holding this monitor.
        if (this.challengeInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }


    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Set to 2 rather than 1. The include is marked through its own invalidateAll() before requestRebind() runs.
            this.dirtyFlags = 2;
        }
        this.challengeInclude.invalidateAll();
        requestRebind();
    }
}
