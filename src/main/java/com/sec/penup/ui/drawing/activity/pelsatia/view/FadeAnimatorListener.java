/*
 * Listens to a fade animation and, based on `action`, toggles a view's visibility and a busy flag
 * on `owner` at the start, end or cancel of the animation. Action 0 treats `owner` as an
 * `ActivityHolder` and shows or hides its dispatcher's target `RelativeLayout`. Action 1 drives a
 * `FeedFragment2` scroll controller and its `hasPendingScroll` flag. Any other action drives a
 * `HomeFragment` scroll controller, its content views and its `isLoadingMore` flag. `visibility`
 * is the state the fade leads to: `VISIBLE` is applied when the animation starts, and other values
 * are applied when it ends.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view;

import android.animation.Animator;
import android.view.View;
import android.widget.RelativeLayout;

import app.handler.EventDispatcher;
import app.holder.ActivityHolder;
import com.sec.penup.ui.feed.FeedFragment2;
import com.sec.penup.ui.home.HomeFragment;

public final class FadeAnimatorListener implements Animator.AnimatorListener {
    /**
     * Selects which type `owner` is cast to: 0 means `ActivityHolder`, 1 means `FeedFragment2`,
     * and any other value means `HomeFragment`. An owner of the wrong type throws
     * `ClassCastException` at the first callback.
     */
    public final int action;
    public final Object owner;
    /**
     * Target visibility of the fade; `View.VISIBLE` marks a fade-in, and any other value marks a
     * fade-out.
     */
    public final int visibility;

    public FadeAnimatorListener(final int visibility, final int action, final Object owner) {
        this.action = action;
        this.owner = owner;
        this.visibility = visibility;
    }

    private void onFadeEndA(final Animator animation) {
    }

    private void onFadeStartA(final Animator animation) {
    }

    private void onFadeEndB(final Animator animation) {
    }

    private void onFadeStartB(final Animator animation) {
    }

    @Override
    public final void onAnimationCancel(final Animator animation) {
        // A cancel clears the flag that `onAnimationStart` set but leaves visibility as it was;
        // action 0 keeps no flag, so it does nothing here.
        switch(this.action) {
            case 0:
                break;
            case 1:
                ((FeedFragment2)this.owner).hasPendingScroll = false;
                break;
            default:
                ((HomeFragment)this.owner).isLoadingMore = false;
        }
    }

    @Override
    public final void onAnimationEnd(final Animator animation) {
        switch(this.action) {
            case 0:
                // Only `INVISIBLE` is applied here; `VISIBLE` was already applied at start, and
                // `GONE` is not handled for action 0.
                if (this.visibility == View.INVISIBLE) {
                    ((RelativeLayout)((EventDispatcher)((ActivityHolder)this.owner).dispatcher).target).setVisibility(View.INVISIBLE);
                }
                break;
            case 1:
                FeedFragment2 feedFragment = (FeedFragment2)this.owner;
                // Applies the target visibility once the fade is done; a `VISIBLE` target is
                // simply set again.
                feedFragment.binding.scrollController.setVisibility(this.visibility);
                feedFragment.hasPendingScroll = false;
                break;
            default:
                HomeFragment homeFragment = (HomeFragment)this.owner;
                homeFragment.binding.scrollController.setVisibility(this.visibility);
                // Mirrors the start step, which set `contentView` to `GONE` for logged-in users on
                // a fade-in.
                if (homeFragment.isLoggedIn) {
                    homeFragment.hideContentViews();
                }

                homeFragment.isLoadingMore = false;
        }

    }

    @Override
    public final void onAnimationRepeat(final Animator animation) {
        int action = this.action;
    }

    @Override
    public final void onAnimationStart(final Animator animation) {
        switch(this.action) {
            case 0:
                // The target is made visible before the alpha change begins, so the fade-in can be
                // seen; hiding waits for the end.
                if (this.visibility == View.VISIBLE) {
                    ((RelativeLayout)((EventDispatcher)((ActivityHolder)this.owner).dispatcher).target).setVisibility(View.VISIBLE);
                }
                break;
            case 1:
                int v = this.visibility;
                FeedFragment2 feedFragment = (FeedFragment2)this.owner;
                if (v == View.VISIBLE) {
                    feedFragment.binding.scrollController.setVisibility(View.VISIBLE);
                }

                // Stays true until `onAnimationEnd` or `onAnimationCancel` resets it.
                feedFragment.hasPendingScroll = true;
                break;
            default:
                v = this.visibility;
                HomeFragment homeFragment = (HomeFragment)this.owner;
                if (v == View.VISIBLE) {
                    homeFragment.binding.scrollController.setVisibility(View.VISIBLE);
                    if (homeFragment.isLoggedIn) {
                        homeFragment.binding.contentView.setVisibility(View.GONE);
                    }
                }

                // Set for every fade direction and reset to false on end or cancel.
                homeFragment.isLoadingMore = true;
        }

    }
}
