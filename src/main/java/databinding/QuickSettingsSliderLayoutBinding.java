/*
 * Binds quick_settings_slider_layout: the SliderBackgroundDrawable view, SeekBar and ImageView of
 * slots 1 to 3, and the FrameLayout of slot 0, which boundView also names. The constructor only
 * stores the views. With no variables or observed fields, a rebind just clears the dirty flag.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import androidx.databinding.ViewDataBinding;
import com.sec.penup.ui.drawing.activity.pelsatia.quicksettings.SliderBackgroundDrawable;

/** The binding of quick_settings_slider_layout: holds the views that the layout binds. */
public class QuickSettingsSliderLayoutBinding extends ViewDataBinding {
    /** Every bound view carries its binding_N tag, so no view needs an id entry here. */
    public static final SparseIntArray viewsWithIds = null;

    public long dirtyFlags;

    public final SliderBackgroundDrawable sliderBackground1;
    public final FrameLayout frameLayout0;
    public final SeekBar seekBar2;
    public final ImageView imageView3;
    public final FrameLayout boundView;

    public QuickSettingsSliderLayoutBinding(Object bindingComponent, View root, SliderBackgroundDrawable sliderBackground1, FrameLayout frameLayout0, SeekBar seekBar2, ImageView imageView3) {
        // This constructor leaves dirtyFlags at 0 and schedules nothing, so executeBindings runs
        // only after a caller invokes invalidateAll.
        super(bindingComponent, root, 0);
        this.sliderBackground1 = sliderBackground1;
        this.frameLayout0 = frameLayout0;
        this.seekBar2 = seekBar2;
        this.imageView3 = imageView3;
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
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false tells the library that no observed field change needs a rebind, and with
        // zero local fields none is ever registered.
        return false;
    }
}
