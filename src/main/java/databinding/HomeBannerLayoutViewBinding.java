/*
 * Exposes the six views of a banner area: a constraint layout, an auto-scrolling pager, two text
 * views and two buttons. Callers drive these views directly. The binding itself carries no data,
 * so a rebind cycle moves the dirty flag from 1 back to 0 and leaves every view as it was.
 * hasPendingBindings is true only between invalidateAll and the following executeBindings.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import com.sec.penup.ui.widget.AutoScrollViewPager;

/** The binding of home_banner_layout_view: holds the views that the layout binds. */
public class HomeBannerLayoutViewBinding extends ViewDataBinding {
    /** Every bound view carries its binding_N tag, so no view needs an id entry here. */
    public static final SparseIntArray sViewsWithIds = null;

    /**
     * Guarded by synchronized blocks on this instance, so the UI-thread rebind and a caller on
     * another thread agree on whether work is pending.
     */
    public long mDirtyFlags;

    public final ConstraintLayout constraintLayout2;
    public final AutoScrollViewPager autoScrollViewPager3;
    public final TextView textView1;
    public final TextView textView4;
    public final Button button5;
    public final Button button6;

    public HomeBannerLayoutViewBinding(Object bindingComponent, View root, ConstraintLayout constraintLayout2, AutoScrollViewPager autoScrollViewPager3, TextView textView1, TextView textView4, Button button5, Button button6) {
        super(bindingComponent, root, 0);
        this.constraintLayout2 = constraintLayout2;
        this.autoScrollViewPager3 = autoScrollViewPager3;
        this.textView1 = textView1;
        this.textView4 = textView4;
        this.button5 = button5;
        this.button6 = button6;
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
        // No variable is declared, so every id is rejected with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false keeps observable changes from requesting a rebind. With zero local
        // fields none are registered anyway.
        return false;
    }
}
