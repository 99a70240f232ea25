package databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;

/** The binding of a layout that drawing_custom_toolbar_view includes: the including binding holds it as a field. */
public abstract class DrawingCustomToolbarIncludeBinding extends ViewDataBinding {
    protected DrawingCustomToolbarIncludeBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
