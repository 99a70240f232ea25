/*
 * Concrete binding for the main activity layout, built on SlidingPaneBinding. invalidateAll sets
 * the dirty flag under the instance lock and schedules a rebind. executeBindings clears the flag
 * and then forwards to the binding held by the inherited drawerLayout member, so nested content is
 * updated in the same pass. hasPendingBindings reports only this binding's own flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.slidingpanelayout.widget.SlidingPaneLayout;

import app.handler.EventDispatcher;

import com.sec.penup.R;
import com.sec.penup.ui.widget.NonSwipeableViewPager;

public final class MainActivityBinding extends SlidingPaneBinding {
    /**
     * Values run from 3 to 6; no id in this table maps to slot 1 or 2.
     */
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.challenge_info, 3);
        sViewsWithIds.put(R.id.height_edit_text, 4);
        sViewsWithIds.put(R.id.toolbar, 5);
        sViewsWithIds.put(R.id.layer_effect_curves_delete, 6);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
        // The included layout's binding is executed only when present.
        ViewDataBinding viewDataBinding = (ViewDataBinding) this.drawerLayout.target;
        // The target is cast without a type check, so it must be a ViewDataBinding or null.
        if (viewDataBinding != null) {
            viewDataBinding.executePendingBindings();
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        // The nested binding's pending state is ignored here; only this object's flag counts.
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * Passes every argument to the superclass unchanged and in the same order. The flag stays 0
     * until invalidateAll is called.
     */
    public MainActivityBinding(Object obj, View view, EventDispatcher eventDispatcher, LinearLayout linearLayout, RelativeLayout relativeLayout, NonSwipeableViewPager nonSwipeableViewPager, SlidingPaneLayout slidingPaneLayout, Toolbar toolbar) {
        super(obj, view, eventDispatcher, linearLayout, relativeLayout, nonSwipeableViewPager, slidingPaneLayout, toolbar);
    }
}
