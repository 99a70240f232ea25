/*
 * A recycler-list binding whose constructor forwards six views to RecyclerBaseBinding by position.
 * It binds nothing. dirtyFlags records whether a rebind is pending: invalidateAll() sets it before
 * calling requestRebind(), executeBindings() clears it, and hasPendingBindings() reads it under
 * the same instance lock.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.sec.penup.ui.widget.LimitedHeightLinearLayout;
import com.sec.penup.R;

public final class RecyclerListBinding extends RecyclerBaseBinding {
    /**
     * Created at class load, then filled by the static block below with seven ids at slots 1 to 7.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();
    public long dirtyFlags;

    static {
        viewIds.put(R.id.search_suggestion_container, 1);
        viewIds.put(R.id.recycler_list_view_2, 2);
        viewIds.put(R.id.recycler_list_view_3, 3);
        viewIds.put(R.id.recycler_list_view_4, 4);
        viewIds.put(R.id.recycler_list_view_5, 5);
        viewIds.put(R.id.recycler_list_view_6, 6);
        viewIds.put(R.id.recycler_list_view_7, 7);
    }

    /**
     * Parameter names here match the base fields, and their order matches the base constructor.
     */
    public RecyclerListBinding(Object component, View root, ImageView leftIcon, FrameLayout topPanel, FrameLayout bottomPanel, ImageView rightIcon, RecyclerView recyclerView, LimitedHeightLinearLayout heightLimitedLayout) {
        super(component, root, leftIcon, topPanel, bottomPanel, rightIcon, recyclerView, heightLimitedLayout);
    }

    @Override // ViewDataBinding
    public final void executeBindings() {
        synchronized (this) {
            // Clearing the flag is the whole of execution, because this binding updates no views.
            this.dirtyFlags = 0L;
        }
    }

    @Override // ViewDataBinding
    public final boolean hasPendingBindings() {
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
            // hasPendingBindings() reports any nonzero value as pending.
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }
}
