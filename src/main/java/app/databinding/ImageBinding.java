/*
 * Binds a layout of a rounded image inside a root ConstraintLayout, building its slot array from
 * the root with mapBindings(...). The public constructor maps two slots and hands them to the
 * superclass. It then retags the root with this binding and marks it dirty, so a first rebind is
 * scheduled.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.penup.ui.widget.RoundedCornerImageLayout;
import com.sec.penup.R;

public final class ImageBinding extends RoundedImageBinding2 {
    public static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.rounded_image_view_1, 1);
    }

    public long dirtyFlags;

    public ImageBinding(View view) {
        // Two slots, the root at 0 and the one mapped id at 1, with no included layouts.
        this(null, view, mapBindings(null, view, 2, null, viewIdMap));
    }

    private ImageBinding(Object obj, View view, Object[] bindings) {
        super(obj, view,
                (RoundedCornerImageLayout) bindings[1],
                (ConstraintLayout) bindings[0]
);
        // All bits set, so hasPendingBindings() would report true; invalidateAll() at the end of the constructor replaces this
        // with 0x1.
        this.dirtyFlags = -1L;
        // Clears the tag on the root container after mapping; setRootTag(view) then attaches this
        // binding to the root.
        this.container.setTag(null);
        setRootTag(view);
        invalidateAll();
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
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }
}
