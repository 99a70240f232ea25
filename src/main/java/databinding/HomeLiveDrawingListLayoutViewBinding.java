/*
 * Holds the three views of a home list layout, a text view, a frame layout and a player recycler
 * view, so callers can reach them directly. There are no variables and no observed fields, so the
 * binding methods only keep a one-bit dirty flag. invalidateAll sets it and asks for a rebind,
 * executeBindings clears it without touching any view, and hasPendingBindings reports it.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import com.sec.penup.ui.home.BelteVanPlayerRecyclerView;

/** The binding of home_live_drawing_list_layout_view: holds the views that the layout binds. */
public class HomeLiveDrawingListLayoutViewBinding extends ViewDataBinding {
    /** Every bound view carries its binding_N tag, so no view needs an id entry here. */
    public static final SparseIntArray sViewsWithIds = null;

    /**
     * 0 means no binding is pending and 1 means one is. Every method here reads or writes it under
     * the lock on this.
     */
    public long mDirtyFlags;

    public final TextView textView2;
    public final FrameLayout frameLayout1;
    public final BelteVanPlayerRecyclerView belteVanPlayerRecyclerView4;

    public HomeLiveDrawingListLayoutViewBinding(Object bindingComponent, View root, TextView textView2, FrameLayout frameLayout1, BelteVanPlayerRecyclerView belteVanPlayerRecyclerView4) {
        super(bindingComponent, root, 0);
        this.textView2 = textView2;
        this.frameLayout1 = frameLayout1;
        this.belteVanPlayerRecyclerView4 = belteVanPlayerRecyclerView4;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
