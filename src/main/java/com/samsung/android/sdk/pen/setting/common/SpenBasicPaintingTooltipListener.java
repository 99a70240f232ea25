/*
 * Long-click listener that, by mode, either passes the event to the SPenSeekBarView handler or
 * manages tooltips and bulk undo and redo on a basic painting activity. In the activity path, an
 * untagged view gets its content description as tooltip text plus a delayed ViewActionRunnable. A
 * view tagged with an Integer picks an action by that value. The held callback must be the type
 * the mode expects, or the cast throws.
 */
package com.samsung.android.sdk.pen.setting.common;

import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import com.sec.penup.ui.artwork.social.ViewActionRunnable;
import com.sec.penup.ui.drawing.activity.basicpainting.SpenBasicPaintingBaseActivity;

public final class SpenBasicPaintingTooltipListener implements View.OnLongClickListener {
    public final int mode;
    public final KeyEvent.Callback view;

    public SpenBasicPaintingTooltipListener(KeyEvent.Callback callback, int i) {
        this.mode = i;
        this.view = callback;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View v) {
        int i = this.mode;
        // Any non-zero mode takes the activity branch; only mode 0 uses the seek bar.
        if (i != 0) {
            int i2 = SpenBasicPaintingBaseActivity.NONE;
            final SpenBasicPaintingBaseActivity spenBasicPaintingBaseActivity = (SpenBasicPaintingBaseActivity) this.view;
            spenBasicPaintingBaseActivity.getClass();
            if (v.getTag() == null) {
                v.setTooltipText(v.getContentDescription());
                // A no-argument Handler binds to the calling thread's looper, so the runnable runs
                // 500 ms later on that thread.
                new Handler().postDelayed(new ViewActionRunnable(v, 2), 500L);
            } else {
                Object tag = v.getTag();
                // Tags that are not Integers, and Integer values other than 0, 1, 2, 3 and 6, fall
                // through with no effect.
                if (tag instanceof Integer) {
                    int intValue = ((Integer) tag).intValue();
                    if (intValue == 1) {
                        spenBasicPaintingBaseActivity.undoAll();
                        // The tooltip update comes after undoAll, so it sees the history as it
                        // stands after the undo; the redo branch follows the same order.
                        spenBasicPaintingBaseActivity.updateButtonTooltip(spenBasicPaintingBaseActivity.undoButton);
                    } else if (intValue == 2) {
                        spenBasicPaintingBaseActivity.redoAll();
                        spenBasicPaintingBaseActivity.updateButtonTooltip(spenBasicPaintingBaseActivity.redoButton);
                    } else if (intValue == 0) {
                        spenBasicPaintingBaseActivity.eraserButton.setTooltipText(spenBasicPaintingBaseActivity.getString(2132017738));
                    } else if (intValue == 3) {
                        spenBasicPaintingBaseActivity.clearButton.setTooltipText(spenBasicPaintingBaseActivity.getString(2132018175));
                    } else if (intValue == 6) {
                        // The text chosen depends on the activity's useAltDescription flag at the
                        // moment of the long press.
                        spenBasicPaintingBaseActivity.scrollButton.setTooltipText(spenBasicPaintingBaseActivity.getString(spenBasicPaintingBaseActivity.useAltDescription ? 2132017750 : 2132017755));
                    }
                }
            }
            // Returning false reports the long click as not consumed, which leaves the view's
            // default long-click handling to run.
            return false;
        } else if (SPenSeekBarView.handleLongClick((SPenSeekBarView) this.view, v)) {
            return true;
        } else {
            return false;
        }
    }
}
