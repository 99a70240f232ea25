package app.databinding;

import android.view.View;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Binds a single animation view passed in directly, with no id map. mDirtyFlags starts at 0, so
 * e() is false until f() runs.
 */
public final class LottieBinding extends androidx.databinding.r_2 {

    // Non-zero while a rebind is pending.
    public long mDirtyFlags;
    public final LottieAnimationView animationView;

    public LottieBinding(Object bindingComponent, View root, LottieAnimationView animationView) {
        super(0, root, bindingComponent);
        this.animationView = animationView;
    }

    @Override
    public final void a() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public final void f() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        i();
    }

    @Override
    public final boolean e() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

}
