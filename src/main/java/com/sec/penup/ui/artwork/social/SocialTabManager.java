package com.sec.penup.ui.artwork.social;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.sec.penup.model.BaseItem;

import java.util.ArrayList;
import com.sec.penup.R;

/**
 * Keeps one fragment per social tab in a single container. defaultTag chooses which tab showTab
 * brings up, and showTab throws if no tab has that tag.
 */
public final class SocialTabManager {

    public final Context context;
    public final FragmentManager fragmentManager;
    public final int containerId;
    public final SocialSynchronizer itemProvider;

    public TabInfo currentTab;
    public SlidingLayout synchronizer;

    public final ArrayList tabs = new ArrayList<>();

    public boolean initialized;
    public String defaultTag = "tag_comment";

    public SocialTabManager(Context context, FragmentManager fragmentManager, SocialSynchronizer itemProvider) {
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.containerId = R.id.view_frame_divider_view_2;
        this.itemProvider = itemProvider;
    }

    /**
     * Returns null when there is no fragment manager, or when the "tag_comment" result is not a
     * BaseSocialFragment.
     */
    public final BaseSocialFragment getCommentFragment() {
        Fragment fragment = fragmentManager != null ? fragmentManager.findFragmentByTag("tag_comment") : null;
        return fragment instanceof BaseSocialFragment ? (BaseSocialFragment) fragment : null;
    }

    /**
     * Must run before showTab, which does nothing until initialized is set. With no tabs it
     * returns early and initialized stays false.
     */
    public final void attachFragments() {
        if (tabs.isEmpty()) {
            return;
        }
        int size = tabs.size();
        for (int i = 0; i < size; i++) {
            TabInfo info = (TabInfo) tabs.get(i);
            String tag = info.tag;
            Fragment fragment = fragmentManager.findFragmentByTag(tag);
            // The sliding layout is handed even to a detached social fragment. Only attached
            // fragments are recorded on the tab.
            if (fragment instanceof BaseSocialFragment) {
                ((BaseSocialFragment) fragment).slidingLayout = synchronizer;
            }
            if (fragment != null && !fragment.isDetached()) {
                info.fragment = fragment;
                // currentTab is set here only when the default tab's fragment already exists and
                // is attached.
                if (info.tag.equals(defaultTag)) {
                    currentTab = info;
                }
            }
        }
        initialized = true;
    }

    public final void showTab() {
        if (!initialized) return;

        // The fragment for the current tag has already been added.
        if (fragmentManager.findFragmentByTag(defaultTag) != null) {
            fragmentManager.executePendingTransactions();
            return;
        }

        FragmentTransaction transaction = null;
        String tag = defaultTag;
        TabInfo tabInfo = null;

        int size = tabs.size();
        // There is no break, so if two tabs share the tag, the last one wins.
        for (int i = 0; i < size; i++) {
            TabInfo info = (TabInfo) tabs.get(i);
            if (info.tag.equals(tag)) {
                tabInfo = (TabInfo) tabs.get(i);
            }
        }

        if (tabInfo == null) {
            throw new IllegalStateException("No tab known for tag " + tag);
        } else {
            SocialSynchronizer itemProvider = this.itemProvider;
            // Without an item provider nothing is set up and no transaction runs.
            if (itemProvider != null) {
                // Skip when the same tab already shows the same item.
                if (!(tabInfo.tag.equals(this.currentTab == null ? null : this.currentTab.tag) && (tabInfo.args.getParcelable("social_item") == null || ((BaseItem) tabInfo.args.getParcelable("social_item")).getId().equals(itemProvider.getItem() == null ? null : itemProvider.getItem().getId())))) {
                    // The new Bundle carries the provider's current item. instantiate below uses
                    // it only when the tab has no fragment yet.
                    Bundle args = new Bundle();
                    args.putParcelable("social_item", itemProvider.getItem());
                    tabInfo.args = args;
                    if (tabInfo.fragment == null) {
                        tabInfo.fragment = Fragment.instantiate(this.context, tabInfo.clazz.getName(), tabInfo.args);
                    }
                    // A fragment that is not a SocialMarker is never committed, and currentTab
                    // keeps its old value.
                    if (tabInfo.fragment instanceof SocialMarker) {
                        transaction = this.fragmentManager.beginTransaction();
                        ((BaseSocialFragment) tabInfo.fragment).synchronizer = itemProvider;
                        if (tabInfo.fragment instanceof BaseSocialFragment) {
                            ((BaseSocialFragment) tabInfo.fragment).slidingLayout = this.synchronizer;
                        }
                        transaction.replace(this.containerId, tabInfo.fragment, tabInfo.tag);
                        this.currentTab = tabInfo;
                    }
                }
            }
        }

        // transaction is non-null only when a fragment was set up above.
        if (transaction != null) {
            transaction.commitAllowingStateLoss();
            if (fragmentManager.findFragmentByTag(defaultTag) != null) {
                fragmentManager.executePendingTransactions();
            }
        }
    }
}
