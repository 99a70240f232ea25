package insets;

import android.graphics.Insets;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsAnimation;

import java.util.List;

/**
 * Pads the view by the persistent inset types at all times and by the deferred ones (the IME) only
 * once their animation has ended, so that the view does not jump while the keyboard slides in or
 * out. Set as both the view's insets listener and its insets animation callback.
 */
public final class SystemBarsInsetsListener extends WindowInsetsAnimation.Callback implements View.OnApplyWindowInsetsListener {
    public final int persistentTypes;
    public final int deferredTypes;
    public View view;
    public WindowInsets lastInsets;
    public boolean deferredInsets;

    public SystemBarsInsetsListener(final int persistentTypes, final int deferredTypes) {
        super(WindowInsetsAnimation.Callback.DISPATCH_MODE_CONTINUE_ON_SUBTREE);
        this.persistentTypes = persistentTypes;
        this.deferredTypes = deferredTypes;
    }

    @Override
    public WindowInsets onApplyWindowInsets(final View view, final WindowInsets windowInsets) {
        this.view = view;
        this.lastInsets = windowInsets;
        // While a deferred-type animation runs, only the persistent types pad the view.
        final int types = deferredInsets ? persistentTypes : persistentTypes | deferredTypes;
        final Insets insets = windowInsets.getInsets(types);
        view.setPadding(insets.left, insets.top, insets.right, insets.bottom);
        return WindowInsets.CONSUMED;
    }

    @Override
    public void onPrepare(final WindowInsetsAnimation animation) {
        if ((animation.getTypeMask() & deferredTypes) != 0) {
            deferredInsets = true;
        }
    }

    @Override
    public WindowInsets onProgress(final WindowInsets windowInsets, final List<WindowInsetsAnimation> runningAnimations) {
        return windowInsets;
    }

    @Override
    public void onEnd(final WindowInsetsAnimation animation) {
        if (deferredInsets && (animation.getTypeMask() & deferredTypes) != 0) {
            deferredInsets = false;
            // The last insets are applied again, now with the deferred types.
            if (lastInsets != null && view != null) {
                view.dispatchApplyWindowInsets(lastInsets);
            }
        }
    }
}
