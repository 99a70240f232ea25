/*
 * Handles clicks on the artwork detail screen, choosing an action from the clicked view's id. The
 * owner supplies the hosting fragment, the artwork item and the artist id that each branch reads.
 * Most branches build an Intent, and one shared call at the end starts it. The download branch and
 * any failed guard return early, so the shared launch is skipped. Nothing runs while the activity
 * exists and the network is down.
 */
package com.sec.penup.ui.artwork;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.g_2;
import androidx.fragment.app.FragmentActivity;

import app.util3.DisplayUtils;
import app.util3.NetworkUtils;
import app.util3.PLogger;

import com.sec.penup.R;
import com.sec.penup.common.tools.PLog.LogCategory;
import com.sec.penup.controller.CollectController;
import com.sec.penup.model.AppItem;
import com.sec.penup.model.ArtworkItem;
import com.sec.penup.ui.artist.ProfileActivity;
import com.sec.penup.ui.category.CategoryActivity;
import com.sec.penup.ui.coloring.ColoringPageDetailActivity;
import com.sec.penup.ui.beltevan.BelteVanPageDetailActivity;

import constants.ArtworkConstants;

/**
 * One instance per owner: every click reads the owner's current fields, so changes to them are
 * seen on the next click.
 */
public final class ArtworkDetailClickListener2 implements View.OnClickListener {
    public final ArtworkDetailInfo owner;

    public ArtworkDetailClickListener2(ArtworkDetailInfo owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // The network guard applies only when the activity is non-null; a detached fragment falls
        // through to the id switch.
        FragmentActivity activity = owner.fragment.getActivity();
        if (activity != null && !NetworkUtils.isNetworkAvailable()) {
            NetworkUtils.showNetworkErrorToast();
            return;
        }
        if (view == null) {
            return;
        }

        Intent intent = null;
        switch (view.getId()) {
            case R.id.artwork_detail_category_name:
                intent = new Intent(view.getContext(), CategoryActivity.class);
                intent.putExtra("category_id", owner.artworkItem.getCategoryItem().getId());
                intent.putExtra("category_name", owner.artworkItem.getCategoryItem().getCategoryName());
                break;
            case R.id.artwork_detail_download_button:
                ArtworkItem artworkItem = owner.artworkItem;
                if (artworkItem == null) {
                    return;
                }
                // Platform code "A" goes through the package manager. Code "W" with a store URL
                // opens that URL instead. Any other code does nothing.
                if ("A".equals(owner.artworkItem.getOsPlatform())) {
                    try {
                        PackageManager packageManager = null;
                        if (activity != null) {
                            packageManager = activity.getPackageManager();
                        }
                        if (packageManager == null) {
                            return;
                        } else {
                            String packageName = owner.artworkItem.getPackageName();
                            String extraPackageName = owner.artworkItem.getExtraPackageName();
                            // Null and empty count the same, so the error path runs only when
                            // neither name is usable.
                            if ((packageName == null || packageName.isEmpty()) && (extraPackageName == null || extraPackageName.isEmpty())) {
                                PLogger.logError("com.sec.penup.ui.artwork.n", LogCategory.SERVER,
                                    ArtworkDetailClickListener2.class.
                                    getCanonicalName()
                                    + " package name is Empty. it's wrong from server " +
                                    "information");
                                DisplayUtils.showToast(activity, Toast.LENGTH_SHORT,
                                    "This corresponding application is not registered in " +
                                        "Google Play");
                                return;
                            }

                            // collectType starts as "appinstall" and becomes "applink" only when a
                            // launch intent is found, so the later collect request records which
                            // path was taken.
                            Intent launchIntent;
                            String collectType = "appinstall";
                            // The extra package name takes priority for launching. For example,
                            // with packageName "p" and extraPackageName "q", the launch intent for
                            // "q" is looked up.
                            if (extraPackageName != null && !extraPackageName.isEmpty()) {
                                launchIntent = packageManager.getLaunchIntentForPackage(extraPackageName);
                            } else {
                                launchIntent = packageManager.getLaunchIntentForPackage(packageName);
                            }

                            if (launchIntent != null) {
                                launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                collectType = "applink";
                                try {
                                    activity.startActivity(launchIntent);
                                } catch (ActivityNotFoundException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // App is not installed: open its store page instead
                                if (owner.artworkItem != null) {
                                    // Only the client id is compared here; either way, the plain
                                    // package name is passed on.
                                    if (AppItem.SAMSUNG_NOTES_FOR_SEP_LITE_CLIENT_ID.equals(owner.artworkItem.getClientId())) {
                                        g_2.x0(activity, packageName);
                                    } else {
                                        g_2.y0(activity, packageName);
                                    }
                                }
                            }
                            // The collect request is sent after both the launch and the store
                            // branch, but not on the early returns above.
                            new CollectController(view.getContext(), null, false)
                                .requestCollect(collectType, owner.artworkItem.getClientId(), owner.artworkItem.getId());
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                } else if ("W".equals(owner.artworkItem.getOsPlatform()) && !TextUtils.isEmpty(owner.artworkItem.getStoreUrl())) {
                    Intent webIntent = new Intent();
                    webIntent.setAction(Intent.ACTION_VIEW);
                    webIntent.setData(Uri.parse(owner.artworkItem.getStoreUrl()));
                    owner.fragment.startActivity(webIntent);
                }
                // Returns instead of breaking, so the shared launch at the end never gets the null
                // intent from this branch.
                return;
            case R.id.artist_name:
                intent = new Intent(view.getContext(), ProfileActivity.class);
                intent.putExtra("artist_id", owner.artistId);
                break;
            case R.id.artwork_detail_remix_from_btn:
                // An artwork type other than the three listed leaves intent null, so the click has
                // no effect.
                switch (owner.artworkItem.getArtworkType()) {
                    case "COLORING":
                        intent = new Intent(view.getContext(), ColoringPageDetailActivity.class);
                        intent.putExtra("coloringPageId",
                                owner.artworkItem.getPageId());
                        break;
                    case "BELTEVAN":
                        intent = new Intent(view.getContext(), BelteVanPageDetailActivity.class);
                        intent.putExtra("belteVanPageId",
                                owner.artworkItem.getPageId());
                        break;
                    case "REMIXED":
                        // A remixed artwork opens the detail screen of its source artwork, taking
                        // its id from the remix item.
                        intent = new Intent(view.getContext(), ArtworkDetailActivity.class);
                        intent.putExtra("artworkId", owner.artworkItem
                            .getRemixArtworkItem().getId());
                        break;
                    default:
                        break;
                }
                break;
            case R.id.artwork_detail_all_category_btn:
                intent = new Intent(view.getContext(), CategoryActivity.class);
                // The all-category screen gets a fixed id together with the shared all-category
                // name constant.
                intent.putExtra("category_id", "99999999999990515");
                intent.putExtra("category_name", ArtworkConstants.ALL_CATEGORY_NAME);
                break;
            default:
                break;
        }

        // A null intent here means an unmatched view id or an unhandled artwork type.
        if (intent != null) {
            owner.fragment.startActivity(intent);
        }
    }
}
