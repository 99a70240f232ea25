package app.listener;

import android.animation.ValueAnimator;
import android.view.View;

import androidx.appcompat.app.X_2;

import app.util3.ActionDispatcher;

import com.samsung.android.sdk.pen.setting.common.SpenSeekBarAnimation;
import com.samsung.android.sdk.pen.setting.common.SpenSeekBarProgressAnimation;
import com.samsung.android.sdk.pen.setting.common.SpenSliderThumbAnimator;
import com.samsung.android.sdk.pen.setting.remover.SpenRemoverPreviewControl;
import com.sec.penup.ui.feed.FeedFragment2;
import com.sec.penup.ui.home.HomeFragment;
import com.sec.penup.ui.widget.AutoScrollViewPager;

import locale.LayoutDirectionUtil;

/**
 * One listener for several animation targets; kind selects the cast, so target must match that
 * kind's type or a ClassCastException follows.
 */
public final class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object target;

    public AnimationUpdateListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * The view argument is ignored; this constructor always uses kind 1.
     */
    public AnimationUpdateListener(ActionDispatcher target, View view) {
        this.kind = 1;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator){
        switch(kind){
            case 0: { // AutoScrollViewPager
                AutoScrollViewPager pager = (AutoScrollViewPager) target;
                int value = (Integer) valueAnimator.getAnimatedValue();
                // currentPage holds the previous animated value, so delta is the step since the
                // last frame, negated for left-to-right. E.g. previous 100, now 300: LTR -200, RTL
                // +200.
                int delta = LayoutDirectionUtil.isRtl() ? value - pager.currentPage : (value - pager.currentPage) * -1;
                // Stored even when no fake drag is active, so later deltas stay relative to the
                // latest value.
                pager.currentPage = value;
                if (pager.isFakeDragging()) {
                    try {
                        pager.fakeDragBy((float) delta);
                    } catch (IndexOutOfBoundsException e) {
                        // A failing drag step is logged and skipped; the animation keeps running.
                        e.printStackTrace();
                    }
                }
                break;
            }

            case 1:
                ((View) ((X_2) ((ActionDispatcher) target).target).d.getParent()).invalidate();
                break;

            case 2:
                SpenSeekBarAnimation.a((SpenSeekBarAnimation) target, valueAnimator);
                break;

            case 3:
                SpenSeekBarProgressAnimation.a((SpenSeekBarProgressAnimation) target, valueAnimator);
                break;

            case 4:
                SpenSliderThumbAnimator.a((SpenSliderThumbAnimator) target, valueAnimator);
                break;

            case 5: // remover preview
                SpenRemoverPreviewControl.b((SpenRemoverPreviewControl) target, valueAnimator);
                break;

            case 6: {
                FeedFragment2 feedFragment = (FeedFragment2) target;
                // The chained assignment gives both views the same height. requestLayout is needed
                // because editing LayoutParams in place does not trigger a layout.
                feedFragment.binding.expandableView.getLayoutParams().height =
                        feedFragment.binding.expandableSpace.getLayoutParams().height = (Integer) valueAnimator.getAnimatedValue();
                feedFragment.binding.expandableView.requestLayout();
                feedFragment.binding.expandableSpace.requestLayout();
                break;
            }

            case 7: {
                HomeFragment homeFragment = (HomeFragment) target;
                homeFragment.binding.expandableView.getLayoutParams().height =
                        homeFragment.binding.expandableSpace.getLayoutParams().height = (Integer) valueAnimator.getAnimatedValue();
                homeFragment.binding.expandableView.requestLayout();
                homeFragment.binding.expandableSpace.requestLayout();
                break;
            }

            default: // scale animation
                // Every kind above 7 lands here and needs a Float animated value and a View
                // target.
                float scale = (float) valueAnimator.getAnimatedValue();
                View view = (View) target;
                view.setScaleX(scale);view.setScaleY(scale);
        }
    }
}
