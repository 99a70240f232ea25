package bindings;

import android.view.View;
import androidx.databinding.ViewDataBinding;

/** The binding of a layout that activity_pro_drawing includes: the including binding holds it as a field. */
public abstract class ProDrawingToolBinding extends ViewDataBinding {
    protected ProDrawingToolBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
