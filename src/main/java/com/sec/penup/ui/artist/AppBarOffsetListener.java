package com.sec.penup.ui.artist;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.sec.penup.common.tools.CommonUtils;
import com.sec.penup.common.tools.UiUtils;
import com.sec.penup.ui.widget.ExpandableAppBarLayoutKt;
import com.sec.penup.ui.artist.generated.ArtistGeneratedFragment;
import com.sec.penup.ui.artist.generated.ArtistGeneratedPagerAdapter;
import com.sec.penup.ui.artist.generated.GeneratedPageListFragment;
import com.sec.penup.ui.artist.generated.GeneratedPostedAdapter;
import com.sec.penup.ui.artist.generated.LayoutAdjustRunnable;
import com.sec.penup.ui.common.BaseActivity;
import com.sec.penup.ui.common.recyclerview.viewholder.EmptyViewHolder;

import java.util.ArrayList;

import app.comment.list.BaseListFragment;
import app.comment.list.CommentListFragment;

/**
 * Kind 0 expects a FollowActivity, and any other kind expects a ProfileActivity. A mismatched
 * activity throws ClassCastException.
 */
public final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final int kind;
    public final BaseActivity activity;

    public AppBarOffsetListener(BaseActivity baseActivity, int kind) {
        this.kind = kind;
        this.activity = baseActivity;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        boolean hideFadingEdge = true;
        GeneratedPageListFragment generatedPageListFragment = null;
        BaseActivity baseActivity = this.activity;
        switch (this.kind) {
            case 0:
                FollowActivity followActivity = (FollowActivity) baseActivity;
                int followDefaultValue = FollowActivity.FOLLOW_DEFAULT_VALUE;
                int state = ExpandableAppBarLayoutKt.seslGetAppBarState(appBarLayout).getState();
                BaseListFragment baseListFragment = followActivity.followFragment;
                if (baseListFragment != null) {
                    RecyclerView recyclerView = baseListFragment.recyclerView;
                    if (recyclerView != null) {
                        // hideFadingEdge is always true here, so the top fading edge is hidden in
                        // every state except 4.
                        recyclerView.seslHideTopFadingEdge(state == 4 ? false : hideFadingEdge);
                    }
                }
                return;
            default:
                ProfileActivity profileActivity = (ProfileActivity) baseActivity;
                // The offset is stored before the status bar check below reads it.
                profileActivity.scrollOffset = verticalOffset;
                FavoriteRecyclerFragment favoriteRecyclerFragment = profileActivity.favoriteFragment;
                // The favorite tab fragment is looked up lazily from the fragment list.
                if (favoriteRecyclerFragment == null) {
                    try {
                        // The lookup uses favoriteTabIndex. An out-of-range index is logged, and a
                        // fragment of another type gives null. In both cases the field stays null
                        // and the lookup repeats on the next offset change.
                        Object fragment = profileActivity.getSupportFragmentManager().getFragments().get(profileActivity.favoriteTabIndex);
                        profileActivity.favoriteFragment = fragment instanceof FavoriteRecyclerFragment ? (FavoriteRecyclerFragment) fragment : null;
                    } catch (IndexOutOfBoundsException e) {
                        CommonUtils.logError(ProfileActivity.TAG, e);
                    }
                }
                // Light status bar icons are off only when fully expanded with a cover image.
                // Otherwise they follow day or night mode.
                if (profileActivity.scrollOffset == 0 && profileActivity.getCoverImageUrl() != null) {
                    UiUtils.setLightStatusBar(profileActivity, false);
                } else {
                    UiUtils.setLightStatusBar(profileActivity, !UiUtils.isNightMode());
                }
                int appBarState = ExpandableAppBarLayoutKt.seslGetAppBarState(appBarLayout).getState();
                RecyclerView currentRecyclerView = profileActivity.currentRecyclerView;
                if (currentRecyclerView != null) {
                    currentRecyclerView.seslHideTopFadingEdge(appBarState == 4 ? false : hideFadingEdge);
                }
                // Touch-eating is switched off on every offset change.
                profileActivity.getBinding().coordinatorLayout.seslSetEatingTouchOnly(false);
                // In state 0 the toolbar content and title are INVISIBLE, so they keep their
                // space. In every other state they are VISIBLE.
                if (appBarState == 0) {
                    profileActivity.getBinding().toolbar.toolbarContent.setVisibility(4);
                    profileActivity.getBinding().toolbarTitle.setVisibility(4);
                } else {
                    profileActivity.getBinding().toolbarTitle.setVisibility(0);
                    profileActivity.getBinding().toolbar.toolbarContent.setVisibility(0);
                }
                ArtistGeneratedFragment artistGeneratedFragment = profileActivity.generatedFragment;
                if (artistGeneratedFragment != null) {
                    // For another artist's profile, the posted fragment is used directly. For
                    // one's own profile, the adjustment applies only while page 0 is selected.
                    if (!artistGeneratedFragment.isMyProfile) {
                        GeneratedPageListFragment postedFragment = artistGeneratedFragment.postedFragment;
                        if (postedFragment != null) {
                            GeneratedPostedAdapter generatedPostedAdapter = postedFragment.postedAdapter;
                            if (generatedPostedAdapter != null) {
                                ArrayList items = generatedPostedAdapter.items;
                                // The empty view is re-adjusted only when there are no items. The
                                // adjustment is posted to run after the current layout pass.
                                if (items == null || items.isEmpty()) {
                                    EmptyViewHolder emptyViewHolder = generatedPostedAdapter.emptyHolder;
                                    if (emptyViewHolder != null) {
                                        // The activity is null once the fragment is detached, and
                                        // then nothing is posted.
                                        FragmentActivity fragmentActivity = generatedPostedAdapter.fragment.getActivity();
                                        if (fragmentActivity != null) {
                                            emptyViewHolder.rootLayout.post(new LayoutAdjustRunnable(emptyViewHolder, fragmentActivity, 0));
                                        }
                                    }
                                }
                            }
                        }
                    } else if (artistGeneratedFragment.selectedPage == 0) {
                        ArtistGeneratedPagerAdapter artistGeneratedPagerAdapter = artistGeneratedFragment.pagerAdapter;
                        if (artistGeneratedPagerAdapter != null) {
                            CommentListFragment pageFragment = artistGeneratedPagerAdapter.getPageFragment(0);
                            if (pageFragment instanceof GeneratedPageListFragment) {
                                generatedPageListFragment = (GeneratedPageListFragment) pageFragment;
                            }
                            if (generatedPageListFragment != null) {
                                GeneratedPostedAdapter generatedPostedAdapter2 = generatedPageListFragment.postedAdapter;
                                if (generatedPostedAdapter2 != null) {
                                    ArrayList items2 = generatedPostedAdapter2.items;
                                    if (items2 == null || items2.isEmpty()) {
                                        EmptyViewHolder emptyViewHolder2 = generatedPostedAdapter2.emptyHolder;
                                        if (emptyViewHolder2 != null) {
                                            FragmentActivity fragmentActivity2 = generatedPostedAdapter2.fragment.getActivity();
                                            if (fragmentActivity2 != null) {
                                                emptyViewHolder2.rootLayout.post(new LayoutAdjustRunnable(emptyViewHolder2, fragmentActivity2, 0));
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                return;
        }
    }
}
