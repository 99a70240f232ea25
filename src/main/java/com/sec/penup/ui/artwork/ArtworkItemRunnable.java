/*
 * Runnable that makes the activity's data controller issue request 9, but only while the id
 * captured at construction still matches the activity's current artwork item. Both switch branches
 * run the same check, so the int type does not change behaviour.
 */
package com.sec.penup.ui.artwork;

import com.sec.penup.controller.ArtworkDataController;
import com.sec.penup.model.BaseItem;

public final class ArtworkItemRunnable implements Runnable {
    public final int type;
    public final ArtworkDetailBaseActivity activity;
    public final String itemId;

    public ArtworkItemRunnable(ArtworkDetailBaseActivity activity, String str, int i) {
        this.type = i;
        this.activity = activity;
        this.itemId = str;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                ArtworkDetailBaseActivity activity = this.activity;
                String itemId = this.itemId;
                // A null captured id, a null current item or a null controller each end the run
                // without a request.
                if (itemId != null) {
                    BaseItem item = activity.artworkItem;
                    // The id comparison drops stale runs: if the activity's artwork item changed
                    // after this runnable was created, the ids differ and nothing is requested.
                    if (item != null && itemId.equals(item.getId())) {
                        ArtworkDataController controller = activity.dataController;
                        if (controller != null) {
                            controller.request(9);
                        }
                    }
                }
                return;
            }
            default: {
                ArtworkDetailBaseActivity activity = this.activity;
                String itemId = this.itemId;
                if (itemId != null) {
                    BaseItem item = activity.artworkItem;
                    if (item != null && itemId.equals(item.getId())) {
                        ArtworkDataController controller = activity.dataController;
                        if (controller != null) {
                            controller.request(9);
                        }
                    }
                }
                return;
            }
        }
    }
}
