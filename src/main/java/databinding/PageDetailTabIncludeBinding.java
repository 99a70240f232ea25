package databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;

/** The binding of a layout that fragment_page_detail_tab_layout includes: the including binding holds it as a field. */
public abstract class PageDetailTabIncludeBinding extends ViewDataBinding {
    protected PageDetailTabIncludeBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
