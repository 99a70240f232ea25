package databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;

/** The binding of a layout that drawing_main_tool includes: the including binding holds it as a field. */
public abstract class DrawingToolIncludeBinding extends ViewDataBinding {
    protected DrawingToolIncludeBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
