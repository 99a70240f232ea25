package app.databinding;

import android.view.View;

import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorChipView;

/**
 * Extends the base directly with a single ColorChipView root and no view-id map.
 */
public final class ColorChipBindingImpl extends androidx.databinding.r_2  {

    public long mDirtyFlags;
    public final ColorChipView root;

    public ColorChipBindingImpl(Object _bindingComponent, View rootView, ColorChipView root) {
        // Passes 0 first, like the other bindings. root is a final field set once here.
        super(0, rootView, _bindingComponent);
        this.root = root;
    }

    @Override
    public final boolean e() {
        synchronized (this) {
            // Reads the flag under the same lock f() and a() write it with.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final void f() {
        synchronized (this) {
            mDirtyFlags = 0x1;
        }
        i();
    }

    @Override
    public final void a() {
        synchronized (this) {
            mDirtyFlags = 0x0;
        }
    }
}
