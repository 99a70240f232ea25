package app.databinding;

import androidx.databinding.ViewDataBinding;

import android.view.View;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Binds a single animation view passed in directly, with no id map. mDirtyFlags starts at 0, so
 * hasPendingBindings() is false until invalidateAll() runs.
 */
public final class LottieBinding extends ViewDataBinding {

    // Non-zero while a rebind is pending.
    public long mDirtyFlags;
    public final LottieAnimationView animationView;

    public LottieBinding(Object bindingComponent, View root, LottieAnimationView animationView) {
        super(bindingComponent, root, 0);
        this.animationView = animationView;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
