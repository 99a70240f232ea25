package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

public abstract class FrameBinding extends ViewDataBinding {

    public final FrameLayout frameLayout;

    /**
     * Holds one final FrameLayout reference, assigned once here and never null-checked.
     */
    public FrameBinding(Object obj, View view, FrameLayout frameLayout) {
        super(0, view, obj);
        this.frameLayout = frameLayout;
    }
}
