package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

public abstract class ViewFrameBinding extends androidx.databinding.r_2 {

    public final View divider;
    public final FrameLayout frame;

    /**
     * divider is typed View, so any view type is accepted in that slot.
     */
    public ViewFrameBinding(Object bindings, View root, View divider, FrameLayout frame) {
        super(0, root, bindings);
        this.divider = divider;
        this.frame = frame;
    }
}
