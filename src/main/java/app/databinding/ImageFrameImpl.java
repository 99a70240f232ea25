/*
 * Concrete binding that stores an image view and a frame layout handed in by the caller. It keeps
 * one dirty flag under the instance lock: invalidateAll() sets it and requests a rebind, and
 * executeBindings() clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import com.sec.penup.R;

public final class ImageFrameImpl extends ImageFrameBinding3 {

    public static final SparseIntArray viewIndexes = new SparseIntArray();
    /**
     * Stays 0 after construction, since the constructor neither sets it nor calls invalidateAll(),
     * so no binding is pending at first.
     */
    public long dirtyFlags;

    static {
        viewIndexes.put(R.id.image_frame_view_1_b, 1);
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

    /**
     * Stores 1 under the lock, then calls requestRebind() outside it.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }


    public ImageFrameImpl(Object view, View root, ImageView imageView, 
            FrameLayout frameLayout) {
        super(view, root, imageView, frameLayout);
    }

}
