/*
 * Builds the color palette binding, including a nested binding for an included layout, from a
 * seven-slot array. Each flag method acts on this binding's own flag first and then on the nested
 * binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import com.sec.penup.R;


public final class ColorPaletteBindingImpl extends ColorPaletteBinding {

    /**
     * Starts at -1, so hasPendingBindings() returns true until executeBindings() first runs.
     */
    public long dirtyFlags = -1;

    public static final ViewDataBinding.IncludedLayouts INCLUDE_LAYOUTS = new ViewDataBinding.IncludedLayouts(7);
    public static final SparseIntArray VIEW_IDS;

    static {
        // The view in slot 1 holds an include of color_palette_layout, and its binding is stored
        // in slot 2, which the constructor casts to ColorChipGridBinding.
        INCLUDE_LAYOUTS.setIncludes(1, new String[]{"color_palette_layout"}, new int[]{2}, new int[]{R.layout.color_palette_layout});
        VIEW_IDS = new SparseIntArray();
        // R.id.edit_comment lands in slot 3, passed as contentLayout, and
        // R.id.loading_container_layout in slot 4, passed as titleView.
        VIEW_IDS.put(R.id.edit_comment, 3);
        VIEW_IDS.put(R.id.loading_container_layout, 4);
        VIEW_IDS.put(R.id.check, 5);
        VIEW_IDS.put(R.id.import_picture, 6);
    }

    public ColorPaletteBindingImpl(View root) {
        this(root, mapBindings(null, root, 7, INCLUDE_LAYOUTS, VIEW_IDS));
    }

    private ColorPaletteBindingImpl(View root, Object[] bindings) {
        super(null, root, (LinearLayout) bindings[1], (ColorChipGridBinding) bindings[2], (TextView) bindings[4], (LinearLayout) bindings[3]);
        View view2 = (View) bindings[5];
        View view3 = (View) bindings[6];
        this.rootLayout.setTag(null);
        // Make this binding the container of the included palette binding.
        ViewDataBinding included = this.paletteBinding;
        if (included != null) {
            setContainedBinding(included);
        }
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        // The nested binding runs through executePendingBindings(), which only executes it when it
        // reports pending work.
        this.paletteBinding.executePendingBindings();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the nested binding counts here too, so this returns true even when this
        // binding's own flag is 0.
        if (this.paletteBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any non-zero value counts as pending. The nested binding is marked too, before requestRebind()
            // is called.
            this.dirtyFlags = 2;
        }
        this.paletteBinding.invalidateAll();
        requestRebind();
    }
}
