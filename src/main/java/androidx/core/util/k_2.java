/*
 * Animator update listener that turns the animated fraction into an int between a start and end
 * value, pushes it into a target chosen by mode, then runs a callback on every frame. Mode 0
 * expects an l_2 owner and passes the value to its host's y. Any other mode expects a
 * TransitionController whose target is a q_2, and sets and applies that target's RenderState.
 */
package androidx.core.util;

import android.animation.ValueAnimator;

import interpolation.IntInterpolator;
import render.RenderState;
import transition.TransitionController;

public final class k_2 implements ValueAnimator.AnimatorUpdateListener {
    public final int a;
    public final Object e;
    public final int b;
    public final int c;
    public final Runnable d;

    public k_2(Object owner, int from, int to, Runnable action, int mode) {
        this.a = mode;
        this.e = owner;
        this.b = from;
        this.c = to;
        this.d = action;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.a) {
            case 0: {
                // The cast throws ClassCastException when mode and owner type do not match.
                l_2 controller = (l_2) this.e;
                int value = IntInterpolator.interpolate(this.b, this.c, valueAnimator.getAnimatedFraction());
                controller.c.y(value);
                this.d.run();
                return;
            }
            default: {
                TransitionController controller = (TransitionController) this.e;
                int value = IntInterpolator.interpolate(this.b, this.c, valueAnimator.getAnimatedFraction());
                RenderState state = ((q_2) controller.target).I;
                state.setValue(value);
                state.apply();
                this.d.run();
                return;
            }
        }
    }
}
