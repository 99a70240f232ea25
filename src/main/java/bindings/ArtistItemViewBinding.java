package bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import com.sec.penup.ui.widget.RoundedAvatarImageView;
import com.sec.penup.ui.widget.RoundedCornerImageLayout;
import databinding.ArtistAvatarBinding;

/** The binding of artist_item_view: holds the views that the layout binds. */
public class ArtistItemViewBinding extends ViewDataBinding {
    /** The layout's includes: none are written into it yet, so each included slot stays null. */
    public static final IncludedLayouts includedLayouts = new IncludedLayouts(37);
    /** Every bound view carries its binding_N tag, so no view needs an id entry here. */
    public static final SparseIntArray viewsWithIds = null;

    public long dirtyFlags;

    public final TextView textView;
    public final RoundedAvatarImageView avatarView;
    public final RoundedCornerImageLayout imageLayout;
    public final ArtistAvatarBinding avatar;
    public final CardView cardView;
    public final View rootCard;

    public ArtistItemViewBinding(Object bindingComponent, View root, TextView textView, RoundedAvatarImageView avatarView, RoundedCornerImageLayout imageLayout, ArtistAvatarBinding avatar, CardView cardView) {
        super(bindingComponent, root, 0);
        this.textView = textView;
        this.avatarView = avatarView;
        this.imageLayout = imageLayout;
        this.avatar = avatar;
        this.cardView = cardView;
        this.rootCard = root;
        setContainedBinding(this.avatar);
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
