package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import com.sec.penup.R;

public final class ImageFrameBindingImpl2 extends ImageFrameBaseBinding {
    public static final SparseIntArray idToIndex;
    public long dirtyFlags;

    static {
        // One key, mapped to slot 1.
        idToIndex = new SparseIntArray();
        idToIndex.put(R.id.image_frame_2_view_1, 1);
    }

    /**
     * Does not call invalidateAll(), so the binding reads as clean until invalidateAll() is called.
     */
    public ImageFrameBindingImpl2(final Object bindingComponent, final View view, final ImageView imageView, final FrameLayout frameLayout) {
        super(bindingComponent, view, imageView, frameLayout);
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
            // The flag is set under the lock, and requestRebind() is called after the lock is released.
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }
}
