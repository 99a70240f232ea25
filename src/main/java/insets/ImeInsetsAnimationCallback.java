package insets;

import android.graphics.Insets;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsAnimation;

import java.util.List;

/**
 * Moves the view with the deferred inset types (the IME) while their animation runs, less what the
 * persistent types already take, and puts it back when the animation ends.
 */
public final class ImeInsetsAnimationCallback extends WindowInsetsAnimation.Callback {
    public final View view;
    public final int persistentTypes;
    public final int deferredTypes;

    public ImeInsetsAnimationCallback(final View view, final int persistentTypes, final int deferredTypes) {
        super(WindowInsetsAnimation.Callback.DISPATCH_MODE_STOP);
        this.view = view;
        this.persistentTypes = persistentTypes;
        this.deferredTypes = deferredTypes;
    }

    @Override
    public WindowInsets onProgress(final WindowInsets windowInsets, final List<WindowInsetsAnimation> runningAnimations) {
        final Insets deferred = windowInsets.getInsets(deferredTypes);
        final Insets persistent = windowInsets.getInsets(persistentTypes);
        final Insets diff = Insets.max(Insets.subtract(deferred, persistent), Insets.NONE);
        view.setTranslationX(diff.left - diff.right);
        view.setTranslationY(diff.top - diff.bottom);
        return windowInsets;
    }

    @Override
    public void onEnd(final WindowInsetsAnimation animation) {
        view.setTranslationX(0f);
        view.setTranslationY(0f);
    }
}
