package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.r_2;

/**
 * The flags start at 0, so e() returns false until f() runs. Every read and write of the flags
 * takes this instance's lock.
 */
public final class FrameBinding2 extends r_2 {

    public final FrameLayout container;
    public long dirtyFlags;

    public FrameBinding2(Object component, View root, FrameLayout fl) {
        super(0, root, component);
        this.container = fl;
    }

    @Override
    public void a() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean e() {
        boolean pending;
        synchronized (this) {
            pending = this.dirtyFlags != 0;
        }
        return pending;
    }

    @Override
    public void f() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        i();
    }
}
