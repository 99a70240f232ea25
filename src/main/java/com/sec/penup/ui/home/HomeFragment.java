/*
 * Shows the home feed list under an animated profile header and auto-plays live drawing rows.
 * onViewCreated registers five data observers with the event router. It also builds the layout
 * manager, adapter and paging controller, and reads the auto-play setting. onDestroyView undoes
 * the list and observer setup. Auto-play depends on isAutoPlayBelteVan, isPaused and
 * currentBelteVanPosition. playVisibleBelteVan picks the first suitably visible live drawing row,
 * while stopBelteVanAt and pauseAllLiveDrawings release the players of rows. updateTabletLayout
 * and hideHeader drive the header through animateHeader.
 */
package com.sec.penup.ui.home;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.Property;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;
import android.view.animation.PathInterpolator;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.penup.common.server.Url;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.PenUpApp;
import com.sec.penup.controller.HomeController;
import com.sec.penup.internal.observer.ArtistBlockObserver;
import com.sec.penup.internal.observer.ArtistDataObserver;
import com.sec.penup.internal.observer.ArtworkDataObserver;
import com.sec.penup.internal.observer.ColoringPageDataObserver;
import com.sec.penup.internal.observer.BelteVanPageDataObserver;
import com.sec.penup.model.ArtistSimpleItem;
import com.sec.penup.model.HomeItem;
import com.sec.penup.ui.common.recyclerview.ExListLayoutManager;
import com.sec.penup.ui.drawing.activity.pelsatia.view.FadeAnimatorListener;
import com.sec.penup.ui.setup.DataObserverAdapter;

import account2.SsoAccountManager;
import app.listener.AnimationUpdateListener;
import app.cache.ApiResponse;
import callback.Completable;
import callback.FlagListener;
import app.databinding.ProfileContentBinding;
import app.comment.list.ControllerListFragment;
import app.observer.EventRouter;
import app.util3.DisplayUtils;
import app.util3.PLogger;
import app.util3.PreferenceStores;

public class HomeFragment extends ControllerListFragment implements Completable, FlagListener {
    public static final int DEFAULT_INDEX = 0;
    public HomeAdapter adapter5;
    public AccessibilityManager accessibilityManager;
    public ProfileContentBinding binding;
    /**
     * -1 means no live drawing row is recorded as playing. stopBelteVanAt does nothing while it is
     * -1.
     */
    public int currentBelteVanPosition = -1;
    /**
     * Both values are taken at the end of onViewCreated, and only when the first visible row
     * already has a view.
     */
    public int firstItemTop = 0;
    public int firstVisiblePosition = 0;
    public boolean isAutoPlayBelteVan;
    public boolean isLoadingMore = false;
    public boolean isLoggedIn;
    /**
     * Set by onPause and cleared by onResume. playVisibleBelteVan checks it on entry and again
     * before it schedules playback.
     */
    public boolean isPaused = false;
    public boolean isTablet = false;
    public ExListLayoutManager layoutManager;
    public ArtworkDataObserver artworkObserver;
    public ArtistDataObserver artistObserver;
    public ArtistBlockObserver artistBlockObserver;
    public ColoringPageDataObserver coloringPageObserver;
    public BelteVanPageDataObserver belteVanObserver;
    public final AccessibilityStateListener accessibilityStateListener = new AccessibilityStateListener(this, 2);
    public final androidx.recyclerview.widget.y_2 scrollListener = new androidx.recyclerview.widget.y_2(this, 6);

    /**
     * Returns true when the name or the avatar thumbnail URL differs. Two nulls count as equal and
     * one null counts as different. For example, the names "A" and "A" with avatars null and "x"
     * give true. Two items with matching non-null values in both fields give false.
     */
    public static boolean isArtistChanged(HomeFragment homeFragment, ArtistSimpleItem artistSimpleItem, ArtistSimpleItem artistSimpleItem2) {
        homeFragment.getClass();
        int i8;
        if (artistSimpleItem.getName() == null && artistSimpleItem2.getName() == null) {
            i8 = 0;
        } else {
            i8 = (artistSimpleItem.getName() != null && artistSimpleItem2.getName() != null && artistSimpleItem.getName().equals(artistSimpleItem2.getName())) ? 0 : 1;
        }
        int i9;
        if (artistSimpleItem.getAvatarThumbnailUrl() == null && artistSimpleItem2.getAvatarThumbnailUrl() == null) {
            i9 = 0;
        } else {
            i9 = (artistSimpleItem.getAvatarThumbnailUrl() != null && artistSimpleItem2.getAvatarThumbnailUrl() != null && artistSimpleItem.getAvatarThumbnailUrl().equals(artistSimpleItem2.getAvatarThumbnailUrl())) ? 0 : 1;
        }
        return i8 != 0 || i9 != 0;
    }

    /**
     * On a large width, only the empty group is hidden and the header is not animated. On other
     * widths, the empty group is shown and the content views are hidden when isLoggedIn is set.
     * The header is then opened or closed with a 1 ms animation, depending on isAtTop.
     */
    public final void updateTabletLayout() {
        this.isTablet = DisplayUtils.isLargeWidth(getActivity());
        if (this.isTablet) {
            this.binding.emptyGroup.setVisibility(8);
            return;
        }
        this.binding.emptyGroup.setVisibility(0);
        if (this.isLoggedIn) {
            hideContentViews();
        }
        if (isAtTop()) {
            // Opens the header: the icons move back to translation 0, the content layout grows to
            // a dimension resource, the faded views go from alpha 0 to 1, and visibility 0 is
            // passed to the fade listener.
            animateHeader(0.0f, getResources().getDimensionPixelSize(2131166330), 0, 0.0f, 1.0f, 1);
        } else {
            hideHeader(1);
        }
    }

    /**
     * Moves the icons up by the negative of one dimension, shrinks the content layout to another,
     * fades the views from 1 to 0, and passes visibility 8 to the fade listener. i8 is the
     * duration in ms.
     */
    public final void hideHeader(int i8) {
        int dimensionPixelSize = getResources().getDimensionPixelSize(2131166329);
        animateHeader(getResources().getDimensionPixelSize(2131166331) * (-1), dimensionPixelSize, 8, 1.0f, 0.0f, i8);
    }

    public final void hideContentViews() {
        this.binding.divider3.setVisibility(8);
        this.binding.shareImage.setVisibility(8);
        this.binding.settingsImage.setVisibility(8);
        this.binding.settingsText.setVisibility(8);
    }

    /**
     * Runs 13 animators together with one duration and one path interpolator. The content layout
     * height runs through an update listener, four icons move to translationY f8, and eight views
     * fade from f9 to f10. i9 goes to the fade listener.
     */
    public final void animateHeader(float f8, int i8, int i9, float f9, float f10, int i10) {
        // Starts from the current height, so a call made during an earlier animation carries on
        // from wherever that one stopped.
        ValueAnimator ofInt = ValueAnimator.ofInt(this.binding.contentLayout.getHeight(), i8);
        ofInt.addUpdateListener(new AnimationUpdateListener(this, 7));
        ofInt.addListener(new FadeAnimatorListener(i9, 2, this));
        // With a single value, each translation runs from the view's current translationY to f8,
        // so f8 is an absolute target, not an offset.
        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(this.binding.closeImage, "translationY", f8);
        ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(this.binding.badgeImage, "translationY", f8);
        ObjectAnimator ofFloat3 = ObjectAnimator.ofFloat(this.binding.settingsImage, "translationY", f8);
        ObjectAnimator ofFloat4 = ObjectAnimator.ofFloat(this.binding.moreImage, "translationY", f8);
        AppCompatImageView appCompatImageView = this.binding.avatarImage;
        Property property = View.ALPHA;
        ObjectAnimator ofFloat5 = ObjectAnimator.ofFloat(appCompatImageView, property, f9, f10);
        ObjectAnimator ofFloat6 = ObjectAnimator.ofFloat(this.binding.followImage, property, f9, f10);
        ObjectAnimator ofFloat7 = ObjectAnimator.ofFloat(this.binding.shareImage, property, f9, f10);
        ObjectAnimator ofFloat8 = ObjectAnimator.ofFloat(this.binding.editImage, property, f9, f10);
        ObjectAnimator ofFloat9 = ObjectAnimator.ofFloat(this.binding.descriptionText, property, f9, f10);
        ObjectAnimator ofFloat10 = ObjectAnimator.ofFloat(this.binding.badgeText, property, f9, f10);
        ObjectAnimator ofFloat11 = ObjectAnimator.ofFloat(this.binding.settingsText, property, f9, f10);
        ObjectAnimator ofFloat12 = ObjectAnimator.ofFloat(this.binding.nameText, property, f9, f10);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(ofInt, ofFloat, ofFloat2, ofFloat3, ofFloat4, ofFloat9, ofFloat10, ofFloat11, ofFloat12, ofFloat5, ofFloat6, ofFloat7, ofFloat8);
        animatorSet.setInterpolator(new PathInterpolator(0.22f, 0.25f, 0.0f, 1.0f));
        animatorSet.setDuration(i10);
        animatorSet.start();
    }

    @Override
    public final void onRequestSuccess(int i8, Object obj, Url url, ApiResponse apiResponse) {
        super.onRequestSuccess(i8, obj, url, apiResponse);
        // The follow-up task runs 500 ms later on the looper of the calling thread, after the base
        // class has handled the response.
        new Handler().postDelayed(new HomeTaskRunnable(this, 0), 500L);
    }

    @Override
    public final void onToggled(boolean z7) {
        ProfileContentBinding binding = this.binding;
        if (binding == null) {
            return;
        }
        binding.headerLayout.setVisibility(z7 ? 0 : 8);
    }

    @Override
    public final void onActivityResult(int i8, int i9, Intent intent) {
        boolean z7;
        super.onActivityResult(i8, i9, intent);
        PLogger.logDebug("com.sec.penup.ui.home.M", PLog.LogCategory.COMMON, "[onActivityResult] requestCode: " + i8);
        // Only this request code is handled. The setting is read the same way as in onViewCreated:
        // touch exploration forces it off, and otherwise the stored preference is used, with a
        // default of true.
        if (i8 == 1004) {
            AccessibilityManager accessibilityManager = this.accessibilityManager;
            if (accessibilityManager != null && accessibilityManager.isEnabled() && this.accessibilityManager.isTouchExplorationEnabled()) {
                z7 = false;
            } else {
                z7 = ((SharedPreferences) PreferenceStores.settingPrefs.prefs).getBoolean("key_auto_play_live_drawing", true);
            }
            PLogger.logDebug("com.sec.penup.ui.home.M", PLog.LogCategory.COMMON, "mIsAutoPlayBelteVan: " + this.isAutoPlayBelteVan + ", newIsAutoPlayBelteVan: " + z7);
            // Only a change from on to off releases players here. A change from off to on starts
            // nothing until playVisibleBelteVan runs.
            if (this.recyclerView != null && this.isAutoPlayBelteVan && !z7) {
                pauseAllLiveDrawings();
            }
            this.isAutoPlayBelteVan = z7;
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        updateTabletLayout();
        // Every row is rebound for the new layout. The playing position is cleared, so a later
        // playVisibleBelteVan treats any visible live drawing as new, and a task is posted to run
        // after 500 ms.
        RecyclerView.Adapter homeAdapter = this.adapter5;
        if (homeAdapter != null) {
            homeAdapter.notifyDataSetChanged();
            this.currentBelteVanPosition = -1;
            new Handler().postDelayed(new HomeTaskRunnable(this, 1), 500L);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.binding = (ProfileContentBinding) DataBindingUtil.inflate(layoutInflater, 2131624183, viewGroup, false);
        return this.binding.c;
    }

    @Override
    public final void onDestroyView() {
        // Detaching the adapter and scroll listeners, and dropping the adapter, means
        // onViewCreated builds a new adapter next time. The unregister calls match the five
        // registrations in onViewCreated. The accessibility listener is removed before the manager
        // is cleared.
        super.onDestroyView();
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
            this.recyclerView.clearOnScrollListeners();
        }
        if (this.adapter5 != null) {
            this.adapter5.clearItems();
            this.adapter5 = null;
        }
        ((DataObserverAdapter) EventRouter.getInstance().target).unregisterObserver(this.artworkObserver);
        ((DataObserverAdapter) EventRouter.getInstance().target).unregisterObserver(this.artistObserver);
        ((DataObserverAdapter) EventRouter.getInstance().target).unregisterObserver(this.artistBlockObserver);
        ((DataObserverAdapter) EventRouter.getInstance().target).unregisterObserver(this.coloringPageObserver);
        ((DataObserverAdapter) EventRouter.getInstance().target).unregisterObserver(this.belteVanObserver);
        this.accessibilityManager.removeAccessibilityStateChangeListener(this.accessibilityStateListener);
        this.accessibilityManager = null;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Set first, so playVisibleBelteVan returns at once until onResume. Players are released
        // only when auto-play is on.
        this.isPaused = true;
        if (this.isAutoPlayBelteVan) {
            pauseAllLiveDrawings();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The pause flag is cleared before playVisibleBelteVan, because that method returns at
        // once while the flag is set.
        this.isPaused = false;
        playVisibleBelteVan();
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Each observer is created once per fragment instance and kept across view re-creation.
        // All of them are registered again each time the view is created.
        if (this.artworkObserver == null) {
            this.artworkObserver = new HomeArtworkObserver(this);
        }
        if (this.artistObserver == null) {
            this.artistObserver = new HomeArtistObserver(this);
        }
        if (this.artistBlockObserver == null) {
            this.artistBlockObserver = new HomeArtistBlockObserver(this);
        }
        if (this.coloringPageObserver == null) {
            this.coloringPageObserver = new HomeColoringPageObserver(this);
        }
        if (this.belteVanObserver == null) {
            this.belteVanObserver = new HomeBelteVanPageObserver(this);
        }
        ((DataObserverAdapter) EventRouter.getInstance().target).registerObserver(this.artworkObserver);
        ((DataObserverAdapter) EventRouter.getInstance().target).registerObserver(this.artistObserver);
        ((DataObserverAdapter) EventRouter.getInstance().target).registerObserver(this.artistBlockObserver);
        ((DataObserverAdapter) EventRouter.getInstance().target).registerObserver(this.coloringPageObserver);
        ((DataObserverAdapter) EventRouter.getInstance().target).registerObserver(this.belteVanObserver);
        // The flag is taken from isChildAccount. updateTabletLayout uses it to hide the content
        // views.
        this.isLoggedIn = SsoAccountManager.getInstance(PenUpApp.instance.getApplicationContext()).isChildAccount();
        this.recyclerView = this.binding.recyclerView;
        getActivity();
        ExListLayoutManager exListLayoutManager = new ExListLayoutManager();
        this.layoutManager = exListLayoutManager;
        exListLayoutManager.scrollTracker.listener = this;
        this.recyclerView.setLayoutManager(exListLayoutManager);
        // onDestroyView clears adapter5, so a fresh adapter is normally built for each new view.
        // It is also stored in the base class field adapter.
        if (this.adapter5 == null) {
            FragmentActivity adapterActivity = getActivity();
            HomeAdapter homeAdapter = new HomeAdapter(adapterActivity, this);
            homeAdapter.activity = adapterActivity;
            this.adapter5 = homeAdapter;
        }
        this.recyclerView.setAdapter(this.adapter5);
        this.adapter = this.adapter5;
        this.recyclerView.addOnScrollListener(this.scrollListener);
        // Matches the page size of 10 given to the controller. The controller itself is created
        // only once per fragment instance and kept across view re-creation.
        this.restorePageSize = 10;
        if (this.pager == null) {
            this.pager = HomeController.createHomeController(getActivity(), 10, true);
            setController(this.pager);
        }
        // The listener is registered on the application context's manager and removed again in
        // onDestroyView.
        this.accessibilityManager = (AccessibilityManager) PenUpApp.instance.getApplicationContext().getSystemService("accessibility");
        this.accessibilityManager.addAccessibilityStateChangeListener(this.accessibilityStateListener);
        // Auto play is off while touch exploration is on
        this.isAutoPlayBelteVan = this.accessibilityManager != null && this.accessibilityManager.isEnabled() && this.accessibilityManager.isTouchExplorationEnabled() ? false : ((SharedPreferences) PreferenceStores.settingPrefs.prefs).getBoolean("key_auto_play_live_drawing", true);
        updateTabletLayout();
        FragmentActivity activity = getActivity();
        this.binding.divider1.setOnClickListener(new HomeClickListener(this, activity, 0));
        this.binding.divider2.setOnClickListener(new HomeClickListener(this, activity, 1));
        this.binding.divider3.setOnClickListener(new HomeClickListener(this, activity, 2));
        this.binding.divider4.setOnClickListener(new HomeClickListener(this, activity, 3));
        DisplayUtils.setAccessibilityButtonLabel(this.binding.divider1, getResources().getString(2132017679));
        DisplayUtils.setAccessibilityButtonLabel(this.binding.divider2, getResources().getString(2132019253));
        DisplayUtils.setAccessibilityButtonLabel(this.binding.divider3, getResources().getString(2132018722));
        DisplayUtils.setAccessibilityButtonLabel(this.binding.divider4, getResources().getString(2132019251));
        DisplayUtils.styleAccessibleText(getContext(), this.binding.descriptionText);
        DisplayUtils.styleAccessibleText(getContext(), this.binding.badgeText);
        DisplayUtils.styleAccessibleText(getContext(), this.binding.settingsText);
        DisplayUtils.styleAccessibleText(getContext(), this.binding.nameText);
        // Records where the list starts. If the first visible row has no view yet, the method
        // returns and firstItemTop keeps its earlier value.
        if (this.layoutManager != null) {
            this.firstVisiblePosition = this.layoutManager.findFirstVisibleItemPosition();
            if (this.layoutManager.findViewByPosition(this.firstVisiblePosition) == null) {
                return;
            }
            this.firstItemTop = this.layoutManager.findViewByPosition(this.firstVisiblePosition).getTop();
        }
    }

    /**
     * Walks the visible positions in order. The first live drawing row that fits either keeps
     * playing or has playback scheduled, and the method then returns. If no visible row fits, the
     * current one is stopped and the position is cleared.
     */
    public final void playVisibleBelteVan() {
        if (this.isPaused) {
            return;
        }
        if (this.isAutoPlayBelteVan && this.items != null) {
            int findFirstVisibleItemPosition = this.layoutManager.findFirstVisibleItemPosition();
            int findLastVisibleItemPosition = this.layoutManager.findLastVisibleItemPosition();
            // Returns when no rows are laid out (the layout manager reports -1) or when a visible
            // index lies beyond the item list.
            if (findFirstVisibleItemPosition < 0 || findFirstVisibleItemPosition >= this.items.size() || findLastVisibleItemPosition < 0 || findLastVisibleItemPosition >= this.items.size()) {
                return;
            }
            int top = this.recyclerView.getTop();
            int bottom = this.recyclerView.getBottom();
            int dimensionPixelOffset = getResources().getDimensionPixelOffset(2131166303);
            while (findFirstVisibleItemPosition <= findLastVisibleItemPosition) {
                if (this.items.get(findFirstVisibleItemPosition) instanceof HomeItem) {
                    String elementType = ((HomeItem) this.items.get(findFirstVisibleItemPosition)).getElementType();
                    if (elementType != null && elementType.equals(HomeItem.HomeElementType.LVD.toString())) {
                        View findViewByPosition = this.layoutManager.findViewByPosition(findFirstVisibleItemPosition);
                        // This is how many pixels of the row lie inside the list's top and bottom.
                        // For example, with a list top of 0, a row from -50 to 450 and a height of
                        // 500, the value is 450. That row plays only if the offset resource is
                        // larger than 50 px.
                        int min = Math.min(findViewByPosition.getBottom(), bottom) - Math.max(findViewByPosition.getTop(), top);
                        // Play the first live drawing that is fully shown, or nearly so when scrolled past the top
                        if ((findViewByPosition.getTop() >= 0 && findViewByPosition.getBottom() <= bottom) || (findViewByPosition.getTop() < 0 && min > findViewByPosition.getHeight() - dimensionPixelOffset)) {
                            // If the row is already the recorded one, nothing is restarted. The
                            // method still returns, so later rows are not checked.
                            if (this.currentBelteVanPosition != findFirstVisibleItemPosition) {
                                stopBelteVanAt(this.currentBelteVanPosition);
                                // State is checked again after the stop, and only rows of view
                                // type 2 whose holder is a HomeListViewHolder are scheduled.
                                if (!this.isPaused && this.items != null && this.adapter5 != null && this.recyclerView != null && this.adapter5.getItemViewType(findFirstVisibleItemPosition) == 2) {
                                    RecyclerView.ViewHolder viewHolder = this.recyclerView.findViewHolderForAdapterPosition(findFirstVisibleItemPosition);
                                    if (viewHolder instanceof HomeListViewHolder) {
                                        // The holder and position are handed to a task that runs
                                        // after 800 ms. currentBelteVanPosition is not changed
                                        // at this point.
                                        new Handler().postDelayed(new androidx.profileinstaller.a_2(this, (HomeListViewHolder) viewHolder, findFirstVisibleItemPosition, 6), 800L);
                                    }
                                }
                            }
                            return;
                        }
                    }
                }
                findFirstVisibleItemPosition++;
            }
            // Reached only when no visible row qualified.
            stopBelteVanAt(this.currentBelteVanPosition);
            this.currentBelteVanPosition = -1;
        }
    }

    /**
     * Does nothing while currentBelteVanPosition is -1, whatever i8 is. If the holder at i8 is
     * not laid out, nothing is released and the position is kept.
     */
    public final void stopBelteVanAt(int i8) {
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView != null && this.currentBelteVanPosition != -1) {
            RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(i8);
            if (viewHolder instanceof HomeListViewHolder) {
                ((HomeListViewHolder) viewHolder).binding.belteVanPlayerView.releasePlayer();
                this.currentBelteVanPosition = -1;
            }
        }
    }

    /**
     * Checks every item, but only rows that currently have a laid-out holder can be released. The
     * recorded position is cleared even when the list or adapter is missing.
     */
    public final void pauseAllLiveDrawings() {
        if (this.items != null && this.adapter5 != null && this.recyclerView != null) {
            for (int i8 = 0; i8 < this.items.size(); i8++) {
                if (this.adapter5.getItemViewType(i8) == 2) {
                    RecyclerView.ViewHolder viewHolder = this.recyclerView.findViewHolderForAdapterPosition(i8);
                    if (viewHolder instanceof HomeListViewHolder) {
                        ((HomeListViewHolder) viewHolder).binding.belteVanPlayerView.releasePlayer();
                    }
                }
            }
        }
        this.currentBelteVanPosition = -1;
    }
}
