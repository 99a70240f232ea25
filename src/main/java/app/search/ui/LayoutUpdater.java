/*
 * Runnable that captures layout values and, when run, hands one ViewInsets to the DelegateHolder
 * in holderModel.delegate. With applyWindowInsets set, it takes the bottom inset and the keyboard
 * overlap from the captured WindowInsetsCompat. Otherwise it uses the captured top and
 * bottomPadding. The insets are fixed at construction, but the delegate is read only at run time.
 */
package app.search.ui;

import android.app.Activity;
import android.graphics.Rect;

import androidx.core.view.WindowInsetsCompat;

import insets.ViewInsets;

import com.sec.penup.R;
import com.sec.penup.ui.halloffame.DelegateHolder;

public final class LayoutUpdater implements Runnable {
    public final androidx.work.impl.model.SearchToolbarHolder holderModel;
    public final int left;
    public final int right;
    public final WindowInsetsCompat insets;
    public final int extraPadding;
    public final Activity activity;
    public final boolean applyWindowInsets;
    public final int top;
    public final int bottomPadding;

    public LayoutUpdater(boolean applyWindowInsets, androidx.work.impl.model.SearchToolbarHolder holderModel, int left, int right, WindowInsetsCompat insets, int extraPadding, Activity activity, int top, int bottomPadding) {
        this.applyWindowInsets = applyWindowInsets;
        this.holderModel = holderModel;
        this.left = left;
        this.right = right;
        this.insets = insets;
        this.extraPadding = extraPadding;
        this.activity = activity;
        this.top = top;
        this.bottomPadding = bottomPadding;
    }

    @Override
    public final void run() {
        boolean applyWindowInsets = this.applyWindowInsets;
        androidx.work.impl.model.SearchToolbarHolder holderModel = this.holderModel;
        int left = this.left;
        int right = this.right;
        // Both branches do nothing when holderModel.delegate is null.
        if (applyWindowInsets) {
            DelegateHolder delegateHolder = (DelegateHolder) holderModel.delegate;
            if (delegateHolder != null) {
                WindowInsetsCompat insets = this.insets;
                int bottom = insets.getInsets(519).bottom;
                Rect rect = new Rect(left, 0, right, bottom);
                int navigationBottom = insets.getInsets(2).bottom;
                int imeOverlap = 0;
                // In WindowInsetsCompat.Type, 8 is the IME and 2 is the navigation bars, so this
                // is how far the keyboard reaches above the navigation bar; for example 900 - 120
                // = 780.
                int imeExtra = insets.getInsets(8).bottom - navigationBottom;
                Activity activity = this.activity;
                // A negative difference leaves imeOverlap at 0, for example 0 - 120 when the
                // keyboard is hidden.
                if (imeExtra >= 0) {
                    imeOverlap = imeExtra;
                }
                // The overlap is passed negated, for example -780f. The last argument adds the
                // search_main_padding_bottom dimension to extraPadding.
                delegateHolder.applyInsets(new ViewInsets(rect, 0, -((float) imeOverlap), this.extraPadding + activity.getResources().getDimensionPixelSize(R.dimen.search_main_padding_bottom)));
                return;
            }
            return;
        }
        DelegateHolder delegateHolder2 = (DelegateHolder) holderModel.delegate;
        if (delegateHolder2 != null) {
            // Without window insets the rect has zero height, the vertical offset is 0, and the
            // last argument is top + bottomPadding.
            delegateHolder2.applyInsets(new ViewInsets(new Rect(left, 0, right, 0), this.top, 0.0f, this.top + this.bottomPadding));
        }
    }
}
