package databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;

/** The binding of a layout that quick_settings_activity includes: the including binding holds it as a field. */
public abstract class QuickSettingsHeaderView extends ViewDataBinding {
    protected QuickSettingsHeaderView(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
