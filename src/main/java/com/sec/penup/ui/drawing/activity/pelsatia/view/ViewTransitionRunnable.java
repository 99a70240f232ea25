/*
 * Finishes a view swap when run. For a nonzero kind it calls h on the dialog if there is one,
 * hides fromView and moves toView to the stored coordinates. For any kind it re-enables enableView
 * when visibility is 3.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view;

import android.view.View;

public final class ViewTransitionRunnable implements Runnable {
    public final androidx.appcompat.app.b_2 dialog;
    public final View enableView;
    public final View fromView;
    public final View toView;
    public final int kind;
    public final float x;
    public final float y;
    public final int visibility;

    public ViewTransitionRunnable(int kind, androidx.appcompat.app.b_2 dialog, View fromView, View toView, float x, float y, int visibility, View enableView) {
        this.kind = kind;
        this.dialog = dialog;
        this.fromView = fromView;
        this.toView = toView;
        this.x = x;
        this.y = y;
        this.visibility = visibility;
        this.enableView = enableView;
    }

    @Override
    public final void run() {
        if (kind != 0) {
            if (dialog != null) {
                dialog.h();
            }
            // 4 is View.INVISIBLE, so fromView keeps its layout space; fromView and toView must be
            // non-null for nonzero kinds.
            fromView.setVisibility(4);
            toView.setX(x);
            toView.setY(y);
        }
        if (visibility == 3 && enableView != null) {
            enableView.setEnabled(true);
        }
    }
}
