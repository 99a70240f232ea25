package com.sec.penup.ui.artwork.social;

import com.google.android.material.appbar.AppBarLayout;
import com.sec.penup.ui.artwork.ArtworkDetailBaseActivity;
import com.sec.penup.ui.artwork.ArtworkDetailLayoutController;
import com.sec.penup.ui.artwork.SocialListRefreshListener;

/**
 * Keeps the social tab fragment in step with the app bar. It forwards each offset change, flags
 * whether the bar has left its resting edge, and stores the latest offset.
 */
public final class ArtworkSocialOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final ArtworkDetailTabFragment fragment;

    public ArtworkSocialOffsetListener(ArtworkDetailTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        ArtworkDetailTabFragment fragment = this.fragment;
        BaseSocialRecyclerFragment recyclerFragment = fragment.recyclerFragment;
        // With no recycler fragment nothing is forwarded, and the offset is not stored either.
        if (recyclerFragment == null) return;

        // Only tab 3 gets the raw offset. The change notice below goes out for every tab.
        if (fragment.selectedTab == 3) {
            recyclerFragment.onPageSelected(offset);
        }
        recyclerFragment.onAppBarOffsetChanged();

        SocialListRefreshListener detailPanel = fragment.detailPanel;
        if (detailPanel != null) {
            // An offset of 0 means the bar is fully expanded. Any other value marks it as
            // scrolled.
            boolean atEdge = offset == 0;
            ArtworkDetailBaseActivity activity = detailPanel.activity;
            int index = ArtworkDetailBaseActivity.defaultIndex;
            if (activity.hasSocialPanel()) {
                ArtworkDetailLayoutController controller = activity.layoutController;
                if (controller != null) {
                    controller.setAppBarScrolled(activity.getBinding().coordinatorLayout, !atEdge);
                }
            }
        }
        fragment.scrollOffset.set(offset);
    }
}
