/*
 * A RecyclerView item animator that fades layer rows. Added rows go from transparent to opaque
 * over 200 ms, and removed rows go from opaque to transparent over 100 ms, both at a linear rate.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view;

import android.view.View;
import android.view.animation.LinearInterpolator;

public final class LayerItemAnimator extends androidx.recyclerview.widget.DefaultItemAnimator {

    @Override
    public final boolean animateAdd(androidx.recyclerview.widget.RecyclerView.ViewHolder viewHolder) {
        View view = viewHolder.itemView;
        // Alpha is set to 0 first so the fade always starts from invisible, even for a recycled
        // view left at another alpha.
        view.setAlpha(0.0f);
        // setListener(null) clears any listener left on the view's reused animator from an earlier
        // run.
        view.animate().alpha(1.0f).setDuration(200L).setInterpolator(new LinearInterpolator()).setListener(null).start();
        // The default animator's own add bookkeeping still runs after the fade starts, and its
        // result is returned unchanged.
        return super.animateAdd(viewHolder);
    }

    @Override
    public final boolean animateRemove(androidx.recyclerview.widget.RecyclerView.ViewHolder viewHolder) {
        View view = viewHolder.itemView;
        // Starts from fully opaque for the same reason the add path starts from 0.
        view.setAlpha(1.0f);
        view.animate().alpha(0.0f).setDuration(100L).setInterpolator(new LinearInterpolator()).setListener(null).start();
        return super.animateRemove(viewHolder);
    }
}
