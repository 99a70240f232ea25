package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.r_2;

/**
 * Extends r_2 directly and has no viewIds map. Its one view comes in through the constructor.
 */
public final class SingleButtonBinding extends r_2 {
    public final Button actionButton;
    public long dirtyFlags;

    public SingleButtonBinding(Object component, View root, Button button1) {
        super(0, root, component);
        this.actionButton = button1;
    }

    @Override // androidx.databinding.r_2
    public final void a() {
        synchronized (this) {
            // Takes the same lock as e(), so the long is never read half-written.
            this.dirtyFlags = 0L;
        }
    }

    @Override // androidx.databinding.r_2
    public final boolean e() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override // androidx.databinding.r_2
    public final void f() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        i();
    }
}
