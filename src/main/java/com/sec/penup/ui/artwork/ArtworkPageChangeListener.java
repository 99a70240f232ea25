/*
 * Serves two different pagers through an action code fixed at construction, with the owner cast to
 * the matching type. Code 0 belongs to the artwork detail activity: on selection it updates the
 * blur target and hands the page's scroll view to the activity. Any other code belongs to a
 * PageDetailPagerFragment. On selection it warns when offline, stores the page count, registers an
 * inflation hook and asks the activity to scroll the recycler view with a delay.
 */
package com.sec.penup.ui.artwork;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.sec.penup.common.tools.NetworkUtil;
import databinding.FragmentArtworkDetailBinding;
import com.sec.penup.ui.common.BaseDetailActivity;
import com.sec.penup.ui.common.DetailUtils;
import com.sec.penup.ui.common.recyclerview.ExRecyclerView;

import callbacks.AccountSignOut;

public final class ArtworkPageChangeListener extends ViewPager2.OnPageChangeCallback {
    public final int action;
    public final Object owner;

    public ArtworkPageChangeListener(Object owner, int action) {
        super();
        this.action = action;
        this.owner = owner;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        switch (this.action) {
            case 0:
                String str = DetailUtils.TAG;
                DetailUtils.isWideLayout((ArtworkDetailActivity) this.owner);
                return;
            default:
                // Other codes keep the default scroll handling.
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                return;
        }
    }

    @Override
    public final void onPageSelected(int position) {
        int action = this.action;
        Object owner = this.owner;
        BaseDetailActivity baseDetailActivity = null;
        switch (action) {
            case 0:
                ArtworkDetailActivity artworkDetailActivity = (ArtworkDetailActivity) owner;
                // The blur target is updated only when the selected position differs from the
                // position of the activity's current artwork.
                if (artworkDetailActivity.getItemPosition(artworkDetailActivity.getCurrentArtwork()) != position) {
                    ArtworkDetailPagerFragment pagerFragment = artworkDetailActivity.getPagerFragment(position);
                    boolean hasMoreContent = false;
                    if (pagerFragment != null) {
                        FragmentArtworkDetailBinding fragmentArtworkDetailBinding = pagerFragment.getBinding();
                        if (fragmentArtworkDetailBinding != null) {
                            LockableScrollView lockableScrollView = fragmentArtworkDetailBinding.scrollView;
                            int stateIdle = LockableScrollView.STATE_IDLE;
                            // hasMoreContent is true when the last child's top differs from
                            // scrollY. A last child at top 0 with scrollY 0 gives false, and
                            // scrollY 120 gives true. A missing fragment, binding or child leaves
                            // it false.
                            View childAt = lockableScrollView.getChildAt(lockableScrollView.getChildCount() - 1);
                            if (childAt != null && childAt.getTop() != lockableScrollView.getScrollY()) {
                                hasMoreContent = true;
                            }
                        }
                    }
                    artworkDetailActivity.updateBlurTarget(hasMoreContent);
                }
                ArtworkDetailPagerFragment pagerFragment2 = artworkDetailActivity.getPagerFragment(position);
                if (pagerFragment2 != null) {
                    FragmentArtworkDetailBinding fragmentArtworkDetailBinding2 = pagerFragment2.getBinding();
                    // A missing binding or scroll view leaves the activity's nested scroll view
                    // unchanged.
                    LockableScrollView lockableScrollView2 = fragmentArtworkDetailBinding2 != null ? fragmentArtworkDetailBinding2.scrollView : null;
                    if (lockableScrollView2 != null) {
                        artworkDetailActivity.setNestedScrollView(lockableScrollView2);
                        return;
                    }
                    return;
                }
                return;
            default:
                // Other codes require the owner to be a PageDetailPagerFragment; the cast throws
                // otherwise.
                PageDetailPagerFragment pageDetailPagerFragment = (PageDetailPagerFragment) owner;
                if (!NetworkUtil.isNetworkAvailable()) {
                    NetworkUtil.showNetworkErrorToast();
                }
                // setPageCount receives the selected position itself.
                pageDetailPagerFragment.setPageCount(position);
                // The hook passed to AccountSignOut.setOnRecyclerViewInflated forwards each
                // inflated view to doOnRecyclerViewInflated and returns Unit, as a Kotlin function
                // type requires.
                AccountSignOut.setOnRecyclerViewInflated(view -> { pageDetailPagerFragment.doOnRecyclerViewInflated(view); return kotlin.Unit.INSTANCE; });
                ExRecyclerView recyclerView = pageDetailPagerFragment.getRecyclerView();
                if (recyclerView != null) {
                    FragmentActivity activity = pageDetailPagerFragment.getActivity();
                    // Delayed scrolling happens only when the recycler view exists and the hosting
                    // activity is a BaseDetailActivity; otherwise nothing more is done.
                    BaseDetailActivity baseDetailActivity2 = activity instanceof BaseDetailActivity ? (BaseDetailActivity) activity : null;
                    if (baseDetailActivity2 != null) {
                        baseDetailActivity = baseDetailActivity2;
                    }
                    if (baseDetailActivity != null) {
                        baseDetailActivity.scrollRecyclerDelayed(recyclerView);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
