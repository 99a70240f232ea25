/*
 * Holds typed references to a LinearLayout root, three FrameLayouts, three ImageViews and a
 * ColorChipView, so panel code can reach them directly. No variable or observed field is bound, so
 * the binding pass only clears dirtyFlags, which invalidateAll raises and hasPendingBindings reads
 * under the instance lock.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.databinding.ViewDataBinding;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorChipView;

/** The binding of color_panel_layout: holds the views that the layout binds. */
public class ColorPanelLayoutBindingImpl extends ViewDataBinding {
    /** Every bound view carries its binding_N tag, so no view needs an id entry here. */
    public static final SparseIntArray viewsWithIds = null;

    /**
     * Only 0 or 1 is ever stored: 1 from invalidateAll, 0 from executeBindings.
     */
    public long dirtyFlags;

    public final ImageView imageView5;
    public final FrameLayout frameLayout4;
    public final ImageView imageView7;
    public final FrameLayout frameLayout6;
    public final LinearLayout linearLayout0;
    public final ColorChipView colorChipView3;
    public final ImageView imageView2;
    public final FrameLayout frameLayout1;
    public final LinearLayout rootView;

    public ColorPanelLayoutBindingImpl(Object bindingComponent, View root, ImageView imageView5, FrameLayout frameLayout4, ImageView imageView7, FrameLayout frameLayout6, LinearLayout linearLayout0, ColorChipView colorChipView3, ImageView imageView2, FrameLayout frameLayout1) {
        // No observable fields are registered (count 0), and the constructor does not request a
        // rebind, so dirtyFlags starts at 0.
        super(bindingComponent, root, 0);
        this.imageView5 = imageView5;
        this.frameLayout4 = frameLayout4;
        this.imageView7 = imageView7;
        this.frameLayout6 = frameLayout6;
        this.linearLayout0 = linearLayout0;
        this.colorChipView3 = colorChipView3;
        this.imageView2 = imageView2;
        this.frameLayout1 = frameLayout1;
        // rootView is an alias of linearLayout0, not another view.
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
        requestRebind();
    }

    /**
     * Returning false tells the caller that no variable with this id exists here, whatever
     * variableId is.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
