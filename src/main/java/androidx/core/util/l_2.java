/*
 * Holds an int value for host c and changes it either at once or over a 300 ms animation whose n_2
 * listener writes each step back into b and redraws the host view.
 */
package androidx.core.util;

import android.animation.ValueAnimator;

public final class l_2 {
    public ValueAnimator a;
    public final p_2 c;
    public int b;

    public l_2(p_2 host) {
        this.c = host;
        this.b = 0;
    }

    public void a() {
        ValueAnimator animator = this.a;
        if (animator != null && animator.isRunning()) {
            this.a.cancel();
        }
    }

    /** Sets the value directly, or animates towards it when requested. */
    public void b(int value, boolean animate) {
        if (!animate) {
            // Cancelling first stops a running animation from overwriting the value just set.
            a();
            this.b = value;
            return;
        }
        int current = this.b;
        // Because n_2 updates b each frame, a new target during a running animation starts from
        // the value reached so far; an equal target starts nothing.
        if (current != value) {
            a();
            this.b = current;
            this.a = ValueAnimator.ofFloat(0.0f, 1.0f);
            this.a.setDuration(300L);
            this.a.addUpdateListener(new n_2(current, value, 0, this));
            this.a.addListener(new o_2(this, value, 0));
            this.a.start();
        }
    }
}
