package databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;

/** The binding of a layout that quick_settings_activity includes: the including binding holds it as a field. */
public abstract class QuickSettingsTitleView extends ViewDataBinding {
    protected QuickSettingsTitleView(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
