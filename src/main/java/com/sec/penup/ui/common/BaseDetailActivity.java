/*
 * Serves as the base for detail screens that page through items of type T held in an ArrayAdapter.
 * onCreate reads the referrer, the search keyword and the deep-link flag from the launching
 * intent, then registers one account observer; onDestroy unregisters the observers and releases
 * adapter, cache and tab state. The favorite and share menu items are checked for network, busy
 * state and sign-in, then passed to the subclass hooks onFavorite, prepareShare and onAction. The
 * optional SlidingLayout detailView is re-laid out on configuration change and gets first refusal
 * of the back key.
 */
package com.sec.penup.ui.common;

import android.content.Intent;
import android.content.res.Configuration;
import android.database.DataSetObserver;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.ArrayAdapter;

import androidx.core.view.t_2;

import app.analytics.AnalyticsTracker;
import data.DataManager;
import app.dialog.ErrorDialog;
import menu.TooltipMenuItem;
import app.observer.EventRouter;
import compat.ColorResolver;
import app.util3.NetworkUtils;
import app.util3.PLogger;

import com.sec.penup.R;
import com.sec.penup.common.Enums;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.internal.observer.AccountDataObserver;
import com.sec.penup.internal.observer.DataObserver;
import com.sec.penup.model.BaseItem;
import com.sec.penup.ui.artwork.ArtworkDetailActivity;
import com.sec.penup.ui.artwork.ArtworkPagerAdapter;
import com.sec.penup.ui.artwork.ArtworkStateListener;
import com.sec.penup.ui.artwork.social.SlidingLayout;
import com.sec.penup.ui.main.MainActivity;
import com.sec.penup.ui.setup.DataObserverAdapter;
import com.sec.penup.winset.WinsetDialogFragment;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BaseDetailActivity<T extends BaseItem> extends BaseActivity implements ArtworkStateListener {

    /**
     * Uses ArtworkDetailActivity's canonical name, so log lines from every subclass carry this
     * same tag.
     */
    public static final String TAG = ArtworkDetailActivity.class.getCanonicalName();
    /**
     * Only cleared in onDestroy; nothing in this class puts entries into it.
     */
    public final ConcurrentHashMap itemCache = new ConcurrentHashMap();
    /**
     * When true, taps on the favorite item are dropped; this class only reads the flag, so setting
     * and clearing it around favorite work is left to subclasses.
     */
    public final AtomicBoolean isBusy = new AtomicBoolean(false);
    public String referrer;
    public String searchKeyword;
    public boolean isFromDeepLink;
    public DataManager dataManager;
    /**
     * Detached from mAdapter in onDestroy, and only when both it and mAdapter are non-null.
     */
    public DataSetObserver adapterObserver;
    public MenuItem favoriteMenuItem;
    public DataObserver dataObserver;
    public AccountDataObserver accountObserver;
    public SlidingLayout detailView;
    /**
     * Taken once in onCreate and not refreshed by this class, so it can go stale after a later
     * sign-in.
     */
    public boolean isLoggedIn;
    public ArrayAdapter mAdapter;
    public ArtworkPagerAdapter eventListener;
    /**
     * Set just before onAccountReady runs, so the subclass hook already sees it as true.
     */
    public boolean isAccountInfoAdded;
    @Override
    public final boolean isPostArtworkScreen() {
        return true;
    }

    @Override
    public final void setupToolbar() {
        super.setupToolbar();
        androidx.appcompat.app.b_2 actionBar = r();
        if (actionBar != null) {
            actionBar.s(true);
            actionBar.v(false);
        }
    }
    /**
     * Needs both mAdapter and dataObserver to be set first, or it throws a NullPointerException;
     * null adapter slots are skipped, so only real items' ids reach the observer.
     */
    public final void collectItemIds() {
        int cnt = this.mAdapter.getCount();
        for (int position=0; position < cnt; position++) {
            T item = (T) this.mAdapter.getItem(position);
            if (item != null) {
                dataObserver.addId(item.getId());
            }
        }
    }
    /**
     * Linear search by id that returns the index of the first match, or -1 when the adapter is
     * null or nothing matches. Example: the adapter holds [A id "a", null, B id "b"] and item B is
     * passed; index 0 does not match, index 1 is logged and skipped, index 2 matches, and 2 is
     * returned.
     */
    public final int getCurrentItemPosition(BaseItem item) {

        int currentItemPos = -1;
        if (mAdapter == null) {
            PLogger.logWarning(TAG, PLog.LogCategory.UI, "currentItemPosition > mAdapter is Null.");
            return currentItemPos;
        }
        // A null item is looked up with an empty id instead of throwing.
        String itemId = (item == null ? "" : item.getId());
        for (int idx=0; idx < mAdapter.getCount(); idx++) {
            T other =  (T) mAdapter.getItem(idx);
            if (other == null) {
                PLogger.logWarning(TAG, PLog.LogCategory.UI, "currentItemPosition > ["+idx+"] is Null");
                continue;
            }
            // Calling equals on itemId means an item whose getId() is null compares false instead
            // of throwing.
            if (itemId.equals(other.getId())) {
                currentItemPos = idx;
                // Stopping here keeps the first index when several items share an id.
                break;
            }
        }
        PLogger.logDebug(TAG, PLog.LogCategory.UI, "currentItemPosition > position : " + currentItemPos);
        return currentItemPos;
    }

    public final void openMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        // NEW_TASK together with CLEAR_TASK finishes every activity in the current task, this one
        // included, before MainActivity starts.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivityOrOffline(intent, true);
    }
    public abstract void prepareShare();

    public abstract void onAction();
    /**
     * Does nothing unless the sliding panel exists and is open; layoutChildren runs before expand
     * so the panel is expanded with the new layout. Called after configuration changes.
     */
    public void refreshDetailView() {
        if (detailView != null && detailView.isOpen) {
            detailView.layoutChildren();
            detailView.expand();
        }
    }

    public final void showLoadFailError() {
        ErrorDialog dialog = ErrorDialog.newInstance(Enums.ErrorType.ARTWORK_LOAD_FAIL, 0, new EventRouter(this, 19));
        WinsetDialogFragment.show2(this, dialog);
    }
    /**
     * Returns without action until favoriteMenuItem has been assigned. The tooltip and description
     * name the action a tap would take, so a liked item reads "unlike". A null drawable leaves the
     * old icon in place, but the text is still updated.
     */
    public final void setFavoriteIcon(boolean isLiked) {
        if (favoriteMenuItem == null) {
            return;
        }
        Drawable drawable = ColorResolver.getDrawable(this, isLiked ? R.drawable.theme_ic_header_like_s : R.drawable.theme_ic_header_like_n);
        if (drawable != null) {
            // SRC_ATOP keeps the drawable's alpha shape and replaces its colour with the tint.
            drawable.setColorFilter(
                    ColorResolver.getColor(this.getApplicationContext(), isLiked ? R.color.primary_color : R.color.app_bg_color),
                    PorterDuff.Mode.SRC_ATOP);
            favoriteMenuItem.setIcon(drawable);
        }
        String title = (isLiked ? getString(R.string.unlike) : getString(R.string.like));
        if (this.favoriteMenuItem instanceof TooltipMenuItem) {
            ((TooltipMenuItem) this.favoriteMenuItem).applyTooltipText(title);
        } else {
            t_2.m(this.favoriteMenuItem, title);
        }
        favoriteMenuItem.setContentDescription((isLiked ? getString(R.string.unlike) : getString(R.string.like)));
    }
    /**
     * Overridable; onDestroy calls it. Both observers are passed even when one was never created.
     */
    public void unregisterObservers() {
        DataObserverAdapter dataObserverAdapter = (DataObserverAdapter) EventRouter.getInstance().target;
        dataObserverAdapter.unregisterObserver(dataObserver);
        dataObserverAdapter.unregisterObserver(accountObserver);
    }
    public abstract void onAccountReady();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        isLoggedIn = AccountStatus.isLoggedIn();
        Intent intent = getIntent();
        // Missing string extras come back as null; the deep-link flag defaults to false.
        referrer = intent.getStringExtra("extra_referrer");
        searchKeyword = intent.getStringExtra("extra_search_keyword");
        isFromDeepLink = intent.getBooleanExtra("isFromDeepLink", false);

        // The null check makes sure the account observer is created and registered only once per
        // activity instance.
        if (accountObserver == null) {
            accountObserver = new AccountDataObserver() {
                @Override
                public void notifyAccountInfoAdded() {
                    isAccountInfoAdded = true;
                    onAccountReady();
                }
            };
            DataObserverAdapter dataObserverAdapter = (DataObserverAdapter) EventRouter.getInstance().target;
            dataObserverAdapter.registerObserver(accountObserver);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, so observer callbacks stop only once the base class has torn
        // down.
        this.unregisterObservers();
        if (mAdapter != null && adapterObserver != null) {
            mAdapter.unregisterDataSetObserver(adapterObserver);
        }
        itemCache.clear();
        if (detailView != null) {
            detailView.clearTabs();
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is offered to the panel only while it is shown; if the panel consumes it, the
        // activity's default back handling is skipped.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && detailView != null && detailView.isShown()) {
            if (detailView.onKeyDown(keyCode, event)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case R.id.favorite_list:
                if (!NetworkUtils.isNetworkAvailable()) {
                    NetworkUtils.showNetworkErrorToast();
                    return false;
                }
                // While isBusy is set, the tap is ignored with no message shown.
                if (!isBusy.get()) {

                    if (AccountStatus.isSignedIn()) {
                        onFavorite();
                    } else {
                        startSignIn(Enums.MessageType.FAVORITES);
                    }
                }

                break;

            case R.id.share:
                if (!NetworkUtils.isNetworkAvailable()) {
                    NetworkUtils.showNetworkErrorToast();
                    return false;
                }

                // prepareShare runs before onAction, so whatever it prepares is ready when the
                // action starts.
                prepareShare();
                onAction();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
    public abstract void onFavorite();

    @Override
    public void onResume() {
        super.onResume();
        // Uses the runtime class, so each subclass reports its own screen name.
        AnalyticsTracker.sendScreenName(this, getClass().getName().trim());
    }

    @Override
    public void handleConfigurationChange(Configuration oldConfig, Configuration newConfig) {
        super.handleConfigurationChange(oldConfig, newConfig);
        refreshDetailView();
    }
}
