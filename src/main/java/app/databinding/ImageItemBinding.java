/*
 * Concrete binding for the image item layout. It adds a static id-to-slot table and a dirty flag.
 * invalidateAll sets the flag to 1 and requests a rebind, executeBindings clears it, and
 * hasPendingBindings reports whether it is non-zero. All three touch the flag only while holding
 * this object's lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.sec.penup.R;

public final class ImageItemBinding extends ImageItemBaseBinding {
    /**
     * Static, so every instance shares one table, built once when the class loads. Keys are view
     * resource ids and values are slots 1 to 8.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * Bit set of pending work: 0 means nothing is pending, and invalidateAll sets it to 1.
     */
    public long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image_item_view_1, 1);
        sViewsWithIds.put(R.id.image_item_view_2, 2);
        sViewsWithIds.put(R.id.image_item_view_3, 3);
        sViewsWithIds.put(R.id.image_item_view_4, 4);
        sViewsWithIds.put(R.id.image_item_view_5, 5);
        sViewsWithIds.put(R.id.image_item_view_6, 6);
        sViewsWithIds.put(R.id.image_item_view_7, 7);
        sViewsWithIds.put(R.id.image_item_view_8, 8);
    }

    @Override
    public final void executeBindings() {
        // The layout binds no expressions, so executing bindings only resets the flag.
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * The constructor does not call invalidateAll, so the flag keeps its default of 0 and a new
     * instance reports no pending bindings until invalidateAll is called.
     */
    public ImageItemBinding(Object obj, View view, FrameLayout frameLayout, ImageView imageView, ImageView imageView2, ImageView imageView3, FrameLayout frameLayout2, LinearLayout linearLayout, View view2, View view3) {
        super(obj, view, frameLayout, imageView, imageView2, imageView3, frameLayout2, linearLayout, view2, view3);
    }
}
