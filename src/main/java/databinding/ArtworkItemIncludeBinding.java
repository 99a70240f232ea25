package databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;

/** The binding of a layout that home_hof_item_layout_view, home_remix_item_layout_view includes: the including binding holds it as a field. */
public abstract class ArtworkItemIncludeBinding extends ViewDataBinding {
    protected ArtworkItemIncludeBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
