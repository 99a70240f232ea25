package databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;

/** The binding of a layout that quick_settings_container_layout includes: the including binding holds it as a field. */
public abstract class QuickSettingsColorView extends ViewDataBinding {
    protected QuickSettingsColorView(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
