package app.databinding;

import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.r_2;

/**
 * Exposes one container view. FrameContainerBinding is the concrete subclass.
 */
public abstract class ViewGroupBinding extends r_2 {
    public final ViewGroup container;

    public ViewGroupBinding(Object bindingComponent, View root, ViewGroup container) {
        super(0, root, bindingComponent);
        this.container = container;
    }
}
