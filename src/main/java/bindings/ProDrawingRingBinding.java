package bindings;

import android.view.View;
import androidx.databinding.ViewDataBinding;

/** The binding of a layout that activity_pro_drawing includes: the including binding holds it as a field. */
public abstract class ProDrawingRingBinding extends ViewDataBinding {
    protected ProDrawingRingBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
