/*
 * Keeps nine views of one layout, a floating bottom container, a bottom navigation view and three
 * groups built from a row with a text and, in one case, an image, in final fields. The floating
 * container is also exposed as rootView. Nothing is bound: the single dirty flag only records
 * whether invalidateAll ran since the last executeBindings, and setVariable and onFieldChange
 * refuse everything.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.oneui.floatingactioncontainer.FloatingBottomLayout;

/** The binding of detail_tab_bottom_floating_layout: holds the views that the layout binds. */
public class DetailTabBottomFloatingLayoutBindingImpl extends ViewDataBinding {
    /** Every bound view carries its binding_N tag, so no view needs an id entry here. */
    public static final SparseIntArray viewsWithIds = null;

    /**
     * 0 when clean and 1 when a rebind is pending; every access in this class is synchronized on
     * this.
     */
    public long dirtyFlags;

    public final LinearLayout linearLayout3;
    public final TextView textView5;
    public final ImageView imageView4;
    public final LinearLayout linearLayout6;
    public final TextView textView8;
    public final FloatingBottomLayout floatingBottomLayout0;
    public final BottomNavigationView bottomNavigationView1;
    public final LinearLayout linearLayout9;
    public final TextView textView11;
    /**
     * Aliases floatingBottomLayout0 rather than holding a separate view.
     */
    public final FloatingBottomLayout rootView;

    public DetailTabBottomFloatingLayoutBindingImpl(Object bindingComponent, View root, LinearLayout linearLayout3, TextView textView5, ImageView imageView4, LinearLayout linearLayout6, TextView textView8, FloatingBottomLayout floatingBottomLayout0, BottomNavigationView bottomNavigationView1, LinearLayout linearLayout9, TextView textView11) {
        super(bindingComponent, root, 0);
        this.linearLayout3 = linearLayout3;
        this.textView5 = textView5;
        this.imageView4 = imageView4;
        this.linearLayout6 = linearLayout6;
        this.textView8 = textView8;
        this.floatingBottomLayout0 = floatingBottomLayout0;
        this.bottomNavigationView1 = bottomNavigationView1;
        this.linearLayout9 = linearLayout9;
        this.textView11 = textView11;
        // Set from the floatingBottomLayout0 argument, not from root, so the two agree only if the
        // caller passed the same view for both.
        this.rootView = floatingBottomLayout0;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No expression is evaluated, so the pass only marks the binding clean.
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from an invalidateAll until the next executeBindings.
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        // Scheduled after the flag is raised, outside the synchronized block.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // False for every id, so no variable can be set on this layout.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
