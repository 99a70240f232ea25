/*
 * Holds typed references to a list item's frames, top bar, recycler view and empty-state icon,
 * plus the binding of an included image item. Unlike the other base bindings here, it reserves one
 * observed local field slot. onFieldChange still returns false, so a change in that slot never
 * triggers a rebind.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ListItemBaseBinding extends ViewDataBinding {
    public final FrameLayout bottomFrame;
    public final FrameLayout centerFrame;
    public final ImageView emptyIcon;
    /**
     * A nested binding rather than a view: callers reach the included image item's views through
     * its fields.
     */
    public final ImageItemBaseBinding imageItem;
    public final FrameLayout leftFrame;
    public final RecyclerView recyclerView;
    public final FrameLayout rightFrame;
    public final RelativeLayout topBar;

    /**
     * The order is left frame, center frame, top bar, right frame, included binding, bottom frame,
     * list, icon. The four FrameLayout parameters share a type, so their positions must match the
     * caller's.
     */
    public ListItemBaseBinding(Object obj, View view, FrameLayout frameLayout, FrameLayout frameLayout2, RelativeLayout relativeLayout, FrameLayout frameLayout3, ImageItemBaseBinding imageItemBaseBinding, FrameLayout frameLayout4, RecyclerView recyclerView2, ImageView imageView) {
        // The third argument, 1, is the local field count. It gives this binding one observable
        // slot, where its siblings pass 0.
        super(obj, view, 1);
        this.leftFrame = frameLayout;
        this.centerFrame = frameLayout2;
        this.topBar = relativeLayout;
        this.rightFrame = frameLayout3;
        this.imageItem = imageItemBaseBinding;
        this.bottomFrame = frameLayout4;
        this.recyclerView = recyclerView2;
        this.emptyIcon = imageView;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
