package app.databinding;

import androidx.databinding.ViewDataBinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.sec.penup.ui.widget.LimitedHeightLinearLayout;

public final class RecyclerListBinding extends RecyclerBaseBinding {
    /**
     * The field initializer runs first, so viewIds exists before the static block fills it.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();
    public long dirtyFlags;

    static {
        // Seven distinct keys map to slots 1 to 7. Keys stay sorted whatever the put order.
        viewIds.put(2131428464, 1);
        viewIds.put(2131428317, 2);
        viewIds.put(2131428318, 3);
        viewIds.put(2131427876, 4);
        viewIds.put(2131427425, 5);
        viewIds.put(2131427424, 6);
        viewIds.put(2131428451, 7);
    }

    public RecyclerListBinding(Object component, View root, ImageView leftIcon, FrameLayout topPanel, FrameLayout bottomPanel, ImageView rightIcon, RecyclerView recyclerView, LimitedHeightLinearLayout heightLimitedLayout) {
        // Arguments pass straight through in the base class order.
        super(component, root, leftIcon, topPanel, bottomPanel, rightIcon, recyclerView, heightLimitedLayout);
    }

    @Override // ViewDataBinding
    public final void executeBindings() {
        synchronized (this) {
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
