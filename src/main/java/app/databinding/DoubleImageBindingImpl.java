package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import com.sec.penup.R;

public final class DoubleImageBindingImpl extends DoubleImageBinding {
    // Layout view ids mapped to their index in the bindings array
    public static final SparseIntArray viewIds;
    public long mDirtyFlags;

    /**
     * Forwards root, imageSecond and imageFirst in the base order. Reordering the two ImageViews
     * would still compile.
     */
    public DoubleImageBindingImpl(Object _bindingComponent, View rootView, RelativeLayout root, ImageView imageSecond, ImageView imageFirst) {
        super(_bindingComponent, rootView, root, imageSecond, imageFirst);
    }

    @Override
    public final boolean hasPendingBindings() {
        // True while any bit is set. executeBindings() clears all bits and invalidateAll() sets only bit 0.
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
        // Two entries, at indices 1 and 2.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.double_image_view_1, 0x1);
        viewIds.put(R.id.double_image_view_2, 0x2);
    }
}
