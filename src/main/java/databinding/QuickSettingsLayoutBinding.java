/*
 * Binds quick_settings_layout, the slider group that QuickSettingsContainerLayoutBinding includes.
 * It extends QuickSettingsColorView so it can fill that binding's colorBinding2 field. It keeps
 * the two slider views of slots 2 and 3 and the FrameLayout of slot 0, which is also boundView.
 * Nothing is bound to them, so a rebind only clears the dirty flag.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import androidx.databinding.ViewDataBinding;
import com.sec.penup.ui.drawing.activity.pelsatia.quicksettings.QuickSettingsSliderView;

/** The binding of quick_settings_layout: holds the views that the layout binds. */
public class QuickSettingsLayoutBinding extends QuickSettingsColorView {
    /** Every bound view carries its binding_N tag, so no view needs an id entry here. */
    public static final SparseIntArray viewsWithIds = null;

    public long dirtyFlags;

    public final QuickSettingsSliderView sliderView3;
    public final FrameLayout frameLayout0;
    public final QuickSettingsSliderView sliderView2;
    public final FrameLayout boundView;

    public QuickSettingsLayoutBinding(Object bindingComponent, View root, QuickSettingsSliderView sliderView3, FrameLayout frameLayout0, QuickSettingsSliderView sliderView2) {
        // QuickSettingsColorView passes these arguments straight through to ViewDataBinding with
        // zero local fields, so no observable is tracked.
        super(bindingComponent, root, 0);
        this.sliderView3 = sliderView3;
        this.frameLayout0 = frameLayout0;
        this.sliderView2 = sliderView2;
        this.boundView = frameLayout0;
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
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable ids are defined for this layout, so every setVariable call returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
