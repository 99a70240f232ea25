/*
 * Concrete ImageTextBinding with no expressions to bind, so its rebind cycle only sets and clears
 * one flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sec.penup.R;
import com.sec.penup.ui.widget.RoundedCornerImageLayout;

public final class ImageTextImplBinding extends ImageTextBinding {
    /**
     * Starts at 0, meaning nothing is pending until invalidateAll stores 1.
     */
    public long dirtyFlags;

    public static final SparseIntArray sViewIds;

    public ImageTextImplBinding(Object component, View root, TextView text, RoundedCornerImageLayout image, ImageView imageChecker, TextView title) {
        super(component, root, text, image, imageChecker, title);
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewIds = sparseIntArray;
        // Pairs the four view ids with slots 1 to 4; image_checker takes slot 4 after title in
        // slot 3.
        sparseIntArray.put(R.id.text, 1);
        sViewIds.put(R.id.image, 2);
        sViewIds.put(R.id.title, 3);
        sViewIds.put(R.id.image_checker, 4);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Clearing the flag is the entire binding step.
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Set under the lock and followed by a rebind request.
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }
}
