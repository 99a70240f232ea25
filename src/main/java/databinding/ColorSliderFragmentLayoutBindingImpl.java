/*
 * Keeps a LinearLayout root, two plain Views, and the ColorSliderFirstPanelBinding and
 * ColorSliderSecondPanelBinding of its included panels. Nothing is bound: dirtyFlags records only
 * whether invalidateAll has requested a rebind that executeBindings has not yet run.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import androidx.databinding.ViewDataBinding;

/** The binding of color_slider_fragment_layout: holds the views that the layout binds. */
public class ColorSliderFragmentLayoutBindingImpl extends ViewDataBinding {
    /** Every bound view carries its binding_N tag, so no view needs an id entry here. */
    public static final SparseIntArray viewsWithIds = null;

    public long dirtyFlags;

    public final ColorSliderFirstPanelBinding inc1Binding;
    public final LinearLayout linearLayout0;
    public final ColorSliderSecondPanelBinding inc2Binding;
    public final View view5;
    public final View view6;
    public final LinearLayout rootView;

    public ColorSliderFragmentLayoutBindingImpl(Object bindingComponent, View root, ColorSliderFirstPanelBinding inc1Binding, LinearLayout linearLayout0, ColorSliderSecondPanelBinding inc2Binding, View view5, View view6) {
        // The count is 0 observable fields. The included bindings are not observed or rebound from
        // here, since executeBindings only clears dirtyFlags.
        super(bindingComponent, root, 0);
        this.inc1Binding = inc1Binding;
        this.linearLayout0 = linearLayout0;
        this.inc2Binding = inc2Binding;
        this.view5 = view5;
        this.view6 = view6;
        // rootView aliases linearLayout0.
        this.rootView = linearLayout0;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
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
        // requestRebind schedules the library's pass that calls executeBindings.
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
