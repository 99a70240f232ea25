/*
 * Builds the views of one artist card from a root CardView, locating each child by its tag rather
 * than by its id. inflate creates the card and passes it to bind, which wraps the follow button in
 * its own RoundedButtonBinding before handing all four views to the constructor.
 */
package com.sec.penup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.sec.penup.R;
import com.sec.penup.ui.widget.LoadingImageLayout;
import com.sec.penup.ui.widget.RoundedAvatarImageView;

/**
 * One artist card of the artist lists (artist_item_view): the artist's cover artwork, avatar,
 * name and follow button. The layout marks its views with tags rather than ids.
 */
public final class ArtistItemViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final LoadingImageLayout artwork;

    @NonNull
    public final RoundedAvatarImageView artistProfileImage;

    @NonNull
    public final TextView artistName;

    /**
     * A nested binding rather than the bare Button, so callers reach the follow button through
     * that binding.
     */
    @NonNull
    public final RoundedButtonBinding followBtn;

    public ArtistItemViewBinding(@NonNull CardView rootView, @NonNull LoadingImageLayout artwork,
            @NonNull RoundedAvatarImageView artistProfileImage, @NonNull TextView artistName,
            @NonNull RoundedButtonBinding followBtn) {
        this.rootView = rootView;
        this.artwork = artwork;
        this.artistProfileImage = artistProfileImage;
        this.artistName = artistName;
        this.followBtn = followBtn;
    }

    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ArtistItemViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater returning the new card rather than the parent, while a
        // non-null parent still supplies layout params; attaching is done by hand so bind always
        // receives the card.
        View root = inflater.inflate(R.layout.artist_item_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ArtistItemViewBinding bind(@NonNull View rootView) {
        // findViewWithTag compares tags with equals, checking the card itself first and then its
        // descendants, and returns the first view whose tag matches.
        return new ArtistItemViewBinding((CardView) rootView,
                (LoadingImageLayout) rootView.findViewWithTag("binding_3"),
                (RoundedAvatarImageView) rootView.findViewWithTag("binding_6"),
                (TextView) rootView.findViewWithTag("binding_7"),
                new RoundedButtonBinding((Button) rootView.findViewWithTag("follow_button")));
    }
}
