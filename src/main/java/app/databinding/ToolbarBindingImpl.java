/*
 * Builds a toolbar binding from an inflated root. mapBindings() fills a three-slot array through
 * viewIds, and the private constructor casts slot 1 to a Toolbar, slot 2 to a FrameLayout and slot
 * 0 to a LinearLayout, then requests a full rebind. It extends the view-less toolbar base, passing
 * it zero observable fields and no binding component.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import com.sec.penup.R;

public final class ToolbarBindingImpl extends BaseToolbarBinding {
    // Layout view ids mapped to their index in the bindings array
    public static final SparseIntArray viewIds;
    public long mDirtyFlags;

    public ToolbarBindingImpl(View rootView) {
        // Passes 3 to mapBindings(). Slots 0 to 2 are read below, so the array must hold at least three.
        this(rootView, mapBindings(null, rootView, 3, null, viewIds));
    }

    private ToolbarBindingImpl(View rootView, Object[] bindings) {
        super(0, rootView, null);
        FrameLayout contentFrame = (FrameLayout) bindings[2];
        Toolbar toolbar = (Toolbar) bindings[1];
        // Starts with all bits set; invalidateAll() then leaves the flag at 1 and schedules a
        // rebind, so hasPendingBindings() stays true until executeBindings() clears it.
        mDirtyFlags = -0x1;
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(rootView);
        invalidateAll();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0x0;
        }
    }

    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.toolbar, 0x1);
        viewIds.put(R.id.fragment_container, 0x2);
    }
}
