/*
 * A data binding class for the artist search row with no variables and no observed fields, so its
 * binding cycle only resets a dirty flag. inflate creates the row and passes its root to bind,
 * which fetches five children by id and builds the object. Each view is then reachable under a
 * numbered field and under a descriptive alias, both pointing to the same object.
 */
package com.sec.penup.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import com.sec.penup.R;
import com.sec.penup.ui.widget.ArtworkThumbnailListView;
import com.sec.penup.ui.widget.RoundedAvatarImageView;

/** The binding of search_artist_item: holds the views that the layout binds. */
public class SearchArtistItemBinding extends ViewDataBinding {
    /** Every bound view carries its binding_N tag, so no view needs an id entry here. */
    public static final SparseIntArray viewsWithIds = null;

    /**
     * invalidateAll sets this to 1 and executeBindings clears it. Every read and write happens
     * inside synchronized (this).
     */
    public long dirtyFlags;

    public final ArtworkThumbnailListView thumbnailListView7;
    public final ConstraintLayout constraintLayout1;
    public final TextView textView4;
    public final TextView textView5;
    public final RoundedAvatarImageView avatarImageView2;
    public final ConstraintLayout constraintLayout0;
    public final ConstraintLayout boundView;

    /** The names the artist search list reads (the same views as the numbered fields). */
    public final ConstraintLayout artistInfoLayout;
    public final RoundedAvatarImageView artistProfileImage;
    public final TextView artistName;
    public final TextView artistPostCount;
    public final ArtworkThumbnailListView artistArtworkThumbnail;

    public SearchArtistItemBinding(Object bindingComponent, View root, ArtworkThumbnailListView thumbnailListView7, ConstraintLayout constraintLayout1, TextView textView4, TextView textView5, RoundedAvatarImageView avatarImageView2, ConstraintLayout constraintLayout0) {
        // The 0 tells ViewDataBinding there are no local observable fields, which is why
        // onFieldChange has nothing to handle.
        super(bindingComponent, root, 0);
        this.thumbnailListView7 = thumbnailListView7;
        this.constraintLayout1 = constraintLayout1;
        this.textView4 = textView4;
        this.textView5 = textView5;
        this.avatarImageView2 = avatarImageView2;
        this.constraintLayout0 = constraintLayout0;
        // boundView and constraintLayout0 are the same object: the root that bind passes in last.
        this.boundView = constraintLayout0;
        this.artistInfoLayout = constraintLayout1;
        this.artistProfileImage = avatarImageView2;
        this.artistName = textView4;
        this.artistPostCount = textView5;
        this.artistArtworkThumbnail = thumbnailListView7;
    }

    public static SearchArtistItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.search_artist_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up the bound views by their ids (the row is inflated without the mapper). */
    public static SearchArtistItemBinding bind(View root) {
        // Passes a null binding component. Each findViewById result is cast before the constructor
        // runs, so a view of a different type makes bind throw ClassCastException.
        return new SearchArtistItemBinding(null, root,
                (ArtworkThumbnailListView) root.findViewById(R.id.artist_artwork_thumbnail),
                (ConstraintLayout) root.findViewById(R.id.artist_info_layout),
                (TextView) root.findViewById(R.id.artist_name),
                (TextView) root.findViewById(R.id.artist_post_count),
                (RoundedAvatarImageView) root.findViewById(R.id.artist_profile_image),
                (ConstraintLayout) root);
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound because this binding stores no variables; this only marks the binding
        // as up to date.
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
        // requestRebind schedules executeBindings, which clears the flag set above.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returning false reports that no variable with this id is accepted, because this binding
        // stores none.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
