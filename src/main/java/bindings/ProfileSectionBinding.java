package bindings;

import android.view.View;
import androidx.databinding.ViewDataBinding;

/** The binding of a layout that activity_profile includes: the including binding holds it as a field. */
public abstract class ProfileSectionBinding extends ViewDataBinding {
    protected ProfileSectionBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
