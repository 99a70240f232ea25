/*
 * Concrete row binding that adds a dirty flag to its base holder. invalidateAll sets the flag to 1
 * and requests a rebind, and executeBindings only clears it to 0. hasPendingBindings reports
 * whether the flag is nonzero.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.sec.penup.R;

public final class ImageTextRowBinding extends ViewItemBaseBinding {

    /**
     * Maps four layout view ids to slots 1 to 4.
     */
    public static final SparseIntArray sViewIds;
    public long mDirtyFlags;

    static {
        sViewIds = new SparseIntArray();
        sViewIds.put(R.id.image_text_row_view_1, 1);
        sViewIds.put(R.id.image_text_row_view_2, 2);
        sViewIds.put(R.id.image_text_row_view_3, 3);
        sViewIds.put(R.id.brush_thumbnail_lock, 4);
    }

    /**
     * The five views are forwarded unchanged in the order divider, subtitle, panel layout, image,
     * second subtitle. No invalidateAll call is made, so the flag starts at 0.
     */
    public ImageTextRowBinding(Object bindingComponent, View root, View divider, TextView subTitle, LinearLayout panelLayout, ImageView imageView, TextView subTitle2) {
        super(bindingComponent, root, divider, subTitle, panelLayout, imageView, subTitle2);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Guarded by the instance lock, as are the reads in hasPendingBindings and the reset
            // in executeBindings.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            boolean pending = true;
            if (this.mDirtyFlags == 0) {
                pending = false;
            }
            return pending;
        }
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // There are no binding expressions, so executing only marks the binding as clean.
            this.mDirtyFlags = 0;
        }
    }
}
