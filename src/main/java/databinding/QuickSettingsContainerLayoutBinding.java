/*
 * Binds quick_settings_container_layout: fifteen views of the layout itself plus the slider group
 * it includes, held as colorBinding2. The static block records that include. The constructor
 * stores every view, aliases slots 1 and 3 as the first and second bound views, and registers the
 * include as a contained binding. No variable or field is observed, so a rebind only clears the
 * dirty flag.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.databinding.ViewDataBinding;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorPanel;
import com.sec.penup.ui.drawing.activity.pelsatia.common.FloatingFocusableFrameLayout;
import com.sec.penup.ui.drawing.activity.pelsatia.quicksettings.QuickSettingsDetailContainerView;

/** The binding of quick_settings_container_layout: holds the views that the layout binds. */
public class QuickSettingsContainerLayoutBinding extends ViewDataBinding {
    /** The layout's include: the slider group (slot 2) in the panel's column (slot 16). */
    public static final IncludedLayouts includes = new IncludedLayouts(48);

    static {
        // Reads as: the view at slot 16 includes one layout, quick_settings_layout, whose binding
        // takes slot 2. The three arrays are parallel, so adding an include means adding an entry
        // at the same index in each array.
        includes.setIncludes(16, new String[] {"quick_settings_layout"}, new int[] {2}, new int[] {com.sec.penup.R.layout.quick_settings_layout});
    }
    /** Every bound view carries its binding_N tag, so no view needs an id entry here. */
    public static final SparseIntArray viewsWithIds = null;

    public long dirtyFlags;

    /**
     * The three detail containers arrive out of order (12, 11, then 13), and each field keeps the
     * view of its own slot number.
     */
    public final QuickSettingsDetailContainerView detailContainerView12;
    public final QuickSettingsDetailContainerView detailContainerView11;
    public final ImageView imageView10;
    public final ColorPanel colorPanel8;
    public final ImageView imageView7;
    public final ImageView imageView9;
    public final QuickSettingsDetailContainerView detailContainerView13;
    public final FrameLayout frameLayout5;
    public final ImageView imageView6;
    public final ImageView imageView15;
    public final FloatingFocusableFrameLayout focusableFrameLayout0;
    public final FrameLayout frameLayout4;
    public final LinearLayout linearLayout1;
    public final FrameLayout frameLayout3;
    /**
     * Declared as QuickSettingsColorView, which QuickSettingsLayoutBinding extends, so the
     * quick_settings_layout binding fits this field.
     */
    public final QuickSettingsColorView colorBinding2;
    public final FrameLayout frameLayout14;
    public final LinearLayout firstBoundView;
    public final FrameLayout secondBoundView;

    public QuickSettingsContainerLayoutBinding(Object bindingComponent, View root, QuickSettingsDetailContainerView detailContainerView12, QuickSettingsDetailContainerView detailContainerView11, ImageView imageView10, ColorPanel colorPanel8, ImageView imageView7, ImageView imageView9, QuickSettingsDetailContainerView detailContainerView13, FrameLayout frameLayout5, ImageView imageView6, ImageView imageView15, FloatingFocusableFrameLayout focusableFrameLayout0, FrameLayout frameLayout4, LinearLayout linearLayout1, FrameLayout frameLayout3, QuickSettingsColorView colorBinding2, FrameLayout frameLayout14) {
        super(bindingComponent, root, 0);
        this.detailContainerView12 = detailContainerView12;
        this.detailContainerView11 = detailContainerView11;
        this.imageView10 = imageView10;
        this.colorPanel8 = colorPanel8;
        this.imageView7 = imageView7;
        this.imageView9 = imageView9;
        this.detailContainerView13 = detailContainerView13;
        this.frameLayout5 = frameLayout5;
        this.imageView6 = imageView6;
        this.imageView15 = imageView15;
        this.focusableFrameLayout0 = focusableFrameLayout0;
        this.frameLayout4 = frameLayout4;
        this.linearLayout1 = linearLayout1;
        this.frameLayout3 = frameLayout3;
        this.colorBinding2 = colorBinding2;
        this.frameLayout14 = frameLayout14;
        // firstBoundView is slot 1 and secondBoundView is slot 3. The FloatingFocusableFrameLayout
        // in slot 0 gets no alias.
        this.firstBoundView = linearLayout1;
        this.secondBoundView = frameLayout3;
        // Makes the include a child of this binding, so the library sends its rebind requests up
        // here. It reads the field, so it must follow the assignment above.
        setContainedBinding(this.colorBinding2);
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
        return false;
    }
}
