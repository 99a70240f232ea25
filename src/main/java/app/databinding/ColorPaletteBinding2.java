/*
 * Concrete palette binding whose constructor takes views that were already found rather than
 * mapping a view tree. Its single dirty word works together with the included ChipGridBinding.
 * executeBindings() clears the word and then runs the child's pending bindings,
 * hasPendingBindings() checks the word before the child, and invalidateAll() sets the word,
 * invalidates the child and then requests a rebind.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;


public final class ColorPaletteBinding2 extends ColorPaletteBaseBinding {
    public static final ViewDataBinding.IncludedLayouts bindings;
    public static final SparseIntArray idToIndex;
    public long dirtyFlags;

    static {
        // Capacity 5 covers slots 0 to 4. The include at container 1 uses slot 2, and the id table
        // uses slots 3 and 4.
        bindings = new ViewDataBinding.IncludedLayouts(5);
        String[] fileNames = {"color_palette_layout"};
        // Included layouts: container index, binding indices, layout names, layout ids
        bindings.setIncludes(1, fileNames, new int[] {2}, new int[] {2131624048});
        idToIndex = new SparseIntArray();
        idToIndex.put(2131427743, 3);
        idToIndex.put(2131428809, 4);
    }

    /**
     * Does not call invalidateAll(), so dirtyFlags starts at 0. hasPendingBindings() can still return true if paletteBinding is
     * pending.
     */
    public ColorPaletteBinding2(final Object bindingComponent, final View view, final TextView textView, final LinearLayout linearLayout, final ChipGridBinding chipGridBinding) {
        super(bindingComponent, view, textView, linearLayout, chipGridBinding);
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
        this.paletteBinding.executePendingBindings();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        // The child is consulted only when this binding's own word is zero, and it is read outside
        // the lock.
        if (this.paletteBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        this.paletteBinding.invalidateAll();
        requestRebind();
    }
}
