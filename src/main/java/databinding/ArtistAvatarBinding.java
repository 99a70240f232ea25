/*
 * Links a root view and one button to the data-binding runtime. A dirty flag of 0 or 1 records
 * whether a rebind is due, and no variable or observed field ever sets it.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import androidx.databinding.ViewDataBinding;

/** The binding of artist_item_view, rounded_button: holds the views that the layout binds. */
public class ArtistAvatarBinding extends ViewDataBinding {

    /**
     * invalidateAll sets this to 1 and executeBindings sets it back to 0; every access holds this
     * binding's lock.
     */
    public long dirtyFlags;

    public final Button button0;
    public final View boundView;
    public final View rootCard;

    public ArtistAvatarBinding(Object bindingComponent, View root, Button button0) {
        super(bindingComponent, root, 0);
        this.button0 = button0;
        // boundView and rootCard are two names for the same root view.
        this.boundView = root;
        this.rootCard = root;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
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
