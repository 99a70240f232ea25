/*
 * Click listener for a HallOfFameActivity, with the action chosen by kind. Kind 0 opens
 * ProfileActivity for the hall of fame item's artist. It does nothing if the activity marks the
 * user as blocked, or if the item or its artist is null. Any other kind shows the activity's error
 * dialog.
 */
package com.sec.penup.ui.halloffame;

import android.content.Intent;
import android.view.View;

import com.sec.penup.model.BaseItem;
import com.sec.penup.model.HallOfFameItem;
import com.sec.penup.ui.artist.ProfileActivity;

public final class HallOfFameClickListener implements View.OnClickListener {
    public final HallOfFameActivity activity;
    public final int kind;

    public HallOfFameClickListener(HallOfFameActivity hallOfFameActivity, int kind) {
        this.kind = kind;
        this.activity = hallOfFameActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int kind = this.kind;
        HallOfFameActivity hallOfFameActivity = this.activity;
        switch (kind) {
            case 0:
                // For a blocked user the click is dropped with no message.
                if (!hallOfFameActivity.isHofUserBlocked) {
                    HallOfFameItem item = hallOfFameActivity.hallOfFameItem;
                    String artistId = null;
                    // The artist is checked before the intent is built, so with no item or no
                    // artist nothing is started.
                    if ((item != null ? item.getArtist() : null) != null) {
                        Intent intent = new Intent(hallOfFameActivity.getBaseContext(), (Class<?>) ProfileActivity.class);
                        // The item is read again from the activity and null-checked again.
                        // artistId stays null if the item or the artist is missing at this point.
                        HallOfFameItem item2 = hallOfFameActivity.hallOfFameItem;
                        if (item2 != null) {
                            BaseItem artist = item2.getArtist();
                            if (artist != null) {
                                artistId = artist.getId();
                            }
                        }
                        intent.putExtra("artist_id", artistId);
                        hallOfFameActivity.startActivity(intent);
                        return;
                    }
                    return;
                }
                return;
            default:
                int defaultFlag = HallOfFameActivity.DEFAULT_FLAG;
                hallOfFameActivity.showErrorDialog();
                return;
        }
    }
}
