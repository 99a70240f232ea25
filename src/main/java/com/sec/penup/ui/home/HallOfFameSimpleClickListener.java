/*
 * Click listener for a HallOfFameSimpleItem shown by an ArtistAdapter, starting activities from
 * the adapter's context. Kind 0 opens HallOfFameActivity with the item id under HOF_ID, then sends
 * a ClickCountController request tagged as a hall of fame click with the adapter title. When
 * offline it only shows a network error toast. Any other kind opens ProfileActivity with tab 4 for
 * the item's artist and does no network check.
 */
package com.sec.penup.ui.home;

import android.content.Intent;
import android.view.View;

import com.sec.penup.common.tools.NetworkUtil;
import com.sec.penup.controller.ClickCountController;
import com.sec.penup.model.BaseItem;
import com.sec.penup.model.HallOfFameSimpleItem;
import com.sec.penup.ui.artist.ArtistAdapter;
import com.sec.penup.ui.artist.ProfileActivity;
import com.sec.penup.ui.halloffame.HallOfFameActivity;

public final class HallOfFameSimpleClickListener implements View.OnClickListener {
    public final int kind;
    public final HallOfFameSimpleItem item;
    public final ArtistAdapter adapter;

    public HallOfFameSimpleClickListener(ArtistAdapter artistAdapter, HallOfFameSimpleItem hallOfFameSimpleItem, int kind) {
        this.kind = kind;
        this.adapter = artistAdapter;
        this.item = hallOfFameSimpleItem;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int kind = this.kind;
        HallOfFameSimpleItem hallOfFameSimpleItem = this.item;
        ArtistAdapter artistAdapter = this.adapter;
        switch (kind) {
            case 0:
                // The network check runs first, so while offline no activity starts and no click
                // is counted.
                if (!NetworkUtil.isNetworkAvailable()) {
                    NetworkUtil.showNetworkErrorToast();
                    return;
                }
                Intent intent = new Intent(artistAdapter.context, (Class<?>) HallOfFameActivity.class);
                intent.putExtra("HOF_ID", hallOfFameSimpleItem.getId());
                artistAdapter.context.startActivity(intent);
                // The count request is sent after startActivity, and its result is not used here.
                new ClickCountController(artistAdapter.context, ClickCountController.ClickItemType.HALL_OF_FAME.toString(), hallOfFameSimpleItem.getId(), artistAdapter.getTitle(), null).request();
                return;
            default:
                Intent intent2 = new Intent(artistAdapter.context, (Class<?>) ProfileActivity.class);
                // FLAG_ACTIVITY_NEW_TASK is needed when the context is not an Activity.
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // CLEAR_TOP finishes the activities above a ProfileActivity already in the task,
                // instead of stacking a new one on top of them.
                intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                BaseItem artist = hallOfFameSimpleItem.getArtist();
                // With no artist, the intent has no artist_id extra at all, rather than a null
                // one.
                if (artist != null) {
                    intent2.putExtra("artist_id", artist.getId());
                }
                intent2.putExtra("tab", 4);
                artistAdapter.context.startActivity(intent2);
                break;
        }
    }
}
