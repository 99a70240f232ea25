/*
 * Shows one tag as two artwork tabs, popular and newest, in a ViewPager2, and offers a follow
 * toggle in the options menu. onCreate reads the tag id and name from the intent first, because
 * the toolbar title, the list controllers and the detail request all depend on them. The pager
 * adapter reads the activity's list controllers and tag name only when it builds a fragment.
 * Detail, follow and unfollow requests report back through onRequestSuccess and onRequestFailure,
 * keyed by request ids 0, 1 and 2. Follow state is shared through ObservableManager:
 * notifyTagChanged publishes the loaded tag, and a TagDataObserver registered for this tag id
 * updates the menu icon when a matching tag changes.
 */
package com.sec.penup.ui.search;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.sec.penup.R;
import com.sec.penup.account.AccountController;
import com.sec.penup.common.Enums;
import com.sec.penup.common.server.Url;
import com.sec.penup.common.tools.DisplayUtils;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.controller.ArtworkListController;
import com.sec.penup.controller.BaseController;
import com.sec.penup.controller.SearchController;
import com.sec.penup.controller.TagController;
import com.sec.penup.controller.request.Response;
import com.sec.penup.internal.observer.DataObserver;
import com.sec.penup.internal.observer.ObservableManager;
import com.sec.penup.internal.observer.TagDataObserver;
import com.sec.penup.model.FollowableItem;
import com.sec.penup.model.TagItem;
import com.sec.penup.ui.artwork.ArtworkRecyclerFragment;
import com.sec.penup.ui.common.BaseActivity;
import app.dialog.ErrorDialog;
import com.sec.penup.ui.search.tag.SearchTagArtworkFragment;
import com.sec.penup.winset.WinsetDialogFragment;
import com.sec.penup.winset.WinsetTabLayout;

import listener.ActivityResultListener;

import pager.ArtworkTabPagerAdapter;

import preferences.LoginChecker;

import compat.ColorResolver;

import account.AccountSession;

import org.json.JSONException;

public class TagActivity extends BaseActivity implements BaseController.RequestListener {
    /**
     * Log tag used when parsing the tag detail fails.
     */
    private static final String TAG = TagActivity.class.getCanonicalName();

    /**
     * When empty, no TagController exists and both lists come from an exact search by tagName
     * instead.
     */
    private String tagId;
    private String tagName;
    /**
     * Stays null until the detail response parses; follow actions and menu updates are skipped
     * while it is null.
     */
    private TagItem tagItem;
    private TagPagerAdapter pagerAdapter;
    private ViewPager2 viewPager;

    private ArtworkListController newestController;
    private ArtworkListController popularController;
    private TagController tagController;
    private AccountController followController;
    private DataObserver dataObserver;
    private MenuItem followMenuItem;
    /**
     * Any tab selection by a user who is not logged in starts the login flow.
     */
    private final ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            if (!LoginChecker.isLoggedIn()) {
                LoginChecker.startLogin();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntentExtras();
        setContentView(R.layout.activity_tabbar);
        setupToolbar();
        initViewPager();
        initTabLayout();
        initFollowController();
        initTagController();
        registerTagObserver();
        requestTagData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The follow item is inflated once and cached, so later calls only republish the tag.
        if (followMenuItem == null) {
            MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.follow, menu);
            followMenuItem = menu.findItem(R.id.follow);
        }
        // The icon itself is changed only in updateFollowMenuIcon, which the tag observer calls
        // when a matching tag update arrives.
        notifyTagChanged();
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ObservableManager.getInstance().getDataObserverAdapter().removeObserver(dataObserver);
        viewPager.n(pageChangeCallback);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.follow) {
            // Unauthenticated users get the follow prompt message instead of a request.
            if (getSession().isAuthenticated()) {
                toggleFollow();
            } else {
                showMessage(Enums.MessageType.FOLLOW);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestSuccess(int requestId, Object requestData, Url url, Response response) {
        // Each response closes the progress dialog opened by requestTagData or toggleFollow.
        showProgressDialog(false);
        // 0: tag detail, 1: follow, 2: unfollow
        switch (requestId) {
            case 0:
                parseTagResponse(response);
                notifyTagChanged();
                break;
            case 1:
                // Request 1 succeeding means the tag is now followed; request 2 means it is not.
                onFollowResult(true);
                break;
            case 2:
                onFollowResult(false);
                break;
        }
    }

    @Override
    public void onRequestFailure(int requestId, Object requestData, BaseController.Error error, String message) {
        showProgressDialog(false);
        // For a logged-out user the login flow replaces the error dialog.
        if (!LoginChecker.isLoggedIn()) {
            LoginChecker.startLogin();
            return;
        }

        showErrorDialog(requestId);
    }

    @Override
    public void handleConfigurationChange(Configuration previousConfig, Configuration newConfig) {
        super.handleConfigurationChange(previousConfig, newConfig);
        // The content margin depends on the configuration, so the tab padding is recomputed after
        // each change.
        updateTabLayoutPadding();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        // Without an intent both fields stay null, which sends initTagController down the search
        // branch.
        if (intent != null) {
            tagId = intent.getStringExtra("tag_id");
            tagName = intent.getStringExtra("tag_name");
        }
    }

    private void initViewPager() {
        pagerAdapter = new TagPagerAdapter(this);
        viewPager = findViewById(R.id.activity_tabbar_viewpager);
        viewPager.setAdapter(pagerAdapter);
        viewPager.g(pageChangeCallback);
    }

    private void initFollowController() {
        AccountSession accountSession = AccountSession.getInstance(getApplicationContext());
        // The controller is bound to the current account id, which onFollowResult later uses to
        // notify the artist and artwork observables.
        followController = new AccountController(this, accountSession.getAccountId2());
        followController.setRequestListener(this);
    }

    private void initTabLayout() {
        WinsetTabLayout winsetTabLayout = findViewById(R.id.tab_layout);
        winsetTabLayout.setContainerLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.winset_scrollable_sub_tab_height));
        updateTabLayoutPadding();
        TabLayout tabLayout = winsetTabLayout.getTabLayout();
        // The mediator needs the adapter that initViewPager sets, so initViewPager must run first;
        // tab titles come from setTabTitle.
        new TabLayoutMediator(tabLayout, viewPager,
                (tab, position) -> setTabTitle(tab, position)).attach();

        tabLayout.seslSetSubTabStyle();
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
    }

    private void updateTabLayoutPadding() {
        WinsetTabLayout winsetTabLayout = findViewById(R.id.tab_layout);
        if (winsetTabLayout != null) {
            int margin = DisplayUtils.getContentMargin(this);
            winsetTabLayout.setTabLayoutMargins(margin, 0, margin, 0);
        }
    }

    private void setTabTitle(TabLayout.Tab tab, int position) {
        // Positions outside the adapter's title list leave the tab without text.
        if (position >= 0 && position < pagerAdapter.tabTitles.size()) {
            tab.setText(pagerAdapter.tabTitles.get(position));
        }
    }

    @Override
    public void setupToolbar() {
        super.setupToolbar();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.x(true);
            actionBar.D(tagName);
        }
    }

    private void initTagController() {
        ArtworkListController listController;
        // With a tag id, for example "123", both lists come from the TagController; with a null or
        // empty id, both are exact searches on tagName, one in popular order and one in newest
        // order.
        if(!TextUtils.isEmpty(tagId)) {
            tagController = new TagController(this, tagId);
            tagController.setRequestListener(this);
            popularController = tagController.getPopularArtworkListController();
            listController = tagController.createArtworkListController();
        } else {
            popularController = SearchController.createExactArtworkListController(this, tagName, SearchController.Order.POPULAR);
            listController = SearchController.createExactArtworkListController(this, tagName, SearchController.Order.NEWEST);
        }

        newestController = listController;
    }

    private void registerTagObserver() {
        dataObserver = new TagDataObserver() {
            @Override
            public void onTagUpdated(TagItem updatedTagItem) {
                // Updates that arrive before the detail has loaded, or for another tag, are
                // ignored.
                if (tagItem != null && tagId != null) {
                    if (tagId.equals(updatedTagItem.getId())) {
                        tagItem.setFollowing(updatedTagItem.isFollowing());
                        updateFollowMenuIcon();
                    }
                }
            }
        };
        ((TagDataObserver) dataObserver).addIds(tagId);
        ObservableManager.getInstance().getDataObserverAdapter().addObserver(dataObserver);
    }

    private void toggleFollow() {
        // Nothing happens until the tag detail has loaded.
        if (tagItem == null) {
            return;
        }

        if (getSession().isAuthenticated()) {
            showProgressDialog(true);
            // Ids 2 and 1 are the ones that onRequestSuccess and the retry handler switch on.
            if (tagItem.isFollowing()) {
                followController.unfollow(2, tagItem);
            } else {
                followController.follow(1, tagItem);
            }

        } else {
            showMessage(Enums.MessageType.FOLLOW);
        }
    }

    private void parseTagResponse(Response response) {
        // With an empty response, tagItem keeps its previous value.
        if (response == null || response.getResult() == null) {
            return;
        }
        try {
            // If parsing throws, tagItem stays as it was, null on first load, so follow stays
            // inactive.
            tagItem = new TagItem(response.getResult());
        } catch (JSONException e) {
            PLog.logErrorWithThrowable(TAG, PLog.LogCategory.SERVER, e.getMessage(), e);
        }
    }

    private void requestTagData() {
        // In search mode there is no TagController, so no detail is loaded and tagItem stays null.
        if (tagController != null) {
            showProgressDialog(true);
            tagController.requestDetail(0);
        }
    }

    private void showErrorDialog(final int requestId) {
        // A finishing activity shows no dialog.
        if (!isFinishing()) {
            WinsetDialogFragment.showDialog(this, ErrorDialog.newInstance(Enums.ErrorType.SAVE_FAIL, requestId, new ActivityResultListener() {
                @Override
                public void onFinished(int requestCode, Intent data) {
                    // Closing the dialog without retrying ends the activity.
                    finish();
                }

                @Override
                public void onRetry(int requestCode, Intent data) {
                    // Retry reruns by request id; ids 1 and 2 both go to toggleFollow, which picks
                    // follow or unfollow from the current tagItem state.
                    switch (requestCode) {
                        case 0:
                            requestTagData();
                            break;
                        case 1:
                        case 2:
                            toggleFollow();
                            break;
                    }
                }
            }));
        }
    }

    private void onFollowResult(boolean requestResult) {
        // requestResult is the new following state: true after a follow, false after an unfollow.
        FollowableItem followableItem = tagItem;
        if (followableItem != null) {
            followableItem.setFollowing(requestResult);
            DisplayUtils.showToast(TagActivity.this,
                    String.format(getString(requestResult ? R.string.toast_following : R.string.toast_unfollowing), tagItem.getName()), 0);
        }
        notifyTagChanged();

        // The new follow state is returned to the calling screen under "follow_state".
        Intent intent = new Intent();
        intent.putExtra("follow_state", requestResult);
        setResult(Activity.RESULT_OK, intent);

        // Other screens are told that follow, artist and artwork data changed, keyed by the
        // account id held by followController.
        ObservableManager.getInstance().getDataObserverAdapter().getFollowObservable().notifyFollowChanged();
        ObservableManager.getInstance().getDataObserverAdapter().getArtistObservable().notifyArtistChanged(followController.getId());
        ObservableManager.getInstance().getDataObserverAdapter().getArtworkObservable().notifyArtworkChanged(followController.getId());
    }

    private void notifyTagChanged() {
        if (followMenuItem == null || tagItem == null) {
            return;
        }

        ObservableManager.getInstance().getDataObserverAdapter().getTagObservable().updateTag(tagItem);
    }

    private void updateFollowMenuIcon() {
        if (followMenuItem == null || tagItem == null) {
            return;
        }
        // A followed tag shows the drawable untinted; an unfollowed one is tinted with the
        // follow_toggle_nor color.
        Drawable followBottomDrawable = ColorResolver.getDrawable(getApplicationContext(), R.drawable.penup_profile_ic_follow);
        if (followBottomDrawable != null) {
            if (tagItem.isFollowing()) {
                followBottomDrawable.setTintList(null);
            } else {
                followBottomDrawable.setTint(ColorResolver.getColor(getApplicationContext(), R.color.follow_toggle_nor));
            }
            followMenuItem.setIcon(followBottomDrawable);
        }
        // The tooltip names the action a tap would perform: unfollow when following, follow
        // otherwise.
        followMenuItem.setTooltipText(tagItem.isFollowing()
                ? getResources().getString(R.string.profile_option_unfollow)
                : getResources().getString(R.string.profile_option_follow));
    }

    /**
     * An inner class, so it can read the activity's list controllers and tag name when it builds a
     * fragment.
     */
    public class TagPagerAdapter extends ArtworkTabPagerAdapter {
        public TagPagerAdapter(FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        @Override
        public ArtworkRecyclerFragment createPopularFragment() {
            // Each fragment is built once and cached, getting its list controller, feed type and
            // tag keyword; later calls return the same instance.
            if (popularFragment == null) {
                popularFragment = new SearchTagArtworkFragment();
                popularFragment.setListController(popularController);
                popularFragment.setAppBarEnabled(true);
                Bundle extras = new Bundle();
                extras.putString("feed_type", "tag_popular_artwork");
                extras.putString("tag_keyword", tagName);
                popularFragment.setArguments(extras);
            }

            return popularFragment;
        }

        @Override
        public ArtworkRecyclerFragment createNewestFragment() {
            // Mirrors the popular tab, but uses newestController and the newest feed type.
            if (newestFragment == null) {
                newestFragment = new SearchTagArtworkFragment();
                newestFragment.setListController(newestController);
                newestFragment.setAppBarEnabled(true);
                Bundle extras = new Bundle();
                extras.putString("feed_type", "tag_newest_artwork");
                extras.putString("tag_keyword", tagName);
                newestFragment.setArguments(extras);
            }
            return newestFragment;
        }
    }
}
