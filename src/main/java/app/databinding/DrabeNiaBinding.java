/*
 * A list-item binding that holds a nested binding, brushImage, and forwards its lifecycle calls to
 * it. executeBindings() clears its own flag and then runs the nested binding's pending work.
 * hasPendingBindings() is true if either binding has work, and invalidateAll() marks both dirty
 * before requesting a rebind. The static block passes setLayoutArrays() one entry named
 * "brush_panel_item" and maps five numeric view ids to slots 3 to 7.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.sec.penup.common.LayoutIncludes;

public final class DrabeNiaBinding extends ListItemBaseBinding {
    public static final LayoutIncludes includedLayouts;
    public static final SparseIntArray viewIds;
    public long dirtyFlags;

    static {
        LayoutIncludes layoutIncludes = new LayoutIncludes(8);
        includedLayouts = layoutIncludes;
        layoutIncludes.setLayoutArrays(1, new int[]{2}, new String[]{"brush_panel_item"}, new int[]{2131624016});
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIds = sparseIntArray;
        sparseIntArray.put(2131427624, 3);
        viewIds.put(2131427637, 4);
        viewIds.put(2131428706, 5);
        viewIds.put(2131427616, 6);
        viewIds.put(2131428493, 7);
    }

    public DrabeNiaBinding(Object componentHolder, View view, FrameLayout frameLayout, FrameLayout frameLayout2, RelativeLayout relativeLayout, FrameLayout frameLayout3, ImageItemBaseBinding imageItemBaseBinding, FrameLayout frameLayout4, RecyclerView recyclerView, ImageView imageView) {
        super(componentHolder, view, frameLayout, frameLayout2, relativeLayout, frameLayout3, imageItemBaseBinding, frameLayout4, recyclerView, imageView);
    }

    @Override // ViewDataBinding
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        // Runs after the lock is released, so the nested binding does its own work without this
        // binding's monitor held.
        this.brushImage.executePendingBindings();
    }

    @Override // ViewDataBinding
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // This binding's own flag is checked first. Only when it is 0 does the answer come from
        // the nested binding, which is read outside this lock.
        return this.brushImage.hasPendingBindings();
    }

    @Override // ViewDataBinding
    public final void invalidateAll() {
        synchronized (this) {
            // This is 2 rather than 1, but hasPendingBindings() treats any nonzero value as pending.
            this.dirtyFlags = 2;
        }
        this.brushImage.invalidateAll();
        requestRebind();
    }
}
