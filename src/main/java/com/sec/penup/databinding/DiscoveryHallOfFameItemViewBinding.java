/*
 * Inflates the hall of fame card, or binds one already inflated, and gathers its views into final
 * fields. inflate hands the new root to bind. bind casts that root to CardView and finds each
 * child by its binding tag. The fanbook button is wrapped in its own RoundedButtonBinding, so
 * callers reach that button through a nested binding.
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
 * One hall of fame card of the discovery lists (discovery_hall_of_fame_item_view). The layout marks
 * its views with binding tags rather than ids.
 */
public final class DiscoveryHallOfFameItemViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final LoadingImageLayout artwork;

    @NonNull
    public final TextView hallOfFameDescription;

    @NonNull
    public final RoundedAvatarImageView artistProfileImage;

    @NonNull
    public final TextView artistName;

    /**
     * A nested binding rather than a raw view, built by bind around the Button tagged for it.
     */
    @NonNull
    public final RoundedButtonBinding fanbookBtn;

    public DiscoveryHallOfFameItemViewBinding(@NonNull CardView rootView, @NonNull LoadingImageLayout artwork,
            @NonNull TextView hallOfFameDescription, @NonNull RoundedAvatarImageView artistProfileImage,
            @NonNull TextView artistName, @NonNull RoundedButtonBinding fanbookBtn) {
        this.rootView = rootView;
        this.artwork = artwork;
        this.hallOfFameDescription = hallOfFameDescription;
        this.artistProfileImage = artistProfileImage;
        this.artistName = artistName;
        this.fanbookBtn = fanbookBtn;
    }

    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static DiscoveryHallOfFameItemViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent false so that the inflater returns the card itself rather
        // than the parent, which lets bind cast it to CardView. When the caller asks for
        // attachment, it is done by hand afterwards, and parent must then be non-null.
        View root = inflater.inflate(R.layout.discovery_hall_of_fame_item_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DiscoveryHallOfFameItemViewBinding bind(@NonNull View rootView) {
        // findViewWithTag searches the whole subtree, including the root, and returns the first
        // view whose tag equals the string. Each result is cast to the type its field expects, and
        // the root itself must be a CardView.
        return new DiscoveryHallOfFameItemViewBinding((CardView) rootView,
                (LoadingImageLayout) rootView.findViewWithTag("binding_3"),
                (TextView) rootView.findViewWithTag("binding_5"),
                (RoundedAvatarImageView) rootView.findViewWithTag("binding_8"),
                (TextView) rootView.findViewWithTag("binding_9"),
                new RoundedButtonBinding((Button) rootView.findViewWithTag("binding_10")));
    }
}
