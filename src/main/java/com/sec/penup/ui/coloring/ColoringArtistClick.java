/*
 * Kotlin no-arg function that opens the profile of a coloring page item's artist. When the network
 * is unavailable it shows the network error toast instead. It returns Unit in every case.
 */
package com.sec.penup.ui.coloring;

import android.content.Context;
import android.content.Intent;

import com.sec.penup.common.tools.NetworkUtil;
import com.sec.penup.model.BaseItem;
import com.sec.penup.model.ColoringPageItem;
import com.sec.penup.ui.artist.ProfileActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ColoringArtistClick implements Function0 {
    public final ColoringPageAdapter2 holder;
    public final Context context;
    public final ColoringPageItem item;

    public ColoringArtistClick(ColoringPageAdapter2 holder, Context context, ColoringPageItem item) {
        this.holder = holder;
        this.context = context;
        this.item = item;
    }

    @Override
    public final Object invoke() {
        this.holder.getClass();
        // Offline, no profile is opened and the artist is never read.
        if (!NetworkUtil.isNetworkAvailable()) {
            NetworkUtil.showNetworkErrorToast();
            return Unit.INSTANCE;
        }
        BaseItem itemArtist = this.item.getArtist();
        // A missing artist or artist id ends silently, with no toast, and still returns Unit.
        if (itemArtist != null) {
            String artistId = itemArtist.getId();
            if (artistId != null) {
                Context context = this.context;
                Intent intent = new Intent(context, ProfileActivity.class);
                // The artist id travels to ProfileActivity under the extra key artist_id.
                intent.putExtra("artist_id", artistId);
                context.startActivity(intent);
            }
        }
        return Unit.INSTANCE;
    }
}
