/*
 * Animator listener whose behaviour depends on an integer kind set at construction, with target
 * holding the object it acts on. Only kind 0 reacts: on cancel or end it treats target as an
 * AutoScrollViewPager, restarts its auto scroll when that is enabled, and resets its currentPage.
 * Start and repeat events do nothing for every kind.
 */
package app.listener;

import android.animation.Animator;

import androidx.core.widget.NestedScrollView;

import com.sec.penup.ui.widget.AutoScrollViewPager;

public final class AnimationCallbacks implements Animator.AnimatorListener {
    public final int kind;
    public final Object target;

    public AnimationCallbacks(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAnimationCancel(Animator animator){
        switch(kind){
            case 0:this.resetPager(animator);break;// AutoScrollViewPager
            default:
        }
    }
    
    /**
     * Cancel and end share this path, so the pager recovers the same way whether the animation
     * finished or was stopped. A NullPointerException from startAutoScroll is printed and
     * swallowed so that the reset below still runs.
     */
    private void resetPager(Animator animator) {
        AutoScrollViewPager autoScrollViewPager = (AutoScrollViewPager) target;
        if (autoScrollViewPager.autoScrollEnabled) {
            try {
                autoScrollViewPager.startAutoScroll();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        // currentPage holds the last animated value, which AnimationUpdateListener kind 0
        // subtracts to get each fake-drag step. Zeroing it means a later animation whose values
        // start at 0 takes a first step of 0 rather than a jump.
        autoScrollViewPager.currentPage = 0;
    }
    
    @Override
    public final void onAnimationEnd(Animator animator){
        switch(kind){
            case 0: resetPager(animator); break; // AutoScrollViewPager

            // Kinds 1 (the SESL NestedScrollView's go-to-top, which the served NestedScrollView lacks) and the
            // swipe-refresh default (swiperefreshlayout.widget.e under a short name) dropped: no caller builds them.
            default:
        }
    }
    
    @Override
    public final void onAnimationRepeat(Animator animator){
        switch(kind){
            default:
        }
    }
    
    @Override
    public final void onAnimationStart(Animator animator){
        switch(kind){
            default:
        }
    }
    private void onScrollCancel(Animator animator) {}
    private void onRefreshCancel(Animator animator) {}
    private void onPagerRepeat(Animator animator) {}
    private void onScrollRepeat(Animator animator) {}
    private void onRefreshRepeat(Animator animator) {}
    private void onPagerStart(Animator animator) {}
    private void onScrollStart(Animator animator) {}

    private void onRefreshStart(Animator animator) {}

}
