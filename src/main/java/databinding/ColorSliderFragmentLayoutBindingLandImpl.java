/*
 * Binds the same layout name as ColorSliderFragmentLayoutBindingImpl, but with a ViewPager2 and a
 * PageIndicator in place of the two included panel bindings, plus two plain Views under a
 * LinearLayout root. Binding only clears dirtyFlags, which invalidateAll raises before requesting
 * a rebind.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.PageIndicator;

/** The binding of color_slider_fragment_layout: holds the views that the layout binds. */
public class ColorSliderFragmentLayoutBindingLandImpl extends ViewDataBinding {
    /** Every bound view carries its binding_N tag, so no view needs an id entry here. */
    public static final SparseIntArray viewsWithIds = null;

    public long dirtyFlags;

    public final View view2;
    public final LinearLayout linearLayout0;
    public final View view4;
    public final ViewPager2 viewPager21;
    public final PageIndicator pageIndicator2;
    public final LinearLayout rootView;

    public ColorSliderFragmentLayoutBindingLandImpl(Object bindingComponent, View root, View view2, LinearLayout linearLayout0, View view4, ViewPager2 viewPager21, PageIndicator pageIndicator2) {
        // Registers 0 observable fields and requests no rebind, so hasPendingBindings is false
        // right after construction.
        super(bindingComponent, root, 0);
        this.view2 = view2;
        this.linearLayout0 = linearLayout0;
        this.view4 = view4;
        this.viewPager21 = viewPager21;
        this.pageIndicator2 = pageIndicator2;
        // rootView is linearLayout0 under a second name.
        this.rootView = linearLayout0;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is written to viewPager21, pageIndicator2 or any other view; the pass only
            // clears the flag.
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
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
