package databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.appbar.AppBarLayout;

/** The binding of fragment_page_detail_tab_layout: holds the views that the layout binds. */
public class FragmentPageDetailTabLayoutBinding extends ViewDataBinding {
    /** The layout's includes: none are written into it yet, so each included slot stays null. */
    public static final IncludedLayouts sIncludes = new IncludedLayouts(35);
    /** Every bound view carries its binding_N tag, so no view needs an id entry here. */
    public static final SparseIntArray sViewsWithIds = null;

    public long mDirtyFlags;

    public final AppBarLayout appBarLayout3;
    public final PageDetailTabIncludeBinding pageDetailTabIncludeBinding2;
    public final ViewPager2 viewPager24;

    public FragmentPageDetailTabLayoutBinding(Object bindingComponent, View root, AppBarLayout appBarLayout3, PageDetailTabIncludeBinding pageDetailTabIncludeBinding2, ViewPager2 viewPager24) {
        super(bindingComponent, root, 0);
        this.appBarLayout3 = appBarLayout3;
        this.pageDetailTabIncludeBinding2 = pageDetailTabIncludeBinding2;
        this.viewPager24 = viewPager24;
        setContainedBinding(this.pageDetailTabIncludeBinding2);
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
