package databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;

/** The binding of a layout that fragment_artwork_detail includes: the including binding holds it as a field. */
public abstract class ArtworkDetailIncludeBinding extends ViewDataBinding {
    protected ArtworkDetailIncludeBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
