/*
 * Binds a hall-of-fame card item made of two text views, an avatar, a loading image layout, the
 * card itself and a nested artwork-item binding. The nested binding is attached to this one in the
 * constructor. The card doubles as the root view. The outer cycle, like the others, only moves a
 * dirty flag from 1 to 0. Its executeBindings never calls into the nested binding.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import com.sec.penup.ui.widget.LoadingImageLayout;
import com.sec.penup.ui.widget.RoundedAvatarImageView;

/** The binding of home_hof_item_layout_view: holds the views that the layout binds. */
public class HomeHofItemLayoutViewBinding extends ViewDataBinding {
    /** The layout's includes: none are written into it yet, so each included slot stays null. */
    public static final IncludedLayouts sIncludes = new IncludedLayouts(38);
    /** Every bound view carries its binding_N tag, so no view needs an id entry here. */
    public static final SparseIntArray sViewsWithIds = null;

    public long mDirtyFlags;

    public final TextView textView9;
    public final RoundedAvatarImageView avatarImageView;
    public final LoadingImageLayout loadingImageLayout;
    /**
     * A separate binding for an included layout, not a view. It is filled from the constructor
     * argument and then linked as a contained binding.
     */
    public final ArtworkItemIncludeBinding itemInclude;
    public final TextView textView5;
    public final CardView cardView;
    public final CardView rootView;

    public HomeHofItemLayoutViewBinding(Object bindingComponent, View root, TextView textView9, RoundedAvatarImageView avatarImageView, LoadingImageLayout loadingImageLayout, ArtworkItemIncludeBinding itemInclude, TextView textView5, CardView cardView) {
        super(bindingComponent, root, 0);
        this.textView9 = textView9;
        this.avatarImageView = avatarImageView;
        this.loadingImageLayout = loadingImageLayout;
        this.itemInclude = itemInclude;
        this.textView5 = textView5;
        this.cardView = cardView;
        // The card and the root view field refer to the same object. The root argument goes only
        // to the base class.
        this.rootView = cardView;
        // Links itemInclude to this binding as its container. Rebind requests from the nested
        // binding are then routed through this one instead of being scheduled on their own.
        setContainedBinding(this.itemInclude);
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are tracked, so false is returned and no rebind follows.
        return false;
    }
}
