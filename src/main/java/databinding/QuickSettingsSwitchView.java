package databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;

/** The binding of a layout that quick_settings_activity includes: the including binding holds it as a field. */
public abstract class QuickSettingsSwitchView extends ViewDataBinding {
    protected QuickSettingsSwitchView(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
