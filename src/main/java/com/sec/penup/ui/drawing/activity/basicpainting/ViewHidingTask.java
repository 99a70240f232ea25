/*
 * Runs one of three actions on SpenBelteVanActivity, chosen by kind. Kind 0 hides the replay
 * surface, and kind 1 hides the painting view. Both use INVISIBLE rather than GONE, so the view
 * keeps its layout space, and both skip a null view. Any other kind passes the draft id and an
 * empty string to DraftManager.saveDalmeViaContentUrl.
 */
package com.sec.penup.ui.drawing.activity.basicpainting;

import android.view.View;

import com.sec.penup.controller.request.db.DraftManager;

public final class ViewHidingTask implements Runnable {

    public final SpenBelteVanActivity activity;

    public final int kind;

    public ViewHidingTask(SpenBelteVanActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {

        SpenBelteVanActivity activity = this.activity;

        switch (this.kind) {

            case 0:
                final View replaySurface = activity.replaySurface;
                if (replaySurface != null) {
                    replaySurface.setVisibility(View.INVISIBLE);
                }
                return;

            case 1:
                final int DEFAULT_ZERO = SpenBelteVanActivity.DEFAULT_ZERO;
                final View paintingView = activity.paintingView;
                if (paintingView != null) {
                    paintingView.setVisibility(View.INVISIBLE);
                }
                return;

            default:
                final int DEFAULT_INT = SpenBelteVanActivity.DEFAULT_ZERO;
                // This kind needs draftItem to be set, since its id is read without a check.
                DraftManager.saveDalmeViaContentUrl(activity.draftItem.getId(), "");
                return;
        }
    }
}
