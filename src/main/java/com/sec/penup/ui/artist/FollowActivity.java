/*
 * Shows one artist's followers or followed list inside a hosted fragment. onCreate reads artist_id
 * and feed_type from the intent and starts a profile request when no artist is held yet. It then
 * sets the toolbar title from the feed type and attaches or reuses the list fragment. The profile
 * comes back through onRequestSuccess under request code 5, is parsed and passed to the fragment,
 * and an artist observer keeps the artist field current afterwards. Every failure path only hides
 * the loading indicator.
 */
package com.sec.penup.ui.artist;

import android.content.Intent;
import android.os.Bundle;

import account.AccountSession;

import app.analytics.AnalyticsTracker;

import androidx.appcompat.app.ActionBar;

import com.sec.penup.R;
import com.sec.penup.common.server.Url;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.controller.ArtistController;
import com.sec.penup.controller.BaseController;
import com.sec.penup.controller.request.Response;
import com.sec.penup.internal.observer.ArtistDataObserver;
import com.sec.penup.internal.observer.ObservableManager;
import com.sec.penup.model.ArtistItem;
import com.sec.penup.ui.common.BaseActivity;
import com.sec.penup.ui.common.RequestCountHelper;
import com.sec.penup.ui.common.followablelist.FollowListProfileRecyclerFragment;

import org.json.JSONException;

public class FollowActivity extends BaseActivity implements BaseController.RequestListener2 {
    public static final String TAG = "com.sec.penup.ui.artist.FollowActivity";
    /**
     * Stays null until the profile response or an observer update fills it; loadArtist requests a
     * profile only while it is null.
     */
    public ArtistItem artist;
    public String artistId;
    /**
     * The value "following" selects the following list, title and analytics suffix; anything else,
     * including null, is treated as followers.
     */
    public String feedType;
    public ArtistController artistController;
    public ArtistDataObserver artistObserver;
    public FollowListProfileRecyclerFragment followFragment;

    public final void initFollowFragment() {
        // Looking up the tag first reuses a fragment the fragment manager restored after
        // recreation instead of adding a second one. Only a newly built fragment gets arguments
        // and the artist, which may still be null at this point.
        followFragment = (FollowListProfileRecyclerFragment) getSupportFragmentManager().findFragmentByTag("follow_main");

        if (followFragment == null) {
            followFragment = new FollowListProfileRecyclerFragment();
            Bundle args = new Bundle();
            args.putString("artist_id", artistId);
            args.putString("feed_type", feedType);
            followFragment.setArguments(args);
            followFragment.setArtistItem(artist);
            getSupportFragmentManager().beginTransaction().q(R.id.follow_main, followFragment, "follow_main").h();
        }
    }

    public void registerArtistObserver(String itemId) {
        // Updates only this activity's artist field, not the fragment. Null updates are ignored so
        // a known artist is never cleared.
        artistObserver = new ArtistDataObserver(itemId) {
            @Override
            public void onArtistUpdated(ArtistItem updatedArtist) {
                if (updatedArtist != null) {
                    FollowActivity.this.setArtist(updatedArtist);
                }
            }
        };

        ObservableManager.getInstance().getDataObserverAdapter().addObserver(artistObserver);
    }

    public void requestArtistProfile() {
        PLog.logInfo(TAG, PLog.LogCategory.NETWORK, "Request artist profile info is called");
        // The listener is set before the request so the reply arrives in onRequestSuccess with
        // request code 5.
        artistController.setRequestListener(this);
        artistController.requestProfile(5);
    }

    public void loadArtist() {
        // No request is made without an id, and none is repeated once an artist is known. The
        // observer is registered before the controller sends the request.
        if (artist == null && artistId != null) {
            registerArtistObserver(artistId);
            artistController = new ArtistController(this, artistId);
            requestArtistProfile();
        }
    }

    public void setArtist(ArtistItem artist) {
        this.artist = artist;
    }

    @Override
    public void onRequestSuccess(int requestCode, Object requestObject, Url url, Response response) {
        // A missing result counts as success only when the message is "OK". In that case case 5 is
        // reached but skips parsing, so the artist is left unchanged.
        if (response.getResult() == null && !"OK".equals(response.getMessage())) {
            onRequestFailure(requestCode, requestObject, BaseController.Error.INVALID_RESPONSE, null);
            return;
        }

        switch (requestCode) {
            case 5:
                if (response.getResult() != null) {
                    try {
                        // If parsing throws, the assignment never happens, so artist keeps its
                        // previous value and the failure path hides the loading indicator.
                        artist = artistController.parseArtist(response);
                        if (followFragment != null && artist != null) {
                            followFragment.setArtistItem(artist);
                        }
                    } catch (JSONException e) {
                        PLog.logWarningWithThrowable(TAG, PLog.LogCategory.SERVER, e.getMessage(), e);
                        onRequestFailure(requestCode, requestObject, BaseController.Error.INVALID_RESPONSE, null);
                    }
                }

                break;
        }
    }

    @Override
    public void onRequestFailure(int requestCode, Object requestObject, BaseController.Error errorCode, String message) {
        // All failures, including parse errors and invalid responses, end here; the shown code
        // only hides the loading indicator.
        RequestCountHelper.showLoading(this, false);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow);

        Intent startingIntent = getIntent();

        // Without an intent, both fields stay null and loadArtist makes no request.
        if (startingIntent != null) {
            artistId = startingIntent.getStringExtra("artist_id");
            feedType = startingIntent.getStringExtra("feed_type");
        }

        // Runs before initFollowFragment, which passes the fragment whatever artist is held at
        // that moment.
        loadArtist();

        setupToolbar();

        initFollowFragment();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        ObservableManager.getInstance().getDataObserverAdapter().removeObserver(artistObserver);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The screen name is the class name plus a suffix chosen by ownership and feed. Example:
        // own account with feed "following" gives "_MyFollowing"; another artist with feed
        // "followers" gives "_Followers".
        AccountSession session = AccountSession.getInstance(this);
        final String artwork;
        if (session.isTokenValid(artistId)) {
            if ("following".equals(feedType))
                artwork = "_MyFollowing";
            else
                artwork = "_MyFollowers";
        } else {
            if ("following".equals(feedType))
                artwork = "_Following";
            else
                artwork = "_Followers";
        }
        AnalyticsTracker.sendScreenName(this, getClass().getName().trim() + artwork);

    }

    @Override
    public void setupToolbar() {
        super.setupToolbar();
        ActionBar actionBar = getSupportActionBar();
        // Same rule as elsewhere: only "following" picks the following title, and every other
        // value gets the followers title.
        int resId = "following".equals(feedType) ? R.string.following : R.string.profile_followers;
        String title = getString(resId);
        if (actionBar != null) {
            actionBar.D(title);
            actionBar.x(true);
        }
    }
}
