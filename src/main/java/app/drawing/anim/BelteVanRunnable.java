/*
 * Runs one of two actions on the held l_2 instance, by the action code fixed at construction. Code
 * 0 calls g(), and any other code hides the overlay view of the binding kept in its field b.
 */
package app.drawing.anim;

import androidx.compose.runtime.tooling.l_2;

import com.sec.penup.databinding.ActivityBelteVanBinding;

public final class BelteVanRunnable implements Runnable {
    public final int action;
    public final l_2 holder;

    public BelteVanRunnable(l_2 runnableHandlerHolder, int action) {
        this.action = action;
        this.holder = runnableHandlerHolder;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                this.holder.g();
                return;
            default:
                ((ActivityBelteVanBinding) this.holder.b).overlayView.setVisibility(8);
                return;
        }
    }
}
