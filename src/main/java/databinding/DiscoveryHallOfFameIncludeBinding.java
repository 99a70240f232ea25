package databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;

/** The binding of a layout that discovery_hall_of_fame_item_view includes: the including binding holds it as a field. */
public abstract class DiscoveryHallOfFameIncludeBinding extends ViewDataBinding {
    protected DiscoveryHallOfFameIncludeBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
