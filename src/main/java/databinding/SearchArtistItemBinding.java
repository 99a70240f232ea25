package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import com.sec.penup.ui.widget.ArtworkThumbnailListView;
import com.sec.penup.ui.widget.RoundedAvatarImageView;

/** The binding of search_artist_item: holds the views that the layout binds. */
public class SearchArtistItemBinding extends ViewDataBinding {
    /** Every bound view carries its binding_N tag, so no view needs an id entry here. */
    public static final SparseIntArray viewsWithIds = null;

    public long dirtyFlags;

    public final ArtworkThumbnailListView thumbnailListView7;
    public final ConstraintLayout constraintLayout1;
    public final TextView textView4;
    public final TextView textView5;
    public final RoundedAvatarImageView avatarImageView2;
    public final ConstraintLayout constraintLayout0;
    public final ConstraintLayout boundView;

    public SearchArtistItemBinding(Object bindingComponent, View root, ArtworkThumbnailListView thumbnailListView7, ConstraintLayout constraintLayout1, TextView textView4, TextView textView5, RoundedAvatarImageView avatarImageView2, ConstraintLayout constraintLayout0) {
        super(bindingComponent, root, 0);
        this.thumbnailListView7 = thumbnailListView7;
        this.constraintLayout1 = constraintLayout1;
        this.textView4 = textView4;
        this.textView5 = textView5;
        this.avatarImageView2 = avatarImageView2;
        this.constraintLayout0 = constraintLayout0;
        this.boundView = constraintLayout0;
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
