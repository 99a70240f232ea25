/*
 * Holds the views of a gesture screen: two frame layouts, a recycler list, a text view and a
 * switch. Code reaches these views directly through the fields. The data-binding cycle around them
 * carries no data. invalidateAll raises a single dirty bit and asks for a rebind,
 * hasPendingBindings reports that bit, and executeBindings clears it without touching any view.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;
import com.sec.penup.ui.common.recyclerview.ExRecyclerView;

/** The binding of gesture_fragment: holds the views that the layout binds. */
public class GestureFragmentBinding extends ViewDataBinding {
    /** Every bound view carries its binding_N tag, so no view needs an id entry here. */
    public static final SparseIntArray sViewsWithIds = null;

    /**
     * Within this class only 1 (set by invalidateAll) and 0 (set by executeBindings) are written.
     * Every read and write happens under this object's lock, so a rebind and an invalidation never
     * see a half-updated value.
     */
    public long mDirtyFlags;

    public final FrameLayout frameLayout5;
    public final FrameLayout frameLayout1;
    public final ExRecyclerView exRecyclerView4;
    public final TextView textView2;
    public final SwitchCompat switchCompat3;

    public GestureFragmentBinding(Object bindingComponent, View root, FrameLayout frameLayout5, FrameLayout frameLayout1, ExRecyclerView exRecyclerView4, TextView textView2, SwitchCompat switchCompat3) {
        // The zero tells the base class that no observable fields are tracked, which is why
        // onFieldChange has nothing to handle.
        super(bindingComponent, root, 0);
        this.frameLayout5 = frameLayout5;
        this.frameLayout1 = frameLayout1;
        this.exRecyclerView4 = exRecyclerView4;
        this.textView2 = textView2;
        this.switchCompat3 = switchCompat3;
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
