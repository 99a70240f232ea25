package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.sec.penup.ui.widget.ExpandableAppBarLayout;

public final class ExpandableToolbarAltImpl extends ExpandableToolbarBinding {

    /**
     * Starts at 0, so hasPendingBindings() returns false until invalidateAll() runs.
     */
    public long dirtyFlags;

    /**
     * This table has three keys the main variant lacks, so from slot 6 onward the slots differ
     * between the two. It has 17 slots in all.
     */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(2131428173, 1);
        VIEW_IDS.put(2131427771, 2);
        VIEW_IDS.put(2131429418, 3);
        VIEW_IDS.put(2131429152, 4);
        VIEW_IDS.put(2131427465, 5);
        VIEW_IDS.put(2131427464, 6);
        VIEW_IDS.put(2131427463, 7);
        VIEW_IDS.put(2131429150, 8);
        VIEW_IDS.put(2131429155, 9);
        VIEW_IDS.put(2131429154, 10);
        VIEW_IDS.put(2131429153, 11);
        VIEW_IDS.put(2131427462, 12);
        VIEW_IDS.put(2131428488, 13);
        VIEW_IDS.put(2131428487, 14);
        VIEW_IDS.put(2131428780, 15);
        VIEW_IDS.put(2131428705, 16);
        VIEW_IDS.put(2131428486, 17);
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        boolean pending;
        synchronized (this) {
            pending = this.dirtyFlags != 0;
        }
        return pending;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * Arguments are forwarded by position, so tv2 becomes titleView and t becomes subtitleView.
     */
    public ExpandableToolbarAltImpl(Object component, View root, View v, ConstraintLayout cl, View v2, CoordinatorLayout col, ExpandableAppBarLayout eabl, View v3, LinearLayout ll, Button b, TextView tv2, TextView t, Toolbar t2) {
        super(component, root, v, cl, v2, col, eabl, v3, ll, b, tv2, t, t2);
    }
}
