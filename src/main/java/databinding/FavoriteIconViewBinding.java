/*
 * Keeps the root view and the single LottieAnimationView it binds; with no variables or observed
 * fields, its bind cycle only sets and clears the dirty flag.
 */
package databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import com.airbnb.lottie.LottieAnimationView;

/** The binding of favorite_icon_view: holds the views that the layout binds. */
public class FavoriteIconViewBinding extends ViewDataBinding {

    public long mDirtyFlags;

    public final LottieAnimationView lottieAnimationView0;
    public final View rootView;

    public FavoriteIconViewBinding(Object bindingComponent, View root, LottieAnimationView lottieAnimationView0) {
        super(bindingComponent, root, 0);
        this.lottieAnimationView0 = lottieAnimationView0;
        // rootView is the root argument itself, not the animation view, so the two may be
        // different objects.
        this.rootView = root;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returning false tells the caller this binding declares no variable for the given id.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
