package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

public final class ToolbarBindingImpl2 extends ToolbarBaseBinding {
    public static final SparseIntArray idToIndex;
    public long dirtyFlags;

    static {
        // Five keys fill slots 1 to 5. Maps are per class: the key at slot 5 here maps to slot 1
        // in ImageFrameBindingImpl2.
        idToIndex = new SparseIntArray();
        idToIndex.put(2131427468, 1);
        idToIndex.put(2131429422, 2);
        idToIndex.put(2131429418, 3);
        idToIndex.put(2131429483, 4);
        idToIndex.put(2131427493, 5);
    }

    /**
     * Does not call invalidateAll(), so dirtyFlags starts at 0 and hasPendingBindings() reads false until invalidateAll() runs.
     */
    public ToolbarBindingImpl2(final Object bindingComponent, final View view, final ImageView imageView, final Toolbar toolbar, final FrameLayout frameLayout) {
        super(bindingComponent, view, imageView, toolbar, frameLayout);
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
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }
}
