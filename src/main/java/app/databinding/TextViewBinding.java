package app.databinding;

import android.view.View;
import android.widget.TextView;

public final class TextViewBinding extends androidx.databinding.r_2 {

    public final TextView textView;
    // Non-zero while a rebind is pending.
    public long dirtyFlags;

    /**
     * dirtyFlags is never set here, so it starts at 0 and e() returns false until f() is called.
     */
    public TextViewBinding(Object bindings, View root, TextView textView) {
        super(0, root, bindings);
        this.textView = textView;
    }

    // Clears the pending flags.
    @Override
    public final void a() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    // Reports whether a rebind is pending.
    @Override
    public final boolean e() {
        synchronized (this) {
            if (dirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    // Marks everything dirty and requests a rebind.
    @Override
    public final void f() {
        synchronized (this) {
            // Other writers of this public long need the same lock. A plain long write is not
            // atomic in Java.
            dirtyFlags = 1;
        }
        i();
    }
}
