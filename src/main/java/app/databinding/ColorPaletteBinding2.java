package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sec.penup.common.ComponentHolder;

public final class ColorPaletteBinding2 extends ColorPaletteBaseBinding {
    public static final ComponentHolder bindings;
    public static final SparseIntArray idToIndex;
    public long dirtyFlags;

    static {
        // Capacity 5 covers slots 0 to 4. The include sits in slot 2 under container 1, and the
        // keyed entries sit in slots 3 and 4.
        bindings = new ComponentHolder(5);
        String[] fileNames = {"color_palette_layout"};
        // Included layouts: container index, binding indices, layout names, layout ids
        bindings.setLayoutArrays(1, new int[] {2}, fileNames, new int[] {2131624048});
        idToIndex = new SparseIntArray();
        idToIndex.put(2131427743, 3);
        idToIndex.put(2131428809, 4);
    }

    /**
     * Does not call f(), so dirtyFlags starts at 0. e() can still return true if paletteBinding is
     * pending.
     */
    public ColorPaletteBinding2(final Object bindingComponent, final View view, final TextView textView, final LinearLayout linearLayout, final ChipGridBinding chipGridBinding) {
        super(bindingComponent, view, textView, linearLayout, chipGridBinding);
    }

    @Override
    public void a() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
        // Clears this binding first, then forwards to the child, which must be non-null.
        this.paletteBinding.c();
    }

    @Override
    public boolean e() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        if (this.paletteBinding.e()) {
            return true;
        }
        return false;
    }

    @Override
    public void f() {
        synchronized (this) {
            // Uses 2, as do the other bindings that own a child. Any non-zero value reads as
            // pending.
            this.dirtyFlags = 2L;
        }
        this.paletteBinding.f();
        this.i();
    }
}
