package app.listener;

import android.animation.ValueAnimator;
import android.view.View;



import com.sec.penup.ui.widget.AutoScrollViewPager;

import com.sec.penup.winset.util.LayoutDirectionUtil;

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

    // The (ActionDispatcher, View) constructor of kind 1 dropped with kinds 1 to 5 below.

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

            // Kinds 1 to 5 (appcompat X_2, the pen setting's seek bar, slider thumb and remover preview
            // animations under short-named statics that stand nowhere) dropped: no caller builds them.

            // Kinds 6 (FeedFragment2) and 7 (HomeFragment), the other version's feed and home headers, dropped:
            // both are left out and nothing kept builds these kinds.

            default: // scale animation
                // Every kind above 7 lands here and needs a Float animated value and a View
                // target.
                float scale = (float) valueAnimator.getAnimatedValue();
                View view = (View) target;
                view.setScaleX(scale);view.setScaleY(scale);
        }
    }
}
