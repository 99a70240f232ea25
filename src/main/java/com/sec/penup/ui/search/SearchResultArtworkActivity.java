/*
 * Shows artworks for one tag in two tabs, popular and newest, each an ArtworkRecyclerFragment
 * driven by an ArtworkListController. loadIntentArgs reads the tag id and name from the intent.
 * With an id, a TagController supplies both list controllers and requests the tag info under
 * request id 0, and that reply becomes the followable item behind the follow menu entry. Without
 * an id, search controllers built from the tag name are used instead. onCreate must call
 * loadIntentArgs before setupActionBar and before building the pager adapter, since the title and
 * the tab fragments read the name and controllers it sets.
 */
package com.sec.penup.ui.search;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.p;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.sec.penup.R;
import com.sec.penup.account.auth.AuthManager;
import com.sec.penup.common.tools.NetworkUtils;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.controller.ArtworkListController;
import com.sec.penup.controller.BaseController;
import com.sec.penup.controller.SearchController;
import com.sec.penup.controller.TagController;
import com.sec.penup.controller.request.Response;
import com.sec.penup.internal.observer.ObserverHub;
import com.sec.penup.model.FollowableItem;
import com.sec.penup.model.TagItem;
import com.sec.penup.common.server.Url;
import com.sec.penup.ui.artwork.ArtworkRecyclerFragment;
import com.sec.penup.ui.common.FollowableActivity;
import com.sec.penup.ui.common.dialog.ErrorAlertDialogFragment;
import com.sec.penup.ui.common.dialog.ErrorAlertListener;
import com.sec.penup.ui.common.recyclerview.RecyclerFragment;
import com.sec.penup.ui.setup.SignInActivity;
import com.sec.penup.winset.CustomDialogFragment;
import com.sec.penup.winset.WinsetTabLayout;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;

public class SearchResultArtworkActivity extends FollowableActivity implements BaseController.RequestListener2 {
    public static final String TAG3 = SearchResultArtworkActivity.class.getCanonicalName();

    private TabLayout tabLayout;
    private TabPagerAdapter pagerAdapter;
    private ViewPager viewPager;
    private WinsetTabLayout winsetTabLayout;
    private TagController tagController;
    /**
     * Null until the menu is inflated with a follow entry; updateFollowState does nothing while it
     * is null.
     */
    private MenuItem followMenuItem;

    /**
     * Read from the intent extras; tagName is passed to each tab fragment.
     */
    protected String tagId;
    protected String tagName;
    protected ArtworkListController popularArtworkController;
    protected ArtworkListController newestArtworkController;

    /**
     * Builds both tab fragments together the first time one is asked for and hands back the same
     * instances afterwards.
     */
    class TabPagerAdapter extends p {
        private RecyclerFragment popularFragment = null;
        private RecyclerFragment newestFragment = null;
        private boolean fragmentsCreated = false;
        /**
         * Tab titles from a string array resource, read when the adapter is created; a(int)
         * indexes it.
         */
        private List<String> tabTitles = Arrays.asList(getResources().getStringArray(R.array.popular_newest_tabs_array));

        TabPagerAdapter(final FragmentManager fm) {
            super(fm);
        }

        /**
         * Uses the controllers set by loadIntentArgs, so it must not run before they exist.
         */
        private void createFragments() {
            {
                popularFragment = new ArtworkRecyclerFragment();
                popularFragment.setController(popularArtworkController);
                popularFragment.setFeedMode(true);

                Bundle args = new Bundle();
                // The two fragments differ only in controller and feed_type value; both get the
                // tag name as tag_keyword.
                args.putString("feed_type", "tag_popular_artwork");
                args.putString("tag_keyword", tagName);
                popularFragment.setArguments(args);
            }

            {
                newestFragment = new ArtworkRecyclerFragment();
                newestFragment.setController(newestArtworkController);
                newestFragment.setFeedMode(true);

                Bundle args = new Bundle();
                args.putString("feed_type", "tag_newest_artwork");
                args.putString("tag_keyword", tagName);
                newestFragment.setArguments(args);
            }

            fragmentsCreated = true;
        }

        @Override
        public int a() {
            // Fixed tab count, matching the two fragments that c(int) returns.
            return 2;
        }

        @Override
        public Fragment c(final int position) {
            // Creation happens on the first call, whichever position is asked for.
            if (!fragmentsCreated) {
                createFragments();
            }

            Fragment fragment;
            switch (position) {
                case 0:
                    fragment = popularFragment;
                    break;
                case 1:
                    fragment = newestFragment;
                    break;
                // Positions other than 0 and 1 give null.
                default :
                    fragment = null;
                    break;
            }

            return fragment;
        }

        @Override
        public CharSequence a(final int position) {
            // Out-of-range positions give null instead of an index exception.
            if (position < 0 || position >= tabTitles.size()) {
                return null;
            }
            return tabTitles.get(position);
        }

        @Override
        public Parcelable c() {
            return null;
        }
    }

    private void setupTabs() {
        winsetTabLayout = (WinsetTabLayout) findViewById(R.id.tab_layout);
        tabLayout = winsetTabLayout.getTabLayout();
        // The tabs take their titles from the pager's adapter, so this must run after setAdapter
        // in onCreate.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.seslSetSubTabStyle();
        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        configureTabBar();
    }

    private void configureTabBar() {
        // Full width, sub-tab height, and equal left and right margins, all from dimension
        // resources.
        winsetTabLayout.setTabLayoutSize(LinearLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.winset_scrollable_sub_tab_height));
        winsetTabLayout.setTabLayoutMargins(getResources().getDimensionPixelSize(R.dimen.winset_fix_sub_tab_layout_margins), 0, getResources().getDimensionPixelSize(R.dimen.winset_fix_sub_tab_layout_margins), 0);
    }

    @Override
    public void onError(final int requestId, final Object data, BaseController.Error error, final String errorString) {
        showProgress(false);

        // Offline failures show only the network dialog, whatever the request was.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showNetworkErrorDialog();
            return;
        }

        // Only the tag-info request, id 0, gets a dialog, and not while the activity is closing;
        // cancel closes the activity and retry asks for the tag info again.
        if (!isFinishing() && requestId == 0) {
            CustomDialogFragment.show(this, ErrorAlertDialogFragment.newInstance(ErrorAlertDialogFragment.ERROR_TYPE.SAVE_FAIL, requestId, new ErrorAlertListener() {
                @Override
                public void onCancel(int requestId, Intent intent) {
                    finish();
                }

                @Override
                public void onRetry(int requestId, Intent intent) {
                    tagController.requestTagInfo(0);
                }
            }));
        }
    }

    @Override
    public void onComplete(int requestId, Object data, Url requestUrl, Response response) {
        showProgress(false);

        // Request id 0 is the tag info; replies with other ids are ignored here.
        if (requestId == 0) {
            try {
                // A null result leaves the followable item as it was.
                if (response.getResult() != null) {
                    setFollowableItem(new TagItem(response));
                }
            } catch (JSONException e) {
                PLog.error(TAG3, PLog.LogCategory.SERVER, e.getMessage(), e);
                // Parse failures go through onError as INVALID_RESPONSE, so the same retry dialog
                // appears.
                onError(0, data, BaseController.Error.INVALID_RESPONSE, null);
            }
        }
    }

    @Override
    protected void setFollowableItem(final FollowableItem followableItem) {
        super.setFollowableItem(followableItem);
        // Rebuilds the options menu so onCreateOptionsMenu sees the new item and can add the
        // follow entry.
        invalidateOptionsMenu();
    }

    @Override
    protected void updateFollowState(boolean willFollow, boolean isFailure) {
        super.updateFollowState(willFollow, isFailure);

        // There is no follow entry before the menu is built, or when the item is the signed-in
        // account.
        if (followMenuItem == null) {
            return;
        }

        Drawable icon = ContextCompat.c(this, R.drawable.penup_profile_ic_follow);
        followMenuItem.setIcon(icon);

        // willFollow true tints the icon and offers the unfollow tooltip; false clears the tint
        // and offers the follow tooltip. Tooltips are set only on API 26 and later, where MenuItem
        // supports them, and only when an icon is present.
        if (willFollow) {
            if (icon != null) {
                icon.setTint(ContextCompat.a(this, R.color.follow_toggle_nor));

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    followMenuItem.setTooltipText(getResources().getString(R.string.profile_option_unfollow));
                }
            }
        } else {
            if (icon != null) {
                icon.setTintList(null);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    followMenuItem.setTooltipText(getResources().getString(R.string.profile_option_follow));
                }
            }
        }

        // Follow observers are notified after each icon update, but not when there is no follow
        // entry.
        ObserverHub.getInstance().getRegistry().getFollowObservers().notifyObservers();
    }

    @Override
    protected void setupActionBar() {
        super.setupActionBar();
        androidx.appcompat.app.a_2 actionBar = h();
        if (actionBar != null) {
            actionBar.d(true);
            actionBar.a(tagName);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Passes the result to the fragment of the selected tab; asking the adapter for it creates
        // both tab fragments if they do not exist yet.
        if (viewPager != null && pagerAdapter != null) {
            Fragment currentFragment = pagerAdapter.c(viewPager.getCurrentItem());
            if (currentFragment != null) {
                currentFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tabbar);

        // Must come first: setupActionBar reads tagName, and the adapter's fragments use the
        // controllers made here.
        loadIntentArgs();
        setupActionBar();

        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        viewPager = (ViewPager) findViewById(R.id.activity_tabbar_viewpager);
        viewPager.setAdapter(pagerAdapter);
        viewPager.a(new ViewPager.j() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {
            }

            @Override
            public void onPageSelected(int i) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        setupTabs();
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // No menu entries are added until a followable item is set, which the tag-info reply
        // provides.
        if (followableItem != null) {
            // The follow entry is left out when AuthManager reports the item's id as the account
            // id.
            if (!AuthManager.getInstance((Context) this).isAccountId(followableItem.getId())) {
                getMenuInflater().inflate(R.menu.follow, menu);
                followMenuItem = menu.findItem(R.id.follow);
            }

            // Syncs the icon and tooltip with the item's current follow state each time the menu
            // is built.
            updateFollowState(followableItem.isFollowing(), false);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == R.id.follow) {
            // Signed-out users are sent to sign in with the follow message instead of toggling.
            if (authManager.isSignedIn()) {
                toggleFollow();
            } else {
                requestSignIn(SignInActivity.MessageType.FOLLOW);
            }
        }

        return super.onOptionsItemSelected(item);
    }

    protected void loadIntentArgs() {
        final Intent intent = getIntent();
        tagId = intent.getStringExtra("tag_id");
        tagName = intent.getStringExtra("tag_name");

        // TextUtils.isEmpty covers both a missing and an empty tag_id; in that case both lists
        // come from searches by tag name and no tag info is requested.
        if (TextUtils.isEmpty(tagId)) {
            popularArtworkController = SearchController.createArtworkSearchController(this, tagName, SearchController.Order.POPULAR);
            newestArtworkController = SearchController.createArtworkSearchController(this, tagName, SearchController.Order.NEWEST);
        } else {
            tagController = new TagController(this, tagId);
            tagController.setRequestListener(this);
            // Request id 0 ties the reply to the tag-info branches in onComplete and onError.
            tagController.requestTagInfo(0);

            popularArtworkController = tagController.createPopularArtworkListController();
            newestArtworkController = tagController.createArtworkListController();
        }
    }
}
