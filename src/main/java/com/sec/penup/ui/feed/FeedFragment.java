/*
 * Hosts an ArtworkFeedGridFragment that lists the feed of the current account's profile, and
 * forwards done, toggle, result and resume events to it. onCreate builds the grid and points it at
 * an ArtworkListController for that profile's feed URL with a limit of 30. It also registers an
 * artist observer with the EventRouter's target, which onDestroy unregisters. onCreateView
 * inflates the container and adds the grid as a child fragment, so it relies on onCreate having
 * created the grid. The nested FeedType maps feed indexes to string names and back, falling back
 * to the first feed when nothing matches.
 */
package com.sec.penup.ui.feed;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.datastore.preferences.protobuf.c0_2;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.a_2;

import account2.SsoAccountManager;
import callback.DoneListener;
import callback.FlagListener;
import app.observer.EventRouter;
import app.util3.PLogger;

import com.sec.penup.R;
import com.sec.penup.common.server.Url;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.controller.ArtworkListController;
import com.sec.penup.internal.observer.ArtistDataObserver;
import com.sec.penup.model.ArtistItem;
import com.sec.penup.model.content.artist.Artist;
import com.sec.penup.ui.artwork.BaseArtworkFragment;
import com.sec.penup.ui.setup.DataObserverAdapter;

public class FeedFragment extends Fragment implements DoneListener, FlagListener {
    /**
     * Created in onCreate and reused if already set; onDone, onActivityResult, onResume and the
     * artist observer all forward to it.
     */
    public ArtworkFeedGridFragment feedGridFragment;
    /**
     * Rebuilt on each onCreate; the artist observer hands this same controller back to the grid on
     * follow changes.
     */
    public ArtworkListController artworkListController;
    /**
     * Assigned in onCreateView; until then onToggled returns without doing anything.
     */
    public FrameLayout fragmentContainer;

    /**
     * Kept so onDestroy unregisters the same instance that onCreate registered.
     */
    public ArtistDataObserver artistObserver;

    public static final int DEFAULT_FEED = 0;

    public FeedFragment() {
    }

    @Override
    public void onDone() {
        if(feedGridFragment != null) {
            feedGridFragment.scrollToTop();
        }
    }

    /**
     * An opened state shows the grid container; a closed state sets it to GONE, so it takes no
     * layout space.
     */
    @Override
    public void onToggled(boolean isOpened) {
        if(fragmentContainer == null) {
            return;
        }
        fragmentContainer.setVisibility(isOpened ? View.VISIBLE : View.GONE);
    }

    /**
     * The grid is a child fragment, so results arriving here are passed on to it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(feedGridFragment != null) {
            feedGridFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Each feed has an index and a string name, used for lookups in both directions.
     */
    public enum FeedType {
        FEED_MY_FEED(0, "myfeed"),
        FEED_POST(1, "posts"),
        FEED_FAVORITE(2, "favorites"),
        FEED_REPOST(3, "reposts"),
        FEED_FOLLOWING(4, "following");

        private final int index;
        private final String type;

        FeedType(int index, String type) {
            this.index = index;
            this.type = type;
        }

        /**
         * Linear search by index; an unknown index such as 7 returns FEED_MY_FEED.
         */
        public static FeedType get(int index) {
            for (FeedType feedType : FeedType.values()) {
                if (feedType.index == index) {
                    return feedType;
                }
            }
            return FEED_MY_FEED;
        }

        /**
         * Returns the index for a name, so "reposts" gives 3; unknown names and null give 0, which
         * is FEED_MY_FEED's index.
         */
        public static int get(String inputType) {
            for (FeedType feedType : FeedType.values()) {
                if (feedType.type.equals(inputType)) {
                    return feedType.index;
                }
            }
            return 0;
        }

        /**
         * Uses the same match as get(String) but only reports whether a name exists, logging the
         * input and any matched name; null returns false.
         */
        public static boolean contains(String inputType) {
            PLogger.logDebug("com.sec.penup.ui.feed.FeedFragment", PLog.LogCategory.COMMON, "contains : " + inputType);
            for (FeedType feedType : FeedType.values()) {
                if (feedType.type.equals(inputType)) {
                    PLogger.logDebug("com.sec.penup.ui.feed.FeedFragment", PLog.LogCategory.COMMON,
                            "contains (equals) : " + feedType.type);
                    return true;
                }
            }
            return false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The base class gets null rather than the saved bundle, so it has no saved state to
        // restore here.
        super.onCreate(null);
        if (feedGridFragment == null) {
            this.feedGridFragment = new ArtworkFeedGridFragment();
        }
        Bundle args = new Bundle();
        feedGridFragment.setArguments(args);
        feedGridFragment.setTitleRes(R.string.main_menu_feeds);
        FragmentActivity activity = getActivity();
        String profileId = SsoAccountManager.getInstance(getContext()).getProfileId();
        // The URL is FEED_URL with the profile id appended plus limit=30, and the same profile id
        // goes to the controller.
        artworkListController = new ArtworkListController(activity, profileId, Url.appendParameters(Url.withAppendedId(Artist.FEED_URL, profileId), new Url.Parameter("limit", 30)), "artworkList");
        feedGridFragment.setController(artworkListController);
        feedGridFragment.setObserverSelector(BaseArtworkFragment.ObserverSelector.all());
        // Registers the grid's artwork observer only if it has none, so a reused grid is not
        // registered twice.
        if (feedGridFragment.artworkObserver == null) {
            feedGridFragment.registerArtworkObserver();
        }
        artistObserver = new ArtistDataObserver() {
            @Override
            public void onArtistUpdated(ArtistItem artist) {

            }

            // Any follow change sets the same controller on the grid again, while onArtistUpdated
            // ignores updates.
            @Override
            public void onArtistFollowUpdated(String userId) {
                if(feedGridFragment == null) {
                    return;
                }

                feedGridFragment.setController(artworkListController);
            }
        };

        ((DataObserverAdapter) EventRouter.getInstance().target).registerObserver(artistObserver);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_feed, container, false);
        fragmentContainer = rootView.findViewById(R.id.fragment_container);
        // The transaction below uses the child fragment manager to place feedGridFragment, created
        // in onCreate, into fragment_container under the tag ArtworkFeedGridFragment.
        FragmentManager fragmentManager = getChildFragmentManager();
        a_2 transaction = c0_2.f(fragmentManager, fragmentManager);
        transaction.f(R.id.fragment_container, feedGridFragment, "ArtworkFeedGridFragment");
        transaction.h(false);
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate, using the same observer instance.
        super.onDestroy();
        ((DataObserverAdapter) EventRouter.getInstance().target).unregisterObserver(artistObserver);
    }

    @Override
    public void onResume() {
        super.onResume();
        if(feedGridFragment != null) {
            feedGridFragment.onResume();
        }
    }
}
