/*
 * Opens the detail screen for a deep link. run() picks the target activity from the int type, puts
 * deepLinkId under that screen's own extra key along with isFromDeepLink=true, and starts it from
 * the stored activity. All three fields are fixed in the constructor, so the instance can be
 * posted and run later without extra state.
 */
package com.sec.penup.ui.setup;

import android.app.Activity;
import android.content.Intent;

import com.sec.penup.ui.artwork.ArtworkDetailActivity;
import com.sec.penup.ui.challenge.ChallengeActivity;
import com.sec.penup.ui.coloring.ColoringPageDetailActivity;
import com.sec.penup.ui.beltevan.BelteVanPageDetailActivity;
import com.sec.penup.ui.notice.NoticeDetailActivity;

public final class DeepLinkLauncher implements Runnable {
    public final Activity activity;
    public final String deepLinkId;
    public final int type;

    public DeepLinkLauncher(Activity activity, String deepLinkId, int type) {
        this.activity = activity;
        this.deepLinkId = deepLinkId;
        this.type = type;
    }

    @Override
    public void run() {
        // Type 0 opens a BelteVan page, 1 an artwork, 2 a challenge and 3 a coloring page. Each
        // screen reads the id under a different extra key, so the key must match the target
        // activity.
        switch (type) {
            case 0:
                Intent belteVanIntent = new Intent(activity, BelteVanPageDetailActivity.class);
                belteVanIntent.putExtra("belteVanPageId", deepLinkId);
                belteVanIntent.putExtra("isFromDeepLink", true);
                // FLAG_ACTIVITY_CLEAR_TOP clears any activities above an existing instance of the
                // target in the task. setFlags replaces the intent's flags rather than adding to
                // them.
                belteVanIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(belteVanIntent);
                break;
            case 1:
                Intent artworkIntent = new Intent(activity, ArtworkDetailActivity.class);
                artworkIntent.putExtra("artworkId", deepLinkId);
                artworkIntent.putExtra("isFromDeepLink", true);
                artworkIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(artworkIntent);
                break;
            case 2:
                Intent challengeIntent = new Intent(activity, ChallengeActivity.class);
                challengeIntent.putExtra("challenge_id", deepLinkId);
                challengeIntent.putExtra("isFromDeepLink", true);
                challengeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(challengeIntent);
                break;
            case 3:
                Intent coloringIntent = new Intent(activity, ColoringPageDetailActivity.class);
                coloringIntent.putExtra("coloringPageId", deepLinkId);
                coloringIntent.putExtra("isFromDeepLink", true);
                coloringIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(coloringIntent);
                break;
            // Every other value, including negatives and values above 3, opens the notice detail
            // screen, so an unknown type still starts an activity.
            default:
                Intent noticeIntent = new Intent(activity, NoticeDetailActivity.class);
                noticeIntent.putExtra("noticeId", deepLinkId);
                noticeIntent.putExtra("isFromDeepLink", true);
                noticeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(noticeIntent);
                break;
        }
    }
}
