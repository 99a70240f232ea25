/*
 * Turns an artist name inside styled text into a link. Tapping it opens ProfileActivity for that
 * artist through the hosting pager fragment. When drawn, the name is bold, underlined and in a
 * fixed color. The fragment supplies both the context for the color and the launcher for the
 * activity.
 */
package com.sec.penup.ui.artwork;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.fragment.app.Fragment;

import compat.ColorResolver;
import app.util3.NetworkUtils;

import com.sec.penup.model.ArtistSimpleItem;
import com.sec.penup.ui.artist.ProfileActivity;
import com.sec.penup.R;

public final class ArtistNameClickableSpan extends ClickableSpan {
    public final ArtworkDetailPagerFragment fragment;
    public final ArtistSimpleItem artist;

    public ArtistNameClickableSpan(ArtworkDetailPagerFragment artworkDetailPagerFragment, ArtistSimpleItem artistSimpleItem) {
        super();
        this.fragment = artworkDetailPagerFragment;
        this.artist = artistSimpleItem;
    }

    @Override
    public void onClick(View view) {
        String id = this.artist.getId();
        Fragment fragment = this.fragment;
        // If the fragment still has an activity and the network is down, only an error toast
        // appears. In every other case the artist id goes to ProfileActivity under the "artist_id"
        // extra.
        if (fragment.getActivity() != null && !NetworkUtils.isNetworkAvailable()) {
            NetworkUtils.showNetworkErrorToast();
        } else {
            Intent intent = new Intent(fragment.getContext(), ProfileActivity.class);
            intent.putExtra("artist_id", id);
            // FLAG_ACTIVITY_SINGLE_TOP reuses a profile already on top.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            fragment.startActivity(intent);
        }
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        // Runs each time the span is drawn, so the color is resolved from the fragment's current
        // context. Bold and underline are applied whatever the TextView's own style is.
        textPaint.setColor(ColorResolver.getColor(this.fragment.getContext(), R.color.notification_message_bold_color));
        textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        textPaint.setUnderlineText(true);
    }
}
