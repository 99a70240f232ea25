package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import app.handler.EventDispatcher;

public final class RelativeListBinding extends RelativeListBaseBinding {

    /**
     * Starts at 0, so nothing is pending until invalidateAll() sets the flags.
     */
    public long dirtyFlags;

    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(2131428941, 1);
        VIEW_IDS.put(2131427697, 2);
        VIEW_IDS.put(2131429521, 3);
        VIEW_IDS.put(2131428980, 4);
        VIEW_IDS.put(2131428950, 5);
        VIEW_IDS.put(2131428387, 6);
        VIEW_IDS.put(2131428951, 7);
        VIEW_IDS.put(2131428058, 8);
        VIEW_IDS.put(2131428044, 9);
        VIEW_IDS.put(2131428045, 10);
        VIEW_IDS.put(2131428047, 11);
        VIEW_IDS.put(2131428048, 12);
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        // Run pending bindings of the nested binding, if it exists.
        ViewDataBinding obj = (ViewDataBinding) this.dispatcher.target;
        // The target must be null or an ViewDataBinding, or the cast above throws. This binding's own flags
        // are cleared before the nested call.
        if (obj != null) {
            obj.executePendingBindings();
        }
    }

    @Override
    public boolean hasPendingBindings() {
        boolean pending;
        // Only this binding's own flags count here. Pending work in the nested target is not
        // reported.
        synchronized (this) {
            pending = this.dirtyFlags != 0;
        }
        return pending;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    public RelativeListBinding(Object component, View root, RelativeLayout rl, RelativeLayout rl1, LinearLayout ll, EventDispatcher d) {
        super(component, root, rl, rl1, ll, d);
    }
}
