/*
 * Binds quick_settings_detail_container_layout: eight views in slots 0 to 7, each stored under its
 * own field, with slot 0's FrameLayout also exposed as boundView. There are no variables or
 * observed fields, so invalidateAll marks the binding dirty and the rebind it schedules just
 * clears the flag.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

/** The binding of quick_settings_detail_container_layout: holds the views that the layout binds. */
public class QuickSettingsDetailContainerLayoutBinding extends ViewDataBinding {
    /** Every bound view carries its binding_N tag, so no view needs an id entry here. */
    public static final SparseIntArray viewsWithIds = null;

    public long dirtyFlags;

    public final RelativeLayout relativeLayout1;
    public final LinearLayout linearLayout4;
    public final FrameLayout frameLayout0;
    public final TextView textView7;
    public final ImageView imageView3;
    public final ImageView imageView2;
    public final TextView textView5;
    public final TextView textView6;
    public final FrameLayout boundView;

    /**
     * Parameters arrive in the slot order 1, 4, 0, 7, 3, 2, 5, 6, not by slot number. A caller
     * must pass each view in exactly this position, because the types alone cannot tell the two
     * ImageViews or the three TextViews apart.
     */
    public QuickSettingsDetailContainerLayoutBinding(Object bindingComponent, View root, RelativeLayout relativeLayout1, LinearLayout linearLayout4, FrameLayout frameLayout0, TextView textView7, ImageView imageView3, ImageView imageView2, TextView textView5, TextView textView6) {
        super(bindingComponent, root, 0);
        this.relativeLayout1 = relativeLayout1;
        this.linearLayout4 = linearLayout4;
        this.frameLayout0 = frameLayout0;
        this.textView7 = textView7;
        this.imageView3 = imageView3;
        this.imageView2 = imageView2;
        this.textView5 = textView5;
        this.textView6 = textView6;
        this.boundView = frameLayout0;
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
        // requestRebind is called after the lock is released, and the library runs executeBindings
        // later rather than inside this call.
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
