/*
 * Animator update listener that either steps an l_2's value toward a target or, for any other
 * mode, hands the frame to SeslChipGroup.a with the chip group owner.
 */
package androidx.core.util;

import android.animation.ValueAnimator;
import android.view.View;

import com.google.android.material.chip.SeslChipGroup;

public final class n_2 implements ValueAnimator.AnimatorUpdateListener {
    public final int a;
    public final Object d;
    public final int b;
    public final int c;

    public n_2(int from, int to, int mode, Object owner) {
        this.a = mode;
        this.d = owner;
        this.b = from;
        this.c = to;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.a) {
            case 0:
                l_2 controller = (l_2) this.d;
                // Linear step truncated toward zero by the int cast: from 0 to 100 at fraction
                // 0.255 gives 25. The host view, when present, is then invalidated so it redraws
                // with the new value.
                controller.b = (int) (((this.c - this.b) * valueAnimator.getAnimatedFraction()) + this.b);
                View view = controller.c.m;
                if (view != null) {
                    view.invalidate();
                    return;
                }
                return;
            default:
                SeslChipGroup.a((SeslChipGroup) this.d, this.b, this.c, valueAnimator);
                return;
        }
    }
}
