/*
 * Holds the views of a home remix item card: a text view, an avatar image, a loading image layout,
 * the card itself and an included artwork item binding. The constructor wires the included binding
 * to this one. The rest works as a dirty flag that invalidateAll sets before requesting a rebind,
 * and that executeBindings clears without updating any view.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import com.sec.penup.ui.widget.LoadingImageLayout;
import com.sec.penup.ui.widget.RoundedAvatarImageView;

/** The binding of home_remix_item_layout_view: holds the views that the layout binds. */
public class HomeRemixItemLayoutViewBinding extends ViewDataBinding {
    /** The layout's includes: none are written into it yet, so each included slot stays null. */
    public static final IncludedLayouts sIncludes = new IncludedLayouts(37);
    /** Every bound view carries its binding_N tag, so no view needs an id entry here. */
    public static final SparseIntArray sViewsWithIds = null;

    public long mDirtyFlags;

    public final TextView textView;
    public final RoundedAvatarImageView avatarImageView;
    public final LoadingImageLayout loadingImageLayout;
    public final CardView cardView;
    public final ArtworkItemIncludeBinding itemInclude;
    public final CardView rootView;

    public HomeRemixItemLayoutViewBinding(Object bindingComponent, View root, TextView textView, RoundedAvatarImageView avatarImageView, LoadingImageLayout loadingImageLayout, CardView cardView, ArtworkItemIncludeBinding itemInclude) {
        super(bindingComponent, root, 0);
        this.textView = textView;
        this.avatarImageView = avatarImageView;
        this.loadingImageLayout = loadingImageLayout;
        this.cardView = cardView;
        this.itemInclude = itemInclude;
        // rootView is the same CardView as cardView.
        this.rootView = cardView;
        // Makes this binding the container of itemInclude, so the included binding's rebind
        // requests go through this one. It reads the field, so it must come after the assignment
        // above.
        setContainedBinding(this.itemInclude);
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag is the whole pass: this method updates no view and does nothing to
            // the included binding.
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
        return false;
    }
}
