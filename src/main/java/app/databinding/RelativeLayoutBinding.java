package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Binding over a RelativeLayout root; its only state is dirtyFlags.
 */
public final class RelativeLayoutBinding extends RelativeLayoutBinding2 {
    /**
     * Thirteen ids mapped to slots 1 to 13. Each id must appear only once, since a repeated key
     * overwrites its earlier slot.
     */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();
    static {
        VIEW_IDS.put(2131429184, 1);
        VIEW_IDS.put(2131428380, 2);
        VIEW_IDS.put(2131427640, 3);
        VIEW_IDS.put(2131427612, 4);
        VIEW_IDS.put(2131427980, 5);
        VIEW_IDS.put(2131427634, 6);
        VIEW_IDS.put(2131427632, 7);
        VIEW_IDS.put(2131427633, 8);
        VIEW_IDS.put(2131427630, 9);
        VIEW_IDS.put(2131427631, 10);
        VIEW_IDS.put(2131427652, 11);
        VIEW_IDS.put(2131427651, 12);
        VIEW_IDS.put(2131427650, 13);
    }

    public long dirtyFlags;

    @Override
    public final void executeBindings() {
        synchronized(this) {
                dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Marks the binding as pending under the lock, then calls i with the lock released.
     */
    @Override
    public final void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    public RelativeLayoutBinding(Object _bindingComponent, View _root, RelativeLayout root) {
        super(_bindingComponent, _root, root);
    }
}
