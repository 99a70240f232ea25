/*
 * Holds four views: a root LinearLayout, an inner LinearLayout, a name TextView and a
 * RoundedAvatarImageView. All are final and set once by the constructor.
 */
package com.sec.penup.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sec.penup.ui.widget.RoundedAvatarImageView;

public final class HomeArtistItemLayoutBinding {

    @NonNull
    public final RoundedAvatarImageView avatarImage;

    @NonNull
    public final LinearLayout infoLayout;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final LinearLayout rootLayout;

    /**
     * Arguments run root, inner layout, text, avatar. The avatar comes last even though its field
     * is declared first.
     */
    public HomeArtistItemLayoutBinding(@NonNull LinearLayout linearLayout, @NonNull LinearLayout linearLayout2, @NonNull TextView textView, @NonNull RoundedAvatarImageView roundedAvatarImageView) {
        this.rootLayout = linearLayout;
        this.infoLayout = linearLayout2;
        this.nameText = textView;
        this.avatarImage = roundedAvatarImageView;
    }
}
