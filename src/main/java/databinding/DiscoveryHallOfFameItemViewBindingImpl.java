/*
 * Keeps six views of one layout plus the binding of a layout it includes, and exposes the card
 * view as rootView. The constructor links the included binding to this one as its container.
 * Nothing is bound: invalidateAll raises one flag and requests a rebind, executeBindings clears
 * it, and the pending check reads only that flag.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import com.sec.penup.ui.widget.LoadingImageLayout;
import com.sec.penup.ui.widget.RoundedAvatarImageView;

/** The binding of discovery_hall_of_fame_item_view: holds the views that the layout binds. */
public class DiscoveryHallOfFameItemViewBindingImpl extends ViewDataBinding {
    /** The layout's includes: none are written into it yet, so each included slot stays null. */
    public static final IncludedLayouts includes = new IncludedLayouts(38);
    /** Every bound view carries its binding_N tag, so no view needs an id entry here. */
    public static final SparseIntArray viewsWithIds = null;

    public long dirtyFlags;

    public final TextView textView9;
    public final RoundedAvatarImageView roundedAvatarImageView8;
    public final LoadingImageLayout loadingImageLayout3;
    /**
     * The included layout's binding, passed in by the caller; with no includes registered, a
     * caller that maps the layout itself can leave it null.
     */
    public final DiscoveryHallOfFameIncludeBinding discoveryHallOfFameIncludeBinding2;
    public final TextView textView5;
    public final CardView cardView0;
    /**
     * Aliases cardView0, not the root parameter.
     */
    public final CardView rootView;

    public DiscoveryHallOfFameItemViewBindingImpl(Object bindingComponent, View root, TextView textView9, RoundedAvatarImageView roundedAvatarImageView8, LoadingImageLayout loadingImageLayout3, DiscoveryHallOfFameIncludeBinding discoveryHallOfFameIncludeBinding2, TextView textView5, CardView cardView0) {
        // The 0 means no observable local fields; the included binding is held as a plain field,
        // not as an observed one.
        super(bindingComponent, root, 0);
        this.textView9 = textView9;
        this.roundedAvatarImageView8 = roundedAvatarImageView8;
        this.loadingImageLayout3 = loadingImageLayout3;
        this.discoveryHallOfFameIncludeBinding2 = discoveryHallOfFameIncludeBinding2;
        this.textView5 = textView5;
        this.cardView0 = cardView0;
        this.rootView = cardView0;
        // Registers this binding as the container of the included one; it runs after every field
        // is assigned.
        setContainedBinding(this.discoveryHallOfFameIncludeBinding2);
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only this binding's flag is cleared; the included binding's own pending state is not
            // touched here.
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
        // Requested after the flag is set, outside the lock.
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
