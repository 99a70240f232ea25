/*
 * A binding over RelativeItemBaseBinding that passes its four views through and binds no values.
 * Its only state, dirtyFlags, is set to 1 by invalidateAll() before requestRebind() and reset to 0
 * by executeBindings(), both inside synchronized (this).
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.sec.penup.R;

public final class RelativeItemBinding extends RelativeItemBaseBinding {
    /**
     * Three ids mapped to slots 1 to 3, once, at class load.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();
    public long dirtyFlags;

    static {
        viewIds.put(R.id.frame_container_view_1, 1);
        viewIds.put(R.id.image_item_view_2, 2);
        viewIds.put(R.id.title_text, 3);
    }

    public RelativeItemBinding(Object component, View root, RelativeLayout relativeLayout, ImageView imageView, ImageView imageView2, TextView textView) {
        super(component, root, relativeLayout, imageView, imageView2, textView);
    }

    @Override // ViewDataBinding
    public final void executeBindings() {
        synchronized (this) {
            // Nothing is bound, so execution just marks the binding clean.
            this.dirtyFlags = 0L;
        }
    }

    @Override // ViewDataBinding
    public final boolean hasPendingBindings() {
        // True for any nonzero dirtyFlags, including the 1 set by invalidateAll().
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override // ViewDataBinding
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        // Called outside the lock, after the flag is already 1.
        requestRebind();
    }
}
