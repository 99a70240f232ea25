/*
 * Reads a feed type and a period from the launching intent, titles the action bar by feed type,
 * then puts one matching fragment into the container. The popular artist and popular artwork feeds
 * get the period as an argument, the challenge and hall of fame feeds get fresh fragments with no
 * arguments, and any other non-null feed type gets a generic artwork list whose arguments depend
 * on the feed. Results for request code 1001 are passed on to whichever of the popular artwork or
 * artwork list fragments is attached.
 */
package com.sec.penup.ui.home;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.sec.penup.R;
import com.sec.penup.ui.artwork.ArtworkRecyclerFragment;
import com.sec.penup.ui.challenge.ChallengeFragment2;
import com.sec.penup.ui.common.BaseActivity;
import com.sec.penup.ui.halloffame.HallOfFameFragment;

public class HomeDetailActivity extends BaseActivity {

    private HomeDetailPopularArtworkFragment popularArtworkFragment;
    private HomeDetailPopularArtistFragment popularArtistFragment;
    private ArtworkRecyclerFragment artworkFragment;

    /**
     * Both fields stay null if the intent lacks these extras, and a null feed type means no
     * fragment and no feed title.
     */
    private String feedType = null;
    private String period = null;

    private void showFragment() {
        // Only add a fragment when none is attached to the container yet
        if (mFragmentManager.findFragmentById(R.id.fragment) == null) {
            FragmentTransaction fragmentTransaction = null;
            Fragment fragment = null;

            final Bundle bundle = new Bundle();

            // A popular artist fragment that already exists ends the method, so a second one is
            // never created.
            if ("home_popular_artist".equals(feedType)) {
                if (popularArtistFragment != null) {
                    return;
                }
                popularArtistFragment = new HomeDetailPopularArtistFragment();
                bundle.putString("period", period);

                popularArtistFragment.setArguments(bundle);

                fragmentTransaction = mFragmentManager.beginTransaction();
                fragment = popularArtistFragment;

            } else if ("home_popular_artwork".equals(feedType)) {
                popularArtworkFragment = new HomeDetailPopularArtworkFragment();

                bundle.putString("period", period);
                popularArtworkFragment.setArguments(bundle);

                fragmentTransaction = mFragmentManager.beginTransaction();
                fragment = popularArtworkFragment;

            } else if ("home_challenge".equals(feedType)) {
                // The challenge and hall of fame branches make the same two transaction calls as
                // the shared tail and then return, so they never reach the code below the chain.
                ChallengeFragment2 challengeFragment = new ChallengeFragment2();
                fragmentTransaction = mFragmentManager.beginTransaction();
                fragmentTransaction.b(R.id.fragment, challengeFragment);
                fragmentTransaction.a();
                return;
            } else if ("home_hall_of_fame".equals(feedType)) {
                HallOfFameFragment hallOfFameFragment = new HallOfFameFragment();
                fragmentTransaction = mFragmentManager.beginTransaction();
                fragmentTransaction.b(R.id.fragment, hallOfFameFragment);
                fragmentTransaction.a();
                return;
            } else {
                // Stops if the list fragment already exists or there is no feed type; the null
                // check also keeps the String switch below from throwing.
                if (artworkFragment != null || feedType == null) {
                    return;
                }

                artworkFragment = new ArtworkRecyclerFragment();
                // Only two feed types put values in the bundle, for example
                // "home_recommend_artwork" sets feed_type and viewed_by_recommend true, while any
                // other feed type passes an empty bundle.
                switch (feedType) {
                    case "home_staff_pick_artwork":
                        bundle.putString("feed_type", "home_staff_pick_artwork");
                        break;
                    case "home_recommend_artwork":
                        bundle.putString("feed_type", "home_recommend_artwork");
                        bundle.putBoolean("viewed_by_recommend", true);
                        break;
                    default:
                        break;
                }
                artworkFragment.setArguments(bundle);

                fragmentTransaction = mFragmentManager.beginTransaction();
                fragment = artworkFragment;
            }

            // Reached only from the popular artist, popular artwork and generic list branches,
            // each of which has set both the transaction and the fragment.
            fragmentTransaction.b(R.id.fragment, fragment);
            fragmentTransaction.a();
        }
    }

    /**
     * Runs the base title logic first, then, when there is an action bar and a feed type, picks a
     * string resource for the feed type and passes it to the action bar.
     */
    @Override
    protected void setActionBarTitle() {
        super.setActionBarTitle();

        ActionBar actionBar = getSupportActionBar();
        if (actionBar == null) {
            return;
        }

        if (feedType == null) {
            return;
        }

        actionBar.d(true);

        int titleId;
        switch (feedType) {
            case "home_popular_artist":
                titleId = R.string.search_suggestion_list_header_popular_artists;
                break;
            case "home_popular_artwork":
                titleId = R.string.search_suggestion_list_header_popular_artwork;
                break;
            case "home_staff_pick_artwork":
                titleId = R.string.home_staff_card_title;
                break;
            case "home_recommend_artwork":
                titleId = R.string.home_recommend_card_title;
                break;
            case "home_hall_of_fame":
                titleId = R.string.hall_of_fame;
                break;
            case "home_challenge":
                titleId = R.string.challenges;
                break;
            // An unknown feed type returns before any resource is passed, leaving whatever title
            // the base method set.
            default:
                return;
        }

        actionBar.c(titleId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The popular artwork fragment takes precedence when attached, otherwise the artwork list
        // fragment gets the result, so at most one fragment receives it.
        if (requestCode == 1001) {
            if (popularArtworkFragment != null && popularArtworkFragment.isAdded()) {
                popularArtworkFragment.onActivityResult(requestCode, resultCode, data);
            } else if (artworkFragment != null && artworkFragment.isAdded()) {
                artworkFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_detail);

        if (getIntent() != null) {
            feedType = getIntent().getStringExtra("feed_type");
            period = getIntent().getStringExtra("period");
        }

        // Both calls read feedType, so the intent extras must be read before them.
        setActionBarTitle();
        showFragment();
    }
}
